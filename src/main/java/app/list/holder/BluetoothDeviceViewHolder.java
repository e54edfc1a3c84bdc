package app.list.holder;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.binding.BluetoothDeviceItemBinding;

import livedata.coroutines.o;
import livedata.coroutines.s;
import livedata.coroutines.t;

import f.p.c.g_2;
import f.p.c.j;

/**
 * Each holder carries its own lifecycleRegistry and hands it out from a().
 */
public final class BluetoothDeviceViewHolder extends RecyclerView.d0 implements s {

    public static final Companion Companion = new Companion(null);

    public final BluetoothDeviceItemBinding binding;
    public final t lifecycleRegistry;

    public static final class Companion {
        public Companion(g_2 marker) {
        }

        public final BluetoothDeviceViewHolder create(ViewGroup parent) {
            if (parent == null) {
                j.a("parent");
                throw null;
            }
            // attachToParent is false because RecyclerView attaches item views itself.
            BluetoothDeviceItemBinding binding = BluetoothDeviceItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
            j.a(binding, "ListItemBluetoothDeviceB…tInflater, parent, false)");
            s lifecycleOwner = binding.m;
            return new BluetoothDeviceViewHolder(binding, null);
        }
    }

    @Override
    public o a() {
        return this.lifecycleRegistry;
    }

    private BluetoothDeviceViewHolder(BluetoothDeviceItemBinding binding) {
        super(binding.f_3);
        this.binding = binding;
        // One registry per holder, set to INITIALIZED here; nothing in this class moves it
        // further.
        this.lifecycleRegistry = new t(this);
        this.lifecycleRegistry.a(o.b_2.INITIALIZED);
    }

    public BluetoothDeviceViewHolder(BluetoothDeviceItemBinding binding, g_2 marker) {
        this(binding);
    }

}
