/*
 * isLargeScreen decides whether an activity's window is smaller than the display. It returns false
 * when one config flag is off. When a second flag is on, it simply reports multi-window mode.
 * Otherwise it compares the window's configured size, plus the status bar, against the default
 * display's pixel metrics within a config-driven tolerance.
 */
package app.ui;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.google.android.gms.internal.ads.zzbdc;
import com.google.android.gms.internal.ads.zzcbg;

import app.ads.AdFlags;
import app.ads.AdsComponents;
import app.sheet.tasks.AdsGlobals;

public class MultiWindowHelper extends WindowHelperBase {
    @Override
    public final boolean isLargeScreen(Activity activity, Configuration configuration) {
        if (!((Boolean) AdFlags.instance.config
              .zza(zzbdc.zzeI)).booleanValue()) {
            return false;
        }
        if (((Boolean) AdFlags.instance.config
                .zza(zzbdc.zzeK)).booleanValue()) {
            return activity.isInMultiWindowMode();
        }
        zzcbg displayHelper = AdsComponents.helpers.displayHelper;
        int applicationHeight = zzcbg.zzx(activity, configuration.screenHeightDp);
        int applicationWidth = zzcbg.zzx(activity, configuration.screenWidthDp);

        final AppUtils appUtils = AdsGlobals.instance.appUtils;
        final WindowManager manager = (WindowManager) activity.getApplicationContext()
                .getSystemService(Context.WINDOW_SERVICE);
        final DisplayMetrics displayMetrics = new DisplayMetrics();
        manager.getDefaultDisplay()
                .getMetrics(displayMetrics);
        final int realHeight = displayMetrics.heightPixels;
        final int realWidth = displayMetrics.widthPixels;
        final int resourceId = activity.getResources()
                .getIdentifier("status_bar_height", "dimen", "android");
        // Falls back to 0 when the platform status_bar_height dimen isn't found, so only the raw
        // window height is compared.
        final int statusBarHeight = resourceId > 0
                ? activity.getResources()
                .getDimensionPixelSize(resourceId)
                : 0;
        // Rounding 0.5 + density gives 3 for density 2.75 (round of 3.25) and 3 for density 2.0
        // (round of 2.5), so the multiplier is one above the truncated density.
        final int density = (int) Math.round(0.5 + activity.getResources()
                .getDisplayMetrics().density);
        // Tolerance in pixels, for example a config value of 10 times density 3 gives 30.
        final int allowedGapHeight = ((Integer) AdFlags.instance.config
                .zza(zzbdc.zzeG)).intValue() * density;

        // The window fills the display when both sizes match it within the allowed gap
        final boolean expectedSize =
                Math.abs(realHeight - (applicationHeight + statusBarHeight)) <= allowedGapHeight
                        && Math.abs(realWidth - applicationWidth) <=
                        allowedGapHeight; /*allow also some tolerance horizontally*/
        // Example: display 1080x2400, status bar 80, window 1080x2320 gives a difference of 0, so
        // the result is false. In split-screen with window height 1150 the gap is 1170, beyond 30,
        // so the result is true.
        return !expectedSize;
    }

}
