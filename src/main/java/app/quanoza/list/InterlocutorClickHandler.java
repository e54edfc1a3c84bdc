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
    public final kotlin.jvm.functions.Function1<Interlocutor, kotlin.Unit> clickListener;

    public InterlocutorClickHandler(kotlin.jvm.functions.Function1<? super Interlocutor, kotlin.Unit> clickListener) {
        if (clickListener == null) {
            j.a("clickListener");
            throw null;
        }
        this.clickListener = (kotlin.jvm.functions.Function1<Interlocutor, kotlin.Unit>) clickListener;
    }
}
