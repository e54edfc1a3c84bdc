/*
 * Talks to one device type over Bluetooth GATT through `gattService`. It reads queued messages,
 * reads an identifier string, writes a packed outgoing message and checks whether that message is
 * still stored on the device. Each operation connects, runs an ordered series of step lambdas
 * against characteristics of `GattUuids.CUSTOM_SERVICE`, then disconnects. The steps use two
 * status characteristics holding the A0/A1 markers: characteristic 1 for inbound data and
 * characteristic 2 for outbound data. Each step returns `true` only when its GATT status or read
 * value matches what the next step assumes.
 */
package app.ble.profile.lookout

import android.bluetooth.BluetoothDevice
import android.content.Context
import app.ble.profile.GattUuids
import app.bluetooth.gatt.BluetoothGattConnectService
import app.bluetooth.message.PathPackage
import app.bluetooth.service.BoxPacker
import app.bluetooth.service.GattServiceBase
import app.bluetooth.state.GattStatus
import chat.model.DeviceType
import timber.log.Timber
import java.nio.charset.StandardCharsets

/**
 * Every call here goes through the injected `gattService`, and the same `context` is passed to
 * each connect call.
 */
class LookoutProEpsProfile(
    private val gattService: BluetoothGattConnectService,
    private val context: Context,
) : GattServiceBase(gattService) {

    override val deviceType: DeviceType = DeviceType.LookoutProEPS

    override suspend fun readNewMessage(
        device: BluetoothDevice,
        onDone: () -> Unit
    ): List<PathPackage>? {
        // Assigned inside the data-read step, so it is the only way the unpacked result leaves the
        // lambdas.
        var messages: List<PathPackage>? = null

        // The step order is what the code relies on: write `BYTE_ONE_BUFFER` to characteristic 5,
        // check characteristic 1 for A1, read characteristic 3, then write A0 back to
        // characteristic 1.
        gattService.connectAndIfCheckAndProceedAndDisconnect2(
            context,
            device,
            false,
            onDone,
            {
                val status = with(gattService) {
                    writeCharacteristicInProceed(
                        GattUuids.CUSTOM_SERVICE,
                        GattUuids.CUSTOM_CHARACTERISTIC_5,
                        GattUuids.BYTE_ONE_BUFFER
                    )
                }
                status?.status == GattStatus.Success.code
            },
            // Read A1 from byte mode
            {
                val response = with(gattService) {
                    readCharacteristicInProceed(
                        GattUuids.CUSTOM_SERVICE,
                        GattUuids.CUSTOM_CHARACTERISTIC_1
                    )
                }
                response?.bytesToText() == GattUuids.BYTE_A1_TEXT
            },
            //Read data
            {
                val messageBytes = with(gattService) {
                    readCharacteristicInProceed(
                        GattUuids.CUSTOM_SERVICE,
                        GattUuids.CUSTOM_CHARACTERISTIC_3
                    )
                }
                // A null read leaves `messages` null, so this step reports `false`.
                if (messageBytes != null) {
                    messages = BoxPacker.unpackOutOfBox2(messageBytes)
                }
                messages != null
            },
            //Write A0 into byte mode
            {
                val status = with(gattService) {
                    writeCharacteristicInProceed(
                        GattUuids.CUSTOM_SERVICE,
                        GattUuids.CUSTOM_CHARACTERISTIC_1,
                        GattUuids.BYTE_A0_BUFFER
                    )
                }
                status?.status == GattStatus.Success.code
            }
        )

        // Whatever was unpacked is returned even if the closing A0 write fails, because this
        // ignores the Boolean result of the connect call.
        return messages
    }

    override suspend fun getDeviceIMEI(device: BluetoothDevice, onDone: () -> Unit): String? {
        // A single read of characteristic 0, with no handshake step first.
        val nameBytes = gattService.readCharacteristicModern2(
            context,
            device,
            GattUuids.CUSTOM_SERVICE,
            GattUuids.CUSTOM_CHARACTERISTIC_0,
            false,
            onDone
        )
        // A null or zero-length read gives `null` rather than an empty string.
        return if ( nameBytes != null && nameBytes.isNotEmpty() ) {
            String( nameBytes, StandardCharsets.UTF_8 )
        } else {
            null
        }
    }

    override suspend fun checkIfMessageSent(
        device: BluetoothDevice,
        messagesToRequest: List<PathPackage>?
    ): Boolean {
        // With no messages, 66 zero bytes stand in. After stripping zeros below they become an
        // empty array, so any non-zero stored byte counts as different.
        val messagesToSendBytes: ByteArray
        if (messagesToRequest != null) {
            messagesToSendBytes = BoxPacker.packIntoBox2(messagesToRequest)
        } else {
            messagesToSendBytes = ByteArray(66)
        }
        // The code reads `response[1]` as the zero-stripped bytes from the characteristic 4 step
        // and `response.last()` as the text from the characteristic 2 step. Passing `{}` means no
        // `onDone` callback is run.
        val response = gattService.connectAndProceedAndDisconnect2(
            context,
            device,
            false,
            {},
            { with(gattService) {
                writeCharacteristicInProceed(
                    GattUuids.CUSTOM_SERVICE,
                    GattUuids.CUSTOM_CHARACTERISTIC_5,
                    GattUuids.BYTE_ONE_BUFFER
                )
            } },
            // Read the stored message without its zero bytes
            { val response = with(gattService) {
                readCharacteristicInProceed(
                    GattUuids.CUSTOM_SERVICE,
                    GattUuids.CUSTOM_CHARACTERISTIC_4
                )
            }
                if (response != null) {
                    response.filter { it != 0.toByte() }.toByteArray()
                } else {
                    null
                }
            },
            { val response = with(gattService) {
                readCharacteristicInProceed(
                    GattUuids.CUSTOM_SERVICE,
                    GattUuids.CUSTOM_CHARACTERISTIC_2
                )
            }
                response?.bytesToText() },
        )

        // The result is `true` if characteristic 2 reads `BYTE_A0_TEXT`, or if the stored bytes
        // differ from the outgoing packet once zeros are removed from both. For example, stored
        // `[5,0,7]` against packed `[5,7,0,…]` both strip to `[5,7]`, so they match and only the
        // A0 test can give `true`. A null stored value makes the second test `false`.
        return response.last() == GattUuids.BYTE_A0_TEXT || (response[1] as ByteArray?)?.contentEquals(messagesToSendBytes.filter { it != 0.toByte() }.toByteArray()) == false
    }

    override suspend fun sendNewMessage(
        device: BluetoothDevice,
        messagesToRequest: List<PathPackage>,
        onDone: () -> Unit
    ): Boolean {
        Timber.d("sendNewMessage() - Try send message into beacon")
        // A weight of 70 or of 0 returns `false` before any connection is made.
        val bytesAmount = BoxPacker.calculatePackageWeight2(messagesToRequest)
        // Check that the package fits in the 66-byte box
        if (bytesAmount !in 1..66) {
            Timber.d("sendNewMessage() - 76 - Package doesn't fit in the box. So can't send it.")
            return false
        }
        Timber.d("sendNewMessage() - 79 - Package fit. Start packing.")
        val messagesToSendBytes = BoxPacker.packIntoBox2(messagesToRequest)

        // The first step only goes ahead when characteristic 2 reads `BYTE_A0_TEXT`, the same
        // marker `checkIfMessageSent` accepts. The send then writes `BYTE_ONE_BUFFER` to
        // characteristic 5 and the packet to characteristic 4.
        val statusByteByteMode = gattService.connectAndIfCheckAndProceedAndDisconnect2(
            context,
            device,
            false,
            onDone,
            {
                val response = with(gattService) {
                    readCharacteristicInProceed(
                        GattUuids.CUSTOM_SERVICE,
                        GattUuids.CUSTOM_CHARACTERISTIC_2
                    )
                }
                response?.bytesToText() == GattUuids.BYTE_A0_TEXT
            },
            { val status = with(gattService) {
                writeCharacteristicInProceed(
                    GattUuids.CUSTOM_SERVICE,
                    GattUuids.CUSTOM_CHARACTERISTIC_5,
                    GattUuids.BYTE_ONE_BUFFER
                )
            }
                status?.status == GattStatus.Success.code },
            //Write message
            { val status = with(gattService) {
                writeCharacteristicInProceed(
                    GattUuids.CUSTOM_SERVICE,
                    GattUuids.CUSTOM_CHARACTERISTIC_4,
                    messagesToSendBytes
                )
            }
                status?.status == GattStatus.Success.code },
            //Write A1
            { val status = with(gattService) {
                writeCharacteristicInProceed(
                    GattUuids.CUSTOM_SERVICE,
                    GattUuids.CUSTOM_CHARACTERISTIC_2,
                    GattUuids.BYTE_A1
                )
            }
                status?.status == GattStatus.Success.code }
        )

        // The caller gets the Boolean that `connectAndIfCheckAndProceedAndDisconnect2` returns for
        // the whole step sequence.
        return statusByteByteMode
    }

}
