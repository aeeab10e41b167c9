/*
 * Enum of two record actions whose toString picks the lowercase text, sign_up or refused, by
 * ordinal.
 */
package company.trud.rabota.repository.models;

import kotlin.NoWhenBranchMatchedException;

public enum OrderRecordStatus {
    SIGNUP,
    REFUSED;

    @Override
    public String toString() {
        int ordinal = ordinal();
        if (ordinal == 0) {
            return "sign_up";
        }
        if (ordinal == 1) {
            return "refused";
        }
        // This is reached only if a constant is added without its own branch above.
        throw new NoWhenBranchMatchedException();
    }
}
