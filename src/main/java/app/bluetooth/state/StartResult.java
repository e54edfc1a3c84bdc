package app.bluetooth.state;

import kotlin.jvm.internal.DefaultConstructorMarker;

public enum StartResult {
    None(0),
    AlreadyStarted(1),
    ApplicationRegistrationFailed(2),
    InternalError(3),
    FeatureUnsupported(4);

    public static final Companion Companion = new Companion(null);

    // The code is not stored.
    private StartResult(int code) {
    }

    public static final class Companion {
        /**
         * Indexes by declaration position, which follows the scan error codes: 3 is InternalError,
         * 4 FeatureUnsupported. An index outside 0..4
         * throws ArrayIndexOutOfBoundsException.
         */
        public final StartResult fromErrorCode(int index) {
            return values()[index];
        }

        public Companion(DefaultConstructorMarker marker) {
        }
    }
}
