package z2;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/* Stand-in for the onboarding overlay library (MaterialIntroView, served by no registry here) under the shrunk names OnboardingTips uses. */
/** The tips of one activity, shown one after another; a tip already shown is skipped. */
public final class e_2 {
    /** Every sequence made so far, one per activity. */
    public static final List<e_2> l = new ArrayList<>();

    public final List<d3.a_2> a = new ArrayList<>();
    public final Activity k;
    public f_2 j;
    public boolean c;
    public boolean e;
    public boolean f;
    public boolean g;

    public e_2(Activity activity, Object unused) {
        k = activity;
    }

    /** Starts the sequence. */
    public void a() {
        c = true;
        b();
    }

    /** Shows the next tip that was not shown yet, if any. */
    public void b() {
        for (d3.a_2 view : a) {
            if (view.getParent() == null && !j4.a_2.d(k).a.getBoolean(view.getViewId(), false)) {
                g = true;
                view.show(k);
                return;
            }
        }
        g = false;
    }
}
