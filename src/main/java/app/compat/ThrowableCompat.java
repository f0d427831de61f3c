/*
 * Finds Throwable's public addSuppressed method by reflection once, when the class loads, and
 * keeps it in a static field for later reflective calls.
 */
package app.compat;

import java.lang.reflect.Method;

import app.runtime.Checks;

public abstract class ThrowableCompat {

    // Throwable.addSuppressed(Throwable) looked up by reflection; null when not present.
    public static final Method addSuppressedMethod;

    static {
        Object obj;
        Method[] methods = Throwable.class.getMethods();
        Checks.checkNotNull(methods);
        int length = methods.length;
        int i = 0;
        Method method;
        // Scans the public methods in order. The first one named addSuppressed whose single
        // parameter type is exactly Throwable is kept. If the scan runs out first, method stays
        // null.
        while (true) {
            method = null;
            if (i < length) {
                Method method2 = methods[i];
                if (Checks.areEqual(method2.getName(), "addSuppressed")) {
                    Class<?>[] parameterTypes = method2.getParameterTypes();
                    Checks.checkNotNullExpressionValue(parameterTypes, "getParameterTypes(...)");
                    // A method with zero or several parameters gets obj set to null, which never
                    // equals Throwable.class, so it is skipped.
                    if (parameterTypes.length == 1) {
                        obj = parameterTypes[0];
                    } else {
                        obj = null;
                    }
                    if (Checks.areEqual(obj, Throwable.class)) {
                        method = method2;
                        break;
                    }
                }
                i++;
            } else {
                break;
            }
        }
        addSuppressedMethod = method;
        // Scans for getSuppressed; the result is not kept.
        int length2 = methods.length;
        for (int i2 = 0; i2 < length2; i2++) {
            Method method3 = methods[i2];
            if (Checks.areEqual(method3.getName(), "getSuppressed")) {
                break;
            }
        }
    }
}
