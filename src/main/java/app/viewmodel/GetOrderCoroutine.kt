/*
 * Loads one order's details. A success becomes orderLiveData's value, and an error shows an error
 * snackbar with an "OK" action that does nothing. NotFilled or any other result is ignored, and
 * anything thrown is logged without being rethrown.
 */
package app.viewmodel

import androidx.lifecycle.MutableLiveData
import app.common.ErrorLogger
import company.trud.rabota.MainActivity
import company.trud.rabota.repository.models.Result

@Suppress("UNCHECKED_CAST")
internal suspend fun MainViewModel.getOrderCoroutine(orderId: Long) {
    try {
        val resultDeferred = api.getOrderDetailsAsync(orderId)
        when (val result = resultDeferred.await()) {
            is Result.Success -> {
                (orderLiveData as MutableLiveData<Any?>).value = result.data
            }
            is Result.Error -> {
                snackbarMessage.value = MainActivity.SnackbarMessage(result.message,
                        MainActivity.SnackbarMessage.MessageType.ERROR,
                        "OK",
                        {})
            }
            is Result.NotFilled -> {}
            else -> {}
        }
    } catch (e: Throwable) {
        ErrorLogger.logError(e, StringBuilder().append(null as String?).append(' '), "123")
                .recordException(e)
    }
}
