/*
 * Declares the view references and bound values of a chat list row, and leaves the binding logic
 * to a subclass. The constructor receives views already found in the inflated layout and keeps the
 * ones that bindings change. Each abstract setter feeds one matching m-prefixed field, which the
 * subclass later writes into the views. Callers get an instance through inflate and then push row
 * data through the setters.
 */
package app.ui.binding;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.mikhaellopez.circularimageview.CircularImageView;

import app.chat.messages.DialogRepresentation;
import app.dialogs.selection.DialogClickHolder;

public abstract class AbstractChatListItemBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.TextView nameText;
    @NonNull
    public final ImageView dialogIcon;
    @NonNull
    public final com.mikhaellopez.circularimageview.CircularImageView dialogAvatar;
    @NonNull
    public final TextView initialsText;
    @NonNull
    public final android.widget.ImageView badgeIcon;
    @NonNull
    public final ImageView selectionIcon;
    @NonNull
    public final android.widget.TextView previewText;
    @NonNull
    public final Group group;
    @NonNull
    public final ImageView messageStateIcon;
    @NonNull
    public final TextView timeText;
    @NonNull
    public final TextView unreadCounter;
    @NonNull
    public final android.widget.ImageView tintView;
    @NonNull
    public final TextView lastMessageText;
    /**
     * These are the values last passed to the setters, which the subclass reads when it applies
     * bindings. Null means unset, and the subclass decides how a null shows in its views.
     */
    @Nullable
    public Drawable mStateIcon;
    @Nullable
    public String mName;
    @Nullable
    public Boolean mUnread;
    @Nullable
    public Integer mTintColor;
    @Nullable
    public String mTime;
    @Nullable
    public Boolean mShowBadge;
    @Nullable
    public String mLastMessage;
    @Nullable
    public String mPreview;
    /**
     * These two are read together on a tap: in ChatListItemBinding the presenter's listener
     * receives the dialog held at that moment.
     */
    @Nullable
    public DialogRepresentation mDialog;
    @Nullable
    public DialogClickHolder mPresenter;
    @Nullable
    public Integer mUnreadCount;
    /**
     * Only the views written by bindings are kept as fields; the guidelines, the barrier and the
     * other nullable parameters serve layout and go into no field.
     */
    public AbstractChatListItemBinding(@Nullable Object bindingComponent, @NonNull View root, int localFieldCount, @Nullable Guideline chatNameGuideline, @NonNull TextView nameText, @NonNull ImageView dialogIcon, @NonNull CircularImageView dialogAvatar, @NonNull TextView initialsText, @Nullable ImageView conversationIconSelection, @NonNull ImageView badgeIcon, @NonNull ImageView selectionIcon, @Nullable TextView emptyBlankObjectForRightBarriers, @Nullable Guideline endOfPinGuideline, @NonNull TextView previewText, @NonNull Group group, @NonNull ImageView messageStateIcon, @NonNull TextView timeText, @Nullable Guideline startOfPinGuideline, @Nullable Barrier switchLastMsgBarrier, @NonNull TextView unreadCounter, @NonNull ImageView tintView, @NonNull TextView lastMessageText, @Nullable TextView viaBeaconVia) {
        // localFieldCount is the number of observable fields the subclass tracks through
        // onFieldChange; ChatListItemBinding passes 0.
        super(bindingComponent, root, localFieldCount);
        this.nameText = nameText;
        this.dialogIcon = dialogIcon;
        this.dialogAvatar = dialogAvatar;
        this.initialsText = initialsText;
        this.badgeIcon = badgeIcon;
        this.selectionIcon = selectionIcon;
        this.previewText = previewText;
        this.group = group;
        this.messageStateIcon = messageStateIcon;
        this.timeText = timeText;
        this.unreadCounter = unreadCounter;
        this.tintView = tintView;
        this.lastMessageText = lastMessageText;
    }
    /**
     * In ChatListItemBinding each setter marks its own dirty bit and requests a rebind, so the
     * views change on the next binding pass rather than inside the call.
     */
    public abstract void setStateIcon(@Nullable Drawable stateIcon);
    public abstract void setName(@Nullable String name);
    public abstract void setUnread(@Nullable Boolean unread);
    public abstract void setTintColor(@Nullable Integer tintColor);
    public abstract void setTime(@Nullable String time);
    public abstract void setShowBadge(@Nullable Boolean showBadge);
    public abstract void setLastMessage(@Nullable String lastMessage);
    public abstract void setPreview(@Nullable String preview);
    public abstract void setDialog(@Nullable DialogRepresentation dialog);
    public abstract void setDialogPresenter(@Nullable DialogClickHolder presenter);
    public abstract void setUnreadCount(@Nullable Integer unreadCount);
    @NonNull
    public static AbstractChatListItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Inflates the chat row layout with the default binding component. The cast requires the
        // binding built for that layout to extend this class.
        return (AbstractChatListItemBinding)ViewDataBinding.inflateInternal(inflater, com.norvaria.lookoutmessenger.R.layout.list_item_chat, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
}
