package g3;

import java.util.List;

import f3.b_2;

/** Listener of a runtime permission request (f3.c_2). */
public interface d_2 {
    void onAccepted(b_2 result, List<String> accepted);

    void onDenied(b_2 result, List<String> denied, List<String> foreverDenied);
}
