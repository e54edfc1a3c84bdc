package b.e.a.a

import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCallback
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothProfile
import android.bluetooth.BluetoothStatusCodes
import android.content.Context
import b.e.a.a.m.OnCharacteristicRead
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * Stands for the BLE wrapper's CoroutinesGatt (not served): suspend GATT requests over android.bluetooth, one at a
 * time, each answered by its callback; g = the BluetoothGatt behind it.
 */
class g_2 internal constructor(val g: BluetoothGatt, private val events: GattEvents) : i {
    private val lock = Mutex()

    /** disconnect: asks for it and waits for STATE_DISCONNECTED. */
    suspend fun a() {
        g.disconnect()
        events.state.first { it == BluetoothProfile.STATE_DISCONNECTED }
    }

    /** discoverServices: the status onServicesDiscovered reports. */
    suspend fun b(): Int = request({ g.discoverServices() }) { it as? Int ?: BluetoothGatt.GATT_FAILURE }

    /** readCharacteristic: the characteristic, the value read and the status. */
    suspend fun a(characteristic: BluetoothGattCharacteristic): OnCharacteristicRead =
        request({ g.readCharacteristic(characteristic) }) {
            it as? OnCharacteristicRead ?: OnCharacteristicRead(characteristic, ByteArray(0), BluetoothGatt.GATT_FAILURE)
        }

    /** writeCharacteristic: the characteristic and the status onCharacteristicWrite reports. */
    suspend fun a(characteristic: BluetoothGattCharacteristic, value: ByteArray, writeType: Int): b.e.a.a.m.g_2 =
        request({ g.writeCharacteristic(characteristic, value, writeType) == BluetoothStatusCodes.SUCCESS }) {
            it as? b.e.a.a.m.g_2 ?: b.e.a.a.m.g_2(characteristic, BluetoothGatt.GATT_FAILURE)
        }

    override fun close() = g.close()

    // A refused request, or a link that drops before the answer, gives answer(null).
    private suspend fun <T> request(send: () -> Boolean, answer: (Any?) -> T): T = lock.withLock {
        while (events.answers.tryReceive().isSuccess) Unit // late answers of cancelled requests
        answer(if (send()) events.answers.receive() else null)
    }
}

/** The callback of one connection: its state, and the answers to its requests in order. */
internal class GattEvents : BluetoothGattCallback() {
    val state = MutableStateFlow(BluetoothProfile.STATE_CONNECTING)
    val answers = Channel<Any>(Channel.UNLIMITED)
    @Volatile var status = BluetoothGatt.GATT_SUCCESS

    override fun onConnectionStateChange(gatt: BluetoothGatt, status: Int, newState: Int) {
        this.status = status
        state.value = newState
        if (newState == BluetoothProfile.STATE_DISCONNECTED) answers.trySend(Unit)
    }

    override fun onServicesDiscovered(gatt: BluetoothGatt, status: Int) {
        answers.trySend(status)
    }

    override fun onCharacteristicRead(gatt: BluetoothGatt, characteristic: BluetoothGattCharacteristic, value: ByteArray, status: Int) {
        answers.trySend(OnCharacteristicRead(characteristic, value, status))
    }

    @Deprecated("Android 12 and older")
    override fun onCharacteristicRead(gatt: BluetoothGatt, characteristic: BluetoothGattCharacteristic, status: Int) {
        @Suppress("DEPRECATION")
        onCharacteristicRead(gatt, characteristic, characteristic.value ?: ByteArray(0), status)
    }

    override fun onCharacteristicWrite(gatt: BluetoothGatt, characteristic: BluetoothGattCharacteristic, status: Int) {
        answers.trySend(b.e.a.a.m.g_2(characteristic, status))
    }
}

/** The wrapper's connectGatt: connects over LE and waits for STATE_CONNECTED (c_2), a refusal or drop (b_2) or cancellation (a). */
suspend fun connectGatt(device: BluetoothDevice, context: Context, autoConnect: Boolean): d_2 {
    val events = GattEvents()
    val gatt = device.connectGatt(context, autoConnect, events, BluetoothDevice.TRANSPORT_LE)
        ?: return d_2.b_2(IllegalStateException("connectGatt gave no gatt for ${device.address}"))
    return try {
        if (events.state.first { it != BluetoothProfile.STATE_CONNECTING } == BluetoothProfile.STATE_CONNECTED) {
            d_2.c_2(g_2(gatt, events))
        } else {
            gatt.close()
            d_2.b_2(IllegalStateException("Connection to ${device.address} failed, status ${events.status}"))
        }
    } catch (e: CancellationException) {
        gatt.close()
        d_2.a(e)
    }
}
