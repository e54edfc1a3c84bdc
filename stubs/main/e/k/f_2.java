package e.k;

import androidx.databinding.DataBindingComponent;

/** Stands for androidx.databinding.DataBindingUtil: b = its default component (none is set). */
public final class f_2 {
    public static DataBindingComponent b;

    private f_2() {
    }
}
