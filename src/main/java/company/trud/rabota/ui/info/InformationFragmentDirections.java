/*
 * Exposes, through a static companion, one direction to the info screen that carries a url. A null
 * url fails the Kotlin parameter check before the direction is built.
 */
package company.trud.rabota.ui.info;

import androidx.navigation.NavDirections;

import kotlin.jvm.internal.Intrinsics;

import kotlin.jvm.internal.DefaultConstructorMarker;

import app.navigation.ActionGlobalInfoFragment;

public final class InformationFragmentDirections {
    public static final Companion Companion = new Companion(null);

    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker $constructor_marker) {
            this();
        }

        public final NavDirections actionGlobalInfoFragment(String url) {
            Intrinsics.checkNotNullParameter(url, "url");
            return new ActionGlobalInfoFragment(url);
        }
    }
}
