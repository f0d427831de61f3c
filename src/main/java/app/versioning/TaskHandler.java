package app.versioning;

import app.adapters.DateHeaderDecoration;
import app.adapters.EntryListAdapter;

/* Left out: library code, see README (imports only the left-out code uses)
import adloader.AdLoaderBuilder;

import analytics.AnalyticsSubscriber;

import binding.ActivityMapBinding;
*/

import com.google.android.gms.ads.OnUserEarnedRewardListener;

/* Left out: library code, see README (imports only the left-out code uses)
import components.AnalyticsHost;
import components.JsonHelper;

import config.AdFlags;
*/
import dates.DateLabelProvider;

/* Left out: library code, see README (imports only the left-out code uses)
import connector.AnalyticsConnector;

import delegates.DelegateHolder;

import app.util.DispatchAdapter;

import files.ContextDirs;

import fragments.FragmentHolder;
import fragments.ResultCallback;

import futures.FutureResult;

import app.listeners.MultiTargetAdapter;

import helpers.SubscriptionHelper;

import listeners.Listener;

import location.LocationListener;

import logging.Callback;

import options.TaskOptions;

import overlay.AdOverlayListener;
import overlay.ScriptTask;
*/

import androidx.appcompat.widget.SearchView;

/* Left out: library code, see README (imports only the left-out code uses)
import reactive.FilterListener;
import reactive.ReactiveSource;
import reactive.Subscriber;

import recycler.LayoutCallback;
import recycler.RecyclerLayoutParams;
*/

import com.google.android.gms.ads.rewarded.RewardItem;

import app.model.SheetRow;

/* Left out: library code, see README (imports only the left-out code uses)
import app.ui.callbacks.SheetDialog;
import app.ui.callbacks.StatusBarInsetListener;

import state.StateHolder;

import subscriptions.Subscription;
import subscriptions.SubscriptionHolder;
*/

import com.google.android.gms.tasks.OnFailureListener;
/* Left out: library code, see README (imports only the left-out code uses)
import tasks.ResultHolder;
*/
import com.google.android.gms.tasks.OnSuccessListener;

/* Left out: library code, see README (imports only the left-out code uses)
import viewcompat.JsonParser;
import viewcompat.ViewCompat2;
import viewcompat.WindowInsets2;
*/

import android.content.Context;
import android.content.SharedPreferences;
import android.location.Location;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

/* Left out: library code, see README (imports only the left-out code uses)
import androidx.profileinstaller.ProfileInstallReceiver;
import androidx.recyclerview.widget.a_2;
*/

import com.excel.spreadsheet.activities.ActivityQuickTable;
import com.excel.spreadsheet.activities.AddCustomInputActivity;
import com.excel.spreadsheet.activities.AddInputsActivity;
import com.excel.spreadsheet.activities.BarcodeDetailsActivity;
import com.excel.spreadsheet.activities.BarcodeProActivity;
/* Left out: library code, see README (imports only the left-out code uses)
import com.google.android.gms.common.internal.I_2;
import com.google.android.gms.internal.ads.zzane;
import com.google.android.gms.internal.ads.zzanj;
import com.google.android.gms.internal.ads.zzbdc;
import com.google.android.gms.internal.ads.zzcca;
import com.google.android.gms.internal.ads.zzccf;
import com.google.android.gms.internal.ads.zzfsf;
import com.google.android.gms.internal.ads.zzfsg;
import com.google.android.gms.internal.ads.zzgah;
*/
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.behavior.SwipeDismissBehavior;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;
import java.util.Objects;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.Executor;
import java.util.concurrent.ScheduledExecutorService;

/**
 * One class serving many callback interfaces. type picks the branch in shared methods, and payload
 * must hold the object that branch casts to, or a ClassCastException follows.
 */
public final class TaskHandler implements OnSuccessListener, OnFailureListener, OnUserEarnedRewardListener, SearchView.OnQueryTextListener {

    public static volatile TaskHandler instance;
    // Selects which of the callbacks this instance serves and how payload is interpreted.
    public final int type;
    public Object payload;

