/*
 * Implements the incoming row binding. Each setter stores its value, sets a dirty bit and requests
 * a rebind. executeBindings later swaps the bits out under the lock and copies the changed values
 * into the date header and bubble includes. A setter that runs during a pass either lands in that
 * pass or leaves its bit for the next one.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.norvaria.lookoutmessenger.R;

import app.storage.model.Message;

/**
 * Dirty bits: 1 the date, 2 its visibility, 4 the message, 8 a full invalidation; the includes
 * get their values and run their bindings in this binding's pass.
 */
public class MessageIncomingHolderBindingImpl extends MessageIncomingHolderBinding {
    public static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(4);
    public long mDirtyFlags = -1L;
    public final LinearLayout linearLayout;

    static {
        // Slot 2 holds the date header include and slot 3 the incoming bubble include. These are
        // the indices the private constructor casts.
        sIncludes.setIncludes(0, new String[]{"list_item_msg_date_holder"}, new int[]{2}, new int[]{R.layout.list_item_msg_date_holder});
        sIncludes.setIncludes(1, new String[]{"list_item_msg_incoming"}, new int[]{3}, new int[]{R.layout.list_item_msg_incoming});
    }

    public MessageIncomingHolderBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, null));
    }

    private MessageIncomingHolderBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // bindings[1] is the container and bindings[0] the root LinearLayout. Zero local fields
        // are registered, so nothing is observed, and onFieldChange returning false loses no
        // updates.
        super(bindingComponent, root, 0, (ListItemMsgDateHolderBinding) bindings[2], (ListItemMsgIncomingBinding) bindings[3], (ConstraintLayout) bindings[1]);
        this.linearLayout = (LinearLayout) bindings[0];
        this.linearLayout.setTag(null);
        this.container.setTag(null);
        root.setTag(R.id.dataBinding, this);
        // This replaces the initial all-ones flags with bit 8, so the first pass binds every
        // value.
        this.invalidateAll();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        // Each mask pairs one variable bit with the full-invalidation bit 8. 9 is 1|8 for the
        // date, 10 is 2|8 for the visibility (passed to the date holder's setCount), and 12 is 4|8
        // for the message.
        if ((dirtyFlags & 9L) != 0L) {
            this.dateHolder.setTitle(this.date);
        }
        if ((dirtyFlags & 10L) != 0L) {
            this.dateHolder.setCount(this.dateVisibility);
        }
        if ((dirtyFlags & 12L) != 0L) {
            this.incomingMsg.setMessage(this.message);
        }
        // Both children run on every pass, because invalidateAll or a setter above may have left
        // them work.
        executeBindingsOn(this.dateHolder);
        executeBindingsOn(this.incomingMsg);
    }

    @Override
    public void setDate(String date) {
        this.date = date;
        // The field is written before its bit is set under the lock, so the pass that sees the bit
        // also sees the new value.
        synchronized (this) {
            this.mDirtyFlags |= 1L;
        }
        super.requestRebind();
    }

    @Override
    public void setDateVisibility(Integer dateVisibility) {
        this.dateVisibility = dateVisibility;
        synchronized (this) {
            this.mDirtyFlags |= 2L;
        }
        super.requestRebind();
    }

    @Override
    public void setMessage(Message message) {
        this.message = message;
        synchronized (this) {
            this.mDirtyFlags |= 4L;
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
            if (this.mDirtyFlags != 0L) {
                return true;
            }
        }
        return this.dateHolder.hasPendingBindings() || this.incomingMsg.hasPendingBindings();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // This overwrites rather than ORs. Bit 8 alone passes every mask in executeBindings.
            this.mDirtyFlags = 8L;
        }
        this.dateHolder.invalidateAll();
        this.incomingMsg.invalidateAll();
        this.requestRebind();
    }
}
