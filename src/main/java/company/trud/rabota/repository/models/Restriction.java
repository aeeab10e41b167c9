/*
 * Enum of three worker access levels, each paired with its string form. Companion.parse maps a
 * string back to a constant, and the static parse only forwards to it.
 */
package company.trud.rabota.repository.models;

import kotlin.jvm.internal.DefaultConstructorMarker;

public enum Restriction {
    FULL("full_access"),
    UNVERIFIED("unverified"),
    UNKNOWN("unknown_worker");

    public static final Companion Companion = new Companion(null);

    /** Companion.parse, callable from Kotlin as Restriction.parse. */
    public static Restriction parse(String stringValue) {
        return Companion.parse(stringValue);
    }
    private final String stringValue;

    Restriction(String stringValue) {
        this.stringValue = stringValue;
    }

    public final String getStringValue() {
        return this.stringValue;
    }

    public static final class Companion {
        private Companion() {
        }

        public /* synthetic */ Companion(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * Null is allowed and yields null rather than an error.
         */
        public final Restriction parse(String stringValue) {
            if (stringValue != null) {
                int hashCode = stringValue.hashCode();
                // The hash narrows the choice and equals confirms it, because different strings
                // can share a hash; for example, "unknown_worker" gives UNKNOWN.
                if (hashCode != -1524276972) {
                    if (hashCode != -714466029) {
                        if (hashCode == -468155295 && stringValue.equals("unverified")) {
                            return Restriction.UNVERIFIED;
                        }
                    } else if (stringValue.equals("unknown_worker")) {
                        return Restriction.UNKNOWN;
                    }
                } else if (stringValue.equals("full_access")) {
                    return Restriction.FULL;
                }
                // Any non-null text that matched no constant ends here with
                // IllegalArgumentException, including "", "FULL_ACCESS" and "full".
                throw new IllegalArgumentException("Неизвестный тип уровня доступа");
            }
            return null;
        }
    }
}
