package com.norvaria.lookoutmessenger.views.fragments

import android.Manifest
import android.bluetooth.BluetoothAdapter
import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.fragment.app.Fragment
import androidx.navigation.findNavController
import androidx.recyclerview.widget.RecyclerView
import app.ble.beacon.LookoutBeacon
import app.bluetooth.BluetoothLeControlPanel
import app.bluetooth.gatt.LeScanManager
import app.repository.BluetoothDeviceRepository
import app.repository.DialogRepository
import app.repository.InterlocutorRepository
import app.repository.MainServiceRepository
import app.repository.ScanRepository
import app.storage.model.BluetoothDevice2
import app.storage.model.Dialog
import app.storage.model.Interlocutor
import app.storage.model.User
import com.norvaria.lookoutmessenger.R
import com.norvaria.lookoutmessenger.data_sources.database.AppDatabase
import com.norvaria.lookoutmessenger.views.activities.main.MainActivity
import com.norvaria.lookoutmessenger.views.activities.splashScreen.SplashScreen
import kotlinx.coroutines.runBlocking
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The app started from the launcher with a registered user (a user row pointing at the stored stand-in beacon),
 * on the dialogs screen. Tests list LookoutBeacon's shadows in their @Config and call close() after.
 */
class RegisteredApp {
    val app = RuntimeEnvironment.getApplication().also { forgetSingletons() }
    val beacon: LookoutBeacon = LookoutBeacon.install()
    val db: AppDatabase = AppDatabase.getDatabase(app)
    val beaconId = runBlocking {
        db.dialogDao().insert(BluetoothDevice2(name = beacon.name, macAddress = beacon.device.address, iridiumImei = beacon.imei))
    }
    val activity: MainActivity
    val nav get() = activity.findNavController(R.id.navHostFragment)

    init {
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true)
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        runBlocking { db.attachmentDao().insert(User(lastConnectedBeaconId = beaconId)) }
        val launch = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
        val splash = Robolectric.buildActivity(SplashScreen::class.java, launch).setup().get()
        activity = Robolectric.buildActivity(MainActivity::class.java, shadowOf(splash).nextStartedActivity).setup().get()
        until { nav.currentDestination?.id == R.id.dialogsFragment }
    }

    /** Idles the main looper until [done] holds: Room answers on its own threads. */
    fun until(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(2)
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Goes to [destination] and returns its fragment once its view is up. */
    fun open(destination: Int): Fragment {
        until { nav.currentDestination?.id == destination }
        var shown: Fragment? = null
        until {
            shown = activity.supportFragmentManager.findFragmentById(R.id.navHostFragment)!!.childFragmentManager.primaryNavigationFragment
            shown?.view != null
        }
        return shown!!
    }

    /** Taps the dialogs screen's create button: the add screen while there is no interlocutor, else the list. */
    fun create() = activity.findViewById<View>(R.id.createButton).performClick()

    /** The interlocutor list with its add row and [rows] interlocutors, reached by the create button. */
    fun list(rows: Int): RecyclerView {
        create()
        val list = open(R.id.quanozaFragment).requireView() as RecyclerView
        until { list.adapter!!.itemCount == rows + 1 }
        return list
    }

    fun interlocutor(name: String, imei: String) = runBlocking { db.userDao().insert(Interlocutor(name = name, imei = imei)) }

    fun interlocutors() = runBlocking { db.userDao().getQuanozaCount() }

    /** The stored interlocutor with this IMEI and its dialog on the beacon (or nulls). */
    fun stored(imei: String): Pair<Interlocutor?, Dialog?> = runBlocking {
        val id = db.openHelper.readableDatabase.query("SELECT id FROM interlocutor WHERE interlocutor_imei = ?", arrayOf<Any?>(imei))
            .use { if (it.moveToFirst()) it.getLong(0) else -1L }
        db.userDao().getInterlocutorById(id) to db.messageDao().findByBeaconAndInterlocutor(beaconId, id)
    }

    fun row(list: RecyclerView, position: Int): View {
        list.scrollToPosition(position)
        shadowOf(Looper.getMainLooper()).idle()
        return list.findViewHolderForAdapterPosition(position)!!.itemView
    }

    fun close() {
        activity.finish()
        shadowOf(Looper.getMainLooper()).idle()
        db.close()
        forgetSingletons()
    }

    private companion object {
        // Process-wide singletons keep the first database and adapter they saw, whichever test made them
        fun forgetSingletons() {
            AppDatabase.instance = null
            for (singleton in listOf(InterlocutorRepository::class.java, DialogRepository::class.java, ScanRepository::class.java,
                    MainServiceRepository::class.java, BluetoothDeviceRepository::class.java, BluetoothLeControlPanel::class.java,
                    LeScanManager::class.java)) {
                singleton.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
            }
        }
    }
}
