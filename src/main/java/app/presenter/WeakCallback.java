/*
 * Holds its target only through a weak reference; each event forwards to CallbackTarget.dispatch,
 * and nothing happens once the target is collected.
 */
package app.presenter;

import java.lang.ref.WeakReference;

public final class WeakCallback extends app.callback.Callback {
    public final WeakReference ref;

    public WeakCallback(CallbackTarget t) {
        this.ref = new WeakReference(t);
    }

    @Override
    public final void onEvent() {
        CallbackTarget t = (CallbackTarget) this.ref.get();
        if (t == null) {
            return;
        }
        CallbackTarget.dispatch(t);
    }
}
