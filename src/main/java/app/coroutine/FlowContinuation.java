/*
 * Saved state for a suspended call made by a FlowOwner; on resume, invokeSuspend puts the incoming
 * value in secondValue, not firstValue, sets the highest bit of stateBits and re-enters
 * owner.invoke(null, this).
 */
package app.coroutine;

import kotlin.coroutines.Continuation;

import continuations.SuspendingContinuation;

public final class FlowContinuation extends SuspendingContinuation {

    public FlowOwner flow;
    public Object firstValue;
    public Object secondValue;
    public int stateBits;
    public final FlowOwner owner;

    public FlowContinuation(FlowOwner flowCollector, Continuation continuation) {
        super(continuation);
        this.owner = flowCollector;
    }

    @Override
    public final Object invokeSuspend(Object object) {
        this.secondValue = object;
        this.stateBits |= Integer.MIN_VALUE;
        return owner.invoke(null, this);
    }
}
