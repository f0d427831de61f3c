package app.tasks;

/* Left out: library code, see README (imports only the left-out code uses)
import app.overlay.OverlayHost;

import app.async.ComponentFactory;
import app.async.ContinuationListener;
import app.async.ListenerRecord;
import app.async.OnCompleteListener;
import app.async.OnFailureListener;
import app.async.OnSuccessListener;
import app.async.Task;
import app.async.Task2;
import app.async.TaskExecutionException;
import app.async.TaskExecutors;

import app.ui.ViewTaskHolder;
*/

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.IBinder;
import android.os.RemoteException;
import android.security.NetworkSecurityPolicy;
import android.text.Editable;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.view.View;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.android.billingclient.api.Purchase;
import com.excel.spreadsheet.activities.ActivityQuickTable;
import com.excel.spreadsheet.activities.BarcodeDetailsActivity;
import com.excel.spreadsheet.activities.BarcodeProActivity;
import com.excel.spreadsheet.activities.ContactDetailsActivity;
import com.excel.spreadsheet.activities.MainActivity;
import com.excel.spreadsheet.activities.SubscriptionActivity;
/* Left out: library code, see README (imports only the left-out code uses)
import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.internal.ads.zzasj;
import com.google.android.gms.internal.ads.zzcaq;
import com.google.android.gms.internal.ads.zzcbn;
import com.google.android.gms.internal.ads.zzdpj;
import com.google.android.gms.internal.ads.zzgbb;
import com.google.android.gms.internal.measurement.S1_2;
*/
import app.util.D_2;
import com.google.firebase.messaging.FirebaseMessaging;

/* Left out: library code, see README (imports only the left-out code uses)
import app.base.AnalyticsComponent;
import app.base.ValueHolder;

import app.futures.AccessibleFuture;
import app.concurrent.FutureUtils;
import app.events.Event;
import app.events.EventDispatcher;
import app.wrappers.BitmapDescriptorBinder;
import app.wrappers.BitmapDescriptorStub;
import app.adoverlay.BackgroundLoader;
import app.adoverlay.OverlayScreen;
import app.recreate.ActivityRecreator;
import app.recreate.RecreationCallbacks;
import app.jsinterface.SignalCollector;
import app.jsinterface.TaggingLibraryJsInterface;
import app.sheet.tasks.AdsGlobals;
*/
import app.listeners.SearchTextWatcher;
import app.model.ColumnInfo;
import app.notes.Prefs;
/* Left out: library code, see README (imports only the left-out code uses)
import app.fonts.FontCallback;
import app.versioning.TaskHandler;
*/
import app.callbacks.ValueListener;
/* Left out: library code, see README (imports only the left-out code uses)
import app.ipc.ConnectionRunnable;
import app.ipc.MessengerConnection;
import app.ipc.PendingRequest;
import app.dispatch2.TaggedHolder;
import app.errors.IpcException;
*/
import app.ui2.SheetListFragment;
/* Left out: library code, see README (imports only the left-out code uses)
import app.state.DebugLogger;
import app.scheduling.WorkDispatcher;
import app.work.WorkItem;
import app.executors.SequentialExecutor;
import app.helpers.CreateArgs;
import app.util2.AppUtils;
*/

import java.lang.reflect.Method;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.logging.Level;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/* Left out: library code, see README (imports only the left-out code uses)
import app.analytics.AnalyticsFlags;
import app.analytics.AnalyticsFrontend;
import app.analytics.AnalyticsLog;
import app.analytics.AnalyticsRuntime;
import app.analytics.TriggerUri;
*/

// Runs one of many small deferred tasks, selected by kind.
public final class TaskDispatcher implements Runnable {

    public final int kind;
    public final Object target;
    public Object payload;

    public TaskDispatcher(Object obj, Object obj2, int kind) {
        this.payload = obj;
        this.target = obj2;
        this.kind = kind;
    }

