package livedata.coroutines;

/** Stands for androidx.lifecycle.LifecycleObserver. */
public interface r extends androidx.lifecycle.LifecycleObserver {
}
