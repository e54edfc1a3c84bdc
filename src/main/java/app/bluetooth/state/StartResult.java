package app.bluetooth.state;

import f.p.c.g_2;

public enum StartResult {
    None(0),
    AlreadyStarted(1),
    ApplicationRegistrationFailed(2),
    FeatureUnsupported(4),
    InternalError(3);

    public static final Companion Companion = new Companion(null);

    // The code is not stored.
    private StartResult(int code) {
    }

    public static final class Companion {
        /**
         * Indexes by declaration position, not by the constructor code. fromOrdinal(3) returns
         * FeatureUnsupported and fromOrdinal(4) returns InternalError. An index outside 0..4
         * throws ArrayIndexOutOfBoundsException.
         */
        public final StartResult fromOrdinal(int index) {
            return values()[index];
        }

        public Companion(g_2 marker) {
        }
    }
}
