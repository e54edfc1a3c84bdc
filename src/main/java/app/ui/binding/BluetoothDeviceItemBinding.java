/*
 * Declares the binding for a Bluetooth device list row. It exposes the row's icon, name, address,
 * status icon, progress bar and root layout. It also holds the device, a click holder and two
 * connected and bonded flags that the layout's expressions read. The setters are abstract and
 * implemented by the binding generated for that layout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.norvaria.lookoutmessenger.R;

import app.storage.model.BluetoothDevice2;
import app.bluetooth.list.coroutines.ItemClickHolder;

public abstract class BluetoothDeviceItemBinding extends ViewDataBinding {
    public final TextView addressText;
    public final ConstraintLayout rootLayout;

    public BluetoothDevice2 mDevice;
    public final ImageView icon;
    public ItemClickHolder mDeviceViewModel;
    /**
     * Boxed Boolean, so it can be null as well as true or false; it stays null until setConnected
     * is called.
     */
    public Boolean connected;
    public final TextView nameText;
    /**
     * Also boxed, with the same null default as connected until setBonded runs.
     */
    public Boolean bonded;
    public final ProgressBar progress;
    public final ImageView statusIcon;

    public BluetoothDeviceItemBinding(Object bindingComponent, View root, int localFieldCount, ImageView icon, TextView nameText, TextView addressText, ImageView statusIcon, ConstraintLayout rootLayout, ProgressBar progress) {
        super(bindingComponent, root, localFieldCount);
        this.icon = icon;
        this.nameText = nameText;
        this.addressText = addressText;
        this.statusIcon = statusIcon;
        this.rootLayout = rootLayout;
        this.progress = progress;
    }

    /**
     * Inflates list_item_bluetooth_device with the default binding component and casts the result
     * to this type.
     */
    public static BluetoothDeviceItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return (BluetoothDeviceItemBinding) ViewDataBinding.inflateInternal(inflater, R.layout.list_item_bluetooth_device, parent, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    public abstract void setDevice(BluetoothDevice2 device);

    public abstract void setDeviceViewModel(ItemClickHolder deviceViewModel);

    public abstract void setConnected(Boolean connected);

    public abstract void setBonded(Boolean bonded);
}
