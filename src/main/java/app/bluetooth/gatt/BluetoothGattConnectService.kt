/*
 * Opens a GATT connection to a Bluetooth device through the able coroutine library, runs
 * caller-supplied suspend steps against it, and then disconnects. The three connect methods share
 * one pattern: connect inside a GlobalScope async block, map Canceled or Failure results to a null
 * connection, and start a separate timer that cancels the block after 5 seconds. The read and
 * write helpers are meant to be the steps. Each one discovers services, looks up a characteristic
 * by its service and characteristic UUIDs, and turns a missing connection into a null result. The
 * receiver-style "2" overloads forward to these methods unchanged.
 */
package app.bluetooth.gatt

import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCharacteristic
import android.content.Context
import com.juul.able.ConnectGattResult
import com.juul.able.CoroutinesGatt
import com.juul.able.Gatt
import com.juul.able.OnCharacteristicWrite
import com.juul.able.connectGatt
import java.util.UUID
import kotlinx.coroutines.*
import timber.log.Timber

/**
 * Holds no state beyond the shared instance, so every caller of getInstance uses the same object.
 */
class BluetoothGattConnectService {

    companion object {
        @Volatile
        private var INSTANCE: BluetoothGattConnectService? = null

        fun getInstance() = INSTANCE ?: synchronized(this) {
            INSTANCE ?: BluetoothGattConnectService().also { INSTANCE = it }
        }
    }

    // Runs every function once with the connection (null if connecting failed); after an error the
    // failed function and those after it run with null instead. onFail runs and the device is
    // disconnected in any case. The attempt is cancelled after 5 seconds.
    suspend fun <T> connectAndProceedAndDisconnect(context: Context, device: BluetoothDevice, setAutoConnectOn: Boolean, onFail: () -> Unit, vararg f: suspend (Gatt?) -> T): List<T> {
        // Runs in GlobalScope, so cancelling the caller's coroutine only stops its await. The
        // connection work goes on until it ends or the timer cancels it.
        val deferred = GlobalScope.async {
            var connection: Gatt? = null
            val list: ArrayList<T> = arrayListOf()
            try {
                Timber.d("connectAndProceedAndDisconnect() Connecting with device Name = ${device.name} and MAC = ${device.address} is started")
                // connectGatt suspends until the library reports a result. Canceled and Failure
                // both become a null connection, so the steps still run and must handle null
                // themselves.
                connection = when (val result = device.connectGatt(context, setAutoConnectOn)) {
                    is ConnectGattResult.Success -> {
                        Timber.d("connectAndProceedAndDisconnect() Device successfully connected")
                        result.gatt
                    }
                    is ConnectGattResult.Canceled -> {
                        Timber.d("connectAndProceedAndDisconnect() Device connection canceled. Cause is ${result.cause}")
                        result.cause.printStackTrace()
                        null
                    }
                    is ConnectGattResult.Failure -> {
                        Timber.d("connectAndProceedAndDisconnect() Device connection failure. Cause is ${result.cause}")
                        result.cause.printStackTrace()
                        null
                    }
                }
                // Steps run one after another in argument order, so list index i holds the result
                // of f[i]. An empty f gives an empty list.
                for (func in f) {
                    list.add(func.invoke(connection))
                }
                list
            } catch (e: Exception) {
                Timber.d("connectAndProceedAndDisconnect() Error to connect to ${device.address}")
                e.printStackTrace()
                // The functions that finished keep their results; the failed one and those after
                // it run with no connection, so none works on the device twice, and the list still
                // holds exactly one result per function.
                for (func in f.drop(list.size)) {
                    list.add(func.invoke(null))
                }
                list
            } finally {
                onFail()
                // onFail always runs before the disconnect, whether the steps succeeded or not.
                // disconnectBy also accepts the null left by a failed connect.
                disconnectBy(connection)
            }
        }
        // The timer is never cancelled. If the work ends first, cancelling an already completed
        // deferred has no effect.
        GlobalScope.launch(Dispatchers.IO) {
            delay(5_000)
            deferred.cancel()
        }
        // If the timer cancels the deferred, it ends as cancelled, and await throws
        // CancellationException to the caller instead of returning a value.
        return deferred.await()
    }

