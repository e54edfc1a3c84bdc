/*
 * Wraps the callback that receives a clicked DialogRepresentation. A null listener is passed to
 * Intrinsics.checkNotNullParameter and construction fails, so the stored field is never null.
 */
package app.dialogs.selection;

import kotlin.jvm.internal.Intrinsics;

import app.chat.messages.DialogRepresentation;

import kotlin.jvm.functions.Function1;

public final class DialogClickHolder {
    public final Function1<DialogRepresentation, kotlin.Unit> clickListener;

    public DialogClickHolder(Function1<? super DialogRepresentation, kotlin.Unit> clickListener) {
        if (clickListener != null) {
            this.clickListener = (Function1<DialogRepresentation, kotlin.Unit>) clickListener;
        } else {
            Intrinsics.checkNotNullParameter(clickListener, "clickListener");
            throw null;
        }
    }
}
