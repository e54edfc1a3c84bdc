package f.p.c;

/** Stands for kotlin.jvm.internal.Intrinsics, under the name the shrunk build calls it by. */
public final class j {
    private j() {
    }

    /** throwParameterIsNullException, which today's stdlib keeps private: the NPE is thrown here. */
    public static void a(String name) {
        throw new NullPointerException("Parameter specified as non-null is null: " + name);
    }

    /** checkExpressionValueIsNotNull. */
    public static void a(Object value, String expression) {
        kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(value, expression);
    }

    /** areEqual. */
    public static boolean a(Object first, Object second) {
        return kotlin.jvm.internal.Intrinsics.areEqual(first, second);
    }

    /** throwNpe. */
    public static void a() {
        kotlin.jvm.internal.Intrinsics.throwNpe();
    }
}
