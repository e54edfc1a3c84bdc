/*
 * Validates a click callback for messages when constructed: a non-null listener returns at once,
 * while null makes checkNotNullParameter throw.
 */
package app.messages.selection;

import app.storage.model.Message;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class MessageClickHandler {
    public MessageClickHandler(Function1<? super Message, Unit> clickListener) {
        if (clickListener != null) {
            return;
        }
        Intrinsics.checkNotNullParameter(clickListener, "clickListener");
        throw null;
    }
}
