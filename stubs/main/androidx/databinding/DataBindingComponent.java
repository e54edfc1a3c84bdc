package androidx.databinding;

/** Replacement for the data binding runtime's DataBindingComponent (not served). */
public interface DataBindingComponent {
}
