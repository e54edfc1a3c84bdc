/*
 * Ignores scope, which the library stores and checks.
 */
package androidx.recyclerview.selection

/**
 * Replacement for androidx.recyclerview.selection's ItemKeyProvider (not served), written from the
 * app's callers: maps adapter positions to selection keys and back (NO_POSITION for a key with no
 * row); the tracker rebinds a changed key's row at getPosition(key).
 */
abstract class ItemKeyProvider<K>(scope: Int) {
    abstract fun getKey(position: Int): K?

    abstract fun getPosition(key: K): Int

    companion object {
        /** Keys are known for the rows that are laid out. */
        const val SCOPE_MAPPED = 0
    }
}
