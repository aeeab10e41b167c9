/*
 * Error texts kept as string constants, covering invalid or already-used logins and phones, a
 * wrong confirmation code and a network error.
 */
package company.trud.rabota.repository.network.response;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class ErrorMessages {

    public static final String LoginIsNotValid = "Login is not a valid phone number";
    public static final String OldLoginIsNotValid = "Old login is not valid phone";
    public static final String NewLoginIsNotValid = "New login is not valid phone";
    public static final String LoginIsUsed = "Login is already used";
    public static final String PhoneIsUsed = "Phone is already used";
    public static final String WrongConfirmCode = "Login and code not found";
    public static final String NetworkError = "Network error";

    public static final Companion Companion = new Companion(null);

    public static final class Companion {
        private Companion() {
        }

        /**
         * This constructor ignores its marker argument and delegates to the private one; the only
         * instance made here is the static Companion field.
         */
        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

}
