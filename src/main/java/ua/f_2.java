package ua;

import kotlin.collections.CollectionsKt;

/** kotlin.collections.CollectionsKt under the member name the code calls. */
public final class f_2 {
    private f_2() {
    }

    public static int A(Iterable<?> iterable, int defaultSize) {
        return CollectionsKt.collectionSizeOrDefault(iterable, defaultSize);
    }
}
