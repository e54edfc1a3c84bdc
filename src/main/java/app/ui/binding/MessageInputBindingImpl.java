/*
 * Binds the message input with two-way text: the view model's message text LiveData is written
 * into the EditText and the counter, and edits in the EditText are written back through
 * inputListener. Dirty bits are 1 for a text change, 2 for a new view model and 4 for a full
 * invalidation. executeBindings takes a snapshot of them, clears them under the lock and applies
 * only the affected parts. Because the constructor ends with invalidateAll, the first pass both
 * fills the text and installs the text watcher.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.norvaria.lookoutmessenger.R;

import app.messages.selection.MessagesViewModel;
import common.ui.view.binding.BindingAdapters;

public class MessageInputBindingImpl extends MessageInputBinding {
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds;
    /**
     * Runs on each text edit: it copies the EditText's text into the view model's message text,
     * and does nothing when the view model or its LiveData is null. Setting the value notifies the
     * registered observer, which sets bit 1 and schedules a rebind.
     */
    public InverseBindingListener inputListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            String text = TextViewBindingAdapter.getTextString(MessageInputBindingImpl.this.input);
            MessagesViewModel viewModel = MessageInputBindingImpl.this.viewModel;
            boolean hasMessageText = false;
            if (viewModel != null) {
                MutableLiveData messageText = (MutableLiveData) viewModel.getMessageText();
                if (messageText != null) {
                    hasMessageText = true;
                }
            }

            if(hasMessageText) {
                ((MutableLiveData) viewModel.getMessageText()).setValue(text);
            }
        }
    };
    public long mDirtyFlags = -1L;
    public final ConstraintLayout rootLayout;

    static {
        sViewsWithIds = new SparseIntArray();
        MessageInputBindingImpl.sViewsWithIds.put(R.id.message_input_text_group, 3);
        MessageInputBindingImpl.sViewsWithIds.put(R.id.sendBtnGroup, 4);
        MessageInputBindingImpl.sViewsWithIds.put(R.id.send_btn, 5);
    }

    public MessageInputBindingImpl (DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private MessageInputBindingImpl (DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // There is one local field, the message text LiveData. Slots 1 and 2 are found through
        // layout tags, slots 3 to 5 through the id table, and slot 0 is the root.
        super(bindingComponent, root, 1, (EditText) bindings[1],
                (Group) bindings[3],
                (ImageView) bindings[5],
                (Group) bindings[4],
                (TextView) bindings[2]);

        rootLayout = (ConstraintLayout) bindings[0];
        rootLayout.setTag(null);
        input.setTag(null);
        counter.setTag(null);
        root.setTag(R.id.dataBinding, MessageInputBindingImpl.this);
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        String text;
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }

        MessagesViewModel viewModel = this.viewModel;
        // Mask 7 covers every bit, so any change reloads the text and the counter.
        long textChanged = 7L & dirtyFlags;
        if(textChanged != 0L) {
            LiveData messageText = null;
            if(viewModel != null) {
                messageText = viewModel.getMessageText();
            }

            this.updateLiveDataRegistration(0, messageText);
            if(messageText != null) {
                text = (String) messageText.getValue();
            } else {
                text = null;
            }
        } else {
            text = null;
        }

        if(textChanged != 0L) {
            BindingAdapters.setText(this.input, text);
            TextView counterView = this.counter;
            // A null text leaves the counter's visibility and text as they were.
            if (text != null) {
                // Show how many characters are left once the text gets long
                if (text.length() <= 41) {
                    counterView.setVisibility(View.GONE);
                } else {
                    counterView.setVisibility(View.VISIBLE);
                    // Example: a 50-character text is over 41, so the counter is shown with 56 -
                    // 50 = 6; at 60 characters it shows -4.
                    counterView.setText(String.format("%d", 56 - text.length()));
                }
            }
        }

        // Only a full invalidation installs the watcher. invalidateAll runs in the constructor, so
        // the listener is attached on the first pass and not on every text change.
        if((4L & dirtyFlags) != 0L) {
            TextView inputView = this.input;
            InverseBindingListener listener = this.inputListener;
            TextViewBindingAdapter.setTextWatcher(inputView, null, null, null, listener);
        }
    }

    @Override
    public void setViewModel(MessagesViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized(this) {
            // Sets bit 2, which is inside mask 7, so the next pass reads the new view model's text
            // without reinstalling the watcher.
            this.mDirtyFlags = this.mDirtyFlags | 0x2L;
        }
        this.notifyPropertyChanged(0x1e);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch(localFieldId) {
            case 0:{
                return this.onChangeViewModelText(fieldId);
            }
        }
        return false;
    }

    public final boolean onChangeViewModelText(int fieldId) {
        // Only fieldId 0, the whole-value change that LiveData reports, marks the text dirty.
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags = this.mDirtyFlags | 0x1L;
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

        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            this.mDirtyFlags = 0x4L;
        }

        this.requestRebind();
    }
}
