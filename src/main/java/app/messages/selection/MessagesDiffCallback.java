/*
 * Tells the paged message adapter when two messages are the same item and when a row needs
 * rebinding.
 */
package app.messages.selection;

import app.storage.model.Message;

import androidx.recyclerview.widget.DiffUtil;

import kotlin.jvm.internal.Intrinsics;

public final class MessagesDiffCallback extends DiffUtil.ItemCallback {
    @Override
    public boolean areItemsTheSame(Object oldItem, Object newItem) {
        if (oldItem == null) {
            Intrinsics.checkNotNullParameter(oldItem, "oldItem");
            throw null;
        }
        if (newItem == null) {
            Intrinsics.checkNotNullParameter(newItem, "newItem");
            throw null;
        }
        // Identity is the message id alone; both items must be Message or the cast throws.
        return ((Message) oldItem).id == ((Message) newItem).id;
    }

    @Override
    public boolean areContentsTheSame(Object oldItem, Object newItem) {
        if (oldItem == null) {
            Intrinsics.checkNotNullParameter(oldItem, "oldItem");
            throw null;
        }
        if (newItem != null) {
            // Contents are compared through equals on the two Message objects.
            return Intrinsics.areEqual(oldItem, newItem);
        }
        Intrinsics.checkNotNullParameter(newItem, "newItem");
        throw null;
    }
}
