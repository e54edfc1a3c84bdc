package app.ui.favorites;

import app.chat.messages.FavoriteMessage;

import f.k;
import f.p.c.j;

public final class FavoriteClickHolder {
    public final f.p.b.b_2<FavoriteMessage, k> clickListener;

    /**
     * A listener typed on a supertype is accepted and stored narrowed. Null is rejected with a
     * throw.
     */
    public FavoriteClickHolder(f.p.b.b_2<? super FavoriteMessage, k> clickListener) {
        if (clickListener != null) {
            this.clickListener = (f.p.b.b_2<FavoriteMessage, k>) clickListener;
        } else {
            j.a("clickListener");
            throw null;
        }
    }
}
