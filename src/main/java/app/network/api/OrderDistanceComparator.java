/*
 * Orders two Order objects by getDistance through compareValues, which puts a null distance before
 * any non-null one.
 */
package app.network.api;

import company.trud.rabota.repository.models.Order;

import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;

public final class OrderDistanceComparator<T> implements Comparator {
    @Override
    public final int compare(Object p1, Object p2) {
        Order order = (Order) p1;
        return ComparisonsKt.compareValues(order.getDistance(), ((Order) p2).getDistance());
    }
}
