/*
 * Bundles many unrelated deferred jobs into one Runnable. The int kind picks a branch of run(),
 * and the two untyped fields primary and secondary carry that branch's arguments, which each
 * branch casts to the types it expects. The branches cover billing-client notifications, an app
 * set ID store, WebView script evaluation, ad loading, and a long app-measurement startup sequence
 * with consent and app-ID handling. Kinds 10 and 23 delegate to the private helpers evaluateScript
 * and sendCurrentScreen. Any kind without a case falls into a loop that runs queued runnables
 * taken from a worker and can hand itself back to a dispatcher.
 */
package app.dispatch;

import B4.m_2;

import D2.I0_2;
import D2.l1_2;

import D3.k;

import V0.j_2;

import android.content.ComponentName;
import android.content.Context;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcel;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.webkit.WebView;

import androidx.work.impl.workers.ConstraintTrackingWorker;

import app.dispatch.e_2;

import com.google.android.gms.common.internal.I_2;
import com.google.android.gms.internal.ads.zzbus;
import com.google.android.gms.internal.ads.zzcbn;
import com.google.android.gms.internal.measurement.F_2;
import com.google.android.gms.internal.measurement.H_2;
import com.google.android.gms.internal.measurement.K_2;
import com.google.android.gms.internal.measurement.S1_2;
import com.google.android.gms.internal.measurement.c0_2;
import com.google.android.gms.internal.measurement.j0_2;
import com.google.android.gms.internal.measurement.n4_2;
import com.google.android.gms.measurement.internal.AppMeasurementDynamiteService;

import j1.l_2;
import j1.q_2;
import j1.s_2;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import k3.n_2;
import k3.p_2;
import k3.z_2;

import u8.t_2;

import y3.A0_2;
import y3.D0_2;
import y3.E0_2;
import y3.E_2;
import y3.G_2;
import y3.M0_2;
import y3.M_2;
import y3.O0;
import y3.P0_2;
import y3.U_2;
import y3.V0_2;
import y3.V_2;
import y3.W_2;
import y3.X_2;
import y3.a1_2;
import y3.d0_2;
import y3.g0_2;
import y3.i1;
import y3.k0_2;
import y3.o1_2;
import y3.o_2;
import y3.p0_2;
import y3.q0_2;
import y3.s0_2;
import y3.s1_2;
import y3.t0_2;
import y3.v0_2;
import y3.w_2;
import y3.y0_2;
import y3.z1;

/**
 * Runs one of several small deferred tasks, selected by {@code kind}.
 */
public final class TaskRunner implements Runnable {
    /**
     * Selects the branch of run(). It is fixed at construction, so an instance always runs the
     * same branch.
     */
    public final int kind;
    /**
     * First argument for the chosen branch, cast to whatever that branch expects; a wrong type
     * fails with ClassCastException only when run() executes. The default branch also overwrites
     * it with the next queued Runnable.
     */
    public Object primary;
    /**
     * Second argument, cast per branch. Only kind 8 tests it for null before using it.
     */
    public Object secondary;

    /**
     * Leaves both argument fields null. They are public, so a caller can fill them before run() is
     * invoked.
     */
    public TaskRunner(int kind) {
        this.kind = kind;
    }

    /**
     * Stores primary and secondary in the order they are given.
     */
    public TaskRunner(int kind, Object primary, Object secondary, boolean flag) {
        this.kind = kind;
        this.primary = primary;
        this.secondary = secondary;
    }

    /**
     * The argument order is reversed here: secondary comes first and kind comes last, so callers
     * mixing constructors must not swap them.
     */
    public TaskRunner(Object secondary, Object primary, int kind) {
        this.kind = kind;
        this.secondary = secondary;
        this.primary = primary;
    }

    /**
     * Fixes kind to 14, the install-referrer branch. The service is kept as primary and the task
     * as secondary, for that branch to cast back.
     */
    public TaskRunner(X_2 task, K_2 service, ServiceConnection connection) {
        this.kind = 14;
        this.primary = service;
        this.secondary = task;
    }

