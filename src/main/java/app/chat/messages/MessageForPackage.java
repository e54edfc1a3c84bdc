/*
 * Holds a message for a package: its id, creation time, direction, text, status, optional IMEI,
 * service flag and symbol count. equals compares all eight fields, hashCode chains them with
 * multiplier 31 in the same order, and toString prints them all.
 */
package app.chat.messages;

import chat.model.MessageStatus;

import kotlin.jvm.internal.Intrinsics;

import java.util.Calendar;

public final class MessageForPackage {
    public final long messageId;
    public final Calendar createdDt;
    public final boolean isIncoming;
    public final String content;
    public final MessageStatus state;
    public final String imei;
    public final boolean isService;
    public final int totalSymbols;

    @Override
    public boolean equals(Object o) {
        if (this != o) {
            if (o instanceof MessageForPackage) {
                MessageForPackage other = (MessageForPackage) o;
                // Unlike FavoriteMessage, state is compared with areEqual here, so an equals
                // override on MessageStatus takes effect.
                if (this.messageId == other.messageId && Intrinsics.areEqual(this.createdDt, other.createdDt) && this.isIncoming == other.isIncoming && Intrinsics.areEqual(this.content, other.content) && Intrinsics.areEqual(this.state, other.state) && Intrinsics.areEqual(this.imei, other.imei) && this.isService == other.isService && this.totalSymbols == other.totalSymbols) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }

    @Override
    public int hashCode() {
        long id = this.messageId;
        // Folds the long into an int: 7 stays 7, while 4294967297, whose high and low halves are
        // both 1, folds to 0.
        int result = (int) (id ^ id >>> 32);
        Calendar created = this.createdDt;
        int fieldHash;
        // createdDt, content and state cannot be null after construction, so their 0 fallbacks
        // never apply; only imei can be null.
        if (created != null) {
            fieldHash = created.hashCode();
        } else {
            fieldHash = 0;
        }

        // The trailing * 31 pre-multiplies for the next field, and booleans enter as 1 or 0 rather
        // than Boolean's 1231 or 1237.
        result = (result * 31 + fieldHash) * 31;
        int incomingHash = this.isIncoming ? 1 : 0;

        String text = this.content;
        int contentHash;
        if (text != null) {
            contentHash = text.hashCode();
        } else {
            contentHash = 0;
        }

        int partial = (incomingHash + result) * 31 + contentHash;
        MessageStatus status = this.state;
        if (status != null) {
            fieldHash = status.hashCode();
        } else {
            fieldHash = 0;
        }

        result = (partial * 31 + fieldHash) * 31;
        String deviceImei = this.imei;
        if (deviceImei != null) {
            fieldHash = deviceImei.hashCode();
        } else {
            fieldHash = 0;
        }

        int serviceHash = this.isService ? 1 : 0;

        // totalSymbols is added as its raw int value, so when all other fields match, counts that
        // differ by 1 give hashes that differ by 1.
        return ((result + fieldHash) * 31 + serviceHash) * 31 + this.totalSymbols;
    }

    @Override
    public String toString() {
        return "MessageForPackage(messageId=" + this.messageId + ", createdDt=" + this.createdDt + ", isIncoming=" + this.isIncoming + ", content=" + this.content + ", state=" + this.state + ", imei=" + this.imei + ", isService=" + this.isService + ", totalSymbols=" + this.totalSymbols + ")";
    }

    /**
     * createdDt, content and state must be non-null, and a null throws naming its parameter; imei
     * may be null, and totalSymbols has no range check.
     */
    public MessageForPackage(long messageId, Calendar createdDt, boolean isIncoming, String content, MessageStatus state, String imei, boolean isService, int totalSymbols) {
        if (createdDt == null) {
            Intrinsics.checkNotNullParameter(createdDt, "createdDt");
            throw null;
        }

        if (content == null) {
            Intrinsics.checkNotNullParameter(content, "content");
            throw null;
        }

        if (state == null) {
            Intrinsics.checkNotNullParameter(state, "state");
            throw null;
        }

        this.messageId = messageId;
        this.createdDt = createdDt;
        this.isIncoming = isIncoming;
        this.content = content;
        this.state = state;
        this.imei = imei;
        this.isService = isService;
        this.totalSymbols = totalSymbols;
    }
}
