package app.ui.binding;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.ViewDataBinding;

import app.binding.callback.ClickListener;
import app.chat.messages.DialogRepresentation;
import app.dialogs.selection.DialogClickHolder;
import common.android.binding.util.CoroutineUtils;

/**
 * Row binding for a chat list entry. It shows the avatar, icon and initials, the counters and the
 * texts, and forwards a click to the presenter.
 */
public class ChatListItemBinding extends AbstractChatListItemBinding implements
        ClickListener.ClickHandler {


    public static final ViewDataBinding.f_2 sIncludes = null;
    /**
     * Views without a binding tag are found by id and placed in slots 14 to 20, after the tagged
     * views in 0 to 13. The constructor reads them from those slots.
     */
    public static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.norvaria.lookoutmessenger.R.id.conversation_icon_selection, 14);
        sViewsWithIds.put(com.norvaria.lookoutmessenger.R.id.chat_name_guideline, 15);
        sViewsWithIds.put(com.norvaria.lookoutmessenger.R.id.via_beacon_via, 16);
        sViewsWithIds.put(com.norvaria.lookoutmessenger.R.id.switch_last_msg_barrier, 17);
        sViewsWithIds.put(com.norvaria.lookoutmessenger.R.id.empty_blank_object_for_right_barriers, 18);
        sViewsWithIds.put(com.norvaria.lookoutmessenger.R.id.start_of_pin_guideline, 19);
        sViewsWithIds.put(com.norvaria.lookoutmessenger.R.id.end_of_pin_guideline, 20);
    }

    public final View.OnClickListener mCallback;
    public final androidx.constraintlayout.widget.ConstraintLayout mRootLayout;
    /**
     * Bits: 2 stateIcon, 4 name, 8 unread, 16 tintColor, 32 time, 64 showBadge, 128 lastMessage,
     * 256 preview, 512 dialog, 1024 presenter, 2048 unreadCount, 4096 full bind.
     */
    public long mDirtyFlags = -1L;

    public ChatListItemBinding(e.k.e_2 bindingComponent, View view) {
        // 21 covers slots 0 to 20.
        this(bindingComponent, view, ViewDataBinding.a(bindingComponent, view, 21, sIncludes, sViewsWithIds));
    }

    // Receives the views mapped from the layout.
    private ChatListItemBinding(e.k.e_2 bindingComponent, View view, Object[] objects) {
        super(bindingComponent, view, 0, (androidx.constraintlayout.widget.Guideline) objects[15], (TextView) objects[4], (ImageView) objects[2], (com.mikhaellopez.circularimageview.CircularImageView) objects[1], (TextView) objects[3], (ImageView) objects[14], (ImageView) objects[11], (ImageView) objects[12], (TextView) objects[18], (androidx.constraintlayout.widget.Guideline) objects[20], (TextView) objects[13], (Group) objects[10], (ImageView) objects[7], (TextView) objects[8], (androidx.constraintlayout.widget.Guideline) objects[19], (androidx.constraintlayout.widget.Barrier) objects[17], (TextView) objects[9], (ImageView) objects[5], (TextView) objects[6], (TextView) objects[16]);
        nameText.setTag(null);
        dialogIcon.setTag(null);
        dialogAvatar.setTag(null);
        initialsText.setTag(null);
        badgeIcon.setTag(null);
        selectionIcon.setTag(null);
        previewText.setTag(null);
        group.setTag(null);
        // The root layout in slot 0 is not a base-class field. It is kept here so the click
        // listener can be attached to it.
        mRootLayout = (androidx.constraintlayout.widget.ConstraintLayout) objects[0];
        mRootLayout.setTag(null);
        messageStateIcon.setTag(null);
        timeText.setTag(null);
        unreadCounter.setTag(null);
        tintView.setTag(null);
        lastMessageText.setTag(null);
        view.setTag(e.k.l.a.dataBinding, this);
        mCallback = new ClickListener(this, 1);
        e();
    }

    @Override
    public boolean d() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void e() {
        synchronized (this) {
            // 4096 (0x1000) is part of every mask in a(), so a full pass re-applies every view.
            mDirtyFlags = 4096;
        }
        f();
    }

    @Override
    public boolean a(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            default:
                return false;
        }
    }

    @Override
    public void setStateIcon(@Nullable Drawable StateIcon) {
        this.mStateIcon = StateIcon;
        synchronized (this) {
            mDirtyFlags |= 2;
        }
        a(3);
        super.f();
    }

    @Override
    public void setName(@Nullable String Name) {
        this.mName = Name;
        synchronized (this) {
            mDirtyFlags |= 4;
        }
        a(15);
        super.f();
    }

    @Override
    public void setUnread(@Nullable Boolean Unread) {
        this.mUnread = Unread;
        synchronized (this) {
            mDirtyFlags |= 8;
        }
        a(9);
        super.f();
    }

    @Override
    public void setTintColor(@Nullable Integer TintColor) {
        this.mTintColor = TintColor;
        synchronized (this) {
            mDirtyFlags |= 16;
        }
        a(19);
        super.f();
    }

    @Override
    public void setTime(@Nullable String Time) {
        this.mTime = Time;
        synchronized (this) {
            mDirtyFlags |= 32;
        }
        a(31);
        super.f();
    }

    @Override
    public void setShowBadge(@Nullable Boolean ShowBadge) {
        this.mShowBadge = ShowBadge;
        synchronized (this) {
            mDirtyFlags |= 64;
        }
        a(13);
        super.f();
    }

    @Override
    public void setLastMessage(@Nullable String LastMessage) {
        this.mLastMessage = LastMessage;
        synchronized (this) {
            mDirtyFlags |= 128;
        }
        a(25);
        super.f();
    }

    @Override
    public void setPreview(@Nullable String Preview) {
        this.mPreview = Preview;
        synchronized (this) {
            mDirtyFlags |= 256;
        }
        a(16);
        super.f();
    }

    @Override
    public void setDialog(@Nullable DialogRepresentation Dialog) {
        this.mDialog = Dialog;
        synchronized (this) {
            mDirtyFlags |= 512;
        }
        a(12);
        super.f();
    }

    @Override
    public void setDialogPresenter(@Nullable DialogClickHolder DialogPresenter) {
        this.mPresenter = DialogPresenter;
        synchronized (this) {
            mDirtyFlags |= 1024;
        }
        a(18);
        super.f();
    }

    @Override
    public void setUnreadCount(@Nullable Integer UnreadCount) {
        this.mUnreadCount = UnreadCount;
        synchronized (this) {
            mDirtyFlags |= 2048;
        }
        a(27);
        super.f();
    }

    @Override
    public final void onClick(int callbackId, View view) {
        boolean dialogPresenterJavaLangObjectNull = false;
        DialogClickHolder presenter = mPresenter;
        DialogRepresentation dialog = mDialog;

        // A click is ignored while no presenter is set. The dialog may be null and is passed on as
        // it is.
        dialogPresenterJavaLangObjectNull = (presenter) != (null);
        if (dialogPresenterJavaLangObjectNull) {
            presenter.clickListener.invoke(dialog);
        }
    }

    @Override
    public void a() {
        long dirtyFlags = 0;
        // The flags are read and cleared under the lock, so a setter that runs during this pass
        // raises a new bit instead of losing it.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Drawable stateIcon = mStateIcon;
        String name = mName;
        Boolean unread = mUnread;
        Integer tintColor = mTintColor;
        String time = mTime;
        Boolean showBadge = mShowBadge;
        String lastMessage = mLastMessage;
        String preview = mPreview;
        DialogRepresentation dialog = mDialog;
        Integer unreadCount = mUnreadCount;

        String unreadCountToString = null;

        // 0x1800 is bit 2048 (unreadCount) plus bit 4096. A null count leaves the text null.
        if ((dirtyFlags & 0x1800L) != 0 && unreadCount != null) {
            unreadCountToString = unreadCount.toString();
        }

        if ((dirtyFlags & 0x1004L) != 0) {
            CoroutineUtils.setText(this.nameText, name);
        }
        // 0x1200 is bit 512 (dialog) plus bit 4096. With a null dialog, the icon, avatar, initials
        // and group all keep their previous state.
        if ((dirtyFlags & 0x1200L) != 0) {
            // the service chat gets the app logo instead of an avatar
            if (dialog != null) {
                int dialogIconVisibility;
                // A dialog counts as the service chat only if it has no icon URI, is a system
                // dialog and its name equals service_chat_db_name. Every other dialog hides this
                // icon as INVISIBLE, keeping its space.
                if (dialog.getAvatarPath() == null && dialog.isService() && f.p.c.j.a((Object) dialog.getName(),
                        (Object) this.dialogIcon.getResources().getString(com.norvaria.lookoutmessenger.R.string.service_chat_db_name))) {
                    this.dialogIcon.setImageResource(com.norvaria.lookoutmessenger.R.drawable.ic_ssoft_lookout_mini_black);
                    int padding = this.dialogIcon.getResources()
                            .getDimensionPixelSize(com.norvaria.lookoutmessenger.R.dimen.padding_3);
                    this.dialogIcon.setPadding(padding, padding, padding, padding);
                    Resources resources = this.dialogIcon.getResources();
                    Context context = this.dialogIcon.getContext();
                    this.dialogIcon.setImageTintList(CoroutineUtils.getColorStateList(com.norvaria.lookoutmessenger.R.color.white, resources, context));
                    this.dialogIcon.setScaleType(ImageView.ScaleType.FIT_CENTER);
                    Resources backgroundResources = this.dialogIcon.getResources();
                    Context backgroundContext = this.dialogIcon.getContext();
                    this.dialogIcon.setBackgroundTintList(CoroutineUtils.getColorStateList(com.norvaria.lookoutmessenger.R.color.colorSecondaryAccent,
                            backgroundResources, backgroundContext));
                    dialogIconVisibility = View.VISIBLE;
                } else {
                    dialogIconVisibility = View.INVISIBLE;
                }
                this.dialogIcon.setVisibility(dialogIconVisibility);
            }
            if (dialog != null) {
                // There are three cases. The service chat hides the avatar. A non-system dialog
                // without a picture gets the tinted circle. Everything else loads iconUri, which
                // includes system dialogs without a URI that are not the service chat.
                if (dialog.getAvatarPath() == null && dialog.isService() && f.p.c.j.a((Object) dialog.getName(),
                        (Object) this.dialogAvatar.getResources().getString(com.norvaria.lookoutmessenger.R.string.service_chat_db_name))) {
                    this.dialogAvatar.setVisibility(View.INVISIBLE);
                } else if (dialog.getAvatarPath() == null && !dialog.isService()) {
                    // no picture: a tinted circle behind the initial
                    this.dialogAvatar.setVisibility(View.VISIBLE);
                    this.dialogAvatar.setImageDrawable(null);
                    Resources resources = this.dialogAvatar.getResources();
                    this.dialogAvatar.setBackground(CoroutineUtils.getDrawable(com.norvaria.lookoutmessenger.R.drawable.circle_back, resources,
                            this.dialogAvatar.getContext()));
                    Resources tintResources = this.dialogAvatar.getResources();
                    Context context = this.dialogAvatar.getContext();
                    this.dialogAvatar.setBackgroundTintList(CoroutineUtils.getColorStateList(com.norvaria.lookoutmessenger.R.color.colorPrimaryAccent,
                            tintResources, context));
                } else {
                    this.dialogAvatar.setVisibility(View.VISIBLE);
                    this.dialogAvatar.setImageURI(dialog.getAvatarPath());
                }
            }
            if (dialog != null) {
                // Initials appear under the same test as the tinted circle, so they sit on top of
                // it. Otherwise the initials are GONE.
                if (dialog.getAvatarPath() == null && !dialog.isService()) {
                    this.initialsText.setVisibility(View.VISIBLE);
                    String dialogName = dialog.getName();
                    String initial = String.valueOf(dialogName != null ? Character.valueOf(f.m.g_2.a((CharSequence) dialogName)) : null)
                            .toUpperCase();
                    this.initialsText.setText(initial);
                } else {
                    this.initialsText.setVisibility(View.GONE);
                }
            }
            if (dialog != null) {
                // The group is shown only when the dialog has content. GONE also frees its space.
                this.group.setVisibility(dialog.getContent() != null ? View.VISIBLE : View.GONE);
            }
        }
        // 0x1040 is bit 64 (showBadge) plus bit 4096.
        if ((dirtyFlags & 0x1040L) != 0) {
            CoroutineUtils.setVisible(this.badgeIcon, showBadge);
        }
        if ((dirtyFlags & 0x1008L) != 0) {
            // The selection icon follows the unread value, not a selection state.
            CoroutineUtils.setVisible(this.selectionIcon, unread);
        }
        if ((dirtyFlags & 0x1100L) != 0) {
            CoroutineUtils.setText(this.previewText, preview);
        }
        if ((dirtyFlags & 0x1000L) != 0) {
            // The listener is set only on a full bind. onClick reads mPresenter and mDialog at
            // click time, so later changes need no re-set.
            this.mRootLayout.setOnClickListener(mCallback);
        }
        if ((dirtyFlags & 0x1002L) != 0) {
            // A null icon leaves whichever drawable was set before.
            if (stateIcon != null) {
                this.messageStateIcon.setImageDrawable(stateIcon);
            }
        }
        if ((dirtyFlags & 0x1020L) != 0) {
            CoroutineUtils.setText(this.timeText, time);
        }
        if ((dirtyFlags & 0x1800L) != 0) {
            CoroutineUtils.setText(this.unreadCounter, unreadCountToString);
            if (unreadCount != null) {
                // A count of 0 or less hides the counter as GONE, e.g. 0 gives GONE and 3 gives
                // VISIBLE. A null count sets null text and leaves the visibility as it was.
                this.unreadCounter.setVisibility(unreadCount.intValue() <= 0 ? View.GONE : View.VISIBLE);
            }
        }
        // 0x1010 is bit 16 (tintColor) plus bit 4096.
        if ((dirtyFlags & 0x1010L) != 0 && ViewDataBinding.p >= 21) {
            this.tintView.setBackgroundTintList(ColorStateList.valueOf(ViewDataBinding.safeUnbox(tintColor)));
        }
        if ((dirtyFlags & 0x1080L) != 0) {
            CoroutineUtils.setText(this.lastMessageText, lastMessage);
        }
    }

}
