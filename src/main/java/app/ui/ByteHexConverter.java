/*
 * Function that renders one byte as two uppercase hex digits, in a form that fits where a Kotlin
 * one-argument function is expected. Its shared instance holds no state.
 */
package app.ui;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import java.util.Arrays;

public final class ByteHexConverter extends Lambda implements Function1 {
    public static final ByteHexConverter instance = new ByteHexConverter();

    @Override
    public Object invoke(Object obj) {
        // Any Number is narrowed to a byte first. So 10 gives "0A", 300 keeps 44 and gives "2C",
        // and -1 gives "FF".
        byte value = ((Number) obj).byteValue();
        Object[] copyOf = {Byte.valueOf(value)};
        String format = String.format("%02x", Arrays.copyOf(copyOf, copyOf.length));
        Intrinsics.checkExpressionValueIsNotNull(format, "java.lang.String.format(this, *args)");
        String upperCase = format.toUpperCase();
        Intrinsics.checkExpressionValueIsNotNull(upperCase, "(this as java.lang.String).toUpperCase()");
        return upperCase;
    }

    public ByteHexConverter() {
        super(1);
    }
}
