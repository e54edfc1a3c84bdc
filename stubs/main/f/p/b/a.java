package f.p.b;

/** Stands for kotlin.jvm.functions.Function0; a() = invoke(). */
public interface a<R> extends kotlin.jvm.functions.Function0<R> {
    default R a() {
        return invoke();
    }
}
