/*
 * Builds ActivityMapBinding instances: create wraps a new SynchronizedObjectPool of the given size
 * together with the caller's factory and one shared spec.
 */
package app.cache.factory;

import app.spec.CacheSpec;

import app.concurrent.SynchronizedObjectPool;

import app.binding.ActivityMapBinding;

public abstract class CacheFactory {

    /**
     * Built once, so every binding that create returns shares this same spec.
     */
    public static final CacheSpec DEFAULT_EXECUTOR = new CacheSpec(13);

    public static ActivityMapBinding create(int size, Factory factory) {
        SynchronizedObjectPool createQueue = new SynchronizedObjectPool(size);
        CacheSpec executor = DEFAULT_EXECUTOR;
        return new ActivityMapBinding(createQueue, factory, executor, 10, false);
    }

}
