/*
 * Receives the consent form's dismissal and, by kind, either shows the error in a toast on
 * MainActivity (kind 0) or passes it, null or not, to MainActivityCallback.handleConsent.
 */
package app.listeners;

import android.widget.Toast;

import com.google.android.ump.ConsentForm;
import com.google.android.ump.FormError;

import com.excel.spreadsheet.activities.MainActivity;

public final class ResultCallback implements ConsentForm.OnConsentFormDismissedListener {
    public final int kind;
    public final Object target;

    public ResultCallback(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onConsentFormDismissed(FormError error) {
        Object target = this.target;
        switch (kind) {
            case 0:
                // The target must match the kind: a MainActivity for 0 and a MainActivityCallback
                // otherwise, or the cast throws ClassCastException.
                MainActivity activity = (MainActivity) target;
                if (error != null) {
                    Toast.makeText(activity, error.getMessage(), Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                MainActivityCallback callback = (MainActivityCallback) target;
                callback.handleConsent(error);
        }
    }
}
