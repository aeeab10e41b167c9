/*
 * Where a recommended-orders visit came from, either an order or a sign-up, with the string that
 * getSource returns.
 */
package company.trud.rabota.repository.network.request.bodies;

public enum MetricDestinationRecommendedSource {
    FROM_ORDER("from_order"),
    AFTER_SIGN_UP("after_sign_up");

    private final String source;

    MetricDestinationRecommendedSource(String sourceParam) {
        this.source = sourceParam;
    }

    public final String getSource() {
        return this.source;
    }
}
