package bb;

import kotlin.jvm.functions.Function3;

/** kotlin.jvm.functions.Function3 whose implementors name invoke {@code a}. */
public interface q_2 extends Function3<Object, Object, Object, Object> {
    Object a(Object p1, Object p2, Object p3);

    @Override
    default Object invoke(Object p1, Object p2, Object p3) {
        return a(p1, p2, p3);
    }
}
