/*
 * Records the paired device for the user by handing its id to the repository held by the fragment
 * task.
 */
package app.bluetooth.list.coroutines

import app.storage.model.BluetoothDevice2
import com.norvaria.lookoutmessenger.views.fragments.bluetoothParing.BluetoothParingFragment

suspend fun connectDevice(
        device: BluetoothDevice2,
        fragmentTask: BluetoothParingFragment.FragmentTask,
        fragment: BluetoothParingFragment
) {
    fragmentTask.repository.updateUser(device.id)
}
