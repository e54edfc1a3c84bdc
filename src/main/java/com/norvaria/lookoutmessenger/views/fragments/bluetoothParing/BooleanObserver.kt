/*
 * Reacts to a Boolean by type. With type 0, param must be the list adapter: the searching header
 * is updated and the device marks are reapplied. With type 1, param must be the binding:
 * visibility is set and scanning starts or stops. Any other type throws.
 */
package com.norvaria.lookoutmessenger.views.fragments.bluetoothParing

import androidx.lifecycle.Observer
import app.ui.binding.BluetoothDevicesBinding
import app.bluetooth.list.coroutines.BluetoothDeviceListAdapter

class BooleanObserver(private val type: Int, private val fragment: BluetoothParingFragment,
                      private val param: Any) : Observer<Boolean> {
    override fun onChanged(value: Boolean) {
        when(type){
            0 -> {
                val adapter = param as BluetoothDeviceListAdapter
                adapter.updateHeaderSearchingState(value)
                // Reapplied after the header change so the item marks stay in step with the view
                // model.
                fragment.bluetoothParingViewModel.selectedDevice.value?.let {
                    adapter.updateItemConnectingState(it)
                }
                fragment.bluetoothParingViewModel.connectedDevice.value?.let {
                    adapter.updateItemConnectedState(it)
                }
            }
            1 -> {
                (param as BluetoothDevicesBinding).setVisible(value)
                if(value) {
                    fragment.bluetoothLEControlPanel.startScan()
                } else {
                    fragment.bluetoothLEControlPanel.stopScan()
                }
            }
            else -> throw NullPointerException()
        }
    }
}
