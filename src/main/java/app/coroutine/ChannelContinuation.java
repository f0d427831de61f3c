/*
 * Carries the saved state of a suspended call on a ChannelEndpoint: the channel and stateBits
 * fields, plus result, which invokeSuspend fills on resume before setting the highest bit of
 * stateBits and calling owner.invoke(null, this) again.
 */
package app.coroutine;

import channels.ChannelEndpoint;

import kotlin.coroutines.Continuation;

import continuations.SuspendingContinuation;

public final class ChannelContinuation extends SuspendingContinuation {

    public ChannelEndpoint channel;
    public Object result;
    public int stateBits;
    public final ChannelEndpoint owner;

    public ChannelContinuation(ChannelEndpoint channelEndpoint, Continuation continuation) {
        super(continuation);
        this.owner = channelEndpoint;
    }

    @Override
    public final Object invokeSuspend(Object value) {
        this.result = value;
        this.stateBits |= Integer.MIN_VALUE;
        return owner.invoke(null, this);
    }
}
