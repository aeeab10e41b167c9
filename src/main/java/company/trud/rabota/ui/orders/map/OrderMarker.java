/*
 * Wraps one Order as a clustering item. It supplies the order's map position, a green pin for an
 * enabled order or a red one otherwise, and a title and snippet built from the order's formatted
 * date, time and wage.
 */
package company.trud.rabota.ui.orders.map;

import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.maps.android.clustering.ClusterItem;

import company.trud.rabota.repository.models.Order;

import java.util.List;

/**
 * Map marker for a single order: green when the order is enabled, red otherwise.
 */
public final class OrderMarker implements ClusterItem {
    public final Order order;

    public OrderMarker(Order order) {
        this.order = order;
    }

    public final BitmapDescriptor getMarkerIcon() {
        return order.isEnabledOrder()
                ? BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_GREEN)
                : BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_RED);
    }

    public final Order getOrder() {
        return order;
    }

    /**
     * Latitude and longitude fall back to 0.0 separately, so an order missing either coordinate is
     * placed on the zero line instead of failing.
     */
    @Override
    public LatLng getPosition() {
        double latitude = order.getLatitude() != null ? order.getLatitude() : 0.0;
        double longitude = order.getLongitude() != null ? order.getLongitude() : 0.0;
        return new LatLng(latitude, longitude);
    }

    /**
     * getFormattedDateTime must return at least two entries. The first and second entries are
     * joined with the fixed separator text shown here, and any further entries are ignored.
     */
    @Override
    public String getTitle() {
        List<String> dateTime = order.getFormattedDateTime();
        return dateTime.get(0) + " с " + dateTime.get(1);
    }

    @Override
    public String getSnippet() {
        return order.getFormattedWage();
    }

}
