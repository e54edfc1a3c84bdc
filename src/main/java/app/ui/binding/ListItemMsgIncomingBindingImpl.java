/*
 * Binds one incoming message row. setMessage stores the message, sets bit 1 and requests a rebind.
 * executeBindings reads and clears the flags under the lock, then on any set bit pushes the star
 * flag, the text and the creation time through BindingAdapters. All three are sent again together,
 * so a new message always refreshes the whole row.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import com.norvaria.lookoutmessenger.R;

import app.storage.model.Message;
import common.ui.view.binding.BindingAdapters;

/** Binds one incoming Message. Dirty bits: 1 a new message, 2 a full invalidation. */
public class ListItemMsgIncomingBindingImpl extends ListItemMsgIncomingBinding {
    public long mDirtyFlags = -1L;

    public ListItemMsgIncomingBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Four slots with no id map: 0 is the bubble at the root, 1 the text, 2 the star and 3 the
        // time, all found by layout tags.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, null));
    }

    private ListItemMsgIncomingBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (ImageView) bindings[2], (TextView) bindings[1], (TextView) bindings[3], (ConstraintLayout) bindings[0]);
        this.star.setTag(null);
        this.content.setTag(null);
        this.time.setTag(null);
        this.incomingMsgHolder.setTag(null);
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
        // Read once into a local, so all three views take the same message even if setMessage runs
        // in the meantime.
        Message message = this.mMessage;
        // 3 is 1|2, so both a new message and a full invalidation rebind every view.
        if ((dirtyFlags & 3L) != 0L) {
            // A null message gives false here and null text and time below, without reading any
            // message field.
            BindingAdapters.setVisible(this.star, message != null && message.isStared);
            BindingAdapters.setText(this.content, message != null ? message.content : null);
            BindingAdapters.setTime(this.time, message != null ? message.createDt : null);
        }
    }

    @Override
    public void setMessage(Message message) {
        this.mMessage = message;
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
            // Replaces rather than ORs, since a full invalidation already covers a pending message
            // bit.
            this.mDirtyFlags = 2L;
        }
        this.requestRebind();
    }
}
