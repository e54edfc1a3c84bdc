package e.t.c;

/**
 * Stands for SelectionTracker under its one-letter name (the replacement in
 * androidx.recyclerview.selection extends it): the Java adapters hold the tracker as z; b(key) = isSelected.
 */
public abstract class z<K> {
    public abstract boolean b(K key);
}
