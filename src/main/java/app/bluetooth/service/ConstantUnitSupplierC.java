/*
 * INSTANCE is the single shared object; super(0) gives arity zero, matching Function0, so it can
 * stand in for any no-argument Kotlin callback.
 */
package app.bluetooth.service;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

// Callback that does nothing and returns Unit.
public final class ConstantUnitSupplierC extends Lambda<Unit> implements Function0<Unit> {

  public static final ConstantUnitSupplierC INSTANCE = new ConstantUnitSupplierC();

  @Override
  public Unit invoke() {
    return Unit.INSTANCE;
  }

  public ConstantUnitSupplierC() {
    super(0);
  }
}
