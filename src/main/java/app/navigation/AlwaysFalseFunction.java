package app.navigation;

import collections.j_2;

/**
 * Shared stateless function whose invoke() always returns Boolean false.
 */
public final class AlwaysFalseFunction extends j_2 implements bb.a_2 {

    public static final AlwaysFalseFunction INSTANCE = new AlwaysFalseFunction();

    public AlwaysFalseFunction() { super(0); }

    @Override
    public Object invoke() { return false; }
}
