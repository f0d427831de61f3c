/*
 * Returns a Collection's size, or 10 for any other Iterable, as a size estimate.
 */
package c8;

import java.util.Collection;

public abstract class f_2 extends e_2 {
    public static int E(Iterable<?> iterable) {
        return iterable instanceof Collection ? ((Collection) iterable).size() : 10;
    }
}
