package app.ui.favorites;

import app.chat.messages.FavoriteMessage;

import f.k;
import f.p.c.j;

public final class FavoriteClickHolder {
    public final kotlin.jvm.functions.Function1<FavoriteMessage, kotlin.Unit> clickListener;

    /**
     * A listener typed on a supertype is accepted and stored narrowed. Null is rejected with a
     * throw.
     */
    public FavoriteClickHolder(kotlin.jvm.functions.Function1<? super FavoriteMessage, kotlin.Unit> clickListener) {
        if (clickListener != null) {
            this.clickListener = (kotlin.jvm.functions.Function1<FavoriteMessage, kotlin.Unit>) clickListener;
        } else {
            j.a("clickListener");
            throw null;
        }
    }
}