    /**
     * Type 10 starts with StateHolder.DEFAULT, type 19 leaves payload null, and every other type
     * gets an empty HashSet.
     */
    /* Left out: library code, see README (types 10, 19, 20, 24 and the set types: Firebase Messaging store and executors)
    public TaskHandler(int i) {
        this.type = i;
        if (i != 10) {
            if (i != 19) {
                this.payload = new HashSet();
                return;
            }
            return;
        }
        StateHolder stateHolder = StateHolder.DEFAULT;
        this.payload = stateHolder;
    }

    public TaskHandler(TaskOptions taskOptions, Executor executor, ScheduledExecutorService scheduledExecutorService) {
        this.type = 20;
        I_2.i(taskOptions);
        // Only the executor is kept as payload. The scheduled executor is not stored.
        this.payload = executor;
    }

    public TaskHandler(Context context) {
        this.type = 24;
        // Mode 0 opens the preferences privately to this app.
        SharedPreferences sharedPreferences = context.getSharedPreferences("com.google.android.gms.appid", 0);
        this.payload = sharedPreferences;
        File directory = ContextDirs.noBackupDir(context);
        File file = new File(directory, "com.google.android.gms.appid-no-backup");
        if (!file.exists()) {
            try {
                // A fresh marker file with existing preferences means the app data was restored from a backup.
                if (file.createNewFile()) {
                    boolean empty;
                    synchronized (this) {
                        empty = sharedPreferences.getAll().isEmpty();
                    }
                    if (!empty) {
                        Log.i("FirebaseMessaging", "App restored, clearing state");
                        clearPreferences();
                    }
                }
            } catch (IOException e) {
                // A failed marker creation is only logged at debug level, and the preferences stay
                // untouched.
                if (Log.isLoggable("FirebaseMessaging", 3)) {
                    Log.d("FirebaseMessaging", "Error creating file in no backup dir: " + e.getMessage());
                }
            }
        }
    }
    */

    public TaskHandler(Object obj, int i) {
        this.type = i;
        this.payload = obj;
    }

    /**
     * commit() writes synchronously, so the clear has finished before the constructor returns.
     */
    public synchronized void clearPreferences() {
        ((SharedPreferences) this.payload).edit().clear().commit();
    }

    /**
     * Requires a HashSet payload. The lock is held only while wrapping, and the result is a
     * read-only view of the live set.
     */
    public Set snapshot() {
        Set unmodifiableSet;
        HashSet hashSet = (HashSet) this.payload;
        synchronized (hashSet) {
            unmodifiableSet = Collections.unmodifiableSet((HashSet) this.payload);
        }
        return unmodifiableSet;
    }

    /* Left out: library code, see README (library handler)
    public void sendRefreshMessage() {
        // enabled is read under the helper's lock, and nothing is sent while it is false.
        synchronized (((JsonHelper) this.payload).lock) {
            JsonHelper jsonHelper = (JsonHelper) this.payload;
            if (jsonHelper.enabled) {
                ((Handler) jsonHelper.handler).obtainMessage(2131363234).sendToTarget();
            }
        }
    }
    */

    @Override
    public String toString() {
        // Only type 7 adds the fragment to the text.
        switch (this.type) {
            /* Left out: library code, see README (type 7, Fragment)
            case 7:
                return super.toString() + "{fragment=" + ((FragmentHolder) this.payload) + "}";
            */
            default:
                return super.toString();
        }
    }

    /* Left out: library code, see README (RxJava observers, In-App Messaging analytics)
    @Override
    public void onComplete() {
        // Type 1 forwards to the binding's downstream. Every other type must carry a
        // DelegateHolder.
        switch (this.type) {
            case 1:
                ((ReactiveSource) ((ActivityMapBinding) this.payload).downstream).onComplete();
                return;
            default:
                ((Subscriber) ((DelegateHolder) this.payload).downstream).onComplete();
                return;
        }
    }

    @Override
    public void onError(Throwable th) {
        // Same routing as onComplete: type 1 goes to the binding, and all others go to a
        // DelegateHolder.
        switch (this.type) {
            case 1:
                ((ReactiveSource) ((ActivityMapBinding) this.payload).downstream).onError(th);
                return;
            default:
                ((Subscriber) ((DelegateHolder) this.payload).downstream).onError(th);
                return;
        }
    }

    @Override
    public void onSubscribe(Subscription subscription) {
        // Type 1 stores the subscription in the binding's holder, and other types attach it to the
        // DelegateHolder.
        switch (this.type) {
            case 1:
                ((SubscriptionHolder) ((ActivityMapBinding) this.payload).subscriptionHolder).set(subscription);
                return;
            default:
                SubscriptionHelper.attach((DelegateHolder) this.payload, subscription);
                return;
        }
    }

    @Override
    public void subscribeAnalytics(AnalyticsSubscriber analyticsSubscriber) {
        Callback.log("Subscribing to analytics events.");
        AnalyticsHost analyticsHost = (AnalyticsHost) this.payload;
        AnalyticsConnector analyticsConnector = analyticsHost.connector;
        DispatchAdapter dispatchAdapter = new DispatchAdapter(2, false);
        dispatchAdapter.subscriber = analyticsSubscriber;
        // The returned registration is kept on the host and registered under the "fiam" origin.
        analyticsHost.registration = analyticsConnector.register("fiam", dispatchAdapter);
    }
    */

