package f3;

import java.util.List;

/* Stand-in for the runtime-permission library (florent37 RuntimePermission, on no registry here) under the shrunk names its callers use. */
/** Outcome of a permission request. */
public final class b_2 {
    private final c_2 request;
    public final List<String> accepted;
    public final List<String> denied;
    public final List<String> foreverDenied;

    b_2(c_2 request, List<String> accepted, List<String> denied, List<String> foreverDenied) {
        this.request = request;
        this.accepted = accepted;
        this.denied = denied;
        this.foreverDenied = foreverDenied;
    }

    /** Asks again for the permissions that were refused. */
    public void a() {
        request.a();
    }

    public boolean b() {
        return !denied.isEmpty();
    }

    public boolean c() {
        return !foreverDenied.isEmpty();
    }
}
