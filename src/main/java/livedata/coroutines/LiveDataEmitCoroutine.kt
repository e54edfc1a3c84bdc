/*
 * Sets the target's value on the main dispatcher, as LiveData requires, after disposing and
 * clearing any emitted source so it stops overwriting the value.
 */
package livedata.coroutines

import androidx.lifecycle.LiveDataScopeImpl
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun <T> LiveDataScopeImpl<T>.emitValue(value: T) = withContext(Dispatchers.Main.immediate) {
    target.emittedSource?.dispose()
    target.emittedSource = null
    target.value = value
}
