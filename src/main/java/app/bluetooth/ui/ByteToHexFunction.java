package app.bluetooth.ui;

import f.p.c.j;
import f.p.c.k;

import java.util.Arrays;

public final class ByteToHexFunction extends k implements f.p.b.b_2 {

  public static final ByteToHexFunction INSTANCE = new ByteToHexFunction();

  // Formats the byte as two upper-case hex digits.
  @Override
  public Object a(Object value) {
    // Masking with 0xff turns a negative byte into its unsigned value; -1 becomes 255 and prints
    // as FF.
    Object[] args = {((Number) value).byteValue() & 0xff};
    String hex = String.format("%02X", Arrays.copyOf(args, args.length));
    j.a(hex, "java.lang.String.format(format, *args)");
    return hex;
  }

  public ByteToHexFunction() {
    super(1);
  }
}
