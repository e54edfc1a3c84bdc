/*
 * Removes the unsaved rows from the adapter's current list and submits the result on the main
 * dispatcher. Device rows with a positive id stay under the first header, and the second header is
 * left with nothing after it.
 */
package app.bluetooth.list.coroutines

import app.list.item.BluetoothListItem
import com.norvaria.lookoutmessenger.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun CoroutineScope.clearSearchedItems(
    owner: BluetoothDeviceListAdapter,
) {
    val headerList = mutableListOf<BluetoothListItem>()
    val searchedItems =
        owner
            .currentList
            .filterIsInstance<BluetoothListItem.BluetoothDeviceItem>()
    val items = searchedItems.filter { it.bluetoothDevice.id > 0 }

    if (items.isNotEmpty()) {
        headerList.add(
            BluetoothListItem.BluetoothDeviceHeaderItem(
                R.string.already_list_header_title.toLong(),
                owner.resources.getString(R.string.already_list_header_title),
                false,
            ),
        )
        // The existing row objects are reused as they are, so their flags carry over.
        headerList.addAll(items)
    }

    headerList.add(
        BluetoothListItem.BluetoothDeviceHeaderItem(
            R.string.search_list_header_title.toLong(),
            owner.resources.getString(R.string.search_list_header_title),
            true,
        ),
    )
    withContext(Dispatchers.Main) {
        owner.submitList(headerList)
    }
}
