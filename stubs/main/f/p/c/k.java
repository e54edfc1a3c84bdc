package f.p.c;

/** Stands for kotlin.jvm.internal.Lambda: a function object of the given arity. */
@SuppressWarnings("rawtypes")
public abstract class k extends kotlin.jvm.internal.Lambda {
    public k(int arity) {
        super(arity);
    }
}
