/*
 * Suspending lock keyed by an owner object, released by unlock with that owner.
 */
package app.sync;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public interface Mutex {
    Object lock(Object owner, Continuation<? super Unit> continuation);

    void unlock(Object owner);
}
