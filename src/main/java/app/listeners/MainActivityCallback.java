package app.listeners;

import android.content.Intent;
import android.content.IntentSender;
import android.os.Handler;
import android.util.Log;
import android.view.View;

import com.google.android.gms.ads.MobileAds;
import app.appupdate.UpdateInfo;
import app.appupdate.UpdateManager;
import app.appupdate.UpdateOptions;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.FormError;
import app.review.ReviewResultReceiver;
import app.review.ReviewToken;
import app.review.ReviewTokenImpl;
import app.tasks.PendingTask;
import app.tasks.SuccessListener;
import app.tasks.TaskCompleteListener;
import app.tasks.TaskCompletion;
import app.tasks.TaskImpl;
import app.tasksupport.Check;

import com.excel.spreadsheet.R;
import com.excel.spreadsheet.activities.MainActivity;
import com.google.android.play.core.common.PlayCoreDialogWrapperActivity;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

/**
 * One class serving several listener roles; mode chooses the update and review behaviour.
 */
public final class MainActivityCallback implements OnApplyWindowInsetsListener, TaskCompleteListener, SuccessListener {
    public final MainActivity activity;
    public final int mode;

    public MainActivityCallback(MainActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    /**
     * A consent error is only logged, and the ad check below still runs with whatever consent
     * state is stored.
     */
    public void handleConsent(FormError error) {
        /*Consent*/
        MainActivity activity = this.activity;
        if (error != null) {
            Log.w("MainActivity Consent", error.getErrorCode() + ": " + error.getMessage());
        }

        /*Check Consent Status*/
        if (((ConsentInformation) activity.consentInfo).canRequestAds()) {
            Log.e("Consent2", "True");
            // getAndSet(true) limits ad initialization to one run, even if consent is reported
            // more than once.
            if (!activity.adsInitialized.getAndSet(true)) {
                PlaceholderHolder listener = new PlaceholderHolder();
                MobileAds.initialize(activity, listener);
            }
        } else {
            Log.e("Consent2", "False");
        }

        // This only ever makes the privacy settings item visible; a later status does not hide it
        // again.
        if (((ConsentInformation) activity.consentInfo).getPrivacyOptionsRequirementStatus() == ConsentInformation.PrivacyOptionsRequirementStatus.REQUIRED) {
            activity.binding.navigationView.getMenu().findItem(R.id.privacy_settings).setVisible(true);
        }
    }

    @Override
    public void onSuccess(Object status) {
        MainActivity activity = this.activity;
        int mode = this.mode;
        UpdateInfo status2 = (UpdateInfo) status;
        switch (mode) {
            case 2:
                // Mode 2 starts the flow only for availability 3. Other modes also accept 2, but
                // only when an update intent exists for the default options.
                if (status2.availability == 3) {
                    // If the intent cannot be sent, the stack trace is printed and the update flow
                    // is dropped.
                    try {
                        UpdateManager.startUpdateFlow(status2, activity);
                    } catch (IntentSender.SendIntentException e) {
                        e.printStackTrace();
                    }
                }
                break;
            default:
                if (status2.availability == 2) {
                    if (status2.getUpdateIntent(UpdateOptions.defaultOptions()) != null) {
                        try {
                            UpdateManager.startUpdateFlow(status2, activity);
                        } catch (IntentSender.SendIntentException e) {
                            e.printStackTrace();
                        }
                    }
                } else if (status2.availability == 3) {
                    try {
                        UpdateManager.startUpdateFlow(status2, activity);
                    } catch (IntentSender.SendIntentException e) {
                        e.printStackTrace();
                    }
                }
        }
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat insets) {
        MainActivity activity = this.activity;
        // Pads v by all four sides of type 7 insets, and gives topBar the same top while keeping
        // its other padding.
        int left = insets.getInsets(7).left;
        int top = insets.getInsets(7).top;
        int right = insets.getInsets(7).right;
        int bottom = insets.getInsets(7).bottom;
        v.setPadding(left, top, right, bottom);

        activity.binding.topBar.setPadding(activity.binding.topBar.getPaddingLeft(),
                top,
                activity.binding.topBar.getPaddingRight(),
                activity.binding.topBar.getPaddingBottom());
        return insets;
    }

    @Override
    public void onComplete(PendingTask task) {
        MainActivity activity = this.activity;
        switch (mode) {
            // Any mode other than 1 marks the review flow finished. It logs the event and stores
            // "app" as true whatever the task result.
            default:
                activity.analytics.logEvent("In_App_Review", "In_App_Review");

                activity.prefs.putBoolean("app", true);
                break;
            case 1:
                // A failed review request ends here with nothing shown.
                if (task.isSuccessful()) {
                    ReviewToken info = (ReviewToken) task.getResult();

                    com.google.android.gms.common.internal.z_2 reviewManager = activity.reviewManager;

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
                    // Mode 3 falls into the default branch, which logs the review and sets the
                    // preference.
                    task2.addCompleteListener(new MainActivityCallback(activity, 3));
                }
        }
    }
}
