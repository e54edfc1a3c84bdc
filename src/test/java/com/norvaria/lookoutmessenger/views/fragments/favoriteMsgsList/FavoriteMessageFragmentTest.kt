/*
 * Robolectric tests for the favourites screen, which lists starred messages across dialogs. Before
 * each test, two dialogs (Ann and Bob) get three incoming messages on a fixed day, and two of them
 * are starred through setReadStatus. The ids of the starred messages are kept in fields for the
 * checks. Each test opens favourites from the dialogs screen's menu and waits for the starred
 * rows. Rows are then found by message id through findViewHolderForItemId, which relies on the
 * adapter exposing message ids as item ids.
 */
package com.norvaria.lookoutmessenger.views.fragments.favoriteMsgsList

import android.content.ClipboardManager
import android.content.Context
import android.text.format.DateFormat
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.ble.beacon.LookoutBeacon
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
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import java.util.Calendar

/** The favourites screen, opened from the dialogs menu after a registered user's start with the stand-in beacon. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [LookoutBeacon.GattShadow::class, LookoutBeacon.ScannerShadow::class])
class FavoriteMessageFragmentTest {
    /**
     * A fresh app per test, since JUnit creates a new instance for every test method.
     */
    private val app = RegisteredApp()
    private var annDialog = 0L
    private var bobDialog = 0L
    private var annStarred = 0L
    private var bobStarred = 0L

    /**
     * All times fall on one fixed day at hour:05, so the hour alone orders the messages: 10 for
     * Ann, 11 for her unstarred message, 12 for Bob.
     */
    private fun at(hour: Int) = Calendar.getInstance().apply { set(2024, Calendar.MARCH, 1, hour, 5, 0) }

    @Before
    fun starsInTwoDialogs() {
        AppStart.db { db ->
            annDialog = db.messageDao().insert(Dialog(beaconId = app.beaconId, interlocutorId = db.userDao().insert(Interlocutor(name = "Ann", imei = "222222222222222"))))
            bobDialog = db.messageDao().insert(Dialog(beaconId = app.beaconId, interlocutorId = db.userDao().insert(Interlocutor(name = "Bob", imei = "333333333333333"))))
            // The padding spaces are kept in storage; the copy test expects them trimmed away.
            annStarred = db.settingsDao().insert(Message(incoming = true, dialogId = annDialog, content = " hello from Ann ", createDt = at(10), state = MessageStatus.Received))
            // This message is never starred, so it must not be listed, which is why two rows and
            // not three are expected.
            db.settingsDao().insert(Message(incoming = true, dialogId = annDialog, content = "not starred", createDt = at(11), state = MessageStatus.Received))
            bobStarred = db.settingsDao().insert(Message(incoming = true, dialogId = bobDialog, content = "Bob here", createDt = at(12), state = MessageStatus.Received))
            // Starred as the chat screen stars them
            db.settingsDao().setReadStatus(arrayOf(annStarred.toString(), bobStarred.toString()), true)
        }
    }

    @After
    fun close() = app.close()

    // From the dialogs screen the app starts on, favourites from its menu
    private fun openFavourites(): Pair<MainActivity, RecyclerView> {
        val main = app.activity
        shadowOf(main).clickMenuItem(R.id.favoriteMessageFragment)
        // The nullable lookup lets the wait poll before the favourites list is inflated; it ends
        // once both starred rows are laid out.
        app.until("two starred rows") { main.findViewById<RecyclerView?>(R.id.favoriteMessagesList)?.childCount == 2 }
        return main to main.findViewById(R.id.favoriteMessagesList)
    }

    private fun favourites(main: MainActivity) = main.shown as FavoriteMessageFragment

    /**
     * Only laid-out children are read, in their on-screen order.
     */
    private fun ids(list: RecyclerView) = (0 until list.childCount).map { list.getChildViewHolder(list.getChildAt(it)).itemId }

    /**
     * The !! throws if the message's row is not currently bound.
     */
    private fun row(list: RecyclerView, messageId: Long) = list.findViewHolderForItemId(messageId)!!.itemView

    private fun longPress(list: RecyclerView, messageId: Long) = AppStart.press(list, row(list, messageId), long = true)

    private fun tap(list: RecyclerView, messageId: Long) = AppStart.press(list, row(list, messageId))

    /**
     * The star is read back through getReadFlags; single() throws unless exactly one flag is
     * returned.
     */
    private fun starred(messageId: Long) = AppStart.db { it.settingsDao().getReadFlags(arrayOf(messageId.toString())).single() }

    @Test
    fun bothDialogsStarsAreListedAndATapOpensThatChatAtTheMessage() {
        val (main, list) = openFavourites()
        // Newest first, each row naming its interlocutor
        assertEquals(listOf(bobStarred, annStarred), ids(list))
        val names = (0 until 2).map { list.getChildAt(it).findViewById<TextView>(R.id.favoriteNames).text.toString() }
        // Each row's name text is the arrow pattern filled with the interlocutor's name and the
        // user_petition string.
        assertEquals(listOf("Bob", "Ann").map { app.app.getString(R.string.arrow_sign_pattern_double, it, app.app.getString(R.string.user_petition)) }, names)

        list.findViewHolderForItemId(annStarred)!!.itemView.performClick()
        app.until("the chat") { main.nav.currentDestination?.id == R.id.messagesFragment }
        val arguments = main.nav.currentBackStackEntry!!.arguments!!
        // A tap passes both the dialog and the message, so the chat can open at that message.
        assertEquals(listOf(annDialog, annStarred), listOf(arguments.getLong("dialogId"), arguments.getLong("messageId")))
    }

    @Test
    fun starsPastTheFirstPageShowOnceScrolledTo() {
        val older = AppStart.db { db ->
            (1..80).map { n -> db.settingsDao().insert(Message(incoming = true, dialogId = annDialog, content = "old $n", createDt = at(9).apply { add(Calendar.MINUTE, -n) }, state = MessageStatus.Received)) }
                .also { db.settingsDao().setReadStatus(it.map(Long::toString).toTypedArray(), true) }
        }
        shadowOf(app.activity).clickMenuItem(R.id.favoriteMessageFragment)
        // 82 is the 80 older stars plus the two from setup.
        app.until("all the stars") { app.activity.findViewById<RecyclerView?>(R.id.favoriteMessagesList)?.adapter?.itemCount == 82 }
        val list = app.activity.findViewById<RecyclerView>(R.id.favoriteMessagesList)
        // Position 81 is the last, the oldest star, which comes with a later page.
        list.scrollToPosition(81)
        app.until("the oldest star") { list.findViewHolderForItemId(older.last()) != null }
    }

    @Test
    fun aSelectionIsCopiedSpaceJoinedAndUnstarredOffTheList() {
        val (main, list) = openFavourites()
        // The menu helper is read once and its actionMode is checked again after each step.
        val menuHelper = favourites(main).menuHelper
        longPress(list, bobStarred)
        app.until("the action mode") { menuHelper.actionMode != null }
        tap(list, annStarred)
        // The subtitle counts the selected messages: Bob's from the long press and Ann's from the
        // tap.
        assertEquals("2", menuHelper.actionMode!!.subtitle)
        menuHelper.actionMode!!.menu.performIdentifierAction(R.id.copy_msg_text, 0)
        val clipboard = main.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        app.until("the clip") { clipboard.primaryClip != null }
        // Each copied line is "[day.month, hour:minute] name-imei: text", using the message's own
        // time and the sender's name and imei.
        val line = { hour: Int, sender: String, text: String -> "[${DateFormat.format("dd.MM, HH:mm", at(hour))}] $sender: $text" }
        // Ann's older message comes first and Bob's second, one space apart, and Ann's text is
        // trimmed, although the list shows Bob first.
        assertEquals(line(10, "Ann-222222222222222", "hello from Ann") + " " + line(12, "Bob-333333333333333", "Bob here"),
            clipboard.primaryClip!!.getItemAt(0).text.toString())
        assertEquals(main.getString(R.string.messages_copied_toast), ShadowToast.getTextOfLatestToast())

        // Unstarring leaves the list and clears the star in the database
        app.until("the selection closed") { menuHelper.actionMode == null }
        longPress(list, annStarred)
        app.until("the action mode") { menuHelper.actionMode != null }
        menuHelper.actionMode!!.menu.performIdentifierAction(R.id.star_unstar_favorite_msg, 0)
        app.until("Ann's star gone") { ids(list) == listOf(bobStarred) }
        // Only Ann's star is cleared in the database; Bob's stays set.
        assertEquals(listOf(false, true), listOf(starred(annStarred), starred(bobStarred)))
    }

    @Test
    fun backFromAChatTheListKeepsOneObserver() {
        val (main, list) = openFavourites()
        val messages = favourites(main).favoriteMessageViewModel.messages
        // The count of observers on the messages data is taken before the chat is opened.
        val observers = AppStart.observers(messages)
        tap(list, annStarred)
        app.until("the chat") { main.nav.currentDestination?.id == R.id.messagesFragment }
        main.onBackPressedDispatcher.onBackPressed()
        app.until("the favourites again") { main.findViewById<RecyclerView?>(R.id.favoriteMessagesList)?.childCount == 2 }
        // After Back the list must have the same observer count, not one more for the recreated
        // view.
        assertEquals(observers, AppStart.observers(messages))
    }
}
