package f.q;

/** Stands for kotlin.random.Random: b = Default, whose b() = nextLong(). */
public final class c_2 {
    public static final c_2 b = new c_2();

    private c_2() {
    }

    public long b() {
        return kotlin.random.Random.Default.nextLong();
    }
}
