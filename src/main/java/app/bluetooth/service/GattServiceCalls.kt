/*
 * Abstract suspend operations on one BluetoothDevice that a beacon profile implements, tagged with
 * the DeviceType it serves. Reads and sends deal in PathPackage lists, and several calls take an
 * onDone callback besides their result.
 */
package app.bluetooth.service

import android.bluetooth.BluetoothDevice
import app.bluetooth.message.PathPackage
import chat.model.DeviceType

/** What the control panel asks of a beacon's profile, as the suspend calls it makes; GattServiceBase carries them. */
abstract class GattServiceCalls {
    abstract val deviceType: DeviceType

    abstract suspend fun readNewMessage(device: BluetoothDevice, onDone: () -> Unit): List<PathPackage>?

    abstract suspend fun sendNewMessage(device: BluetoothDevice, messagesToRequest: List<PathPackage>, onDone: () -> Unit): Boolean

    /**
     * Unlike sendNewMessage, this one accepts a null list.
     */
    abstract suspend fun checkIfMessageSent(device: BluetoothDevice, messagesToRequest: List<PathPackage>?): Boolean

    abstract suspend fun getDeviceIMEI(device: BluetoothDevice, onDone: () -> Unit): String?
}
