/*
 * Builds a set of values once from provider objects and then serves it read-only. get creates a
 * concurrent set on first use, fills it through collectProviders and returns an unmodifiable view
 * of it.
 */
package app.deferred;

import java.util.Collections;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import providers.RegistrationBuilder;

public final class LazySetProvider implements RegistrationBuilder {
    public volatile Set<Object> values;
    public volatile Set<RegistrationBuilder> providers;

    // Resolves every pending provider into the value set and drops the providers afterwards.
    public final synchronized void collectProviders() {
        for (RegistrationBuilder provider : this.providers) {
            this.values.add(provider.get());
        }
        this.providers = null;
    }

    @Override
    public final Object get() {
        // Once values exists and providers is null, later calls skip the lock entirely. A non-null
        // values is never rebuilt.
        if (this.values == null || this.providers != null) {
            synchronized (this) {
                if (this.values == null) {
                    this.values = Collections.newSetFromMap(new ConcurrentHashMap());
                    collectProviders();
                }
            }
        }
        return Collections.unmodifiableSet(this.values);
    }
}
