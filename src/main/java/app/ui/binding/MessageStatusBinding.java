/*
 * Binds a message row from a Message: the content goes to the name view, the starred flag to the
 * avatar's visibility, the creation time to the text view, and the state to the status icon and
 * its tint. Bit 1 means a new message was set and bit 2 a full invalidation. executeBindings takes
 * a snapshot of the flags, clears them under the lock, and redraws every view when either bit is
 * set. No observable fields are registered, so only setViewModel and invalidateAll trigger a
 * rebind.
 */
package app.ui.binding;

import android.content.Context;
import android.content.res.Resources;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import chat.model.MessageStatus;
import app.storage.model.Message;
import common.ui.view.binding.BindingAdapters;

import com.norvaria.lookoutmessenger.R;

import java.util.Calendar;

public class MessageStatusBinding extends MessageItemBinding {
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * With no includes and no id table, all five slots are found through layout tags, and slot 0
     * is the root layout.
     */
    public static final SparseIntArray sViewsWithIds = null;
    public long mDirtyFlags = -1L;

    public MessageStatusBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private MessageStatusBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (ImageView) bindings[2], (TextView) bindings[1], (ImageView) bindings[4], (TextView) bindings[3], (ConstraintLayout) bindings[0]);
        this.avatar.setTag(null);
        this.name.setTag(null);
        this.status.setTag(null);
        this.text.setTag(null);
        this.messageLayout.setTag(null);
        root.setTag(R.id.dataBinding, this);
        this.invalidateAll();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        boolean stared = false;
        String content = null;
        Calendar createDt = null;
        MessageStatus state = null;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }

        Message message = this.mViewModel;
        // With no message the defaults stay in place: stared is false, and the content, time and
        // state are null.
        if (((3L & dirtyFlags)) != 0L && message != null) {
            state = message.state;
            content = message.content;
            stared = message.isStared;
            createDt = message.createDt;
        }

        if ((dirtyFlags & 3L) != 0L) {
            BindingAdapters.setVisible(this.avatar, Boolean.valueOf(stared));
            BindingAdapters.setText(this.name, content);
            ImageView statusView = this.status;
            // A null state leaves the status icon and tint untouched, so they keep whatever the
            // view showed before.
            if (state != null) {
                Resources resources = statusView.getResources();
                Context context = statusView.getContext();
                // The neutral tint is applied first for every non-null state; only the default
                // branch replaces it with the error tint.
                statusView.setImageTintList(BindingAdapters.getColorStateList(R.color.chat_msg_second_plan_info, resources, context));
                switch (state) {
                    case NeedToSend:
                        statusView.setImageResource(R.drawable.ic_time);
                        break;
                    case Sending:
                        statusView.setImageResource(R.drawable.ic_single_check);
                        break;
                    case Success:
                        statusView.setImageResource(R.drawable.ic_double_check);
                        break;
                    default:
                        // Any other state is shown as an error icon with the error tint
                        statusView.setImageResource(R.drawable.ic_error_outline_black_24dp);
                        Resources errorResources = statusView.getResources();
                        Context errorContext = statusView.getContext();
                        statusView.setImageTintList(BindingAdapters.getColorStateList(R.color.error, errorResources, errorContext));
                        break;
                }
            }
            BindingAdapters.setTime(this.text, createDt);
        }
    }

    @Override
    public void setViewModel(Message viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            // Bit 1 falls inside mask 3, so setting a message rebinds all five views on the next
            // pass.
            this.mDirtyFlags |= (1L);
        }

        this.notifyPropertyChanged(22);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so field changes never dirty this binding.
        return false;
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags == 0L) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Sets bit 2 alone, which also falls inside mask 3, so the next pass redraws every
            // view.
            this.mDirtyFlags = 2L;
        }

        this.requestRebind();
    }
}
