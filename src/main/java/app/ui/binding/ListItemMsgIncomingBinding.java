/*
 * Abstract binding base for an incoming message row. It keeps the star, text, time and bubble
 * views the subclass found, and mMessage, which the subclass's setMessage stores before rebinding.
 * mMessage may be null, and the Impl then passes false and nulls to its adapters.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import app.storage.model.Message;

/** Incoming message bubble (list_item_msg_incoming): the star, the text, the time and the bubble. */
public abstract class ListItemMsgIncomingBinding extends ViewDataBinding {
    public final ImageView star;
    public final TextView content;
    public final TextView time;
    public final ConstraintLayout incomingMsgHolder;
    public Message mMessage;

    public ListItemMsgIncomingBinding(Object bindingComponent, View root, int localFieldCount, ImageView star, TextView content, TextView time, ConstraintLayout incomingMsgHolder) {
        super(bindingComponent, root, localFieldCount);
        this.star = star;
        this.content = content;
        this.time = time;
        this.incomingMsgHolder = incomingMsgHolder;
    }

    public abstract void setMessage(Message message);
}
