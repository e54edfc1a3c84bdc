/*
 * Keeps the dialog fragment's contextual action mode and menu items in step with its
 * SelectionTracker on every selection change. A non-empty selection opens the action mode and sets
 * its subtitle to the selected count, and an empty one finishes it. After either branch, the
 * delete, pin and mute items are rechecked against the tracker.
 */
package app.dialogs.selection

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.selection.SelectionTracker
import com.norvaria.lookoutmessenger.R
import com.norvaria.lookoutmessenger.views.fragments.dialogsList.DialogFragment
import timber.log.Timber

class DialogSelectionObserver(val fragment: DialogFragment) : SelectionTracker.SelectionObserver<Long>() {

    override fun onSelectionChanged() {
        Timber.d("Item selected Id = ${fragment.selectionTracker?.selection?.joinToString()}")
        fragment.selectionTracker?.also { tracker ->
            if (!tracker.selection.isEmpty()) {
                // The lambda clears the tracker's selection. Clearing a non-empty selection
                // notifies observers again, so this method then takes the empty branch.
                fragment.contextMenu.enableActionMode(
                    fragment.activity as AppCompatActivity,
                    R.menu.menu_dialog_selection_context,
                    tracker.selection.size().toString(),
                    fragment.resources,
                    fragment.context
                ) { tracker.clearSelection() }
                fragment.contextMenu.setSubtitle(tracker.selection.size().toString())
            } else
                fragment.contextMenu.finishActionMode()
            fragment.updateDeleteMenuItem(tracker)
            fragment.checkIfPinUnpin(tracker)
            fragment.checkIfMuteUnmute(tracker)
        }
    }
}
