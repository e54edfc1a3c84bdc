/*
 * Holds the views and bound values of a favorite-message row, including two nested bindings for
 * included layouts. The constructor stores the views found in the inflated layout and links the
 * nested bindings to this one, so their pending work runs as part of this binding's pass. A
 * subclass implements the setters, and callers create rows through inflate.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.mikhaellopez.circularimageview.CircularImageView;
import com.norvaria.lookoutmessenger.R;

import app.chat.messages.FavoriteMessage;
import app.storage.model.Message;
import app.ui.favorites.FavoriteClickHolder;

public abstract class AbstractFavoriteMessageBinding extends ViewDataBinding {
    @NonNull
    public final CircularImageView avatar;
    @NonNull
    public final ImageView icon;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView subtitleText;
    @NonNull
    public final TextView timeText;
    @NonNull
    public final TextView previewText;
    @NonNull
    public final ListItemMsgIncomingBinding messageDateHolder;
    @NonNull
    public final MessageItemBinding messageItem;
    /**
     * These fields keep the values passed to the setters until the subclass applies them: the
     * sender message, the favorite entry, its click holder and two color values. Each is null
     * until set.
     */
    @Nullable
    public Message mSender;
    @Nullable
    public FavoriteMessage mMessage;
    @Nullable
    public FavoriteClickHolder mFavorite;
    @Nullable
    public Integer mTextColor;
    @Nullable
    public Integer mBackgroundColor;
    /**
     * The chatIcon argument is accepted but kept in no field; only the avatar, the icon, the texts
     * and the two nested bindings are stored.
     */
    public AbstractFavoriteMessageBinding(@Nullable Object bindingComponent, @NonNull View root, int localFieldCount, @NonNull CircularImageView avatar, @NonNull ImageView chatIcon, @NonNull ImageView icon, @NonNull TextView titleText, @NonNull TextView subtitleText, @NonNull TextView timeText, @NonNull TextView previewText, @NonNull ListItemMsgIncomingBinding messageDateHolder, @NonNull MessageItemBinding messageItem) {
        super(bindingComponent, root, localFieldCount);
        this.avatar = avatar;
        this.messageDateHolder = messageDateHolder;
        // Each included binding gets this one as its containing binding. The null checks skip an
        // include that is absent.
        if (this.messageDateHolder != null) {
            this.messageDateHolder.setContainingBinding(this);
        }
        this.messageItem = messageItem;
        if (this.messageItem != null) {
            this.messageItem.setContainingBinding(this);
        }
        this.timeText = timeText;
        this.previewText = previewText;
        this.subtitleText = subtitleText;
        this.icon = icon;
        this.titleText = titleText;
    }
    public abstract void setSender(@Nullable Message sender);
    public abstract void setMessage(@Nullable FavoriteMessage message);
    public abstract void setFavorite(@Nullable FavoriteClickHolder favorite);
    public abstract void setTextColor(@Nullable Integer textColor);
    public abstract void setBackgroundColor(@Nullable Integer backgroundColor);
    @NonNull
    public static AbstractFavoriteMessageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Inflates the favorite-message row layout with the default component. The cast requires
        // the binding built for that layout to extend this class.
        return (AbstractFavoriteMessageBinding)ViewDataBinding.inflateInternal(inflater, R.layout.list_item_favorite_message, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
}
