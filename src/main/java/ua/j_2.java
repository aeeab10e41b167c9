package ua;

import java.util.List;
import kotlin.collections.CollectionsKt;

/** kotlin.collections.CollectionsKt under the member name the code calls. */
public final class j_2 {
    private j_2() {
    }

    public static <T> List<T> Q(Iterable<? extends T> iterable) {
        return CollectionsKt.toList(iterable);
    }
}
