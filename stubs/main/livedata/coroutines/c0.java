package livedata.coroutines;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

/**
 * Stands for androidx.lifecycle.MutableLiveData: a() = getValue, a(T) = postValue, b(T) = setValue,
 * a(Observer) = observeForever, b(Observer) = removeObserver.
 */
public class c0<T> extends MutableLiveData<T> {
    public T a() {
        return getValue();
    }

    public void a(T value) {
        postValue(value);
    }

    public void b(T value) {
        setValue(value);
    }

    public void a(Observer<? super T> observer) {
        observeForever(observer);
    }

    public void b(Observer<? super T> observer) {
        removeObserver(observer);
    }
}