    @Override
    public final void run() {
        // Most cases end with break. Case 2 can return early, case 14 always ends by throwing, and
        // the default case returns from inside its loop.
        switch (kind) {
            case 0:
                 {
                    // Each controller in the list gets the holder's e value as its b, then d is
                    // called with its own d and that new b. An empty list does nothing.
                    for (b1.c_2 controller : ((List<b1.c_2>) primary)) {
                        controller.b = ((e_2) secondary).e;
                        controller.d(controller.d, controller.b);
                    }

                    break;
                }
            case 1:
                 {
                    f1.h_2 lockHelper = (f1.h_2) primary;

                    // The finally block makes sure lockHelper.b() runs even when the runnable
                    // throws, and the exception still propagates afterwards.
                    try {
                        ((Runnable) secondary).run();
                    } finally {
                        lockHelper.b();
                    }

                    break;
                }
            case 2:
                 {
                    final g3.e_2 holder = (g3.e_2) primary;
                    Context context = (Context) holder.P;
                    // The stored ID and its last-used time are both read through D(context). A
                    // missing time comes back as the sentinel -1.
                    String appSetId = g3.e_2.D(context).getString("app_set_id", ((String) null));
                    long lastUsedTime = g3.e_2.D((Context) holder.P).getLong("app_set_id_last_used_time", -1L);
                    long expirationTime;

                    // A stored time of 1000 gives an expiration of 33696001000. With no recorded
                    // time the expiration stays -1, which any current clock exceeds, so a new ID
                    // is generated.
                    if (lastUsedTime != -1L) {
                        expirationTime = (lastUsedTime + 33696000000L);
                    } else {
                        expirationTime = -1L;
                    }

                    final k callback = (k) secondary;

                    // The stored ID is reused only when it is present and the clock has not passed
                    // the expiration. E(context) may still throw d_2, which goes to the callback
                    // and ends the branch without a result.
                    if (appSetId != null && System.currentTimeMillis() <= expirationTime) {
                        try {
                            g3.e_2.E(context);
                        } catch (g3.d_2 e) {
                            callback.a(e);

                            return;
                        }

                    } else {
                        appSetId = UUID.randomUUID().toString();

                        try {
                            SharedPreferences sharedPref = context.getSharedPreferences("app_set_id_storage", 0);

                            // commit() writes synchronously and returns whether it succeeded, so a
                            // failed write is detected here. On success E(context) runs, and then
                            // the creation time is stored in the same way.
                            if (sharedPref.edit().putString("app_set_id", appSetId).commit()) {
                                g3.e_2.E(context);
                                SharedPreferences creationPrefs = context.getSharedPreferences("app_set_id_storage", 0);
                                long creationTime = System.currentTimeMillis();

                                if (!creationPrefs.edit().putLong("app_set_id_creation_time", creationTime).commit()) {
                                    String packageName = String.valueOf(context.getPackageName());
                                    // When the package name is empty, only the bare message is
                                    // logged; otherwise the name is appended.
                                    Log.e("AppSet", packageName.length() == 0 ? new String("Failed to store app set ID creation time for App ") : "Failed to store app set ID creation time for App ".concat(packageName));

                                    // The ID string has already been committed when this throws,
                                    // so a failed creation-time write leaves the new ID stored
                                    // without its time.
                                    throw new g3.d_2("Failed to store the app set ID creation time.");
                                }
                            } else {
                                String packageName = String.valueOf(context.getPackageName());
                                Log.e("AppSet", packageName.length() == 0 ? new String("Failed to store app set ID generated for App ") : "Failed to store app set ID generated for App ".concat(packageName));

                                throw new g3.d_2("Failed to store the app set ID.");
                            }
                        } catch (g3.d_2 e) {
                            callback.a(e);

                            return;
                        }
                    }

                    // Reached only after a reused ID or a fully stored new one. The result wraps
                    // the ID together with the int 1.
                    callback.b(new Q2.b_2(appSetId, ((int) (1))));

                    break;
                }
            case 3:
                 {
                    final ConstraintTrackingWorker worker = ((ConstraintTrackingWorker) secondary);

                    // Z is read and a0 is updated inside one block synchronized on worker.Y. The
                    // choice and the call are therefore atomic with respect to any other code that
                    // locks Y.
                    synchronized (worker.Y) {
                        if (worker.Z) {
                            worker.a0.i(new j_2());
                        } else {
                            worker.a0.k(((m_2) primary));
                        }
                    }

                    break;
                }
            case 4:
                 {
                    j1.b_2 client = (j1.b_2) primary;

                    // Passes client.k the object that q_2.a builds from 24, 9 and s_2.k, then
                    // reports s_2.k to the listener together with play_billing.h_2.V. Kinds 5 and
                    // 7 follow the same pattern with 7 and 3.
                    client.k(q_2.a(24, ((int) (9)), s_2.k));
                    ((l_2) secondary).a(s_2.k, com.google.android.gms.internal.play_billing.h_2.V);

                    break;
                }
            case 5:
                 {
                    j1.b_2 client = (j1.b_2) primary;

                    client.k(q_2.a(24, ((int) (7)), s_2.k));
                    ((j1.k) secondary).b(new ArrayList());

                    break;
                }
            case 6:
                 {
                    j1.b_2 client = (j1.b_2) primary;

                    // The listener is looked up on client.d.c. When none is set, only a log line
                    // is written and the payload in secondary is dropped.
                    if (((j1.m_2) client.d.c) != null) {
                        ((j1.m_2) client.d.c).k(((b5.a_2) secondary), null);
                    } else {
                        com.google.android.gms.internal.play_billing.p_2.e("BillingClient", "No valid listener is set in BroadcastManager");
                    }

                    break;
                }
            case 7:
                 {
                    j1.b_2 client = (j1.b_2) primary;

                    client.k(q_2.a(24, ((int) (3)), s_2.k));
                    ((j1.a_2) secondary).h(s_2.k);

                    break;
                }
            case 8:
                 {
                    Future future = ((Future) primary);

                    // A future that has already finished or been cancelled is left alone, and then
                    // the fallback does not run.
                    if (!future.isDone() && !future.isCancelled()) {
                        // cancel(true) allows the running task to be interrupted.
                        future.cancel(true);
                        com.google.android.gms.internal.play_billing.p_2.e("BillingClient", "Async task is taking too long, cancel it!");
                        Runnable runnable = ((Runnable) secondary);

                        // The fallback runnable is optional; a null secondary just skips it.
                        if (runnable != null) {
                            runnable.run();
                        }
                    }

                    break;
                }
            case 9:
                 {
                    // The AtomicReference held by the n_2 is wrapped in an f7.f_2 with 13, which
                    // is registered on the k3.k through b with the shared executor k3.l_2.P.
                    AtomicReference reference = ((n_2) primary).d;
                    f7.f_2 task = new f7.f_2(reference, ((int) (13)));
                    k3.l_2 executor = k3.l_2.P;

                    ((k3.k) secondary).b(task, executor);

                    break;
                }
            case 10:
                this.evaluateScript();

                break;
            case 11:
                 {
                    v2.f_2 loader = (v2.f_2) primary;

                    try {
                        // The request is built by l1_2.a from the loader's a and the I0_2
                        // argument. A RemoteException is logged and not rethrown, so run()
                        // completes normally.
                        loader.b.zzg(l1_2.a(loader.a, ((I0_2) secondary)));
                    } catch (RemoteException e) {
                        zzcbn.zzh("Failed to load ad.", e);
                    }

                    break;
                }
            case 12:
                 {
                    v2.j_2 adView = ((v2.j_2) primary);

                    try {
                        // An IllegalStateException from the load is reported through zzbus under
                        // the tag BaseAdView.loadAd instead of propagating.
                        adView.i.b(((v2.g_2) secondary).a);
                    } catch (IllegalStateException e) {
                        zzbus.zza(adView.getContext()).zzf(((Throwable) e), "BaseAdView.loadAd");
                    }

                    break;
                }
            case 13:
                 {
                    ((q0_2) primary).zzd();

                    // When f6.f_2.j() is true, this same runner is reposted through zzl().s, so
                    // the reset below happens on a later run instead of now.
                    if (f6.f_2.j()) {
                        ((q0_2) primary).zzl().s(this);
                    } else {
                        int wasScheduled;

                        // The flag records whether c was set before being cleared. For example, c
                        // = 5000 becomes 0 and c() is called; c = 0 stays 0 and nothing more
                        // happens.
                        if (((y3.m_2) secondary).c == 0L) {
                            wasScheduled = 0;
                        } else {
                            wasScheduled = 1;
                        }
                        ((y3.m_2) secondary).c = 0L;
                        if (wasScheduled != 0) {
                            ((y3.m_2) secondary).c();
                        }
                    }

                    break;
                }
            case 14:
                 {
                    X_2 task = (X_2) secondary;
                    W_2 worker = task.P;
                    g0_2 app = worker.b;
                    d0_2 handler = app.b0;

                    // The handler is checked with g0_2.d and its i() is called before any service
                    // work starts.
                    g0_2.d(handler);
                    handler.i();

                    K_2 service = (K_2) primary;
                    M_2 logger = app.a0;

                    if (service != null) {
                        // The request bundle carries only the task's package name under
                        // "package_name".
                        Bundle bundle = new Bundle();

                        bundle.putString("package_name", task.i);

                        try {
                            F_2 binder = (com.google.android.gms.internal.measurement.M_2) service;
                            // The bundle is written into the Parcel obtained from binder.r() and
                            // sent through O with 1. The reply is read back as a Bundle, and the
                            // reply parcel is recycled once it has been read.
                            Parcel parcel = binder.r();
                            H_2.c(parcel, bundle);

                            Parcel response = binder.O(1, parcel);
                            Bundle result = ((Bundle) H_2.a(response, Bundle.CREATOR));

                            response.recycle();

                            // A null reply is only logged, with no retry.
                            if (result == null) {
                                g0_2.d(logger);
                                logger.Y.d("Install Referrer Service returned a null response");
                            }
                        } catch (Exception e) {
                            g0_2.d(logger);
                            String message = e.getMessage();
                            logger.Y.b(message, "Exception occurred while retrieving the Install Referrer");
                        }

                    } else {
                        // Without a service, no request is sent and only a warning is logged.
                        g0_2.d(logger);
                        logger.b0.d("Attempting to use Install Referrer Service while it is not initialized");
                    }

                    // Every path through this branch ends here: the handler's i() runs again and
                    // an IllegalStateException is thrown, so run() for kind 14 never returns
                    // normally.
                    d0_2 clientHandler = worker.b.b0;

                    g0_2.d(clientHandler);
                    clientHandler.i();
                    throw new IllegalStateException("Unexpected call on client side");
                }
            case 15:
                 {
                    g0_2 app = ((g0_2) secondary);
                    d0_2 handler = app.b0;

                    g0_2.d(handler);
                    handler.i();

                    // Four components (o_2, y3.H_2, G_2, P0_2) are built, initialized and stored
                    // into the app fields n0, o0, l0 and m0 in that order. Later steps read them
                    // back through app.
                    o_2 networkInfo = new o_2(app);

                    networkInfo.k();
                    app.n0 = networkInfo;

                    y0_2 initArgs = (y0_2) primary;
                    long firstOpenTime = initArgs.f;
                    y3.H_2 idProvider = new y3.H_2(app);
                    // The ID provider has h0 and i0 cleared and a0 seeded with initArgs.f before
                    // o() runs.
                    idProvider.h0 = 0L;
                    idProvider.i0 = null;
                    idProvider.a0 = firstOpenTime;
                    idProvider.o();
                    app.o0 = idProvider;

                    G_2 state = new G_2(app);

                    state.o();
                    app.l0 = state;

                    P0_2 experimentPolicy = new P0_2(app);

                    experimentPolicy.o();
                    app.m0 = experimentPolicy;

                    z1 utils = app.d0;

                    // Each of utils, prefs and the ID provider is guarded by its Q flag. A second
                    // initialization throws "Can't initialize twice"; a first one runs its init
                    // method, increments app.y0 and sets Q.
                    if (utils.Q) {
                        throw new IllegalStateException("Can't initialize twice");
                    }
                    utils.c0();
                    ((g0_2) utils.P).y0.incrementAndGet();
                    utils.Q = true;

                    U_2 prefs = app.Z;

                    if (prefs.Q) {
                        throw new IllegalStateException("Can't initialize twice");
                    }
                    prefs.p();
                    ((g0_2) prefs.P).y0.incrementAndGet();
                    prefs.Q = true;

                    y3.H_2 registeredIdProvider = app.o0;

                    if (registeredIdProvider.Q) {
                        throw new IllegalStateException("Can't initialize twice");
                    }
                    registeredIdProvider.t();
                    ((g0_2) registeredIdProvider.P).y0.incrementAndGet();
                    registeredIdProvider.Q = true;

                    M_2 logger = app.a0;

                    g0_2.d(logger);

                    // The logged version is the fixed literal 106000.
                    Long version = 106000L;

                    H8.b_2 infoLog = logger.e0;

                    infoLog.b(version, "App measurement initialized, version");
                    g0_2.d(logger);
                    infoLog.d("To enable debug logging run: adb shell setprop log.tag.FA VERBOSE");

                    String appId = idProvider.q();
                    boolean noMeasurementId = TextUtils.isEmpty(app.P);
                    y3.d_2 config = app.Y;

                    // Debug-mode hints are logged only when app.P is empty. m0, given the app ID
                    // and config.U, picks which of the two messages is written.
                    if (noMeasurementId) {
                        if (utils.m0(appId, config.U)) {
                            g0_2.d(logger);
                            infoLog.d("Faster debug mode event logging enabled. To disable, run:\n  adb shell setprop debug.firebase.analytics.app .none.");
                        } else {
                            g0_2.d(logger);
                            infoLog.d(("To enable faster debug mode event logging run:\n  adb shell setprop debug.firebase.analytics.app " + appId));
                        }
                    }

                    g0_2.d(logger);
                    logger.f0.d("Debug-level message logging enabled");

                    int expectedComponents = app.w0;
                    AtomicInteger initializedComponents = app.y0;

                    // A mismatch between app.w0 and the y0 counter, for example 5 against 4, is
                    // logged with both numbers. Startup continues either way.
                    if (expectedComponents != initializedComponents.get()) {
                        g0_2.d(logger);
                        Integer expected = app.w0;
                        Integer actual = initializedComponents.get();
                        logger.Y.c(expected, "Not all components initialized", actual);
                    }

                    // p0 is set to true whether or not the counts matched.
                    app.p0 = true;

                    j0_2 preferencePersistence = initArgs.g;
                    d0_2 setupHandler = app.b0;

                    g0_2.d(setupHandler);
                    setupHandler.i();

                    n4_2.a();

                    // The trigger receiver is registered only when config flag w_2.I0 is on and
                    // utils.u0() returns 1. The same test guards the trigger thread near the end
                    // of this branch.
                    if (config.u(null, w_2.I0)) {
                        g0_2.b(utils);
                        utils.i();

                        if (utils.u0() == 1L) {
                            utils.i();

                            IntentFilter intentFilter = new IntentFilter();

                            intentFilter.addAction("com.google.android.gms.measurement.TRIGGERS_AVAILABLE");

                            g0_2 utilsApp = (g0_2) utils.P;
                            E1.c_2 receiver = new E1.c_2(utilsApp);
                            Context receiverContext = utilsApp.i;
                            int sdkVersion = Build.VERSION.SDK_INT;

                            // API 33 and above, and API 26 up to 32, each go through a helper that
                            // is passed 2. Older versions call Context.registerReceiver directly.
                            if (sdkVersion >= 33) {
                                J.e_2.a(receiverContext, receiver, intentFilter, null, null, 2);
                            } else if (sdkVersion >= 26) {
                                J.d_2.a(receiverContext, receiver, intentFilter, null, null, 2);
                            } else {
                                receiverContext.registerReceiver(receiver, intentFilter, null, null);
                            }

                            utils.zzj().f0.d("Registered app receiver");
                        }
                    }

                    g0_2.b(prefs);

                    t0_2 consentSettings = prefs.u();
                    v0_2 adStorage = config.q("google_analytics_default_allow_ad_storage", false);
                    v0_2 analyticsStorage = config.q("google_analytics_default_allow_analytics_storage", false);
                    v0_2 uninitialized = v0_2.UNINITIALIZED;
                    s0_2 analyticsStorageType = s0_2.ANALYTICS_STORAGE;
                    long startTime = app.z0;
                    A0_2 frontend = app.h0;
                    t0_2 storedConsent;

                    // Manifest defaults win when at least one of the two is set and t0_2.h accepts
                    // source -10 against the stored consent_source, which defaults to 100 when
                    // absent. The map then holds both values under source -10.
                    if ((adStorage != uninitialized || analyticsStorage != uninitialized) && t0_2.h(-10, prefs.s().getInt("consent_source", 100))) {
                        EnumMap map = new EnumMap<>(s0_2.class);

                        map.put(s0_2.AD_STORAGE, adStorage);
                        map.put(analyticsStorageType, analyticsStorage);
                        storedConsent = new t0_2(map, -10);
                    } else {
                        // Leaving noConsent sets storedConsent to null. Leaving consentFound keeps
                        // the value that was read from the persisted bundle.
                        consentFound: {
                            noConsent: {
                                if (!TextUtils.isEmpty(app.j().r())) {
                                    int source = consentSettings.b;

                                    // With a GMP app ID present and a stored source of 0, 10, 30
                                    // or 40, a fresh t0_2 with source -10 is applied immediately
                                    // with false, and no stored consent is kept.
                                    if (source == 0 || source == 30 || source == 10 || source == 30 || source == 30 || source == 40) {
                                        g0_2.c(frontend);
                                        frontend.B(new t0_2(-10), startTime, false);

                                        break noConsent;
                                    }
                                }

                                // The persisted bundle is consulted only when there is no GMP app
                                // ID and t0_2.h accepts source 30 against the stored
                                // consent_source.
                                if (TextUtils.isEmpty(app.j().r()) && preferencePersistence != null) {
                                    Bundle persistedPrefs = preferencePersistence.Y;

                                    if (persistedPrefs != null && t0_2.h(30, prefs.s().getInt("consent_source", 100))) {
                                        storedConsent = t0_2.c(30, persistedPrefs);

                                        // The do-while skips past UNINITIALIZED values. Running
                                        // off the end jumps to noConsent, while finding any other
                                        // value falls through to consentFound.
                                        Iterator iterator = storedConsent.a.values().iterator();

                                        // Only use the stored consent if at least one value is set
                                        do {
                                            if (!iterator.hasNext()) {
                                                break noConsent;
                                            }
                                        } while ((v0_2) iterator.next() == uninitialized);

                                        break consentFound;
                                    }
                                }
                            }

                            storedConsent = null;
                        }
                    }

                    // Stored consent is applied with true and replaces consentSettings, so A below
                    // receives it instead of the value read from prefs.
                    if (storedConsent != null) {
                        g0_2.c(frontend);
                        frontend.B(storedConsent, startTime, true);
                        consentSettings = storedConsent;
                    }

                    g0_2.c(frontend);
                    frontend.A(consentSettings);
                    prefs.i();

                    // The DMA source is parsed from the stored dma_consent_settings string, which
                    // is null when the key is absent.
                    int dmaSource = y3.n_2.c(prefs.s().getString("dma_consent_settings", null)).a;
                    v0_2 adPersonalization = config.q("google_analytics_default_allow_ad_personalization_signals", true);

                    if (adPersonalization != uninitialized) {
                        g0_2.d(logger);
                        logger.g0.b(adPersonalization, "Default ad personalization consent from Manifest");
                    }

                    v0_2 adUserData = config.q("google_analytics_default_allow_ad_user_data", true);
                    g0_2 frontendApp = (g0_2) frontend.P;

                    // DMA settings are chosen in order. A manifest ad-user-data value accepted at
                    // source -10 comes first. Next, a GMP app ID with DMA source 0 or 30 gives
                    // all-null settings at -10. Otherwise the persisted bundle is used.
                    if (adUserData != uninitialized && t0_2.h(-10, dmaSource)) {
                        g0_2.c(frontend);

                        EnumMap enumMap = new EnumMap<>(s0_2.class);

                        enumMap.put(s0_2.AD_USER_DATA, adUserData);
                        frontend.z(new y3.n_2(enumMap, -10, null, null), true);
                    } else if (!TextUtils.isEmpty(app.j().r()) && (dmaSource == 0 || dmaSource == 30)) {
                        g0_2.c(frontend);
                        frontend.z(new y3.n_2((Boolean) null, -10, (Boolean) null, (String) null), true);
                    } else {
                        storedDma: {
                            if (TextUtils.isEmpty(app.j().r()) && preferencePersistence != null) {
                                Bundle dmaBundle = preferencePersistence.Y;

                                if (dmaBundle != null && t0_2.h(30, dmaSource)) {
                                    y3.n_2 dmaConsent = y3.n_2.b(30, dmaBundle);
                                    Iterator iterator = dmaConsent.e.values().iterator();

                                    // Same skip as above: the bundle's DMA settings are applied
                                    // only if at least one value differs from UNINITIALIZED.
                                    do {
                                        if (!iterator.hasNext()) {
                                            break storedDma;
                                        }
                                    } while ((v0_2) iterator.next() == uninitialized);

                                    g0_2.c(frontend);
                                    frontend.z(dmaConsent, true);
                                }
                            }
                        }

                        // This check is separate from the DMA bundle above. When no GMP ID is set,
                        // the bundle exists and prefs.g0 is still empty, a non-null
                        // personalized-ads flag is passed to frontend.y as allow_personalized_ads,
                        // with preferencePersistence.V and the current time.
                        if (TextUtils.isEmpty(app.j().r()) && preferencePersistence != null) {
                            Bundle adsBundle = preferencePersistence.Y;

                            if (adsBundle != null && prefs.g0.s() == null) {
                                Boolean personalizedAds = y3.n_2.a(adsBundle);

                                if (personalizedAds != null) {
                                    g0_2.c(frontend);

                                    String personalizedAdsValue = personalizedAds.toString();
                                    long now = System.currentTimeMillis();

                                    frontend.y(preferencePersistence.V,
                                            "allow_personalized_ads", personalizedAdsValue, false, now);
                                }
                            }
                        }
                    }

                    Boolean tcfEnabled = config.s("google_analytics_tcf_data_enabled");

                    // An absent google_analytics_tcf_data_enabled value counts as enabled, so only
                    // an explicit false skips the TCF setup.
                    if (tcfEnabled == null ? true : tcfEnabled.booleanValue()) {
                        g0_2.d(logger);
                        logger.f0.d("TCF client enabled.");

                        g0_2.c(frontend);
                        frontend.i();
                        frontend.zzj().f0.d("Register tcfPrefChangeListener.");

                        // n0 and m0 are created only while m0 is null. Later runs reuse that m0,
                        // so the same listener object is registered each time.
                        if (frontend.m0 == null) {
                            frontend.n0 = new E0_2(frontend, frontendApp, 1);

                            D0_2 listener = new D0_2();

                            listener.a = frontend;
                            frontend.m0 = listener;
                        }

                        frontend.g().r().registerOnSharedPreferenceChangeListener(frontend.m0);

                        g0_2.c(frontend);
                        frontend.I();
                    }

                    V_2 firstOpenProperty = prefs.Z;

                    // The first-open time is persisted only while its stored value is 0, so an
                    // existing value is never overwritten here.
                    if (firstOpenProperty.a() == 0L) {
                        g0_2.d(logger);

                        Long firstOpenValue = startTime;

                        logger.g0.b(firstOpenValue, "Persisting first open");
                        firstOpenProperty.b(startTime);
                    }

                    g0_2.c(frontend);

                    W_2 consentHandler = frontend.j0;

                    // q0 in prefs is cleared only when both c() and d() on the j0 handler are
                    // true.
                    if (consentHandler.c() && consentHandler.d()) {
                        U_2 handlerPrefs = consentHandler.b.Z;

                        g0_2.b(handlerPrefs);
                        handlerPrefs.q0.t(null);
                    }

                    appStart: {
                        // When app.f() is false, this block only diagnoses, and only if app.e() is
                        // true. It logs missing permissions and an unregistered receiver or
                        // service (checked only when both c3.b_2's d() and config.x() are false),
                        // then logs that uploading is impossible.
                        if (!app.f()) {
                            if (app.e()) {
                                g0_2.b(utils);

                                if (!utils.n0("android.permission.INTERNET")) {
                                    g0_2.d(logger);
                                    logger.Y.d("App is missing INTERNET permission");
                                }

                                if (!utils.n0("android.permission.ACCESS_NETWORK_STATE")) {
                                    g0_2.d(logger);
                                    logger.Y.d("App is missing ACCESS_NETWORK_STATE permission");
                                }

                                Context appContext = app.i;

                                if (!c3.b_2.a(appContext).d() && !config.x()) {
                                    if (!z1.Q(appContext)) {
                                        g0_2.d(logger);
                                        logger.Y.d("AppMeasurementReceiver not registered/enabled");
                                    }

                                    if (!z1.b0(appContext)) {
                                        g0_2.d(logger);
                                        logger.Y.d("AppMeasurementService not registered/enabled");
                                    }
                                }

                                g0_2.d(logger);
                                logger.Y.d("Uploading is not possible. App measurement disabled");
                            }
                        } else {
                            boolean noGmpAppId = TextUtils.isEmpty(app.j().r());
                            D7.s_2 appInstanceId = prefs.a0;

                            // With no GMP app ID and no f0 ID either, the stored IDs are neither
                            // compared nor rewritten.
                            appIdCheck: {
                                if (noGmpAppId) {
                                    y3.H_2 admobIds = app.j();

                                    admobIds.n();
                                    if (TextUtils.isEmpty(admobIds.f0)) {
                                        break appIdCheck;
                                    }
                                }

                                app.n();

                                String gmpAppId = app.j().r();

                                prefs.i();

                                String storedGmpAppId = prefs.s().getString("gmp_app_id", null);
                                y3.H_2 currentIds = app.j();

                                currentIds.n();

                                String admobAppId = currentIds.f0;

                                prefs.i();

                                // z1.W compares the current and stored GMP and admob IDs. When it
                                // reports a change, the preference file is wiped except for
                                // measurement_enabled, which is read first and written back if it
                                // had been set.
                                if (z1.W(gmpAppId, storedGmpAppId, admobAppId,
                                        prefs.s().getString("admob_app_id", null))) {
                                    g0_2.d(logger);
                                    logger.e0.d("Rechecking which service to use due to a GMP App Id change");

                                    prefs.i();
                                    prefs.i();

                                    Boolean measurementEnabled;

                                    // contains is checked first so that an absent key stays absent
                                    // after the wipe, rather than being restored as the default
                                    // true.
                                    if (prefs.s().contains("measurement_enabled")) {
                                        measurementEnabled = prefs.s().getBoolean("measurement_enabled", true);
                                    } else {
                                        measurementEnabled = null;
                                    }

                                    SharedPreferences.Editor clearEditor = prefs.s().edit();

                                    clearEditor.clear();
                                    clearEditor.apply();

                                    if (measurementEnabled != null) {
                                        prefs.i();

                                        SharedPreferences.Editor restoreEditor = prefs.s().edit();

                                        restoreEditor.putBoolean("measurement_enabled", measurementEnabled);
                                        restoreEditor.apply();
                                    }

                                    // After the wipe, app.k().s(), m0.w() and m0.v() run, first
                                    // open is reset to startTime, and the app instance ID is
                                    // cleared.
                                    app.k().s();
                                    app.m0.w();
                                    app.m0.v();
                                    firstOpenProperty.b(startTime);
                                    appInstanceId.t(null);
                                }

                                // The current IDs are stored on every pass through this block,
                                // whether or not they changed, so the next start compares against
                                // them.
                                String newGmpAppId = app.j().r();

                                prefs.i();

                                SharedPreferences.Editor gmpEditor = prefs.s().edit();

                                gmpEditor.putString("gmp_app_id", newGmpAppId);
                                gmpEditor.apply();

                                y3.H_2 newIds = app.j();

                                newIds.n();

                                String newAdmobAppId = newIds.f0;

                                prefs.i();

                                SharedPreferences.Editor admobEditor = prefs.s().edit();

                                admobEditor.putString("admob_app_id", newAdmobAppId);
                                admobEditor.apply();
                            }

                            // Without analytics-storage consent the app instance ID is cleared
                            // before being handed to frontend.M, which then receives null.
                            if (!prefs.u().i(analyticsStorageType)) {
                                appInstanceId.t(null);
                            }

                            g0_2.c(frontend);
                            frontend.M(appInstanceId.s());

                            g0_2.b(utils);

                            boolean hasRemoteConfig = false;

                            // Loading the class by name through the app's class loader tests
                            // whether it is bundled, without a compile-time dependency on it.
                            try {
                                ((g0_2) utils.P).i.getClassLoader()
                                        .loadClass("com.google.firebase.remoteconfig.FirebaseRemoteConfig");
                                hasRemoteConfig = true;
                            } catch (ClassNotFoundException e) {
                                // Remote Config is not bundled with the app
                            }

                            if (!hasRemoteConfig) {
                                D7.s_2 rollouts = prefs.p0;

                                // When the class is absent, any stored rollouts value is logged
                                // and cleared.
                                if (!TextUtils.isEmpty(rollouts.s())) {
                                    g0_2.d(logger);
                                    logger.b0.d("Remote config removed with active feature rollouts");
                                    rollouts.t(null);
                                }
                            }

                            // With neither ID present, the collection flag, session tracking and
                            // service start below are all skipped.
                            if (TextUtils.isEmpty(app.j().r())) {
                                y3.H_2 finalIds = app.j();

                                finalIds.n();
                                if (TextUtils.isEmpty(finalIds.f0)) {
                                    break appStart;
                                }
                            }

                            boolean collectionEnabled = app.e();
                            SharedPreferences sharedPreferences = prefs.U;

                            // prefs.q is called only when U is null or lacks
                            // deferred_analytics_collection, and
                            // firebase_analytics_collection_deactivated is not true. It receives
                            // the inverse of app.e(); for example, enabled collection passes
                            // false.
                            if (sharedPreferences == null ? true : !sharedPreferences.contains("deferred_analytics_collection")) {
                                Boolean deactivated = config.s("firebase_analytics_collection_deactivated");

                                if (!(deactivated != null && deactivated.booleanValue())) {
                                    prefs.q(!collectionEnabled);
                                }
                            }

                            if (collectionEnabled) {
                                g0_2.c(frontend);
                                frontend.F();
                            }

                            a1_2 sessionTracker = app.c0;

                            g0_2.c(sessionTracker);
                            // The session tracker's W is reset, and m().r is given a fresh empty
                            // AtomicReference.
                            sessionTracker.W.k();
                            app.m().r(new AtomicReference<>());

                            P0_2 measurementService = app.m();
                            Bundle defaultParameters = prefs.s0.D();

                            measurementService.i();
                            measurementService.n();

                            // The appInfo from C(false) and the default parameters from prefs.s0
                            // go into a p0_2 task with 4, which is queued through q after i() and
                            // n().
                            s1_2 appInfo = measurementService.C(false);

                            measurementService.q(new p0_2(measurementService, appInfo, defaultParameters, 4));
                        }
                    }

                    n4_2.a();

                    if (config.u(null, w_2.I0)) {
                        g0_2.b(utils);
                        utils.i();

                        if (utils.u0() == 1L) {
                            g0_2.c(frontend);

                            // The y3.j0_2(0) task gets frontend as P and runs on its own new
                            // Thread, not on the calling thread.
                            y3.j0_2 triggerTask = new y3.j0_2(0);

                            triggerTask.P = frontend;
                            new Thread(triggerTask).start();
                        }
                    }

                    // Every path that does not throw reaches this final call, including the
                    // diagnostic path and the early exit from appStart.
                    prefs.i0.a(true);

                    break;
                }

            case 16: {

                k0_2 serviceWrapper = (k0_2) secondary;

                // The engine's W() runs before the consumer's zza() result is fetched.
                serviceWrapper.i.W();

                y3.c_2 consumer = (y3.c_2) primary;

                // The zza() result only chooses between engine.p and engine.E. Both need appInfo
                // from H for the consumer's i, and a null appInfo skips the call silently.
                Object result = consumer.Q.zza();

                o1_2 engine = serviceWrapper.i;

                if (result == null) {

                    String value = consumer.i;

                    I_2.i(value);

                    s1_2 appInfo = engine.H(value);
                    if (appInfo != null) {
                        engine.p(consumer, appInfo);
                    }

                } else {
                    String value = consumer.i;

                    I_2.i(value);

                    s1_2 appInfo = engine.H(value);
                    if (appInfo != null) {
                        engine.E(consumer, appInfo);
                    }
                }

                break;
            }

            case 17: {

                A0_2 frontend = (A0_2) secondary;
                frontend.i();

                // Below API 30 nothing is queued and J is not called.
                if (Build.VERSION.SDK_INT >= 30) {

                    SparseArray triggerTimes = frontend.g().t();

                    for (i1 trigger : (List<i1>) primary) {
                        // A trigger is skipped when the stored time for its Q is at least its P.
                        // For example, with a stored 500, P = 400 is skipped and P = 600 is added.
                        if (triggerTimes.contains(trigger.Q) && (Long) triggerTimes.get(trigger.Q) >= trigger.P) {
                            continue;
                        }
                        frontend.E().add(trigger);
                    }
                    // J runs after the loop even when no trigger was added.
                    frontend.J();
                }

                break;
            }

            case 18: {

                g0_2 app = (g0_2) ((A0_2) primary).P;
                y3.H_2 idProvider = app.j();
                String previousValue = idProvider.i0;
                String newValue = (String) secondary;
                // A change counts only when an old value existed and differs. For example, null to
                // "a" stores "a" without calling s(), while "a" to "b" calls s().
                boolean changed = previousValue != null && !previousValue.equals(newValue);

                idProvider.i0 = newValue;
                if (changed) {
                    app.j().s();
                }

                break;
            }

            case 19: {

                A0_2 frontend = (A0_2) secondary;
                i7.p0_2 component = frontend.m();
                Long sessionId;
                // A session ID is returned only when analytics storage is allowed, prefs.o rejects
                // the current time, and k0 holds a non-zero value. Any other case yields null.
                if (!component.g().u().i(s0_2.ANALYTICS_STORAGE)) {
                    component.zzj().d0.d("Analytics storage consent denied; will not get session id");
                    sessionId = null;
                } else {
                    U_2 prefs = component.g();
                    if (!prefs.o(System.currentTimeMillis()) && component.g().k0.a() != 0L) {
                        sessionId = component.g().k0.a();
                    } else {
                        sessionId = null;
                    }
                }

                g0_2 app = (g0_2) frontend.P;
                c0_2 callback = (c0_2) primary;
                if (sessionId != null) {
                    z1 utils = app.d0;
                    g0_2.b(utils);

                    utils.E(callback, sessionId);
                } else {

                    // With no ID the callback receives null. A RemoteException from it is logged,
                    // not thrown.
                    try {
                        callback.b(null);
                    } catch (RemoteException e) {
                        M_2 logger = app.a0;
                        g0_2.d(logger);
                        logger.Y.b(e, "getSessionId failed with exception");
                    }
                }

                break;
            }

            case 20: {

                ((A0_2) secondary).u((Boolean) primary, true);

                break;
            }

            case 21: {

                i7.p0_2 component = (A0_2) secondary;
                U_2 prefs = component.g();
                prefs.i();
                prefs.i();
                y3.n_2 storedDma = y3.n_2.c(prefs.s().getString("dma_consent_settings", null));
                y3.n_2 proposedDma = (y3.n_2) primary;
                // The proposed DMA settings replace the stored ones only when t0_2.h accepts the
                // proposed source against the stored one; otherwise only a log line is written.
                if (t0_2.h(proposedDma.a, storedDma.a)) {
                    SharedPreferences.Editor editor = prefs.s().edit();
                    editor.putString("dma_consent_settings", proposedDma.b);
                    editor.apply();
                    component.zzj().g0.b(proposedDma, "Setting DMA consent(FE)");
                    g0_2 app = (g0_2) component.P;
                    P0_2 measurementService = app.m();
                    measurementService.i();
                    measurementService.n();
                    // If the service reports z() false, or h().p0() is at least 241200 (241200
                    // itself qualifies), an O0 task is queued through q. Otherwise u(false) is
                    // called.
                    if (!measurementService.z() || measurementService.h().p0() >= 241200) {
                        P0_2 consentService = app.m();
                        consentService.i();
                        consentService.n();
                        O0 consentTask = new O0(1);
                        consentTask.P = consentService;
                        consentService.q(consentTask);
                    } else {
                        app.m().u(false);
                    }
                } else {
                    M_2 logger = component.zzj();
                    Integer source = proposedDma.a;
                    logger.e0.b(source, "Lower precedence consent source ignored, proposed source");
                }

                break;
            }

            case 22: {

                A0_2 frontend = ((AppMeasurementDynamiteService) secondary).i.h0;

                g0_2.c(frontend);
                frontend.i();
                frontend.n();

                S1_2 currentInterceptor = frontend.V;
                S1_2 interceptor = (S1_2) primary;

                // Setting the same interceptor again skips the check. For a different one, I_2.k
                // is given whether no interceptor is set yet, with the message "EventInterceptor
                // already set."; if that call returns, V is replaced.
                if (interceptor != currentInterceptor) {

                    I_2.k("EventInterceptor already set.", currentInterceptor == null);

                }

                frontend.V = interceptor;

                break;
            }

            case 23:
                this.sendCurrentScreen();

                break;

            case 24: {

                P0_2 measurementService = ((V0_2) secondary).Q;
                measurementService.i();

                // Only a live binder is cleared and logged, followed by v(). A repeated disconnect
                // finds V already null and does nothing.
                if (measurementService.V != null) {
                    measurementService.V = null;
                    measurementService.zzj().g0.b(((ComponentName) primary), "Disconnected from device MeasurementService");

                    measurementService.i();
                    measurementService.v();
                }

                break;
            }

            case 25: {

                o1_2 engine = ((o1_2) primary);
                engine.W();
                engine.zzl().i();
                // The h0 list is created on first use. Each call appends secondary and then runs
                // Y().
                if (engine.h0 == null) {
                    engine.h0 = new ArrayList<>();
                }
                engine.h0.add((Runnable) secondary);
                engine.Y();

                break;
            }

            default: {

                // Runs queued tasks, handing back to the dispatcher after every 16 runs when it asks for it
                int completed = 0;
                z8.i_2 worker;
                t_2 dispatcher;

                while (true) {

                    try {
                        ((Runnable) primary).run();
                    } catch (Throwable e) {
                        // Any Throwable from a task, including an Error, is passed to u8.w_2.g
                        // with d8.i_2.i, and the loop carries on with the next task.
                        u8.w_2.g(d8.i_2.i, e);
                    }

                    worker = (z8.i_2) secondary;

                    Runnable next = worker.C();

                    // The loop ends quietly when the worker's C() has no more tasks.
                    if (next == null) {
                        return;
                    }

                    primary = next;

                    // completed is never reset, so from the 16th run on, dispatcher.t() is checked
                    // after every further run. When it returns true, the loop exits with primary
                    // already holding the next task, so that task is not lost when this runner is
                    // handed to dispatcher.e.
                    if (++completed < 16) {
                        continue;
                    }

                    dispatcher = worker.Q;

                    if (dispatcher.t()) {
                        break;
                    }
                }

                dispatcher.e(worker, this);

                return;
            }
        }

    }

