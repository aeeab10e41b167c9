package company.trud.rabota.services.schedule;


import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.CoroutineScopeKt;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import company.trud.rabota.repository.models.Result;
import company.trud.rabota.repository.network.request.RpcRequestBody;


import app.location.LocationSource;


import kotlin.Lazy;
import kotlin.LazyKt;

import app.location.sync.AlarmScheduler;
import tracking.LocationCallback;
import app.location.sync.LocationViewModel;
import app.location.sync.ReceiverLocationSender;

/**
 * Acts only on the one-shot location alarm. A null context, a null intent or any other action does
 * nothing.
 */
public final class LocationReceiver extends BroadcastReceiver {

    public final Lazy viewModelLazy = LazyKt.lazy(LocationServiceInit.instance);

    @Override
    public void onReceive(Context context, Intent intent) {
        // The view model is fetched before the checks, so it is resolved even for broadcasts that
        // are then ignored.
        LocationViewModel viewModel = (LocationViewModel) viewModelLazy.getValue();
        if (context != null) {
            // The same interval is handed to both the sender and the callback.
            long intervalMillis = AlarmScheduler.intervalMillis;
            if (intent != null && "32589878.one_shoot_action".equals(intent.getAction())) {
                Result<RpcRequestBody.UserLocation> result =
                        ((LocationSource) viewModel.locationSourceLazy.getValue()).getLocation();
                // A Success result is sent right away, and NotFilled asks the source for a fresh
                // fix. NotConfirmed or any other result cancels the one-shot alarm.
                if (result instanceof Result.Success) {
                    RpcRequestBody.UserLocation data =
                            (RpcRequestBody.UserLocation) ((Result.Success) result).getData();
                    // Sends the location in the background
                    BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getIO()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                            new ReceiverLocationSender(viewModel, data, context, intervalMillis, null));
                } else if (result instanceof Result.NotFilled) {
                    ((LocationSource) viewModel.locationSourceLazy.getValue())
                            .requestLocation(intervalMillis, new LocationCallback(viewModel, context, intervalMillis));
                } else if (result instanceof Result.NotConfirmed) {
                    // Without permission the alarm is cancelled under the same id and action this
                    // receiver listens for, so it stops firing.
                    new AlarmScheduler(context).cancelAlarm(32589878, "32589878.one_shoot_action");
                    String message = "********* " + LocationViewModel.class.getSimpleName()
                            + " User permission is not granted ***********";
                    Log.e("123", message);
                } else {
                    // Any unexpected result also stops the alarm, but nothing is logged.
                    new AlarmScheduler(context).cancelAlarm(32589878, "32589878.one_shoot_action");
                }
            }
        }
    }
}
