/*
 * Filters Android log calls by a minimum priority held in level, and also cuts long stack traces
 * down to level frames. getInstance lazily builds one shared instance at level 3, and at that
 * level all four log methods write. Each log method forwards only the first Throwable it is given
 * and ignores the rest.
 */
package app.state;

import android.content.Context;
import android.util.Log;

public final class DebugLogger implements e3.b_2, f5.a_2 {
    public static DebugLogger instance = null;
    /**
     * Minimum priority. verbose writes at 3 or less, info at 4 or less, warn at 5 or less and
     * error at 6 or less, matching Log.DEBUG through Log.ERROR. The no-arg constructor leaves it
     * at 0.
     */
    public int level;

    public DebugLogger(int i) {
        this.level = i;
    }

    public static synchronized DebugLogger getInstance() {
        if (instance == null) instance = new DebugLogger(3);
        return instance;
    }

    public static String tagFor(String str) {
        int length = str.length();
        if (length >= 20) {
            str = str.substring(0, 20);
        }
        // A 25-character name keeps only its first 20 characters, so a tag is at most 23
        // characters long, which is the builder's capacity.
        return new StringBuilder(23).append("WM-").append(str).toString();
    }

    public final void verbose(String str, String str2, Throwable... thArr) {
        if (this.level <= 3) {
            if (thArr.length >= 1) {
                Log.d(str, str2, thArr[0]);
            } else {
                Log.d(str, str2);
            }
        }
    }

    @Override
    public final int b(Context p0, String p1, boolean p2) {
        // Always 0, whatever the arguments, while c reports the current level.
        return 0;
    }

    @Override
    public final int c(Context p0, String p1) {
        return this.level;
    }

    public final void error(String str, String str2, Throwable... thArr) {
        if (this.level <= 6) {
            if (thArr.length >= 1) {
                Log.e(str, str2, thArr[0]);
            } else {
                Log.e(str, str2);
            }
        }
    }

    public final void info(String str, String str2, Throwable... thArr) {
        if (this.level <= 4) {
            if (thArr.length >= 1) {
                Log.i(str, str2, thArr[0]);
            } else {
                Log.i(str, str2);
            }
        }
    }

    public final void warn(String str, String str2, Throwable... thArr) {
        if (this.level <= 5) {
            if (thArr.length >= 1) {
                Log.w(str, str2, thArr[0]);
            } else {
                Log.w(str, str2);
            }
        }
    }

    // Keeps the first and last frames when the trace is longer than the limit.
    @Override
    public final StackTraceElement[] k(StackTraceElement[] stackTraceElementArr) {
        if (stackTraceElementArr.length <= this.level) return stackTraceElementArr;
        // With level 3 and a 10-frame trace, i is 1 and i2 is 2, so the result holds frames 0, 1
        // and 9. At level 0, any non-empty trace becomes an empty array.
        int i = this.level / 2;
        int i2 = this.level - i;
        StackTraceElement[] stackTraceElementArr2 = new StackTraceElement[this.level];
        System.arraycopy(stackTraceElementArr, 0, stackTraceElementArr2, 0, i2);
        System.arraycopy(stackTraceElementArr, stackTraceElementArr.length - i, stackTraceElementArr2, i2, i);
        return stackTraceElementArr2;
    }

    public DebugLogger() {
    }
}
