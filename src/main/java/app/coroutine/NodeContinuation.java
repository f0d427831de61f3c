/*
 * Saved state for a suspended SuspendHelper.runWith call; on resume the value goes into result,
 * the highest bit of stateBits is set, and runWith is re-entered with this continuation and two
 * null arguments.
 */
package app.coroutine;

import kotlin.coroutines.Continuation;

import collectors.ErrorCollector;

import continuations.SuspendingContinuation;

public final class NodeContinuation extends SuspendingContinuation {

    public Object result;
    public ErrorCollector node;
    public int stateBits;

    public NodeContinuation(Continuation continuation) {
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object object) {
        this.result = object;
        this.stateBits |= Integer.MIN_VALUE;
        return SuspendHelper.runWith(null, null, this);
    }
}
