/*
 * Compares Orders by getDistance using compareValues, so lists sort nearest first with null
 * distances placed at the start.
 */
package app.network.api;

import company.trud.rabota.repository.models.Order;

import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;

public final class SecondOrderDistanceComparator<T> implements Comparator {
    @Override
    public final int compare(Object p1, Object p2) {
        Order order = (Order) p1;
        return ComparisonsKt.compareValues(order.getDistance(), ((Order) p2).getDistance());
    }
}
