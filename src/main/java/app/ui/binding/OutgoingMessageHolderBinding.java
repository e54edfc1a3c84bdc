/*
 * Declares the binding for the outgoing message list item, which includes a date holder binding
 * and a message item binding inside a ConstraintLayout container. It holds the Message, a text
 * string and a boxed Integer state. Their setters are implemented by the binding generated for
 * list_item_msg_outgoing_holder.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.storage.model.Message;

import com.norvaria.lookoutmessenger.R;

public abstract class OutgoingMessageHolderBinding extends ViewDataBinding {
    public String text;
    public final ListItemMsgDateHolderBinding dateHolder;
    public final MessageItemBinding outgoingHolder;
    public Integer state;
    public final ConstraintLayout container;
    public Message message;

    public OutgoingMessageHolderBinding(Object bindingComponent, View root, int localFieldCount, ListItemMsgDateHolderBinding dateHolder, MessageItemBinding outgoingHolder, ConstraintLayout container) {
        super(bindingComponent, root, localFieldCount);
        this.dateHolder = dateHolder;
        // Linking each included binding to this one sends its rebind requests through this
        // binding; the null checks allow either include to be absent.
        if(this.dateHolder != null) {
            this.dateHolder.setContainingBinding(this);
        }

        this.outgoingHolder = outgoingHolder;
        if(this.outgoingHolder != null) {
            this.outgoingHolder.setContainingBinding(this);
        }

        this.container = container;
    }

    public static OutgoingMessageHolderBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return (OutgoingMessageHolderBinding) ViewDataBinding.inflateInternal(inflater, R.layout.list_item_msg_outgoing_holder, parent, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    public abstract void setMessage(Message message);

    public abstract void setText(String text);

    public abstract void setState(Integer state);
}
