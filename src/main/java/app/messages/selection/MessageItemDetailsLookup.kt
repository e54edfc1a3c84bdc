/*
 * Resolves which message row a touch hits for the selection library, returning that row's
 * selection details, or null over empty space.
 */
package app.messages.selection

import android.view.MotionEvent
import androidx.recyclerview.selection.ItemDetailsLookup
import androidx.recyclerview.widget.RecyclerView

class MessageItemDetailsLookup(private val recyclerView: RecyclerView) : ItemDetailsLookup<Long>() {

    override fun getItemDetails(event: MotionEvent): ItemDetails<Long>? {
        recyclerView.findChildViewUnder(event.x, event.y)?.let {
            // The cast fails if a row's holder does not implement SelectionSource.
            return (recyclerView.getChildViewHolder(it) as SelectionSource).getSelection()
        }
        return null
    }
}
