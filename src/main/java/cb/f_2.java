package cb;

/** kotlin.jvm.internal.DefaultConstructorMarker under the name the code declares (always null). */
public final class f_2 {
    private f_2() {
    }
}
