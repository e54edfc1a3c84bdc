package app.dialogs.selection;

import app.chat.messages.DialogRepresentation;

import androidx.recyclerview.widget.DiffUtil;

/**
 * A null old or new item never yields a result: the name of the null argument is passed to
 * f.p.c.j.a and a throw follows.
 */
public final class DialogItemCallback extends DiffUtil.ItemCallback<DialogRepresentation> {
    @Override
    public boolean areContentsTheSame(DialogRepresentation oldItem, DialogRepresentation newItem) {
        DialogRepresentation oldDialog = (DialogRepresentation) oldItem;
        DialogRepresentation dialog = (DialogRepresentation) newItem;
        if (oldDialog != null) {
            if (dialog != null) {
                return f.p.c.j.a(oldDialog, dialog);
            }
            f.p.c.j.a("newItem");
            throw null;
        }
        f.p.c.j.a("oldItem");
        throw null;
    }

    @Override
    public boolean areItemsTheSame(DialogRepresentation oldItem, DialogRepresentation newItem) {
        DialogRepresentation oldDialog = (DialogRepresentation) oldItem;
        DialogRepresentation dialog = (DialogRepresentation) newItem;
        if (oldDialog != null) {
            if (dialog != null) {
                // Items with the same dialogId count as the same item, whatever else in them
                // differs.
                return oldDialog.getDialog_id() == dialog.getDialog_id();
            }
            f.p.c.j.a("newItem");
            throw null;
        }
        f.p.c.j.a("oldItem");
        throw null;
    }
}
