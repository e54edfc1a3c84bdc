/*
 * SelectionTracker adds and removes keys directly.
 */
package androidx.recyclerview.selection

/**
 * Replacement for androidx.recyclerview.selection's Selection (not served), written from the app's
 * callers: the keys a SelectionTracker holds selected, in the order they were selected.
 */
class Selection<K> internal constructor() : Iterable<K> {
    internal val keys = LinkedHashSet<K>()

    override fun iterator(): Iterator<K> = keys.iterator()

    fun size(): Int = keys.size

    fun isEmpty(): Boolean = keys.isEmpty()
}
