/*
 * Shared static instances built with sizes 12, 13 and 3, plus two argument checks that throw at
 * once: a null object raises NullPointerException with the given message, and a value of zero or
 * below raises IllegalArgumentException.
 */
package app.util3;

import pooling.ObjectPool;

import builders.ArrayPool;
import builders.BillingBuilder;

import sheets.SheetListHolder;

public abstract class Preconditions {

    public static final SheetListHolder LEGACY_POOL_A = new SheetListHolder(12);
    public static final ObjectPool LEGACY_POOL_B = new ObjectPool(3);
    public static final ArrayPool POOL_C = new ArrayPool(12);
    public static final BillingBuilder LOCK_D = new BillingBuilder(12);
    public static final ArrayPool POOL_E = new ArrayPool(13);
    public static final BillingBuilder LOCK_F = new BillingBuilder(13);

    public static void checkNotNull(Object object, String message) {
        if (object == null) {
            throw new NullPointerException(message);
        }
    }

    public static void checkPositive(int value, String name) {
        if (value <= 0) {
            // A call with value 0 and name count fails with the message count > 0 required but it
            // was 0.
            throw new IllegalArgumentException(name + " > 0 required but it was " + value);
        }
    }
}
