/*
 * Drives the app from the launcher under Robolectric for StartApp and the screen and service
 * tests. reset() clears the singletons so each run starts anew, beaconReady() and register()
 * prepare the phone, the beacon and the stored user, and launch()/start() open the activities and
 * wait for MainActivity's startup job. Database work goes through offMain(), which runs a
 * coroutine on another thread while idleUntil() keeps the main looper going. The main looper's
 * clock moves only when a test passes a tick. The remaining helpers read the navigation state,
 * count LiveData observers, and tap or describe RecyclerView rows.
 */
package com.norvaria.lookoutmessenger

import android.Manifest
import android.bluetooth.BluetoothAdapter
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.arch.core.internal.SafeIterableMap
import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import androidx.navigation.NavController
import androidx.navigation.findNavController
import androidx.recyclerview.widget.RecyclerView
import app.ble.beacon.LookoutBeacon
import app.bluetooth.BluetoothLeControlPanel
import app.bluetooth.gatt.BluetoothGattConnectService
import app.bluetooth.gatt.LeScanManager
import app.repository.AboutViewModel
import app.repository.BluetoothDeviceRepository
import app.repository.ChatRepository
import app.repository.DialogRepository
import app.repository.InterlocutorRepository
import app.repository.MainServiceRepository
import app.repository.ScanRepository
import app.storage.model.BluetoothDevice2
import app.storage.model.User
import com.norvaria.lookoutmessenger.data_sources.database.AppDatabase
import com.norvaria.lookoutmessenger.views.activities.main.MainActivity
import com.norvaria.lookoutmessenger.views.activities.splashScreen.SplashScreen
import java.lang.reflect.Modifier
import java.time.Duration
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
        // The open database is closed before its field is nulled, so the next getDatabase opens
        // the file anew. The safe call skips this when no database was opened.
        AppDatabase.instance?.close()
        for (c in listOf(AppDatabase::class.java, BluetoothLeControlPanel::class.java, LeScanManager::class.java,
                BluetoothGattConnectService::class.java, BluetoothDeviceRepository::class.java, DialogRepository::class.java,
                MainServiceRepository::class.java, InterlocutorRepository::class.java, ChatRepository::class.java,
                ScanRepository::class.java, AboutViewModel::class.java)) {
            // Every static field whose name matches "instance", ignoring case, is set to null
            // through reflection. This reaches private fields and both spellings of the name, so
            // the next getInstance builds a new object over the new database and looper.
            c.declaredFields.filter { Modifier.isStatic(it.modifiers) && it.name.equals("instance", true) }
                .forEach { it.isAccessible = true; it.set(null, null) }
        }
    }

    /** Installs the stand-in beacon, gives the phone Bluetooth, turns it on and grants location access. */
    fun beaconReady(): LookoutBeacon {
        // The beacon is installed before Bluetooth is enabled, and the adapter is switched on
        // before any screen asks whether Bluetooth is available.
        val beacon = LookoutBeacon.install()
        shadowOf(RuntimeEnvironment.getApplication().packageManager).setSystemFeature(PackageManager.FEATURE_BLUETOOTH, true)
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true)
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        return beacon
    }

    /** Stores [beacon] and a user whose last connected beacon it is (a registered user); returns the beacon's id. */
    fun register(beacon: LookoutBeacon): Long = db {
        // The beacon is stored through dialogDao() and the user through attachmentDao(). The
        // user's lastConnectedBeaconId pointing at the beacon is what makes the user count as
        // registered.
        val id = it.dialogDao().insert(BluetoothDevice2(name = beacon.name, macAddress = beacon.device.address, iridiumImei = beacon.imei))
        it.attachmentDao().insert(User(lastConnectedBeaconId = id))
        id
    }

    /** Runs [call] off the main thread, as the app and its service do, while the main looper keeps going. */
    @OptIn(DelicateCoroutinesApi::class)
    fun <T> offMain(call: suspend () -> T): T {
        // The coroutine runs on a GlobalScope thread while this thread turns the main looper, so
        // calls that post to the main thread can finish. await() then returns the result or
        // rethrows the call's exception. If the job is still running after idleUntil's 30 s, await
        // blocks until it ends.
        val job = GlobalScope.async { call() }
        idleUntil { job.isCompleted }
        return runBlocking { job.await() }
    }

    /** Runs a database call off the main thread. */
    fun <T> db(call: suspend (AppDatabase) -> T): T = offMain { call(AppDatabase.getDatabase(RuntimeEnvironment.getApplication())) }

    /** A clock step for idleUntil: a frame or so, enough for redraws and the screens' delayed posts to run. */
    val FRAME: Duration = Duration.ofMillis(20)

    /**
     * Idles the main looper until done() holds (at most 30 s of real time). [tick] moves its clock on each round;
     * none by default, so timed work (the 5 s scan, the service's 30 s round) waits for the test to move it.
     */
    fun idleUntil(tick: Duration = Duration.ZERO, done: () -> Boolean) {
        // The 30 s limit is measured in real time, not on the looper's clock, so a condition that
        // never holds ends the loop even when tick is zero.
        val end = System.currentTimeMillis() + 30_000
        val looper = shadowOf(Looper.getMainLooper())
        while (!done() && System.currentTimeMillis() < end) {
            // With a zero tick, only tasks already due run. idleFor moves the looper's clock by
            // tick and runs the tasks that become due.
            if (tick.isZero) looper.idle() else looper.idleFor(tick)
            // The short sleep gives the background threads time to post their results before
            // done() is checked again.
            Thread.sleep(2)
        }
        // One more idle runs whatever the last round or the background threads posted, even after
        // done() holds.
        looper.idle()
    }

    /** idleUntil, failing when done() still does not hold. */
    fun until(what: String, tick: Duration = Duration.ZERO, done: () -> Boolean) {
        idleUntil(tick, done)
        // check() throws IllegalStateException with this message, so a timeout fails the test and
        // names what was awaited.
        check(done()) { "timed out waiting for $what" }
    }

    /** Launches SplashScreen with the launcher intent, then the MainActivity it starts. */
    fun launch(): ActivityController<MainActivity> {
        val launch = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
        val splash = Robolectric.buildActivity(SplashScreen::class.java, launch).setup().get()
        // The splash screen does not start MainActivity itself under Robolectric. Its recorded
        // next started intent is handed to start().
        return start(shadowOf(splash).nextStartedActivity)
    }

    /** Starts MainActivity with [intent] (as a notification does) and waits until it has looked the user up. */
    fun start(intent: Intent): ActivityController<MainActivity> {
        val main = Robolectric.buildActivity(MainActivity::class.java, intent).setup()
        // MainActivity's private job field is read through reflection. When the job has no
        // children left, the coroutines launched under it have ended.
        val job = MainActivity::class.java.getDeclaredField("job").apply { isAccessible = true }.get(main.get()) as Job
        idleUntil { job.children.none() }
        return main
    }

    val MainActivity.nav: NavController get() = findNavController(R.id.navHostFragment)

    /** The fragment the navigation host shows. */
    val MainActivity.shown: Fragment? get() =
        supportFragmentManager.findFragmentById(R.id.navHostFragment)!!.childFragmentManager.primaryNavigationFragment

    /** How many observers [data] holds now (LiveData keeps them in a private map): a view's observers go with the view. */
    fun observers(data: LiveData<*>): Int =
        (LiveData::class.java.getDeclaredField("mObservers").apply { isAccessible = true }.get(data) as SafeIterableMap<*, *>).size()

    /** The row at [position], scrolled into view. */
    @JvmStatic
    fun row(list: RecyclerView, position: Int): View {
        list.scrollToPosition(position)
        // Idling the looper lets the scroll and the layout it triggers run, so the holder exists.
        // The !! fails if the position is still not laid out.
        shadowOf(Looper.getMainLooper()).idle()
        return list.findViewHolderForAdapterPosition(position)!!.itemView
    }

    /** Touches the middle of [row] in [list]: a tap, or with [long] a press held past the long-press timeout. */
    fun press(list: RecyclerView, row: View, long: Boolean = false) {
        // Both events share one downTime so the view sees them as a single gesture. The row's left
        // and top are already in the list's coordinates.
        val down = SystemClock.uptimeMillis()
        fun touch(action: Int) = list.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), action,
            row.left + row.width / 2f, row.top + row.height / 2f, 0))
        touch(MotionEvent.ACTION_DOWN)
        // Moving the looper's clock past the long-press timeout, plus 100 ms, runs the long-press
        // check that was posted on ACTION_DOWN before the finger lifts.
        if (long) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 100L))
        touch(MotionEvent.ACTION_UP)
    }

    /** What a list shows: per row, its shown texts (two spaces apart) and its shown marks in brackets. */
    fun rows(list: RecyclerView): List<String> {
        // Row change animations would keep the old row among the children: the clock stands still here
        list.itemAnimator = null
        // A fixed 1080x1920 measure and layout makes the list create and place its visible
        // children without a window. Only those children are described.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        return (0 until list.childCount).map { row -> shown(list.getChildAt(row)).joinToString("  ") }
    }

    /**
     * An invisible view hides its whole subtree, so the visibility check comes first. TextViews
     * give their non-empty text. ImageViews count only with an id and a drawable and appear as
     * "(idName)". ViewGroups are searched depth-first, for example "anna  See you at the camp
     * (avatarId)".
     */
    private fun shown(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is TextView -> listOf(view.text.toString()).filter { it.isNotEmpty() }
        view is ProgressBar -> listOf("(busy)")
        view is ImageView && view.id != View.NO_ID && view.drawable != null -> listOf("(" + view.resources.getResourceEntryName(view.id) + ")")
        view is ViewGroup -> (0 until view.childCount).flatMap { shown(view.getChildAt(it)) }
        else -> emptyList()
    }
}
