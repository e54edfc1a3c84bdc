/*
 * Only long-key storage exists here, and it saves nothing to a Bundle, unlike the library's
 * StorageStrategy.
 */
package androidx.recyclerview.selection

/**
 * Replacement for androidx.recyclerview.selection's StorageStrategy (not served), written from the
 * app's callers: the kind of key a tracker keeps; every list here is keyed by Long item ids.
 */
class StorageStrategy<K> private constructor() {
    companion object {
        @JvmStatic
        fun createLongStorage(): StorageStrategy<Long> = StorageStrategy()
    }
}
