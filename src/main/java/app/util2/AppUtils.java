package app.util2;

/* Left out: library code, see README (imports of library internals)
import blocks.SuspendBlock;

import wrappers.WrappedError;

import args.CreateArgs;

import theme.ThemeAttrs;

import errors.ExceptionHelper;

import signals.CancelledSignal;
import signals.DisposedSignal;

import timeout.WaitNode;

import backup.ExcelBackupReader;

import plugins.Build;
*/

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.RemoteException;
import android.os.StrictMode;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

/* Left out: library code, see README (imports of library internals)
import com.google.android.gms.internal.ads.zzbus;
import com.google.android.gms.internal.ads.zzcbn;

import camera.CameraUpdateFactory;

import shape.CurrencyViewHolder;
import shape.DefaultCallback;
import shape.ShadowDrawable;

import attrs.TypedAttributes;
*/

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;
import java.util.logging.Logger;

/* Left out: library code, see README (imports of library internals)
import kotlin.coroutines.Continuation;

import parcel.BitmapDescriptorFactoryBase;

import checks.Checks;

import callbacks.Callback;
*/



import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/* Left out: library code, see README (imports of library internals)
import text.StringUtils;

import rx.SheetDatabase;
import rx.Source;

import maps.CameraUpdateDelegate;
import maps.MapsProvider;
import maps.SafeParcelReader;

import exceptions.CancelledError;
import exceptions.DisposedError;
import exceptions.UnhandledError;
*/

import androidx.collection.ArrayMap;

/* Left out: library code, see README (imports of library internals)
import functions.Preconditions;
*/

import androidx.core.content.ContextCompat;

/**
 * Static helpers, plus abstract reflection and coroutine hooks that subclasses supply.
 */
public abstract class AppUtils {
    /**
     * Set only inside the synchronized initializeServices, after both map delegates are installed;
     * a failed attempt leaves it false so the next call retries.
     */
    public static boolean servicesInitialized;

    /**
     * Returns a {@link CreateArgs} built from the simple class name of the
     * object passed as an argument
     *
     * @param obj Object whose class name is used
     * @return {@link CreateArgs} object created from the simple class name
     */
    /* Left out: library code, see README
    public static CreateArgs getSimpleClassName(Object obj) {
        // A null obj throws NullPointerException at getClass().
        return new CreateArgs(obj
                .getClass()
                .getSimpleName());
    }
    */

    /**
     * Reads points as x,y pairs, and a trailing odd value is ignored. Each coordinate is first
     * rounded to one decimal, e.g. 12.34 becomes 123.4, rounds to 123, then 12.3.
     */
    public static RectF rectFromPoints(float[] points) {
        // Starts inverted so the first point sets every edge.
        RectF rect = new RectF(Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY, Float.NEGATIVE_INFINITY, Float.NEGATIVE_INFINITY);

        for (int i = 1; i < points.length; i += 2) {
            float x = (float) Math.round(points[i - 1] * 10) / 10;
            float y = (float) Math.round(points[i] * 10) / 10;
            rect.left = x < rect.left ? x : rect.left;
            rect.top = y < rect.top ? y : rect.top;
            rect.right = x > rect.right ? x : rect.right;
            rect.bottom = y > rect.bottom ? y : rect.bottom;
        }
        // Once any point is seen the edges are already ordered. With fewer than two values the
        // infinities remain and sort swaps them, giving an unbounded rect from -inf to +inf.
        rect.sort();
        return rect;
    }

    /**
     * Tri-state encoding: null is -1, false is 0 and true is 1. byteToBoolean reverses it.
     */
    public static byte booleanToByteState(Boolean value) {
        byte v = (byte) -1;
        if (value != null) {
            v = (byte) (value ? 1 : 0);
        }

        return v;
    }

    /**
     * Maps a zero-based index 0..5 to 1..6. Any other index, negative or above 5, also yields 1,
     * the same as index 0.
     */
    public static int indexToValue(int page) {
        int[] values = {1, 2, 3, 4, 5, 6};
        for (int p : values) {
            if (p - 1 == page) {
                return p;
            }
        }
        return 1;
    }

