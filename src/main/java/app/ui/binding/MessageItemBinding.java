/*
 * Abstract binding for the outgoing bubble: it holds the views the layout maps and one Message
 * variable set through the abstract setViewModel. OutgoingMessageHolderBindingImpl calls that
 * setter on each pass where its message bit or full-invalidation bit is set.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import app.storage.model.Message;

/**
 * Outgoing message bubble (list_item_msg_outgoing): the star, the text, the send status, the time
 * and the bubble itself. MessageStatusBinding binds the Message to them.
 */
public abstract class MessageItemBinding extends ViewDataBinding {
    public final ImageView avatar;
    public final TextView name;
    public final ImageView status;
    public final TextView text;
    public final ConstraintLayout messageLayout;
    /**
     * Backing field of the Message variable. Write it only through setViewModel.
     */
    public Message mViewModel;

    public MessageItemBinding(Object bindingComponent, View root, int localFieldCount, ImageView avatar, TextView name, ImageView status, TextView text, ConstraintLayout messageLayout) {
        super(bindingComponent, root, localFieldCount);
        this.avatar = avatar;
        this.name = name;
        this.status = status;
        this.text = text;
        this.messageLayout = messageLayout;
    }

    public abstract void setViewModel(Message viewModel);

    /** The same variable under the name the favourites row gives it. */
    public void setMessage(Message message) {
        // Both names mark the same variable dirty; there is no separate message field.
        setViewModel(message);
    }
}
