/*
 * Runs MainForegroundService's 30 s routine under Robolectric against the beacon from
 * beaconReady(), for a user who has registered and has a dialog with Ann. openApp() launches the
 * app to the dialogs screen and builds the service from the start intent that screen sent. Each
 * further routine runs when nextRoutine() moves the main looper's clock by 30 s. The tests queue
 * messages in the database or hold boxes on the beacon, then wait on the dialog rows, the beacon's
 * received boxes, broadcasts and notifications. Each test destroys the service and the activity
 * and resets the singletons.
 */
package com.norvaria.lookoutmessenger.services

import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.os.Looper
import androidx.room.paging.LimitOffsetDataSource
import app.ble.beacon.LookoutBeacon
import app.bluetooth.BluetoothLeControlPanel
import app.bluetooth.message.MessageContent
import app.bluetooth.message.MessageHeader
import app.bluetooth.message.PathPackage
import app.bluetooth.service.BoxPacker
import app.bluetooth.state.BeaconType
import app.bluetooth.state.ConnectionState
import app.chat.messages.DialogRepresentation
import app.repository.DialogRepository
import app.storage.model.Dialog
import app.storage.model.Interlocutor
import app.storage.model.Message
import chat.model.MessageStatus
import com.norvaria.lookoutmessenger.AppStart
import com.norvaria.lookoutmessenger.AppStart.nav
import com.norvaria.lookoutmessenger.R
import com.norvaria.lookoutmessenger.views.activities.main.MainActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.android.controller.ServiceController
import org.robolectric.annotation.Config
import timber.log.Timber
import java.time.Duration