    /**
     * Every byte other than 0 and 1 maps to null, not only -1.
     */
    public static Boolean byteToBoolean(byte state) {
        Boolean value = null;
        switch (state) {
            case 0:
                value = false;
                break;
            case 1:
                value = true;
                break;
            case (byte) -1:
            default:
                break;
        }

        return value;
    }

    /**
     * Runs callable with disk reads and writes allowed in this thread's StrictMode policy. The
     * builder starts from the original policy, so its other rules stay in force.
     */
    /* Left out: library code, see README
    public static Object runWithLaxStrictMode(Context context, Callable callable) {
        Object result = null;
        try {
            StrictMode.ThreadPolicy originalPolicy = StrictMode.getThreadPolicy();
            try {
                StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder(originalPolicy)
                        .permitDiskReads()
                        .permitDiskWrites()
                        .build());
                return callable.call();
            } finally {
                // Restored in finally so the relaxed policy never outlives the call, even when
                // callable throws.
                StrictMode.setThreadPolicy(originalPolicy);
            }
        } catch (Throwable th) {
            // Any failure, Errors included, is logged and reported, and null is returned, so a
            // callable that returns null looks the same as one that failed.
            zzcbn.zzh("Unexpected exception.", th);
            zzbus.zza(context)
                    .zzf(th, "StrictModeUtil.runWithLaxStrictMode");
            return result;
        }
    }
    */

    public abstract Method resolveMethod(Class cls, Field field);

    public abstract String[] getFieldNames(Class cls);

    /* Left out: library code, see README
    public abstract Object runSuspending(SuspendBlock suspendBlock, Continuation continuation);
    */

    public abstract boolean isTypeSupported(Class cls);

    public abstract Constructor resolveConstructor(Class cls);

    /**
     * Replaces only "%s"; other specifiers stay literal. Arguments are stringified first and
     * written back into objArr, so the caller's array ends up holding Strings. Surplus
     * placeholders stay as "%s": ("a %s b %s", 1) gives "a 1 b %s". Surplus arguments go in
     * brackets: ("x=%s", 1, 2) gives "x=1 [2]".
     */
    /* Left out: library code, see README
    public static String formatLenient(String str, Object... objArr) {
        for (int i = 0; i < objArr.length; i++) {
            Object obj = objArr[i];
            if (obj == null) {
                obj = "null";
            } else {
                try {
                    obj = obj.toString();
                } catch (Exception e) {
                    String objectName = obj.getClass().getName() + "@"
                            + Integer.toHexString(System.identityHashCode(obj));
                    Logger.getLogger("com.google.common.base.Strings")
                            .logp(Level.WARNING, "com.google.common.base.Strings", "lenientToString",
                                    "Exception during lenientFormat for ".concat(objectName), e);
                    obj = StringUtils.concat("<", objectName, " threw ", e.getClass().getName(), ">");
                }
            }
            objArr[i] = obj;
        }
        // Assumes about 16 chars per argument. This only sets the starting capacity, and the
        // builder grows as needed.
        StringBuilder sb = new StringBuilder(str.length() + (objArr.length * 16));
        int i2 = 0;
        int i3 = 0;
        while (i2 < objArr.length) {
            int placeholder = str.indexOf("%s", i3);
            if (placeholder == -1) {
                break;
            }
            sb.append(str, i3, placeholder);
            sb.append(objArr[i2]);
            i3 = placeholder + 2;
            i2++;
        }
        sb.append(str, i3, str.length());
        if (i2 < objArr.length) {
            sb.append(" [");
            sb.append(objArr[i2]);
            for (int i4 = i2 + 1; i4 < objArr.length; i4++) {
                sb.append(", ");
                sb.append(objArr[i4]);
            }
            sb.append(']');
        }
        return sb.toString();
    }
    */

