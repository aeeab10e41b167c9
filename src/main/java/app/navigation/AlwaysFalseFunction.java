/*
 * A zero-argument Kotlin function whose invoke always returns Boolean false; INSTANCE is one
 * shared instance that callers can reuse.
 */
package app.navigation;

import kotlin.jvm.internal.Lambda;

public final class AlwaysFalseFunction extends Lambda implements kotlin.jvm.functions.Function0 {

    public static final AlwaysFalseFunction INSTANCE = new AlwaysFalseFunction();

    public AlwaysFalseFunction() { super(0); }

    @Override
    public Object invoke() { return false; }
}
