/*
 * Exercises the beacon pairing screen that a launch without a registered user shows, through
 * AppStart's launch, idleUntil and rows helpers. The tests cover the list of stored and found
 * beacons under their headers with the scan state, the prompts for Bluetooth and then location, a
 * second beacon replacing the last connected one, storing a tapped beacon, observer counts after
 * About, and the location request after recreation. AppStart is reset both before and after each
 * test, so no test inherits another's beacon, user or rows.
 */
package com.norvaria.lookoutmessenger.views.fragments.bluetoothParing

import android.Manifest
import android.app.Activity
import android.bluetooth.BluetoothAdapter
import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.ble.beacon.LookoutBeacon
import app.bluetooth.list.coroutines.BluetoothParingViewModel
import app.storage.model.BluetoothDevice2
import app.storage.model.User
import chat.model.DeviceType
import com.norvaria.lookoutmessenger.AppStart
import com.norvaria.lookoutmessenger.AppStart.nav
import com.norvaria.lookoutmessenger.AppStart.shown
import com.norvaria.lookoutmessenger.R
import com.norvaria.lookoutmessenger.views.activities.main.MainActivity
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [LookoutBeacon.GattShadow::class, LookoutBeacon.ScannerShadow::class])
class BluetoothParingFragmentTest {
    @Before @After
    fun reset() = AppStart.reset()

    /**
     * The text of each row of the devices list as AppStart.rows renders it, headers included.
     */
    private fun rows(main: MainActivity) = AppStart.rows(main.findViewById(R.id.btDevicesList))

    @Test
    fun listsStoredAndFoundBeaconsUnderTheirHeadersAndScansFiveSeconds() {
        val beacon = AppStart.beaconReady()
        AppStart.db { it.dialogDao().insert(BluetoothDevice2(name = "Old beacon", macAddress = "02:00:00:5A:00:09")) }
        val main = AppStart.launch().get()
        // Four rows: the stored header, the stored beacon, the nearby header and the found beacon.
        AppStart.idleUntil { rows(main).size == 4 }
        // Two spaces separate the parts of a row, and the nearby header carries (busy) while the
        // scan runs.
        assertEquals(listOf("Paired beacons", "Old beacon  02:00:00:5A:00:09", "Beacons nearby  (busy)", beacon.name + "  " + beacon.device.address), rows(main))
        // Advancing the main looper five seconds ends the scan, after which the header loses its
        // (busy) suffix.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))
        AppStart.idleUntil { rows(main)[2] == "Beacons nearby" }
        assertEquals("Beacons nearby", rows(main)[2])
        // The connected beacon is marked as such
        val fragment = main.supportFragmentManager.primaryNavigationFragment!!.childFragmentManager.fragments[0] as BluetoothParingFragment
        // first picks the first device with an id above zero. The expected row shows this to be
        // the stored Old beacon.
        fragment.bluetoothParingViewModel.connectedDevice.value = fragment.bluetoothParingViewModel.devices.value!!.first { it.id > 0 }
        AppStart.idleUntil { rows(main)[1].endsWith("(deviceConnected)") }
        assertEquals("Old beacon  02:00:00:5A:00:09  (deviceConnected)", rows(main)[1])
    }

