/*
 * Tells the selection library which dialog row lies under a touch by wrapping the ChatViewHolder
 * under the event's point in a ChatItem.
 */
package app.dialogs.selection

import android.view.MotionEvent
import androidx.recyclerview.selection.ItemDetailsLookup
import androidx.recyclerview.selection.ItemDetailsLookup.ItemDetails
import androidx.recyclerview.widget.RecyclerView
import app.list.holder.ChatItem
import app.list.holder.ChatViewHolder

class DialogItemLookup(val recyclerView: RecyclerView) : ItemDetailsLookup<Long>() {

    override fun getItemDetails(event: MotionEvent): ItemDetails<Long>? {
        // Returns null when no child is under the point; a child whose holder is not a
        // ChatViewHolder throws on the cast.
        return recyclerView.findChildViewUnder(event.x, event.y)
            ?.let { recyclerView.getChildViewHolder(it) as ChatViewHolder }
            ?.let { ChatItem(it) }
    }

}
