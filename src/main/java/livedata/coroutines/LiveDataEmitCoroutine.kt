package livedata.coroutines

import androidx.lifecycle.LiveDataScopeImpl

suspend fun <T> LiveDataScopeImpl<T>.emitValue(value: T) {
    // Any earlier emitSource is disposed first so it can't overwrite this value.
    target.emittedSource?.dispose()
    target.emittedSource = null
    target.value = value
}
