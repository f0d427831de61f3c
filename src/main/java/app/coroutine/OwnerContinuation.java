/*
 * Saved state for a suspended call through zOwner; resuming stores the value in result, sets the
 * highest bit of stateBits and returns whatever zOwner.g(null, this) returns. The mutable owner
 * and handler fields are separate from the final zOwner.
 */
package app.coroutine;

import com.google.android.gms.common.internal.z_2;

import kotlin.coroutines.Continuation;

import continuations.SuspendingContinuation;

public final class OwnerContinuation extends SuspendingContinuation {

    public Object result;
    public int stateBits;
    public final z_2 zOwner;

    public z_2 owner;
    public SuspendFunction2 handler;

    public OwnerContinuation(z_2 ownerHolder, Continuation continuation) {
        super(continuation);
        this.zOwner = ownerHolder;
    }

    @Override
    public final Object invokeSuspend(Object object) {
        this.result = object;
        this.stateBits |= Integer.MIN_VALUE;
        return zOwner.g(null, this);
    }
}
