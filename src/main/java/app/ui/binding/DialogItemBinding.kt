/*
 * Binds a favorite message card. A FavoriteMessage drives the avatar, icon, initial letter,
 * direction subtitle, names and date, while a separate Message is handed to two included layouts
 * for the content and the footer. Each setter stores its value, sets one dirty bit and requests a
 * rebind. executeBindings swaps the bits out under the lock, updates only the sections whose mask
 * matches, then runs the included bindings. The integers set as background and text colour are
 * applied as the visibility of the footer and content includes, and a card click calls the
 * favorite holder with the current message.
 */
package app.ui.binding

import android.text.format.DateFormat
import android.util.SparseIntArray
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import app.chat.messages.FavoriteMessage
import app.storage.model.Message
import app.ui.click.ClickListener
import app.ui.favorites.FavoriteClickHolder
import com.mikhaellopez.circularimageview.CircularImageView
import com.norvaria.lookoutmessenger.R

open class DialogItemBinding private constructor(
    bindingComponent: DataBindingComponent?, root: View, bindings: Array<Any?>
) :
    AbstractFavoriteMessageBinding(
        bindingComponent, root, 2,
        bindings[2] as CircularImageView, bindings[9] as ImageView, bindings[3] as ImageView,
        bindings[4] as TextView, bindings[5] as TextView, bindings[1] as TextView, bindings[6] as TextView,
        bindings[7] as ListItemMsgIncomingBinding, bindings[8] as MessageItemBinding
    ), ClickListener.Listener {

    /**
     * Bits: 0x1 and 0x2 mean an included layout changed, 0x4 background colour, 0x8 message, 0x10
     * text colour, 0x20 favorite, 0x40 sender and 0x80 full invalidation. Every bit is set until
     * init calls invalidateAll.
     */
    private var mDirtyFlags: Long = -1

    private val mAvatar = bindings[2] as CircularImageView
    private val mIcon = bindings[3] as ImageView
    private val mTitleText = bindings[4] as TextView
    private val mSubtitleText = bindings[5] as TextView
    private val mTimeText = bindings[1] as TextView
    private val mPreviewText = bindings[6] as TextView
    private val mContentDt = bindings[7] as ListItemMsgIncomingBinding
    private val mFooterDt = bindings[8] as MessageItemBinding

    private var backgroundColor: Int? = null

    private var favorite: FavoriteClickHolder? = null

    private var message: FavoriteMessage? = null

    private var sender: Message? = null

    private var textColor: Int? = null
    private val rootLayout: ConstraintLayout

    private val callback1: View.OnClickListener

    constructor(bindingComponent: DataBindingComponent?, view: View) : this(
        bindingComponent, view, mapBindings(bindingComponent, view, 10, sIncludes, sViewsWithIds))

    init {
        mAvatar.setTag(null)
        mIcon.setTag(null)
        mTitleText.setTag(null)
        mSubtitleText.setTag(null)
        mTimeText.setTag(null)
        mPreviewText.setTag(null)
        rootLayout = bindings[0] as ConstraintLayout
        rootLayout.setTag(null)
        root.setTag(androidx.databinding.library.R.id.dataBinding, this)
        callback1 = ClickListener(this, 1)
        invalidateAll()
    }

    override fun onCallbackClick(sourceId: Int, callbackArg0: View?) {
        // The holder and message are read at click time, so setFavorite needs no view update of
        // its own. With no holder set, the click is ignored.
        val holder = favorite
        val favoriteMessage = message
        if (holder != null) {
            holder.clickListener(favoriteMessage!!)
        }
    }

    override fun invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x80L
        }
        // The included layouts keep their own dirty state, so they are invalidated separately to
        // be fully redrawn along with the card.
        mContentDt.invalidateAll()
        mFooterDt.invalidateAll()
        requestRebind()
    }

    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            if (mDirtyFlags != 0L) {
                return true
            }
        }
        // A pending change in either include also counts, so the card reports pending work until
        // executeBindingsOn has run them.
        if (mContentDt.hasPendingBindings()) {
            return true
        }
        if (mFooterDt.hasPendingBindings()) {
            return true
        }
        return false
    }

    // Variable ids are the values of the generated BR class
    override fun setVariable(variableId: Int, variable: Any?): Boolean {
        var variableSet = true
        when (variableId) {
            26 -> {
                setBackgroundColor(variable as Int?)
            }
            22 -> {
                setMessage(variable as FavoriteMessage?)
            }
            17 -> {
                setSender(variable as Message?)
            }
            28 -> {
                setTextColor(variable as Int?)
            }
            18 -> {
                setFavorite(variable as FavoriteClickHolder?)
            }
            else -> {
                variableSet = false
            }
        }
        return variableSet
    }

    override fun setBackgroundColor(BackgroundColor: Int?) {
        this.backgroundColor = BackgroundColor
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 0x4L
        }
        notifyPropertyChanged(26)
        super.requestRebind()
    }
    override fun setMessage(Message: FavoriteMessage?) {
        this.message = Message
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 0x8L
        }
        notifyPropertyChanged(22)
        super.requestRebind()
    }
    override fun setSender(Sender: Message?) {
        this.sender = Sender
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 0x40L
        }
        notifyPropertyChanged(17)
        super.requestRebind()
    }
    override fun setTextColor(TextColor: Int?) {
        this.textColor = TextColor
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 0x10L
        }
        notifyPropertyChanged(28)
        super.requestRebind()
    }
    override fun setFavorite(Favorite: FavoriteClickHolder?) {
        this.favorite = Favorite
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 0x20L
        }
        notifyPropertyChanged(18)
        super.requestRebind()
    }

    override
    fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean {
        when (localFieldId) {
            0 -> {
                return onChangeIncoming(fieldId)
            }
            1 -> {
                return onChangeOutgoing(fieldId)
            }
        }
        return false
    }

    override fun executeBindings() {
        var dirtyFlags: Long = 0
        synchronized(this) {
            dirtyFlags = mDirtyFlags
            mDirtyFlags = 0
        }
        val backgroundColor = this.backgroundColor
        val message = this.message
        val textColor = this.textColor
        val sender = this.sender
        // Each mask pairs one variable bit with 0x80, so after invalidateAll (flags 0x80) every
        // section runs. After only setTextColor (0x10), just the content visibility is updated.
        val backgroundColorDirty = dirtyFlags and 0x84L
        // safeUnbox turns a null Integer into 0, which equals View.VISIBLE, so an unset value
        // leaves the footer shown.
        val footerVisibility = if (backgroundColorDirty != 0L) ViewDataBinding.safeUnbox(backgroundColor) else 0
        val messageDirty = dirtyFlags and 0x88L
        val textColorDirty = dirtyFlags and 0x90L
        val contentVisibility = if (textColorDirty != 0L) ViewDataBinding.safeUnbox(textColor) else 0
        val senderDirty = dirtyFlags and 0xc0L

        // A null message skips every block below and leaves these views as they were last bound.
        if (messageDirty != 0L) {
            if (message != null) {
                // There are three cases. The service chat whose name matches the
                // service_chat_db_name string hides the avatar, and the icon below takes its
                // place. A regular chat without an avatar clears the image and shows a tinted
                // circle behind the initial letter. Everything else loads avatarPath, including a
                // service chat without an avatar whose name does not match.
                if (message.avatarPath == null && message.isServiceChat
                    && message.interlocutorName == mAvatar.getResources().getString(R.string.service_chat_db_name)) {
                    mAvatar.setVisibility(View.INVISIBLE)
                } else if (message.avatarPath == null && !message.isServiceChat) {
                    mAvatar.setVisibility(View.VISIBLE)
                    mAvatar.setImageDrawable(null)
                    mAvatar.setBackground(ResourceUtils.getDrawable(R.drawable.circle_back, mAvatar.getResources(), mAvatar.getContext()))
                    mAvatar.setBackgroundTintList(ResourceUtils.getColor(R.color.colorPrimaryAccent, mAvatar.getResources(), mAvatar.getContext()))
                } else {
                    mAvatar.setVisibility(View.VISIBLE)
                    mAvatar.setImageURI(message.avatarPath)
                }
            }

            // The service chat shows the app icon instead of an avatar
            if (message != null) {
                val iconVisibility: Int
                // This is the same test as the first avatar case, so the icon is visible only when
                // the avatar is hidden.
                if (message.avatarPath == null && message.isServiceChat
                    && message.interlocutorName == mIcon.getResources().getString(R.string.service_chat_db_name)) {
                    mIcon.setImageResource(R.drawable.ic_ssoft_lookout_mini_black)
                    // The padding and FIT_CENTER shrink the app drawable inside the tinted circle.
                    val padding = mIcon.getResources().getDimensionPixelSize(R.dimen.padding_3)
                    mIcon.setPadding(padding, padding, padding, padding)
                    mIcon.setImageTintList(ResourceUtils.getColor(R.color.white, mIcon.getResources(), mIcon.getContext()))
                    mIcon.setScaleType(ImageView.ScaleType.FIT_CENTER)
                    mIcon.setBackgroundTintList(ResourceUtils.getColor(R.color.colorSecondaryAccent, mIcon.getResources(), mIcon.getContext()))
                    iconVisibility = View.VISIBLE
                } else {
                    iconVisibility = View.INVISIBLE
                }
                mIcon.setVisibility(iconVisibility)
            }

            if (message != null) {
                // Matches the second avatar case, so the initial shows only over the plain tinted
                // circle. For example, a name starting with k shows K.
                if (message.avatarPath == null && !message.isServiceChat) {
                    mTitleText.setVisibility(View.VISIBLE)
                    val letter = message.interlocutorName?.first()!!.toString()
                    mTitleText.setText(letter.uppercase())
                } else {
                    mTitleText.setVisibility(View.GONE)
                }
            }

            if (message != null) {
                // Outgoing messages get a subtitle formatted from arrow_sign_pattern_double with
                // user_petition and an empty second argument. Incoming ones clear the subtitle and
                // hide it with INVISIBLE, which keeps its space in the layout.
                if (!message.incoming) {
                    mSubtitleText.setVisibility(View.VISIBLE)
                    mSubtitleText.setText(
                        mSubtitleText.getResources().getString(
                            R.string.arrow_sign_pattern_double,
                            ResourceUtils.getString(R.string.user_petition, mSubtitleText.getResources()),
                            ""
                        )
                    )
                } else {
                    mSubtitleText.setText("")
                    mSubtitleText.setVisibility(View.INVISIBLE)
                }
            }

            if (message != null) {
                mTimeText.setVisibility(View.VISIBLE)
                val toName: String?
                if (message.incoming) {
                    toName = mTimeText.getResources().getString(
                        R.string.arrow_sign_pattern_double,
                        if (message.isServiceChat) ResourceUtils.getString(
                            R.string.service_chat_name,
                            mTimeText.getResources()
                        ) else message.interlocutorName,
                        ResourceUtils.getString(R.string.user_petition, mTimeText.getResources())
                    )
                } else if (message.isServiceChat) {
                    toName = ResourceUtils.getString(R.string.service_chat_name, mTimeText.getResources())
                } else {
                    toName = message.interlocutorName
                }
                mTimeText.setText(toName)
            }

            if (message != null) {
                // The creation date is shown with a fixed day.month.year pattern whatever the
                // device locale.
                mPreviewText.setText(
                    DateFormat.format("dd.MM.yyyy", message.messageCreateDt).toString()
                )
            }
        }
        // Only a full invalidation attaches the listener. It is set once and reads its state at
        // click time.
        if ((dirtyFlags and 0x80L) != 0L) {
            rootLayout.setOnClickListener(callback1)
        }
        if (senderDirty != 0L) {
            // Both includes get the same Message, and their own bindings apply it when
            // executeBindingsOn runs below.
            mContentDt.setMessage(sender)
            mFooterDt.setMessage(sender)
        }
        if (textColorDirty != 0L) {
            mContentDt.getRoot().setVisibility(contentVisibility)
        }
        if (backgroundColorDirty != 0L) {
            mFooterDt.getRoot().setVisibility(footerVisibility)
        }
        // Runs after the include roots and messages are set, so the includes bind the new data in
        // the same pass.
        executeBindingsOn(mContentDt)
        executeBindingsOn(mFooterDt)
    }

    companion object {

        /**
         * Maps include slot 0's two layouts to binding indexes 7 and 8, which the constructor
         * casts to the content and footer bindings.
         */
        @JvmField
        val sIncludes: ViewDataBinding.IncludedLayouts =
            ViewDataBinding.IncludedLayouts(10).apply {
                setIncludes(
                    0,
                    arrayOf("list_item_msg_incoming", "list_item_msg_outgoing"),
                    intArrayOf(7, 8),
                    intArrayOf(R.layout.list_item_msg_incoming, R.layout.list_item_msg_outgoing)
                )
            }
        @JvmField
        val sViewsWithIds: SparseIntArray =
            SparseIntArray().apply {
                // Index 9 is the arrow view. It is only passed to the base class and is not
                // touched by this class's bindings.
                put(R.id.favorite_card_go_to_arrow, 9)
            }
    }

    /**
     * Called through onFieldChange for local field 0. fieldId 0 sets bit 0x1 and returns true to
     * report the change.
     */
    fun onChangeIncoming(fieldId: Int): Boolean {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 0x1L
                return true
            }
        }
        return false
    }

    fun onChangeOutgoing(fieldId: Int): Boolean {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 0x2L
                return true
            }
        }
        return false
    }
}
