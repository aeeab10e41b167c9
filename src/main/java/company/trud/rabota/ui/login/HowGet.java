/*
 * Defines two singleton values, TEXT and VOICE, each holding a fixed string that toString returns,
 * so either can be passed where the plain string "text" or "voice" is expected.
 */
package company.trud.rabota.ui.login;

public abstract class HowGet {
    public final String value;

    public HowGet(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return value;
    }

    public static final class TEXT extends HowGet {

        public static final TEXT INSTANCE = new TEXT();

        public TEXT() {
            super("text");
        }
    }

    public static final class VOICE extends HowGet {

        public static final VOICE INSTANCE = new VOICE();

        public VOICE() {
            super("voice");
        }
    }
}
