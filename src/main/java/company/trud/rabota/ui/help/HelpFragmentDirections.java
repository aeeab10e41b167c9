/*
 * Creates the navigation direction to the help screen with a url attached. The static method
 * delegates to the companion, which null-checks url and wraps it in a global help action.
 */
package company.trud.rabota.ui.help;

import androidx.navigation.NavDirections;

import kotlin.jvm.internal.Intrinsics;

import kotlin.jvm.internal.DefaultConstructorMarker;

import app.navigation.ActionGlobalHelpFragment;

public final class HelpFragmentDirections {
    public static final Companion Companion = new Companion(null);

    /**
     * Gives the same result as calling the companion directly. InviteFragment instead passes the
     * Companion object itself to HelpNavigator.
     */
    public static NavDirections actionGlobalHelpFragment(String url) {
        return Companion.actionGlobalHelpFragment(url);
    }

    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker $constructor_marker) {
            this();
        }

        public final NavDirections actionGlobalHelpFragment(String url) {
            Intrinsics.checkNotNullParameter(url, "url");
            Intrinsics.checkNotNullParameter(url, "url");
            return new ActionGlobalHelpFragment(url);
        }
    }
}
