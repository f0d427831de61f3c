/*
 * Receives one completion signal: a(Throwable) hands the error to the ErrorCallback and b() runs
 * the action. Anything either of them throws is passed to m4.b_2.K and
 * AppUtils.reportUndeliveredError instead of being rethrown. The object then stores
 * Q7.a_2.DISPOSED in its own reference, and d() tests for that marker.
 */
package S7;

import N7.b_2;
import app.callback.ErrorCallback;
import app.util2.AppUtils;

import java.util.concurrent.atomic.AtomicReference;

public final class a_2 extends AtomicReference implements M7.a_2, b_2 {
    public final ErrorCallback observer;
    public final P7.a_2 action;

    public a_2(ErrorCallback errorCallback, P7.a_2 action) {
        this.observer = errorCallback;
        this.action = action;
    }

    @Override
    public final void c(b_2 disposable) {
        Q7.a_2.c(this, disposable);
    }

    @Override
    public final void a(Throwable th) {
        try {
            this.observer.accept(th);
        } catch (Throwable th2) {
            m4.b_2.K(th2);
            AppUtils.reportUndeliveredError(th2);
        }
        // This runs after the catch, so the marker is stored even when the callback threw.
        lazySet(Q7.a_2.DISPOSED);
    }

    @Override
    public final void b() {
        try {
            this.action.run();
        } catch (Throwable th) {
            m4.b_2.K(th);
            AppUtils.reportUndeliveredError(th);
        }
        lazySet(Q7.a_2.DISPOSED);
    }

    @Override
    public final void dispose() {
        Q7.a_2.a(this);
    }

    public final boolean d() {
        return get() == Q7.a_2.DISPOSED;
    }
}
