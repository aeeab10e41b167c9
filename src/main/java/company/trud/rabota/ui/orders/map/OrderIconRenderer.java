/*
 * Renders orders on a Google map through the clustering library. Each single order's marker uses
 * the icon that its OrderMarker picks, and any group of two or more orders that the cluster
 * manager puts together is drawn as one cluster.
 */
package company.trud.rabota.ui.orders.map;

import android.content.Context;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.maps.android.clustering.Cluster;
import com.google.maps.android.clustering.ClusterManager;
import com.google.maps.android.clustering.view.DefaultClusterRenderer;

/**
 * Draws each order with its own colored marker and groups nearby orders into clusters.
 */
public final class OrderIconRenderer extends DefaultClusterRenderer<OrderMarker> {


    public OrderIconRenderer(Context context, GoogleMap map, ClusterManager<OrderMarker> clusterManager) {
        super(context, map, clusterManager);
    }

    /**
     * Runs before each single order's marker is added, so the pin color follows the order's state
     * instead of the default marker.
     */
    @Override
    public void onBeforeClusterItemRendered(final OrderMarker item, MarkerOptions markerOptions) {

        markerOptions.icon(item.getMarkerIcon());
    }

    /**
     * A cluster holding exactly one order is drawn as that order's own marker, while two orders
     * are already enough for a cluster icon.
     */
    @Override
    public boolean shouldRenderAsCluster(Cluster<OrderMarker> cluster) {
        return cluster.getSize() > 1;                      // if more than 1 order
    }

}
