/*
 * Binds the favourite-messages layout, whose root view is itself the RecyclerView passed up as
 * favoriteMessagesList. With no variables, its flags only record whether a rebind is pending, from
 * construction or invalidateAll until executeBindings.
 */
package app.ui.binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import com.norvaria.lookoutmessenger.R;
import com.norvaria.lookoutmessenger.databinding.FragmentFavoriteMessageListBinding;

/** No expressions: the root is the list, and executeBindings only clears the flags. */
public class FragmentFavoriteMessageListBindingImpl extends FragmentFavoriteMessageListBinding {
    public long mDirtyFlags = -1L;

    public FragmentFavoriteMessageListBindingImpl(DataBindingComponent bindingComponent, View root) {
        // One slot and no id map, so slot 0 is the root, cast straight to RecyclerView; any other
        // root type throws ClassCastException here.
        super(bindingComponent, root, 0, (RecyclerView) mapBindings(bindingComponent, root, 1, null, null)[0]);
        // Clears the layout tag left on the root once mapping has used it.
        this.favoriteMessagesList.setTag(null);
        root.setTag(R.id.dataBinding, this);
        this.invalidateAll();
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0L;
        }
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
            this.mDirtyFlags = 1L;
        }
        this.requestRebind();
    }
}
