package f3;

import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import androidx.fragment.app.Fragment;

import java.util.List;

/** Outcome of a runtime permission request (f3.c_2). */
public final class b_2 {
    private final Fragment fragment;
    public final List<String> accepted;
    public final List<String> denied;
    public final List<String> foreverDenied;

    b_2(Fragment fragment, List<String> accepted, List<String> denied, List<String> foreverDenied) {
        this.fragment = fragment;
        this.accepted = accepted;
        this.denied = denied;
        this.foreverDenied = foreverDenied;
    }

    /** Opens the app's system settings, where denied permissions can be granted. */
    public void a() {
        fragment.startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", fragment.requireContext().getPackageName(), null)));
    }

    /** Whether some permission was denied (and may be asked again). */
    public boolean b() {
        return !denied.isEmpty();
    }

    /** Whether some permission was denied for good ("don't ask again"). */
    public boolean c() {
        return !foreverDenied.isEmpty();
    }
}
