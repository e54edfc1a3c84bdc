package e.t.c;

import androidx.recyclerview.selection.ItemDetailsLookup;

/** Stands for ItemDetailsLookup under its one-letter name; only its nested ItemDetails (a) is used. */
public final class l {
    private l() {
    }

    /**
     * ItemDetails as the Java rows write it: a() = getPosition, b() = getSelectionKey. The rows type
     * it by what b() returns (Object or Long); the key is the row's Long item id either way, so it
     * passes as {@code ItemDetails<Long>}.
     */
    public abstract static class a<K> extends ItemDetailsLookup.ItemDetails<Long> {
        public abstract int a();

        public abstract K b();

        @Override
        public final int getPosition() {
            return a();
        }

        @Override
        public final Long getSelectionKey() {
            return (Long) b();
        }
    }
}
