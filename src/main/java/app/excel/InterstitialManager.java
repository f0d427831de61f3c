/*
 * Shows interstitials when the host activity is left, then finishes that activity. No ad is shown
 * while the "isExcelledProActive" preference is true. showAdOrFinish gates one ad per init on
 * elapsed time, and the required gap is measured both from init and from the "ads_time" preference
 * that ExportManager also writes. showAdThenFinish and showAdIfAllowed show a loaded ad without
 * any time check and reload straight away. init must run first, because every path casts context
 * to Activity and reads preferences.
 */
package app.excel;

import com.excel.spreadsheet.R;
import callbacks.ActionCallback2;
import holders.ContextHolder;
import app.listeners.AdLoadListener;
import app.listeners.AdContentCallback;
import app.model.SheetData;
import app.notes.Prefs;

import app.util.D_2;

import android.app.Activity;
import android.content.Context;

import java.util.Calendar;
import com.google.android.gms.ads.admanager.AdManagerAdRequest;
import com.google.android.gms.ads.admanager.AdManagerInterstitialAd;

public final class InterstitialManager {
    public static final InterstitialManager INSTANCE = new InterstitialManager();
    public Context context;
    public ContextHolder configStore;
    public SheetData settings;
    public AdManagerInterstitialAd interstitialAd;
    /**
     * Set true by showAdIfAllowed when skipNext is requested. The constructor and init reset it to
     * false.
     */
    public static boolean skipNextAd;
    /**
     * lastShownTime is set only in init, so sinceShown in showAdOrFinish measures time since init.
     */
    public long sessionStart, lastShownTime, lastCheckTime;

    public InterstitialManager() {
        settings = SheetData.instance;
        configStore = ContextHolder.instance;
        skipNextAd = false;
    }

    /**
     * Both timers start at the current time, so the first ad must wait the full required gap.
     * D_2.backAdArmed arms exactly one timed check in showAdOrFinish.
     */
    public final void init(Context context) {
        this.context = context;
        Prefs.instance.init(context);
        configStore.context = this.context;
        ActionCallback2 listener = (ActionCallback2) this.context;
        AnalyticsTracker.INSTANCE.init(this.context);
        Calendar now = Calendar.getInstance();
        lastShownTime = now.getTimeInMillis();
        sessionStart = now.getTimeInMillis();
        D_2.backAdArmed = true;
        skipNextAd   = false;
        loadInterstitial();
    }
    public final void loadInterstitial() {
        AdManagerAdRequest.Builder requestBuilder = new AdManagerAdRequest.Builder();
        AdManagerAdRequest adRequest = requestBuilder.build();
        AdManagerInterstitialAd.load(
                context,
                context.getResources().getString(R.string.google_test_native_banner),
                adRequest,
                new AdLoadListener(this, 3));
    }
    /**
     * Only the first call after init runs the timed check, since backAdArmed is cleared at once.
     * For a user without the "app" flag, 50 s after init with app_visit 3, promptPending is set
     * and the activity finishes without an ad. Otherwise an ad shows only if more than the
     * required gap has passed since init and since "ads_time". In every other case the activity
     * finishes at once.
     */
    public final void showAdOrFinish(String logMessage) {
        Prefs prefs = Prefs.instance;
        if (!prefs.getBoolean("isExcelledProActive")) {
            if (D_2.backAdArmed) {
                D_2.backAdArmed = false;
                lastCheckTime = Calendar.getInstance().getTimeInMillis();
                long sinceShown = lastCheckTime - lastShownTime;
                long adsTime = prefs.getLong("ads_time");
                long sinceAdsTime = lastCheckTime - adsTime;
                int visitCount = prefs.getInt("app_visit");
                long timeSinceStart = lastCheckTime - sessionStart;
                // The required gap is 15 seconds when the "app" preference is true, and 20 seconds
                // otherwise.
                long requiredTime = prefs.getBoolean("app") ? 15 * 1000L : 20 * 1000L;
                if (timeSinceStart >= (45 * 1000L) && !prefs.getBoolean("app") && visitCount <= 4) {
                    settings.promptPending = true;
                } else {
                    if (sinceShown > requiredTime && sinceAdsTime > requiredTime) {
                        if (interstitialAd != null) {
                            interstitialAd.show((Activity) context);
                            int noOfAds = prefs.getInt("ads_count") + 1;
                            long timeOfAds = Calendar.getInstance().getTimeInMillis();
                            prefs.putInt(noOfAds, "ads_count");
                            prefs.putLong(timeOfAds, "ads_time");
                            AnalyticsTracker.INSTANCE.logEvent(logMessage, logMessage);
                            // The activity finishes later, through ActivityFinisher on dismissal
                            // or failure, so return skips the immediate finish.
                            interstitialAd.setFullScreenContentCallback(new ActivityFinisher(InterstitialManager.this, 0));
                            return;
                        }
                    }
                }
            }
        }
        ((Activity) context).finish();
    }

    /**
     * There is no time gate, and the ad is reloaded right after showing. Without a loaded ad, or
     * for pro users, the activity finishes at once.
     */
    public final void showAdThenFinish(String logMessage) {
        if (!Prefs.instance.getBoolean("isExcelledProActive")) {
            if (interstitialAd != null) {
                interstitialAd.show((Activity) context);
                AnalyticsTracker.INSTANCE.logEvent(logMessage, logMessage);
                interstitialAd.setFullScreenContentCallback(new ActivityFinisher(InterstitialManager.this, 1));
                loadInterstitial();
                return;
            }
        }
        ((Activity) context).finish();
    }

    /**
     * This path never finishes the activity, and it does nothing when no ad is loaded or the user
     * is pro.
     */
    public final void showAdIfAllowed(String logMessage, boolean skipNext) {
        if (!Prefs.instance.getBoolean("isExcelledProActive")) {
            if (interstitialAd != null) {
                interstitialAd.show((Activity) context);
                AnalyticsTracker.INSTANCE.logEvent(logMessage, logMessage);
                if (skipNext) skipNextAd = true;
                interstitialAd.setFullScreenContentCallback(new AdContentCallback(2));
                loadInterstitial();
            }
        }
    }
}
