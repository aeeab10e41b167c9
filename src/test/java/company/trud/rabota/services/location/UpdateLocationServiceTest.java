package company.trud.rabota.services.location;

import static company.trud.rabota.Screens.await;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import androidx.test.core.app.ApplicationProvider;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.location.LocationSourceImpl;

@RunWith(RobolectricTestRunner.class)
public class UpdateLocationServiceTest {
    private final Application app = ApplicationProvider.getApplicationContext();
    private final LocationManager locations = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);

    @After
    public void forgetTheFix() {
        LocationSourceImpl.lastLocation = null; // a static of the app process, which this JVM's next tests share
    }

    @Test
    public void aFixBecomesTheLastLocation() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Robolectric.buildService(UpdateLocationService.class).create().startCommand(0, 1);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(61.25);
        fix.setLongitude(73.375);
        fix.setTime(System.currentTimeMillis());
        for (String provider : locations.getAllProviders()) shadowOf(locations).simulateLocation(provider, fix);
        await(() -> LocationSourceImpl.lastLocation != null && LocationSourceImpl.lastLocation.getLongitude() == 73.375);
    }

    @Test
    public void withNoProviderNorPermissionItStopsItself() {
        shadowOf(locations).setLocationEnabled(false);
        UpdateLocationService service = Robolectric.buildService(UpdateLocationService.class).create().startCommand(0, 1).get();
        assertTrue(shadowOf(service).isStoppedBySelf());
    }
}
