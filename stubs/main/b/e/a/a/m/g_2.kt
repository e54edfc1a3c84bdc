package b.e.a.a.m

import android.bluetooth.BluetoothGattCharacteristic

/** Stands for the BLE wrapper's OnCharacteristicWrite: the characteristic written and the status onCharacteristicWrite reported. */
class g_2(val characteristic: BluetoothGattCharacteristic, val status: Int)
