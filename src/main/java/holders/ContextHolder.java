package holders;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

/**
 * Holds the screen in front, which each activity sets on start, for the runtime permission checks
 * and requests (camera, location, contacts, phone) and for the ad and export singletons.
 */
public final class ContextHolder {
    public static final ContextHolder instance = new ContextHolder();

    public Context context;

    /** Whether every one of the permissions is granted. */
    public final boolean hasPermissions(String[] permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(this.context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * Asks for the permissions; the answer comes to the activity's onRequestPermissionsResult with
     * requestCode. context must be an Activity.
     */
    public final void requestPermissions(int requestCode, String[] permissions) {
        ActivityCompat.requestPermissions((Activity) this.context, permissions, requestCode);
    }
}
