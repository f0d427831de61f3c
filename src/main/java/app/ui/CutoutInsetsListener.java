/*
 * Insets listener that CutoutModeHelper installs after putting the window in short-edges mode. On
 * an insets pass where the shared holder from AdsGlobals has no cutout bounds yet, it records the
 * cutout's bounding rectangles there. It then switches the window to never lay out into the
 * cutout, so short-edges layout lasts only until the bounds are captured. Finally it passes the
 * insets on to the view's default handling.
 */
package app.ui;

import android.app.Activity;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.DisplayCutout;
import android.view.View;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowManager;

import java.util.Locale;

import app.sheet.tasks.AdsGlobals;

public final class CutoutInsetsListener implements View.OnApplyWindowInsetsListener {

    public final Activity activity;

    public CutoutInsetsListener(final Activity activity) {
        this.activity = activity;
    }

    @Override
    public final WindowInsets onApplyWindowInsets(View view, WindowInsets insets) {
        AdsGlobals adsGlobals = AdsGlobals.instance;
        if (((ViewTaskHolder) adsGlobals.cutoutSource.zzi()).getCutoutBounds() == null) {
            final DisplayCutout cutout = insets.getDisplayCutout();
            // Starts empty, so a window without a cutout still stores a non-null value. That ends
            // recording on later passes and makes CutoutModeHelper return early.
            String newBounds = "";
            ViewTaskHolder holder = ((ViewTaskHolder) adsGlobals.cutoutSource.zzi());
            if (cutout != null) {
                for (Rect bound : cutout.getBoundingRects()) {
                    // Locale.US keeps the digits ASCII. Two rects (0,0,100,80) and (980,0,1080,80)
                    // join as "0,0,100,80|980,0,1080,80".
                    String boundDescription = String.format(Locale.US, "%d,%d,%d,%d",
                                                            bound.left, bound.top, bound.right, bound.bottom);
                    newBounds = TextUtils.isEmpty(newBounds)
                                ? boundDescription : (newBounds + "|" + boundDescription);
                }
            }
            holder.setCutoutBounds(newBounds);
        }
        Window window = activity.getWindow();
        final WindowManager.LayoutParams lp = window.getAttributes();
        // Writes the attributes only when the mode actually differs, so repeated insets passes
        // don't push identical attributes.
        if (WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_NEVER != lp.layoutInDisplayCutoutMode) {
            ApiHelper.setLayoutInDisplayCutoutMode(lp, WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_NEVER);
            window.setAttributes(lp);
        }
        // Delegating keeps the view's normal inset handling, such as system-window padding, in
        // effect.
        return view.onApplyWindowInsets(insets);
    }
}