/** The service's 30 s routine as the app runs it, against the stand-in beacon, for a registered user. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [LookoutBeacon.GattShadow::class, LookoutBeacon.ScannerShadow::class])
class MainForegroundServiceTest {
    private val context = RuntimeEnvironment.getApplication()
    // The new-message notifications (channel "second"), beside the service's own
    private val notifications get() = shadowOf(context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
        .allNotifications.filter { it.channelId == "second" }
    /**
     * Ann's IMEI belongs to a stored interlocutor. The stranger's IMEI matches none, so a message
     * from it creates a new interlocutor and dialog.
     */
    private val annImei = "490154203237518"
    private val strangerImei = "300234010111111"
    private lateinit var beacon: LookoutBeacon
    private lateinit var main: ActivityController<MainActivity>
    private lateinit var service: ServiceController<MainForegroundService>
    private var ann = 0L

    @Before
    fun registeredUserWithBeacon() {
        AppStart.reset()
        beacon = AppStart.beaconReady()
        val beaconId = AppStart.register(beacon)
        // The service dialog is created before Ann's dialog. The lambda returns the id of Ann's
        // dialog, the last expression.
        ann = AppStart.db { db ->
            // The service dialog, as the dialogs screen makes it on the first run
            DialogRepository.getInstance(db.messageDao(), db.settingsDao(), db.dialogDao(), db.userDao(),
                db.attachmentDao(), context.resources).insertNewServiceDialog2()
            db.messageDao().insert(Dialog(beaconId = beaconId, interlocutorId = db.userDao().insert(Interlocutor(name = "Ann", imei = annImei))))
        }
    }

    @After
    fun reset() {
        // The service goes down first, then the activity, so the service does not outlive the
        // screens it reports to before reset() clears the singletons.
        service.destroy()
        main.destroy()
        AppStart.reset()
    }

    // The app opens on the dialogs screen, which starts the service
    private fun openApp() {
        main = AppStart.launch()
        AppStart.until("the dialogs screen") { main.get().nav.currentDestination?.id == R.id.dialogsFragment }
        // Robolectric records a started service instead of running it. The test checks that the
        // intent names MainForegroundService and then creates the service from it.
        val started = shadowOf(context).nextStartedService
        assertEquals(MainForegroundService::class.java.name, started.component!!.className)
        service = Robolectric.buildService(MainForegroundService::class.java, started).create().startCommand(0, 1)
    }

    /**
     * Moving the main looper's clock by 30 s brings the service's next routine due.
     */
    private fun nextRoutine() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30))

    // The dialogs screen's rows: each dialog of the current beacon with its last message
    private fun dialogs(): List<DialogRepresentation> = AppStart.db { db ->
        @Suppress("UNCHECKED_CAST")
        (db.messageDao().getDialogListItems().create() as LimitOffsetDataSource<DialogRepresentation>).loadRange(0, 50)
    }

    /**
     * single() fails unless exactly one row has the id.
     */
    private fun dialog(id: Long) = dialogs().single { it.dialog_id == id }

    /**
     * The packages go into one box through the same BoxPacker the beacon side unpacks with.
     */
    private fun box(vararg paths: PathPackage) = BoxPacker.packIntoBox2(paths.toList())

    /**
     * A service package has no IMEI. A package from another beacon carries the sender's IMEI, and
     * its header length equals the text length.
     */
    private fun fromService(text: String) =
        PathPackage(MessageHeader(false, listOf(BeaconType.Service), null, text.length), MessageContent(listOf(text)))

    private fun from(imei: String, text: String) =
        PathPackage(MessageHeader(false, listOf(BeaconType.AnotherBeacon), imei, text.length), MessageContent(listOf(text)))

    private fun notification(text: String) =
        notifications.single { it.extras.getCharSequence(Notification.EXTRA_TEXT) == text }

    @Test
    fun queuedMessageIsSentInABoxUnderItsImeiThenConfirmed() {
        AppStart.db { db ->
            // As the chat screen queues a typed message
            db.messageDao().updateLastMessage(ann, db.settingsDao().insert(Message(0, false, ann, "Hi!")))
        }
        // A routine that finds a link search under way only resets the link state; the next one sends
        val panel = BluetoothLeControlPanel.getInstance()
        // Setting Searching before the service starts means the first routine meets a search
        // already under way.
        panel.connectionState.value = ConnectionState.Searching
        openApp()
        AppStart.until("the link state to reset") { panel.connectionState.value == ConnectionState.Disconnected }
        // The first routine sends nothing: the beacon has received no box.
        assertTrue(beacon.received().isEmpty())
        nextRoutine()
        AppStart.until("the message to be sending") { dialog(ann).messageState == MessageStatus.Sending }
        // The unpacked box must hold exactly one package: Ann's IMEI, length 3 for "Hi!", and the
        // text.
        assertEquals(
            listOf(PathPackage(MessageHeader(false, listOf(BeaconType.AnotherBeacon), annImei, 3), MessageContent(listOf("Hi!")))),
            BoxPacker.unpackOutOfBox2(beacon.received().single())
        )
        // transmit() must report that the beacon sent the box it held, which lets the next routine
        // see the message as sent.
        assertTrue(beacon.transmit())
        nextRoutine()
        AppStart.until("the message to be sent") { dialog(ann).messageState == MessageStatus.Success }
        // Confirming the message does not send it again: the beacon still holds the one box.
        assertEquals(1, beacon.received().size)
    }

    @Test
    fun heldBoxesBecomeReceivedMessagesWithNotificationsWhileTheAppIsNotOnScreen() {
        // One box a routine; one message each, as Robolectric hands one ordered broadcast at a time to a receiver
        beacon.hold(box(fromService("ok")))
        beacon.hold(box(from(strangerImei, "hi")))
        openApp()
        // Pausing and stopping takes the app off screen, which is when the service posts
        // notifications.
        main.pause().stop()
        AppStart.until("a notification") { notifications.size == 1 }
        nextRoutine()
        AppStart.until("two notifications") { notifications.size == 2 }
        // The messages went out to the app's own receiver only
        assertEquals(setOf(context.packageName), shadowOf(context).broadcastIntents
            .filter { it.action == "com.norvaria.lookoutmessenger.IS_APP_OPEN" }.map { it.`package` }.toSet())

        val rows = dialogs()
        val service = rows.single { it.isService }
        // The "ok" box lands in the service dialog as an incoming, Received message.
        assertEquals(listOf("ok", MessageStatus.Received, true), listOf(service.content, service.messageState, service.incoming))
        // An unknown IMEI gets its interlocutor, named by the IMEI, and a dialog
        val stranger = rows.single { it.interlocutorImei == strangerImei }
        assertEquals(listOf(strangerImei, "hi", MessageStatus.Received), listOf(stranger.name, stranger.content, stranger.messageState))

        // Each notification's title names its dialog, using the service chat's name string for the
        // service dialog. Its content intent carries that dialog's id under the extra MainActivity
        // reads.
        for ((text, row, title) in listOf(Triple("ok", service, context.getString(R.string.service_chat_name)), Triple("hi", stranger, strangerImei))) {
            val shown = notification(text)
            assertEquals("Новое сообщение от $title", shown.extras.getCharSequence(Notification.EXTRA_TITLE))
            assertEquals(row.dialog_id, shadowOf(shown.contentIntent).savedIntent.getLongExtra("MAIN_FOREGROUND_EXTRA_DIALOG_ID", -1))
        }
        // Mark as read: that message only, and its notification goes
        notification("hi").actions.single().actionIntent.send()
        AppStart.until("the message to be read") { dialog(stranger.dialog_id).isRead == true }
        AppStart.until("its notification to go") { notifications.size == 1 }
        // Only the stranger's message was marked read; the service message is still unread.
        assertEquals(false, dialog(service.dialog_id).isRead)
        // A tap opens that chat
        val opened = AppStart.start(shadowOf(notification("ok").contentIntent).savedIntent).get()
        AppStart.until("the chat") { opened.nav.currentDestination?.id == R.id.messagesFragment }
        assertEquals(service.dialog_id, opened.nav.currentBackStackEntry!!.arguments!!.getLong("dialogId"))
    }

    @Test
    fun aRoutineWithNoStoredBeaconFindsNoDeviceAndDoesNotCrash() {
        val crashes = mutableListOf<Throwable>()
        val logged = mutableListOf<String>()
        // The tree collects every log message, so the test can tell where the service's routine
        // has got to.
        val log = object : Timber.Tree() {
            override fun log(priority: Int, tag: String?, message: String, t: Throwable?) { synchronized(logged) { logged += message } }
        }
        val handler = Thread.getDefaultUncaughtExceptionHandler()
        Timber.plant(log)
        try {
            openApp()
            // The first routine, still with the beacon, ends before the next one starts
            AppStart.until("the first routine to end") { synchronized(logged) { logged.any { it.startsWith("checkIfNewMessageAndLoadIt() - 118") } } }
            // No beacon stored for the user any more; a crash off the main thread reaches the default handler
            AppStart.db { it.attachmentDao().update(it.attachmentDao().getUser()!!.apply { lastConnectedBeaconId = null }) }
            // A crash on the service's worker thread would reach the default handler and be
            // collected here instead of ending the run.
            Thread.setDefaultUncaughtExceptionHandler { _, e -> synchronized(crashes) { crashes += e } }
            nextRoutine()
            AppStart.until("the routine to end") {
                // The wait ends on a crash or on the service logging that it found no device,
                // whichever comes first.
                synchronized(crashes) { crashes.isNotEmpty() } || synchronized(logged) { "Service Device == null" in logged }
            }
            assertEquals(emptyList<Throwable>(), crashes)
        } finally {
            Timber.uproot(log)
            Thread.setDefaultUncaughtExceptionHandler(handler)
        }
    }

    @Test
    fun noNotificationForAMutedDialogOrWhileTheAppIsOnScreen() {
        // Ann's dialog is muted before the app starts, so the service reads the flag when her
        // message arrives.
        AppStart.db { it.messageDao().setMutedForIds(arrayOf(ann.toString()), true) }
        // Both packages go into one box, so a single routine delivers both messages.
        beacon.hold(box(from(annImei, "muted"), from(strangerImei, "loud")))
        openApp()
        main.pause().stop()
        AppStart.until("a notification") { notifications.isNotEmpty() }
        // A muted dialog still stores its message; only the notification is skipped.
        assertEquals("muted", dialog(ann).content)
        // single() throws unless exactly one notification shows "loud", so this line is itself the
        // check.
        notification("loud")

        // Back on screen
        main.restart().resume()
        beacon.hold(box(from(strangerImei, "seen")))
        nextRoutine()
        // Waiting for the broadcast that carries "seen" shows the routine has handed the message
        // to the app.
        AppStart.until("the broadcast") { shadowOf(context).broadcastIntents.any { it.getStringExtra("MAIN_FOREGROUND_EXTRA_MESSAGE_CONTENT") == "seen" } }
        // One more idle lets anything posted after the broadcast run before notifications are
        // counted.
        shadowOf(Looper.getMainLooper()).idle()
        // Only the earlier "loud" notification remains: a message that arrives while the app is on
        // screen gets no notification.
        assertEquals(1, notifications.size)
    }
}