    @Override
    public void onFailure(Exception exc) {
        // Type 26 expects AddCustomInputActivity, and any other type assumes AddInputsActivity.
        switch (this.type) {
            case 26:
                int i = AddCustomInputActivity.DEFAULT_INT;
                ((AddCustomInputActivity) this.payload).runDelayedRefresh();
                return;
            default:
                int i2 = AddInputsActivity.defaultIndex;
                ((AddInputsActivity) this.payload).scheduleRefresh();
                return;
        }
    }

    @Override
    public void onUserEarnedReward(RewardItem rewardItem) {
        Calendar.getInstance().getTimeInMillis();
        BarcodeDetailsActivity barcodeDetailsActivity = (BarcodeDetailsActivity) this.payload;
        barcodeDetailsActivity.getClass();
        barcodeDetailsActivity.analytics.logEvent("ContinuousScanClick", "ContinuousScanClick");
        barcodeDetailsActivity.showContinuousScanDialog();
    }

    /* Left out: library code, see README (RecyclerView bounds callback, Material swipe-dismiss)
    @Override
    public int topPadding() {
        return ((a_2) this.payload).getPaddingTop();
    }

    @Override
    public int bottomLimit() {
        a_2 layoutManager = (a_2) this.payload;
        return layoutManager.g0 - layoutManager.getPaddingBottom();
    }

    @Override
    public View getChildAt(int i) {
        return ((a_2) this.payload).F(i);
    }

    @Override
    public boolean dismissView(View view) {
        boolean z = false;
        // Returns false and leaves the view in place when the behavior declines it.
        if (!((SwipeDismissBehavior) this.payload).w(view)) {
            return false;
        }
        // Layout direction 1 is right-to-left.
        if (view.getLayoutDirection() == 1) {
            z = true;
        }
        SwipeDismissBehavior swipeDismissBehavior = (SwipeDismissBehavior) this.payload;
        int i = swipeDismissBehavior.V_3;
        boolean z2 = true;
        // Slides left when V_3 is 0 in right-to-left or 1 in left-to-right, and slides right
        // otherwise. For example, a 300 px wide view moves by -300 or +300.
        if ((i != 0 || !z) && (i != 1 || z)) {
            z2 = false;
        }
        int width = z2 ? -view.getWidth() : view.getWidth();
        WeakHashMap weakHashMap = ViewCompat2.registry;
        view.offsetLeftAndRight(width);
        // The view is made fully transparent after the offset, before the optional listener is
        // told.
        view.setAlpha(0.0f);
        MultiTargetAdapter multiTargetAdapter = ((SwipeDismissBehavior) this.payload).P;
        if (multiTargetAdapter != null) {
            multiTargetAdapter.hideView(view);
        }
        return true;
    }
    */

    @Override
    public boolean onQueryTextChange(String str) {
        // Case-insensitive substring match on each label, using the default locale. An empty query
        // keeps every row.
        ArrayList arrayList = new ArrayList();
        int i = 0;
        BarcodeProActivity barcodeProActivity;
        while (true) {
            barcodeProActivity = (BarcodeProActivity) this.payload;
            if (i >= barcodeProActivity.displayRows.size()) {
                break;
            }
            SheetRow sheetRow = (SheetRow) barcodeProActivity.displayRows.get(i);
            if (sheetRow.text.toLowerCase().contains(str.toLowerCase())) {
                arrayList.add(sheetRow);
            }
            i++;
        }
        // The filtered list replaces sortedRows, and both the new adapter and the new decoration
        // are built from it.
        barcodeProActivity.sortedRows = arrayList;
        EntryListAdapter entryListAdapter = new EntryListAdapter(barcodeProActivity, arrayList, barcodeProActivity);
        barcodeProActivity.getClass();
        barcodeProActivity.binding.listView.setAdapter(entryListAdapter);
        DateHeaderDecoration dateHeaderDecoration = barcodeProActivity.scrollListener;
        if (dateHeaderDecoration != null) {
            barcodeProActivity.binding.listView.removeItemDecoration(dateHeaderDecoration);
        }
        int dimensionPixelSize = barcodeProActivity.getResources().getDimensionPixelSize(2131165358);
        ArrayList arrayList2 = (ArrayList) barcodeProActivity.sortedRows;
        Locale locale = Locale.US;
        // Full timestamps and date-only headers are both formatted in Locale.US.
        barcodeProActivity.scrollListener = new DateHeaderDecoration(barcodeProActivity, dimensionPixelSize, new DateLabelProvider(barcodeProActivity, arrayList2, new SimpleDateFormat("dd MMM yyyy hh:mm:ss a", locale), new SimpleDateFormat("dd MMM yyyy", locale)), (ArrayList) barcodeProActivity.sortedRows);
        barcodeProActivity.binding.listView.addItemDecoration(barcodeProActivity.scrollListener);
        return false;
    }

