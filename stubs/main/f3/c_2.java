package f3;

import android.content.pm.PackageManager;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/* Stand-in for the runtime-permission library (florent37 RuntimePermission, on no registry here) under the shrunk names its callers use. */
/**
 * A request for runtime permissions on behalf of a fragment: permissions already granted answer at
 * once; the others are asked through a headless fragment added to the activity.
 */
public final class c_2 {
    private final Fragment fragment;
    private final List<String> permissions;
    public final List<g3.d_2> g = new ArrayList<>();
    private g3.a_2 callback;

    private c_2(Fragment fragment, String... permissions) {
        this.fragment = fragment;
        this.permissions = Arrays.asList(permissions);
    }

    public static c_2 c(Fragment fragment, String... permissions) {
        return new c_2(fragment, permissions);
    }

    /** Asks, and hands the result to the callback. */
    public void b(g3.a_2 callback) {
        this.callback = callback;
        a();
    }

    /** Asks. */
    public void a() {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(fragment.requireContext(), permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            answer(new ArrayList<>(permissions), new ArrayList<>(), new ArrayList<>());
            return;
        }
        fragment.getParentFragmentManager().beginTransaction().add(new Asker(this, missing), "runtime_permission").commitNow();
    }

    void answer(List<String> accepted, List<String> denied, List<String> foreverDenied) {
        b_2 result = new b_2(this, accepted, denied, foreverDenied);
        if (callback != null) {
            callback.onResponse(result);
        }
        for (g3.d_2 listener : g) {
            if (denied.isEmpty() && foreverDenied.isEmpty()) {
                listener.onAccepted(result, accepted);
            } else {
                listener.onDenied(result, denied, foreverDenied);
            }
        }
    }

    /** Headless fragment that asks the system and answers the request. */
    public static final class Asker extends Fragment {
        private final c_2 request;
        private final List<String> missing;
        private final ActivityResultLauncher<String[]> launcher;

        public Asker(c_2 request, List<String> missing) {
            this.request = request;
            this.missing = missing;
            launcher = registerForActivityResult(new ActivityResultContracts.RequestMultiplePermissions(), this::onResult);
        }

        @Override
        public void onStart() {
            super.onStart();
            launcher.launch(missing.toArray(new String[0]));
        }

        private void onResult(Map<String, Boolean> granted) {
            List<String> accepted = new ArrayList<>();
            List<String> denied = new ArrayList<>();
            List<String> foreverDenied = new ArrayList<>();
            for (String permission : request.permissions) {
                Boolean ok = granted.get(permission);
                if (ok == null || ok) {
                    accepted.add(permission);
                } else if (shouldShowRequestPermissionRationale(permission)) {
                    denied.add(permission);
                } else {
                    foreverDenied.add(permission);
                }
            }
            getParentFragmentManager().beginTransaction().remove(this).commit();
            request.answer(accepted, denied, foreverDenied);
        }
    }
}
