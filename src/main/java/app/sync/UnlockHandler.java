/*
 * One-argument function that ignores its argument, releases the stored MutexImpl for the stored
 * owner and returns Unit.
 */
package app.sync;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class UnlockHandler extends Lambda implements Function1 {
    public final MutexImpl mutex;
    public final Object owner;

    @Override
    public Object invoke(Object obj) {
        this.mutex.unlock(this.owner);
        return Unit.INSTANCE;
    }

    public UnlockHandler(MutexImpl mutex, Object owner) {
        // Declares the lambda's arity as one parameter.
        super(1);
        this.mutex = mutex;
        this.owner = owner;
    }
}