    /* Left out: library code, see README (kind 25, Guava SequentialExecutor worker)
    public TaskDispatcher(SequentialExecutor dispatcher) {
        kind = 25;
        target = dispatcher;
    }
    */

    public TaskDispatcher(int kind, Object target, Object payload, boolean unused) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    /* Left out: library code, see README (Guava SequentialExecutor worker)
    // Runs queued runnables of the executor until its queue is empty.
    public void drainQueue() {
        boolean interrupted = false;
        boolean first = true;
        try {
            while (true) {
                synchronized (((SequentialExecutor) target).queue) {
                    if (first) {
                        SequentialExecutor dispatcher = (SequentialExecutor) target;
                        if (dispatcher.state == 4) {
                            return;
                        }
                        long ordered = dispatcher.workerRunCount;
                        SequentialExecutor dispatcher2 = (SequentialExecutor) target;
                        dispatcher2.workerRunCount = ordered + 1;
                        dispatcher2.state = 4;
                        first = false;
                    }
                    payload = (Runnable) ((SequentialExecutor) target).queue.poll();
                    if (payload == null) {
                        ((SequentialExecutor) target).state = 1;
                        return;
                    }
                }
                interrupted |= Thread.interrupted();
                try {
                    ((Runnable) payload).run();
                } catch (RuntimeException e) {
                    SequentialExecutor.logger.log(Level.SEVERE, "Exception while executing runnable " + ((Runnable) payload), e);
                } finally {
                    payload = null;
                }
            }
        } finally {
            if (interrupted) {
                Thread.currentThread().interrupt();
            }
        }
    }
    */

