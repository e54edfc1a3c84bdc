package app.messages.selection;

import app.storage.model.Message;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import f.p.c.j;

public final class MessageClickHandler {
    /**
     * The listener is only checked for null and is not stored.
     */
    public MessageClickHandler(Function1<? super Message, Unit> clickListener) {
        if (clickListener != null) {
            return;
        }
        j.a("clickListener");
        throw null;
    }
}
