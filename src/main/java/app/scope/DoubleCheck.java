/*
 * Lazily computes one value from a delegate provider and caches it, using a volatile double check
 * so that later calls to get skip the lock.
 */
package app.scope;

import app.inject.Provider;

public final class DoubleCheck implements Provider {
    public static final Object UNINITIALIZED = new Object();
    public volatile Provider delegate;
    public volatile Object instance;

    public static Provider of(Provider delegate) {
        // A provider that is already wrapped is returned as it is, which avoids a second caching
        // layer.
        if (delegate instanceof DoubleCheck) {
            return delegate;
        } else {
            DoubleCheck doubleCheck = new DoubleCheck();
            doubleCheck.instance = UNINITIALIZED;
            doubleCheck.delegate = delegate;
            return doubleCheck;
        }
    }

    @Override
    public final Object get() {
        Object result = instance;
        if (result == UNINITIALIZED) {
            synchronized (this) {
                result = instance;
                if (result == UNINITIALIZED) {
                    // The delegate may call get again on the same thread because the lock is
                    // reentrant; the inner call then stores its own value first.
                    result = delegate.get();

                    Object currentInstance = instance;

                    // A re-entrant call may already have stored a value; it must agree with ours.
                    if (currentInstance != UNINITIALIZED && currentInstance != result) {
                        throw new IllegalStateException("Scoped provider was invoked recursively returning different results: " + currentInstance + " & " + result + ". This is likely due to a circular dependency.");
                    }

                    instance = result;

                    // Dropping the delegate after caching frees it, and no later call reaches it
                    // because instance is no longer UNINITIALIZED.
                    delegate = null;
                }
            }
        }
        return result;
    }
}
