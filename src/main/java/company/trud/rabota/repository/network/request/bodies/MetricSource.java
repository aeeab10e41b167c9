/*
 * Screens or channels a metric event can start from, including list tabs, recommendations,
 * notifications, the order view and a push. getSource gives each constant's string.
 */
package company.trud.rabota.repository.network.request.bodies;

public enum MetricSource {
    NEW_TAB("new_tab"),
    NEAR_TAB("near_tab"),
    NEW_MAP_TAB("new_map_tab"),
    MY_TAB("my_tab"),
    RESERVE_TAB("reserve_tab"),
    COMPLETED_TAB("completed_tab"),
    RECOMMENDED("recommended"),
    NOTIFICATIONS("notifications"),
    ORDER_VIEW("order_view"),
    PUSH("push");

    private final String source;

    MetricSource(String sourceParam) {
        this.source = sourceParam;
    }

    public final String getSource() {
        return this.source;
    }
}
