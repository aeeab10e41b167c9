package company.trud.rabota.services.location;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.location.LocationManager;

import androidx.test.core.app.ApplicationProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A fix reaching the service's listener: services/schedule/LocationReceiverTest. */
@RunWith(RobolectricTestRunner.class)
public class UpdateLocationServiceTest {

    @Test
    public void withNoProviderNorPermissionItStopsItself() {
        LocationManager locations = (LocationManager) ApplicationProvider.getApplicationContext()
                .getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locations).setLocationEnabled(false);
        UpdateLocationService service = Robolectric.buildService(UpdateLocationService.class).create().startCommand(0, 1).get();
        assertTrue(shadowOf(service).isStoppedBySelf());
    }
}
