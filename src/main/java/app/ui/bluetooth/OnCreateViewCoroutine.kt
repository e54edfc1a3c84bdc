package app.ui.bluetooth

internal class OnCreateViewCoroutine {
    // Coroutine launched from the fragment's onCreateView; it does no work
    suspend fun invokeSuspend() {
    }
}
