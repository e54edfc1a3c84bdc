/*
 * Describes the navigation actions that leave the dialogs screen. A shared actions instance hands
 * out NavDirections: toQuanozaFragment, toBluetoothParingFragment and toAddNewInterlocutor carry
 * only an action id, while the messages action carries a dialog id and a message id as Bundle
 * arguments.
 */
package app.dialogs.selection;

import kotlin.jvm.internal.DefaultConstructorMarker;

import android.os.Bundle;

import com.norvaria.lookoutmessenger.R;

import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

public final class DialogsFragmentDirections {

    /**
     * Single shared entry point for building directions. The constructor ignores its marker
     * argument, so null is passed.
     */
    public final static DialogsFragmentActions actions = new DialogsFragmentActions(null);

    public final static class DialogsFragmentActions {

        public DialogsFragmentActions(DefaultConstructorMarker marker) {}

        public final NavDirections toQuanozaFragment() {
            return new ActionOnlyNavDirections(R.id.action_dialogsFragment_to_quanozaFragment);
        }

        public final NavDirections toBluetoothParingFragment() {
            return new ActionOnlyNavDirections(R.id.action_dialogsFragment_to_bluetoothParingFragment);
        }

        public final NavDirections toAddNewInterlocutor() {
            return new ActionOnlyNavDirections(R.id.action_dialogsFragment_to_addNewInterlocutor);
        }

        /**
         * Both ids travel in the Bundle built by DialogsToMessagesAction.getArguments().
         */
        public final NavDirections toMessagesFragment(long dialogId, long messageId) {
            return new DialogsToMessagesAction(dialogId, messageId);
        }
    }

    /**
     * Value object for the move to the messages screen. equals and hashCode both depend on the two
     * ids, so two actions with the same pair compare equal.
     */
    public static final class DialogsToMessagesAction implements NavDirections {
        public final long dialogId;
        public final long messageId;

        public DialogsToMessagesAction(long dialogId, long messageId) {
            this.dialogId = dialogId;
            this.messageId = messageId;
        }

        @Override
        public int getActionId() {
            // The action id is fixed, so instances differ only in their arguments.
            return R.id.action_dialogsFragment_to_messagesFragment;
        }

        @Override
        public Bundle getArguments() {
            Bundle bundle = new Bundle();
            // These keys must match the argument names the destination looks up, or it finds no
            // value under them.
            bundle.putLong("dialogId", this.dialogId);
            bundle.putLong("messageId", this.messageId);
            return bundle;
        }

        @Override
        public boolean equals(Object other) {
            if (this != other) {
                if (other instanceof DialogsToMessagesAction) {
                    DialogsToMessagesAction that = (DialogsToMessagesAction) other;
                    if (this.dialogId == that.dialogId && this.messageId == that.messageId) {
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
            long value = this.dialogId;
            // Each long is folded to an int by XORing its high and low 32 bits, as Long.hashCode
            // does. For dialogId 1 and messageId 2 the result is 1 * 31 + 2 = 33.
            int result = (int) (value ^ value >>> 32);
            value = this.messageId;
            return result * 31 + (int) (value ^ value >>> 32);
        }

        @Override
        public String toString() {
            StringBuilder builder = new StringBuilder();
            builder.append("ActionDialogsFragmentToMessagesFragment(dialogId=").append(this.dialogId).append(", messageId=").append(this.messageId).append(")");
            return builder.toString();
        }
    }
}
