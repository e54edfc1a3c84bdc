/*
 * Declares the binding shared by chat list layouts. It holds the MessagesViewModel and exposes the
 * group, the included message input binding and the messages RecyclerView, and leaves the setters
 * to subclasses.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.chat.messages.DialogMini;
import app.messages.selection.MessagesViewModel;

public abstract class ChatListBinding extends ViewDataBinding {

    public MessagesViewModel viewModel;
    public final Group group;
    public final MessageInputBinding inputHolder;
    public final RecyclerView messagesList;

    public ChatListBinding(Object bindingComponent, View root, int localFieldCount, Group group, ImageView emptyMessagesListIcon, TextView emptyMessagesListText, MessageInputBinding inputHolder, RecyclerView messageList) {
        super(bindingComponent, root, localFieldCount);
        this.group = group;
        this.inputHolder = inputHolder;
        // Linking the included binding to this one sends its rebind requests through this binding;
        // the check allows a null input binding.
        if (this.inputHolder != null) {
            this.inputHolder.setContainingBinding(this);
        }
        this.messagesList = messageList;
    }

    public abstract void setSummary(DialogMini summary);

    public abstract void setViewModel(MessagesViewModel viewModel);
}
