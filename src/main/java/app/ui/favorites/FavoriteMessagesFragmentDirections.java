/*
 * Provides the single navigation action from the favorites screen to the messages screen. It is
 * built through the shared actions instance and carries the dialog id and message id as Bundle
 * arguments.
 */
package app.ui.favorites;

import android.os.Bundle;

import com.norvaria.lookoutmessenger.R;

import androidx.navigation.NavDirections;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class FavoriteMessagesFragmentDirections {

    public final static FavoriteMessagesFragmentActions actions = new FavoriteMessagesFragmentActions(null);

    public final static class FavoriteMessagesFragmentActions {

        public FavoriteMessagesFragmentActions(DefaultConstructorMarker marker) {}

        public final NavDirections toMessagesFragment(long dialogId, long messageId) {
            return new FavoriteToMessagesAction(dialogId, messageId);
        }
    }

    /**
     * Compared and hashed by both ids, so two actions for the same message are equal.
     */
    public static final class FavoriteToMessagesAction implements NavDirections {
        public final long dialogId;
        public final long messageId;

        public FavoriteToMessagesAction(long dialogId, long messageId) {
            this.dialogId = dialogId;
            this.messageId = messageId;
        }

        @Override
        public int getActionId() {
            // The action id is fixed, so instances differ only in their arguments.
            return R.id.action_favoriteMessageFragment_to_messagesFragment;
        }

        @Override
        public Bundle getArguments() {
            Bundle bundle = new Bundle();
            // These keys must match the messages screen's argument names. They are the same keys
            // the dialogs screen uses for its own move to messages.
            bundle.putLong("dialogId", this.dialogId);
            bundle.putLong("messageId", this.messageId);
            return bundle;
        }

        @Override
        public boolean equals(Object other) {
            if (this != other) {
                if (other instanceof FavoriteToMessagesAction) {
                    FavoriteToMessagesAction that = (FavoriteToMessagesAction) other;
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
            // The high and low 32 bits of each id are XORed into an int. For dialogId 5 and
            // messageId 0 the result is 5 * 31 + 0 = 155.
            int result = (int) (value ^ value >>> 32);
            value = this.messageId;
            return result * 31 + (int) (value ^ value >>> 32);
        }

        @Override
        public String toString() {
            StringBuilder builder = new StringBuilder();
            // For those ids this prints
            // ActionFavoriteMessageFragmentToMessagesFragment(dialogId=5, messageId=0).
            builder.append("ActionFavoriteMessageFragmentToMessagesFragment(dialogId=").append(this.dialogId).append(", messageId=").append(this.messageId).append(")");
            return builder.toString();
        }
    }
}
