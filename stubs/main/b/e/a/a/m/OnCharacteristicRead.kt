package b.e.a.a.m

import android.bluetooth.BluetoothGattCharacteristic

/** Stands for the BLE wrapper's OnCharacteristicRead: a = the characteristic, b = the value read, c = the status. */
class OnCharacteristicRead(val a: BluetoothGattCharacteristic, val b: ByteArray, val c: Int)
