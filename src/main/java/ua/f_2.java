package ua;

import kotlin.collections.CollectionsKt;

/** kotlin.collections.CollectionsKt under its shrunk member name. */
public final class f_2 {
    private f_2() {
    }

    public static int A(Iterable<?> iterable, int defaultSize) {
        return CollectionsKt.collectionSizeOrDefault(iterable, defaultSize);
    }
}
