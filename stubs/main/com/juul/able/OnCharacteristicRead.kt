package com.juul.able

import android.bluetooth.BluetoothGattCharacteristic

/** The BLE wrapper's OnCharacteristicRead: the characteristic, the value read and the status. */
class OnCharacteristicRead(val characteristic: BluetoothGattCharacteristic, val value: ByteArray, val status: Int)
