package app.repository;

import livedata.coroutines.d0;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class FunctionObserver<T> implements d0 {
    public final Function1<? super T, Unit> callback;

    public FunctionObserver(Function1<? super T, Unit> callback) {
        this.callback = callback;
    }

    @SuppressWarnings("unchecked")
    @Override
    public final void a(Object value) {
        this.callback.invoke((T) value);
    }
}
