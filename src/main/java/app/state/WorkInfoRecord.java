/*
 * Plain mutable holder tying a work UUID to its state and its tags.
 */
package app.state;

import java.util.Set;
import java.util.UUID;

public final class WorkInfoRecord {
    public UUID uuid;
    public e1.i_2 state;
    public Set tags;
}
