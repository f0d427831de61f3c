/*
 * Part of the inherited helper chain. applyCutoutMode lets an activity draw into the short-edges
 * cutout area and installs CutoutInsetsListener to capture the cutout bounds. It does this only
 * when a config flag allows it, no bounds are recorded yet, and the activity isn't in multi-window
 * mode. getMinVolume reads the music stream's minimum through ApiHelper.
 */
package app.ui;

import android.app.Activity;
import android.media.AudioManager;
import android.view.WindowManager;

import com.google.android.gms.internal.ads.zzbdc;

import app.ads.AdFlags;
import app.sheet.tasks.AdsGlobals;

public class CutoutModeHelper extends NotificationHelper {

    @Override
    public final int getMinVolume(final AudioManager manager)
    {
        return ApiHelper.getMinVolume(manager);
    }

    @Override
    public final void applyCutoutMode(final Activity activity)
    {
        if (!((Boolean) AdFlags.instance.config
              .zza(zzbdc.zzbe)).booleanValue()) {
            return;
        }
        AdsGlobals adsGlobals = AdsGlobals.instance;
        ViewTaskHolder holder = (ViewTaskHolder) adsGlobals.cutoutSource.zzi();
        // Bounds already captured, even as an empty string, so the short-edges switch and listener
        // are not needed again.
        if (holder.getCutoutBounds() != null) {
            return;
        }
        // Skipped in split-screen, where the window doesn't span the display edges.
        if (activity.isInMultiWindowMode()) {
            return;
        }
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        if (WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES != lp.layoutInDisplayCutoutMode) {
            ApiHelper.setLayoutInDisplayCutoutMode(lp, WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES);
            activity.getWindow().setAttributes(lp);
        }
        // The listener records the cutout bounds once insets are applied
        activity.getWindow().getDecorView().setOnApplyWindowInsetsListener(new CutoutInsetsListener(activity));
    }
}
