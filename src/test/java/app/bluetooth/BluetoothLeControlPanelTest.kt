/*
 * Robolectric tests for the Bluetooth control panel, run against a beacon installed through the
 * class's shadows. Each test connects, drives the panel from a background coroutine through
 * onBeacon, and checks what the beacon recorded. The checks cover the chosen profile and IMEI, a
 * sent box and its sent state, a box read back, and a multi-step GATT run where one step fails.
 */
package app.bluetooth

import android.os.Looper
import app.ble.beacon.LookoutBeacon
import app.ble.profile.lookout.LookoutProEpsProfile
import app.bluetooth.message.MessageContent
import app.bluetooth.message.MessageHeader
import app.bluetooth.message.PathPackage
import app.bluetooth.service.BoxPacker
import app.bluetooth.state.BeaconType
import app.bluetooth.gatt.BluetoothGattConnectService
import app.bluetooth.state.ConnectionState
import app.ble.profile.GattUuids
import com.norvaria.lookoutmessenger.AppStart
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The two shadows replace the platform GATT and LE scanner, so the panel talks to the installed
 * beacon.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [LookoutBeacon.GattShadow::class, LookoutBeacon.ScannerShadow::class])
class BluetoothLeControlPanelTest {
    private val context get() = RuntimeEnvironment.getApplication()
    private val imei = "490154203237518"
    private lateinit var beacon: LookoutBeacon
    private lateinit var panel: BluetoothLeControlPanel

    @Before
    fun setUp() {
        // The panel outlives a test and keeps a profile once chosen: each test gets a new one
        AppStart.reset()
        beacon = LookoutBeacon.install()
        panel = BluetoothLeControlPanel.getInstance()
    }

    // Calls the panel off the main thread, as the service does, while the main looper hands on the beacon's answers.
    private fun <T> onBeacon(call: suspend () -> T): T = AppStart.offMain(call)

    @Test
    fun choosesTheLookoutProfileAndReadsTheImei() {
        // checkConnection reports success. Idling the main looper then runs the main-thread work
        // still queued before connectionState is read.
        assertTrue(onBeacon { panel.checkConnection(beacon.device, context) })
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(ConnectionState.Connected, panel.connectionState.value)
        assertTrue(panel.communicationProfile is LookoutProEpsProfile)
        // The IMEI read over the link equals the beacon's own.
        assertEquals(beacon.imei, onBeacon { panel.getDeviceIMEI(beacon.device) })
    }

    @Test
    fun sendsPackedMessagesAndTellsSentFromNotSent() {
        val messages = PathPackage(
            MessageHeader(false, listOf(BeaconType.AnotherBeacon), imei, 3 + 1 + 7),
            MessageContent(listOf("Hi!", "Привет!"))
        )
        // The package fits an empty box, so a refused send below cannot come from its size.
        assertTrue(BoxPacker.fits(emptyList(), messages))
        onBeacon { panel.checkConnection(beacon.device, context) }
        assertTrue(onBeacon { panel.sendMessages(beacon.device, listOf(messages)) })
        // Exactly one write reached the beacon, and unpacking it gives back the same list.
        assertEquals(listOf(messages), BoxPacker.unpackOutOfBox2(beacon.received().single()))
        // While the box waits for the satellite the beacon takes no other, and it is not sent.
        assertFalse(onBeacon { panel.sendMessages(beacon.device, listOf(messages)) })
        assertFalse(onBeacon { panel.checkMessageSent(beacon.device, listOf(messages)) })
        // Once the beacon transmits, checkMessageSent turns true for the same list.
        assertTrue(beacon.transmit())
        assertTrue(onBeacon { panel.checkMessageSent(beacon.device, listOf(messages)) })
    }

    @Test
    fun readsTheBoxTheBeaconHolds() {
        onBeacon { panel.checkConnection(beacon.device, context) }
        // With nothing held, reading returns null rather than an empty list.
        assertNull(onBeacon { panel.readMessages(beacon.device) })
        // service: "ok", "Да"; another beacon F+IMEI: "hi"
        val box = byteArrayOf(0x01, 5, 0x6F, 0x6B, 3, 0xC4.toByte(), 0xE0.toByte()) +
            byteArrayOf(0x02, 0xF4.toByte(), 0x90.toByte(), 0x15, 0x42, 0x03, 0x23, 0x75, 0x18, 2, 0x68, 0x69)
        beacon.hold(box)
        // The held bytes must unpack to exactly these two packages, in this order.
        assertEquals(
            listOf(
                PathPackage(MessageHeader(false, listOf(BeaconType.Service), null, 5), MessageContent(listOf("ok", "Да"))),
                PathPackage(MessageHeader(false, listOf(BeaconType.AnotherBeacon), imei, 2), MessageContent(listOf("hi")))
            ),
            onBeacon { panel.readMessages(beacon.device) }
        )
        // Reading also empties the beacon's incoming queue.
        assertEquals(0, beacon.waitingIncoming())
    }

    @Test
    fun aStepThatFailsOnTheLinkRepeatsNoStepBeforeIt() {
        val service = BluetoothGattConnectService.getInstance()
        var writes = 0
        // The run has two steps. The first writes one characteristic and yields its status; the
        // second throws whenever it gets a connection.
        val results = onBeacon {
            service.connectAndProceedAndDisconnect<Any?>(context, beacon.device, false, {},
                { connection ->
                    writes++
                    service.writeCharacteristicInProceed(connection, GattUuids.CUSTOM_SERVICE, GattUuids.CUSTOM_CHARACTERISTIC_5, GattUuids.BYTE_ONE_BUFFER)?.status
                },
                { connection -> if (connection != null) throw IllegalStateException("link lost") else null })
        }
        // The write step ran only once although the second step failed, so a failure does not
        // rerun earlier steps.
        assertEquals(1, writes)
        // There is one result per step: status 0 from the write, and null in the failed step's
        // slot.
        assertEquals(listOf(0, null), results)
    }
}
