package l8;

import com.google.firebase.ktx.Firebase;

/** Firebase (the ktx entry point) under the name the code uses. */
public final class a_2 {
    public static final Firebase a = Firebase.INSTANCE;

    private a_2() {
    }
}
