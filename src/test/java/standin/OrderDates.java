package standin;

/**
 * Test set-up on the stand-in backend's seeded orders: an order's date (ISO text, as the seed gives it).
 */
public final class OrderDates {
    private OrderDates() {
    }

    public static String get(BackendServer server, long order) {
        return server.orders.get(order).get("date").getAsString();
    }

    public static void set(BackendServer server, long order, String date) {
        server.orders.get(order).addProperty("date", date);
    }
}
