/*
 * Runs the Room queries that the app's jobs and screens read against the real AppDatabase under
 * Robolectric. Helpers insert beacons, interlocutors, dialogs and messages through the DAOs and
 * make each new message its dialog's last one. Paged queries are read by creating their data
 * source and loading the first 50 rows off the main thread. The tests check user registration, the
 * dialog list's order and its filtering by the user's last connected beacon, per-dialog message
 * order, the starred list, and how the outgoing queue is cut at the box limit.
 */
package app.dao

import androidx.room.paging.LimitOffsetDataSource
import app.chat.messages.FavoriteMessage
import app.bluetooth.BluetoothLeControlPanel
import app.repository.BluetoothDeviceRepository
import app.repository.DialogRepository
import app.repository.MainServiceRepository
import app.storage.model.BluetoothDevice2
import app.storage.model.Dialog
import app.storage.model.Interlocutor
import app.storage.model.Message
import app.storage.model.User
import chat.model.MessageStatus
import com.norvaria.lookoutmessenger.AppStart
import com.norvaria.lookoutmessenger.data_sources.database.AppDatabase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.util.Calendar

/** The queries the jobs rest on, through the database and repositories as the app builds them. */
@RunWith(RobolectricTestRunner::class)
class DaoQueriesTest {
    private val context = RuntimeEnvironment.getApplication()
    /**
     * JUnit builds a new instance for every test, so each test gets the database from getDatabase
     * after the previous test's reset() has cleared the singleton.
     */
    private val db = AppDatabase.getDatabase(context)

    // The database and the repositories (which keep the DAOs of the first database they saw) go with the test
    @After
    fun reset() = AppStart.reset()

    /**
     * Messages take a Calendar, and fixed millisecond values make their relative order explicit:
     * 1000 sorts before 2000.
     */
    private fun at(millis: Long) = Calendar.getInstance().apply { timeInMillis = millis }

    // Pages load off the main thread, as the paged lists load them
    @Suppress("UNCHECKED_CAST")
    private suspend fun <T> rows(factory: androidx.paging.DataSource.Factory<Int, T>) = withContext(Dispatchers.IO) {
        (factory.create() as LimitOffsetDataSource<T>).loadRange(0, 50)
    }

    /**
     * The beacon row goes in through dialogDao(), which is the DAO these tests use for
     * BluetoothDevice2. The IMEI is a fixed prefix plus the MAC, so "1" and "2" give distinct
     * 15-character values.
     */
    private suspend fun beacon(mac: String) =
        db.dialogDao().insert(BluetoothDevice2(name = mac, macAddress = mac, iridiumImei = "30000000000000$mac"))

    /**
     * The interlocutor is stored through userDao() and the dialog through messageDao(). The
     * dialog's id is returned for the message helpers.
     */
    private suspend fun dialog(beaconId: Long, name: String, imei: String, pinned: Boolean = false): Long {
        val interlocutorId = db.userDao().insert(Interlocutor(name = name, imei = imei))
        return db.messageDao().insert(Dialog(beaconId = beaconId, interlocutorId = interlocutorId, isPinned = pinned))
    }

    // A message as the chat and the service store it: inserted, then made the dialog's last one
    private suspend fun message(dialogId: Long, text: String, millis: Long,
                                state: MessageStatus = MessageStatus.NeedToSend, incoming: Boolean = false): Long {
        val id = db.settingsDao().insert(Message(incoming = incoming, dialogId = dialogId, content = text, createDt = at(millis), state = state))
        // Whichever message was inserted last for a dialog becomes its last message, so a test's
        // call order decides what the dialog list shows.
        db.messageDao().updateLastMessage(dialogId, id)
        return id
    }

    @Test
    fun userRegistrationKeepsOneRowWithTheLastBeacon() = runBlocking {
        val users = db.attachmentDao()
        // A fresh database holds no user, so the count is zero and getUser() gives null.
        assertEquals(0L, users.getUserCount())
        assertNull(users.getUser())
        val first = beacon("1")
        val second = beacon("2")
        // As the pairing screen stores the user after connecting a beacon
        val repository = BluetoothDeviceRepository.getInstance(db.dialogDao(), BluetoothLeControlPanel.getInstance(),
            users, context.resources)
        // updateUser records the given beacon as the last connected one.
        repository.updateUser(first)
        assertEquals(first, users.getUser()!!.lastConnectedBeaconId)
        repository.updateUser(second)
        // After two updates and addUserIfItNotExist there must still be one row, and it must keep
        // the second beacon.
        repository.addUserIfItNotExist()
        assertEquals(1L, users.getUserCount())
        assertEquals(second, users.getUser()!!.lastConnectedBeaconId)
    }

