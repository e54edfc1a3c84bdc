/*
 * Forwards a copy of a nullable device to the adapter: type 0 marks it as connecting, and type 1
 * marks it as connected. The other two states are then reapplied from the view model, so all three
 * marks stay consistent. Null values of those two are skipped, while a null device is passed on.
 * Any type other than 0 or 1 throws.
 */
package com.norvaria.lookoutmessenger.views.fragments.bluetoothParing

import androidx.lifecycle.Observer
import app.storage.model.BluetoothDevice2
import app.bluetooth.list.coroutines.BluetoothDeviceListAdapter

class DeviceListObserver(private val type: Int, private val fragment: BluetoothParingFragment,
                         private val adapter: BluetoothDeviceListAdapter)
    : Observer<BluetoothDevice2?> {
    override fun onChanged(device: BluetoothDevice2?) {
        when(type){
            0 -> {
                // The copy keeps the adapter from holding the view model's own object.
                adapter.updateItemConnectingState(device?.copy())
                fragment.bluetoothParingViewModel.scanState.value?.let {
                    adapter.updateHeaderSearchingState(it)
                }
                fragment.bluetoothParingViewModel.connectedDevice.value?.let {
                    adapter.updateItemConnectedState(it)
                }
            }
            1 -> {
                adapter.updateItemConnectedState(device?.copy())
                fragment.bluetoothParingViewModel.scanState.value?.let {
                    adapter.updateHeaderSearchingState(it)
                }
                fragment.bluetoothParingViewModel.selectedDevice.value?.let {
                    adapter.updateItemConnectingState(it)
                }
            }
            else -> throw NullPointerException()
        }
    }
}
