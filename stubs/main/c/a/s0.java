package c.a;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.Dispatchers;

/** Stands for kotlinx.coroutines.Dispatchers: a (field and method) = Default. */
public final class s0 {
    public static final CoroutineDispatcher a = Dispatchers.getDefault();

    private s0() {
    }

    public static CoroutineDispatcher a() {
        return a;
    }
}