    /**
     * Requires 0 <= i < i2 (index, size). A negative index is reported before size is looked at. A
     * negative size with a non-negative index throws IllegalArgumentException instead of
     * IndexOutOfBoundsException.
     */
    /* Left out: library code, see README
    public static void checkIndex(int i, int i2) {
        String str;
        if (i < 0 || i >= i2) {
            if (i < 0) {
                str = SafeParcelReader.formatMessage("%s (%s) must not be negative", "index", Integer.valueOf(i));
            } else if (i2 >= 0) {
                str = SafeParcelReader.formatMessage("%s (%s) must be less than size (%s)", "index", Integer.valueOf(i), Integer.valueOf(i2));
            } else {
                throw new IllegalArgumentException("negative size: " + i2);
            }
            throw new IndexOutOfBoundsException(str);
        }
    }
    */

    /**
     * Requires 0 <= start i <= end i2 <= size i3, and start == end, an empty range, passes. Errors
     * are reported in this order: bad start, bad end, then end before start.
     */
    /* Left out: library code, see README
    public static void checkRangeBounds(int i, int i2, int i3) {
        String str;
        if (i < 0 || i2 < i || i2 > i3) {
            if (i < 0 || i > i3) {
                str = describePositionError(i, i3, "start index");
            } else {
                str = (i2 < 0 || i2 > i3) ? describePositionError(i2, i3, "end index") : SafeParcelReader.formatMessage("end index (%s) must not be less than start index (%s)", Integer.valueOf(i2), Integer.valueOf(i));
            }
            throw new IndexOutOfBoundsException(str);
        }
    }
    */

    /**
     * Builds the message for an invalid position. Here a position equal to size is allowed, unlike
     * in checkIndex. A negative size throws rather than returning a message.
     */
    /* Left out: library code, see README
    public static String describePositionError(int i, int i2, String str) {
        if (i < 0) {
            return SafeParcelReader.formatMessage("%s (%s) must not be negative", str, Integer.valueOf(i));
        } else if (i2 >= 0) {
            return SafeParcelReader.formatMessage("%s (%s) must not be greater than size (%s)", str, Integer.valueOf(i), Integer.valueOf(i2));
        } else {
            throw new IllegalArgumentException("negative size: " + i2);
        }
    }
    */

    /**
     * A null result, a result that is not a SheetDatabase and any checked or unchecked failure
     * from the callable all leave through ExceptionHelper.wrapException.
     */
    /* Left out: library code, see README
    public static SheetDatabase requireScheduler(Callable callable) {
        try {
            Object call = callable.call();
            Preconditions.checkNotNull(call, "Scheduler Callable result can't be null");
            return (SheetDatabase) call;
        } catch (Throwable th) {
            throw ExceptionHelper.wrapException(th);
        }
    }
    */

    /**
     * Only 1 selects DefaultCallback; 0 and every other value get CurrencyViewHolder(0).
     */
    /* Left out: library code, see README
    public static Callback createStrategy(int i) {
        if (i != 0) {
            return i != 1 ? new CurrencyViewHolder(0) : new DefaultCallback();
        }
        return new CurrencyViewHolder(0);
    }
    */

