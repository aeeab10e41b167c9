/*
 * Wraps a single String token with value equality. The static _impl methods work on the bare
 * String, so a caller can keep the raw value and wrap it only when needed. box_impl wraps,
 * unbox_impl and getValue unwrap, and constructor_impl returns its input unchanged.
 */
package company.trud.rabota.repository.models;

import java.util.Objects;

public final class UserToken {
    private final String value;

    private UserToken(String value) {
        this.value = value;
    }

    public static final UserToken box_impl(String value) {
        return new UserToken(value);
    }

    public static String constructor_impl(String value) {
        return value;
    }

    /**
     * Only another UserToken can be equal, so a plain String with the same text gives false; two
     * null values count as equal through Objects.equals.
     */
    public static boolean equals_impl(String value, Object other) {
        if (!(other instanceof UserToken)) {
            return false;
        }
        return Objects.equals(value, ((UserToken) other).unbox_impl());
    }

    public static final boolean equals_impl0(String first, String second) {
        return Objects.equals(first, second);
    }

    /**
     * The value must be non-null, since hashCode is called on it directly.
     */
    public static int hashCode_impl(String value) {
        return value.hashCode();
    }

    /**
     * For example, "abc" gives UserToken(value=abc).
     */
    public static String toString_impl(String value) {
        return "UserToken(value=" + value + ")";
    }

    @Override
    public boolean equals(Object other) {
        return equals_impl(this.value, other);
    }

    public final String getValue() {
        return this.value;
    }

    @Override
    public int hashCode() {
        return hashCode_impl(this.value);
    }

    @Override
    public String toString() {
        return toString_impl(this.value);
    }

    public final String unbox_impl() {
        return this.value;
    }
}
