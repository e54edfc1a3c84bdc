/*
 * Binds a paged list of DialogRepresentation rows to ChatViewHolder views, including positions
 * whose page is not loaded yet. Each row's data-binding variables are filled from its dialog, with
 * fallbacks for null fields. The row's activated state mirrors the SelectionTracker assigned from
 * outside, and selection keys come from getItemId as dialog_id values. DialogItemCallback decides
 * how updated pages are diffed, and clicks reach the DialogClickHolder through the binding.
 */
package app.dialogs.selection

import android.content.Context
import android.content.res.Resources
import android.os.Build
import android.text.format.DateFormat
import android.view.ViewGroup
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.paging.PagedListAdapter
import androidx.recyclerview.selection.SelectionTracker
import androidx.recyclerview.widget.RecyclerView
import app.chat.messages.DialogRepresentation
import app.list.holder.ChatViewHolder
import chat.model.ItemType
import chat.model.MessageStatus
import com.norvaria.lookoutmessenger.R
import common.android.utils.resources.loadDrawable
import timber.log.Timber
import kotlin.random.Random

class DialogsAdapter(
    private val clickListener: DialogClickHolder,
    private val resources: Resources,
    private val context: Context
) :
    PagedListAdapter<DialogRepresentation, RecyclerView.ViewHolder>(DialogItemCallback()) {

    /**
     * This is assigned after construction. While it is null, every row binds as not selected.
     */
    var selectionTracker: SelectionTracker<Long>? = null

    /**
     * The selection tracker keys rows by these ids. A loaded row's key is its dialog_id, while a
     * placeholder's id changes on every call.
     */
    override fun getItemId(position: Int): Long {
        val item = getItem(position)
        // items that are not loaded yet get a random id
        return item?.dialog_id ?: Random.nextLong()
    }

    /**
     * Unloaded positions, where getItem returns null, report Item too: they bind as an empty row
     * until their page arrives.
     */
    override fun getItemViewType(position: Int): Int {
        val item = getItem(position)
        return when (item) {
            is DialogRepresentation -> ItemType.Item
            else -> ItemType.Item
        }.code
    }

    /**
     * Only ChatViewHolder is bound, and other holders are left untouched. The item is null until
     * its page loads, so every field read is null-safe.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is ChatViewHolder -> {
                val item = getItem(position)
                Timber.d("Item with position = $position have value = ${selectionTracker?.isSelected(item?.dialog_id)}")
                holder.binding.setDialog(item)
                // Service dialogs always show the service chat name. Other dialogs show it only
                // when their own name is null. A row not loaded yet shows no name.
                holder.binding.setName(
                    if (item == null) null else (if (!item.isService) item.name else null) ?: resources.getString(
                        R.string.service_chat_name
                    )
                )
                // Without an iconColor, the tint falls back to second_plan_info. The themed
                // getColor overload needs API 23 (M), so older devices use the untheme'd one.
                holder.binding.setTintColor(
                    item?.iconColor
                        ?: if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) resources.getColor(
                            R.color.second_plan_info,
                            context.theme
                        ) else resources.getColor(R.color.second_plan_info)
                )
                holder.binding.setLastMessage(item?.deviceName)
                // Pending and every failure status show the clock icon, Sending shows a single
                // check and Success a double check. Any other status, or an unloaded row, shows no
                // icon.
                holder.binding.setStateIcon(
                    when (item?.messageState) {
                        MessageStatus.NeedToSend,
                        MessageStatus.Failure,
                        MessageStatus.FailureByBLE,
                        MessageStatus.FailureByBLEWithOffset,
                        MessageStatus.FailureByGSM,
                        MessageStatus.FailureByGSMWithOffset ->
                            loadDrawable(R.drawable.ic_time, resources, context)
                        MessageStatus.Sending ->
                            loadDrawable(R.drawable.ic_single_check, resources, context)
                        MessageStatus.Success ->
                            loadDrawable(R.drawable.ic_double_check, resources, context)
                        else -> null
                    }
                )
                holder.binding.setPreview(item?.content ?: "")
                // A null createDt leaves the time null instead of formatting a date.
                holder.binding.setTime(item?.createDt?.let {
                    DateFormat.format(
                        "dd.MM.yyyy",
                        it
                    ).toString()
                })
                holder.binding.setUnread(item?.isPinned)
                holder.binding.setShowBadge(item?.isMuted)
                holder.binding.setUnreadCount(item?.unreadMessagesCount)
                holder.binding.setDialogPresenter(clickListener)
                // The row and its selection icon both take the tracker's state. The cast requires
                // the row root to be a ConstraintLayout that contains conversation_icon_selection.
                holder.itemView.setActivated(selectionTracker?.isSelected(item?.dialog_id) ?: false)
                val selectionView =
                    (holder.itemView as ConstraintLayout).findViewById<ImageView>(R.id.conversation_icon_selection)
                selectionView.setActivated(selectionTracker?.isSelected(item?.dialog_id) ?: false)
                // This applies the binding changes immediately instead of on the next frame, so
                // the row is complete before RecyclerView lays it out.
                holder.binding.executePendingBindings()

            }
        }
    }

    /**
     * Only the Item code is accepted, which matches what getItemViewType returns. Any other code
     * throws.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        when (ItemType.fromCode(viewType)) {
            ItemType.Item -> ChatViewHolder.create(parent)
            else -> throw IllegalArgumentException("Неправильный holder для Dialog")
        }
}
