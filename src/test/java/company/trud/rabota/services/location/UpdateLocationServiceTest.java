/*
 * Drives the location service through Robolectric's service controller and the shadow location
 * manager. One test starts it with location off and no permission, and expects it to stop itself.
 * The other grants fine location and checks that creating the service registers exactly one update
 * listener and that destroying it removes that listener.
 */
package company.trud.rabota.services.location;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.location.LocationManager;

import androidx.test.core.app.ApplicationProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;

/** A fix reaching the service's listener: services/schedule/LocationReceiverTest. */
@RunWith(RobolectricTestRunner.class)
public class UpdateLocationServiceTest {

    @Test
    public void withNoProviderNorPermissionItStopsItself() {
        LocationManager locations = (LocationManager) ApplicationProvider.getApplicationContext()
                .getSystemService(Context.LOCATION_SERVICE);
        // Location is switched off and no permission is granted, so the service has no provider it
        // may use.
        shadowOf(locations).setLocationEnabled(false);
        // The command is delivered with flags 0 and start id 1; isStoppedBySelf then reports
        // whether the service called stopSelf.
        UpdateLocationService service = Robolectric.buildService(UpdateLocationService.class).create().startCommand(0, 1).get();
        assertTrue(shadowOf(service).isStoppedBySelf());
    }

    @Test
    public void itsLocationUpdatesStopWhenItIsDestroyed() {
        Application app = ApplicationProvider.getApplicationContext();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager locations = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        // Only create is run, so the listener count reflects what the service registers while it
        // is being created.
        ServiceController<UpdateLocationService> service = Robolectric.buildService(UpdateLocationService.class).create();
        assertEquals(1, shadowOf(locations).getLocationUpdateListeners().size());
        service.destroy();
        assertTrue(shadowOf(locations).getLocationUpdateListeners().isEmpty());
    }
}
