/*
 * Kinds of metric action, each paired with the lowercase string that getAction returns.
 */
package company.trud.rabota.repository.network.request.bodies;

public enum MetricAction {
    ORDER_SIGN_UP("order_sign_up"),
    TRANSITION("transition"),
    ORDER_SHARE("order_share");

    private final String action;

    MetricAction(String actionParam) {
        this.action = actionParam;
    }

    public final String getAction() {
        return this.action;
    }
}
