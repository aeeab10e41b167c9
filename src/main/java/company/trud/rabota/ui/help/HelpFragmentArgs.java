/*
 * Holds the single url argument of the help screen and rebuilds it from a navigation Bundle. The
 * companion's fromBundle treats a missing url key as the empty string but rejects a key that is
 * present with a null value. Equality, hashing and toString all depend on url alone.
 */
package company.trud.rabota.ui.help;

import android.os.Bundle;

import androidx.navigation.NavArgs;

import kotlin.jvm.internal.Intrinsics;

import kotlin.jvm.internal.DefaultConstructorMarker;

import s8.StringBuilderHelper;

public final class HelpFragmentArgs implements NavArgs {
    public static final Companion Companion = new Companion(null);
    public final String url;

    public HelpFragmentArgs(String url) {
        Intrinsics.checkNotNullParameter(url, "url");
        this.url = url;
    }

    /**
     * This is the default-argument form. When bit 0 of mask is set, str is ignored and the empty
     * string is used instead, so mask 1 with a null str gives an empty url.
     */
    public HelpFragmentArgs(String str, int mask, DefaultConstructorMarker defaultConstructorMarker) {
        this((mask & 1) != 0 ? "" : str);
    }

    public static final HelpFragmentArgs fromBundle(Bundle bundle) {
        return Companion.fromBundle(bundle);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof HelpFragmentArgs)) {
            return false;
        }
        HelpFragmentArgs helpFragmentArgs = (HelpFragmentArgs) obj;
        if (Intrinsics.areEqual(this.url, helpFragmentArgs.url)) {
            return true;
        }
        return false;
    }

    public final String getUrl() {
        return this.url;
    }

    @Override
    public int hashCode() {
        return this.url.hashCode();
    }

    @Override
    public String toString() {
        return StringBuilderHelper.appendAndBuild(new StringBuilder("HelpFragmentArgs(url="), this.url, ')');
    }

    /**
     * Passes mask 1, so this no-argument form always yields an empty url.
     */
    public HelpFragmentArgs() {
        this(null, 1, null);
    }

    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker $constructor_marker) {
            this();
        }

        public final HelpFragmentArgs fromBundle(Bundle bundle) {
            String str;
            Intrinsics.checkNotNullParameter(bundle, "bundle");
            // The bundle's class loader is set to this class's loader before any value is read
            // from it.
            bundle.setClassLoader(HelpFragmentArgs.class.getClassLoader());
            if (bundle.containsKey("url")) {
                str = bundle.getString("url");
                // A key that is present but null is an error here, whereas an absent key falls
                // back to the empty default.
                if (str == null) {
                    throw new IllegalArgumentException("Argument \"url\" is marked as non-null but was passed a null value.");
                }
            } else {
                str = "";
            }
            return new HelpFragmentArgs(str);
        }
    }
}
