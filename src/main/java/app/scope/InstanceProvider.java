/*
 * Provider that returns the value it was constructed with.
 */
package app.scope;

import app.inject.Provider;

public final class InstanceProvider implements Provider {
    public final Object value;
    public final int id;

    public InstanceProvider(Object value, int id) {
        this.id = id;
        this.value = value;
    }

    @Override
    public final Object get() {
        // Both branches return the stored value, so id never changes the result.
        switch (id) {
            case 0:
                return value;
            default:
                return value;
        }
    }
}
