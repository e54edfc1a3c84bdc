/*
 * Binds the add/edit screen's two inputs to the view model's name and IMEI LiveData. setViewModel
 * sets bit 4 and requests a rebind; executeBindings then fetches each LiveData, registers it as
 * local field 0 or 1 and writes its current value into the input. When a registered LiveData later
 * emits, onFieldChange sets only that field's bit, so the next pass refreshes only that input.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.norvaria.lookoutmessenger.R;

import app.ui.bluetooth.AddEditViewModel;

/**
 * The inputs show the view model's name and IMEI LiveData (local fields 0 and 1). Dirty bits: 1 the
 * name fired, 2 the IMEI fired, 4 a new view model, 8 a full invalidation.
 */
public class ChatDetailsBindingImpl extends ChatDetailsBinding {
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * Starts with every bit set, until the constructor's invalidateAll replaces it with 8, which
     * makes the first pass fill both inputs.
     */
    public long mDirtyFlags = -1L;

    static {
        sViewsWithIds.put(R.id.newChatAvatarDialogCaller, 3);
        sViewsWithIds.put(R.id.chatAvatarHolder, 4);
        sViewsWithIds.put(R.id.chatNameInputHolder, 5);
        sViewsWithIds.put(R.id.beaconImeiInputHolder, 6);
        sViewsWithIds.put(R.id.editButton, 7);
    }

    public ChatDetailsBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Eight slots: 0 is the root, 1 and 2 are the name and IMEI inputs, and 3 to 7 are the
        // views registered by id in the static block.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, null, sViewsWithIds));
    }

    private ChatDetailsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // localFieldCount 2 reserves the two LiveData registration slots used below.
        super(bindingComponent, root, 2, (TextInputEditText) bindings[1], (TextInputEditText) bindings[2], (TextInputLayout) bindings[5], (TextInputLayout) bindings[6], (View) bindings[7], (ImageView) bindings[4], (View) bindings[3]);
        ((View) bindings[0]).setTag(null);
        this.chatNameInput.setTag(null);
        this.beaconImeiInput.setTag(null);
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
        AddEditViewModel viewModel = this.mViewModel;
        // 13 is 1|4|8: the name emitted, a new view model, or a full invalidation.
        if ((dirtyFlags & 13L) != 0L) {
            LiveData<String> name = viewModel != null ? viewModel.getInterlocutorName() : null;
            // Replacing the registration stops watching the previous LiveData, and a null leaves
            // field 0 unwatched. A LiveData is only observed once a lifecycle owner is set on the
            // binding.
            this.updateLiveDataRegistration(0, name);
            TextViewBindingAdapter.setText(this.chatNameInput, name != null ? name.getValue() : null);
        }
        // 14 is 2|4|8: the IMEI emitted, a new view model, or a full invalidation.
        if ((dirtyFlags & 14L) != 0L) {
            LiveData<String> imei = viewModel != null ? viewModel.getInterlocutorImei() : null;
            this.updateLiveDataRegistration(1, imei);
            TextViewBindingAdapter.setText(this.beaconImeiInput, imei != null ? imei.getValue() : null);
        }
    }

    @Override
    public void setViewModel(AddEditViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            this.mDirtyFlags |= 4L;
        }
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // A LiveData reports its change as fieldId 0, a whole-object change; local ids above 1 are
        // not fields of this binding.
        if (fieldId != 0 || localFieldId > 1) {
            return false;
        }
        synchronized (this) {
            // For example, when the IMEI LiveData emits, bit 2 is set; in the next pass 2 & 13 is
            // 0 and 2 & 14 is 2, so only the IMEI input is rewritten.
            this.mDirtyFlags |= localFieldId == 0 ? 1L : 2L;
        }
        return true;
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
            this.mDirtyFlags = 8L;
        }
        this.requestRebind();
    }
}
