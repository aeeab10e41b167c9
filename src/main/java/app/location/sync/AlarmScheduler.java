/*
 * Runs location reports as one-shot alarms: each scheduleAlarm call sets a single alarm, and the
 * next report needs another call. scheduleAlarm and cancelAlarm both build their PendingIntent
 * through pendingIntent, so cancelAlarm cancels the scheduled alarm only when given REQUEST_CODE
 * and ACTION.
 */
package app.location.sync;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

import company.trud.rabota.services.schedule.LocationReceiver;

/**
 * Sets and cancels the one-shot alarm that wakes LocationReceiver to send the current location.
 */
public final class AlarmScheduler {

    /** Time between two location reports, in milliseconds. */
    public static final long INTERVAL = 10 * 60 * 1000L;
    /**
     * 10 * 60 * 1000 = 600000 ms, ten minutes.
     */
    public static final long intervalMillis = INTERVAL;

    private static final int REQUEST_CODE = 32589878;
    private static final String ACTION = "32589878.one_shoot_action";

    private final Context context;

    public AlarmScheduler(Context context) {
        this.context = context;
    }

    public void scheduleAlarm(long delayMillis) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // Elapsed time keeps counting while the device sleeps, and WAKEUP wakes it; a delay of
        // 600000 at elapsed 1000000 fires at 1600000.
        alarmManager.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime() + delayMillis,
                pendingIntent(REQUEST_CODE, ACTION));
    }

    public void cancelAlarm(int requestCode, String action) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarmManager.cancel(pendingIntent(requestCode, action));
    }

    private PendingIntent pendingIntent(int requestCode, String action) {
        Intent intent = new Intent(context, LocationReceiver.class).setAction(action);
        // Equal request code and intent give the same PendingIntent, so a second scheduleAlarm
        // replaces the pending alarm rather than adding one.
        return PendingIntent.getBroadcast(context, requestCode, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }
}
