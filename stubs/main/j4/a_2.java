package j4;

import android.content.Context;
import android.content.SharedPreferences;

/* Stand-in for the onboarding overlay library (MaterialIntroView, served by no registry here) under the shrunk names OnboardingTips uses. */
/** Remembers which tips were shown: a true flag per tip id. */
public final class a_2 {
    public final SharedPreferences a;

    private a_2(Context context) {
        a = context.getSharedPreferences("material_intro_preferences", Context.MODE_PRIVATE);
    }

    public static a_2 d(Context context) {
        return new a_2(context);
    }
}
