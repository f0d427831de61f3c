package app.tasks2;

/* Left out: library code, see README (imports only the left-out code uses)
import L2.l_2;

import P1.F_2;
*/

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Pair;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;

/* Left out: library code, see README (imports only the left-out code uses)
import androidx.room.RoomDatabase;
import androidx.work.Data;
import androidx.work.Logger;
import androidx.work.impl.model.WorkProgress;
import androidx.work.impl.model.WorkSpec;
import androidx.work.impl.utils.WorkProgressUpdater;
import androidx.work.impl.utils.futures.SettableFuture;
*/

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.excel.spreadsheet.activities.ActivityQuickTable;
import com.excel.spreadsheet.receivers.AlarmReceiver;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.admanager.AdManagerAdRequest;
import com.google.android.gms.ads.admanager.AdManagerInterstitialAdLoadCallback;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
/* Left out: library code, see README (imports only the left-out code uses)
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAdLoadCallback;
import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.internal.ads.zzaxr;
import com.google.android.gms.internal.ads.zzbmw;
import com.google.android.gms.internal.ads.zzbus;
import com.google.android.gms.internal.ads.zzbxs;
import com.google.android.gms.internal.ads.zzbyd;
import com.google.android.gms.internal.ads.zzdtk;
import com.google.android.gms.internal.ads.zzdtu;
import com.google.android.gms.internal.measurement.c0_2;
import com.google.android.gms.measurement.internal.AppMeasurementDynamiteService;

import f7.f_2;

import h7.b0_2;
import h7.n0_2;

import i7.A_2;
import i7.B_2;
import i7.I0_2;
import i7.V_2;
import i7.g2_2;
import i7.h2_2;
import i7.i2_2;
import i7.p0_2;

import p.k;
*/

import target.AlarmImageTarget;

/* Left out: library code, see README (imports only the left-out code uses)
import y3.A0_2;
import y3.E_2;
import y3.P0_2;
import y3.g0_2;
import y3.o1_2;
import y3.q1_2;
import y3.s1_2;
import y3.v_2;
import y3.z1;
*/

import java.util.ArrayDeque;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Runnable whose action is picked by kind. The four Object slots change meaning per kind, so each
 * branch casts them to the types its caller stored.
 */
public final class DispatchTask implements Runnable {
    // Selects which deferred action run() performs.
    public final int kind;
    public final Object payload;
    public final Object primary;
    public final Object secondary;
    public final Object extra;

    public DispatchTask(
            Object primary,
            Object secondary,
            Object extra,
            Object payload,
            int sel
    ) {
        this.kind = sel;
        this.primary = primary;
        this.secondary = secondary;
        this.extra = extra;
        this.payload = payload;
    }

    /**
     * The flag is never read. It only gives this overload a distinct signature, and here payload
     * comes first instead of last.
     */
    public DispatchTask(
            Object payload,
            Object primary,
            Object secondary,
            Object extra,
            int sel,
            boolean flag
    ) {
        this.kind = sel;
        this.payload = payload;
        this.primary = primary;
        this.secondary = secondary;
        this.extra = extra;
    }

    /* Left out: library code, see README (kind 2, Mobile Ads)
    public DispatchTask(zzdtu reporter, zzdtk entry, String action, Pair[] pairs) {
        this.kind = 2;
        this.primary = reporter;
        this.extra = entry;
        this.secondary = action;
        this.payload = pairs;
    }
    */

    /* Left out: library code, see README (kind 18, measurement)
    public DispatchTask(AppMeasurementDynamiteService appMeasurementDynamiteService, c0_2 receiver, v_2 event, String packageName) {
        this.kind = 18;
        this.primary = receiver;
        this.extra = event;
        this.secondary = packageName;
        this.payload = appMeasurementDynamiteService;
    }
    */

    /**
     * Kind 23 has no case label, so it runs in the default branch, as does any other unlisted
     * kind.
     */
    /* Left out: library code, see README (kind 23, measurement)
    public DispatchTask(q1_2 eventDispatcher, String appId, String eventName, Bundle bundle) {
        this.kind = 23;
        this.secondary = appId;
        this.primary = eventName;
        this.extra = bundle;
        this.payload = eventDispatcher;
    }
    */


