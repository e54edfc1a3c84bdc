/*
 * Abstract binding base for the pairing screen. It keeps the list and refresh views the subclass
 * found, plus the view model and visible flag its setters store. The getters only return those
 * fields; BluetoothDevicesBindingImpl implements the setters, which mark the value dirty and
 * rebind.
 */
package app.ui.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.bluetooth.list.coroutines.BluetoothParingViewModel;

/** Pairing screen (fragment_bluetooth_devices_list): the device list in its pull-to-refresh frame. */
public abstract class BluetoothDevicesBinding extends ViewDataBinding {
    public final RecyclerView btDevicesList;
    public final SwipeRefreshLayout refreshLayout;
    public BluetoothParingViewModel mViewModel;
    /**
     * Boxed, so it stays null until set, and the Impl leaves the list's visibility alone while it
     * is null.
     */
    public Boolean mVisible;

    public BluetoothDevicesBinding(Object bindingComponent, View root, int localFieldCount, RecyclerView btDevicesList, SwipeRefreshLayout refreshLayout) {
        super(bindingComponent, root, localFieldCount);
        this.btDevicesList = btDevicesList;
        this.refreshLayout = refreshLayout;
    }

    public BluetoothParingViewModel getViewModel() {
        return mViewModel;
    }

    public abstract void setViewModel(BluetoothParingViewModel viewModel);

    public Boolean getVisible() {
        return mVisible;
    }

    /** Whether the device list shows (Bluetooth on). */
    public abstract void setVisible(Boolean visible);
}
