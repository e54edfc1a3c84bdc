package f.u;

/** Stands for kotlin.text.StringsKt: a(text, other, 0, ignoreCase, 2) = indexOf$default. */
public final class f_2 {
    private f_2() {
    }

    public static int a(CharSequence text, String other, int startIndex, boolean ignoreCase, int mask) {
        return kotlin.text.StringsKt.indexOf(text, other, startIndex, ignoreCase);
    }
}
