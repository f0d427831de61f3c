/*
 * Callback taking any value and a continuation, returning an untyped result.
 */
package app.coroutine;

import kotlin.coroutines.Continuation;

public interface SuspendFunction2 {
    Object invoke(Object value, Continuation continuation);
}
