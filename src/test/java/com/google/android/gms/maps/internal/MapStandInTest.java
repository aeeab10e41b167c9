package com.google.android.gms.maps.internal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import androidx.fragment.app.FragmentActivity;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MapStandInTest {

    @Test
    public void supportMapFragmentGivesAMapThatKeepsItsMarkers() throws Exception {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        SupportMapFragment fragment = SupportMapFragment.newInstance();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        GoogleMap[] ready = new GoogleMap[1];
        fragment.getMapAsync(map -> ready[0] = map);
        shadowOf(Looper.getMainLooper()).idle();
        GoogleMap map = ready[0];
        assertNotNull(map);

        Marker added = map.addMarker(new MarkerOptions().position(new LatLng(55.75, 37.61)).title("order"));
        Marker[] clicked = new Marker[1];
        map.setOnMarkerClickListener(marker -> (clicked[0] = marker) != null);
        map.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(55.75, 37.61), 12f));

        CreatorImpl.RenderedMap rendered = CreatorImpl.maps().get(CreatorImpl.maps().size() - 1);
        List<Marker> markers = rendered.markers();
        assertEquals(1, markers.size());
        assertEquals(added, markers.get(0));
        assertEquals(new LatLng(55.75, 37.61), markers.get(0).getPosition());
        assertEquals("order", markers.get(0).getTitle());
        assertEquals(12f, map.getCameraPosition().zoom, 0f);
        assertTrue(rendered.click(markers.get(0)));
        assertEquals(added, clicked[0]);

        added.remove();
        assertTrue(rendered.markers().isEmpty());
        assertSame(map.getCameraPosition(), rendered.camera);
    }
}
