/*
 * Builds navigation directions for the feedback screen through a static companion instance: one
 * direction goes to a fixed global action id, and the other carries a url string.
 */
package company.trud.rabota.ui.feedback;

import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import kotlin.jvm.internal.Intrinsics;

import kotlin.jvm.internal.DefaultConstructorMarker;

import company.trud.rabota.R;

import app.navigation.ActionGlobalInfoFragment;

public final class FeedbackFragmentDirections {
    public static final Companion Companion = new Companion(null);

    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker $constructor_marker) {
            this();
        }

        public final NavDirections actionGlobalGruzFragment() {
            return new ActionOnlyNavDirections(R.id.action_global_gruzFragment);
        }

        /**
         * A null url fails the Kotlin parameter check before the direction object is built.
         */
        public final NavDirections actionGlobalInfoFragment(String url) {
            Intrinsics.checkNotNullParameter(url, "url");
            return new ActionGlobalInfoFragment(url);
        }
    }
}