    @Override
    public boolean onQueryTextSubmit(String str) {
        return false;
    }

    /* Left out: library code, see README (RecyclerView bounds callback)
    @Override
    public int getDecoratedTop(View view) {
        ViewGroup.MarginLayoutParams marginLayoutParams = (RecyclerLayoutParams) view.getLayoutParams();
        ((a_2) this.payload).getClass();
        // The margin counts as part of the child: top subtracts topMargin, and bottom adds
        // bottomMargin.
        return a_2.P(view) - marginLayoutParams.topMargin;
    }

    @Override
    public int getDecoratedBottom(View view) {
        ViewGroup.MarginLayoutParams marginLayoutParams = (RecyclerLayoutParams) view.getLayoutParams();
        ((a_2) this.payload).getClass();
        return a_2.J(view) + marginLayoutParams.bottomMargin;
    }
    */

    @Override
    public void onSuccess(Object obj) {
        // Type 3 forwards the item. Type 4 expects another TaskHandler whose payload is a
        // ResultHolder. All other types expect an ActivityQuickTable and a Location.
        switch (this.type) {
            /* Left out: library code, see README (types 3 and 4, RxJava and Tasks)
            case 3:
                ((Subscriber) ((DelegateHolder) this.payload).downstream).onNext(obj);
                return;
            case 4:
                ((ResultHolder) ((TaskHandler) this.payload).payload).target.markComplete();
                return;
            */
            default:
                Location location = (Location) obj;
                ActivityQuickTable activityQuickTable = (ActivityQuickTable) this.payload;
                // A null location reports the location as unavailable instead of filling fields.
                if (location != null) {
                    activityQuickTable.sessionTracker.dismissDialog();
                    View view = (View) activityQuickTable.cellViews.get(0);
                    // Coordinates are written only when the first cell is tagged "Location".
                    // cellViews must not be empty, and the tag must be non-null.
                    if (view.getTag().toString().equals("Location")) {
                        EditText editText = (EditText) view.findViewById(2131362193);
                        EditText editText2 = (EditText) view.findViewById(2131362194);
                        // Concatenation writes the double's full text, e.g. 51.5 becomes "51.5".
                        editText.setText("" + location.getLatitude());
                        editText2.setText("" + location.getLongitude());
                        return;
                    }
                    return;
                }
                int i = ActivityQuickTable.DEFAULT_FLAG;
                activityQuickTable.onLocationUnavailable();
                return;
        }
    }

