package com.juul.able

import android.bluetooth.BluetoothGattCharacteristic

/** The BLE wrapper's OnCharacteristicWrite: the characteristic written and the status onCharacteristicWrite reported. */
class OnCharacteristicWrite(val characteristic: BluetoothGattCharacteristic, val status: Int)
