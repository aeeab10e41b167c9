/*
 * Tests the alarm receiver that reports the worker's position and reschedules itself. With
 * permission, the location service is set up and fed a fix, the system's last known fixes are
 * cleared, and the receiver is fired by hand. The test then waits for the worker's record on the
 * backend to take the fix's coordinates and for a new alarm. Without permission, a pending alarm
 * is expected to be cancelled by the receiver.
 */
package company.trud.rabota.services.schedule;

import static company.trud.rabota.Screens.await;
import static company.trud.rabota.Screens.prefs;
import static company.trud.rabota.Screens.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;

import androidx.test.core.app.ApplicationProvider;

import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowLooper;

import app.location.LocationSourceImpl;
import app.location.sync.AlarmScheduler;
import company.trud.rabota.services.location.UpdateLocationService;
import standin.BackendServer;
import standin.Seed;

@RunWith(RobolectricTestRunner.class)
public class LocationReceiverTest {
    private final Application app = ApplicationProvider.getApplicationContext();
    private final AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);

    /** The fix that the service's listener keeps is shared by the JVM's later tests: forgotten here. */
    @After
    public void forgetFix() {
        LocationSourceImpl.lastLocation = null;
    }

    private void fireAlarm() {
        // Calls onReceive directly with the receiver's action instead of waiting for the alarm
        // manager to deliver it.
        new LocationReceiver().onReceive(app, new Intent("32589878.one_shoot_action"));
    }

    @Test
    public void alarmSendsTheServicesLatestFixAndSetsTheNextAlarm() {
        // Clearing the preferences first keeps a session from an earlier test out of this one.
        prefs().edit().clear().commit();
        signIn("9990000001", "10011");
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Robolectric.setupService(UpdateLocationService.class);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(55.75);
        fix.setLongitude(37.5);
        fix.setTime(System.currentTimeMillis());
        ShadowLocationManager locations = shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE));
        locations.simulateLocation(fix);
        // Idling the main looper delivers the simulated fix to the service's listener, which keeps
        // it for the receiver.
        ShadowLooper.idleMainLooper();
        // The system keeps no last fix that the receiver reads (passive, GPS): the fix reaches it
        // through the service's listener
        locations.setLastKnownLocation(LocationManager.GPS_PROVIDER, null);
        locations.setLastKnownLocation(LocationManager.PASSIVE_PROVIDER, null);
        fireAlarm();
        JsonObject worker = Seed.worker(BackendServer.start(), 1001);
        // The longitude is awaited because the upload completes asynchronously; the latitude is
        // then checked with a tolerance of 1e-5.
        await(() -> worker.getAsJsonObject("location").get("longitude").getAsDouble() == 37.5);
        assertEquals(55.75, worker.getAsJsonObject("location").get("latitude").getAsDouble(), 1e-5);
        // A scheduled alarm shows that the receiver set up its next run after sending.
        await(() -> shadowOf(alarms).peekNextScheduledAlarm() != null);
    }

    @Test
    public void withoutPermissionTheAlarmIsCancelled() {
        // An alarm is scheduled first with the scheduler's own interval so the test can see the
        // receiver remove it; no permission is granted in this test.
        new AlarmScheduler(app).scheduleAlarm(AlarmScheduler.intervalMillis);
        assertNotNull(shadowOf(alarms).peekNextScheduledAlarm());
        fireAlarm();
        assertNull(shadowOf(alarms).peekNextScheduledAlarm());
    }
}
