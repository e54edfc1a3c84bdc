/*
 * Builder's default when no predicate is given.
 */
package androidx.recyclerview.selection

/**
 * Replacement for androidx.recyclerview.selection's SelectionPredicates (not served), written from
 * the app's callers.
 */
object SelectionPredicates {
    /** Lets every key be selected and unselected. */
    @JvmStatic
    fun <K> createSelectAnything(): SelectionTracker.SelectionPredicate<K> =
        object : SelectionTracker.SelectionPredicate<K>() {
            override fun canSetState(key: K, selected: Boolean): Boolean = true
        }
}
