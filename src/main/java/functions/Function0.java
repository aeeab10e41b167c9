package functions;

/** kotlin.jvm.functions.Function0 under the name the code imports. */
public interface Function0<R> extends kotlin.jvm.functions.Function0<R> {
}
