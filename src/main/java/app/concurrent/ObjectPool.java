/*
 * Contract for a pool that hands out objects and takes them back.
 */
package app.concurrent;

public interface ObjectPool {
    Object acquire();

    boolean release(Object obj);
}
