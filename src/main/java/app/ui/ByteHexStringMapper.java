/*
 * One-argument function turning a number into the two uppercase hex digits of its low byte. The
 * static instance can be shared freely because it holds no fields.
 */
package app.ui;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import java.util.Arrays;

public final class ByteHexStringMapper extends Lambda implements Function1 {
    public static final ByteHexStringMapper instance = new ByteHexStringMapper();

    public ByteHexStringMapper() {
        super(1);
    }

    @Override
    public Object invoke(Object obj) {
        // Only the low eight bits survive the narrowing, so 171 and -85 both produce "AB"; 5 is
        // zero-padded to "05".
        byte byteValue = ((Number) obj).byteValue();
        Object[] copyOf = new Object[]{Byte.valueOf(byteValue)};
        String format = String.format("%02x", Arrays.copyOf(copyOf, copyOf.length));
        Intrinsics.checkExpressionValueIsNotNull(format, "java.lang.String.format(this, *args)");
        String upperCase = format.toUpperCase();
        Intrinsics.checkExpressionValueIsNotNull(upperCase, "(this as java.lang.String).toUpperCase()");
        return upperCase;
    }
}
