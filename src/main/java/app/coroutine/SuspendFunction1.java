/*
 * Callback taking a SuspendFunction2 and a continuation, returning an untyped result.
 */
package app.coroutine;

import kotlin.coroutines.Continuation;

public interface SuspendFunction1 {

    Object invoke(SuspendFunction2 suspendFunction2, Continuation continuation);

}