    @Test
    fun asksToTurnBluetoothOnThenForLocationAccessAndScansOnceBothAreGiven() {
        AppStart.beaconReady()
        // With Bluetooth off and location denied, the screen asks for Bluetooth first and keeps
        // the list hidden.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(false)
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        val start = AppStart.launch()
        val main = start.get()
        assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE, shadowOf(main).nextStartedActivityForResult.intent.action)
        assertEquals(View.GONE, main.findViewById<RecyclerView>(R.id.btDevicesList).visibility)
        // The user turns Bluetooth on and comes back
        start.pause()
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true)
        shadowOf(main).receiveResult(Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE), Activity.RESULT_OK, null)
        start.resume()
        assertEquals(listOf(Manifest.permission.ACCESS_FINE_LOCATION), shadowOf(main).lastRequestedPermission.requestedPermissions.toList())
        assertEquals(View.GONE, main.findViewById<RecyclerView>(R.id.btDevicesList).visibility)
        // and grants location access
        start.pause()
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        start.resume()
        // With no stored beacon, only the nearby header and the found beacon appear.
        AppStart.idleUntil { rows(main).size == 2 }
        assertEquals(View.VISIBLE, main.findViewById<RecyclerView>(R.id.btDevicesList).visibility)
        assertEquals(listOf("Beacons nearby  (busy)", "Lookout Pro EPS  02:00:00:5A:00:01"), rows(main))
    }

    @Test
    fun aSecondBeaconTakesThePlaceOfTheLastConnectedOne() {
        val beacon = AppStart.beaconReady()
        val main = AppStart.launch().get()
        val fragment = main.supportFragmentManager.primaryNavigationFragment!!.childFragmentManager.fragments[0] as BluetoothParingFragment
        AppStart.db {
            val first = it.dialogDao().insert(BluetoothDevice2(name = "Lookout old", macAddress = "02:00:00:5A:00:09"))
            // The user row names the first beacon as the last connected, so a view model built
            // after it loads that beacon as connectedDevice.
            it.attachmentDao().insert(User(lastConnectedBeaconId = first))
        }
        // A new view model over the fragment's repository and control panel, so it reads the user
        // row inserted above.
        val model = BluetoothParingViewModel(fragment.bluetoothParingViewModel.repository, fragment.bluetoothLEControlPanel, main.application)
        AppStart.idleUntil { model.connectedDevice.value != null }
        // Connecting to the found beacon must replace connectedDevice with it by the time
        // connecting turns true.
        model.timeToConnect(BluetoothDevice2(name = beacon.name, macAddress = beacon.device.address), main)
        AppStart.idleUntil { model.connecting.value == true }
        assertEquals(beacon.device.address, model.connectedDevice.value?.macAddress)
    }

    @Test
    fun tapOnAFoundBeaconStoresItAndTheUserAndGoesToTheDialogs() {
        val beacon = AppStart.beaconReady()
        val main = AppStart.launch().get()
        AppStart.idleUntil { rows(main).size == 2 }
        // Child 1 is the found beacon, under the nearby header at 0.
        main.findViewById<RecyclerView>(R.id.btDevicesList).getChildAt(1).performClick()
        AppStart.idleUntil { main.nav.currentDestination!!.id != R.id.bluetoothParing_Fragment }
        // The last connected beacon stored must carry the found beacon's address, name, IMEI and
        // type.
        val device = AppStart.db { it.dialogDao().getLastConnected() }!!
        assertEquals(listOf(beacon.device.address, beacon.name, beacon.imei, DeviceType.LookoutProEPS),
            listOf(device.macAddress, device.name, device.iridiumImei, device.beaconType))
        assertEquals(R.id.dialogsFragment, main.nav.currentDestination!!.id)
    }

    @Test
    fun theScreensObserversGoWithItsViewWhenItComesBackFromAbout() {
        AppStart.beaconReady()
        val main = AppStart.launch().get()
        AppStart.idleUntil { rows(main).size == 2 }
        val model = (main.shown as BluetoothParingFragment).bluetoothParingViewModel
        // The six LiveData the screen observes, each mapped to its observer count.
        fun observers() = listOf(model.devices, model.scanState, model.selectedDevice, model.connectedDevice,
            model.connecting, model.bluetoothEnabled).map { AppStart.observers(it) }
        val first = observers()
        shadowOf(main).clickMenuItem(R.id.aboutFragment)
        AppStart.until("About") { main.nav.currentDestination!!.id == R.id.aboutFragment }
        main.onBackPressedDispatcher.onBackPressed()
        // The list view is awaited because the destination can return before the view is rebuilt.
        AppStart.until("pairing") { main.findViewById<View?>(R.id.btDevicesList) != null }
        AppStart.idleUntil { rows(main).size == 2 }
        // Equal counts mean the old view's observers left with it.
        assertEquals(first, observers())
    }

    @Test
    fun afterARotationTheLocationRequestComesFromTheNewActivity() {
        AppStart.beaconReady()
        val start = AppStart.launch()
        AppStart.idleUntil { rows(start.get()).size == 2 }
        // Location is denied only after the first scan, so the request must come from the
        // recreated activity.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        start.recreate()
        shadowOf(Looper.getMainLooper()).idle()
        // After recreate, start.get() returns the new activity, and the request must be recorded
        // on it.
        assertEquals(listOf(Manifest.permission.ACCESS_FINE_LOCATION), shadowOf(start.get()).lastRequestedPermission?.requestedPermissions?.toList())
    }
}
