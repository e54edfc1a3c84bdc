/*
 * Holds the navigation arguments for the messages screen: a required dialog id and an optional
 * message id. fromBundle reads them from a Bundle under the "dialogId" and "messageId" keys that
 * ActionToMessages.getArguments writes. The class gives value equality, hashing and a readable
 * string over both fields.
 */
package app.messages.selection;

import kotlin.jvm.internal.DefaultConstructorMarker;

import android.os.Bundle;


import kotlin.jvm.internal.Intrinsics;

public final class MessagesFragmentArgs implements androidx.navigation.NavArgs {
    public static final Companion Companion = new Companion(null);
    public final long dialogId;
    public final long messageId;

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
        }

        public final MessagesFragmentArgs fromBundle(Bundle bundle) {
            if (bundle == null) {
                Intrinsics.checkNotNullParameter(bundle, "bundle");
                throw null;
            }
            bundle.setClassLoader(MessagesFragmentArgs.class.getClassLoader());
            if (bundle.containsKey("dialogId")) {
                long dialogId = bundle.getLong("dialogId");
                // A missing messageId becomes -1; a present one is used as stored.
                return new MessagesFragmentArgs(dialogId, bundle.containsKey("messageId") ? bundle.getLong("messageId") : -1);
            }
            // Without dialogId no object is built, and IllegalArgumentException is thrown instead.
            throw new IllegalArgumentException("Required argument \"dialogId\" is missing and does not have an android:defaultValue");
        }
    }

    public static final MessagesFragmentArgs fromBundle(Bundle bundle) {
        return Companion.fromBundle(bundle);
    }

    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof MessagesFragmentArgs) {
                MessagesFragmentArgs messagesFragmentArgs = (MessagesFragmentArgs) obj;
                // Equal only when both ids match; the same reference returns true at once.
                if (!(this.dialogId == messagesFragmentArgs.dialogId)) {
                    return false;
                }
                return this.messageId == messagesFragmentArgs.messageId;
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        long dialogId = this.dialogId;
        long messageId = this.messageId;
        // Each long is folded to an int by XOR of its high and low halves, then combined as 31
        // times the dialogId hash plus the messageId hash, with int overflow wrapping. For
        // dialogId 2 and messageId 5 the result is 67.
        return (int) (messageId ^ (messageId >>> 32)) + (((int) (dialogId ^ (dialogId >>> 32))) * 31);
    }

    @Override
    public String toString() {
        StringBuilder newBuilder = new StringBuilder("MessagesFragmentArgs(dialogId=");
        newBuilder.append(this.dialogId);
        newBuilder.append(", messageId=");
        newBuilder.append(this.messageId);
        newBuilder.append(")");
        return newBuilder.toString();
    }

    public MessagesFragmentArgs(long dialogId, long messageId) {
        this.dialogId = dialogId;
        this.messageId = messageId;
    }
}
