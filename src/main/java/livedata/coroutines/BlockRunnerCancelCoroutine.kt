/*
 * Once the runner's timeout elapses, cancels and drops its running job if the LiveData still has
 * no active observers.
 */
package livedata.coroutines

import androidx.lifecycle.BlockRunner
import kotlinx.coroutines.delay

suspend fun <T> BlockRunner<T>.cancelAfterTimeout() {
    delay(timeoutInMs)
    if (!liveData.hasActiveObservers()) {
        runningJob?.cancel()
        runningJob = null
    }
}