    /**
     * Runs the script held in secondary on the WebView held in primary. It uses evaluateJavascript
     * when the cached probe allows it, and a javascript: URL otherwise.
     */
    private final void evaluateScript() {
        WebView view = ((p_2) primary);
        String script = ((String) this.secondary);
        boolean canEvaluate;

        // Probe once whether evaluateJavascript works, falling back to a javascript: URL otherwise
        synchronized (z_2.class) {

            // z_2.a is a process-wide Boolean cache. Holding the z_2 class lock keeps concurrent
            // first callers from both probing; later callers only read the cached answer.
            if (z_2.a == null) {

                try {

                    view.evaluateJavascript("(function(){})()", null);
                    z_2.a = Boolean.valueOf(true);

                } catch (IllegalStateException e) {

                    z_2.a = Boolean.valueOf(false);
                }
            }

            canEvaluate = z_2.a;
        }

        if (canEvaluate) {
            view.evaluateJavascript(script, null);
        } else {
            // The fallback prefixes "javascript:", so the script f() is loaded as the URL
            // javascript:f().
            view.loadUrl("javascript:".concat(script));
        }

    }

    /**
     * Sends the screen in primary to the bound service in secondary, then calls the service's B()
     * once the send succeeds.
     */
    private final void sendCurrentScreen() {
        P0_2 service = (P0_2) this.secondary;

        E_2 binder = service.V;
        // Without a binder nothing is sent, B() is not called, and only a failure is logged.
        if (binder == null) {
            service.zzj().Y.d("Failed to send current screen to service");
            return;
        }

        try {

            M0_2 screen = (M0_2) this.primary;

            long success;

            // A null screen still triggers a call, with both screen values null, 0 as the number,
            // and the package name.
            if (screen == null) {
                success = 0L;
                binder.e(null, null, ((g0_2) service.P).i.getPackageName(), success);
            } else {
                success = screen.c;
                binder.e(screen.a, screen.b,
                        ((g0_2) service.P).i.getPackageName(), success);
            }

            // B() runs only after e returned without a RemoteException.
            service.B();
        } catch (RemoteException e) {
            // A RemoteException is logged with its cause and not rethrown, so B() is skipped for
            // that call.
            service.zzj().Y.b(e, "Failed to send current screen to the service");

        }
    }
}
