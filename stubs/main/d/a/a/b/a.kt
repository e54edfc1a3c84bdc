package d.a.a.b

import android.bluetooth.BluetoothDevice
import android.content.Context
import android.database.Cursor
import android.view.MenuItem
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.navigation.NavController
import androidx.navigation.Navigation
import androidx.navigation.ui.NavigationUI
import androidx.room.util.getColumnIndexOrThrow
import app.ble.profile.lookout.bytesToText
import com.juul.able.ConnectGattResult
import com.juul.able.connectGatt

/**
 * Static helpers of several libraries that the shrunk build merged under one name; each hands on to
 * the real member it stands for.
 */
object a {
    /** CursorUtil.getColumnIndexOrThrow. */
    @JvmStatic
    fun a(cursor: Cursor, name: String): Int = getColumnIndexOrThrow(cursor, name)

    /** ViewModelProviders.of(fragment, factory). */
    @JvmStatic
    @Suppress("DEPRECATION")
    fun a(fragment: Fragment, factory: ViewModelProvider.Factory): ViewModelProvider =
        ViewModelProviders.of(fragment, factory)

    /** NavigationUI.onNavDestinationSelected. */
    @JvmStatic
    fun a(item: MenuItem, navController: NavController): Boolean =
        NavigationUI.onNavDestinationSelected(item, navController)

    /** Navigation.findNavController(view). */
    @JvmStatic
    fun b(view: View): NavController = Navigation.findNavController(view)

    /** The coroutine BLE wrapper's connectGatt(context, autoConnect) on a device (stubs/main/com/juul/able). */
    @JvmStatic
    suspend fun a(device: BluetoothDevice, context: Context, autoConnect: Boolean): ConnectGattResult = device.connectGatt(context, autoConnect)

    /** The app's ByteArray.bytesToText(). */
    @JvmStatic
    fun b(bytes: ByteArray): String = bytes.bytesToText()
}
