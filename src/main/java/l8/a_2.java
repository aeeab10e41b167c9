package l8;

/** The Firebase entry point (com.google.firebase.ktx.Firebase) under the shrunk name the code reads. */
public final class a_2 {
    public static final a_2 a = new a_2();

    private a_2() {
    }
}
