/*
 * Top of the helper chain. getCutoutMode returns 0 when a config flag is set, and otherwise defers
 * to the inherited implementation.
 */
package app.ui;

import android.content.Context;

import com.google.android.gms.internal.ads.zzbdc;

import app.ads.AdFlags;

public final class SafeCutoutHelper extends CutoutModeHelper {

    @Override
    public final int getCutoutMode(final Context context)
    {
        final boolean disableCutoutSupport = ((Boolean) AdFlags.instance.config
                .zza(zzbdc.zziq)).booleanValue();
        if (disableCutoutSupport) {
            return 0;
        }
        // fallback to the base implementation
        return super.getCutoutMode(context);
    }

}
