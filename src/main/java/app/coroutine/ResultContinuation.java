/*
 * Saved state for a suspended SheetsLoader call; on resume it keeps the value in result, sets the
 * highest bit of stateBits and re-enters source.invoke(null, this), returning its result
 * unchanged.
 */
package app.coroutine;

import kotlin.coroutines.Continuation;

import loaders.SheetsLoader;

import flowstate.Sender;

import continuations.SuspendingContinuation;

public final class ResultContinuation extends SuspendingContinuation {

    public Sender sender;
    public Object result;
    public int stateBits;
    public final SheetsLoader source;

    public ResultContinuation(SheetsLoader annotationDriver, Continuation continuation) {
        super(continuation);
        this.source = annotationDriver;
    }

    @Override
    public final Object invokeSuspend(Object object) {
        this.result = object;
        this.stateBits |= Integer.MIN_VALUE;
        return source.invoke(null, this);
    }
}
