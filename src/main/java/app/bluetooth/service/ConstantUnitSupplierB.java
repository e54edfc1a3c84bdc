package app.bluetooth.service;

import f.p.c.k;

// Callback that does nothing and returns Unit.
public final class ConstantUnitSupplierB extends k implements f.p.b.a {

  /**
   * Single shared instance; the callback holds no state, so one is enough.
   */
  public static final ConstantUnitSupplierB INSTANCE = new ConstantUnitSupplierB();

  @Override
  public Object invoke() {
    return f.k.a;
  }

  public ConstantUnitSupplierB() {
    super(0);
  }
}
