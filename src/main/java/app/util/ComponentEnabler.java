/*
 * Turns one of this app's own components on or off through the package manager and logs the
 * outcome at verbose level.
 */
package app.util;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;

import app.state.DebugLogger;

/**
 * A class for enabling/disabling other components of this application.
 */
public abstract class ComponentEnabler {

    public static final String logTag = DebugLogger.tagFor("PackageManagerHelper");

    /**
     * Enable or disable a specific component.
     */
    public static void setComponentEnabled(Context context, Class componentClass, boolean enabled) {
        try {
            // The component is named from this context's package and the class's full name;
            // DONT_KILL_APP leaves the running process alive after the change.
            context.getPackageManager().setComponentEnabledSetting(
                    new ComponentName(context, componentClass.getName()),
                    (enabled ? PackageManager.COMPONENT_ENABLED_STATE_ENABLED : PackageManager.COMPONENT_ENABLED_STATE_DISABLED),
                    PackageManager.DONT_KILL_APP);
            DebugLogger.getInstance().verbose(logTag, componentClass.getName() + " " + (enabled ? "enabled" : "disabled"));
        } catch (Exception e) {
            // Any exception is caught and only logged, so the method returns normally whether or
            // not the change took effect.
            DebugLogger.getInstance().verbose(logTag,
                    componentClass.getName() + " could not be " + (enabled ? "enabled" : "disabled"), e);
        }
    }

}
