/*
 * Tells a list differ how Bluetooth list entries relate across updates. areItemsTheSame decides
 * whether two entries are the same row, and areContentsTheSame, which DiffUtil only asks after
 * that returns true, decides whether the row needs rebinding. Both methods reject null arguments
 * and return false when the two entries are of different kinds.
 */
package app.bluetooth.list.coroutines;

import app.list.item.BluetoothListItem;

import androidx.recyclerview.widget.DiffUtil;

import kotlin.jvm.internal.Intrinsics;

public final class MessageDiffCallback extends DiffUtil.ItemCallback<BluetoothListItem> {

    // Same kind of item with the same state.
    @Override
    public boolean areContentsTheSame(BluetoothListItem obj, BluetoothListItem obj2) {
        BluetoothListItem oldItem = (BluetoothListItem) obj;
        BluetoothListItem newItem = (BluetoothListItem) obj2;

        if (oldItem == null) {
            Intrinsics.checkNotNullParameter(oldItem, "oldItem");
            throw null;
        }
        if (newItem == null) {
            Intrinsics.checkNotNullParameter(newItem, "newItem");
            throw null;
        }

        // A header row's look depends only on its searching flag, so that is the sole field
        // compared.
        if ((oldItem instanceof BluetoothListItem.BluetoothDeviceHeaderItem) && (newItem instanceof BluetoothListItem.BluetoothDeviceHeaderItem)) return ((BluetoothListItem.BluetoothDeviceHeaderItem) oldItem).isSearching == ((BluetoothListItem.BluetoothDeviceHeaderItem) newItem).isSearching;
        if (!(oldItem instanceof BluetoothListItem.BluetoothDeviceItem) || !(newItem instanceof BluetoothListItem.BluetoothDeviceItem)) return false;
        // Device rows compare connection state. For example, a row moving from connecting to
        // connected keeps its device id, so it counts as the same item but differs here, and it is
        // rebound in place.
        return ((BluetoothListItem.BluetoothDeviceItem) oldItem).isConnected == ((BluetoothListItem.BluetoothDeviceItem) newItem).isConnected && ((BluetoothListItem.BluetoothDeviceItem) oldItem).isConnecting == ((BluetoothListItem.BluetoothDeviceItem) newItem).isConnecting;
    }

    // Same kind of item with the same id.
    @Override
    public boolean areItemsTheSame(BluetoothListItem obj, BluetoothListItem obj2) {
        BluetoothListItem oldItem = (BluetoothListItem) obj;
        BluetoothListItem newItem = (BluetoothListItem) obj2;

        if (oldItem == null) {
            Intrinsics.checkNotNullParameter(oldItem, "oldItem");
            throw null;
        }
        if (newItem == null) {
            Intrinsics.checkNotNullParameter(newItem, "newItem");
            throw null;
        }

        // Headers match on getId and devices on the id of their wrapped device, so a reordered
        // device shows up as a move rather than a removal and insertion.
        if ((oldItem instanceof BluetoothListItem.BluetoothDeviceHeaderItem) && (newItem instanceof BluetoothListItem.BluetoothDeviceHeaderItem)) return oldItem.getId() == newItem.getId();
        if (!(oldItem instanceof BluetoothListItem.BluetoothDeviceItem) || !(newItem instanceof BluetoothListItem.BluetoothDeviceItem)) return false;
        return ((BluetoothListItem.BluetoothDeviceItem) oldItem).bluetoothDevice.id == ((BluetoothListItem.BluetoothDeviceItem) newItem).bluetoothDevice.id;
    }
}
