package chat.model;

import kotlin.jvm.internal.DefaultConstructorMarker;

import kotlin.collections.MapsKt;

import java.util.LinkedHashMap;
import java.util.Map;

public enum MessageStatus {

    /**
     * Message need to send
     */
    NeedToSend(0),

    /**
     * Message is sending
     */
    Sending(1),

    /**
     * Message sent successfully
     */
    Success(2),

    /**
     * Message sent failure
     */
    Failure(3),

    /**
     * Message sent failure by bluetooth
     */
    FailureByBLE(4),

    /**
     * Message sent failure by gsm
     */
    FailureByGSM(5),

    /**
     * Message sent failure by bluetooth with offset
     */
    FailureByBLEWithOffset(6),

    /**
     * Message sent failure by gsm with offset
     */
    FailureByGSMWithOffset(7),

    /**
     * Message received
     */
    Received(8);

    public static final Companion Companion = new Companion(null);

    public static final Map<Integer, MessageStatus> byCode;

    static {
        // Lookup table by code, sized for all constants (at least 16)
        MessageStatus[] statuses = MessageStatus.values();
        int capacity = MapsKt.mapCapacity(statuses.length);
        int initialCapacity = capacity < 16 ? 16 : capacity;
        Map<Integer, MessageStatus> map = new LinkedHashMap<>(initialCapacity);
        for (MessageStatus mStatus : statuses) {
            map.put(mStatus.code, mStatus);
        }
        byCode = map;
    }

    /**
     * Codes match declaration order today, but fromCode looks them up in byCode rather than by
     * ordinal, so reordering constants does not change what a code decodes to.
     */
    public final int code;

    MessageStatus(int code) {
        this.code = code;
    }

    public static final class Companion {

        public Companion(DefaultConstructorMarker marker) {
        }

        /**
         * Any code outside 0 to 8 decodes to NeedToSend, so an unrecognised value reads as a
         * message still waiting to be sent.
         */
        public final MessageStatus fromCode(int code) {
            MessageStatus mStatus = byCode.get(code);
            return mStatus == null ? NeedToSend : mStatus;
        }
    }
}
