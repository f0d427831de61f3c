/*
 * Runs each SimpleObjectPool acquire and release while holding one lock object, so calls from
 * several threads go through one at a time.
 */
package app.concurrent;

public final class SynchronizedObjectPool extends SimpleObjectPool {
    /**
     * Created in the constructor and shared by both methods, so acquire and release never overlap.
     */
    public final Object lock;

    @Override // app.concurrent.SimpleObjectPool, app.concurrent.ObjectPool
    public final Object acquire() {
        Object obj;
        synchronized (this.lock) {
            obj = super.acquire();
        }
        return obj;
    }

    @Override // app.concurrent.SimpleObjectPool, app.concurrent.ObjectPool
    public final boolean release(Object obj) {
        boolean release;
        synchronized (this.lock) {
            release = super.release(obj);
        }
        return release;
    }

    public SynchronizedObjectPool(int i) {
        super(i);
        this.lock = new Object();
    }
}
