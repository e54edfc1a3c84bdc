/*
 * Zero-argument Kotlin function object that returns Unit and does nothing else; INSTANCE is one
 * shared copy, and the constructor passes arity 0.
 */
package app.bluetooth;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class UnitLambda extends Lambda<Unit> implements Function0<Unit> {
    public static final UnitLambda INSTANCE = new UnitLambda();

    @Override
    public Unit invoke() {
        return Unit.INSTANCE;
    }

    public UnitLambda() {
        super(0);
    }
}
