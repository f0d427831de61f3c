/*
 * Serves several MainActivity callbacks from one class, with mode choosing the behaviour where a
 * callback has more than one. It pads the root view and top bar for system insets, and it starts
 * an immediate in-app update when the update check succeeds. It also chains an in-app review: mode
 * 1 launches the review flow from the review request, and the finished flow comes back in mode 3,
 * which logs the review and sets a preference. handleConsent is reached through ResultCallback
 * after the consent form closes, and it starts the ads SDK once consent allows ads.
 */
package app.listeners;

import android.content.Intent;
import android.content.IntentSender;
import android.os.Handler;
import android.util.Log;
import android.view.View;

import com.google.android.gms.ads.MobileAds;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateOptions;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.FormError;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
/* Left out: library code, see README (imports only the left-out code uses)
import app.review.ReviewResultReceiver;
import app.review.ReviewTokenImpl;
import app.tasks.TaskCompletion;
import app.tasksupport.Check;
*/
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;

import com.excel.spreadsheet.R;
import com.excel.spreadsheet.activities.MainActivity;
import com.google.android.play.core.common.PlayCoreDialogWrapperActivity;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

public final class MainActivityCallback implements OnApplyWindowInsetsListener, OnCompleteListener, OnSuccessListener {
    public final MainActivity activity;
    /**
     * Picks the branch in onSuccess and onComplete; onApplyWindowInsets and handleConsent ignore
     * it.
     */
    public final int mode;

    public MainActivityCallback(MainActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    /**
     * Runs after the consent form is dismissed, with the form's error or null.
     */
    public void handleConsent(FormError error) {
        /*Consent*/
        MainActivity activity = this.activity;
        // A form error is only logged; the consent status is still checked below.
        if (error != null) {
            Log.w("MainActivity Consent", error.getErrorCode() + ": " + error.getMessage());
        }

        /*Check Consent Status*/
        if (((ConsentInformation) activity.consentInfo).canRequestAds()) {
            Log.e("Consent2", "True");
            // getAndSet(true) on the shared flag lets only the first caller initialize MobileAds,
            // even if consent is handled more than once.
            if (!activity.adsInitialized.getAndSet(true)) {
                PlaceholderHolder listener = new PlaceholderHolder();
                MobileAds.initialize(activity, listener);
            }
        } else {
            Log.e("Consent2", "False");
        }

        // The privacy settings item is only made visible here, never hidden again.
        if (((ConsentInformation) activity.consentInfo).getPrivacyOptionsRequirementStatus() == ConsentInformation.PrivacyOptionsRequirementStatus.REQUIRED) {
            activity.binding.navigationView.getMenu().findItem(R.id.privacy_settings).setVisible(true);
        }
    }

    @Override
    public void onSuccess(Object status) {
        MainActivity activity = this.activity;
        int mode = this.mode;
        AppUpdateInfo status2 = (AppUpdateInfo) status;
        // Mode 2 starts the immediate flow only for availability code 3; other modes also start it
        // for code 2, but only when an immediate update is allowed.
        switch (mode) {
            case 2:
                if (status2.updateAvailability() == 3) {
                    try {
                        activity.appUpdateManager.startUpdateFlowForResult(status2, activity, AppUpdateOptions.defaultOptions(AppUpdateType.IMMEDIATE), MainActivity.REQUEST_APP_UPDATE);
                    } catch (IntentSender.SendIntentException e) {
                        // A failed launch is only printed, and the app carries on without
                        // updating.
                        e.printStackTrace();
                    }
                }
                break;
            default:
                if (status2.updateAvailability() == 2) {
                    if (status2.isUpdateTypeAllowed(AppUpdateOptions.defaultOptions(AppUpdateType.IMMEDIATE))) {
                        try {
                            activity.appUpdateManager.startUpdateFlowForResult(status2, activity, AppUpdateOptions.defaultOptions(AppUpdateType.IMMEDIATE), MainActivity.REQUEST_APP_UPDATE);
                        } catch (IntentSender.SendIntentException e) {
                            e.printStackTrace();
                        }
                    }
                } else if (status2.updateAvailability() == 3) {
                    try {
                        activity.appUpdateManager.startUpdateFlowForResult(status2, activity, AppUpdateOptions.defaultOptions(AppUpdateType.IMMEDIATE), MainActivity.REQUEST_APP_UPDATE);
                    } catch (IntentSender.SendIntentException e) {
                        e.printStackTrace();
                    }
                }
        }
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat insets) {
        MainActivity activity = this.activity;
        // Every side of the selected inset type becomes the view's padding, replacing its own.
        int left = insets.getInsets(7).left;
        int top = insets.getInsets(7).top;
        int right = insets.getInsets(7).right;
        int bottom = insets.getInsets(7).bottom;
        v.setPadding(left, top, right, bottom);

        // The top bar takes only the top inset and keeps its other padding.
        activity.binding.topBar.setPadding(activity.binding.topBar.getPaddingLeft(),
                top,
                activity.binding.topBar.getPaddingRight(),
                activity.binding.topBar.getPaddingBottom());
        // The insets are returned unchanged, so they are not consumed here.
        return insets;
    }

    @Override
    public void onComplete(Task task) {
        MainActivity activity = this.activity;
        // The default label comes first, but Java still tests case 1 before falling back, so every
        // mode other than 1 logs the review and sets the app preference to true.
        switch (mode) {
            default:
                activity.analytics.logEvent("In_App_Review", "In_App_Review");

                activity.prefs.putBoolean("app", true);
                break;
            case 1:
                // A failed review request leaves the preference unset and logs nothing.
                if (task.isSuccessful()) {
                    // getResult is read only after isSuccessful, because it throws for a failed
                    // task.
                    ReviewInfo info = (ReviewInfo) task.getResult();

                    ReviewManager reviewManager = activity.reviewManager;
                    Task task2 = reviewManager.launchReviewFlow(activity, info);
                    /* Left out: library code, see README (ReviewManager.launchReviewFlow, inlined; called above)

                    ReviewTokenImpl reviewImpl = ((ReviewTokenImpl) info);
                    TaskImpl task2;
                    // A no-op token yields an already completed task, so the mode 3 listener still
                    // runs without any dialog.
                    if (reviewImpl.isNoOp) {
                        task2 = Check.completed(null);
                    } else {
                        Intent intent = new Intent(activity, PlayCoreDialogWrapperActivity.class);
                        intent.putExtra("confirmation_intent", reviewImpl.pendingIntent);
                        intent.putExtra("window_flags", activity.getWindow().getDecorView().getWindowSystemUiVisibility());
                        TaskCompletion completer = new TaskCompletion();
                        intent.putExtra("result_receiver",
                                new ReviewResultReceiver(((Handler) reviewManager.Q), completer));
                        activity.startActivity(intent);
                        task2 = completer.task;
                    }
                    */
                    // Mode 3 falls into the default branch, which logs the review and sets the
                    // preference.
                    task2.addOnCompleteListener(new MainActivityCallback(activity, 3));
                }
        }
    }
}
