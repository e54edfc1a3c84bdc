/*
 * Robolectric tests of the LE scanner wrapper. Beacons installed through the shadows appear to the
 * platform scanner, and the tests advance the main looper by hand to bring the scan's timed stop
 * forward.
 */
package app.bluetooth.gatt

import android.bluetooth.BluetoothAdapter
import android.os.Handler
import android.os.Looper
import app.ble.beacon.LookoutBeacon
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [LookoutBeacon.GattShadow::class, LookoutBeacon.ScannerShadow::class])
class LeScanManagerTest {
    @Test
    fun scanListsLookoutBeaconsOnlyAndStopsAfterFiveSeconds() {
        val beacon = LookoutBeacon.install()
        // This is a second device with another address, name and id; the scan must leave it out.
        LookoutBeacon.install("02:00:00:5A:00:02", "Speaker", "300234010753371")
        val scanner = LeScanManager(BluetoothAdapter.getDefaultAdapter().bluetoothLeScanner, Handler(Looper.getMainLooper()), null)
        scanner.startScan()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(setOf(beacon.device.address), scanner.scanResults.value!!.keys)
        assertEquals(true, scanner.isScanning.value)
        // Five seconds after the start, the scan has stopped itself.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))
        assertEquals(false, scanner.isScanning.value)
    }

    @Test
    fun aScanStartedAgainAfterAStopRunsItsWholePeriod() {
        LookoutBeacon.install()
        val scanner = LeScanManager(BluetoothAdapter.getDefaultAdapter().bluetoothLeScanner, Handler(Looper.getMainLooper()), null)
        scanner.startScan()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        scanner.stopScan()
        scanner.startScan()
        // the first scan's stop, due 2 s from now, must not end the new one
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4))
        assertEquals(true, scanner.isScanning.value)
        // One more second makes five since the restart, and the new scan's own stop has run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertEquals(false, scanner.isScanning.value)
    }
}