    /**
     * Divides i by i2 with the given rounding. For -7 / 2, FLOOR, UP, HALF_UP and HALF_EVEN give
     * -4, while DOWN, CEILING and HALF_DOWN give -3.
     */
    public static int divideRounded(int i, int i2, RoundingMode roundingMode) {
        // Fails fast with NullPointerException on a null mode, even for an exact division.
        roundingMode.getClass();
        if (i2 != 0) {
            int i3 = i / i2;
            int i4 = i - (i2 * i3);
            // Exact quotients return here, so UNNECESSARY throws only when there is a remainder.
            if (i4 == 0) {
                return i3;
            }
            // Gives +1 when i and i2 share a sign and -1 otherwise, which is the direction away
            // from zero for the truncated quotient i3.
            int i5 = ((i ^ i2) >> 31) | 1;
            switch (roundingMode) {
                case UNNECESSARY:
                    if (i4 != 0) {
                        throw new ArithmeticException("mode was UNNECESSARY, but rounding was necessary");
                    }
                    return i3;
                case DOWN:
                    return i3;
                case FLOOR:
                    if (i5 < 0) {
                        return i3 + i5;
                    }
                    return i3;
                case UP:
                    return i3 + i5;
                case CEILING:
                    if (i5 > 0) {
                        return i3 + i5;
                    }
                    return i3;
                case HALF_DOWN:
                case HALF_UP:
                case HALF_EVEN:
                    int abs = Math.abs(i4);
                    // The sign of |rem| - (|i2| - |rem|) says whether the remainder is below, at
                    // or above half the divisor, without computing 2 * |rem|, which could
                    // overflow.
                    int abs2 = abs - (Math.abs(i2) - abs);
                    boolean z;
                    // On an exact tie HALF_UP rounds away from zero, HALF_EVEN does so only when
                    // i3 is odd, and HALF_DOWN never does.
                    if (abs2 == 0) {
                        z = roundingMode == RoundingMode.HALF_UP || (roundingMode == RoundingMode.HALF_EVEN && (i3 & 1) != 0);
                    } else {
                        z = abs2 > 0;
                    }
                    if (!z) {
                        return i3;
                    }
                    return i3 + i5;
                default:
                    throw new AssertionError();
            }
        }
        // A zero divisor is rejected for every mode.
        throw new ArithmeticException("/ by zero");
    }

    /**
     * Returns the floor of log2 by default. For i = 5 that is 2, and UP/CEILING give 3. i must be
     * positive.
     */
    public static int log2Rounded(int i, RoundingMode roundingMode) {
        if (i > 0) {
            switch (roundingMode) {
                case UNNECESSARY:
                    // only exact powers of two need no rounding
                    if (!((i > 0) & (((i - 1) & i) == 0))) {
                        throw new ArithmeticException("mode was UNNECESSARY, but rounding was necessary");
                    }
                    break;
                case DOWN:
                case FLOOR:
                    break;
                case UP:
                case CEILING:
                    // Uses i - 1 so exact powers do not round up: i = 8 gives 32 - 29 = 3, and i =
                    // 1 gives 0.
                    return 32 - Integer.numberOfLeadingZeros(i - 1);
                case HALF_DOWN:
                case HALF_UP:
                case HALF_EVEN:
                    // compare with the bits of sqrt(2), shifted to the magnitude of i, to pick the nearer power
                    int numberOfLeadingZeros = Integer.numberOfLeadingZeros(i);
                    return (31 - numberOfLeadingZeros) + ((int) ((-1257966797 >>> numberOfLeadingZeros) - i) >>> 31);
                default:
                    throw new AssertionError();
            }
            // Reached by UNNECESSARY after its power-of-two check, and by DOWN and FLOOR.
            return 31 - Integer.numberOfLeadingZeros(i);
        }
        // Zero and negatives are rejected for every mode.
        throw new IllegalArgumentException("x (" + i + ") must be > 0");
    }

    /**
     * Searches only inside view's children. view itself is never matched, even if its own id is i,
     * and a non-ViewGroup gives null. The first child whose subtree holds the id wins.
     */
    public static View findViewByIdRecursive(View view, int i) {
        if (!(view instanceof ViewGroup)) {
            return null;
        }
        ViewGroup viewGroup = (ViewGroup) view;
        int childCount = viewGroup.getChildCount();
        for (int i2 = 0; i2 < childCount; i2++) {
            View childAt = viewGroup.getChildAt(i2);
            View findViewById = childAt.findViewById(i);
            if (findViewById != null) {
                return findViewById;
            }
        }
        return null;
    }

    /** The name ActivityCreateAttendance calls findViewByIdRecursive by. */
    public static View findChildViewById(View view, int i) {
        return findViewByIdRecursive(view, i);
    }

