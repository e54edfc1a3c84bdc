package app.quanoza.list;

import app.storage.model.Interlocutor;

import f.k;
import f.p.b.b_2;
import f.p.c.j;

/**
 * Stores the listener given at construction; a null listener is rejected, so clickListener is
 * never null.
 */
public final class InterlocutorClickHandler {
    public final b_2<Interlocutor, k> clickListener;

    public InterlocutorClickHandler(b_2<? super Interlocutor, k> clickListener) {
        if (clickListener == null) {
            j.a("clickListener");
            throw null;
        }
        this.clickListener = (b_2<Interlocutor, k>) clickListener;
    }
}
