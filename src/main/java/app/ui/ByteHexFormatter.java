/*
 * Maps one numeric argument to a two-character uppercase hex string for its low byte. The single
 * shared instance keeps no state between calls.
 */
package app.ui;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import java.util.Arrays;

public final class ByteHexFormatter extends Lambda implements Function1
{
    public static final ByteHexFormatter instance = new ByteHexFormatter();

    public ByteHexFormatter() {
        super(1);
    }

    @Override
    public Object invoke(Object obj) {
        // A value of 255 narrows to -1, which %02x prints as "ff" before uppercasing; a non-Number
        // argument throws ClassCastException.
        byte byteValue = ((Number) obj).byteValue();
        Object[] copyOf = {Byte.valueOf(byteValue)};
        String format = String.format("%02x", Arrays.copyOf(copyOf, copyOf.length));
        Intrinsics.checkExpressionValueIsNotNull((Object) format, "java.lang.String.format(this, *args)");
        String upperCase = format.toUpperCase();
        Intrinsics.checkExpressionValueIsNotNull((Object) upperCase, "(this as java.lang.String).toUpperCase()");
        return upperCase;
    }
}
