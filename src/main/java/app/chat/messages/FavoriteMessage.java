/*
 * Holds one favourite message for display: its dialog, creation time, direction, text, status,
 * star flag, and the interlocutor's name and optional avatar. Value semantics come from equals and
 * hashCode, which use all ten fields in constructor order, and toString prints every field. All
 * fields are final and set once in the constructor.
 */
package app.chat.messages;

import android.net.Uri;

import chat.model.MessageStatus;

import kotlin.jvm.internal.Intrinsics;

import java.util.Calendar;

public final class FavoriteMessage {
    public final long dialogId;
    public final Calendar messageCreateDt;
    public final long messageId;
    public final boolean incoming;
    public final String content;
    public final MessageStatus state;
    public final boolean isStared;
    public final String interlocutorName;
    public final Uri avatarPath;
    public final boolean isServiceChat;

    public final Calendar getMessageCreateDt() {
        return this.messageCreateDt;
    }

    @Override
    public boolean equals(Object o) {
        // Identical references return true at once; otherwise the argument must be a
        // FavoriteMessage with every field equal.
        if (this != o) {
            if (o instanceof FavoriteMessage) {
                FavoriteMessage other = (FavoriteMessage) o;
                // The Calendar, String and Uri fields use equals with null handling through
                // areEqual, while state is compared by reference with ==.
                if (this.messageId == other.messageId && Intrinsics.areEqual(this.messageCreateDt, other.messageCreateDt) && this.incoming == other.incoming && Intrinsics.areEqual(this.content, other.content) && this.state == other.state && this.isStared == other.isStared && this.dialogId == other.dialogId && Intrinsics.areEqual(this.interlocutorName, other.interlocutorName) && Intrinsics.areEqual(this.avatarPath, other.avatarPath) && this.isServiceChat == other.isServiceChat) {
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
        // Long hashes fold the high and low halves, so messageId 7 hashes to 7; Boolean hashes are
        // 1231 for true and 1237 for false.
        int idHash = Long.valueOf(this.messageId).hashCode();
        int createDtHash = this.messageCreateDt.hashCode();
        int incomingHash = Boolean.valueOf(this.incoming).hashCode();
        int contentHash = this.content.hashCode();
        int stateHash = this.state.hashCode();
        int staredHash = Boolean.valueOf(this.isStared).hashCode();
        int dialogIdHash = Long.valueOf(this.dialogId).hashCode();
        int nameHash = this.interlocutorName.hashCode();
        Uri avatar = this.avatarPath;
        // avatarPath is the only nullable field, so an absent avatar contributes 0.
        int avatarHash = 0;
        if (avatar != null) {
            avatarHash = avatar.hashCode();
        }

        int serviceChatHash = Boolean.valueOf(this.isServiceChat).hashCode();
        // A multiplier-31 chain in the same field order as equals, so equal messages always
        // produce equal hashes.
        return ((((((((idHash * 31 + createDtHash) * 31 + incomingHash) * 31 + contentHash) * 31 + stateHash) * 31 + staredHash) * 31 + dialogIdHash) * 31 + nameHash) * 31 + avatarHash) * 31 + serviceChatHash;
    }

    @Override
    public String toString() {
        return "FavoriteMessage(messageId=" + this.messageId + ", messageCreateDt=" + this.messageCreateDt + ", incoming=" + this.incoming + ", content=" + this.content + ", state=" + this.state + ", isStared=" + this.isStared + ", dialogId=" + this.dialogId + ", interlocutorName=" + this.interlocutorName + ", avatarPath=" + this.avatarPath + ", isServiceChat=" + this.isServiceChat + ")";
    }

    public final long getDialogId() {
        return this.dialogId;
    }

    /**
     * messageCreateDt, content, state and interlocutorName must be non-null and are checked in
     * that order, so the first null throws and names its parameter; avatarPath may be null.
     */
    public FavoriteMessage(long messageId, Calendar messageCreateDt, boolean incoming, String content, MessageStatus state, boolean isStared, long dialogId, String interlocutorName, Uri avatarPath, boolean isServiceChat) {
        if (messageCreateDt == null) {
            Intrinsics.checkNotNullParameter(messageCreateDt, "messageCreateDt");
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

        if (interlocutorName == null) {
            Intrinsics.checkNotNullParameter(interlocutorName, "interlocutorName");
            throw null;
        }

        this.messageId = messageId;
        this.messageCreateDt = messageCreateDt;
        this.incoming = incoming;
        this.content = content;
        this.state = state;
        this.isStared = isStared;
        this.dialogId = dialogId;
        this.interlocutorName = interlocutorName;
        this.avatarPath = avatarPath;
        this.isServiceChat = isServiceChat;
    }
}
