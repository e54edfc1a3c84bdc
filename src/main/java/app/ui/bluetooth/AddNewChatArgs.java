/*
 * Carries the interlocutor id passed to the add-chat destination, read from a navigation Bundle. A
 * missing id becomes -1, both through the no-argument constructor and through fromBundle when the
 * key is absent. Equality and hashing use the id alone.
 */
package app.ui.bluetooth;

import android.os.Bundle;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class AddNewChatArgs implements androidx.navigation.NavArgs {
    public AddNewChatArgs() {
        this(-1L);
    }
    /**
     * Holds fromBundle, and the static fromBundle delegates to it.
     */
    public static final Companion companion = new Companion((DefaultConstructorMarker) null);

    public AddNewChatArgs(long interlocutorId) {
        this.interlocutorId = interlocutorId;
    }

    public static final AddNewChatArgs fromBundle(Bundle bundle) {
        return companion.fromBundle(bundle);
    }

    public boolean equals(Object obj) {
        if (this != obj) {
            return (obj instanceof AddNewChatArgs) && this.interlocutorId == ((AddNewChatArgs) obj).interlocutorId;
        }
        return true;
    }

    public int hashCode() {
        long value = this.interlocutorId;
        // XOR of the high and low 32-bit halves. For the default -1 both halves are all ones, so
        // the hash is 0.
        return (int) (value ^ (value >>> 32));
    }

    public String toString() {
        StringBuilder sb = new StringBuilder("AddNewChatArgs(interlocutorId=");
        sb.append(this.interlocutorId);
        sb.append(")");
        return sb.toString();
    }

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {}

        public final AddNewChatArgs fromBundle(Bundle bundle) {
            if (bundle == null) {
                Intrinsics.checkNotNullParameter(bundle, "bundle");
                throw null;
            }
            // The class loader is set first so that any parcelled values in the bundle can resolve
            // this app's classes when they are read.
            bundle.setClassLoader(AddNewChatArgs.class.getClassLoader());
            return new AddNewChatArgs(bundle.containsKey("interlocutorId") ? bundle.getLong("interlocutorId") : -1);
        }
    }

    public final long interlocutorId;
}
