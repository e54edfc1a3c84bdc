package e.k;

/** Stands for androidx.databinding.DataBindingComponent (which extends it). */
public interface e_2 {
}
