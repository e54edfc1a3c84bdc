/*
 * Holds the callback that runs when a FavoriteMessage row is clicked. The constructor sends a null
 * listener to Intrinsics.checkNotNullParameter and fails, so the field is never null.
 */
package app.ui.favorites;

import app.chat.messages.FavoriteMessage;

import kotlin.jvm.internal.Intrinsics;

public final class FavoriteClickHolder {
    public final kotlin.jvm.functions.Function1<FavoriteMessage, kotlin.Unit> clickListener;

    public FavoriteClickHolder(kotlin.jvm.functions.Function1<? super FavoriteMessage, kotlin.Unit> clickListener) {
        if (clickListener != null) {
            this.clickListener = (kotlin.jvm.functions.Function1<FavoriteMessage, kotlin.Unit>) clickListener;
        } else {
            Intrinsics.checkNotNullParameter(clickListener, "clickListener");
            throw null;
        }
    }
}
