package cb;

/** kotlin.jvm.internal.Lambda under its shrunk name. */
public abstract class j_2 extends kotlin.jvm.internal.Lambda {
    public j_2(int arity) {
        super(arity);
    }
}