    /**
     * Loads through the resource id first and falls back to the array's own value when there is no
     * resource id or that lookup returns null.
     */
    public static ColorStateList resolveColorStateList(Context context, TypedArray typedArray, int i) {
        if (typedArray.hasValue(i)) {
            int resourceId = typedArray.getResourceId(i, 0);
            if (resourceId != 0) {
                ColorStateList colorStateList = ContextCompat.getColorStateList(context, resourceId);
                if (colorStateList != null) {
                    return colorStateList;
                }
            }
        }
        return typedArray.getColorStateList(i);
    }

    /**
     * Same lookup as resolveColorStateList, but the final fallback goes through the holder rather
     * than the raw array.
     */
    /* Left out: library code, see README
    public static ColorStateList resolveColorStateListFromHolder(Context context, TypedAttributes typedAttributes, int i) {
        TypedArray typedArray = (TypedArray) typedAttributes.array;
        if (typedArray.hasValue(i)) {
            int resourceId = typedArray.getResourceId(i, 0);
            if (resourceId != 0) {
                ColorStateList colorStateList = ContextCompat.getColorStateList(context, resourceId);
                if (colorStateList != null) {
                    return colorStateList;
                }
            }
        }
        return typedAttributes.getColorStateList(i);
    }
    */

    /**
     * Same id-first lookup with fallback as resolveColorStateList, applied to drawables.
     */
    /* Left out: library code, see README
    public static Drawable resolveDrawable(Context context, TypedArray typedArray, int i) {
        if (typedArray.hasValue(i)) {
            int resourceId = typedArray.getResourceId(i, 0);
            if (resourceId != 0) {
                Drawable drawable = CameraUpdateFactory.getDrawable(context, resourceId);
                if (drawable != null) {
                    return drawable;
                }
            }
        }
        return typedArray.getDrawable(i);
    }
    */

    /**
     * i is a style resource. 0 means none and gives 0, as does a style that lacks both attributes
     * read below.
     */
    /* Left out: library code, see README
    public static int resolveDimensionPixelSize(Context context, int i) {
        if (i == 0) {
            return 0;
        }
        TypedArray obtainStyledAttributes = context.obtainStyledAttributes(i, ThemeAttrs.ATTRS);
        TypedValue typedValue = new TypedValue();
        // The attribute at index 4 wins, and index 2 is read only when 4 is absent.
        boolean z3 = obtainStyledAttributes.getValue(4, typedValue);
        boolean z2 = z3;
        if (!z3) {
            z2 = obtainStyledAttributes.getValue(2, typedValue);
        }
        // typedValue holds its own copy of the data, so the array can be recycled before the
        // conversion.
        obtainStyledAttributes.recycle();
        if (!z2) {
            return 0;
        }
        // COMPLEX_UNIT_SP values are scaled by density alone, so font scale is ignored: 14sp at
        // density 2.0 gives 28 px.
        if (typedValue.getComplexUnit() == 2) {
            return Math.round(TypedValue.complexToFloat(typedValue.data) * context.getResources()
                    .getDisplayMetrics().density);
        }
        return TypedValue.complexToDimensionPixelSize(typedValue.data, context.getResources()
                .getDisplayMetrics());
    }
    */

    /**
     * Idempotent once it succeeds, and the class lock keeps two callers from installing delegates
     * at the same time.
     */
    /* Left out: library code, see README
    public static synchronized void initializeServices(Context context) {
        com.google.android.gms.common.internal.Preconditions.checkNotNull(context, "Context is null");
        if (!servicesInitialized) {
            try {
                MapsProvider provider = SafeParcelReader.getProvider(context);
                try {
                    CameraUpdateDelegate cameraDelegate = provider.getCameraDelegate();
                    com.google.android.gms.common.internal.Preconditions.checkNotNull(cameraDelegate);
                    // The camera delegate is replaced on every attempt that gets this far. The
                    // bitmap descriptor factory is set only if none is set yet.
                    CameraUpdateFactory.delegate = cameraDelegate;
                    BitmapDescriptorFactoryBase bitmapDescriptorFactory = provider.getBitmapDescriptorFactory();
                    if (android.support.v4.media.session.b_2.b == null) {
                        com.google.android.gms.common.internal.Preconditions.checkNotNull(bitmapDescriptorFactory);
                        android.support.v4.media.session.b_2.b = bitmapDescriptorFactory;
                    }
                    // Set last, so a failure part-way leaves the flag false.
                    servicesInitialized = true;
                } catch (RemoteException e) {
                    // Remote failures surface as RuntimeException. A failure to obtain the provider is
                    // swallowed below and also leaves the flag false.
                    throw new RuntimeException(e);
                }
            } catch (ExcelBackupReader unused) {
            }
        }
    }
    */

