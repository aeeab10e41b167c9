package q8;

import java.util.List;

import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Job;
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

    /** kotlinx.coroutines launch with its defaults (launch$default): the caller's context or none, DEFAULT start. */
    @SuppressWarnings("unchecked")
    public static Job l(CoroutineScope scope, CoroutineContext context, int start, Function2 block, int mask, Object marker) {
        return BuildersKt.launch(scope, context != null ? context : EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, block);
    }
}
