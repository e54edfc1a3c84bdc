/*
 * Concrete binding for the interlocutor list. The constructor maps the root as the RecyclerView,
 * clears its tag, registers this binding on the root and marks a rebind as pending. After that,
 * only invalidateAll and executeBindings move the flags between 1 and 0.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.norvaria.lookoutmessenger.R;

/**
 * A binding with no expressions: the RecyclerView is only exposed, so executeBindings just clears
 * the dirty flags.
 */
public class InterlocutorListBindingImpl extends InterlocutorListBinding {
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * With no id map and no includes, mapBindings fills the slot from the root's tag alone and
     * looks up no view by id.
     */
    public static final SparseIntArray sViewsWithIds = null;
    public long mDirtyFlags = -1L;

    public InterlocutorListBindingImpl(DataBindingComponent bindingComponent, View root) {
        // A single binding slot, and index 0 of it is taken as the RecyclerView.
        super(bindingComponent, root, 0, ((RecyclerView) mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds)[0]));
        this.recyclerView.setTag(null);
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
            // Zero only after executeBindings has run with no invalidateAll since; the initial -1
            // also counts as pending.
            if(this.mDirtyFlags == 0L) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Any nonzero value keeps hasPendingBindings true until the next executeBindings.
            this.mDirtyFlags = 1L;
        }
        this.requestRebind();
    }
}
