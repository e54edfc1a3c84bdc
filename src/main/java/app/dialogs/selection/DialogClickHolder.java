package app.dialogs.selection;

import app.chat.messages.DialogRepresentation;

import f.k;

public final class DialogClickHolder {
    public final f.p.b.b_2<DialogRepresentation, kotlin.Unit> clickListener;

    /**
     * A listener typed on a supertype is accepted and stored narrowed. Null is rejected with a
     * throw.
     */
    public DialogClickHolder(f.p.b.b_2<? super DialogRepresentation, kotlin.Unit> clickListener) {
        if (clickListener != null) {
            this.clickListener = (f.p.b.b_2<DialogRepresentation, kotlin.Unit>) clickListener;
        } else {
            f.p.c.j.a("clickListener");
            throw null;
        }
    }
}
