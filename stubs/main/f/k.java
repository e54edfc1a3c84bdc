package f;

/** Stands for kotlin.Unit in Java code of the shrunk build: a = the one instance. */
public final class k {
    public static final k a = new k();

    private k() {
    }

    @Override
    public String toString() {
        return kotlin.Unit.INSTANCE.toString();
    }
}
