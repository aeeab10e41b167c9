/*
 * Immutable value pairing an Android Context with a provider of optional hermetic file overrides
 * for flag reads. Equality accepts any FlagsContextBase that has an equal context and an equal or
 * both-null overrides provider. hashCode mixes the same two fields, so equal contexts hash alike.
 */
package app.measurement;

import android.content.Context;

/**
 * Context and hermetic file overrides used when reading flags.
 *
 */
public final class FlagsContext extends FlagsContextBase {

    public final Context context;

    public final Provider<OptionalValue<HermeticFileOverrides>> hermeticFileOverrides;

    public FlagsContext(Context context, Provider<OptionalValue<HermeticFileOverrides>> hermeticFileOverrides) {
        this.context = context;
        this.hermeticFileOverrides = hermeticFileOverrides;
    }

    @Override
    public final Context getContext() {
        return context;
    }

    @Override
    public final Provider<OptionalValue<HermeticFileOverrides>> getHermeticFileOverrides() {
        return hermeticFileOverrides;
    }

    @Override
    public final boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (o instanceof FlagsContextBase) {
            FlagsContextBase that = (FlagsContextBase) o;
            if (context.equals(that.getContext())) {
                Provider<OptionalValue<HermeticFileOverrides>> overrides = this.hermeticFileOverrides;
                Provider<OptionalValue<HermeticFileOverrides>> otherOverrides = that.getHermeticFileOverrides();
                // Two null providers count as equal, but a single null does not.
                if (overrides == null ? otherOverrides == null : overrides.equals(otherOverrides)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // The context is dereferenced here and in equals, so it must not be null. A null overrides
        // provider contributes 0, matching how equals treats null.
        int hash = (context.hashCode() ^ 1000003) * 1000003;
        Provider<OptionalValue<HermeticFileOverrides>> overrides = this.hermeticFileOverrides;
        return hash ^ (overrides == null ? 0 : overrides.hashCode());
    }

    @Override
    public final String toString() {
        String contextString = String.valueOf(context);
        String overridesString = String.valueOf(hermeticFileOverrides);
        // The 46 is the length of the literal text: 21 for the prefix, 24 for the separator and 1
        // for the closing brace.
        StringBuilder sb =
                new StringBuilder(
                        contextString.length() + 46 + overridesString.length());
        text.StringBuilders.appendAll(sb, "FlagsContext{context=", contextString, ", hermeticFileOverrides=", overridesString);
        sb.append("}");
        return sb.toString();
    }
}
