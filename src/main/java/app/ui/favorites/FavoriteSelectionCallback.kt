/*
 * Mirrors the fragment's list selection into the action mode run by its menuHelper. On each change
 * it reads selectionTracker. A non-empty selection enables action mode with the favorite menu and
 * the count and passes a callback that clears the selection, while an empty one finishes it.
 */
package app.ui.favorites

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.selection.SelectionTracker
import com.norvaria.lookoutmessenger.R
import com.norvaria.lookoutmessenger.views.fragments.favoriteMsgsList.FavoriteMessageFragment
import timber.log.Timber

class FavoriteSelectionCallback(private val fragment: FavoriteMessageFragment) : SelectionTracker.SelectionObserver<Long>() {
    override fun onSelectionChanged() {
        Timber.d("Item selected Id = ${fragment.selectionTracker?.selection?.joinToString()}")
        // Nothing is updated while the tracker is unset.
        fragment.selectionTracker?.let {
            if (!it.selection.isEmpty()) {
                fragment.menuHelper.enableActionMode(
                        fragment.activity as AppCompatActivity,
                        R.menu.menu_favorite_selection,
                        it.selection.size().toString(),
                        fragment.resources,
                        fragment.context) { it.clearSelection() }
                fragment.menuHelper.setSubtitle(it.selection.size().toString())
            } else {
                fragment.menuHelper.finishActionMode();
            }
        }
    }
}
