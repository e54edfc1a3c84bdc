package app.storage.model

/** Kotlin callers also name the paired beacon BluetoothDevice. */
typealias BluetoothDevice = BluetoothDevice2
