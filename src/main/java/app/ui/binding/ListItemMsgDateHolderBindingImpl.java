/*
 * Binds a date header row. setTitle and setCount store the value in the base binding's fields, set
 * their dirty bit and request a rebind. executeBindings then reads and clears the bits under the
 * lock and pushes only what changed. A full invalidation, such as the constructor's, pushes both.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import com.norvaria.lookoutmessenger.R;

import common.ui.view.binding.BindingAdapters;

/**
 * Date header (list_item_msg_date_holder): the title is the date text and the count is the
 * header's visibility. Dirty bits: 1 title, 2 count, 4 a full invalidation.
 */
public class ListItemMsgDateHolderBindingImpl extends ListItemMsgDateHolderBinding {
    /**
     * Starts with every bit set, until the constructor's invalidateAll replaces it with 4.
     */
    public long mDirtyFlags = -1L;

    public ListItemMsgDateHolderBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Two slots with no id map: 0 is the root container and 1 the title, both found by their
        // layout tags.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, null, null));
    }

    private ListItemMsgDateHolderBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (TextView) bindings[1], (ConstraintLayout) bindings[0]);
        this.titleView.setTag(null);
        this.dateContainer.setTag(null);
        root.setTag(R.id.dataBinding, this);
        this.invalidateAll();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        // 5 is 1|4 and 6 is 2|4. For example, setTitle alone leaves flags at 1: 1 & 5 rewrites the
        // title, and 1 & 6 is 0, so the visibility is not touched.
        if ((dirtyFlags & 5L) != 0L) {
            BindingAdapters.setText(this.titleView, this.title);
        }
        // A null count leaves the visibility as it was.
        Integer count = this.count;
        if ((dirtyFlags & 6L) != 0L && count != null) {
            // The value goes to setVisibility as it is, so callers pass a View visibility
            // constant.
            this.dateContainer.setVisibility(count);
        }
    }

    @Override
    public void setTitle(String title) {
        this.title = title;
        synchronized (this) {
            this.mDirtyFlags |= 1L;
        }
        super.requestRebind();
    }

    @Override
    public void setCount(Integer count) {
        // An OR, so a title change still pending is kept for the same pass.
        this.count = count;
        synchronized (this) {
            this.mDirtyFlags |= 2L;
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
