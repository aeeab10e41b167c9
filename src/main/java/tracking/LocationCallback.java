/*
 * Hands the results of a location request to app code. A location launches a
 * ReceiverLocationSender on a new IO-dispatcher coroutine scope. That sender gets the view model,
 * context and interval held since construction. A failure logs the error text under the view
 * model's class name and cancels an alarm through AlarmScheduler.
 */
package tracking;

import android.content.Context;
import android.util.Log;

import app.location.sync.AlarmScheduler;
import app.location.sync.LocationViewModel;
import app.location.sync.ReceiverLocationSender;

import company.trud.rabota.repository.network.request.RpcRequestBody;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

/**
 * Answers LocationReceiver's fresh location request: a fix is sent like a cached one, a failure
 * cancels the location alarm.
 */
public final class LocationCallback implements app.location.LocationCallback {
    private final LocationViewModel viewModel;
    private final Context context;
    private final long intervalMillis;

    public LocationCallback(LocationViewModel viewModel, Context context, long intervalMillis) {
        this.viewModel = viewModel;
        this.context = context;
        this.intervalMillis = intervalMillis;
    }

    @Override
    public void onLocation(RpcRequestBody.UserLocation location) {
        // Each call builds a fresh scope on Dispatchers.IO, so the send runs off the calling
        // thread, and nothing here keeps or cancels the launched job.
        BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getIO()), EmptyCoroutineContext.INSTANCE,
                CoroutineStart.DEFAULT, new ReceiverLocationSender(viewModel, location, context, intervalMillis, null));
    }

    @Override
    public void onFailure(String err) {
        Log.e("123", "********* " + LocationViewModel.class.getSimpleName() + " " + err + " ***********");
        new AlarmScheduler(context).cancelAlarm(32589878, "32589878.one_shoot_action");
    }
}
