package app.messages.selection;

import app.storage.model.Message;

import f.k;
import f.p.b.b_2;
import f.p.c.j;

public final class MessageClickHandler {
    /**
     * The listener is only checked for null and is not stored.
     */
    public MessageClickHandler(b_2<? super Message, k> clickListener) {
        if (clickListener != null) {
            return;
        }
        j.a("clickListener");
        throw null;
    }
}
