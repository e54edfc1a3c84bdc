/*
 * Recycler row for one Bluetooth device that is also a LifecycleOwner, handing out its own
 * LifecycleRegistry. Companion.create, also reachable as the static from, inflates the item
 * binding under the parent without attaching it and wraps it. The adapter then calls bind with a
 * device, a click listener and the two state flags. The registry is created in the constructor at
 * INITIALIZED, and nothing in this class moves it to a later state.
 */
package app.list.holder;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.bluetooth.list.coroutines.ItemClickHolder;
import app.storage.model.BluetoothDevice2;
import app.ui.binding.BluetoothDeviceItemBinding;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/**
 * Each holder carries its own lifecycleRegistry and hands it out from getLifecycle().
 */
public final class BluetoothDeviceViewHolder extends RecyclerView.ViewHolder implements LifecycleOwner {

    public static final Companion Companion = new Companion(null);

    /** Companion.create under the name Kotlin callers use (they can't reach the Companion field). */
    public static BluetoothDeviceViewHolder from(ViewGroup parent) {
        return Companion.create(parent);
    }

    public final BluetoothDeviceItemBinding binding;
    public final LifecycleRegistry lifecycleRegistry;

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
        }

        public final BluetoothDeviceViewHolder create(ViewGroup parent) {
            if (parent == null) {
                Intrinsics.checkNotNullParameter(parent, "parent");
                throw null;
            }
            BluetoothDeviceItemBinding binding = BluetoothDeviceItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
            Intrinsics.checkNotNullExpressionValue(binding, "ListItemBluetoothDeviceB…tInflater, parent, false)");
            LifecycleOwner lifecycleOwner = binding.getLifecycleOwner();
            return new BluetoothDeviceViewHolder(binding, null);
        }
    }

    @Override
    public Lifecycle getLifecycle() {
        return this.lifecycleRegistry;
    }

    private BluetoothDeviceViewHolder(BluetoothDeviceItemBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
        this.lifecycleRegistry = new LifecycleRegistry(this);
        // Observers tied to this lifecycle stay inactive until some caller raises the state to
        // STARTED or later.
        this.lifecycleRegistry.setCurrentState(Lifecycle.State.INITIALIZED);
    }

    /**
     * Ignores its marker and delegates to the private constructor. Companion.create passes null.
     */
    public BluetoothDeviceViewHolder(BluetoothDeviceItemBinding binding, DefaultConstructorMarker marker) {
        this(binding);
    }

    /**
     * Shows the device; a tap hands it to listener. A connecting row shows its progress, a
     * connected row its connected mark.
     */
    public final void bind(BluetoothDevice2 device, ItemClickHolder listener, boolean isConnecting, boolean isConnected) {
        this.binding.setDevice(device);
        this.binding.setDeviceViewModel(listener);
        this.binding.setBonded(isConnecting);
        this.binding.setConnected(isConnected);
        // Applies the four variables now rather than on the next frame, so a recycled row shows
        // the new device before it is drawn.
        this.binding.executePendingBindings();
    }
}
