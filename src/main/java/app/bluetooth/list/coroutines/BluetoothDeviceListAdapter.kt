/*
 * Shows Bluetooth devices under header rows in a RecyclerView and updates their connecting,
 * connected and searching flags. Each update method launches on the Main scope, copies the items
 * of the last submitted list, changes a flag on the copies and passes the new list to submitList.
 * The ListAdapter differ, using MessageDiffCallback, then works out which rows to rebind. The
 * overridden submitList records each list in submitted, so an update launched right after another
 * starts from that update's result rather than from the stale currentList. Row kinds go out
 * through getItemViewType as ItemType codes and come back through onCreateViewHolder.
 */
package app.bluetooth.list.coroutines

import android.content.res.Resources
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import chat.model.ItemType
import app.list.holder.BluetoothDeviceViewHolder
import app.list.holder.HeaderViewHolder
import app.list.item.BluetoothListItem
import app.storage.model.BluetoothDevice2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The click listener is handed unchanged to every device row when it is bound.
 */
class BluetoothDeviceListAdapter(
    private val clickListener: ItemClickHolder, val resources: Resources
) : ListAdapter<BluetoothListItem, RecyclerView.ViewHolder>(MessageDiffCallback()) {
    /**
     * Update methods launch here, on Main, in the order they are called.
     */
    val scope = CoroutineScope(Dispatchers.Main)

    /**
     * The list last handed to submitList. currentList only catches up once the differ is done, so
     * the updates read this one: launched in order on Main, each starts from the one before.
     */
    private var submitted: List<BluetoothListItem> = emptyList()

    override fun submitList(list: List<BluetoothListItem>?) {
        // A null list is stored as empty, so the update methods always have a list to copy, while
        // the differ still receives the null.
        submitted = list ?: emptyList()
        super.submitList(list)
    }

    /**
     * RecyclerView reads this as the row's stable id when stable ids are turned on for the
     * adapter.
     */
    override fun getItemId(position: Int) = getItem(position).id

    /**
     * The when needs no else because both BluetoothListItem subclasses are covered, and
     * onCreateViewHolder turns the code back into an ItemType with ItemType.fromCode.
     */
    override fun getItemViewType(position: Int) = when (getItem(position)) {
        is BluetoothListItem.BluetoothDeviceHeaderItem -> ItemType.Header.code
        is BluetoothListItem.BluetoothDeviceItem -> ItemType.Item.code
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is BluetoothDeviceViewHolder -> {
                // The cast holds because a BluetoothDeviceViewHolder is only created for the Item
                // view type, which getItemViewType gives only to BluetoothDeviceItem rows.
                val bluetoothDeviceListItem: BluetoothListItem.BluetoothDeviceItem =
                    getItem(position) as BluetoothListItem.BluetoothDeviceItem
                val listener = clickListener
                holder.bind(
                    bluetoothDeviceListItem.bluetoothDevice,
                    listener,
                    bluetoothDeviceListItem.isConnecting,
                    bluetoothDeviceListItem.isConnected
                )
            }

            is HeaderViewHolder -> {
                val headerDeviceListItem: BluetoothListItem.BluetoothDeviceHeaderItem =
                    getItem(position) as BluetoothListItem.BluetoothDeviceHeaderItem
                holder.bind(headerDeviceListItem.title, headerDeviceListItem.isSearching)
            }

        }
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        // Every view type passed in here was produced by getItemViewType from a header or a device
        // row.
        return when (ItemType.fromCode(viewType)) {
            ItemType.Header -> HeaderViewHolder.from(parent)
            ItemType.Item -> BluetoothDeviceViewHolder.from(parent)
        }
    }

    fun updateItemConnectedState(device: BluetoothDevice2?) {
        scope.launch {
            if (device == null) {
                // No device: clear the connected flag on every item
                withContext(Dispatchers.Main) {
                    // A new list instance is built because ListAdapter ignores a submitList call
                    // that passes the list it already holds. The items are copied too, so the
                    // differ sees the changed flag.
                    val updatedList: MutableList<BluetoothListItem> =
                        ArrayList(submitted.map { it.copy() })

                    for (item in updatedList) {
                        if (item is BluetoothListItem.BluetoothDeviceItem) {
                            item.isConnected = false
                        }
                    }

                    submitList(updatedList)
                }
            } else {
                withContext(Dispatchers.Main) {
                    val updatedList: MutableList<BluetoothListItem> =
                        ArrayList(submitted.map { it.copy() })

                    // Rows are matched by MAC address rather than by object, since the copies are
                    // new instances. Only the first match gets the flag. Other rows keep whatever
                    // isConnected value they had. With no match, the unchanged copies are still
                    // submitted.
                    val index = updatedList.indexOfFirst { it is BluetoothListItem.BluetoothDeviceItem && it.bluetoothDevice.macAddress == device.macAddress }

                    if (index != -1) {
                        val oldItem = updatedList[index]
                        if (oldItem is BluetoothListItem.BluetoothDeviceItem) {
                            oldItem.isConnected = true
                        }
                    }

                    submitList(updatedList)
                }
            }
        }

    }

    /**
     * Works like updateItemConnectedState but on isConnecting. A null device clears the flag on
     * every device row; otherwise the flag is set on the first row whose MAC address matches.
     */
    fun updateItemConnectingState(device: BluetoothDevice2?) {
        scope.launch {
            if (device == null) {
                // No device: clear the connecting flag on every item
                withContext(Dispatchers.Main) {
                    val updatedList: MutableList<BluetoothListItem> = ArrayList(submitted.map { it.copy() })

                    for (item in updatedList) {
                        if (item is BluetoothListItem.BluetoothDeviceItem) {
                            item.isConnecting = false
                        }
                    }

                    submitList(updatedList)
                }
            } else {
                // This list is built before withContext, but the launch already runs on Main, so
                // it still reads submitted in call order.
                val updatedList: MutableList<BluetoothListItem> = ArrayList(submitted.map { it.copy() })

                withContext(Dispatchers.Main) {
                    val index = updatedList.indexOfFirst { it is BluetoothListItem.BluetoothDeviceItem && it.bluetoothDevice.macAddress == device.macAddress }

                    if (index != -1) {
                        val oldItem = updatedList[index]

                        if (oldItem is BluetoothListItem.BluetoothDeviceItem) {
                            oldItem.isConnecting = true
                        }
                    }

                    submitList(updatedList)
                }
            }
        }
    }

    fun updateHeaderSearchingState(isSearching: Boolean) {
        scope.launch {
            // lastOrNull picks the last header when there are several. The copy keeps the stored
            // header untouched when its flag is set below.
            val bluetoothDeviceHeaderItem =
                submitted.lastOrNull { it is BluetoothListItem.BluetoothDeviceHeaderItem }?.copy()

            if (bluetoothDeviceHeaderItem != null) {

                // Only the header is replaced here. Unlike in the other update methods, the device
                // rows stay the same instances as in submitted.
                val updatedList = ArrayList(submitted)

                val indexOfHeader: Int = updatedList.indexOf(bluetoothDeviceHeaderItem)

                if (bluetoothDeviceHeaderItem is BluetoothListItem.BluetoothDeviceHeaderItem) {
                    bluetoothDeviceHeaderItem.isSearching = isSearching

                    // Removing and reinserting at the same index keeps the header's position. For
                    // example, a header at index 0 stays first and now carries the new flag.
                    updatedList.removeAt(indexOfHeader)
                    updatedList.add(indexOfHeader, bluetoothDeviceHeaderItem)
                    withContext(Dispatchers.Main) {
                        submitList(updatedList)
                    }
                }
            }
        }
    }
}

/** A copy of the row, so flags changed on it leave the adapter's current list as it was. */
private fun BluetoothListItem.copy(): BluetoothListItem = when (this) {
    is BluetoothListItem.BluetoothDeviceHeaderItem -> BluetoothListItem.BluetoothDeviceHeaderItem(selfId, title, isSearching)
    is BluetoothListItem.BluetoothDeviceItem -> BluetoothListItem.BluetoothDeviceItem(bluetoothDevice, isConnecting, isConnected)
}
