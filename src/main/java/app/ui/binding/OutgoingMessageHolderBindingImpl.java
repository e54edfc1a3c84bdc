/*
 * Implements the outgoing row binding. Unlike the incoming row, it observes its two child
 * bindings. The text, state and message setters each record a dirty bit, notify property callbacks
 * and request a rebind. executeBindings then feeds the text and state into the date header include
 * and the message into the outgoing bubble include. When a child reports a change, onFieldChange
 * sets a bit for it, and hasPendingBindings and invalidateAll reach into both children.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.storage.model.Message;

import com.norvaria.lookoutmessenger.R;

/**
 * Dirty bits: 1 means the date holder changed, 2 the outgoing holder, 4 the text, 8 the state, 16
 * the message, and 32 a full invalidation. Each branch mask includes 32, so invalidateAll rebinds
 * everything.
 */
public class OutgoingMessageHolderBindingImpl extends OutgoingMessageHolderBinding {

    public static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(4);
    public static final SparseIntArray sViewsWithIds = null;
    /**
     * Every bit is set until the constructor's invalidateAll overwrites it with 32.
     */
    public long mDirtyFlags = -1L;
    public final LinearLayout linearLayout;

    static {
        // Slot 2 is the date header include and slot 3 the message include. The constructor reads
        // these same indices.
        OutgoingMessageHolderBindingImpl.sIncludes.setIncludes(0, new String[]{"list_item_msg_date_holder"}, new int[]{2}, new int[]{R.layout.list_item_msg_date_holder});
        OutgoingMessageHolderBindingImpl.sIncludes.setIncludes(1, new String[]{"list_item_msg_outgoing"}, new int[]{3}, new int[]{R.layout.list_item_msg_outgoing});
    }

    public OutgoingMessageHolderBindingImpl(DataBindingComponent bindingComponent, View root) {
        // mapBindings walks the inflated views and fills a four-slot array, which the private
        // constructor unpacks by index.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private OutgoingMessageHolderBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two local fields, ids 0 and 1, which onFieldChange routes to the date holder and the
        // outgoing holder.
        super(bindingComponent, root, 2, ((ListItemMsgDateHolderBinding) bindings[2]), ((MessageItemBinding) bindings[3]), ((ConstraintLayout) bindings[1]));
        this.linearLayout = ((LinearLayout) bindings[0]);
        // The tags used while mapping are cleared from the two plain views.
        this.linearLayout.setTag(null);
        this.container.setTag(null);
        // Storing the binding on the root lets DataBindingUtil find it from the view.
        root.setTag(R.id.dataBinding, this);
        this.invalidateAll();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }

        // The values are read into locals once, so every branch of this pass uses the same
        // snapshot even if a setter runs meanwhile.
        String text = this.text;
        Integer state = this.state;
        Message message = this.message;
        // The masks are 40 = 8|32 for state and 48 = 16|32 for message. The text check below uses
        // 36 = 4|32.
        long stateChanged = 40L & dirtyFlags;
        long messageChanged = 48L & dirtyFlags;
        // Example: after setText alone the flags are 4, so 4 & 36 is nonzero and only the title is
        // set. After invalidateAll they are 32, and all three branches run.
        if((36L & dirtyFlags) != 0L) {
            this.dateHolder.setTitle(text);
        }

        if(stateChanged != 0) {
            // The state value goes to the date holder's count, not to the bubble.
            this.dateHolder.setCount(state);
        }

        if(messageChanged != 0) {
            this.outgoingHolder.setViewModel(message);
        }

        // Both children run their pending work on every pass, so changes that only set bits 1 or 2
        // still reach the screen.
        executeBindingsOn(this.dateHolder);
        executeBindingsOn(this.outgoingHolder);
    }

    @Override
    public void setMessage(Message message) {
        this.message = message;
        synchronized(this) {
            this.mDirtyFlags |= (16L);
        }

        // notifyPropertyChanged tells callbacks registered on this binding which variable changed,
        // by its id. The rebind request follows as a separate step.
        this.notifyPropertyChanged(22);
        super.requestRebind();
    }

    @Override
    public void setText(String text) {
        this.text = text;
        synchronized(this) {
            this.mDirtyFlags |= (4L);
        }

        this.notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch(localFieldId) {
            case 0: {
                return this.onChangeDateHolder(fieldId);
            }
            case 1: {
                return this.onChangeOutgoingHolder(fieldId);
            }
            default: {
                return false;
            }
        }
    }

    @Override
    public void setState(Integer state) {
        this.state = state;
        synchronized(this) {
            this.mDirtyFlags |= (8L);
        }

        this.notifyPropertyChanged(21);
        super.requestRebind();
    }

    public final boolean onChangeDateHolder(int fieldId) {
        // Only field id 0 from the date holder is handled. Returning true makes the library
        // request a rebind; any other field id is ignored.
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= (1L);
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if(this.mDirtyFlags != 0L) {
                return true;
            }
        }

        // Pending work in either child also counts, so the parent is not reported idle while a
        // child still has updates.
        if(this.dateHolder.hasPendingBindings()) {
            return true;
        }
        if(this.outgoingHolder.hasPendingBindings()) {
            return true;
        }

        return false;
    }

    public final boolean onChangeOutgoingHolder(int fieldId) {
        // The outgoing bubble follows the same rule as the date holder, but sets bit 2.
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= (2L);
            }
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // This overwrites rather than ORs, dropping any pending bits. Bit 32 alone satisfies
            // every mask in executeBindings.
            this.mDirtyFlags = (long)32;
        }

        // The children are invalidated too, so they rebind fully when the parent's pass calls
        // executePendingBindings on them.
        this.dateHolder.invalidateAll();
        this.outgoingHolder.invalidateAll();
        this.requestRebind();
    }
}
