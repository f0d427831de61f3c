/*
 * Holds one volatile _state reference that STATE_UPDATER lets callers read, set or
 * compare-and-swap atomically without locking.
 */
package app.coroutine;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

import flowstate.StateBase;

public final class StateHolder extends StateBase {

    public static final AtomicReferenceFieldUpdater STATE_UPDATER = AtomicReferenceFieldUpdater.newUpdater(StateHolder.class, Object.class, "_state");

    private volatile Object _state;

}
