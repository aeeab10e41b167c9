package cb;

/** kotlin.jvm.internal.Lambda under the name the code uses. */
public abstract class j_2 extends kotlin.jvm.internal.Lambda {
    public j_2(int arity) {
        super(arity);
    }
}
