/*
 * Drives the messages fragment's contextual action mode from selection changes. A non-empty
 * selection enables it, with the selected count as title and subtitle, and an empty one finishes
 * it. In both cases the fragment's menu and star state are then recomputed from the tracker.
 */
package app.messages.selection

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.selection.SelectionTracker
import com.norvaria.lookoutmessenger.R
import com.norvaria.lookoutmessenger.views.fragments.messagesList.MessagesFragment
import timber.log.Timber

class MessagesSelectionObserver(private val fragment: MessagesFragment) : SelectionTracker.SelectionObserver<Long>() {
    override fun onSelectionChanged() {
        Timber.d("Item selected Id = ${fragment.selectionTracker?.selection?.joinToString()}")
        fragment.selectionTracker?.let { tracker ->
            if (!tracker.selection.isEmpty()) {
                val activity = fragment.activity as AppCompatActivity
                activity.let {
                    // The trailing lambda clears the whole selection when menuManager invokes it.
                    fragment.menuManager.enableActionMode(
                        activity,
                        R.menu.menu_chat_messages_selection_context,
                        tracker.selection.size().toString(), fragment.resources, fragment.requireContext()
                    ) {  tracker.clearSelection()
                    }
                    fragment.menuManager.setSubtitle( tracker.selection.size().toString())
                }

            } else {
                fragment.menuManager.finishActionMode()
            }
            // Runs for empty selections too, so menu items and star state reset once everything is
            // deselected.
            fragment.updateMenuForSelection(tracker)
            fragment.checkIfStarUnstar(tracker)
        }
    }
}
