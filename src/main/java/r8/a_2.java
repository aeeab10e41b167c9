package r8;

import kotlin.ResultKt;

/** Shrunk top-level Kotlin functions merged under one name: here kotlin.ResultKt.throwOnFailure. */
public final class a_2 {
    private a_2() {
    }

    public static void r(Object result) {
        ResultKt.throwOnFailure(result);
    }
}
