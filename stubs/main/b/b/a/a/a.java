package b.b.a.a;

/** The shrunk build's outlined StringBuilder code. */
public final class a {
    private a() {
    }

    public static StringBuilder a(String start) {
        return new StringBuilder(start);
    }

    public static String a(StringBuilder builder, Object value, String end) {
        return builder.append(value).append(end).toString();
    }
}
