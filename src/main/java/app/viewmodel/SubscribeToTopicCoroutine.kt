package app.viewmodel

import app.common.ErrorLogger
import kotlin.coroutines.cancellation.CancellationException

internal suspend fun MainViewModel.subscribeToTopicCoroutine() {
    try {
        val resultDeferred = api.getWorkerInfoAsync()
        val result = resultDeferred.await()
        handleTopicResult(result)
    } catch (e: Throwable) {
        if (e is CancellationException) throw e
        // Failures of the call, the await or the handler are logged and swallowed;
        // cancellation is rethrown.
        ErrorLogger.logError(e, StringBuilder().append(null as String?).append(' '), "123")
                .recordException(e)
    }
}
