package q8;

import android.content.Context;
import java.util.List;
import kotlin.collections.CollectionsKt;
import org.koin.android.ext.koin.ModuleExtKt;
import org.koin.core.scope.Scope;

/**
 * Shrunk top-level Kotlin functions merged under one name: here kotlin.collections.CollectionsKt.listOf
 * and Koin's androidContext() of a definition's scope.
 */
public final class h_2 {
    private h_2() {
    }

    public static <T> List<T> b(T[] elements) {
        return CollectionsKt.listOf(elements);
    }

    public static <T> List<T> m(T element) {
        return CollectionsKt.listOf(element);
    }

    public static Context a(Scope scope) {
        return ModuleExtKt.androidContext(scope);
    }
}
