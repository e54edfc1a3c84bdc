/*
 * Abstract binding base for the dialogs screen. It only keeps the dialog list and the create
 * button the subclass found, and it has no variables or expressions.
 */
package app.ui.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/** Dialogs screen (fragment_chat_list): the dialog list and the create button. */
public abstract class DialogsListBinding extends ViewDataBinding {
    public final RecyclerView dialogsList;
    public final View createButton;

    public DialogsListBinding(Object bindingComponent, View root, int localFieldCount, RecyclerView dialogsList, View createButton) {
        super(bindingComponent, root, localFieldCount);
        this.dialogsList = dialogsList;
        this.createButton = createButton;
    }
}
