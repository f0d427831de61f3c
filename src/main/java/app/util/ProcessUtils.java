package app.util;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import app.state.DebugLogger;
import workcore.ProcessChecker;

import java.lang.reflect.Method;
import java.util.List;

/**
 * Checks whether the app runs in its main process.
 */
public abstract class ProcessUtils {

    public static final String logTag = DebugLogger.tagFor("ProcessUtils");

    /**
     * Gets the name of the application's process.
     * @return process name, or {@code null} if it could not be found.
     */
    private static String getProcessName(Context context) {
        String processName = null;
        // From API 28 the public Application.getProcessName is used, and older releases fall back
        // to reflection on ActivityThread.
        if (Build.VERSION.SDK_INT >= 28) {
            processName = Application.getProcessName();
        } else {
            try {
                Class activityThreadClazz = Class.forName("android.app.ActivityThread", false, ProcessUtils.class.getClassLoader());
                Method currentProcessNameMethod = activityThreadClazz.getDeclaredMethod("currentProcessName", (Class<?>[]) null);
                currentProcessNameMethod.setAccessible(true);
                Object result = currentProcessNameMethod.invoke(null, (Object[]) null);
                if (result instanceof String) {
                    processName = (String) result;
                }
            } catch (Throwable e) {
                // Throwable is caught so that any reflection failure, including a missing class or
                // method, falls through to the next lookup.
                DebugLogger.getInstance().verbose(logTag, "Unable to check ActivityThread for processName", e);
            }
            if (processName == null) {
                // As a last resort, running processes are scanned for this pid. processName stays
                // null if the manager or list is missing or no entry matches.
                int pid = android.os.Process.myPid();
                ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
                if (manager != null) {
                    List<ActivityManager.RunningAppProcessInfo> processes = manager.getRunningAppProcesses();
                    if (null != processes && !processes.isEmpty()) {
                        for (ActivityManager.RunningAppProcessInfo process : processes) {
                            if (process.pid == pid) {
                                processName = process.processName;
                                break;
                            }
                        }
                    }
                }
            }
        }
        return processName;
    }

    /**
     * Check if we are running in the main process.
     * @return {@code true} if this is the main application process
     */
    public static boolean isMainProcess(final Context context, final ProcessChecker processChecker) {
        final String name = getProcessName(context);
        // No default process name is set, so the application's own process name is used.
        if (!TextUtils.isEmpty(null)) {
            return TextUtils.equals(name, null);
        }
        // A process name that could not be found compares unequal to a non-null application
        // process name, so it counts as not main.
        return TextUtils.equals(name, context.getApplicationInfo().processName);
    }

}
