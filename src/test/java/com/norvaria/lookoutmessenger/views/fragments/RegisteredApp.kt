/*
 * Sets up one Robolectric scene that the fragment tests share. The property initialisers run in
 * declaration order: first AppStart's shared state is reset, then a beacon is readied and
 * registered to get beaconId, and then MainActivity is launched. The init block then waits until
 * navigation reaches the dialogs screen. Tests drive screens with until, open, create and list,
 * and seed or read the database with interlocutor, interlocutors and stored. A test must end with
 * close so the next one starts from a reset AppStart.
 */
package com.norvaria.lookoutmessenger.views.fragments

import android.os.Looper
import android.view.View
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import app.storage.model.Dialog
import app.storage.model.Interlocutor
import com.norvaria.lookoutmessenger.AppStart
import com.norvaria.lookoutmessenger.AppStart.nav
import com.norvaria.lookoutmessenger.AppStart.shown
import com.norvaria.lookoutmessenger.R
import com.norvaria.lookoutmessenger.views.activities.main.MainActivity
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The app started from the launcher with a registered user (a user row pointing at the stored stand-in beacon),
 * on the dialogs screen. Tests list LookoutBeacon's shadows in their @Config and call close() after.
 */
class RegisteredApp {
    /**
     * The reset is a side effect of the first initialiser, so it always runs before beaconReady,
     * register and launch below.
     */
    val app = RuntimeEnvironment.getApplication().also { AppStart.reset() }
    val beacon = AppStart.beaconReady()
    val beaconId = AppStart.register(beacon)
    val activity: MainActivity = AppStart.launch().get()
    val nav get() = activity.nav

    init {
        // Runs after every property initialiser, so the activity exists and every test starts on
        // the dialogs screen.
        until("the dialogs screen") { nav.currentDestination?.id == R.id.dialogsFragment }
    }

    /** Idles the main looper a frame at a time, so the screens redraw and their delayed posts run, until done() holds. */
    fun until(what: String = "the screen", done: () -> Boolean) = AppStart.until(what, AppStart.FRAME, done)

    /** Waits for [destination] and returns its fragment once its view is up. */
    fun open(destination: Int): Fragment {
        until("the destination") { nav.currentDestination?.id == destination }
        // The destination id can change before the fragment's view is created, so shown is awaited
        // separately before it is returned.
        until("its view") { activity.shown?.view != null }
        return activity.shown!!
    }

    /** Taps the dialogs screen's create button: the add screen while there is no interlocutor, else the list. */
    fun create() = activity.findViewById<View>(R.id.createButton).performClick()

    /** The interlocutor list with its add row and [rows] interlocutors, reached by the create button. */
    fun list(rows: Int): RecyclerView {
        create()
        val list = open(R.id.quanozaFragment).requireView() as RecyclerView
        // The adapter count includes the add row, so with rows = 2 the wait ends at 3 items. The
        // items arrive after the screen opens, which is why the count is polled.
        until("the interlocutors") { list.adapter!!.itemCount == rows + 1 }
        return list
    }

    fun interlocutor(name: String, imei: String) = AppStart.db { it.userDao().insert(Interlocutor(name = name, imei = imei)) }

    fun interlocutors() = AppStart.db { it.userDao().getQuanozaCount() }

    /** The stored interlocutor with this IMEI and its dialog on the beacon (or nulls). */
    fun stored(imei: String): Pair<Interlocutor?, Dialog?> = AppStart.db { db ->
        val id = db.openHelper.readableDatabase.query("SELECT id FROM interlocutor WHERE interlocutor_imei = ? AND is_service_chat = 0", arrayOf<Any?>(imei))
            .use { if (it.moveToFirst()) it.getLong(0) else -1L }
        db.userDao().getInterlocutorById(id) to db.messageDao().findByBeaconAndInterlocutor(beaconId, id)
    }

    fun close() {
        // Finishing and idling lets the activity's teardown run before the shared state is reset.
        activity.finish()
        shadowOf(Looper.getMainLooper()).idle()
        AppStart.reset()
    }
}
