/*
 * Saved state for a suspended SuspendHelper.run call, keeping a job and a scope between steps;
 * resuming stores the value in result, sets the highest bit of stateBits and calls run(null, this)
 * again.
 */
package app.coroutine;

import channels.ItemListHolder;

import kotlin.coroutines.Continuation;

import collectors.ErrorCollector;

import continuations.SuspendingContinuation;

public final class ScopeContinuation extends SuspendingContinuation {

    public ItemListHolder job;
    public ErrorCollector scope;
    public Object result;
    public int stateBits;

    public ScopeContinuation(Continuation continuation) {
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object object) {
        this.result = object;
        this.stateBits |= Integer.MIN_VALUE;
        return SuspendHelper.run(null, this);
    }
}
