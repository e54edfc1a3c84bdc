/*
 * Binds one Bluetooth device row from four inputs: a click holder, a bonded flag, a connected flag
 * and the device itself. The setters only record state, and view changes happen when
 * executeBindings later takes the pending bits under the object lock. A tap on the root layout
 * reaches onClick through the ClickListener built in the constructor, and onClick forwards the
 * current device to the holder's listener.
 */
package app.ui.binding;

import android.content.res.ColorStateList;
import android.os.Build;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.norvaria.lookoutmessenger.R;

import app.binding.callback.ClickListener;
import app.bluetooth.list.coroutines.ItemClickHolder;
import app.storage.model.BluetoothDevice2;
import common.android.binding.util.BindingUtils;

/**
 * Row binding for a beacon device. Each setter raises one bit in mDirtyFlags, and executeBindings() re-applies
 * only the views whose bits are set.
 */
public class BeaconDeviceBinding extends BluetoothDeviceItemBinding implements
        ClickListener.ClickHandler {

    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds = null;
    public final View.OnClickListener mCallback;
    /**
     * Bits: 1 setDeviceViewModel, 2 setBonded, 4 setConnected, 8 setDevice, 16 full bind. It
     * starts at -1 so every bit is set until invalidateAll() runs.
     */
    public long mDirtyFlags = -1L;

    public BeaconDeviceBinding(DataBindingComponent bindingComponent, View view) {
        // mapBindings walks the inflated tree and returns six views indexed by their binding tags;
        // the private constructor casts each slot to its view type.
        this(bindingComponent, view, mapBindings(bindingComponent, view, 6, sIncludes, sViewsWithIds));
    }

    // Receives the views mapped from the layout.
    private BeaconDeviceBinding(DataBindingComponent bindingComponent, View view, Object[] objects) {
        super(bindingComponent, view, 0, (ImageView) objects[4], (TextView) objects[2], (TextView) objects[3], (ImageView) objects[1], (ConstraintLayout) objects[0], (ProgressBar) objects[5]);
        // Clearing the tags removes the markers mapBindings read. Tagging the root with this
        // binding lets the framework find the binding from the view later.
        this.icon.setTag(null);
        this.nameText.setTag(null);
        this.addressText.setTag(null);
        this.statusIcon.setTag(null);
        this.rootLayout.setTag(null);
        this.progress.setTag(null);
        view.setTag(R.id.dataBinding, this);
        // Callback id 1 is the only one, so onClick does not check the id.
        this.mCallback = new ClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 16 is part of every mask in executeBindings(), so this makes the next pass touch every view.
            mDirtyFlags = 16;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldCount is 0, so no observable field ever reports a change here.
        switch (localFieldId) {
            default:
                return false;
        }
    }

    @Override
    public void setDeviceViewModel(@Nullable ItemClickHolder DeviceViewModel) {
        this.mDeviceViewModel = DeviceViewModel;
        synchronized (this) {
            mDirtyFlags |= 1;
        }
        notifyPropertyChanged(18);
        super.requestRebind();
    }

    @Override
    public void setConnected(@Nullable Boolean connected) {
        this.connected = connected;
        synchronized (this) {
            mDirtyFlags |= 4;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    @Override
    public void setBonded(@Nullable Boolean bonded) {
        this.bonded = bonded;
        synchronized (this) {
            mDirtyFlags |= 2;
        }
        notifyPropertyChanged(23);
        super.requestRebind();
    }

    @Override
    public void setDevice(@Nullable BluetoothDevice2 device) {
        this.mDevice = device;
        synchronized (this) {
            mDirtyFlags |= 8;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    public final void onClick(int callbackId, View view) {
        boolean deviceViewModelJavaLangObjectNull = false;
        ItemClickHolder deviceViewModel = mDeviceViewModel;
        BluetoothDevice2 bluetoothDevice = mDevice;

        // With no holder the tap does nothing; the device is passed on even when it is null.
        deviceViewModelJavaLangObjectNull = (deviceViewModel) != (null);
        if (deviceViewModelJavaLangObjectNull) {
            deviceViewModel.clickListener.invoke(bluetoothDevice);
        }
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Taking and zeroing the flags in one locked step means a setter that runs mid-pass sets
        // its bit again and schedules another pass.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Boolean connected = this.connected;
        Boolean bonded = this.bonded;
        BluetoothDevice2 device = mDevice;
        String deviceGetName = null;
        String deviceGetMacAddress = null;
        int deviceGetIconColor = 0;

        // Mask 0x18 (device bit 8 plus full bit 16) guards both this read and the view updates
        // below. With a null device the name falls back to the unknown-device text, the address
        // gets null and the tint gets color value 0.
        if ((dirtyFlags & 0x18L) != 0 && device != null) {
            deviceGetName = device.name;
            deviceGetMacAddress = device.macAddress;
            deviceGetIconColor = device.iconColor;
        }
        if ((dirtyFlags & 0x14L) != 0) {
            // the icon keeps its place in the layout while hidden
            if (connected != null) {
                // A null flag leaves the icon as it was; false hides it and true shows it.
                this.icon.setVisibility(!connected.booleanValue() ? View.INVISIBLE : View.VISIBLE);
            }
        }
        if ((dirtyFlags & 0x18L) != 0) {
            BindingUtils.setText(this.addressText, deviceGetMacAddress);
            this.nameText.setText(deviceGetName == null
                    ? this.nameText.getResources().getString(R.string.unknown_device)
                    : deviceGetName);
            // setBackgroundTintList needs API 21, so older builds skip the tint.
            if (getBuildSdkInt() >= Build.VERSION_CODES.LOLLIPOP) {
                this.statusIcon.setBackgroundTintList(ColorStateList.valueOf(deviceGetIconColor));
            }
        }
        if ((dirtyFlags & 0x10L) != 0) {
            this.rootLayout.setOnClickListener(mCallback);
        }
        if ((dirtyFlags & 0x12L) != 0) {
            // Bonded bit 2 or the full bit passes the bonded flag, null included, to the progress
            // view.
            BindingUtils.setVisible(this.progress, bonded);
        }
    }

}
