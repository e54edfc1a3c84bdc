/*
 * Starts the app from the launcher with the beacon from beaconReady() in reach. It waits until the
 * pairing list shows the beacon, draws the whole window into target/start.png, and prints the
 * current screen, the toolbar title and each row of the device list.
 */
package com.norvaria.lookoutmessenger

import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import app.ble.beacon.LookoutBeacon
import com.norvaria.lookoutmessenger.AppStart.nav
import java.io.File
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * The start command (see README): starts the app as the launcher does, with the stand-in beacon in reach,
 * prints what the screen shows and draws it to target/start.png. Not a test: surefire runs it only by name,
 * `mvn -q -B test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false -Dsurefire.redirect=false`.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [LookoutBeacon.GattShadow::class, LookoutBeacon.ScannerShadow::class], qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {
    @Test
    fun start() {
        AppStart.reset()
        val beacon = AppStart.beaconReady()
        val main = AppStart.launch().get()
        val list = main.findViewById<RecyclerView>(R.id.btDevicesList)
        // No tick is passed, so only the main looper's pending work runs until a row contains the
        // beacon's MAC address.
        AppStart.idleUntil { AppStart.rows(list).any { beacon.device.address in it } }

        val root = main.window.decorView
        val png = File("target/start.png")
        // NATIVE graphics mode makes draw() produce real pixels. The bitmap takes the decor view's
        // laid-out size, as the 360x640 dp xhdpi qualifiers set it.
        Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888).also { root.draw(Canvas(it)) }
            .compress(Bitmap.CompressFormat.PNG, 100, png.outputStream())

        // The destination id is turned into its resource entry name so the printout shows a
        // readable screen name.
        val screen = main.resources.getResourceEntryName(main.nav.currentDestination!!.id)
        println(buildString {
            appendLine("Started: SplashScreen -> ${main.javaClass.simpleName}, screen $screen; stand-in beacon ${beacon.name} ${beacon.device.address} in reach")
            appendLine("Toolbar: ${main.findViewById<Toolbar>(R.id.toolbar_default).title}")
            AppStart.rows(list).forEach { appendLine("  $it") }
            append("Drawn to ${png.path} (${root.width}x${root.height})")
        })
    }
}
