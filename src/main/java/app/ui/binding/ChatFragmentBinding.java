/*
 * Binds the chat screen: it shows or hides a group from the view model's visibility LiveData and
 * hands the same view model to the included message input binding. Changes are recorded as bits in
 * mDirtyFlags: 1 for a visibility change, 2 for an input binding change, 4 for a new view model
 * and 16 for a full invalidation. executeBindings takes a snapshot of the flags, clears them under
 * the lock, and applies only the parts whose bits are set.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import com.norvaria.lookoutmessenger.R;

import app.chat.messages.DialogMini;
import app.messages.selection.MessagesViewModel;

public class ChatFragmentBinding extends ChatListBinding {
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    public static final SparseIntArray sViewsWithIds;
    public long mDirtyFlags = -1L;
    public final ConstraintLayout constraintLayout;

    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(6);
        // Includes view_message_input_holder into the root at index 0 and puts its binding in slot
        // 2; the id table fills slots 3 to 5.
        sIncludes.setIncludes(0, new String[]{"view_message_input_holder"}, new int[]{2}, new int[]{R.layout.view_message_input_holder});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.empty_messages_list_icon, 3);
        sViewsWithIds.put(R.id.empty_messages_list_text, 4);
        sViewsWithIds.put(R.id.messagesList, 5);
    }

    public ChatFragmentBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private ChatFragmentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // There are two local fields, 0 for the visibility LiveData and 1 for the input binding;
        // the included binding arrives already built in slot 2.
        super(bindingComponent, root, 2, ((Group) bindings[1]), ((ImageView) bindings[3]), ((TextView) bindings[4]), ((MessageInputBinding) bindings[2]), ((RecyclerView) bindings[5]));
        this.group.setTag(null);
        this.constraintLayout = ((ConstraintLayout) bindings[0]);
        this.constraintLayout.setTag(null);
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

        MessagesViewModel viewModel = this.viewModel;
        int groupVisibility = 0;
        // Mask 21 is 16|4|1, so visibility is recomputed on a full invalidation, a new view model,
        // or a visibility LiveData change.
        long visibilityChanged = 21L & dirtyFlags;
        if(visibilityChanged != 0L) {
            LiveData visibility = null;
            if(viewModel != null) {
                visibility = viewModel.getVisibility();
            }

            this.updateLiveDataRegistration(0, visibility);
            // safeUnbox turns null into 0, so with no view model or no value yet the group gets
            // visibility 0, which is View.VISIBLE.
            groupVisibility = ViewDataBinding.safeUnbox(visibility != null ? (Integer) visibility.getValue() : null);
        }

        if(visibilityChanged != 0L) {
            this.group.setVisibility(groupVisibility);
        }

        // Mask 20 is 16|4: the input binding only needs the view model again after invalidation or
        // setViewModel.
        if((20L & dirtyFlags) != 0L) {
            this.inputHolder.setViewModel(viewModel);
        }

        // Runs the child's pending bindings now, so the input is updated in the same pass as this
        // layout.
        executeBindingsOn(this.inputHolder);
    }

    @Override
    public void setSummary(DialogMini summary) {
    }

    @Override
    public void setViewModel(MessagesViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            this.mDirtyFlags |= 4L;
        }

        this.notifyPropertyChanged(30);
        super.requestRebind();
    }


    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwarded so the included binding observes its own LiveData with the same owner as this
        // one.
        this.inputHolder.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 maps to dirty bit 1 and local field 1 to bit 2. In both cases only fieldId
        // 0 marks the binding dirty.
        switch(localFieldId) {
            case 0: {
                return this.onChangeViewModel(fieldId);
            }
            case 1: {
                return this.onChangeInput(fieldId);
            }
            default: {
                return false;
            }
        }
    }

    public final boolean onChangeInput(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 2L;
            }
            return true;
        }
        return false;
    }


    public final boolean onChangeViewModel(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 1L;
            }
            return true;
        }
        return false;
    }


    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0L) {
                return true;
            }
        }
        // Pending work in the included input binding also counts, because that binding is executed
        // from executeBindings.
        if (this.inputHolder.hasPendingBindings()) {
            return true;
        }
        return false;
    }


    @Override
    public void invalidateAll() {
        synchronized (this) {
            // This replaces the flags rather than adding to them; bit 16 alone satisfies both
            // masks in executeBindings.
            this.mDirtyFlags = 16L;
        }

        this.inputHolder.invalidateAll();
        this.requestRebind();
    }

}
