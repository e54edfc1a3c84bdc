/*
 * Runs the runner's block in a scope tied to its LiveData and the caller's context, then calls
 * onDone after the block returns.
 */
package livedata.coroutines

import androidx.lifecycle.BlockRunner
import androidx.lifecycle.LiveDataScopeImpl
import kotlinx.coroutines.CoroutineScope

suspend fun <T> BlockRunner<T>.maybeRun(scope: CoroutineScope) {
    val blockScope = LiveDataScopeImpl(liveData, scope.coroutineContext)
    block(blockScope)
    onDone()
}
