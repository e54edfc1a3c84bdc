/*
 * Checks where the launcher and a notification intent take the app, and which toolbar MainActivity
 * shows there. Each test prepares Bluetooth, the beacon and the stored user through AppStart, then
 * launches or starts MainActivity and reads the current navigation destination. The toolbar()
 * helper requires exactly one of the three toolbars to be visible. The recreate test waits for the
 * dialogs menu to come back after the activity is rebuilt.
 */
package com.norvaria.lookoutmessenger

import android.content.Intent
import android.view.View
import androidx.appcompat.widget.Toolbar
import app.ble.beacon.LookoutBeacon
import app.storage.model.Dialog
import app.storage.model.Interlocutor
import app.storage.model.User
import com.norvaria.lookoutmessenger.AppStart.nav
import com.norvaria.lookoutmessenger.views.activities.main.MainActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [LookoutBeacon.GattShadow::class, LookoutBeacon.ScannerShadow::class])
class StartTest {
    /**
     * Resetting both before and after keeps singletons from an earlier test class out of this one
     * and out of the next.
     */
    @Before @After
    fun reset() = AppStart.reset()

    // The one toolbar shown, and its title where it is the default one
    private fun toolbar(main: MainActivity): String {
        // Exactly one of the three toolbars may be visible; two at once, or none, fails the size
        // check.
        val shown = listOf(R.id.toolbar_default, R.id.toolbar_chat_state, R.id.toolbar_connection_state)
            .filter { main.findViewById<View>(it).visibility == View.VISIBLE }
        assertEquals(1, shown.size)
        val toolbar = main.findViewById<Toolbar>(shown[0])
        // Only the default toolbar's title is compared. The other two are identified by their id
        // name alone.
        return main.resources.getResourceEntryName(shown[0]) + if (shown[0] == R.id.toolbar_default) ": " + toolbar.title else ""
    }

    @Test
    fun launcherOpensMainActivityOnThePairingScreenWhileNoBeaconIsRegistered() {
        AppStart.beaconReady()
        // A user row that names no beacon is not registered
        AppStart.db { it.attachmentDao().insert(User()) }
        val main = AppStart.launch().get()
        assertEquals(R.id.bluetoothParing_Fragment, main.nav.currentDestination!!.id)
        assertEquals("toolbar_default: " + main.getString(R.string.bluetooth_paring_toolbar_title), toolbar(main))
    }

    @Test
    fun aRegisteredUserIsTakenOnToTheDialogs() {
        // register() stores the beacon and a user who points at it, which moves launch past
        // pairing to the dialogs.
        AppStart.register(AppStart.beaconReady())
        val main = AppStart.launch().get()
        assertEquals(R.id.dialogsFragment, main.nav.currentDestination!!.id)
        assertEquals("toolbar_connection_state", toolbar(main))
    }

    @Test
    fun aNotificationsDialogIdOpensThatChat() {
        val beacon = AppStart.register(AppStart.beaconReady())
        val dialog = AppStart.db {
            val interlocutor = it.userDao().insert(Interlocutor(name = "Anna", imei = "300234010753371"))
            it.messageDao().insert(Dialog(beaconId = beacon, interlocutorId = interlocutor))
        }
        val app = RuntimeEnvironment.getApplication()
        // The dialog id is passed under the same extra key that the service puts on its
        // notification intents.
        val main = AppStart.start(Intent(app, MainActivity::class.java).putExtra("MAIN_FOREGROUND_EXTRA_DIALOG_ID", dialog)).get()
        assertEquals(R.id.messagesFragment, main.nav.currentDestination!!.id)
        // The chat screen receives the dialog id as its dialogId navigation argument.
        assertEquals(dialog, main.nav.currentBackStackEntry!!.arguments!!.getLong("dialogId"))
        assertEquals("toolbar_chat_state", toolbar(main))
    }

    @Test
    fun theDialogsKeepTheirToolbarAndMenuWhenTheActivityIsRecreated() {
        AppStart.register(AppStart.beaconReady())
        // recreate() destroys and rebuilds the activity, as a configuration change does, after the
        // first launch has settled.
        val main = AppStart.launch().recreate().get()
        val shown = main.findViewById<Toolbar>(R.id.toolbar_connection_state)
        // The menu item appears only after the new activity has inflated the toolbar menu, so the
        // test waits for it before checking.
        AppStart.idleUntil { shown.menu.findItem(R.id.favoriteMessageFragment) != null }
        assertEquals("toolbar_connection_state", toolbar(main))
        assertNotNull(shown.menu.findItem(R.id.favoriteMessageFragment))
    }
}
