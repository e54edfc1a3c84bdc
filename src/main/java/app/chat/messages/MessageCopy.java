/*
 * Holds a copied message: its id, creation time, direction, interlocutor name and optional IMEI,
 * service-chat flag and text. Equality and hashing leave out isIncoming and isServiceChat, so two
 * copies that differ only in those flags are equal and hash alike. toString still prints all seven
 * fields.
 */
package app.chat.messages;

import kotlin.jvm.internal.Intrinsics;

import java.util.Calendar;

public final class MessageCopy {
    public final long messageId;
    public final Calendar creationDt;
    public final boolean isIncoming;
    public final String interlocutorName;
    public final String interlocutorImei;
    public final boolean isServiceChat;
    public final String messageContent;

    @Override
    public boolean equals(Object o) {
        if (this != o) {
            if (o instanceof MessageCopy) {
                MessageCopy other = (MessageCopy) o;
                // Only messageId, creationDt, interlocutorName, interlocutorImei and
                // messageContent take part, and areEqual treats two null IMEIs as equal.
                if (this.messageId == other.messageId && Intrinsics.areEqual(this.creationDt, other.creationDt) && Intrinsics.areEqual(this.interlocutorName, other.interlocutorName) && Intrinsics.areEqual(this.interlocutorImei, other.interlocutorImei) && Intrinsics.areEqual(this.messageContent, other.messageContent)) {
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
        int idHash = Long.valueOf(this.messageId).hashCode();
        int creationDtHash = this.creationDt.hashCode();
        int nameHash = this.interlocutorName.hashCode();
        // interlocutorImei is the only nullable field, and when it is absent it contributes 0 to
        // the hash.
        int imeiHash = 0;
        String imei = this.interlocutorImei;
        if (imei != null) {
            imeiHash = imei.hashCode();
        }

        int contentHash = this.messageContent.hashCode();
        // Chains the same five fields as equals with multiplier 31, so equal copies always land on
        // equal hashes.
        return (((idHash * 31 + creationDtHash) * 31 + nameHash) * 31 + imeiHash) * 31 + contentHash;
    }

    @Override
    public String toString() {
        return "MessageCopy(messageId=" + this.messageId + ", creationDt=" + this.creationDt + ", isIncoming=" + this.isIncoming + ", interlocutorName=" + this.interlocutorName + ", interlocutorImei=" + this.interlocutorImei + ", isServiceChat=" + this.isServiceChat + ", messageContent=" + this.messageContent + ")";
    }

    /**
     * creationDt, interlocutorName and messageContent must be non-null, and a null throws naming
     * that parameter; interlocutorImei may be null.
     */
    public MessageCopy(long messageId, Calendar creationDt, boolean isIncoming, String interlocutorName, String interlocutorImei, boolean isServiceChat, String messageContent) {
        if (creationDt == null) {
            Intrinsics.checkNotNullParameter(creationDt, "creationDt");
            throw null;
        }

        if (interlocutorName == null) {
            Intrinsics.checkNotNullParameter(interlocutorName, "interlocutorName");
            throw null;
        }

        if (messageContent == null) {
            Intrinsics.checkNotNullParameter(messageContent, "messageContent");
            throw null;
        }

        this.messageId = messageId;
        this.creationDt = creationDt;
        this.isIncoming = isIncoming;
        this.interlocutorName = interlocutorName;
        this.interlocutorImei = interlocutorImei;
        this.isServiceChat = isServiceChat;
        this.messageContent = messageContent;
    }
}
