/*
 * Finds the dialogs screen's views and hands them to DialogsListBinding. With no variables, the
 * dirty flags only record whether a rebind is pending, so hasPendingBindings is true from
 * construction until the first executeBindings.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import com.norvaria.lookoutmessenger.R;

/** No expressions: the views are found by id, and executeBindings only clears the flags. */
public class DialogsListBindingImpl extends DialogsListBinding {
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public long mDirtyFlags = -1L;

    static {
        sViewsWithIds.put(R.id.dialogsList, 1);
        sViewsWithIds.put(R.id.createButton, 2);
    }

    public DialogsListBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Three slots: 0 is the root, 1 the list and 2 the create button, placed by the ids
        // registered in the static block.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
    }

    private DialogsListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // localFieldCount 0: nothing observable is registered, so onFieldChange always declines.
        super(bindingComponent, root, 0, (RecyclerView) bindings[1], (View) bindings[2]);
        ((View) bindings[0]).setTag(null);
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
            // Any nonzero value would do; 1 only marks a rebind as pending.
            this.mDirtyFlags = 1L;
        }
        this.requestRebind();
    }
}