    /* Left out: library code, see README (Mobile Ads, ProfileInstaller, AppBarLayout and BottomSheetDialog insets)
    @Override
    public void zza(zzfsf zzfsf) {
        AdOverlayListener adOverlayListener = (AdOverlayListener) this.payload;
        adOverlayListener.getClass();
        // The key is taken only when it is non-empty and the zzbdc.zzkD flag reads false.
        if (!TextUtils.isEmpty(zzfsf.zzb())) {
            if (!((Boolean) AdFlags.instance.registry.zza(zzbdc.zzkD)).booleanValue()) {
                adOverlayListener.key = zzfsf.zzb();
            }
        }
        // Codes 8152, 8153 and 8155 report open, click and close. 8157 resets the key, extra and
        // active flag. 8160 to 8162 report a failure carrying the code as "error". All other codes
        // are ignored.
        switch (zzfsf.zza()) {
            case 8152:
                HashMap hashMap = new HashMap();
                zzcca.zze.execute(new ScriptTask(adOverlayListener, "onLMDOverlayOpened", hashMap, 0));
                return;
            case 8153:
                HashMap hashMap2 = new HashMap();
                zzcca.zze.execute(new ScriptTask(adOverlayListener, "onLMDOverlayClicked", hashMap2, 0));
                return;
            case 8154:
            case 8156:
            case 8159:
            default:
                return;
            case 8155:
                HashMap hashMap3 = new HashMap();
                zzcca.zze.execute(new ScriptTask(adOverlayListener, "onLMDOverlayClose", hashMap3, 0));
                return;
            case 8157:
                adOverlayListener.key = null;
                adOverlayListener.extra = null;
                adOverlayListener.active = false;
                return;
            case 8160:
            case 8161:
            case 8162:
                HashMap hashMap4 = new HashMap();
                hashMap4.put("error", String.valueOf(zzfsf.zza()));
                zzcca.zze.execute(new ScriptTask(adOverlayListener, "onLMDOverlayFailedToOpen", hashMap4, 0));
                return;
        }
    }

    @Override
    public void zza(zzanj zzanj) {
        ((zzccf) this.payload).zzd(zzanj);
    }

    @Override
    public FutureResult zza() {
        AdLoaderBuilder adLoaderBuilder = (AdLoaderBuilder) this.payload;
        // Requests a "BANNER" load with the builder's params and returns its future.
        return adLoaderBuilder.load(adLoaderBuilder.params, null, "BANNER", null, null).zzc();
    }

    @Override
    public void onInstallResult(int i, Serializable serializable) {
        String s;
        // Code 9 and any code outside 1 to 11 map to an empty label.
        switch (i) {
            case 1:
                s = "RESULT_INSTALL_SUCCESS";
                break;
            case 2:
                s = "RESULT_ALREADY_INSTALLED";
                break;
            case 3:
                s = "RESULT_UNSUPPORTED_ART_VERSION";
                break;
            case 4:
                s = "RESULT_NOT_WRITABLE";
                break;
            case 5:
                s = "RESULT_DESIRED_FORMAT_UNSUPPORTED";
                break;
            case 6:
                s = "RESULT_BASELINE_PROFILE_NOT_FOUND";
                break;
            case 7:
                s = "RESULT_IO_EXCEPTION";
                break;
            case 8:
                s = "RESULT_PARSE_EXCEPTION";
                break;
            case 10:
                s = "RESULT_INSTALL_SKIP_FILE_SUCCESS";
                break;
            case 11:
                s = "RESULT_DELETE_SKIP_FILE_SUCCESS";
                break;
            default:
                s = "";
                break;
        }
        // Codes 6, 7 and 8 are logged as errors, so serializable must then be a Throwable or null,
        // or the cast throws. The result code is forwarded either way.
        if (i != 6 && i != 7 && i != 8) {
            Log.d("ProfileInstaller", s);
        } else {
            Log.e("ProfileInstaller", s, (Throwable) serializable);
        }
        ((ProfileInstallReceiver) this.payload).setResultCode(i);
    }

    @Override
    public void logCompressed() {
        Log.d("ProfileInstaller", "DIAGNOSTIC_PROFILE_IS_COMPRESSED");
    }

    @Override
    public WindowInsets2 onApplyInsets(View view, WindowInsets2 windowInsets) {
        switch (this.type) {
            case 14:
                AppBarLayout appBarLayout = (AppBarLayout) this.payload;
                WindowInsets2 windowInsets2 = null;
                // Insets are kept only when the layout fits system windows. Otherwise null is
                // stored.
                if (appBarLayout.getFitsSystemWindows()) {
                    windowInsets2 = windowInsets;
                }
                // Nothing is redrawn or laid out again when the stored insets are unchanged.
                if (!Objects.equals(appBarLayout.a0, windowInsets2)) {
                    appBarLayout.a0 = windowInsets2;
                    boolean z = true;
                    // Drawing is switched on only when r0 is non-null and the top inset is
                    // positive.
                    if (appBarLayout.r0 == null || appBarLayout.getTopInset() <= 0) {
                        z = false;
                    }
                    appBarLayout.setWillNotDraw(!z);
                    appBarLayout.requestLayout();
                }
                // The insets are passed on unconsumed.
                return windowInsets;
            default:
                SheetDialog sheetDialog = (SheetDialog) this.payload;
                StatusBarInsetListener statusBarInsetListener = sheetDialog.insetListener;
                // The previous listener is detached first, so each dialog has at most one listener
                // in the behavior's Q0 list.
                if (statusBarInsetListener != null) {
                    sheetDialog.behavior.Q0.remove(statusBarInsetListener);
                }
                sheetDialog.insetListener = new StatusBarInsetListener(sheetDialog.sheet, windowInsets);
                sheetDialog.insetListener.attachWindow(sheetDialog.getWindow());
                BottomSheetBehavior bottomSheetBehavior = sheetDialog.behavior;
                StatusBarInsetListener statusBarInsetListener2 = sheetDialog.insetListener;
                ArrayList arrayList = bottomSheetBehavior.Q0;
                // The contains check keeps the same listener from being added twice.
                if (!arrayList.contains(statusBarInsetListener2)) {
                    arrayList.add(statusBarInsetListener2);
                }
                return windowInsets;
        }
    }
    */
}
