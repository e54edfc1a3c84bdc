package app.dao

/** The repositories call the paired-device DAO BluetoothDeviceDao. */
typealias BluetoothDeviceDao = PairedDeviceDao
