/*
 * Saved state for a suspended Pipeline call, holding the request, step, handler and working values
 * between resumptions. invokeSuspend records the resumed value in result and sets the highest bit
 * of stateBits before re-entering the owning pipeline with this continuation. The final owner
 * fixes which pipeline is re-entered, while the mutable pipeline field is separate from it.
 */
package app.coroutine;

import kotlin.coroutines.Continuation;

import pipeline.PipelineStep;

import intrinsics.SuspendState;

import continuations.SuspendingContinuation;

public final class PipelineContinuation extends SuspendingContinuation {

    public Object result;
    public StateHolder request;
    public Object first;
    public SuspendFunction2 handler;
    public PipelineStep step;
    public int stateBits;
    public Pipeline pipeline;
    public final Pipeline owner;

    public PipelineContinuation(Pipeline pipeline, Continuation continuation) {
        super(continuation);
        this.owner = pipeline;
    }

    @Override
    public final Object invokeSuspend(Object object) {
        this.result = object;
        this.stateBits |= Integer.MIN_VALUE;
        // Whatever owner.invoke returns is passed back to the caller, including
        // COROUTINE_SUSPENDED when it suspends again.
        return this.owner.invoke(null, this);
    }
}
