/*
 * Declares the binding for an incoming message row: three variables (date, date visibility,
 * message), the two included child bindings and their container. Callers get an instance from
 * inflate and set the variables through the abstract setters. A subclass then passes those values
 * into the children on its binding pass.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.norvaria.lookoutmessenger.R;

import app.storage.model.Message;

/**
 * Outer binding for an incoming message row (list_item_msg_incoming_holder): a date header include,
 * the incoming bubble include and their container; the twin of OutgoingMessageHolderBinding.
 */
public abstract class MessageIncomingHolderBinding extends ViewDataBinding {
    /**
     * These plain fields are read by the subclass's binding pass. Write them only through the
     * setters, which also mark them dirty and request a rebind.
     */
    public String date;
    public Integer dateVisibility;
    public Message message;
    public final ListItemMsgDateHolderBinding dateHolder;
    public final ListItemMsgIncomingBinding incomingMsg;
    public final ConstraintLayout container;

    public MessageIncomingHolderBinding(Object bindingComponent, View root, int localFieldCount, ListItemMsgDateHolderBinding dateHolder, ListItemMsgIncomingBinding incomingMsg, ConstraintLayout container) {
        super(bindingComponent, root, localFieldCount);
        this.dateHolder = dateHolder;
        // Each include is linked to this binding as its container, so the library routes the
        // child's rebind requests through this parent. A null include is skipped.
        if (this.dateHolder != null) {
            this.dateHolder.setContainingBinding(this);
        }
        this.incomingMsg = incomingMsg;
        if (this.incomingMsg != null) {
            this.incomingMsg.setContainingBinding(this);
        }
        this.container = container;
    }

    /**
     * inflateInternal inflates list_item_msg_incoming_holder and returns the binding registered
     * for that layout, cast here to this type.
     */
    public static MessageIncomingHolderBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return (MessageIncomingHolderBinding) ViewDataBinding.inflateInternal(inflater, R.layout.list_item_msg_incoming_holder, parent, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    public abstract void setDate(String date);

    public abstract void setDateVisibility(Integer dateVisibility);

    public abstract void setMessage(Message message);
}
