package app.bluetooth.service;

import f.p.c.k;

// Callback that does nothing and returns Unit.
public final class ConstantUnitSupplier extends k implements f.p.b.a {

  /**
   * Single shared instance; the callback holds no state, so one is enough.
   */
  public static final ConstantUnitSupplier INSTANCE = new ConstantUnitSupplier();

  @Override
  public Object invoke() {
    return f.k.a;
  }

  public ConstantUnitSupplier() {
    super(0);
  }
}
