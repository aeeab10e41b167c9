package f3;

import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.ContextCompat;
import androidx.core.util.Consumer;
import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import g3.d_2;

/**
 * Asks runtime permissions for a fragment and reports the outcome to its listeners, through a
 * headless child fragment that holds the permission request.
 */
public final class c_2 {
    private final Fragment fragment;
    private final String[] permissions;
    public final List<d_2> g = new ArrayList<>();

    private c_2(Fragment fragment, String[] permissions) {
        this.fragment = fragment;
        this.permissions = permissions;
    }

    public static c_2 c(Fragment fragment, String... permissions) {
        return new c_2(fragment, permissions);
    }

    /** Asks the permissions; the callback gets the outcome whether accepted or denied. */
    public void b(Consumer<b_2> callback) {
        g.add(new d_2() {
            @Override
            public void onAccepted(b_2 result, List<String> accepted) {
                callback.accept(result);
            }

            @Override
            public void onDenied(b_2 result, List<String> denied, List<String> foreverDenied) {
                callback.accept(result);
            }
        });
        a();
    }

    /** Asks the permissions not yet granted, then notifies the listeners. */
    public void a() {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(fragment.requireContext(), permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            deliver(new ArrayList<>(), new ArrayList<>());
            return;
        }
        RequestFragment request = new RequestFragment();
        request.owner = this;
        request.missing = missing.toArray(new String[0]);
        fragment.getChildFragmentManager().beginTransaction().add(request, "runtime_permission").commitAllowingStateLoss();
    }

    void deliver(List<String> denied, List<String> foreverDenied) {
        List<String> accepted = new ArrayList<>();
        for (String permission : permissions) {
            if (!denied.contains(permission) && !foreverDenied.contains(permission)) {
                accepted.add(permission);
            }
        }
        b_2 result = new b_2(fragment, accepted, denied, foreverDenied);
        for (d_2 listener : new ArrayList<>(g)) {
            if (denied.isEmpty() && foreverDenied.isEmpty()) {
                listener.onAccepted(result, accepted);
            } else {
                listener.onDenied(result, denied, foreverDenied);
            }
        }
    }

    /** Headless fragment that runs one permission request. */
    public static final class RequestFragment extends Fragment {
        c_2 owner;
        String[] missing;
        private ActivityResultLauncher<String[]> launcher;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            launcher = registerForActivityResult(new ActivityResultContracts.RequestMultiplePermissions(), this::onResult);
        }

        @Override
        public void onStart() {
            super.onStart();
            if (owner == null) {
                getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            } else if (missing != null) {
                String[] asked = missing;
                missing = null;
                launcher.launch(asked);
            }
        }

        private void onResult(Map<String, Boolean> granted) {
            List<String> denied = new ArrayList<>();
            List<String> foreverDenied = new ArrayList<>();
            for (Map.Entry<String, Boolean> entry : granted.entrySet()) {
                if (!Boolean.TRUE.equals(entry.getValue())) {
                    (shouldShowRequestPermissionRationale(entry.getKey()) ? denied : foreverDenied).add(entry.getKey());
                }
            }
            c_2 requester = owner;
            owner = null;
            getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            requester.deliver(denied, foreverDenied);
        }
    }
}
