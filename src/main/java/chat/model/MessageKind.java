package chat.model;

import f.p.c.g_2;

public enum MessageKind {
    DateHeader(0),
    Incoming(1),
    Outgoing(2);

    public static final Companion Companion = new Companion(null);

    public final int code;

    MessageKind(int code) {
        this.code = code;
    }

    public static final class Companion {

        public Companion(g_2 marker) {
        }

        /**
         * Treats the code as an ordinal, so constant order must match codes; anything outside 0 to
         * 2 throws ArrayIndexOutOfBoundsException.
         */
        public final MessageKind fromCode(int code) {
            return MessageKind.values()[code];
        }
    }
}
