/*
 * Shared marker constants for mutex state, built once when the class loads.
 */
package app.sync;

import kotlinx.coroutines.internal.Symbol;

public final class LockStates {

    public static final Symbol locked;

    public static final Empty lockedResult;

    public static final Symbol unlockFail;

    public static final Symbol unlocked;

    public static final Empty unlockedResult;

    static {
        unlockFail = new Symbol("UNLOCK_FAIL");
        locked = new Symbol("LOCKED");
        unlocked = new Symbol("UNLOCKED");
        // The symbols must be assigned before they are wrapped, or both Empty instances would hold
        // null.
        lockedResult = new Empty(locked);
        unlockedResult = new Empty(unlocked);
    }
}
