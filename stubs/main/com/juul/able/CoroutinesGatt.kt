/*
 * Each request holds the mutex, sends its call and waits for the next item on the connection's
 * shared answer channel. A refused call, or a link that drops before the answer, comes back as a
 * GATT_FAILURE result here, where the library's CoroutinesGatt throws. Only a few of the library's
 * requests exist in this version.
 */
package com.juul.able

import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCallback
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothProfile
import android.bluetooth.BluetoothStatusCodes
import android.content.Context
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * The BLE wrapper's CoroutinesGatt (not served): suspend GATT requests over android.bluetooth, one at a
 * time, each answered by its callback; bluetoothGatt = the BluetoothGatt behind it.
 */
class CoroutinesGatt internal constructor(val bluetoothGatt: BluetoothGatt, private val events: GattEvents) : Gatt {
    private val lock = Mutex()

    /** Asks for a disconnect and waits for STATE_DISCONNECTED. */
    suspend fun disconnect() {
        bluetoothGatt.disconnect()
        events.state.first { it == BluetoothProfile.STATE_DISCONNECTED }
    }

    /** The status onServicesDiscovered reports. */
    suspend fun discoverServices(): Int = request({ bluetoothGatt.discoverServices() }) { it as? Int ?: BluetoothGatt.GATT_FAILURE }

    /** The characteristic, the value read and the status. */
    suspend fun readCharacteristic(characteristic: BluetoothGattCharacteristic): OnCharacteristicRead =
        request({ bluetoothGatt.readCharacteristic(characteristic) }) {
            it as? OnCharacteristicRead ?: OnCharacteristicRead(characteristic, ByteArray(0), BluetoothGatt.GATT_FAILURE)
        }

    /** The characteristic and the status onCharacteristicWrite reports. */
    suspend fun writeCharacteristic(characteristic: BluetoothGattCharacteristic, value: ByteArray, writeType: Int): OnCharacteristicWrite =
        request({ bluetoothGatt.writeCharacteristic(characteristic, value, writeType) == BluetoothStatusCodes.SUCCESS }) {
            it as? OnCharacteristicWrite ?: OnCharacteristicWrite(characteristic, BluetoothGatt.GATT_FAILURE)
        }

    override fun close() = bluetoothGatt.close()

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
        answers.trySend(OnCharacteristicWrite(characteristic, status))
    }
}

/** The wrapper's connectGatt: connects over LE and waits for STATE_CONNECTED (Success), a refusal or drop (Failure) or cancellation (Canceled). */
suspend fun BluetoothDevice.connectGatt(context: Context, autoConnect: Boolean): ConnectGattResult {
    val device = this
    val events = GattEvents()
    val gatt = device.connectGatt(context, autoConnect, events, BluetoothDevice.TRANSPORT_LE)
        ?: return ConnectGattResult.Failure(IllegalStateException("connectGatt gave no gatt for ${device.address}"))
    return try {
        if (events.state.first { it != BluetoothProfile.STATE_CONNECTING } == BluetoothProfile.STATE_CONNECTED) {
            ConnectGattResult.Success(CoroutinesGatt(gatt, events))
        } else {
            gatt.close()
            ConnectGattResult.Failure(IllegalStateException("Connection to ${device.address} failed, status ${events.status}"))
        }
    } catch (e: CancellationException) {
        gatt.close()
        ConnectGattResult.Canceled(e)
    }
}
