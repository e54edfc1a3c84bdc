/*
 * Drives the interlocutor list under Robolectric with the beacon's GATT and scanner shadowed. Each
 * test fills the store through RegisteredApp, clicks rows, and waits with until for the
 * navigation, toast or adapter count to settle before asserting. Row 0 leads to adding an
 * interlocutor, so interlocutor rows start at 1.
 */
package com.norvaria.lookoutmessenger.views.fragments.quanozaListing

import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import app.ble.beacon.LookoutBeacon
import app.quanoza.list.QuanozaListingViewModel
import com.norvaria.lookoutmessenger.AppStart
import com.norvaria.lookoutmessenger.R
import com.norvaria.lookoutmessenger.views.fragments.RegisteredApp
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [LookoutBeacon.GattShadow::class, LookoutBeacon.ScannerShadow::class])
class QuanozaListingFragmentTest {
    /**
     * JUnit builds a new test instance for each test, so each test gets its own app, which the
     * After method closes.
     */
    private val app = RegisteredApp()

    @After
    fun close() = app.close()

    @Test
    fun choosingAnInterlocutorOpensOrCreatesItsDialogButNotWithOnesOwnBeacon() {
        app.interlocutor("Carol", "300234010753373")
        app.interlocutor("Me", app.beacon.imei)
        // Two interlocutors give three adapter rows, which is why the later waits check for
        // itemCount 3.
        var list = app.list(2)
        assertEquals(listOf("Carol", "Me"), (1..2).map { AppStart.row(list, it).findViewById<TextView>(R.id.interlocutorName).text.toString() })

        AppStart.row(list, 2).performClick()
        app.until { ShadowToast.getLatestToast() != null }
        assertEquals(app.activity.getString(R.string.canot_create_dialog_with_myself), ShadowToast.getTextOfLatestToast())
        assertEquals(R.id.quanozaFragment, app.nav.currentDestination!!.id)
        // A null second in what stored returns shows that no dialog was made for one's own IMEI.
        assertNull(app.stored(app.beacon.imei).second)

        // The first choice creates the dialog, the next opens the same one
        repeat(2) {
            AppStart.row(list, 1).performClick()
            app.until { app.nav.currentDestination?.id == R.id.messagesFragment }
            assertEquals(app.stored("300234010753373").second!!.id, app.nav.currentBackStackEntry!!.arguments!!.getLong("dialogId"))
            app.nav.popBackStack()
            // After popping back, the list's view is new, so the RecyclerView is fetched again
            // before the next click.
            list = app.open(R.id.quanozaFragment).requireView() as RecyclerView
            app.until { list.adapter!!.itemCount == 3 }
        }

        AppStart.row(list, 0).performClick()
        app.until { app.nav.currentDestination?.id == R.id.addNewInterlocutor }
    }

    @Test
    fun backFromAChatTheListKeepsOneObserver() {
        app.interlocutor("Carol", "300234010753373")
        var list = app.list(1)
        val quanoza = ViewModelProvider(app.open(R.id.quanozaFragment))[QuanozaListingViewModel::class.java].getQuanoza()
        val observers = AppStart.observers(quanoza)
        AppStart.row(list, 1).performClick()
        app.until { app.nav.currentDestination?.id == R.id.messagesFragment }
        app.activity.onBackPressedDispatcher.onBackPressed()
        list = app.open(R.id.quanozaFragment).requireView() as RecyclerView
        app.until { list.adapter!!.itemCount == 2 }
        // Equal counts show that re-creating the list view after the chat did not add a second
        // observer.
        assertEquals(observers, AppStart.observers(quanoza))
    }
}
