package com.norvaria.lookoutmessenger

import android.Manifest
import android.bluetooth.BluetoothAdapter
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.navigation.NavController
import androidx.navigation.findNavController
import androidx.recyclerview.widget.RecyclerView
import app.ble.beacon.LookoutBeacon
import app.bluetooth.BluetoothLeControlPanel
import app.bluetooth.gatt.BluetoothGattConnectService
import app.bluetooth.gatt.LeScanManager
import app.repository.BluetoothDeviceRepository
import app.repository.ChatRepository
import app.repository.DialogRepository
import app.repository.InterlocutorRepository
import app.repository.MainServiceRepository
import app.repository.ScanRepository
import com.norvaria.lookoutmessenger.data_sources.database.AppDatabase
import com.norvaria.lookoutmessenger.views.activities.main.MainActivity
import com.norvaria.lookoutmessenger.views.activities.splashScreen.SplashScreen
import java.lang.reflect.Modifier
import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/**
 * Starts the app as the launcher does, for tests and the start command (StartApp). The test class needs
 * `@Config(shadows = [LookoutBeacon.GattShadow::class, LookoutBeacon.ScannerShadow::class])`.
 */
object AppStart {
    /** Clears the process-wide singletons, which keep the adapter, looper and database of the first start. */
    fun reset() {
        AppDatabase.instance?.close()
        for (c in listOf(AppDatabase::class.java, BluetoothLeControlPanel::class.java, LeScanManager::class.java,
                BluetoothGattConnectService::class.java, BluetoothDeviceRepository::class.java, DialogRepository::class.java,
                MainServiceRepository::class.java, InterlocutorRepository::class.java, ChatRepository::class.java,
                ScanRepository::class.java)) {
            c.declaredFields.filter { Modifier.isStatic(it.modifiers) && it.name.equals("instance", true) }
                .forEach { it.isAccessible = true; it.set(null, null) }
        }
    }

    /** Installs the stand-in beacon, gives the phone Bluetooth, turns it on and grants location access. */
    fun beaconReady(): LookoutBeacon {
        val beacon = LookoutBeacon.install()
        shadowOf(RuntimeEnvironment.getApplication().packageManager).setSystemFeature(PackageManager.FEATURE_BLUETOOTH, true)
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true)
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        return beacon
    }

    /** Runs a database call off the main thread, as the app does, while the main looper keeps going. */
    @OptIn(DelicateCoroutinesApi::class)
    fun <T> db(call: suspend (AppDatabase) -> T): T {
        val job = GlobalScope.async { call(AppDatabase.getDatabase(RuntimeEnvironment.getApplication())) }
        idleUntil { job.isCompleted }
        return runBlocking { job.await() }
    }

    /** Idles the main looper until done() holds (at most 10 s of real time). */
    fun idleUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(2)
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Launches SplashScreen with the launcher intent, then the MainActivity it starts. */
    fun launch(): ActivityController<MainActivity> {
        val launch = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
        val splash = Robolectric.buildActivity(SplashScreen::class.java, launch).setup().get()
        return start(shadowOf(splash).nextStartedActivity)
    }

    /** Starts MainActivity with [intent] (as a notification does) and waits until it has looked the user up. */
    fun start(intent: Intent): ActivityController<MainActivity> {
        val main = Robolectric.buildActivity(MainActivity::class.java, intent).setup()
        val job = MainActivity::class.java.getDeclaredField("job").apply { isAccessible = true }.get(main.get()) as Job
        idleUntil { job.children.none() }
        return main
    }

    val MainActivity.nav: NavController get() = findNavController(R.id.navHostFragment)

    /** What a list shows: per row, its shown texts (two spaces apart) and its shown marks in brackets. */
    fun rows(list: RecyclerView): List<String> {
        // Row change animations would keep the old row among the children: the clock stands still here
        list.itemAnimator = null
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        return (0 until list.childCount).map { row -> shown(list.getChildAt(row)).joinToString("  ") }
    }

    private fun shown(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is TextView -> listOf(view.text.toString()).filter { it.isNotEmpty() }
        view is ProgressBar -> listOf("(busy)")
        view is ImageView && view.id != View.NO_ID && view.drawable != null -> listOf("(" + view.resources.getResourceEntryName(view.id) + ")")
        view is ViewGroup -> (0 until view.childCount).flatMap { shown(view.getChildAt(it)) }
        else -> emptyList()
    }
}
