package com.norvaria.lookoutmessenger.views.fragments.dialogsList

import android.Manifest
import android.bluetooth.BluetoothAdapter
import android.content.Intent
import android.os.Looper
import android.os.SystemClock
import android.text.format.DateFormat
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.navigation.findNavController
import androidx.recyclerview.widget.RecyclerView
import app.ble.beacon.LookoutBeacon
import app.bluetooth.BluetoothLeControlPanel
import app.dialogs.selection.DialogViewModel
import app.repository.DialogRepository
import app.storage.model.BluetoothDevice2
import app.storage.model.Dialog
import app.storage.model.Interlocutor
import app.storage.model.Message
import app.storage.model.User
import com.norvaria.lookoutmessenger.R
import com.norvaria.lookoutmessenger.data_sources.database.AppDatabase
import com.norvaria.lookoutmessenger.services.MainForegroundService
import com.norvaria.lookoutmessenger.views.activities.main.MainActivity
import com.norvaria.lookoutmessenger.views.activities.splashScreen.SplashScreen
import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.job
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

/** The dialogs screen, reached from the launcher with a registered user and the stand-in beacon. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [LookoutBeacon.GattShadow::class, LookoutBeacon.ScannerShadow::class])
class DialogFragmentTest {
    private val app = RuntimeEnvironment.getApplication()
    private lateinit var beacon: LookoutBeacon
    private lateinit var db: AppDatabase
    private var beaconId = 0L

    @Before
    fun registeredUser() {
        resetSingletons()
        beacon = LookoutBeacon.install()
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true)
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        db = AppDatabase.getDatabase(app)
        runBlocking {
            beaconId = db.dialogDao().insert(BluetoothDevice2(name = beacon.name, macAddress = beacon.device.address, iridiumImei = beacon.imei))
            db.attachmentDao().insert(User(lastConnectedBeaconId = beaconId))
        }
    }

    @After
    fun closeDatabase() {
        db.close()
        AppDatabase.instance = null
        resetSingletons()
    }

    // The repository and the beacon panel keep what the first screen gave them
    private fun resetSingletons() {
        for (singleton in listOf(DialogRepository::class.java, BluetoothLeControlPanel::class.java)) {
            singleton.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
        }
    }

    private fun until(what: String, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "waited in vain for $what" }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            Thread.sleep(5)
        }
    }

    private fun start(): MainActivity {
        val launch = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
        val splash = Robolectric.buildActivity(SplashScreen::class.java, launch).setup().get()
        val main = Robolectric.buildActivity(MainActivity::class.java, shadowOf(splash).nextStartedActivity).setup().get()
        until("the dialogs screen") { main.findNavController(R.id.navHostFragment).currentDestination?.id == R.id.dialogsFragment }
        return main
    }

    private fun fragment(main: MainActivity) = main.supportFragmentManager.findFragmentById(R.id.navHostFragment)!!
        .childFragmentManager.fragments.first() as DialogFragment

    private fun list(main: MainActivity) = main.findViewById<RecyclerView>(R.id.dialogsList)

    private fun names(main: MainActivity): List<String> {
        val list = main.findViewById<RecyclerView?>(R.id.dialogsList) ?: return emptyList()
        return (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.nameText).text.toString() }
    }

    private fun dialog(name: String, imei: String, pinned: Boolean = false, beacon: Long = beaconId) = runBlocking {
        val interlocutor = db.userDao().insert(Interlocutor(name = name, imei = imei))
        db.messageDao().insert(Dialog(beaconId = beacon, interlocutorId = interlocutor, isPinned = pinned))
    }

    private fun touch(main: MainActivity, row: Int, action: Int) {
        val view = list(main).getChildAt(row)
        val y = view.top + view.height / 2f
        list(main).dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, 10f, y, 0))
    }

    private fun longPress(main: MainActivity, row: Int) {
        touch(main, row, MotionEvent.ACTION_DOWN)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 100L))
        touch(main, row, MotionEvent.ACTION_UP)
    }

    private fun tap(main: MainActivity, row: Int) {
        touch(main, row, MotionEvent.ACTION_DOWN)
        touch(main, row, MotionEvent.ACTION_UP)
        shadowOf(Looper.getMainLooper()).idle()
    }

    // The screen's loads and writes run in its view model's scope
    private fun settle(main: MainActivity) {
        shadowOf(Looper.getMainLooper()).idle()
        val scope = ViewModelProvider(fragment(main)).get(DialogViewModel::class.java).viewModelScope
        until("the view model's work") { scope.coroutineContext.job.children.none() }
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun row(main: MainActivity, name: String) = names(main).indexOf(name).also { check(it >= 0) { name } }

    private fun lastMessage(dialog: Long, text: String) = runBlocking {
        val message = db.settingsDao().insert(Message(incoming = true, dialogId = dialog, content = text, createDt = java.util.Calendar.getInstance()))
        db.messageDao().updateLastMessage(dialog, message)
    }

    // The service dialog, then Bob (pinned) and Alice (with a message, so before Bob once he is unpinned)
    private fun startWithDialogs(): MainActivity {
        val main = start()
        until("the service dialog") { names(main) == listOf(service) }
        lastMessage(dialog("Alice", "490154203237511"), "hi")
        dialog("Bob", "490154203237512", pinned = true)
        until("the stored dialogs") { names(main) == listOf(service, "Bob", "Alice") }
        return main
    }

    private fun text(main: MainActivity, name: String, view: Int) =
        list(main).getChildAt(row(main, name)).findViewById<TextView>(view).text.toString()

    private val service get() = app.getString(R.string.service_chat_name)

    private fun act(main: MainActivity, item: Int) {
        fragment(main).contextMenu.actionMode!!.menu.performIdentifierAction(item, 0)
        settle(main)
    }

    private fun flags(query: suspend (Array<String>) -> BooleanArray, vararg names: String) = runBlocking {
        query(names.map { name -> dialogId(name).toString() }.toTypedArray()).toList()
    }

    private fun dialogId(name: String) = rows().getValue(name)

    // The stored dialogs by the name the screen shows
    private fun rows() = db.query("SELECT i.name, i.is_service_chat, d.id FROM dialogs d JOIN interlocutor i ON d.interlocutor_id = i.id", null).use { c ->
        generateSequence { if (c.moveToNext()) (if (c.getInt(1) == 1) service else c.getString(0)) to c.getLong(2) else null }.toMap()
    }

    @OptIn(DelicateCoroutinesApi::class)
    @Test
    fun listsTheBeaconsDialogsPinnedFirstWithTheBeaconAndItsStateInTheToolbar() {
        val main = start()
        until("the service dialog") { names(main) == listOf(service) }
        assertTrue(runBlocking { db.messageDao().findOnLastBeacon()!! }.isPinned)
        val other = runBlocking { db.dialogDao().insert(BluetoothDevice2(name = "Other", macAddress = "0C:61:CF:5A:00:09", iridiumImei = "300234010753379")) }
        dialog("Carol", "490154203237513", beacon = other)
        dialog("Alice", "490154203237511")
        dialog("Bob", "490154203237512", pinned = true)
        until("the stored dialogs, pinned first") { names(main) == listOf(service, "Bob", "Alice") }

        val toolbar = main.findViewById<View>(R.id.toolbar_connection_state)
        assertEquals(View.VISIBLE, toolbar.visibility)
        until("the beacon's name") { toolbar.findViewById<TextView>(R.id.toolbarTitle).text == beacon.name }
        val subtitle = toolbar.findViewById<TextView>(R.id.toolbarSubtitle)
        assertEquals(app.getString(R.string.beacon_name_subtitle_disconnected_text), subtitle.text)
        // The service checks the link to the beacon
        GlobalScope.launch { BluetoothLeControlPanel.getInstance().checkConnection(beacon.device, app) }
        until("the connected subtitle") { subtitle.text == app.getString(R.string.beacon_name_subtitle_connected_text) }

        // The screen starts the service and listens for its failures
        assertEquals(MainForegroundService::class.java.name, shadowOf(app).nextStartedService.component!!.className)
        assertTrue(shadowOf(app).registeredReceivers.any {
            it.broadcastReceiver is MainServiceFailureReceiver && it.intentFilter.hasAction("com.norvaria.lookoutmessenger.main_service_failed")
        })
    }

    @Test
    fun longPressSelectsARowTapsAddMoreAndClosingTheActionModeClearsThem() {
        val main = startWithDialogs()
        val fragment = fragment(main)
        longPress(main, row(main, "Bob"))
        settle(main)
        val mode = fragment.contextMenu.actionMode!!
        assertEquals("1", mode.subtitle)
        assertTrue(list(main).getChildAt(row(main, "Bob")).isActivated)
        tap(main, row(main, "Alice"))
        settle(main)
        assertEquals("2", mode.subtitle)
        assertEquals(setOf(dialogId("Bob"), dialogId("Alice")), fragment.selectionTracker!!.selection.toSet())
        // History is deleted one dialog at a time
        assertFalse(mode.menu.findItem(R.id.delete_chat_history).isVisible)
        mode.finish()
        settle(main)
        assertTrue(fragment.selectionTracker!!.selection.isEmpty())
        assertNull(fragment.contextMenu.actionMode)
        assertFalse(list(main).getChildAt(row(main, "Bob")).isActivated)
    }

    @Test
    fun theActionModePinsAndMutesTheSelectedDialogs() {
        val main = startWithDialogs()
        val dialogs = db.messageDao()
        // All selected are pinned: the action unpins them
        longPress(main, row(main, service))
        tap(main, row(main, "Bob"))
        settle(main)
        assertEquals(app.getString(R.string.context_menu_unpin_dialog), fragment(main).contextMenu.actionMode!!.menu.findItem(R.id.pin_dialog).title)
        act(main, R.id.pin_dialog)
        assertEquals(listOf(false, false), flags(dialogs::getIsPinnedByIds, service, "Bob"))
        assertNull(fragment(main).contextMenu.actionMode)
        // None selected is pinned (or muted): the actions pin (mute) them
        until("the unpinned order") { names(main) == listOf(service, "Alice", "Bob") }
        longPress(main, row(main, "Alice"))
        settle(main)
        act(main, R.id.pin_dialog)
        longPress(main, row(main, "Alice"))
        tap(main, row(main, "Bob"))
        settle(main)
        act(main, R.id.mute_chat_notifications)
        assertEquals(listOf(true, false), flags(dialogs::getIsPinnedByIds, "Alice", "Bob"))
        assertEquals(listOf(true, true), flags(dialogs::getIsMutedByIds, "Alice", "Bob"))
        // Some selected are muted: the action unmutes them
        until("Alice pinned first") { names(main).first() == "Alice" }
        longPress(main, row(main, "Alice"))
        settle(main)
        assertEquals(app.getString(R.string.context_dialog_unmute_chat_notifications), fragment(main).contextMenu.actionMode!!.menu.findItem(R.id.mute_chat_notifications).title)
        act(main, R.id.mute_chat_notifications)
        assertEquals(listOf(false, true), flags(dialogs::getIsMutedByIds, "Alice", "Bob"))
    }

    @Test
    fun deletingHistoryAfterTheConfirmRemovesADialogOrEmptiesTheServiceDialog() {
        val main = startWithDialogs()
        lastMessage(dialogId(service), "ok")
        // The row shows the last message and its day
        until("the service dialog's last message") { text(main, service, R.id.previewText) == "ok" }
        assertEquals(DateFormat.format("dd.MM.yyyy", java.util.Date()).toString(), text(main, service, R.id.timeText))
        longPress(main, row(main, "Bob"))
        settle(main)
        act(main, R.id.delete_chat_history)
        // Cancelling keeps the dialog
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_NEGATIVE).performClick()
        settle(main)
        assertEquals(setOf(service, "Alice", "Bob"), rows().keys)
        longPress(main, row(main, "Bob"))
        settle(main)
        act(main, R.id.delete_chat_history)
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        settle(main)
        assertEquals(setOf(service, "Alice"), rows().keys)
        until("Bob gone") { names(main) == listOf(service, "Alice") }
        // The service dialog stays, without its messages
        longPress(main, row(main, service))
        settle(main)
        act(main, R.id.delete_chat_history)
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        settle(main)
        assertEquals(setOf(service, "Alice"), rows().keys)
        assertEquals(0, runBlocking { db.settingsDao().getIdsByDialog(dialogId(service)) }.size)
    }

    @Test
    fun theCreateButtonOpensTheAddScreenWithNoInterlocutorAndTheListWithOne() {
        val main = start()
        val nav = main.findNavController(R.id.navHostFragment)
        until("the service dialog") { names(main) == listOf(service) }
        // Only the service's own interlocutor so far
        main.findViewById<View>(R.id.createButton).performClick()
        until("the add screen") { nav.currentDestination!!.id == R.id.addNewInterlocutor }
        nav.popBackStack()
        dialog("Alice", "490154203237511")
        until("Alice") { names(main) == listOf(service, "Alice") }
        main.findViewById<View>(R.id.createButton).performClick()
        until("the interlocutor list") { nav.currentDestination!!.id == R.id.quanozaFragment }
    }

    @Test
    fun aTapOpensTheChat() {
        val main = start()
        val nav = main.findNavController(R.id.navHostFragment)
        until("the service dialog") { names(main) == listOf(service) }
        list(main).getChildAt(0).performClick()
        until("the chat") { nav.currentDestination!!.id == R.id.messagesFragment }
        assertEquals(dialogId(service), nav.currentBackStackEntry!!.arguments!!.getLong("dialogId"))
    }

    @Test
    fun theMenuOpensThePairingScreenAndByDestinationIdTheOthers() {
        val main = start()
        val nav = main.findNavController(R.id.navHostFragment)
        for (item in listOf(R.id.bluetoothParing_Fragment, R.id.aboutFragment)) {
            if (nav.currentDestination!!.id != R.id.dialogsFragment) nav.navigate(R.id.action_bluetoothParingFragment_to_dialogsFragment)
            until("the dialogs screen") { names(main) == listOf(service) }
            shadowOf(main).clickMenuItem(item)
            until("the menu's screen") { nav.currentDestination!!.id == item }
        }
    }
}
