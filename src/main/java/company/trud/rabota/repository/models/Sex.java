/*
 * Enum of two sexes with their string forms. Gson maps JSON "male" and "female" through the
 * annotations, and parse does the same for plain strings.
 */
package company.trud.rabota.repository.models;

import kotlin.jvm.internal.DefaultConstructorMarker;

import com.google.gson.annotations.SerializedName;

public enum Sex {
    @SerializedName("male")
    MALE("male"),
    @SerializedName("female")
    FEMALE("female");

    public static final Companion Companion = new Companion(null);

    /** Companion.parse, callable from Kotlin as Sex.parse. */
    public static Sex parse(String stringValue) {
        return Companion.parse(stringValue);
    }
    private final String stringValue;

    Sex(String stringValue) {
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
         * equals is called on the literals, so a null argument reaches the null check and returns
         * null instead of throwing. Any other non-null text, such as "Male", throws
         * IllegalArgumentException.
         */
        public final Sex parse(String stringValue) {
            if ("male".equals(stringValue)) {
                return Sex.MALE;
            }
            if ("female".equals(stringValue)) {
                return Sex.FEMALE;
            }
            if (stringValue != null) {
                throw new IllegalArgumentException("Неизвестный пол");
            }
            return null;
        }
    }
}
