package standin;

import com.google.gson.JsonObject;

import java.util.List;

/**
 * Test set-up on the stand-in backend's seeded state.
 */
public final class Seed {
    private Seed() {
    }

    /** Moves the end of the worker's ban by the given milliseconds from now. */
    public static void endBanIn(BackendServer server, long worker, long millis) {
        server.workers.get(worker).getAsJsonObject("ban").addProperty("until", System.currentTimeMillis() + millis);
    }

    /** The params of the method's last call. */
    public static com.google.gson.JsonElement lastParams(BackendServer server, String method) {
        return server.lastParams.get(method);
    }

    /** Holds the answers to get_orders until the latch counts down (null: answers at once). */
    public static void holdOrders(BackendServer server, java.util.concurrent.CountDownLatch latch) {
        server.ordersHeld = latch;
    }

    /** Serves the Remote Config entry with this value at the next fetch (null: as remote-config.json has it). */
    public static void remoteConfig(BackendServer server, String key, String value) {
        if (value == null) server.remoteConfig.remove(key);
        else server.remoteConfig.put(key, value);
    }

    /** The worker as the server holds it now. */
    public static JsonObject worker(BackendServer server, long worker) {
        return server.workers.get(worker);
    }

    /** The code the server sent for the worker's pending phone change, or null. */
    public static String loginCode(BackendServer server, long worker) {
        String[] change = server.loginChanges.get(worker);
        return change == null ? null : change[1];
    }

    /** The bytes of a stored upload. */
    public static byte[] file(BackendServer server, String id) {
        return server.files.get(id);
    }

    /** The metrics the app has sent so far. */
    public static java.util.List<JsonObject> metrics(BackendServer server) {
        return server.metrics;
    }

    /** The referrals of all workers as the server holds them now. */
    public static List<JsonObject> referrals(BackendServer server) {
        return server.referrals;
    }
}
