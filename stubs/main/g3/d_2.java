package g3;

import java.util.List;

/* Stand-in for the runtime-permission library (florent37 RuntimePermission, on no registry here) under the shrunk names its callers use. */
/** Told the outcome of a request. */
public interface d_2 {
    void onAccepted(f3.b_2 result, List<String> accepted);

    void onDenied(f3.b_2 result, List<String> denied, List<String> foreverDenied);
}
