/*
 * Tells the paged favorites list which rows show the same message and whether their content
 * changed, so DiffUtil rebinds only the rows that differ.
 */
package app.ui.favorites;

import app.chat.messages.FavoriteMessage;

import androidx.recyclerview.widget.DiffUtil;

import kotlin.jvm.internal.Intrinsics;

/**
 * A null old or new item always ends in a throw. areContentsTheSame passes the two whole items to j.a, while
 * areItemsTheSame compares messageId only.
 */
public final class FavoriteItemCallback extends DiffUtil.ItemCallback {
    @Override
    public boolean areContentsTheSame(Object oldItem, Object newItem) {
        // Because the callback uses the raw type, items arrive as Object, and anything that is not
        // a FavoriteMessage fails this cast before the null check runs.
        FavoriteMessage oldMessage = (FavoriteMessage) oldItem;
        FavoriteMessage newMessage = (FavoriteMessage) newItem;
        if (oldMessage == null) {
            Intrinsics.checkNotNullParameter(oldItem, "oldItem");
            throw null;
        }
        if (newMessage != null) {
            // Both items are non-null here, so this is plain FavoriteMessage equality. DiffUtil
            // asks this only after areItemsTheSame has matched the pair.
            return Intrinsics.areEqual(oldMessage, newMessage);
        }
        Intrinsics.checkNotNullParameter(newItem, "newItem");
        throw null;
    }

    @Override
    public boolean areItemsTheSame(Object oldItem, Object newItem) {
        FavoriteMessage oldMessage = (FavoriteMessage) oldItem;
        FavoriteMessage newMessage = (FavoriteMessage) newItem;
        if (oldMessage == null) {
            Intrinsics.checkNotNullParameter(oldItem, "oldItem");
            throw null;
        }
        if (newMessage != null) {
            return oldMessage.messageId == newMessage.messageId;
        }
        Intrinsics.checkNotNullParameter(newItem, "newItem");
        throw null;
    }
}
