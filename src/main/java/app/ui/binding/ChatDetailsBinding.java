/*
 * Abstract binding base for the add/edit interlocutor screen. It fixes the views as the subclass
 * found them: the name and IMEI inputs, their layout holders, the edit button, the avatar image
 * and the avatar picker. It also keeps the view model. Which view lands in which field depends on
 * the order in which ChatDetailsBindingImpl passes them.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import app.ui.bluetooth.AddEditViewModel;

/**
 * Add / edit interlocutor screen (fragment_add_edit_new_interlocutor): the name and IMEI inputs in
 * their holders, the avatar and its picker, the save button.
 */
public abstract class ChatDetailsBinding extends ViewDataBinding {
    public final TextInputEditText chatNameInput;
    public final TextInputEditText beaconImeiInput;
    public final TextInputLayout chatNameInputHolder;
    public final TextInputLayout beaconImeiInputHolder;
    public final View editButton;
    public final ImageView chatAvatarHolder;
    public final View newChatAvatarDialogCaller;
    /**
     * Written only through the subclass's setViewModel, which also marks it dirty; it is null
     * until then.
     */
    public AddEditViewModel mViewModel;

    public ChatDetailsBinding(Object bindingComponent, View root, int localFieldCount, TextInputEditText chatNameInput, TextInputEditText beaconImeiInput, TextInputLayout chatNameInputHolder, TextInputLayout beaconImeiInputHolder, View editButton, ImageView chatAvatarHolder, View newChatAvatarDialogCaller) {
        super(bindingComponent, root, localFieldCount);
        this.chatNameInput = chatNameInput;
        this.beaconImeiInput = beaconImeiInput;
        this.chatNameInputHolder = chatNameInputHolder;
        this.beaconImeiInputHolder = beaconImeiInputHolder;
        this.editButton = editButton;
        this.chatAvatarHolder = chatAvatarHolder;
        this.newChatAvatarDialogCaller = newChatAvatarDialogCaller;
    }

    public AddEditViewModel getViewModel() {
        return mViewModel;
    }

    public abstract void setViewModel(AddEditViewModel viewModel);
}
