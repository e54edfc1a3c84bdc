/*
 * A one-argument Kotlin function, shared through INSTANCE, that maps a byte to hex text; super(1)
 * sets the Lambda arity to match Function1.
 */
package app.bluetooth.ui;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import java.util.Arrays;

public final class ByteToHexFunction extends Lambda<String> implements Function1<Byte, String> {

  public static final ByteToHexFunction INSTANCE = new ByteToHexFunction();

  // Formats the byte as two upper-case hex digits.
  @Override
  public String invoke(Byte value) {
    // The 0xff mask lifts negative bytes into 0 to 255, so -1 prints as FF.
    Object[] args = {((Number) value).byteValue() & 0xff};
    String hex = String.format("%02X", Arrays.copyOf(args, args.length));
    Intrinsics.checkNotNullExpressionValue(hex, "java.lang.String.format(format, *args)");
    return hex;
  }

  public ByteToHexFunction() {
    super(1);
  }
}
