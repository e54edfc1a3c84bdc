/*
 * Adapts a Kotlin one-argument function into a LiveData Observer, passing each new value to it
 * after an unchecked cast to T.
 */
package app.repository;

import androidx.lifecycle.Observer;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class FunctionObserver<T> implements Observer {
    public final Function1<? super T, Unit> callback;

    public FunctionObserver(Function1<? super T, Unit> callback) {
        this.callback = callback;
    }

    @SuppressWarnings("unchecked")
    @Override
    public final void onChanged(Object value) {
        this.callback.invoke((T) value);
    }
}
