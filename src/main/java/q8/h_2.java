package q8;

import java.util.List;
import kotlin.collections.CollectionsKt;

/** Shrunk top-level Kotlin functions merged under one name: here kotlin.collections.CollectionsKt.listOf. */
public final class h_2 {
    private h_2() {
    }

    public static <T> List<T> b(T[] elements) {
        return CollectionsKt.listOf(elements);
    }

    public static <T> List<T> m(T element) {
        return CollectionsKt.listOf(element);
    }
}
