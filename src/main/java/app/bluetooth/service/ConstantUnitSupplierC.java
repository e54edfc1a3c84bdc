package app.bluetooth.service;

import f.p.c.k;

// Callback that does nothing and returns Unit.
public final class ConstantUnitSupplierC extends k implements f.p.b.a {

  /**
   * Single shared instance; the callback holds no state, so one is enough.
   */
  public static final ConstantUnitSupplierC INSTANCE = new ConstantUnitSupplierC();

  @Override
  public Object invoke() {
    return f.k.a;
  }

  public ConstantUnitSupplierC() {
    super(0);
  }
}
