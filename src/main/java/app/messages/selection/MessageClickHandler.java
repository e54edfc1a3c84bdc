package app.messages.selection;

import app.storage.model.Message;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import f.p.c.j;

public final class MessageClickHandler {
    public final Function1<? super Message, Unit> clickListener;

    /**
     * The listener is checked for null and kept for the rows' taps.
     */
    public MessageClickHandler(Function1<? super Message, Unit> clickListener) {
        if (clickListener != null) {
            this.clickListener = clickListener;
            return;
        }
        j.a("clickListener");
        throw null;
    }
}
