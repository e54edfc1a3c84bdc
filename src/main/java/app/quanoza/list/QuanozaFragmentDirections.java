/*
 * Builds navigation actions from the quanoza screen. One action carries no arguments and leads to
 * adding an interlocutor, one carries a dialog id and a message id to the messages screen, and one
 * carries an interlocutor id to editing its details. The directions factory hands out all three,
 * and each action that carries ids is a value object whose equality, hash and string cover those
 * ids. The Bundle keys written here are the ones MessagesFragmentArgs.fromBundle reads.
 */
package app.quanoza.list;

import kotlin.jvm.internal.DefaultConstructorMarker;

import android.os.Bundle;

import com.norvaria.lookoutmessenger.R;

import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

/**
 * Navigation actions from the quanoza screen; each action returns its destination id from
 * getActionId() and its arguments from getArguments().
 */
public final class QuanozaFragmentDirections {
    /**
     * A shared instance with no state; its constructor ignores the marker, so null is passed.
     */
    public static final DirectionsFactory directions = new DirectionsFactory(null);

    public static final class DirectionsFactory {
        public DirectionsFactory(DefaultConstructorMarker marker) {
        }

        /**
         * No arguments travel with this action; ActionOnlyNavDirections supplies an empty Bundle.
         */
        public final NavDirections actionAddNewInterlocutor() {
            return new ActionOnlyNavDirections(R.id.action_quanozaFragment_to_addNewInterlocutor);
        }

        /**
         * Both ids are passed through exactly as given.
         */
        public final NavDirections actionToMessages(long dialogId, long messageId) {
            return new ActionToMessages(dialogId, messageId);
        }

        public final NavDirections actionToEditInterlocutorDetails(long interlocutorId) {
            return new ActionToEditInterlocutorDetails(interlocutorId);
        }
    }

    public static final class ActionToMessages implements NavDirections {
        public final long dialogId;
        public final long messageId;

        @Override
        public boolean equals(Object obj) {
            if (this != obj) {
                if (obj instanceof ActionToMessages) {
                    ActionToMessages actionToMessages = (ActionToMessages) obj;
                    if (!(this.dialogId == actionToMessages.dialogId)) {
                        return false;
                    }
                    return this.messageId == actionToMessages.messageId;
                }
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            long dialogId = this.dialogId;
            long messageId = this.messageId;
            // Uses the same fold and combination as MessagesFragmentArgs, so dialogId 2 and
            // messageId 5 give 67.
            return (int) (dialogId ^ (dialogId >>> 32)) * 31 + (int) (messageId ^ (messageId >>> 32));
        }

        @Override
        public String toString() {
            StringBuilder newBuilder = new StringBuilder("ActionQuanozaFragmentToMessagesFragment(dialogId=");
            newBuilder.append(this.dialogId);
            newBuilder.append(", messageId=");
            newBuilder.append(this.messageId);
            newBuilder.append(")");
            return newBuilder.toString();
        }

        public ActionToMessages(long dialogId, long messageId) {
            this.dialogId = dialogId;
            this.messageId = messageId;
        }

        @Override
        public int getActionId() {
            return R.id.action_quanozaFragment_to_messagesFragment;
        }

        @Override
        public Bundle getArguments() {
            Bundle bundle = new Bundle();
            // Both keys are always written, so fromBundle on the receiving side never falls back
            // to its -1 default for messageId.
            bundle.putLong("dialogId", this.dialogId);
            bundle.putLong("messageId", this.messageId);
            return bundle;
        }
    }

    public static final class ActionToEditInterlocutorDetails implements NavDirections {
        public final long interlocutorId;

        @Override
        public boolean equals(Object obj) {
            if (this != obj) {
                return (obj instanceof ActionToEditInterlocutorDetails) && this.interlocutorId == ((ActionToEditInterlocutorDetails) obj).interlocutorId;
            }
            return true;
        }

        @Override
        public int hashCode() {
            long interlocutorId = this.interlocutorId;
            // Folds the long's high and low halves together, so an interlocutorId of 7 hashes to
            // 7.
            return (int) (interlocutorId ^ (interlocutorId >>> 32));
        }

        @Override
        public String toString() {
            StringBuilder newBuilder = new StringBuilder("ActionQuanozaFragmentToEditInterlocutorDetails(interlocutorId=");
            newBuilder.append(this.interlocutorId);
            newBuilder.append(")");
            return newBuilder.toString();
        }

        /**
         * The no-argument form passes -1 as the interlocutor id.
         */
        public ActionToEditInterlocutorDetails() {
            this(-1L);
        }

        public ActionToEditInterlocutorDetails(long interlocutorId) {
            this.interlocutorId = interlocutorId;
        }

        @Override
        public int getActionId() {
            return R.id.action_quanozaFragment_to_editInterlocutorDetails;
        }

        @Override
        public Bundle getArguments() {
            Bundle bundle = new Bundle();
            // Stored under "interlocutorId", the only key this action writes.
            bundle.putLong("interlocutorId", this.interlocutorId);
            return bundle;
        }
    }
}
