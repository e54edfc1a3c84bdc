/*
 * Robolectric tests for the chat screen of one dialog with Ann, created when the test instance is
 * built. message() writes messages into that dialog: incoming ones as Received and outgoing ones
 * as Success. openChat() reaches the chat by tapping the dialog's row on the dialogs screen, and
 * chat() lets frames run before taking the fragment shown. Rows are addressed by message id, and
 * the checks read both the bound views and the database. settle() advances the main looper frame
 * by frame with short real sleeps, so work finished off the main thread can post its results back.
 */
package com.norvaria.lookoutmessenger.views.fragments.messagesList

import android.content.ClipboardManager
import android.content.Context
import android.os.Looper
import android.text.format.DateFormat
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.RecyclerView
import androidx.room.paging.LimitOffsetDataSource
import app.ble.beacon.LookoutBeacon
import app.list.holder.IncomingMessageViewHolder
import app.list.holder.OutgoingMessageViewHolder
import app.storage.model.Dialog
import app.storage.model.Interlocutor
import app.storage.model.Message
import chat.model.MessageStatus
import com.norvaria.lookoutmessenger.AppStart
import com.norvaria.lookoutmessenger.AppStart.nav
import com.norvaria.lookoutmessenger.AppStart.shown
import com.norvaria.lookoutmessenger.R
import com.norvaria.lookoutmessenger.views.activities.main.MainActivity
import com.norvaria.lookoutmessenger.views.fragments.RegisteredApp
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
import org.robolectric.shadows.ShadowToast
import java.util.Calendar

