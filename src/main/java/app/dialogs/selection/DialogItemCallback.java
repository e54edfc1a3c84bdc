/*
 * Tells a DiffUtil-driven list how two DialogRepresentation snapshots relate: identity comes from
 * the dialog id and content from full equality, so unchanged rows are not rebound.
 */
package app.dialogs.selection;

import kotlin.jvm.internal.Intrinsics;

import app.chat.messages.DialogRepresentation;

import androidx.recyclerview.widget.DiffUtil;

/**
 * A null old or new item never yields a result: the name of the null argument is passed to
 * Intrinsics.checkNotNullParameter and a throw follows.
 */
public final class DialogItemCallback extends DiffUtil.ItemCallback<DialogRepresentation> {
    @Override
    public boolean areContentsTheSame(DialogRepresentation oldItem, DialogRepresentation newItem) {
        DialogRepresentation oldDialog = (DialogRepresentation) oldItem;
        DialogRepresentation dialog = (DialogRepresentation) newItem;
        if (oldDialog != null) {
            if (dialog != null) {
                // Intrinsics.areEqual comes down to equals here because both items are non-null,
                // so what counts as changed depends on how DialogRepresentation defines equality.
                return Intrinsics.areEqual(oldDialog, dialog);
            }
            Intrinsics.checkNotNullParameter(dialog, "newItem");
            throw null;
        }
        Intrinsics.checkNotNullParameter(oldDialog, "oldItem");
        throw null;
    }

    @Override
    public boolean areItemsTheSame(DialogRepresentation oldItem, DialogRepresentation newItem) {
        DialogRepresentation oldDialog = (DialogRepresentation) oldItem;
        DialogRepresentation dialog = (DialogRepresentation) newItem;
        if (oldDialog != null) {
            if (dialog != null) {
                // Only the dialog id decides identity, so a dialog whose other fields changed is
                // still the same row. DiffUtil then asks areContentsTheSame whether that row must
                // be rebound.
                return oldDialog.getDialog_id() == dialog.getDialog_id();
            }
            Intrinsics.checkNotNullParameter(dialog, "newItem");
            throw null;
        }
        Intrinsics.checkNotNullParameter(oldDialog, "oldItem");
        throw null;
    }
}