    /**
     * The threshold is inclusive, so a font scale of exactly 1.3 counts as large.
     */
    public static boolean isLargeFontScale(Context context) {
        return context.getResources().getConfiguration().fontScale >= 1.3f;
    }

    /**
     * Exact, case-sensitive match on scheme "content" and authority "media"; a null uri gives
     * false.
     */
    public static boolean isMediaContentUri(Uri uri) {
        return uri != null && "content".equals(uri.getScheme()) && "media".equals(uri.getAuthority());
    }

    /* Left out: library code, see README
    public static Source passThrough(Source constant) {
        return constant;
    }
    */

    /**
     * A null Throwable becomes a NullPointerException. The listed types pass through unchanged,
     * and everything else is wrapped in WrappedError before it goes to the current thread's
     * handler.
     */
    /* Left out: library code, see README
    public static void reportUncaughtError(Throwable th) {
        if (th == null) {
            th = new NullPointerException("onError called with null. Null values are generally not allowed in 2.x operators and sources.");
        } else if (!(th instanceof UnhandledError) && !(th instanceof CancelledError) && !(th instanceof IllegalStateException) && !(th instanceof NullPointerException) && !(th instanceof IllegalArgumentException) && !(th instanceof DisposedError)) {
            th = new WrappedError(th);
        }
        th.printStackTrace();
        Thread currentThread = Thread.currentThread();
        // getUncaughtExceptionHandler falls back to the thread's ThreadGroup when no handler is
        // set.
        currentThread.getUncaughtExceptionHandler()
                .uncaughtException(currentThread, th);
    }
    */

    /**
     * Same path as reportUncaughtError, for errors with no consumer left. Types outside the list
     * are wrapped with an explanatory message followed by the original's toString.
     */
    /* Left out: library code, see README
    public static void reportUndeliveredError(Throwable th) {
        if (th != null) {
            boolean z = th instanceof CancelledSignal;
            if (!z && !(th instanceof IllegalStateException) && !(th instanceof NullPointerException) && !(th instanceof IllegalArgumentException) && !(th instanceof DisposedSignal)) {
                StringBuilder sb = new StringBuilder();
                sb.append("The exception could not be delivered to the consumer because it has already canceled/disposed the flow or the exception has nowhere to go to begin with. Further reading: https://github.com/ReactiveX/RxJava/wiki/What's-different-in-2.0#error-handling | ");
                sb.append(th);
                th = new WrappedError(sb.toString(), th);
            }
        } else {
            int i = Build.version;
            th = new NullPointerException("onError called with a null Throwable. Null values are generally not allowed in 3.x operators and sources.");
        }
        th.printStackTrace();
        Thread currentThread = Thread.currentThread();
        currentThread.getUncaughtExceptionHandler()
                .uncaughtException(currentThread, th);
    }
    */

    /**
     * No-op unless the background is a ShadowDrawable.
     */
    /* Left out: library code, see README
    public static void setShadowElevation(View view, float f) {
        Drawable background = view.getBackground();
        if ((background instanceof ShadowDrawable)) {
            ((ShadowDrawable) background).setElevation(f);
        }
    }
    */

    /* Left out: library code, see README
    public static void updateShadowElevation(View view) {
        Drawable background = view.getBackground();
        if ((background instanceof ShadowDrawable)) {
            computeElevation(view, (ShadowDrawable) background);
        }
    }
    */

