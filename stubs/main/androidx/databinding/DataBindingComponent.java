package androidx.databinding;

/** Replacement for the data binding runtime's DataBindingComponent (not served); e.k.e_2 is its shrunk name. */
public interface DataBindingComponent extends e.k.e_2 {
}
