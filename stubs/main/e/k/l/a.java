package e.k.l;

/** Stands for androidx.databinding.library.R.id: dataBinding, the tag a root view holds its binding under. */
public final class a {
    public static final int dataBinding = androidx.databinding.library.R.id.dataBinding;

    private a() {
    }
}
