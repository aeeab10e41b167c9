package bb;

/** kotlin.jvm.functions.Function2 under the name the code uses. */
public interface p_2 extends kotlin.jvm.functions.Function2 {
}
