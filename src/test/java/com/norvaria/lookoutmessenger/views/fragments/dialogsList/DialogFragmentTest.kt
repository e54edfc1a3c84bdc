/*
 * Robolectric tests that drive the dialogs screen of a running app. Each test writes
 * interlocutors, dialogs and messages into the Room database through AppStart.db, then uses
 * app.until to wait until the RecyclerView's laid-out rows show the expected names. Selection is
 * driven by long-presses and taps on the row views where they currently sit. settle() first idles
 * the main looper so that clicks run, then waits for the DialogViewModel's coroutine scope to have
 * no child jobs, so that writes started by action-mode items finish before the database is read.
 * rows() reads the stored dialogs by plain SQL and keys them by the same names the screen shows,
 * so what the screen shows and what is stored can be compared.
 */
package com.norvaria.lookoutmessenger.views.fragments.dialogsList

import android.os.Looper
import android.text.format.DateFormat
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.RecyclerView
import app.ble.beacon.LookoutBeacon
import app.bluetooth.BluetoothLeControlPanel
import app.dialogs.selection.DialogViewModel
import app.dialogs.selection.DialogsAdapter
import app.storage.model.BluetoothDevice2
import app.storage.model.Dialog
import app.storage.model.Interlocutor
import app.storage.model.Message
import com.norvaria.lookoutmessenger.AppStart
import com.norvaria.lookoutmessenger.AppStart.shown
import com.norvaria.lookoutmessenger.R
import com.norvaria.lookoutmessenger.data_sources.database.AppDatabase
import com.norvaria.lookoutmessenger.services.MainForegroundService
import com.norvaria.lookoutmessenger.views.fragments.RegisteredApp
import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.job
import kotlinx.coroutines.launch
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/** The dialogs screen, reached from the launcher with a registered user and the stand-in beacon. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [LookoutBeacon.GattShadow::class, LookoutBeacon.ScannerShadow::class])
class DialogFragmentTest {
    /**
     * JUnit builds a new test-class instance for every test method, so each test starts from its
     * own app and is torn down by close().
     */
    private val app = RegisteredApp()
    /**
     * These are getters rather than stored values, so they are read from the app again on every
     * use.
     */
    private val main get() = app.activity
    private val nav get() = app.nav
    private val db get() = AppDatabase.getDatabase(app.app)

    @After
    fun close() = app.close()

    /**
     * This cast throws ClassCastException unless the dialogs screen is the one shown, so it is
     * only valid while that screen is current.
     */
    private fun fragment() = main.shown as DialogFragment

    private fun list() = main.findViewById<RecyclerView>(R.id.dialogsList)

    private fun names(): List<String> {
        // The nullable lookup turns "list not inflated" (another screen shown, or the screen not
        // created yet) into an empty list, so until() conditions can be polled without throwing.
        val list = main.findViewById<RecyclerView?>(R.id.dialogsList) ?: return emptyList()
        // Only children that are laid out are read, not every adapter item, so rows scrolled off
        // screen or not yet bound are missing from the result.
        return (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.nameText).text.toString() }
    }

    /**
     * The interlocutor is inserted first and its returned id links the dialog to it; the block's
     * value is the new dialog's id. A dialog on another beacon id is stored but does not appear on
     * this screen.
     */
    private fun dialog(name: String, imei: String, pinned: Boolean = false, beacon: Long = app.beaconId) = AppStart.db {
        val interlocutor = it.userDao().insert(Interlocutor(name = name, imei = imei))
        // With pinned set, the dialog is placed among the pinned rows at the top of the list.
        it.messageDao().insert(Dialog(beaconId = beacon, interlocutorId = interlocutor, isPinned = pinned))
    }

    private fun longPress(name: String) = AppStart.press(list(), rowView(name), long = true)

    private fun tap(name: String) = AppStart.press(list(), rowView(name))

    // The screen's loads and writes run in its view model's scope
    private fun settle() {
        // Idling the looper first runs the posted click handling, which is what starts the view
        // model's jobs; waiting on the jobs before this could see none and return too early.
        shadowOf(Looper.getMainLooper()).idle()
        val scope = ViewModelProvider(fragment()).get(DialogViewModel::class.java).viewModelScope
        // The wait ends only when no child job of viewModelScope is left, meaning every load or
        // write the screen launched has completed.
        app.until("the view model's work") { scope.coroutineContext.job.children.none() }
    }

    /**
     * check() with the name as its message makes a row that is not shown fail with that name,
     * instead of getChildAt(-1) returning null.
     */
    private fun rowView(name: String) = list().getChildAt(names().indexOf(name).also { check(it >= 0) { name } })

    private fun lastMessage(dialog: Long, text: String) = AppStart.db {
        // The message is incoming and stamped with the current time, and then it becomes the
        // dialog's last message, which is what the row previews and what orders unpinned dialogs.
        val message = it.settingsDao().insert(Message(incoming = true, dialogId = dialog, content = text, createDt = java.util.Calendar.getInstance()))
        it.messageDao().updateLastMessage(dialog, message)
    }

    // The service dialog, then Bob (pinned) and Alice (with a message, so before Bob once he is unpinned)
    private fun startWithDialogs() {
        // The service dialog is the only row before anything is written; the later insertions are
        // checked against this starting point.
        app.until("the service dialog") { names() == listOf(service) }
        lastMessage(dialog("Alice", "490154203237511"), "hi")
        dialog("Bob", "490154203237512", pinned = true)
        app.until("the stored dialogs") { names() == listOf(service, "Bob", "Alice") }
    }

    private fun text(name: String, view: Int) = rowView(name).findViewById<TextView>(view).text.toString()

    /**
     * The service dialog is listed under this localized string, not under a stored interlocutor
     * name.
     */
    private val service get() = app.app.getString(R.string.service_chat_name)

    private fun act(item: Int) {
        // The !! throws unless an action mode is open; the item runs with no flags, as a menu tap
        // would, and settle() lets its database write finish.
        fragment().contextMenu.actionMode!!.menu.performIdentifierAction(item, 0)
        settle()
    }

    /**
     * Names are turned into dialog ids passed as strings, and the query runs through
     * AppStart.offMain; the assertions compare the flags in the same order as the names given.
     */
    private fun flags(query: suspend (Array<String>) -> BooleanArray, vararg names: String) = AppStart.offMain {
        query(names.map { name -> dialogId(name).toString() }.toTypedArray()).toList()
    }

    /**
     * getValue throws NoSuchElementException for a name with no stored dialog, so a deleted dialog
     * cannot be asked for by mistake.
     */
    private fun dialogId(name: String) = rows().getValue(name)

    // The stored dialogs by the name the screen shows
    private fun rows() = db.query("SELECT i.name, i.is_service_chat, d.id FROM dialogs d JOIN interlocutor i ON d.interlocutor_id = i.id", null).use { c ->
        generateSequence { if (c.moveToNext()) (if (c.getInt(1) == 1) service else c.getString(0)) to c.getLong(2) else null }.toMap()
    }

    /**
     * GlobalScope needs this opt-in; the connection check is launched there so it runs apart from
     * the screen's own scopes.
     */
    @OptIn(DelicateCoroutinesApi::class)
    @Test
    fun listsTheBeaconsDialogsPinnedFirstWithTheBeaconAndItsStateInTheToolbar() {
        app.until("the service dialog") { names() == listOf(service) }
        // The service dialog on the last beacon is stored pinned, which is why it stays ahead of
        // Bob, who is pinned too.
        assertTrue(AppStart.db { it.messageDao().findOnLastBeacon()!! }.isPinned)
        // A second beacon; Carol's dialog on it must not appear among this beacon's rows.
        val other = AppStart.db { it.dialogDao().insert(BluetoothDevice2(name = "Other", macAddress = "02:00:00:5A:00:09", iridiumImei = "300234010753379")) }
        dialog("Carol", "490154203237513", beacon = other)
        dialog("Alice", "490154203237511")
        dialog("Bob", "490154203237512", pinned = true)
        // Bob is pinned and Alice is not, so Bob comes before Alice even though neither has a
        // message here.
        app.until("the stored dialogs, pinned first") { names() == listOf(service, "Bob", "Alice") }

        val toolbar = main.findViewById<View>(R.id.toolbar_connection_state)
        assertEquals(View.VISIBLE, toolbar.visibility)
        app.until("the beacon's name") { toolbar.findViewById<TextView>(R.id.toolbarTitle).text == app.beacon.name }
        val subtitle = toolbar.findViewById<TextView>(R.id.toolbarSubtitle)
        // Until the connection check has run, the subtitle reads as disconnected.
        assertEquals(app.app.getString(R.string.beacon_name_subtitle_disconnected_text), subtitle.text)
        // The service checks the link to the beacon
        GlobalScope.launch { BluetoothLeControlPanel.getInstance().checkConnection(app.beacon.device, app.app) }
        app.until("the connected subtitle") { subtitle.text == app.app.getString(R.string.beacon_name_subtitle_connected_text) }

        // The screen starts the service and listens for its failures
        assertEquals(MainForegroundService::class.java.name, shadowOf(app.app).nextStartedService.component!!.className)
        // The receiver must be registered with this action in its filter, not merely present, for
        // the service's failure broadcasts to reach the screen.
        assertTrue(shadowOf(app.app).registeredReceivers.any {
            it.broadcastReceiver is MainServiceFailureReceiver && it.intentFilter.hasAction("com.norvaria.lookoutmessenger.main_service_failed")
        })
    }

    @Test
    fun longPressSelectsARowTapsAddMoreAndClosingTheActionModeClearsThem() {
        startWithDialogs()
        val fragment = fragment()
        longPress("Bob")
        settle()
        // The long press opens the action mode; the !! fails the test if it did not open.
        val mode = fragment.contextMenu.actionMode!!
        // The subtitle holds the count of selected rows as text.
        assertEquals("1", mode.subtitle)
        assertTrue(rowView("Bob").isActivated)
        // While the action mode is open, a plain tap adds a row to the selection instead of
        // opening its chat.
        tap("Alice")
        settle()
        assertEquals("2", mode.subtitle)
        // The selection holds dialog ids as its keys, not positions or names.
        assertEquals(setOf(dialogId("Bob"), dialogId("Alice")), fragment.selectionTracker!!.selection.toSet())
        // History is deleted one dialog at a time
        assertFalse(mode.menu.findItem(R.id.delete_chat_history).isVisible)
        // Finishing the mode must clear the selection and drop the mode reference as well, which
        // the three checks below cover.
        mode.finish()
        settle()
        assertTrue(fragment.selectionTracker!!.selection.isEmpty())
        assertNull(fragment.contextMenu.actionMode)
        assertFalse(rowView("Bob").isActivated)
    }

    @Test
    fun theActionModePinsAndMutesTheSelectedDialogs() {
        startWithDialogs()
        val dialogs = db.messageDao()
        // All selected are pinned: the action unpins them
        longPress(service)
        tap("Bob")
        settle()
        assertEquals(app.app.getString(R.string.context_menu_unpin_dialog), fragment().contextMenu.actionMode!!.menu.findItem(R.id.pin_dialog).title)
        act(R.id.pin_dialog)
        // Both become unpinned in one action, and running it closes the action mode.
        assertEquals(listOf(false, false), flags(dialogs::getIsPinnedByIds, service, "Bob"))
        assertNull(fragment().contextMenu.actionMode)
        // None selected is pinned (or muted): the actions pin (mute) them
        app.until("the unpinned order") { names() == listOf(service, "Alice", "Bob") }
        // Alice alone is selected and she is not pinned, so the same item now pins her.
        longPress("Alice")
        settle()
        act(R.id.pin_dialog)
        // Rows are pressed where they are shown: wait for Alice's new place
        app.until("Alice pinned first") { names().first() == "Alice" }
        longPress("Alice")
        tap("Bob")
        settle()
        // Neither Alice nor Bob is muted, so the item mutes both; the pins are left as they were.
        act(R.id.mute_chat_notifications)
        assertEquals(listOf(true, false), flags(dialogs::getIsPinnedByIds, "Alice", "Bob"))
        assertEquals(listOf(true, true), flags(dialogs::getIsMutedByIds, "Alice", "Bob"))
        // All selected are muted: the action offers to unmute them
        longPress("Alice")
        tap("Bob")
        settle()
        assertEquals(app.app.getString(R.string.context_dialog_unmute_chat_notifications), fragment().contextMenu.actionMode!!.menu.findItem(R.id.mute_chat_notifications).title)
        // Finishing without choosing an item leaves the flags as they are.
        fragment().contextMenu.actionMode!!.finish()
        settle()
        // Some selected are muted: the action unmutes them
        longPress("Alice")
        settle()
        assertEquals(app.app.getString(R.string.context_dialog_unmute_chat_notifications), fragment().contextMenu.actionMode!!.menu.findItem(R.id.mute_chat_notifications).title)
        // Only the selected dialog changes, so Bob stays muted.
        act(R.id.mute_chat_notifications)
        assertEquals(listOf(false, true), flags(dialogs::getIsMutedByIds, "Alice", "Bob"))
    }

    @Test
    fun deletingHistoryAfterTheConfirmRemovesADialogOrEmptiesTheServiceDialog() {
        startWithDialogs()
        // The service dialog now gets a last message of its own.
        lastMessage(dialogId(service), "ok")
        // The row shows the last message and its day
        app.until("the service dialog's last message") { text(service, R.id.previewText) == "ok" }
        // For a message stamped today, the row's time shows the day in the dd.MM.yyyy pattern.
        assertEquals(DateFormat.format("dd.MM.yyyy", java.util.Date()).toString(), text(service, R.id.timeText))
        // Bob alone is selected, the only case in which delete_chat_history is offered.
        longPress("Bob")
        settle()
        act(R.id.delete_chat_history)
        // Cancelling keeps the dialog
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_NEGATIVE).performClick()
        settle()
        // The stored rows are read straight from the database, so the check does not depend on the
        // list redrawing.
        assertEquals(setOf(service, "Alice", "Bob"), rows().keys)
        longPress("Bob")
        settle()
        act(R.id.delete_chat_history)
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        settle()
        assertEquals(setOf(service, "Alice"), rows().keys)
        app.until("Bob gone") { names() == listOf(service, "Alice") }
        // The service dialog stays, without its messages
        longPress(service)
        settle()
        act(R.id.delete_chat_history)
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        settle()
        assertEquals(setOf(service, "Alice"), rows().keys)
        // getIdsByDialog returning no ids shows that every message of the service dialog was
        // removed.
        assertEquals(0, AppStart.db { it.settingsDao().getIdsByDialog(dialogId(service)) }.size)
    }

    @Test
    fun rowsPastTheFirstPageShowOnceScrolledTo() {
        app.until("the service dialog") { names() == listOf(service) }
        // 80 dialogs, each older than the one before, so the last loads with the last page
        AppStart.db { db ->
            for (n in 1..80) {
                // Each name is "Name n", unique, and each interlocutor gets its own number, so
                // rows() and names() can tell the dialogs apart.
                val dialog = db.messageDao().insert(Dialog(beaconId = app.beaconId, interlocutorId = db.userDao().insert(Interlocutor(name = "Name $n", imei = "${490154203237000L + n}"))))
                // Dialog n's last message is n minutes old, so Name 80 is the oldest and sorts
                // last among the unpinned rows.
                val at = java.util.Calendar.getInstance().apply { add(java.util.Calendar.MINUTE, -n) }
                db.messageDao().updateLastMessage(dialog, db.settingsDao().insert(Message(incoming = true, dialogId = dialog, content = "m", createDt = at)))
            }
        }
        // 81 is the 80 new dialogs plus the service dialog; the count is reached before every page
        // has loaded.
        app.until("all the rows") { list().adapter!!.itemCount == 81 }
        // A row whose page has not come yet binds empty, under no dialog's name
        val adapter = list().adapter as DialogsAdapter
        // The holder is created and bound by hand at position 80, whose page has not been loaded
        // yet, to see what such a row shows.
        val unloaded = adapter.onCreateViewHolder(list(), adapter.getItemViewType(80)).also { adapter.onBindViewHolder(it, 80) }
        assertEquals("", unloaded.itemView.findViewById<TextView>(R.id.nameText).text.toString())
        // Scrolling to the last position loads its page, and then Name 80 becomes the last
        // laid-out row.
        list().scrollToPosition(80)
        app.until("the last dialog") { names().lastOrNull() == "Name 80" }
    }

    @Test
    fun theCreateButtonOpensTheAddScreenWithNoInterlocutorAndTheListWithOne() {
        app.until("the service dialog") { names() == listOf(service) }
        // Only the service's own interlocutor so far
        app.create()
        app.until("the add screen") { nav.currentDestination!!.id == R.id.addNewInterlocutor }
        // Popping back returns to the dialogs list before Alice's dialog is written.
        nav.popBackStack()
        dialog("Alice", "490154203237511")
        app.until("Alice") { names() == listOf(service, "Alice") }
        // Once another dialog exists, the same button leads to the interlocutor list instead.
        app.create()
        app.until("the interlocutor list") { nav.currentDestination!!.id == R.id.quanozaFragment }
    }

    @Test
    fun aTapOpensTheChat() {
        app.until("the service dialog") { names() == listOf(service) }
        // The first child is the service dialog, the only row shown.
        list().getChildAt(0).performClick()
        app.until("the chat") { nav.currentDestination!!.id == R.id.messagesFragment }
        // The chat is opened with the tapped dialog's id in its arguments.
        assertEquals(dialogId(service), nav.currentBackStackEntry!!.arguments!!.getLong("dialogId"))
    }

    @Test
    fun backFromAChatLeavesTheScreensObserversAsTheyWere() {
        app.until("the service dialog") { names() == listOf(service) }
        val pages = ViewModelProvider(fragment()).get(DialogViewModel::class.java).dialogPages
        val state = BluetoothLeControlPanel.getInstance().connectionState
        // Observers are counted on the view model's pages and on the control panel's connection
        // state before leaving for the chat.
        val counts = listOf(AppStart.observers(pages), AppStart.observers(state))
        list().getChildAt(0).performClick()
        app.until("the chat") { nav.currentDestination!!.id == R.id.messagesFragment }
        main.onBackPressedDispatcher.onBackPressed()
        app.until("the dialogs screen again") { names() == listOf(service) }
        // Equal counts after Back mean the recreated view did not add observers on top of the old
        // ones.
        assertEquals(counts, listOf(AppStart.observers(pages), AppStart.observers(state)))
    }

    @Test
    fun theMenuOpensItsScreensTitledOverTheDialogsAndBackReturnsThere() {
        app.until("the dialogs screen") { names() == listOf(service) }
        val toolbar = main.findViewById<Toolbar>(R.id.toolbar_default)
        // Each menu item id is paired with the title its screen must show in toolbar_default.
        val titles = mapOf(R.id.favoriteMessageFragment to R.string.dialogs_menu_favorites, R.id.aboutFragment to R.string.about_menu_title,
            R.id.bluetoothParing_Fragment to R.string.bluetooth_paring_toolbar_title)
        for ((item, title) in titles) {
            shadowOf(main).clickMenuItem(item)
            app.until("the menu's screen") { nav.currentDestination!!.id == item }
            app.until("its title") { toolbar.title.toString() == app.app.getString(title) }
            // Back must return to the dialogs destination before the next item is clicked.
            main.onBackPressedDispatcher.onBackPressed()
            app.until("the dialogs screen again") { nav.currentDestination!!.id == R.id.dialogsFragment }
        }
        // A beacon picked again from the Beacons screen leaves one dialogs screen, and Back from it leaves the app
        shadowOf(main).clickMenuItem(R.id.bluetoothParing_Fragment)
        app.until("the Beacons screen") { nav.currentDestination!!.id == R.id.bluetoothParing_Fragment }
        // Reaching the dialogs screen from the Beacons screen by this action must not leave a
        // second dialogs screen on the back stack.
        nav.navigate(R.id.action_bluetoothParingFragment_to_dialogsFragment)
        app.until("the dialogs screen") { names() == listOf(service) }
        main.onBackPressedDispatcher.onBackPressed()
        // A single Back then finishes the activity.
        assertTrue(main.isFinishing)
    }
}
