package bb;

/** kotlin.jvm.functions.Function2 under its shrunk name. */
public interface p_2 extends kotlin.jvm.functions.Function2 {
}
