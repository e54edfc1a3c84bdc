/*
 * Maps a touch position to the favorite-message row under it, so the selection library can tell
 * which item a press or drag lands on.
 */
package app.ui.favorites

import android.view.MotionEvent
import androidx.recyclerview.selection.ItemDetailsLookup
import androidx.recyclerview.widget.RecyclerView
import app.list.holder.FavoriteMessageItem
import app.list.holder.FavoriteMessageViewHolder

/**
 * Подсчитывает номер элемента на котором остановился выбор
 */
class FavoriteMessageLookup(private val recyclerView: RecyclerView) : ItemDetailsLookup<Long>() {

    override fun getItemDetails(e: MotionEvent): ItemDetails<Long>? {
        recyclerView.findChildViewUnder(e.x, e.y)?.let {
            return FavoriteMessageItem(recyclerView.getChildViewHolder(it) as FavoriteMessageViewHolder)
        }
        // Touches on empty space yield null, meaning no item.
        return null
    }

}
