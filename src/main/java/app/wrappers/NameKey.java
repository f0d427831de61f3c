/*
 * Wraps a string so it can act as a map key that is compared and hashed by its name and prints as
 * the bare name.
 */
package app.wrappers;

import app.runtime.Checks;

public final class NameKey {
    public final String name;

    public NameKey(String str) {
        this.name = str;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj instanceof NameKey) {
            return Checks.areEqual(this.name, ((NameKey) obj).name);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // A null name makes this throw NullPointerException.
        return this.name.hashCode();
    }

    @Override
    public final String toString() {
        return this.name;
    }
}