    /**
     * Sums the elevation of every View ancestor, not the view's own, and only when an elevation
     * overlay provider is present and enabled.
     */
    /* Left out: library code, see README
    public static void computeElevation(View view, ShadowDrawable materialShapeDrawable) {
        if (materialShapeDrawable.state.elevationOverlayProvider != null && materialShapeDrawable.state.elevationOverlayProvider.enabled) {
            float f = 0.0f;
            for (ViewParent parent = view.getParent(); (parent instanceof View); parent = parent.getParent()) {
                f += ((View) parent).getElevation();
            }
            // Reshapes only on a change, so repeated calls over a stable hierarchy do no work.
            if (materialShapeDrawable.state.elevation != f) {
                materialShapeDrawable.state.elevation = f;
                materialShapeDrawable.updateShape();
            }
        }
    }
    */

    /**
     * Nested arrays and objects are converted recursively. JSONObject.NULL elements are kept as
     * the sentinel here; only jsonObjectToMap turns it into null.
     */
    public static ArrayList jsonArrayToList(JSONArray array) throws JSONException {
        ArrayList list = new ArrayList();
        for (int i = 0; i < array.length(); i++) {
            Object val = array.get(i);
            if (val instanceof JSONArray) {
                val = jsonArrayToList((JSONArray) val);
            } else if (val instanceof JSONObject) {
                val = jsonObjectToMap((JSONObject) val);
            }
            list.add(val);
        }
        return list;
    }

    /**
     * Performs one wait step on the queue that follows the sentinel WaitNode.head. It returns null
     * after a plain wait, returns the head itself when the queue stayed empty for idleNanos, and
     * returns the unlinked first node once its deadline has passed.
     */
    /* Left out: library code, see README
    public static WaitNode takeNextNode() throws InterruptedException {
        WaitNode headNode = WaitNode.head;
        Checks.requireNonNull(headNode);

        // get next node
        WaitNode head = headNode.next;
        WaitNode candidate = null;
        // Taken before waiting, so the idle check below counts the wait itself.
        long startNanos = System.nanoTime();

        if (head == null) {
            WaitNode.condition.await(WaitNode.awaitMillis, TimeUnit.MILLISECONDS);

            // Re-read after await, because head can change while waiting.
            headNode = WaitNode.head;
            Checks.requireNonNull(headNode);

            // if the queue stayed empty for the whole idle period, return the head itself
            head = headNode.next;
            if (head == null && System.nanoTime() - startNanos >= WaitNode.idleNanos) {
                candidate = WaitNode.head;
            }
        } else {
            // get difference between deadline and now
            long timeLeftUntilDeadline = head.deadline - startNanos;
            // check if we have reached or passed deadline
            if (timeLeftUntilDeadline > 0) {
                // Returns null after this wait even if woken early, without rechecking the
                // deadline.
                WaitNode.condition.await(timeLeftUntilDeadline, TimeUnit.NANOSECONDS);
            } else {
                // unlink the expired node from the queue
                headNode = WaitNode.head;
                Checks.requireNonNull(headNode);
                headNode.next = head.next;
                // Clears the link so the returned node no longer points into the queue.
                head.next = null;
                candidate = head;
            }
        }

        return candidate;
    }
    */


    /**
     * Keys follow the iterator's order. JSONObject.NULL becomes null, and nested values are
     * converted recursively. get never returns null here, so equals is never called on null.
     */
    public static ArrayMap jsonObjectToMap(JSONObject object) throws JSONException {
        ArrayMap map = new ArrayMap(0);
        Iterator keys = object.keys();
        while (keys.hasNext()) {
            String key = (String) keys.next();
            Object value = object.get(key);
            if (value instanceof JSONArray) {
                value = jsonArrayToList((JSONArray) value);
            } else if (value instanceof JSONObject) {
                value = jsonObjectToMap((JSONObject) value);
            } else if (value.equals(JSONObject.NULL)) {
                value = null;
            }
            map.put(key, value);
        }
        return map;
    }
}
