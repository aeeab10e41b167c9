/*
 * Places a metric event can lead to, such as the order view, list and map tabs, recommendations,
 * notifications, payments, referrals, a map app, SMS or a messenger. getDestination returns each
 * one's snake_case string.
 */
package company.trud.rabota.repository.network.request.bodies;

public enum MetricDestination {
    ORDER_VIEW("order_view"),
    NEW_TAB("new_tab"),
    NEW_MAP_TAB("new_map_tab"),
    NEAR_TAB("near_tab"),
    MY_TAB("my_tab"),
    RESERVE_TAB("reserve_tab"),
    COMPLETED_TAB("completed_tab"),
    RECOMMENDED("recommended"),
    NOTIFICATIONS("notifications"),
    PAYMENTS("payments"),
    REFERRALS("referrals"),
    YANDEX_MAP("yandex_map"),
    SMS("sms"),
    MESSENGER("messenger");

    private final String destination;

    MetricDestination(String destinationParam) {
        this.destination = destinationParam;
    }

    public final String getDestination() {
        return this.destination;
    }
}