/** The chat screen, reached from the app's start by a registered user with a stand-in beacon. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [LookoutBeacon.GattShadow::class, LookoutBeacon.ScannerShadow::class])
class MessagesFragmentTest {
    /**
     * The app is declared before dialogId, so it exists when dialogId's initializer writes to the
     * database.
     */
    private val app = RegisteredApp()
    private val looper get() = shadowOf(Looper.getMainLooper())
    /**
     * The dialog sits on the app's current beacon, so it appears on the dialogs screen the app
     * starts on.
     */
    private val dialogId = AppStart.db { db ->
        db.messageDao().insert(Dialog(beaconId = app.beaconId, interlocutorId = db.userDao().insert(Interlocutor(name = "Ann", imei = "222222222222222"))))
    }

    @After
    fun close() = app.close()

    /**
     * Times fall on a fixed month at the top of the hour; day and hour alone order the messages.
     */
    private fun at(day: Int, hour: Int) = Calendar.getInstance().apply { set(2024, Calendar.MARCH, day, hour, 0, 0) }

    private fun message(text: String, createDt: Calendar, incoming: Boolean = true) = AppStart.db {
        it.settingsDao().insert(Message(incoming = incoming, dialogId = dialogId, content = text, createDt = createDt,
            state = if (incoming) MessageStatus.Received else MessageStatus.Success))
    }

    /**
     * Twenty rounds, each advancing the main looper by AppStart.FRAME and then sleeping 5 ms of
     * real time, so the whole call takes at least about 100 ms.
     */
    private fun settle() = repeat(20) { looper.idleFor(AppStart.FRAME); Thread.sleep(5) }

    // The dialog's chat, opened by a tap on its row in the dialogs screen the app starts on
    private fun openChat(): Pair<MainActivity, MessagesFragment> {
        val main = app.activity
        val dialogs = main.findViewById<RecyclerView>(R.id.dialogsList)
        // The row must be bound before it can be clicked; the dialog's id serves as its item id.
        app.until("Ann's dialog") { dialogs.findViewHolderForItemId(dialogId) != null }
        dialogs.findViewHolderForItemId(dialogId)!!.itemView.performClick()
        app.until("the chat") { main.nav.currentDestination?.id == R.id.messagesFragment }
        return main to chat(main)
    }

    private fun chat(main: MainActivity): MessagesFragment {
        settle()
        // The cast throws unless the chat screen is the one shown.
        return main.shown as MessagesFragment
    }

    private fun row(list: RecyclerView, messageId: Long): View = list.findViewHolderForItemId(messageId)!!.itemView

    private fun longPress(list: RecyclerView, messageId: Long) = AppStart.press(list, row(list, messageId), long = true)

    private fun tap(list: RecyclerView, messageId: Long) = AppStart.press(list, row(list, messageId))

    private fun starred(messageId: Long) = AppStart.db { it.settingsDao().getReadFlags(arrayOf(messageId.toString())).single() }

    private fun muted() = AppStart.db { it.messageDao().getIsMutedByIds(arrayOf(dialogId.toString())).single() }

    @Test
    fun showsTheMessagesUnderDayHeadersAndSendsTypedTextAsAQueuedMessage() {
        val first = message("first", at(1, 10))
        val second = message("second", at(1, 11), incoming = false)
        val third = message("third", at(2, 9))
        val (main, chat) = openChat()
        val list = chat.binding.messagesList
        app.until("three rows") { list.childCount == 3 }
        // With messages present, the empty-list group is hidden.
        assertEquals(View.GONE, chat.binding.group.visibility)

        assertEquals("Ann", main.findViewById<TextView>(R.id.chat_dialog_name).text)
        assertEquals("Lookout Pro EPS", main.findViewById<TextView>(R.id.chat_dialog_via_beacon_name).text)
        // Newest at the bottom; a day's earliest message carries that day's header
        val rows = (0 until 3).map { list.findViewHolderForAdapterPosition(it)!! }
        // Adapter position 0 is the newest message, so the ids run from the third message down to
        // the first.
        assertEquals(listOf(third, second, first), rows.map { it.itemId })
        val shown = rows.map {
            // Incoming rows show their text in incomingMsg.content, while outgoing rows show it in
            // outgoingHolder.name.
            if (it is IncomingMessageViewHolder) it.binding.incomingMsg.content.text.toString()
            else (it as OutgoingMessageViewHolder).binding.outgoingHolder.name.text.toString()
        }
        assertEquals(listOf("third", "second", "first"), shown)
        val headers = rows.map {
            val header = if (it is IncomingMessageViewHolder) it.binding.dateHolder else (it as OutgoingMessageViewHolder).binding.dateHolder
            if (header.dateContainer.visibility == View.VISIBLE) header.titleView.text.toString() else null
        }
        // Only each day's earliest row has a header: the third message for day 2, and the first
        // message for day 1, while the second message on day 1 has none.
        assertEquals(listOf(DateFormat.format("dd MMMM yyyy", at(2, 9)).toString(), null,
            DateFormat.format("dd MMMM yyyy", at(1, 10)).toString()), headers)

        // The counter stays hidden up to 41 characters and then shows what is left;
        // the input takes 56 characters and refuses the 57th
        val input = chat.binding.inputHolder.input
        val counter = chat.binding.inputHolder.counter
        input.setText("x".repeat(41))
        settle()
        assertEquals(View.GONE, counter.visibility)
        input.append("x")
        settle()
        // With 42 characters typed the counter shows 56 - 42 = 14.
        assertEquals(listOf(View.VISIBLE, "14"), listOf(counter.visibility, counter.text.toString()))
        input.setText("x".repeat(56))
        input.append("y")
        // The 57th character is refused, so the text stays at exactly 56 characters.
        assertEquals("x".repeat(56), input.text.toString())
        settle()
        // At the 56-character limit the counter shows 0.
        assertEquals("0", counter.text.toString())

        input.setText("Hello there")
        chat.binding.inputHolder.sendButton.performClick()
        // The wait needs both four items and a new row at position 0, not just the count, because
        // row 0 keeps showing the third message until the list rebinds.
        app.until("the sent row") { list.adapter!!.itemCount == 4 && list.findViewHolderForAdapterPosition(0)?.itemId !in listOf(null, third) }
        // The first item of the dialog's paged source is the newest message, the one just sent.
        val newest = AppStart.db { (it.settingsDao().getMessagesFactoryByDialog(dialogId).create() as LimitOffsetDataSource<Message>).loadRange(0, 1) }.single()
        // A sent message is stored as outgoing and queued as NeedToSend, not Success.
        assertEquals(listOf("Hello there", false, MessageStatus.NeedToSend), listOf(newest.content, newest.incoming, newest.state))
        assertEquals(newest.id, list.findViewHolderForAdapterPosition(0)!!.itemId)
        // Sending clears the input.
        assertEquals("", input.text.toString())
    }

    @Test
    fun aLongPressedMessageIsStarredUnstarredAndCopiedThroughTheActionMode() {
        // The padding around the text is kept in storage and trimmed only when copied.
        val first = message("  first words ", at(1, 10))
        val second = message("second", at(1, 11), incoming = false)
        val (main, chat) = openChat()
        val list = chat.binding.messagesList
        app.until("two rows") { list.childCount == 2 }

        longPress(list, first)
        app.until("the action mode") { chat.menuManager.actionMode != null }
        settle()
        var mode = chat.menuManager.actionMode!!
        assertEquals("1", mode.subtitle)
        // An unstarred message is offered the make-favourite title.
        assertEquals(main.getString(R.string.make_msg_favorite), mode.menu.findItem(R.id.star_unstar_msg).title)
        mode.menu.performIdentifierAction(R.id.star_unstar_msg, 0)
        app.until("the star") { starred(first) }
        // Starring closes the action mode and empties the selection.
        assertNull(chat.menuManager.actionMode)
        assertTrue(chat.selectionTracker!!.selection.isEmpty())

        // A starred message offers to unstar
        longPress(list, first)
        // The mode and its title are read inside the wait, because the title changes once the
        // stored star has been read.
        app.until("the unstar offer") { chat.menuManager.actionMode?.menu?.findItem(R.id.star_unstar_msg)?.title == main.getString(R.string.unmake_msg_favorite) }
        chat.menuManager.actionMode!!.menu.performIdentifierAction(R.id.star_unstar_msg, 0)
        app.until("the unstar") { !starred(first) }

        // While a selection is open a tap adds a message; the texts are copied trimmed, one space apart
        longPress(list, first)
        app.until("the action mode") { chat.menuManager.actionMode != null }
        tap(list, second)
        mode = chat.menuManager.actionMode!!
        assertEquals("2", mode.subtitle)
        // The about-message item stays visible with two messages selected.
        assertTrue(mode.menu.findItem(R.id.about_message).isVisible)
        mode.menu.performIdentifierAction(R.id.copy_msg_text, 0)
        val clipboard = main.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        app.until("the clip") { clipboard.primaryClip != null }
        // The two texts are trimmed and joined by one space.
        assertEquals("first words second", clipboard.primaryClip!!.getItemAt(0).text)
        assertEquals(main.getString(R.string.messages_copied_toast), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun theMenusMuteTogglesTheDialogsMutedFlag() {
        val (main, chat) = openChat()
        // No messages yet: the empty-list view shows
        assertEquals(View.VISIBLE, chat.binding.group.visibility)
        val toolbar = main.findViewById<Toolbar>(R.id.toolbar_chat_state)
        app.until("the chat menu") { toolbar.menu.findItem(R.id.mute_chat_notifications) != null }
        // delete_chat_history is present in the chat menu but hidden.
        assertFalse(toolbar.menu.findItem(R.id.delete_chat_history).isVisible)

        toolbar.menu.performIdentifierAction(R.id.mute_chat_notifications, 0)
        app.until("muted") { muted() }
        // The menu is invalidated so that its title is rebuilt from the newly stored muted flag.
        main.invalidateOptionsMenu()
        app.until("the unmute title") { toolbar.menu.findItem(R.id.mute_chat_notifications).title == main.getString(R.string.context_dialog_unmute_chat_notifications) }
        // The same item now clears the flag again.
        toolbar.menu.performIdentifierAction(R.id.mute_chat_notifications, 0)
        app.until("unmuted") { !muted() }
    }

    @Test
    fun openedAtAMessageTheListScrollsToIt() {
        // Sixty messages one minute apart; m6 is far from the newest, too far to be bound when the
        // chat opens.
        val ids = (1..60).map { message("m$it", at(1, 0).apply { add(Calendar.MINUTE, it) }) }
        val target = ids[5]
        val (main, atNewest) = openChat()
        app.until("the newest row") { atNewest.binding.messagesList.findViewHolderForItemId(ids.last()) != null }
        // Opened without a message id, the chat shows the newest rows, not the target.
        assertNull(atNewest.binding.messagesList.findViewHolderForItemId(target))

        // As favourites opens a message
        main.nav.navigate(R.id.messagesFragment, bundleOf("dialogId" to dialogId, "messageId" to target))
        val atTarget = chat(main)
        app.until("the target row") { atTarget.binding.messagesList.findViewHolderForItemId(target) != null }
    }

    @Test
    fun backToTheChatLeavesItsObserversAsTheyWere() {
        val (main, chat) = openChat()
        val model = chat.messageViewModel
        // Observers are counted on the view model's messages and dialog data before the second
        // chat is opened.
        val counts = listOf(AppStart.observers(model.messages), AppStart.observers(model.dialog))
        // Another chat opened over it, as favourites opens one, then Back
        main.nav.navigate(R.id.messagesFragment, bundleOf("dialogId" to dialogId, "messageId" to -1L))
        // The identity check shows that a different fragment instance now holds the screen.
        app.until("the other chat") { chat(main) !== chat }
        main.onBackPressedDispatcher.onBackPressed()
        // Back must restore the same fragment with its view created again.
        app.until("the first chat again") { chat(main) === chat && chat.view != null }
        // Equal counts show that recreating the view did not stack new observers on the old ones.
        assertEquals(counts, listOf(AppStart.observers(model.messages), AppStart.observers(model.dialog)))
    }
}
