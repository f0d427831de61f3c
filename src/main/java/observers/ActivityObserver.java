package observers;

import android.app.Activity;

import androidx.lifecycle.LifecycleObserver;

/**
 * Lifecycle observer an editor registers for itself in onCreate and hands to
 * ExportManager.exportView, which gives it to the PDF step as the activity it draws for.
 */
public final class ActivityObserver implements LifecycleObserver {
    public final Activity activity;

    public ActivityObserver(Activity activity) {
        this.activity = activity;
    }
}
