package f.p.c;

/** Stands for kotlin.jvm.internal.DefaultConstructorMarker; callers only pass null. */
public final class g_2 {
    private g_2() {
    }
}