    @Override
    public void run() {
        switch (this.kind) {
            /* Left out: library code, see README (the default (kind 23) and kinds 22-10: measurement, Mobile Ads, AppCompat menu, gRPC, WorkManager; only library code posts them)
            // Builds the event with origin "auto" and the current time, then passes it on with the
            // app id held in secondary.
            default: {
                q1_2 eventDispatcher = (q1_2) this.payload;
                z1 filesListTaskHolder = eventDispatcher.i.V();
                o1_2 appTracker = eventDispatcher.i;
                ((a3.b_2) appTracker.zzb()).getClass();
                v_2 event = filesListTaskHolder.y((String) this.primary, (Bundle) this.extra, "auto", System.currentTimeMillis(), false);
                Preconditions.i(event);
                appTracker.q(event, (String) this.secondary);
                return;
            }

            // The finally block always answers the receiver. If the service is missing or the call
            // throws RemoteException, result is still null and null is what gets delivered.
            case 22: {
                byte[] result = null;
                c0_2 receiver = (c0_2) this.extra;
                P0_2 client = (P0_2) this.payload;
                try {
                    try {
                        E_2 service = client.V;
                        if (service != null) {
                            String packageName = (String) this.secondary;
                            result = service.x((v_2) this.primary, packageName);
                            // Reached only after the service call returned without throwing.
                            client.B();
                        } else {
                            client.zzj().Y.d("Discarding data. Failed to send event to service to bundle");
                        }
                    } catch (RemoteException remoteException) {
                        client.zzj().Y.b(remoteException, "Failed to send event to the service to bundle");
                        return;
                    }
                    return;
                } finally {
                    client.h().I(receiver, result);
                }
            }
            case 21: {
                this.fetchTriggerUris();
                return;
            }
            case 20: {
                Object service = this.payload;
                P0_2 client = ((AppMeasurementDynamiteService) service).i.m();
                client.i();
                client.n();
                String origin = (String) this.secondary;
                String name = (String) this.extra;
                client.q(new M2.d_2(client, origin, name, client.C(false), (c0_2) this.primary));
                return;
            }
            // Same call shape as kind 20, but the result goes to the AtomicReference in primary
            // rather than to a receiver.
            case 19: {
                Object holder = this.payload;
                P0_2 client = ((g0_2) ((A0_2) holder).P).m();
                client.i();
                client.n();
                AtomicReference atomicReference = (AtomicReference) this.primary;
                String origin = (String) this.secondary;
                String name = (String) this.extra;
                client.q(new F_2(client, atomicReference, origin, name, client.C(false)));
                return;
            }
            // When availability is nonzero the receiver gets an empty byte array at once and
            // nothing is queued.
            case 18: {
                Object service = this.payload;
                P0_2 client = ((AppMeasurementDynamiteService) service).i.m();
                client.i();
                client.n();
                p0_2 utils = client.h();
                int availability = U2.f_2.b.c(((g0_2) utils.P).i, 12451000);
                c0_2 receiver = (c0_2) this.primary;
                if (availability != 0) {
                    client.zzj().b0.d("Not bundling data. Service unavailable or out of date");
                    client.h().I(receiver, new byte[0]);
                    return;
                }
                // Queues kind 22 through the flag overload: client goes to payload, event to
                // primary, package name to secondary and receiver to extra. This matches how case
                // 22 reads them back.
                client.q(new DispatchTask(client, (v_2) this.extra, (String) this.secondary, receiver, 22, false));
                return;
            }
            // Ad-load branches report an IllegalStateException under a label naming the load call
            // and do not rethrow. Other exceptions propagate out of run().
            case 17: {
                Context context = (Context) this.primary;
                String adUnitId = (String) this.secondary;
                AppOpenAd.AppOpenAdLoadCallback loadCallback = (AppOpenAd.AppOpenAdLoadCallback) this.payload;
                try {
                    D2.I0_2 requestParcel = ((AdRequest) this.extra).a;
                    new zzaxr(context, adUnitId, requestParcel, 3, loadCallback).zza();
                } catch (IllegalStateException illegalStateException) {
                    zzbus.zza(context).zzf(illegalStateException, "AppOpenAd.load");
                }
                return;
            }
            case 16: {
                Context context = (Context) this.primary;
                String adUnitId = (String) this.secondary;
                AdRequest adRequest = (AdManagerAdRequest) this.extra;
                AdManagerInterstitialAdLoadCallback loadCallback = (AdManagerInterstitialAdLoadCallback) this.payload;
                try {
                    new zzbmw(context, adUnitId).zza(adRequest.a, loadCallback);
                } catch (IllegalStateException illegalStateException) {
                    zzbus.zza(context).zzf(illegalStateException, "AdManagerInterstitialAd.load");
                }
                return;
            }
            case 15: {
                // s0 is true only while c(false) runs and is reset right after. This step is
                // skipped when no menu info was given.
                Object menuInfo = this.primary;
                if (menuInfo != null) {
                    Object listener = this.payload;
                    ((p.e_2) ((f_2) listener).P).s0 = true;
                    ((p.d_2) menuInfo).b.c(false);
                    ((p.e_2) ((f_2) listener).P).s0 = false;
                }
                MenuItem menuItem = (MenuItem) this.secondary;
                // Only an enabled item that has a submenu is passed to q().
                if (!menuItem.isEnabled()) return;
                if (!menuItem.hasSubMenu()) return;
                ((k) this.extra).q(menuItem, null, 4);
                return;
            }
            // All of this runs under the queue's lock. A nonzero b on the g2_2 skips the task and
            // leaves the queue untouched.
            case 14: {
                i2_2 pendingQueue = (i2_2) this.payload;
                synchronized (pendingQueue) {
                    if (((g2_2) this.primary).b != 0) {
                        return;
                    }
                    h2_2 pendingTask = (h2_2) this.secondary;
                    try {
                        Object instance = this.extra;
                        pendingTask.t(instance);
                    } finally {
                        // The task is removed even if t() threw. Once the set is empty the
                        // executor is shut down and the field is cleared.
                        Object holder = this.payload;
                        ((i2_2) holder).a.remove((h2_2) this.secondary);
                        if (((i2_2) holder).a.isEmpty()) {
                            ((i2_2) this.payload).c.shutdown();
                            ((i2_2) this.payload).c = null;
                        }
                    }
                }
                return;
            }
            // r0 is set before the listener is called, so it is already true during l().
            case 13: {
                Object stream = this.payload;
                ((I0_2) stream).r0 = true;
                Object listener = ((I0_2) stream).m0;
                Object status = this.primary;
                Object progress = this.secondary;
                Object metadata = this.extra;
                ((B_2) listener).l((n0_2) status, (A_2) progress, (b0_2) metadata);
                return;
            }
            case 12: {
                B_2 listener = ((V_2) this.payload).i;
                Object status = this.primary;
                Object progress = this.secondary;
                Object metadata = this.extra;
                listener.l((n0_2) status, (A_2) progress, (b0_2) metadata);
                return;
            }
            case 11: {
                Object target = this.payload;
                Object status = this.primary;
                Object progress = this.secondary;
                Object metadata = this.extra;
                ((i7.b_2) target).b((n0_2) status, (A_2) progress, (b0_2) metadata);
                return;
            }
            // Progress is written only when the WorkSpec's state is 2. In any other state it is
            // logged and the future still completes with null.
            case 10: {
                SettableFuture future = (SettableFuture) this.extra;
                UUID id = (UUID) this.primary;
                String workSpecId = id.toString();
                Logger.e().a(WorkProgressUpdater.c, "Updating progress for " + id + " (" + (Data) this.secondary + ")");
                WorkProgressUpdater progressUpdater = (WorkProgressUpdater) this.payload;
                progressUpdater.a.c();
                try {
                    WorkSpec workSpec = progressUpdater.a.n().j(workSpecId);
                    // The exception is caught below and fails the future, so a missing WorkSpec
                    // reaches the caller through the future, not by throwing.
                    if (workSpec == null) {
                        throw new IllegalStateException("Calls to setProgressAsync() must complete before a ListenableWorker signals completion of work by returning an instance of Result.");
                    }
                    // 2 marks the RUNNING state
                    if (workSpec.b == 2) {
                        WorkProgress progress = new WorkProgress(workSpecId, (Data) this.secondary);
                        O5.v_2 progressDao = progressUpdater.a.m();
                        RoomDatabase database = (RoomDatabase) progressDao.P;
                        // The row is written between c() and f(). h() runs only if e() returns
                        // normally.
                        database.b();
                        database.c();
                        try {
                            ((e1.b_2) progressDao.Q).e(progress);
                            database.h();
                        } finally {
                            database.f();
                        }
                    } else {
                        Logger.e().h(WorkProgressUpdater.c, "Ignoring setProgressAsync(...). WorkSpec (" + workSpecId + ") is not in a RUNNING state.");
                    }
                    // The future completes before h() and f(). Any throwable before this point
                    // skips h() and goes to j() instead.
                    future.i(null);
                    progressUpdater.a.h();
                } catch (Throwable throwable) {
                    Logger.e().d(WorkProgressUpdater.c, "Error updating Worker progress", throwable);
                    future.j(throwable);
                } finally {
                    progressUpdater.a.f();
                }
                return;
            }
            */
            // Loads imageUrl as a Bitmap into an AlarmImageTarget that holds this task.
            case 9: {
                AlarmReceiver alarmReceiver = (AlarmReceiver) this.payload;
                RequestManager requestManager = Glide.with(alarmReceiver.context);
                RequestBuilder builder = requestManager.asBitmap();
                Object imageUrl = alarmReceiver.imageUrl;
                builder.load(imageUrl).into(new AlarmImageTarget(this));
                return;
            }
            case 8: {
                ActivityQuickTable activityQuickTable = (ActivityQuickTable) this.payload;
                Object rowView = this.primary;

                // The row goes into the footer at activeRowIndex, which must be between 0 and the
                // footer's child count. The child is appended to the container afterwards.
                activityQuickTable.footerLayout.addView((View) rowView, activityQuickTable.rowsOffset);

                Object container = this.secondary;
                LinearLayout linearLayout2 = (LinearLayout) container;

                Object childView = this.extra;
                linearLayout2.addView((View) childView);
                return;
            }
            /* Left out: library code, see README (kinds 7-0: Mobile Ads loads, AppCompat menu; only library code posts them)
            case 7: {
                Context context = (Context) this.primary;
                String adUnitId = (String) this.secondary;
                AdRequest adRequest = (AdRequest) this.extra;
                RewardedInterstitialAdLoadCallback rewardedInterstitialAdCallback = (RewardedInterstitialAdLoadCallback) this.payload;
                try {
                    new zzbyd(context, adUnitId).zza(adRequest.a, rewardedInterstitialAdCallback);
                } catch (IllegalStateException illegalStateException) {
                    zzbus.zza(context).zzf(illegalStateException, "RewardedInterstitialAd.load");
                }
                return;
            }
            case 6: {
                Context context = (Context) this.primary;
                String adUnitId = (String) this.secondary;
                AdRequest adRequest = (AdManagerAdRequest) this.extra;
                RewardedInterstitialAdLoadCallback rewardedInterstitialAdCallback = (RewardedInterstitialAdLoadCallback) this.payload;
                try {
                    new zzbyd(context, adUnitId).zza(adRequest.a, rewardedInterstitialAdCallback);
                } catch (IllegalStateException illegalStateException) {
                    zzbus.zza(context).zzf(illegalStateException, "RewardedInterstitialAdManager.load");
                }
                return;
            }
            case 5: {
                Context context = (Context) this.primary;
                String adUnitId = (String) this.secondary;
                AdRequest adRequest = (AdRequest) this.extra;
                RewardedAdLoadCallback adCallback = (RewardedAdLoadCallback) this.payload;
                try {
                    new zzbxs(context, adUnitId).zza(adRequest.a, adCallback);
                } catch (IllegalStateException illegalStateException) {
                    zzbus.zza(context).zzf(illegalStateException, "RewardedAd.load");
                }
                return;
            }
            case 4: {
                Context context = (Context) this.primary;
                String adUnitId = (String) this.secondary;
                AdRequest adRequest = (AdManagerAdRequest) this.extra;
                RewardedAdLoadCallback adCallback = (RewardedAdLoadCallback) this.payload;
                try {
                    new zzbxs(context, adUnitId).zza(adRequest.a, adCallback);
                } catch (IllegalStateException illegalStateException) {
                    zzbus.zza(context).zzf(illegalStateException, "RewardedAd.loadAdManager");
                }
                return;
            }
            case 3: {
                ((L2.b_2) this.primary).d0.a((String) this.secondary, (String) this.extra, (zzdtk) this.payload);
                return;
            }
            // The map comes from the entry when one is given, otherwise from the reporter.
            case 2: {
                zzdtu reporter = (zzdtu) this.primary;
                zzdtk entry = (zzdtk) this.extra;
                Map map = entry == null ? reporter.zzc() : entry.zza();
                // Only a non-empty action is stored.
                if (!TextUtils.isEmpty((CharSequence) "action") && !TextUtils.isEmpty((String) this.secondary)) {
                    map.put("action", (String) this.secondary);
                }
                Pair[] pairs = (Pair[]) this.payload;
                int n = pairs.length;
                // Pairs with an empty key or value are skipped. Later pairs overwrite earlier
                // ones, including "action". For example, ("a","1"), ("b",""), ("a","2") leaves a=2
                // and no b.
                for (int i = 0; i < n; ++i) {
                    Pair pair = pairs[i];
                    String key = (String) pair.first;
                    String value = (String) pair.second;
                    if (TextUtils.isEmpty(key) || TextUtils.isEmpty(value)) continue;
                    map.put(key, value);
                }
                reporter.zzf(map);
                return;
            }
            // The deque in extra is handled with "to" before the one in payload with "of".
            case 1: {
                l_2 handler = (l_2) this.primary;
                zzdtk entry = (zzdtk) this.secondary;
                handler.d(entry, (ArrayDeque) this.extra, "to");
                handler.d(entry, (ArrayDeque) this.payload, "of");
                return;
            }
            // Kind 0 has no body and drops out of the switch into the interstitial load below.
            // Every other branch returns, so only kind 0 gets there.
            case 0:
            */
        }

        /* Left out: library code, see README (kind 0, Mobile Ads InterstitialAd.load)
        Context context = (Context) this.primary;
        String adUnitId = (String) this.secondary;
        AdRequest adRequest = (AdRequest) this.extra;
        InterstitialAdLoadCallback loadCallback = (InterstitialAdLoadCallback) this.payload;
        try {
            new zzbmw(context, adUnitId).zza(adRequest.a, loadCallback);
        } catch (IllegalStateException illegalStateException) {
            zzbus.zza(context).zzf(illegalStateException, "InterstitialAd.load");
        }
        */
    }

