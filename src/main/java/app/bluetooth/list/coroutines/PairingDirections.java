/*
 * Builds the navigation actions that leave the Bluetooth pairing screen. The shared factory hands
 * out one action each for the messages, dialogs and about destinations. Only the messages action
 * carries arguments, packing a dialog id and a message id into a Bundle; the other two are bare
 * action ids.
 */
package app.bluetooth.list.coroutines;

import android.os.Bundle;

import com.norvaria.lookoutmessenger.R;

import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class PairingDirections {

    /**
     * Single shared instance; the constructor ignores its marker argument, so null is passed.
     */
    public static final DirectionsFactory factory = new DirectionsFactory(null);

    public static final class DirectionsFactory {

        public DirectionsFactory(DefaultConstructorMarker marker) {}

        public final NavDirections actionToMessages(long dialogId, long messageId) {
            return new ToMessagesAction(dialogId, messageId);
        }

        public final NavDirections actionToDialogs() {
            return new ActionOnlyNavDirections(R.id.action_bluetoothParingFragment_to_dialogsFragment);
        }

        public final NavDirections actionToAbout() {
            return new ActionOnlyNavDirections(R.id.action_bluetoothParing_Fragment_to_aboutFragment);
        }
    }

    public static final class ToMessagesAction implements NavDirections {

        public ToMessagesAction(long dialogId, long messageId) {
            this.dialogId = dialogId;
            this.messageId = messageId;
        }

        @Override
        public int getActionId() {
            return R.id.action_bluetoothParing_Fragment_to_messagesFragment;
        }

        @Override
        public Bundle getArguments() {
            // The messages destination must read the values back under these exact keys, so the
            // keys and that destination's argument names have to stay in step.
            Bundle bundle = new Bundle();
            bundle.putLong("dialogId", this.dialogId);
            bundle.putLong("messageId", this.messageId);
            return bundle;
        }

        public boolean equals(Object obj) {
            if (this != obj) {
                // Value equality: another ToMessagesAction with both ids equal counts as equal,
                // and the same instance short-circuits to true.
                return (obj instanceof ToMessagesAction) && this.dialogId == ((ToMessagesAction) obj).dialogId && this.messageId == ((ToMessagesAction) obj).messageId;
            }
            return true;
        }

        public int hashCode() {
            long dialog = this.dialogId;
            long message = this.messageId;
            // Each long is folded to an int by XOR of its high and low halves, then combined as 31
            // times the dialog hash plus the message hash. For dialogId 1 and messageId 2 this
            // gives 31 * 1 + 2 = 33.
            return ((int) (message ^ (message >>> 32))) + (((int) (dialog ^ (dialog >>> 32))) * 31);
        }

        public String toString() {
            StringBuilder sb = new StringBuilder("ActionBluetoothParingFragmentToMessagesFragment(dialogId=");
            sb.append(this.dialogId);
            sb.append(", messageId=");
            sb.append(this.messageId);
            sb.append(")");
            return sb.toString();
        }

        public final long dialogId;
        public final long messageId;
    }
}
