/*
 * Dialog click handler that turns the option index held in status into a gesture value for the
 * request's feedback. It passes SHAKE for shakeIndex, FLICK for flickIndex, and NONE for any other
 * index except noneIndex. Whichever button was pressed, the request is then dismissed.
 */
package app.ui;

import android.content.DialogInterface;

import com.google.android.gms.internal.ads.zzdwj;

import java.util.concurrent.atomic.AtomicInteger;

public final class ShakeClickListener implements DialogInterface.OnClickListener {

    public final ShareRequest feedback;
    public final AtomicInteger status;
    public final int noneIndex;
    public final int shakeIndex;
    public final int flickIndex;

    public ShakeClickListener(final ShareRequest request, final AtomicInteger activityResult,
          final int noneIndex, final int shakeIndex, final int flickIndex)
    {
        feedback = request;
        status = activityResult;
        this.noneIndex = noneIndex;
        this.shakeIndex = shakeIndex;
        this.flickIndex = flickIndex;
    }

    @Override
    public final void onClick(final DialogInterface dialog, final int ok)
    {
        final ShareRequest feedback = this.feedback;
        // When status equals noneIndex, no gesture is sent at all. Example: indices 0, 1 and 2
        // with status 2 send FLICK.
        if (status.get() != noneIndex) {
            feedback.feedback.zzl(status.get() == shakeIndex
                                  ? zzdwj.SHAKE
                                  : status.get() == flickIndex
                                    ? zzdwj.FLICK
                                    : zzdwj.NONE);
        }
        // Runs even when no gesture was sent, so every click closes the request.
        feedback.dismiss();
    }

}
