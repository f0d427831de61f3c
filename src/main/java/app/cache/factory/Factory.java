/*
 * Supplies objects on demand; CacheFactory.create hands one to each binding.
 */
package app.cache.factory;

public interface Factory {
    Object create();
}