    @Test
    fun dialogsMessagesAndStarsOfTheLastConnectedBeacon() = runBlocking {
        val current = beacon("1")
        val other = beacon("2")
        // The dialog list and the starred list are scoped to this user's lastConnectedBeaconId, so
        // dialogs of the other beacon must not appear.
        db.attachmentDao().insert(User(lastConnectedBeaconId = current))
        // The service dialog as the dialogs screen makes it on first run, then unpinned
        DialogRepository.getInstance(db.messageDao(), db.settingsDao(), db.dialogDao(), db.userDao(),
            db.attachmentDao(), context.resources).insertNewServiceDialog2()
        val service = db.messageDao().findServiceChatId(current)!!
        // updatePinnedById takes ids as strings.
        db.messageDao().updatePinnedById(arrayOf(service.toString()), false)
        val pinned = dialog(current, "Pinned", "111111111111111", pinned = true)
        val newest = dialog(current, "Newest", "222222222222222")
        val older = dialog(current, "Older", "333333333333333")
        val elsewhere = dialog(other, "Elsewhere", "444444444444444")
        message(pinned, "p", 1000)
        val first = message(older, "o1", 1500, MessageStatus.Received, incoming = true)
        val second = message(older, "o2", 2000)
        message(newest, "n", 3000)
        val foreign = message(elsewhere, "e", 4000)

        // The expected order is the pinned dialog first, then the service dialog (which has no
        // message), then the other dialogs by latest message time: newest at 3000, then older at
        // 2000. The elsewhere dialog belongs to the other beacon and is left out.
        assertEquals(listOf(pinned, service, newest, older), rows(db.messageDao().getDialogListItems()).map { it.dialog_id })
        // Messages of one dialog come newest first: second at 2000, then first at 1500.
        assertEquals(listOf(second, first), rows(db.settingsDao().getMessagesFactoryByDialog(older)).map { it.id })

        // setReadStatus is what puts messages into getStarredMessageItems here. Three are set and
        // second is unset again. Foreign belongs to the other beacon, so only first remains,
        // carrying its interlocutor's name.
        db.settingsDao().setReadStatus(arrayOf(first, second, foreign).map { it.toString() }.toTypedArray(), true)
        db.settingsDao().setReadStatus(arrayOf(second.toString()), false)
        val starred: List<FavoriteMessage> = rows(db.messageDao().getStarredMessageItems())
        assertEquals(listOf(first), starred.map { it.messageId })
        assertEquals("Older", starred.single().interlocutorName)
    }

    @Test
    fun outgoingQueueStopsAtTheBoxLimitAndDrainsAsMessagesAreSent() = runBlocking {
        val current = beacon("1")
        db.attachmentDao().insert(User(lastConnectedBeaconId = current))
        val chat = dialog(current, "Ann", "555555555555555")
        // This incoming message is already Received, so the outgoing queue must skip it.
        message(chat, "incoming", 500, MessageStatus.Received, incoming = true)
        val a = message(chat, "a".repeat(30), 1000)
        val b = message(chat, "b".repeat(30), 2000)
        val c = message(chat, "c".repeat(10), 3000)
        val service = MainServiceRepository.create(db.settingsDao(), db.dialogDao(), db.attachmentDao(), db.messageDao(), db.userDao())

        // The running totals are 30 for a and 60 for b. Adding c would make 70, which passes the
        // box limit, so c stays out of this box.
        val box = service.findLimitedMessagesToPackow()
        assertEquals(listOf(a, b), box.map { it.messageId })
        assertEquals(listOf(30, 60), box.map { it.totalSymbols })
        // Each queued entry carries the IMEI of its dialog's interlocutor.
        assertEquals("555555555555555", box.first().imei)

        // Once the boxed messages are marked Sending they leave the queue, and the next call
        // starts a new box that holds only c.
        service.updateMessagesStatus(box, MessageStatus.Sending, Calendar.getInstance(), saveLastSentBeaconResponseDate = true)
        assertEquals(listOf(c), service.findLimitedMessagesToPackow().map { it.messageId })
    }

    @Test
    fun messagesQueuedAtTheSameMomentEachTakeTheirPlaceInTheRunningTotal() = runBlocking {
        val current = beacon("1")
        db.attachmentDao().insert(User(lastConnectedBeaconId = current))
        val chat = dialog(current, "Ann", "555555555555555")
        // All three messages share createDt 1000. Each must still be counted once: a gives 20, b
        // gives 50, and c would give 70, past the limit.
        val a = message(chat, "a".repeat(20), 1000)
        val b = message(chat, "b".repeat(30), 1000)
        message(chat, "c".repeat(20), 1000)
        val service = MainServiceRepository.create(db.settingsDao(), db.dialogDao(), db.attachmentDao(), db.messageDao(), db.userDao())

        val box = service.findLimitedMessagesToPackow()
        assertEquals(listOf(a, b), box.map { it.messageId })
        assertEquals(listOf(20, 50), box.map { it.totalSymbols })
    }
}
