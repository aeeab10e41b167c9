package standin;

import com.google.gson.JsonObject;

/** Test look-up of the stand-in backend's order records. */
public final class Records {
    private Records() {
    }

    /** The status of the worker's record on the order, or null when there is none. */
    public static String status(BackendServer server, long worker, long order) {
        synchronized (server.records) {
            for (JsonObject r : server.records) {
                if (r.get("worker").getAsLong() == worker && r.get("order").getAsLong() == order) return r.get("status").getAsString();
            }
        }
        return null;
    }
}
