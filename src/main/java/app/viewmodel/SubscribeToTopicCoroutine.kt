package app.viewmodel

import app.common.ErrorLogger

internal suspend fun MainViewModel.subscribeToTopicCoroutine() {
    try {
        val resultDeferred = api.getWorkerInfoAsync()
        val result = resultDeferred.await()
        handleTopicResult(result)
    } catch (e: Throwable) {
        // Failures of the call, the await or the handler are logged and swallowed, and
        // cancellation is not rethrown.
        ErrorLogger.logError(e, StringBuilder().append(null as String?).append(' '), "123")
                .recordException(e)
    }
}
