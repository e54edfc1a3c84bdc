/*
 * Rebuilds the adapter's list from a list of devices. Devices with a positive id go under a first
 * header, and a second header follows whether or not any exist. Devices with an id of zero or
 * below come after the second header. For those devices, matching rows already in the adapter are
 * reused, and the finished list is submitted on the main dispatcher.
 */
package app.bluetooth.list.coroutines

import app.list.item.BluetoothListItem
import app.storage.model.BluetoothDevice
import com.norvaria.lookoutmessenger.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun CoroutineScope.addHeadersAndSubmitList(
    owner: BluetoothDeviceListAdapter,
    items: List<BluetoothDevice>,
) {
    val headerList = mutableListOf<BluetoothListItem>()
    // Snapshot of the rows already shown, so an unsaved device can keep its existing row instead
    // of getting a fresh one.
    val alreadyListed =
        owner
            .currentList
            .filterIsInstance<BluetoothListItem.BluetoothDeviceItem>()
    val searchedItems = items.filter { it.id > 0 }
    val unmatchedItems = items.filter { it.id <= 0 }

    if (searchedItems.isNotEmpty()) {
        // Header ids come from the string resource ids, so each header keeps the same id every
        // time the list is rebuilt.
        headerList.add(
            BluetoothListItem.BluetoothDeviceHeaderItem(
                R.string.already_list_header_title.toLong(),
                owner.resources.getString(R.string.already_list_header_title),
                false,
            ),
        )
        headerList.addAll(
            searchedItems.map {
                BluetoothListItem.BluetoothDeviceItem(it, false, false)
            },
        )
    }

    headerList.add(
        BluetoothListItem.BluetoothDeviceHeaderItem(
            R.string.search_list_header_title.toLong(),
            owner.resources.getString(R.string.search_list_header_title),
            true,
        ),
    )
    if (unmatchedItems.isNotEmpty()) {
        unmatchedItems.map { device ->
            val alreadyListedSearchDevice = searchedItems.firstOrNull { searchDevice -> searchDevice.macAddress == device.macAddress }
            val alreadyListedItem = alreadyListed
                .firstOrNull { deviceItem -> deviceItem.bluetoothDevice.macAddress == device.macAddress && deviceItem.bluetoothDevice.id <= 0 }
            // A device whose MAC address also belongs to a positive-id device is skipped, so it
            // appears only once, in the upper section.
            if (alreadyListedSearchDevice != null) {
                return@map
            } else if (alreadyListedItem != null) {
                headerList.add(alreadyListedItem)
            } else {
                headerList.add(
                    BluetoothListItem.BluetoothDeviceItem(
                        device,
                        false,
                        false,
                    ),
                )
            }
        }
    }
    withContext(Dispatchers.Main) {
        owner.submitList(headerList)
    }
}
