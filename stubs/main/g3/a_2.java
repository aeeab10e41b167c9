package g3;

/* Stand-in for the runtime-permission library (florent37 RuntimePermission, on no registry here) under the shrunk names its callers use. */
/** Told the outcome of a request as one result. */
public interface a_2 {
    void onResponse(f3.b_2 result);
}
