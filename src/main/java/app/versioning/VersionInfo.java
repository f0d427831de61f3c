/*
 * Formats library versions as space-separated name/version pairs. The constructor stores the
 * joined form of the given set, and describe appends the current contents of the holder's set when
 * that set is not empty. The holder's payload must be a HashSet of LibraryVersion, because
 * describe casts it to one.
 */
package app.versioning;

import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public final class VersionInfo {
    public final TaskHandler holder;
    public final String versionString;

    public VersionInfo(Set<LibraryVersion> set, TaskHandler taskHandler) {
        this.versionString = joinVersions(set);
        this.holder = taskHandler;
    }

    public static String joinVersions(Set<LibraryVersion> set) {
        StringBuilder sb = new StringBuilder();
        Iterator iterator = set.iterator();
        while (iterator.hasNext()) {
            LibraryVersion libraryVersion = (LibraryVersion) iterator.next();
            sb.append(libraryVersion.libraryName);
            sb.append('/');
            sb.append(libraryVersion.version);
            // Example: entries a/1 and b/2 yield "a/1 b/2" with no trailing space, and an empty
            // set yields an empty string. The order follows the set's iterator.
            if (iterator.hasNext()) {
                sb.append(' ');
            }
        }
        return sb.toString();
    }

    public final String describe() {
        TaskHandler taskHandler = this.holder;
        Set<LibraryVersion> immutableSet;
        synchronized ((HashSet) taskHandler.payload) {
            immutableSet = Collections.unmodifiableSet((HashSet) taskHandler.payload);
        }
        if (immutableSet.isEmpty()) {
            return this.versionString;
        }
        return this.versionString + " " + joinVersions(taskHandler.snapshot());
    }
}