    // Runs the checks in order while each one returns true; onFail runs and the device is
    // disconnected in any case. The attempt is cancelled after 5 seconds.
    suspend fun connectAndIfCheckAndProceedAndDisconnect(context: Context, device: BluetoothDevice, setAutoConnectOn: Boolean, onFail: () -> Unit, vararg check: suspend (Gatt?) -> Boolean): Boolean {
        val deferred = GlobalScope.async {
            var connection: Gatt? = null
            try {
                Timber.d("connectAndIfCheckAndProceedAndDisconnect() Connecting with device Name = ${device.name} and MAC = ${device.address} is started")
                connection = when (val result = device.connectGatt(context, setAutoConnectOn)) {
                    is ConnectGattResult.Success -> {
                        Timber.d("connectAndIfCheckAndProceedAndDisconnect() Device successfully connected")
                        result.gatt
                    }
                    is ConnectGattResult.Canceled -> {
                        Timber.d("connectAndIfCheckAndProceedAndDisconnect() Device connection canceled. Cause is ${result.cause}")
                        result.cause.printStackTrace()
                        null
                    }
                    is ConnectGattResult.Failure -> {
                        Timber.d("connectAndIfCheckAndProceedAndDisconnect() Device connection failure. Cause is ${result.cause}")
                        result.cause.printStackTrace()
                        null
                    }
                }
                // Once a check returns false, the loop keeps going but calls no further check. For
                // example, checks returning true, false, true never run the third one, and the
                // result is false. With no checks the result is true.
                var ok = true
                for (func in check) {
                    if (ok) {
                        ok = func.invoke(connection)
                        Timber.d("connectAndIfCheckAndProceedAndDisconnect() - last process result is $ok")
                    }
                }
                ok
            } catch (e: Exception) {
                Timber.d("connectAndProceedAndDisconnect() Error to connect to ${device.address}")
                e.printStackTrace()
                // An exception thrown by connecting or by any check makes the whole result false.
                // No later check runs.
                false
            } finally {
                onFail()
                disconnectBy(connection)
            }
        }
        GlobalScope.launch(Dispatchers.IO) {
            delay(5_000)
            deferred.cancel()
        }
        return deferred.await()
    }

    /**
     * Unlike the methods above, this leaves the connection open. The caller owns the returned Gatt
     * and must pass it to disconnectBy when done. onFail still runs on every path.
     */
    suspend fun connectTo(context: Context, device: BluetoothDevice, setAutoConnectOn: Boolean, onFail: () -> Unit = {}): Gatt? {
        val deferred = GlobalScope.async {
            var connection: Gatt? = null
            try {
                Timber.d("Connecting with device Name = ${device.name} and MAC = ${device.address} is started")
                connection = when (val result = device.connectGatt(context, setAutoConnectOn)) {
                    is ConnectGattResult.Success -> {
                        Timber.d("Device successfully connected")
                        result.gatt
                    }
                    is ConnectGattResult.Canceled -> {
                        Timber.d("Device connection canceled. Cause is ${result.cause}")
                        result.cause.printStackTrace()
                        null
                    }
                    is ConnectGattResult.Failure -> {
                        Timber.d("Device connection failure. Cause is ${result.cause}")
                        result.cause.printStackTrace()
                        null
                    }
                }
            } catch (e: Exception) {
                Timber.d("Error to connect to ${device.address}")
                e.printStackTrace()
            } finally {
                onFail()
            }
            // This is null when the connect result was Canceled or Failure, or when connectGatt
            // threw.
            connection
        }
        GlobalScope.launch(Dispatchers.IO) {
            delay(5_000)
            deferred.cancel()
        }
        return deferred.await()
    }

    // Every non-null connection must be a CoroutinesGatt, or the cast throws ClassCastException; a null
    // connection only logs.
    suspend fun disconnectBy(connection: Gatt?) {
        Timber.d("Disconnecting by device")
        if (connection != null) {
            (connection as CoroutinesGatt).disconnect()
        }
        // close runs only for a non-null connection, after the disconnect call has suspended and
        // returned.
        connection?.close()
    }

    /**
     * Returns null when there is no connection, an empty array when the characteristic is missing
     * or the read status is not GATT_SUCCESS, and the read bytes otherwise.
     */
    suspend fun readCharacteristicInProceed(connection: Gatt?, serviceUuid: UUID, characteristicUuid: UUID): ByteArray? {
        if (connection == null) {
            val reason = "readCharacteristicModern() Connection Failed. Can't read characteristic"
            Timber.d(reason)
            return null
        }
        // The empty array, not null, is what marks "connected but nothing read", which keeps that
        // case apart from the null returned for a missing connection.
        var dataInByteArray: ByteArray? = byteArrayOf()

        // The cast gives access to discoverServices and bluetoothGatt. A failed discovery is only
        // logged, and the lookup below then usually finds no characteristic.
        if ((connection as CoroutinesGatt).discoverServices() != BluetoothGatt.GATT_SUCCESS) {
            Timber.d("readCharacteristicModern() Discover services Failed")
        }

        // A missing service and a missing characteristic both end up here as null, through the
        // safe call.
        val char = connection.bluetoothGatt.getService(serviceUuid)?.getCharacteristic(characteristicUuid)
        if (char == null) {
            Timber.d("readCharacteristicModern() Characteristic not found")
            return dataInByteArray
        }

        val read = connection.readCharacteristic(char)

        if (read.status == BluetoothGatt.GATT_SUCCESS) {
            Timber.d("readCharacteristicModern() Characteristic (${read.characteristic.uuid}) is read. Value in ByteArray is ${read.value.contentToString()}")
            dataInByteArray = read.value
        } else {
            Timber.d("readCharacteristicModern() Characteristic isn't read")
        }
        return dataInByteArray
    }

