/*
 * Selection changes here come only from touches on the list, through the TouchHandler that
 * Builder.build attaches.
 */
package androidx.recyclerview.selection

import android.view.GestureDetector
import android.view.MotionEvent
import androidx.recyclerview.widget.RecyclerView

/**
 * Replacement for androidx.recyclerview.selection's SelectionTracker (not served), written from the
 * app's callers: a long-press on a row selects its key; while anything is selected a tap toggles a
 * row's key; each change rebinds the changed rows and tells the observers.
 */
class SelectionTracker<K> private constructor(
    private val recyclerView: RecyclerView,
    private val keyProvider: ItemKeyProvider<K>,
    private val detailsLookup: ItemDetailsLookup<K>,
    private val predicate: SelectionPredicate<K>
) {

    /** The selected keys, live. */
    val selection = Selection<K>()

    private val observers = mutableListOf<SelectionObserver<K>>()

    fun isSelected(key: K?): Boolean = key != null && selection.keys.contains(key)

    fun addObserver(observer: SelectionObserver<K>) {
        observers.add(observer)
    }

    /** Empties the selection; when anything was selected, rebinds those rows and tells the observers. */
    fun clearSelection() {
        if (selection.isEmpty()) return
        val cleared = selection.keys.toList()
        selection.keys.clear()
        changed(cleared)
    }

    private fun setSelected(key: K, selected: Boolean) {
        if (isSelected(key) == selected || !predicate.canSetState(key, selected)) return
        if (selected) selection.keys.add(key) else selection.keys.remove(key)
        changed(listOf(key))
    }

    private fun changed(keys: List<K>) {
        for (key in keys) {
            val position = keyProvider.getPosition(key)
            // Rebinds with no payload, whereas the library passes SELECTION_CHANGED_MARKER, so an
            // adapter sees a full rebind here.
            if (position != RecyclerView.NO_POSITION) recyclerView.adapter?.notifyItemChanged(position)
        }
        for (observer in observers.toList()) observer.onSelectionChanged()
    }

    /** The key of the row under the touch, if that row is in the adapter. */
    private fun keyAt(e: MotionEvent): K? = detailsLookup.getItemDetails(e)
        ?.takeIf { it.getPosition() != RecyclerView.NO_POSITION }
        ?.getSelectionKey()

    /** Turns long-presses and taps over the list's rows into selection changes. */
    private inner class TouchHandler : RecyclerView.SimpleOnItemTouchListener() {
        private var handled = false

        private val detector = GestureDetector(recyclerView.context, object : GestureDetector.SimpleOnGestureListener() {
            override fun onLongPress(e: MotionEvent) {
                val key = keyAt(e) ?: return
                handled = true
                setSelected(key, true)
            }

            override fun onSingleTapUp(e: MotionEvent): Boolean {
                if (selection.isEmpty()) return false
                val key = keyAt(e) ?: return false
                handled = true
                setSelected(key, !isSelected(key))
                return true
            }
        })

        override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
            if (e.actionMasked == MotionEvent.ACTION_DOWN) handled = false
            detector.onTouchEvent(e)
            // Taking the lifted finger from the row keeps its own click off a touch that selected.
            return handled && e.actionMasked == MotionEvent.ACTION_UP
        }
    }

    /** Told after every change of the selection. */
    abstract class SelectionObserver<K> {
        /**
         * Only this callback exists here; the library's observer also has onItemStateChanged,
         * onSelectionRefresh and onSelectionRestored.
         */
        open fun onSelectionChanged() {}
    }

    /** Says whether a key may be selected (selected = true) or unselected. */
    abstract class SelectionPredicate<K> {
        /**
         * The library's predicate instead declares canSetStateForKey, canSetStateAtPosition and
         * canSelectMultiple.
         */
        abstract fun canSetState(key: K, selected: Boolean): Boolean
    }

    /**
     * Builds a tracker over recyclerView and attaches it there. The id and the storage name the
     * selection's saved state, which no caller saves.
     */
    class Builder<K>(
        selectionId: String,
        private val recyclerView: RecyclerView,
        private val keyProvider: ItemKeyProvider<K>,
        private val detailsLookup: ItemDetailsLookup<K>,
        storage: StorageStrategy<K>
    ) {
        private var predicate: SelectionPredicate<K> = SelectionPredicates.createSelectAnything()

        fun withSelectionPredicate(predicate: SelectionPredicate<K>): Builder<K> {
            this.predicate = predicate
            return this
        }

        fun build(): SelectionTracker<K> =
            SelectionTracker(recyclerView, keyProvider, detailsLookup, predicate).also {
                recyclerView.addOnItemTouchListener(it.TouchHandler())
            }
    }
}
