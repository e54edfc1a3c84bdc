package app.storage.model

import chat.model.DeviceType
import java.util.Calendar

/** A paired beacon: one row of paired_bluetooth_devices. */
data class BluetoothDevice2 @JvmOverloads constructor(
    @JvmField var id: Long = 0,
    @JvmField var name: String? = null,
    @JvmField var macAddress: String? = null,
    @JvmField var iridiumImei: String? = null,
    @JvmField var gsmImei: String? = null,
    @JvmField var firstConnectionTimestamp: Calendar? = null,
    @JvmField var lastConnectionTimestamp: Calendar? = null,
    @JvmField var beaconType: DeviceType = DeviceType.None,
    // Tint of the beacon icon; a plain grey-blue until one is chosen
    @JvmField var iconColor: Int = 0xFF607D8B.toInt()
)
