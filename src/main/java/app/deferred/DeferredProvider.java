/*
 * Hands a provider to handlers either at once or later. whenAvailable passes the current delegate
 * straight to a handler once it is no longer the UNSET sentinel, and otherwise chains the handler
 * onto pendingListeners under the object's lock. get only forwards to the delegate. The volatile
 * delegate field is the shared state read by both the unlocked first check and the locked second
 * check.
 */
package app.deferred;

import components.ListenerList;
import app.listeners.MultiplexHandler;
import markers.Sentinel;
import providers.ComponentRegistrar2;
import providers.RegistrationBuilder;

public final class DeferredProvider implements RegistrationBuilder {
    public static final MultiplexHandler factory = new MultiplexHandler(13);
    public static final Sentinel UNSET = new Sentinel(2);
    public volatile RegistrationBuilder delegate;
    public ComponentRegistrar2 pendingListeners;

    public DeferredProvider(MultiplexHandler multiplexHandler, RegistrationBuilder registrationBuilder) {
        this.pendingListeners = multiplexHandler;
        this.delegate = registrationBuilder;
    }

    public final void whenAvailable(ComponentRegistrar2 componentRegistrar2) {
        RegistrationBuilder registrationBuilder2 = this.delegate;
        Sentinel sentinel = UNSET;
        if (registrationBuilder2 != sentinel) {
            componentRegistrar2.handle(registrationBuilder2);
            return;
        }
        RegistrationBuilder registrationBuilder3;
        RegistrationBuilder registrationBuilder;
        // The delegate is read again under the lock, so a delegate set after the first read is
        // handed to the handler instead of the handler being queued.
        synchronized (this) {
            registrationBuilder3 = this.delegate;
            if (registrationBuilder3 != sentinel) {
                registrationBuilder = registrationBuilder3;
            } else {
                // No provider yet: queue the handler until one is set.
                this.pendingListeners = new ListenerList(this.pendingListeners, componentRegistrar2, 16);
                registrationBuilder = null;
            }
        }
        // The handler runs after the lock is released, so its work never holds up other callers of
        // this object.
        if (registrationBuilder != null) {
            componentRegistrar2.handle(registrationBuilder3);
        }
    }

    @Override
    public final Object get() {
        return this.delegate.get();
    }
}
