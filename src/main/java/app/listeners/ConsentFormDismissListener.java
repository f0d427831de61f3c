package app.listeners;

import android.util.Log;

import com.excel.spreadsheet.activities.MainActivity;
import com.google.android.ump.ConsentForm;
import com.google.android.ump.FormError;

/**
 * Told when the privacy options form opened from the drawer is closed; a form error is logged.
 */
public final class ConsentFormDismissListener implements ConsentForm.OnConsentFormDismissedListener {
    public final MainActivity activity;
    public final int kind;

    public ConsentFormDismissListener(MainActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onConsentFormDismissed(FormError formError) {
        if (formError != null) {
            Log.e("CONSENT", formError.getMessage());
        }
    }
}
