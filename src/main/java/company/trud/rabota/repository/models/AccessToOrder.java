/*
 * Enum of three access states, each paired with a lowercase string; getStringValue gives that
 * string, and Companion.parse turns a string back into a constant.
 */
package company.trud.rabota.repository.models;

import kotlin.jvm.internal.DefaultConstructorMarker;

public enum AccessToOrder {
    STOP("stop"),
    ACTIVE("active"),
    DISABLE("disable");

    public static final Companion Companion = new Companion(null);
    private final String stringValue;

    AccessToOrder(String stringValue) {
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
         * The method branches on the hash first and then confirms with equals, because unequal
         * strings can share a hash. Only the exact lowercase values match: "active" gives ACTIVE,
         * while "Active" or "" throws IllegalArgumentException. A null argument throws
         * NullPointerException from hashCode.
         */
        public final AccessToOrder parse(String stringValue) {
            int hashCode = stringValue.hashCode();
            if (hashCode != -1422950650) {
                if (hashCode != 3540994) {
                    if (hashCode != 1671308008 || !stringValue.equals("disable")) {
                        throw new IllegalArgumentException("Неизвестный тип уровня доступа");
                    }
                    return DISABLE;
                } else if (stringValue.equals("stop")) {
                    return STOP;
                } else {
                    throw new IllegalArgumentException("Неизвестный тип уровня доступа");
                }
            } else if (stringValue.equals("active")) {
                return ACTIVE;
            } else {
                throw new IllegalArgumentException("Неизвестный тип уровня доступа");
            }
        }
    }
}
