/*
 * Message list row kinds whose codes equal their ordinals, which Companion.fromCode relies on.
 */
package chat.model;

import kotlin.jvm.internal.DefaultConstructorMarker;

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

        public Companion(DefaultConstructorMarker marker) {
        }

        public final MessageKind fromCode(int code) {
            // Indexes values() by code, so 2 gives Outgoing. A code outside 0 to 2 throws
            // ArrayIndexOutOfBoundsException.
            return MessageKind.values()[code];
        }
    }
}
