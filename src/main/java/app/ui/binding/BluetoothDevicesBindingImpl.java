/*
 * Binds the pairing screen. setVisible and setViewModel store a value, set a dirty bit and request
 * a rebind; executeBindings later reads and clears the bits under the lock and applies visible to
 * the device list. Only visible changes a view; the refresh layout is only exposed.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.norvaria.lookoutmessenger.R;

import app.bluetooth.list.coroutines.BluetoothParingViewModel;

/** Dirty bits: 1 visible, 2 view model, 4 a full invalidation; a null visible leaves the list as it is. */
public class BluetoothDevicesBindingImpl extends BluetoothDevicesBinding {
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * Starts with every bit set; the constructor's invalidateAll then replaces it with 4, so the
     * first executeBindings applies visible.
     */
    public long mDirtyFlags = -1L;

    static {
        sViewsWithIds.put(R.id.btDevicesList, 1);
    }

    public BluetoothDevicesBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Two slots: slot 0 becomes the refresh layout and slot 1 the list, found through its id
        // in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, null, sViewsWithIds));
    }

    private BluetoothDevicesBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (RecyclerView) bindings[1], (SwipeRefreshLayout) bindings[0]);
        this.refreshLayout.setTag(null);
        root.setTag(R.id.dataBinding, this);
        this.invalidateAll();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        // Reading and clearing under one lock means a bit a setter sets on another thread lands in
        // this pass or the next, and is never lost.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        Boolean visible = this.mVisible;
        // For example, setVisible(false) sets bit 1; 1 & 5 is nonzero, so the list becomes GONE.
        // setViewModel alone leaves flags at 2, and 2 & 5 is 0, so no view is touched.
        if ((dirtyFlags & 5L) != 0L && visible != null) {
            this.btDevicesList.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void setViewModel(BluetoothParingViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            // An OR, so a bit already pending from setVisible survives until the next
            // executeBindings.
            this.mDirtyFlags |= 2L;
        }
        super.requestRebind();
    }

    @Override
    public void setVisible(Boolean visible) {
        this.mVisible = visible;
        synchronized (this) {
            this.mDirtyFlags |= 1L;
        }
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 4L;
        }
        this.requestRebind();
    }
}
