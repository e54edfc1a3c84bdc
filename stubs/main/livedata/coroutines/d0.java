package livedata.coroutines;

import androidx.lifecycle.Observer;

/** Stands for androidx.lifecycle.Observer: a = onChanged. */
public interface d0<T> extends Observer<T> {
    void a(T value);

    @Override
    default void onChanged(T value) {
        a(value);
    }
}
