/*
 * One step of the location loop: the location is sent, and only after the server call completes is
 * the next alarm set, intervalMillis from then.
 */
package app.location.sync

import android.content.Context
import company.trud.rabota.repository.network.request.RpcRequestBody
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/** Sends one location with set_current_location, then sets the alarm for the next one. */
class ReceiverLocationSender(
    private val viewModel: LocationViewModel,
    private val location: RpcRequestBody.UserLocation,
    private val context: Context,
    private val intervalMillis: Long,
    completion: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // If the request fails, await throws and no next alarm is set.
        viewModel.api.updateLocationAsync(location).await()
        AlarmScheduler(context).scheduleAlarm(intervalMillis)
    }
}
