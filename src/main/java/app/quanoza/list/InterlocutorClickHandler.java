/*
 * Wraps a callback that is invoked with an Interlocutor on click, rejecting null at construction.
 */
package app.quanoza.list;

import app.storage.model.Interlocutor;

import kotlin.jvm.internal.Intrinsics;

public final class InterlocutorClickHandler {
    public final kotlin.jvm.functions.Function1<Interlocutor, kotlin.Unit> clickListener;

    public InterlocutorClickHandler(kotlin.jvm.functions.Function1<? super Interlocutor, kotlin.Unit> clickListener) {
        if (clickListener == null) {
            Intrinsics.checkNotNullParameter(clickListener, "clickListener");
            throw null;
        }
        // The cast narrows the stored type to accept Interlocutor, which a consumer-typed callback
        // already accepts.
        this.clickListener = (kotlin.jvm.functions.Function1<Interlocutor, kotlin.Unit>) clickListener;
    }
}
