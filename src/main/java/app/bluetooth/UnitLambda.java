package app.bluetooth;

import f.p.c.k;

/**
 * No-argument function object. The single shared INSTANCE avoids allocating one per use.
 */
public final class UnitLambda extends k implements f.p.b.a {
    public static final UnitLambda INSTANCE = new UnitLambda();

    @Override
    public Object invoke() {
        return f.k.a;
    }

    public UnitLambda() {
        super(0);
    }
}
