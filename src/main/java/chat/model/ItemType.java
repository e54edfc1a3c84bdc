package chat.model;

import kotlin.jvm.internal.DefaultConstructorMarker;

public enum ItemType {
    Header(0),
    Item(1);

    public static final Companion Companion = new Companion(null);

    /** Companion.fromCode under the name Kotlin callers use (they can't reach the Companion field). */
    public static ItemType fromCode(int code) {
        return Companion.fromCode(code);
    }

    public final int code;

    ItemType(int code) {
        this.code = code;
    }

    public static final class Companion {

        public Companion(DefaultConstructorMarker marker) {
        }

        /**
         * Treats the code as an ordinal; anything but 0 or 1 throws
         * ArrayIndexOutOfBoundsException.
         */
        public final ItemType fromCode(int code) {
            return ItemType.values()[code];
        }
    }
}
