/*
 * INSTANCE is the one shared object; super(0) sets the Lambda arity to zero, matching Function0,
 * so it fits no-argument Kotlin callbacks.
 */
package app.bluetooth.service;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

// Callback that does nothing and returns Unit.
public final class ConstantUnitSupplierB extends Lambda<Unit> implements Function0<Unit> {

  public static final ConstantUnitSupplierB INSTANCE = new ConstantUnitSupplierB();

  @Override
  public Unit invoke() {
    return Unit.INSTANCE;
  }

  public ConstantUnitSupplierB() {
    super(0);
  }
}
