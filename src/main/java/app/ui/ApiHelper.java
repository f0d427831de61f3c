/*
 * Static helpers that each make a single platform call or field write: the music stream's minimum
 * volume, creating and building precomputed-text parameters, two job scheduling options, and a
 * window's display-cutout layout mode. They hold no state.
 */
package app.ui;

import android.app.job.JobInfo;
import android.media.AudioManager;
import android.net.NetworkRequest;
import android.text.PrecomputedText;
import android.text.TextPaint;
import android.view.WindowManager;

/*
 * Thin wrappers around platform calls.
 */
public abstract class ApiHelper {

    public static int getMinVolume(final AudioManager manager)
    {
        return manager.getStreamMinVolume(AudioManager.STREAM_MUSIC);
    }

    public static PrecomputedText.Params.Builder createTextParamsBuilder(final TextPaint paint)
    {
        return new PrecomputedText.Params.Builder(paint);
    }

    public static void setImportantWhileForeground(final JobInfo.Builder builder)
    {
        builder.setImportantWhileForeground(true);
    }

    public static void setRequiredNetwork(final JobInfo.Builder builder, final NetworkRequest requested)
    {
        builder.setRequiredNetwork(requested);
    }

    public static void buildTextParams(final PrecomputedText.Params.Builder builder)
    {
        builder.build();
    }

    public static void setLayoutInDisplayCutoutMode(final WindowManager.LayoutParams lp, final int mode)
    {
        // Only changes the LayoutParams object. Callers must pass it back through
        // Window.setAttributes for the window to use the new mode, as CutoutInsetsListener and
        // CutoutModeHelper do.
        lp.layoutInDisplayCutoutMode = mode;
    }
}
