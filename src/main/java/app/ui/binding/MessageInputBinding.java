/*
 * Declares the binding for the message input layout: it holds the MessagesViewModel and exposes
 * the text field, send button and counter. Neither of the two groups passed to the constructor is
 * kept as a field, and the setter is left to the implementation.
 */
package app.ui.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;
import androidx.databinding.ViewDataBinding;

import app.messages.selection.MessagesViewModel;

public abstract class MessageInputBinding extends ViewDataBinding {
    public MessagesViewModel viewModel;
    public final EditText input;
    public final ImageView sendButton;
    public final TextView counter;

    public MessageInputBinding(Object bindingComponent, View root, int localFieldCount, EditText input, Group messageInputTextGroup, ImageView sendButton, Group sendBtnGroup, TextView counter) {
        super(bindingComponent, root, localFieldCount);
        this.input = input;
        this.sendButton = sendButton;
        this.counter = counter;
    }

    public abstract void setViewModel(MessagesViewModel viewModel);
}
