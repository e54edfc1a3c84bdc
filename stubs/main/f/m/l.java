package f.m;

/** Stands for kotlin.collections.IndexedValue: a_4 = index, b_4 = value. */
public final class l {
    public final int a_4;
    public final Object b_4;

    public l(int index, Object value) {
        this.a_4 = index;
        this.b_4 = value;
    }
}