    /**
     * Holds the monitor of the AtomicReference in primary while it runs. The finally block's
     * notify() needs that monitor, so it has to stay inside the synchronized block.
     */
    /* Left out: library code, see README (measurement)
    private void fetchTriggerUris() {
        Object lock = this.primary;
        synchronized ((AtomicReference) lock) {
            try {
                P0_2 client = (P0_2) this.payload;
                E_2 service = client.V;
                // On this path and on RemoteException the reference is left unchanged, but the
                // finally block still wakes a thread waiting on it.
                if (service == null) {
                    ((P0_2) this.payload).zzj().Y.d("Failed to get trigger URIs; not connected to service");
                    return;
                }
                Preconditions.i((s1_2) this.secondary);
                AtomicReference atomicReference = (AtomicReference) this.primary;
                s1_2 appMetadata = (s1_2) this.secondary;
                // The reference is set before the monitor is released, so a woken waiter sees the
                // new value.
                atomicReference.set(service.a((Bundle) this.extra, appMetadata));
                ((P0_2) this.payload).B();
                return;
            } catch (RemoteException remoteException) {
                ((P0_2) this.payload).zzj().Y.b(remoteException, "Failed to get trigger URIs; remote exception");
                return;
            } finally {
                AtomicReference atomicReference = (AtomicReference) this.primary;
                atomicReference.notify();
            }
        }
    }
    */
}
