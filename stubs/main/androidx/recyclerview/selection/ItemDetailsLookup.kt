/*
 * SelectionTracker reads the position and key it returns.
 */
package androidx.recyclerview.selection

import android.view.MotionEvent

/**
 * Replacement for androidx.recyclerview.selection's ItemDetailsLookup (not served), written from the
 * app's callers: finds the row under a touch (null over no row).
 */
abstract class ItemDetailsLookup<K> {
    abstract fun getItemDetails(e: MotionEvent): ItemDetails<K>?

    /** One row: its adapter position and its selection key. */
    abstract class ItemDetails<K> {
        abstract fun getPosition(): Int

        abstract fun getSelectionKey(): K?
    }
}