    /**
     * first() is safe here because exactly one step is passed, and connectAndProceedAndDisconnect
     * yields one result per step.
     */
    suspend fun readCharacteristicModern(context: Context, device: BluetoothDevice, serviceUuid: UUID, characteristicUuid: UUID, setAutoConnectOn: Boolean, onFail: () -> Unit): ByteArray? {
        return connectAndProceedAndDisconnect(context, device, setAutoConnectOn, onFail,
            { connection -> readCharacteristicInProceed(connection, serviceUuid, characteristicUuid) }
        ).first()
    }

    /**
     * Returns null for a missing connection or a missing characteristic. Otherwise it returns the
     * library's write result, whose status the caller has to check, because a failed write is not
     * turned into null.
     */
    suspend fun writeCharacteristicInProceed(connection: Gatt?, serviceUuid: UUID, characteristicUuid: UUID, valueByteArray: ByteArray): OnCharacteristicWrite? {
        if (connection == null) {
            val reason = "Connection Failed. Can't read characteristic"
            Timber.d(reason)
            return null
        }
        if ((connection as CoroutinesGatt).discoverServices() != BluetoothGatt.GATT_SUCCESS) {
            Timber.d("Discover services Failed")
        }
        val char = connection.bluetoothGatt.getService(serviceUuid)?.getCharacteristic(characteristicUuid)
        if (char == null) {
            Timber.d("Characteristic not found")
            return null
        }

        // WRITE_TYPE_DEFAULT asks the device to acknowledge the write, so the call suspends until
        // that response arrives.
        return connection.writeCharacteristic(char, valueByteArray, BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT)
    }


    // The profile's forms of the calls above: each step gets the connection as its receiver and reads or
    // writes through the two extensions below.
    suspend fun <T> connectAndProceedAndDisconnect2(context: Context, device: BluetoothDevice, setAutoConnectOn: Boolean, onFail: () -> Unit, vararg f: suspend Gatt?.() -> T): List<T> =
        connectAndProceedAndDisconnect(context, device, setAutoConnectOn, onFail, *f)

    /**
     * A suspend lambda with a Gatt? receiver has the same function type as one taking Gatt? as its
     * parameter, which is why the vararg can be spread straight into the other form.
     */
    suspend fun connectAndIfCheckAndProceedAndDisconnect2(context: Context, device: BluetoothDevice, setAutoConnectOn: Boolean, onFail: () -> Unit, vararg check: suspend Gatt?.() -> Boolean): Boolean =
        connectAndIfCheckAndProceedAndDisconnect(context, device, setAutoConnectOn, onFail, *check)

    suspend fun readCharacteristicModern2(context: Context, device: BluetoothDevice, serviceUuid: UUID, characteristicUuid: UUID, setAutoConnectOn: Boolean, onFail: () -> Unit): ByteArray? =
        readCharacteristicModern(context, device, serviceUuid, characteristicUuid, setAutoConnectOn, onFail)

    /**
     * On the JVM this extension has the same parameters as the member readCharacteristicInProceed
     * (connection, two UUIDs, continuation). The distinct JvmName keeps the two signatures from
     * clashing, and the same holds for the write extension below.
     */
    @JvmName("readCharacteristicOnReceiver")
    suspend fun Gatt?.readCharacteristicInProceed(serviceUuid: UUID, characteristicUuid: UUID): ByteArray? =
        readCharacteristicInProceed(this, serviceUuid, characteristicUuid)

    @JvmName("writeCharacteristicOnReceiver")
    suspend fun Gatt?.writeCharacteristicInProceed(serviceUuid: UUID, characteristicUuid: UUID, valueByteArray: ByteArray): OnCharacteristicWrite? =
        writeCharacteristicInProceed(this, serviceUuid, characteristicUuid, valueByteArray)
}
