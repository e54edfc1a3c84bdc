package f.p.b;

/** Stands for kotlin.jvm.functions.Function1; a(p) = invoke(p). */
public interface b_2<P, R> extends kotlin.jvm.functions.Function1<P, R> {
    R a(P p);

    @Override
    default R invoke(P p) {
        return a(p);
    }
}