    @Override
    public final void run() {
        int i = 0;
        switch (kind) {
            case 20:
                ContactDetailsActivity contactActivity = (ContactDetailsActivity) target;
                contactActivity.bannerManager.dismissDialog();
                Uri uri = (Uri) payload;
                try {
                    Intent shareIntent = new Intent("android.intent.action.SEND");
                    shareIntent.setType("*/*");
                    shareIntent.addFlags(3);
                    shareIntent.putExtra("android.intent.extra.STREAM", uri);
                    Iterator<ResolveInfo> it = contactActivity.getPackageManager().queryIntentActivities(shareIntent, 65536).iterator();
                    while (it.hasNext()) {
                        contactActivity.grantUriPermission(it.next().activityInfo.packageName, uri, 3);
                    }
                    contactActivity.startActivity(Intent.createChooser(shareIntent, contactActivity.getResources().getString(2131952418)));
                } catch (Exception e) {
                    Log.e("SHAREFILE", e.getLocalizedMessage());
                }
                if (!contactActivity.prefs.getBoolean("isExcelledProActive")) {
                    contactActivity.mInterstitialAdManager.showAdIfAllowed("FullScreen_Ad_Export", false);
                    return;
                }
                return;
            /* Left out: library code, see README (kind 14, AppCompat ActivityRecreator)
            case 14:
                try {
                    Method method = ActivityRecreator.performStopWithReason;
                    if (method != null) {
                        method.invoke(payload, target, Boolean.FALSE, "AppCompat recreation");
                        return;
                    } else {
                        ActivityRecreator.performStop.invoke(payload, target, Boolean.FALSE);
                        return;
                    }
                } catch (RuntimeException e2) {
                    if (e2.getClass() == RuntimeException.class && e2.getMessage() != null && e2.getMessage().startsWith("Unable to stop")) {
                        throw e2;
                    }
                    return;
                } catch (Throwable th) {
                    Log.e("ActivityRecreator", "Exception while invoking performStopActivity", th);
                    return;
                }
            */
            case 19:
                ((BarcodeProActivity) target).searchView.setQuery((String) payload, true);
                return;
            case 17:
                if (((ConstraintLayout) ((ActivityQuickTable) ((SearchTextWatcher) target).target).viewBinding.editPanel).getVisibility() == 0) {
                    ((Editable) payload).toString();
                    ActivityQuickTable activityQuickTable = (ActivityQuickTable) ((SearchTextWatcher) target).target;
                    int columnIndex = activityQuickTable.activeColumnIndex;
                    activityQuickTable.saveCellValue(columnIndex, (ColumnInfo) activityQuickTable.sheet.columns.get(columnIndex), ((ActivityQuickTable) ((SearchTextWatcher) target).target).activeCellOffset);
                    Log.e("TEXT SAVED", "YES");
                    return;
                }
                return;
            /* Left out: library code, see README (kind 11, Mobile Ads settings)
            case 11:
                ViewTaskHolder vtHolder = (ViewTaskHolder) payload;
                Context context = (Context) target;
                SharedPreferences prefs = context.getSharedPreferences("admob", 0);
                SharedPreferences.Editor editor = prefs.edit();
                synchronized (vtHolder.lock) {
                    vtHolder.preferences = prefs;
                    vtHolder.editor = editor;
                    NetworkSecurityPolicy.getInstance().isCleartextTrafficPermitted();
                    vtHolder.useHttps = vtHolder.preferences.getBoolean("use_https", vtHolder.useHttps);
                    vtHolder.contentUrlOptedOut = vtHolder.preferences.getBoolean("content_url_opted_out", vtHolder.contentUrlOptedOut);
                    vtHolder.contentUrlHashes = vtHolder.preferences.getString("content_url_hashes", vtHolder.contentUrlHashes);
                    vtHolder.gadIdless = vtHolder.preferences.getBoolean("gad_idless", vtHolder.gadIdless);
                    vtHolder.contentVerticalOptedOut = vtHolder.preferences.getBoolean("content_vertical_opted_out", vtHolder.contentVerticalOptedOut);
                    vtHolder.contentVerticalHashes = vtHolder.preferences.getString("content_vertical_hashes", vtHolder.contentVerticalHashes);
                    vtHolder.versionCode = vtHolder.preferences.getInt("version_code", vtHolder.versionCode);
                    vtHolder.appSettings = new zzcaq(vtHolder.preferences.getString("app_settings_json", vtHolder.appSettings.zzc()), vtHolder.preferences.getLong("app_settings_last_update_ms", vtHolder.appSettings.zza()));
                    vtHolder.appLastBackgroundTimeMs = vtHolder.preferences.getLong("app_last_background_time_ms", vtHolder.appLastBackgroundTimeMs);
                    vtHolder.requestInSessionCount = vtHolder.preferences.getInt("request_in_session_count", vtHolder.requestInSessionCount);
                    vtHolder.firstAdRequestTimeMs = vtHolder.preferences.getLong("first_ad_req_time_ms", vtHolder.firstAdRequestTimeMs);
                    vtHolder.neverPoolSlots = vtHolder.preferences.getStringSet("never_pool_slots", vtHolder.neverPoolSlots);
                    vtHolder.displayCutout = vtHolder.preferences.getString("display_cutout", vtHolder.displayCutout);
                    vtHolder.appMeasurementNpa = vtHolder.preferences.getInt("app_measurement_npa", vtHolder.appMeasurementNpa);
                    vtHolder.sdAppMeasureNpa = vtHolder.preferences.getInt("sd_app_measure_npa", vtHolder.sdAppMeasureNpa);
                    vtHolder.sdAppMeasureNpaTs = vtHolder.preferences.getLong("sd_app_measure_npa_ts", vtHolder.sdAppMeasureNpaTs);
                    vtHolder.inspectorInfo = vtHolder.preferences.getString("inspector_info", vtHolder.inspectorInfo);
                    vtHolder.linkedDevice = vtHolder.preferences.getBoolean("linked_device", vtHolder.linkedDevice);
                    vtHolder.linkedAdUnit = vtHolder.preferences.getString("linked_ad_unit", vtHolder.linkedAdUnit);
                    vtHolder.gdprApplies = vtHolder.preferences.getString("IABTCF_gdprApplies", vtHolder.gdprApplies);
                    vtHolder.purposeConsents = vtHolder.preferences.getString("IABTCF_PurposeConsents", vtHolder.purposeConsents);
                    vtHolder.tcString = vtHolder.preferences.getString("IABTCF_TCString", vtHolder.tcString);
                    vtHolder.consentForCookies = vtHolder.preferences.getInt("gad_has_consent_for_cookies", vtHolder.consentForCookies);
                    try {
                        vtHolder.nativeAdvancedSettings = new JSONObject(vtHolder.preferences.getString("native_advanced_settings", "{}"));
                    } catch (JSONException e3) {
                        zzcbn.zzk("Could not convert native advanced settings to json object", e3);
                    }
                    vtHolder.onSettingsLoaded();
                }
                return;
            */
            case 28:
                JSONArray jsonArray = new JSONArray();
                SheetListFragment sheetListFragment = (SheetListFragment) target;
                List<ColumnInfo> colList = sheetListFragment.sheetToCopy.columns;
                while (i < colList.size()) {
                    try {
                        ColumnInfo columnInfo = colList.get(i);
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("col_idtext", columnInfo.text.equalsIgnoreCase("") ? D_2.l() : columnInfo.text);
                        jsonObject.put("col_name", columnInfo.name);
                        jsonObject.put("col_data", columnInfo.data);
                        jsonObject.put("col_type", columnInfo.type);
                        jsonArray.put(jsonObject);
                    } catch (Exception e4) {
                    }
                    i++;
                }
                sheetListFragment.sheetSource.init(sheetListFragment.requireActivity(), sheetListFragment);
                sheetListFragment.sheetSource.createSheet((String) payload, jsonArray, "duplicateSheet", sheetListFragment.sheetToCopy.type);
                return;
            /* Left out: library code, see README (kind 13, AppCompat ActivityRecreator)
            case 13:
                ((Application) payload).unregisterActivityLifecycleCallbacks((RecreationCallbacks) target);
                return;
            */
            case 22:
                try {
                    Toast.makeText((SubscriptionActivity) target, (String) payload, 1).show();
                    return;
                } catch (Exception e5) {
                    return;
                }
            /* Left out: library code, see README (kinds 23, 3-9, 25, 27, 1, 2: core fonts, Play services Tasks, Guava, GMS messenger IPC, ads)
            case 23:
                FontCallback fontCallback = (FontCallback) ((TaskHandler) payload).payload;
                if (fontCallback != null) {
                    fontCallback.onFontRetrieved((Typeface) target);
                    return;
                }
                return;
            case 3:
                if (((Task2) ((Task) payload)).canceled) {
                    ((ContinuationListener) target).resultTask.trySetCanceled();
                    return;
                }
                Object continuationResult;
                try {
                    continuationResult = ((ContinuationListener) target).continuation.then((Task) payload);
                } catch (TaskExecutionException e6) {
                    if (e6.getCause() instanceof Exception) {
                        ((ContinuationListener) target).resultTask.setException((Exception) e6.getCause());
                        return;
                    }
                    ((ContinuationListener) target).resultTask.setException(e6);
                    return;
                } catch (Exception e7) {
                    ((ContinuationListener) target).resultTask.setException(e7);
                    return;
                }
                ((ContinuationListener) target).resultTask.setResult(continuationResult);
                return;
            case 5:
                synchronized (((ListenerRecord) target).primary) {
                    OnCompleteListener completeListener = (OnCompleteListener) ((ListenerRecord) target).listener;
                    if (completeListener != null) {
                        completeListener.onComplete((Task) payload);
                    }
                }
                return;
            case 7:
                synchronized (((ListenerRecord) target).primary) {
                    OnSuccessListener successListener = (OnSuccessListener) ((ListenerRecord) target).listener;
                    if (successListener != null) {
                        successListener.onSuccess(((Task) payload).getResult());
                    }
                }
                return;
            case 6:
                synchronized (((ListenerRecord) target).primary) {
                    OnFailureListener failureListener = (OnFailureListener) ((ListenerRecord) target).listener;
                    if (failureListener != null) {
                        Exception g = ((Task) payload).getException();
                        Preconditions.checkNotNull(g);
                        failureListener.onFailure(g);
                    }
                }
                return;
            case 9:
                Task2 task = (Task2) payload;
                try {
                    task.setResult(((Callable) target).call());
                    return;
                } catch (Exception e8) {
                    task.setException(e8);
                    return;
                } catch (Throwable e9) {
                    task.setException(new RuntimeException(e9));
                    return;
                }
            case 25:
                try {
                    drainQueue();
                    return;
                } catch (Error e10) {
                    synchronized (((SequentialExecutor) target).queue) {
                        ((SequentialExecutor) target).state = 1;
                        throw e10;
                    }
                }
            case 27:
                MessengerConnection connection = (MessengerConnection) payload;
                int requestId = ((PendingRequest) target).requestId;
                synchronized (connection) {
                    PendingRequest request = (PendingRequest) connection.pendingRequests.get(requestId);
                    if (request != null) {
                        Log.w("MessengerIpcClient", "Timing out request: " + requestId);
                        connection.pendingRequests.remove(requestId);
                        request.fail(new IpcException("Timed out waiting for response", null, 0));
                        connection.unbindIfIdle();
                    }
                }
                return;
            case 1:
                EventDispatcher eventDispatcher = (EventDispatcher) target;
                Event event = (Event) payload;
                eventDispatcher.dispatch(event);
                return;
            case 2:
                OverlayHost host = (OverlayHost) payload;
                View view = (View) BitmapDescriptorStub.unwrap((BitmapDescriptorBinder) target);
                host.container.addView(view);
                return;
            */
            case 18:
                ((BarcodeDetailsActivity) target).searchView.setQuery((String) payload, true);
                return;
            /* Left out: library code, see README (kinds 4, 10, 26, 16, 24, 12, 15: Play services Tasks, ads overlay, GMS messenger IPC, ads, AppCompat ActivityRecreator)
            case 4:
                ContinuationListener continuationListener = (ContinuationListener) target;
                Task nextTask;
                try {
                    nextTask = (Task) continuationListener.continuation.then((Task) payload);
                } catch (TaskExecutionException e11) {
                    if (e11.getCause() instanceof Exception) {
                        continuationListener.resultTask.setException((Exception) e11.getCause());
                        return;
                    }
                    continuationListener.resultTask.setException(e11);
                    return;
                } catch (Exception e12) {
                    continuationListener.resultTask.setException(e12);
                    return;
                }
                if (nextTask == null) {
                    continuationListener.onFailure(new NullPointerException("Continuation returned null"));
                    return;
                }
                nextTask.addOnSuccessListener(TaskExecutors.DIRECT, continuationListener);
                nextTask.addOnFailureListener(TaskExecutors.DIRECT, continuationListener);
                nextTask.addOnCanceledListener(TaskExecutors.DIRECT, continuationListener);
                return;
            case 10:
                ((OverlayScreen) ((BackgroundLoader) payload).owner).activity.getWindow().setBackgroundDrawable((Drawable) target);
                return;
            case 26:
                MessengerConnection connection2 = (MessengerConnection) payload;
                IBinder iBinder = (IBinder) target;
                synchronized (connection2) {
                    if (iBinder == null) {
                        connection2.disconnect(0, "Null service connection");
                        return;
                    }
                    try {
                        connection2.messenger = new TaggedHolder(iBinder);
                    } catch (RemoteException e13) {
                        connection2.disconnect(0, e13.getMessage());
                        return;
                    }
                    connection2.state = 2;
                    ((ScheduledExecutorService) connection2.client.executor).execute(new ConnectionRunnable(connection2, 0));
                }
                return;
            case 16:
                SignalCollector collector = (SignalCollector) payload;
                zzdpj signal = ((zzdpj[]) target)[0];
                if (signal != null) {
                    collector.result.zzb(zzgbb.zzh(signal));
                    return;
                }
                return;
            case 24:
                ValueListener listener = (ValueListener) payload;
                listener.accept(target);
                return;
            case 12:
                ((RecreationCallbacks) payload).activity = target;
                return;
            case 15:
                TaggingLibraryJsInterface jsInterface = (TaggingLibraryJsInterface) payload;
                Uri uri2 = Uri.parse((String) target);
                try {
                    uri2 = jsInterface.signals.zza(uri2, jsInterface.context, jsInterface.view, null);
                } catch (zzasj e14) {
                    zzcbn.zzf("Failed to append the click signal to URL: ", e14);
                    AdsGlobals.instance.errorReporter.zzw(e14, "TaggingLibraryJsInterface.recordClick");
                }
                jsInterface.clickPinger.zzc(uri2.toString(), null);
                return;
            */
            case 21:
                Calendar calendar = Calendar.getInstance();
                MainActivity mainActivity = (MainActivity) target;
                Purchase purchase = (Purchase) payload;
                Prefs prefs2 = mainActivity.prefs;
                String optString = purchase.getOrderId();
                if (TextUtils.isEmpty(optString)) {
                    optString = null;
                }
                prefs2.putString("order_id", optString);
                mainActivity.prefs.putString("purchase_token", purchase.getPurchaseToken());
                mainActivity.prefs.putLong(purchase.getPurchaseTime(), "purchase_date");
                if (purchase.getProducts().contains("excelled_pro_monthly")) {
                    mainActivity.prefs.putBoolean("isExcelledProMonthly", true);
                    calendar.add(2, 1);
                    mainActivity.prefs.putLong(calendar.getTimeInMillis(), "sub_end_date");
                } else if (purchase.getProducts().contains("excelled_pro_yearly")) {
                    calendar.add(2, 12);
                    mainActivity.prefs.putLong(calendar.getTimeInMillis(), "sub_end_date");
                    mainActivity.prefs.putBoolean("isExcelledProYearly", true);
                } else if (purchase.getProducts().contains("excelled_pro_lifetime") || purchase.getProducts().contains("excelled_pro_lifetime_original")) {
                    mainActivity.prefs.putBoolean("isExcelledProLifetime", true);
                }
                mainActivity.binding.proBadge.setVisibility(0);
                if (mainActivity.prefs.getBoolean("isExcelledProActive")) {
                    mainActivity.binding.upgradeButton.setVisibility(8);
                    mainActivity.binding.upgradeBanner.setVisibility(8);
                } else {
                    mainActivity.binding.upgradeButton.setVisibility(0);
                }
                FirebaseMessaging.getInstance().unsubscribeFromTopic("Free_Users");
                FirebaseMessaging.getInstance().subscribeToTopic("Paid_Users");
                mainActivity.refreshSubscriptionViews();
                mainActivity.refreshAds();
                return;
            /* Left out: library code, see README (kinds 8, 0 and the default: Play services Tasks, measurement, WorkManager; only library code posts them)
            case 8:
                ListenerRecord record = (ListenerRecord) target;
                Task successTask;
                try {
                    successTask = ((ComponentFactory) record.primary).create(((Task) payload).getResult());
                } catch (TaskExecutionException e15) {
                    if (e15.getCause() instanceof Exception) {
                        record.onFailure((Exception) e15.getCause());
                        return;
                    }
                    record.onFailure(e15);
                    return;
                } catch (CancellationException unused2) {
                    record.onCanceled();
                    return;
                } catch (Exception e16) {
                    record.onFailure(e16);
                    return;
                }
                if (successTask != null) {
                    successTask.addOnSuccessListener(TaskExecutors.DIRECT, record);
                    successTask.addOnFailureListener(TaskExecutors.DIRECT, record);
                    successTask.addOnCanceledListener(TaskExecutors.DIRECT, record);
                    return;
                }
                record.onFailure(new NullPointerException("Continuation returned null"));
                return;
            case 0:
                S1_2 callback = (S1_2) target;
                Future future = (Future) payload;
                if (future instanceof AccessibleFuture) {
                    ((AccessibleFuture) future).getClass();
                }
                try {
                    FutureUtils.getResult((ListenableFuture) future);
                } catch (ExecutionException e17) {
                    callback.N(e17.getCause());
                    return;
                } catch (RuntimeException e18) {
                    callback.N(e18);
                    return;
                } catch (Error e19) {
                    callback.N(e19);
                    return;
                }
                AnalyticsFrontend frontend = (AnalyticsFrontend) callback.Q;
                frontend.ensureInitialized();
                boolean enabled = ((AnalyticsRuntime) frontend.runtime).config.isEnabled(null, AnalyticsFlags.REGISTER_TRIGGER_URI);
                TriggerUri trigger = (TriggerUri) callback.P;
                if (enabled) {
                    AnalyticsComponent component = (AnalyticsFrontend) callback.Q;
                    SparseArray<Long> timestamps = component.store().getTriggerTimestamps();
                    timestamps.put(trigger.id, trigger.value);
                    component.store().setTriggerTimestamps(timestamps);
                    frontend.triggerRegistrationPending = false;
                    frontend.triggerRetryCount = 1;
                    AnalyticsLog analyticsLog = frontend.log();
                    String triggerUri = trigger.uri;
                    analyticsLog.verbose.log(triggerUri, "Successfully registered trigger URI");
                    frontend.registerNextTrigger();
                } else {
                    frontend.triggerRegistrationPending = false;
                    frontend.registerNextTrigger();
                    AnalyticsLog analyticsLog = frontend.log();
                    String triggerUri = trigger.uri;
                    analyticsLog.verbose.log(triggerUri, "registerTriggerAsync ran. uri");
                }
                return;
            default:
                WorkItem workItem = (WorkItem) payload;
                DebugLogger.getInstance().verbose(WorkDispatcher.TAG, "Scheduling work " + workItem.id);
                ((WorkDispatcher) target).scheduler.schedule(workItem);
                return;
            */
        }
    }

    public String toString() {
        String str;
        switch (kind) {
            /* Left out: library code, see README (kinds 25 and 0, library)
            case 25:
                Runnable runnable = (Runnable) payload;
                if (runnable != null) {
                    str = "SequentialExecutorWorker{running=" + runnable + "}";
                } else {
                    StringBuilder builder = new StringBuilder();
                    builder.append("SequentialExecutorWorker{state=");
                    int i = ((SequentialExecutor) target).state;
                    String str2 = "null";
                    if (i != 1) {
                        if (i != 2) {
                            if (i != 3) {
                                if (i == 4) {
                                    str2 = "RUNNING";
                                }
                            } else {
                                str2 = "QUEUED";
                            }
                        } else {
                            str2 = "QUEUING";
                        }
                    } else {
                        str2 = "IDLE";
                    }
                    builder.append(str2);
                    builder.append("}");
                    str = builder.toString();
                }
                return str;
            case 0:
                CreateArgs stringHelper = AppUtils.getSimpleClassName(this);
                ValueHolder last = new ValueHolder(20);
                ((ValueHolder) stringHelper.tail).next = last;
                stringHelper.tail = last;
                last.value = (S1_2) target;
                return stringHelper.toString();
            */
            default:
                return super.toString();
        }
    }
}
