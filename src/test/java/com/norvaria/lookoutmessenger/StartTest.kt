package com.norvaria.lookoutmessenger

import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.navigation.findNavController
import app.ble.beacon.LookoutBeacon
import com.norvaria.lookoutmessenger.views.activities.main.MainActivity
import com.norvaria.lookoutmessenger.views.activities.splashScreen.SplashScreen
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [LookoutBeacon.GattShadow::class, LookoutBeacon.ScannerShadow::class])
class StartTest {
    @Test
    fun launcherOpensMainActivityOnThePairingScreen() {
        val launch = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
        val splash = Robolectric.buildActivity(SplashScreen::class.java, launch).setup().get()
        val next = shadowOf(splash).nextStartedActivity
        assertEquals(MainActivity::class.java.name, next.component!!.className)
        assertTrue(splash.isFinishing)

        val main = Robolectric.buildActivity(MainActivity::class.java, next).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(R.id.bluetoothParing_Fragment, main.findNavController(R.id.navHostFragment).currentDestination!!.id)
        val toolbar = main.findViewById<Toolbar>(R.id.toolbar_default)
        assertEquals(View.VISIBLE, toolbar.visibility)
        assertEquals(main.getString(R.string.bluetooth_paring_toolbar_title), toolbar.title)
    }
}
