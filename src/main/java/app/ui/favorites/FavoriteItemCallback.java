package app.ui.favorites;

import app.chat.messages.FavoriteMessage;

import e.t.d.m;

import kotlin.jvm.internal.Intrinsics;

/**
 * A null old or new item always ends in a throw. Method a passes the two whole items to j.a, while
 * b compares messageId only.
 */
public final class FavoriteItemCallback extends m.d_2 {
    @Override
    public boolean a(Object oldItem, Object newItem) {
        FavoriteMessage oldMessage = (FavoriteMessage) oldItem;
        FavoriteMessage newMessage = (FavoriteMessage) newItem;
        if (oldMessage == null) {
            Intrinsics.checkNotNullParameter(oldItem, "oldItem");
            throw null;
        }
        if (newMessage != null) {
            return Intrinsics.areEqual(oldMessage, newMessage);
        }
        Intrinsics.checkNotNullParameter(newItem, "newItem");
        throw null;
    }

    @Override
    public boolean b(Object oldItem, Object newItem) {
        FavoriteMessage oldMessage = (FavoriteMessage) oldItem;
        FavoriteMessage newMessage = (FavoriteMessage) newItem;
        if (oldMessage == null) {
            Intrinsics.checkNotNullParameter(oldItem, "oldItem");
            throw null;
        }
        if (newMessage != null) {
            // Rows with the same messageId are the same row even if their content changed.
            return oldMessage.messageId == newMessage.messageId;
        }
        Intrinsics.checkNotNullParameter(newItem, "newItem");
        throw null;
    }
}
