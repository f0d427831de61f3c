package app.task2;

/* Left out: library code, see README (kinds 0, 2, 3, 4 and 5: Mobile Ads, WorkManager, gRPC, UMP and measurement)
import app.adconfig.AdConfig;

import app.result.ResultHolder;

import app.workinfo.ForegroundSpec;
*/

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.RemoteException;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

/* Left out: library code, see README (kinds 0, 2, 3, 4 and 5: Mobile Ads, WorkManager, gRPC, UMP and measurement)
import app.deferred.Deferred;
import app.dispatch.DispatchRegistry;
import app.util.AnimatedTaskHolder;
*/

import com.excel.spreadsheet.activities.ActivityQuickTable;
/* Left out: library code, see README (kinds 0, 2, 3, 4 and 5: Mobile Ads, WorkManager, gRPC, UMP and measurement)
import com.google.android.gms.common.internal.I_2;
import com.google.android.gms.internal.ads.zzbug;
import com.google.android.gms.internal.measurement.c0_2;

import app.workintent.WorkIntents;

import app.viewmodel.MapViewModel;

import app.future.CompletableResult;
import app.future.FutureState;

import app.channel.ChannelHandle;

import app.request.ConsentInfoRequest;

import app.runtime.ChannelOwner;
import app.runtime.ConsentFormLoader;
import app.runtime.TaskHandle;
import app.runtime.TaskRunner;

import app.debug.DebugSettings;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.UUID;
import java.util.concurrent.Future;

import app.consent.ConsentInfoHolder;
import app.consent.ConsentRequestException;
import app.consent.ConsentStateStore;
import app.consent.DeviceIds;
import app.consent.ErrorCallbackRunnable;
import app.consent.ExecutorHolder;
import app.consent.Module;
import app.consent.PreferenceHolder;

import app.listener.ConnectionCallback;
import app.listener.ConnectionFailedListener;

import app.ads.AdKind;
import app.ads.AdRequestInfo;

import app.measurement.CellLongClickListener;
import app.measurement.ConditionalPropertyService;
import app.measurement.ListenerHolder;
import app.measurement.PropertyUtils;

import app.update.UpdateRunnable;

import app.workstate.StateChecks;

import app.work.WorkStore;
*/

// Runs the work selected by kind; the five object fields hold that work's arguments.
public final class ConsentTask implements Runnable {
    /**
     * Selects the branch in run. Each constructor fixes which types sit in which field, and a
     * mismatch surfaces as ClassCastException in run.
     */
    public final int kind;

    public final Object primary;
    public final Object secondary;
    public final Object tertiary;
    public final Object quaternary;
    public final Object quinary;

    /**
     * Kind 0 always requests a banner, and quaternary stays null, so the string passed on in run
     * is null.
     */
    /* Left out: library code, see README (kinds 0, 2, 3, 4 and 5: Mobile Ads, WorkManager, gRPC, UMP and measurement)
    public ConsentTask(Context context, AdRequestInfo adRequest, ResultHolder onResult) {
        this.kind = 0;

        AdKind adSize = AdKind.BANNER;
        this.primary = context;
        this.secondary = adSize;
        this.tertiary = adRequest;
        this.quaternary = null;
        this.quinary = onResult;
    }

    public ConsentTask(AnimatedTaskHolder animatedTaskHolder, CompletableResult completableResult, UUID uuid, ForegroundSpec workSpec, Context context) {
        this.kind = 2;

        this.quinary = animatedTaskHolder;

        this.primary = context;
        this.secondary = completableResult;
        this.tertiary = uuid;
        this.quaternary = workSpec;
    }
    */

    /**
     * The only way to build kinds 1 and 3. For kind 1, first is a byte[] or null, then an
     * ImageView, a TextView and a Spinner, and owner is an ActivityQuickTable. For kind 3, first
     * is a Collection of TaskHandle, then the handle to spare, then two Futures or nulls, and
     * owner is a TaskRunner.
     */
    public ConsentTask(Object owner, Object first, Object second, Object third, Object fourth, int kind) {
        this.kind = kind;

        this.quinary = owner;

        this.primary = first;
        this.secondary = second;
        this.tertiary = third;
        this.quaternary = fourth;
    }

    /* Left out: library code, see README (kinds 0, 2, 3, 4 and 5: Mobile Ads, WorkManager, gRPC, UMP and measurement)
    public ConsentTask(Module module, Activity activity, MapViewModel debugSettings, ConnectionCallback onSuccessListener, ConnectionFailedListener onFailureListener) {
        this.kind = 4;

        this.primary = module;
        this.secondary = activity;
        this.tertiary = debugSettings;
        this.quaternary = onSuccessListener;
        this.quinary = onFailureListener;
    }
    */

    /**
     * The strings are stored crosswise: run's str is this constructor's str2 and its str2 is this
     * str.
     */
    /* Left out: library code, see README (kinds 0, 2, 3, 4 and 5: Mobile Ads, WorkManager, gRPC, UMP and measurement)
    public ConsentTask(CellLongClickListener propertyClient, String str, String str2, ListenerHolder conditionalUserProperty, c0_2 callbacks) {
        this.kind = 5;

        this.quinary = propertyClient;

        this.primary = str2;
        this.secondary = conditionalUserProperty;
        this.tertiary = callbacks;
        this.quaternary = str;
    }
    */

    @Override
    public final void run() {
        switch (kind) {
            /* Left out: library code, see README (kinds 0, 2, 3, 4 and 5: Mobile Ads, WorkManager, gRPC, UMP and measurement)
            case 0:
                AdRequestInfo adRequest = (AdRequestInfo) tertiary;
                // A null request yields a null config instead of failing here.
                AdConfig adConfig = adRequest == null ? null : adRequest.adConfig;
                new zzbug((Context) primary, (AdKind) secondary, adConfig, (String) quaternary).zzb((Callback) quinary);
                break;

            */
            case 1:
                byte[] resultBlob = (byte[]) primary;
                ImageView imageView = (ImageView) secondary;
                // A null blob clears the image instead of being decoded.
                if (resultBlob != null) {
                    imageView.setImageBitmap(BitmapFactory.decodeByteArray(resultBlob, 0, resultBlob.length));
                } else {
                    imageView.setImageDrawable(null);
                }
                ((ActivityQuickTable)quinary).pendingRows.add(imageView);
                imageView.setVisibility(View.VISIBLE);
                imageView.setTag(resultBlob);

                ((TextView) tertiary).setVisibility(View.GONE);
                ((Spinner) quaternary).setVisibility(View.GONE);
                break;

            /* Left out: library code, see README (kinds 0, 2, 3, 4 and 5: Mobile Ads, WorkManager, gRPC, UMP and measurement)
            case 2:
                try {
                    // The foreground start is skipped when the value is already a FutureState;
                    // either way the result is then completed with null.
                    if (!(((CompletableResult)secondary).value instanceof FutureState)) {
                        String uuid = ((UUID) tertiary).toString();
                        int state = ((AnimatedTaskHolder) quinary).workStates.stateOf(uuid);
                        // A state of 0 or a terminal state means the work is not running; the
                        // throw below is caught and delivered through setException, never out of
                        // run.
                        if (state != 0 && !StateChecks.isTerminal(state)) {
                            ((WorkStore)((AnimatedTaskHolder)quinary).store).startForeground(uuid, (ForegroundSpec)quaternary);
                            ((Context)this.primary).startService(WorkIntents.startIntent((Context)this.primary, uuid, (ForegroundSpec)quaternary));
                        } else {
                            throw new IllegalStateException("Calls to setForegroundAsync() must complete before a ListenableWorker " +
                                    "signals completion of work by returning an instance of Result.");
                        }
                    }

                    ((CompletableResult)this.secondary).set(null);
                } catch (Throwable throwable) {
                    ((CompletableResult)this.secondary).setException(throwable);
                }
                break;

            case 3:
                // Every handle except secondary is shut down; secondary is left running.
                for (TaskHandle client : (Collection<TaskHandle>)primary) {
                    if (client != (TaskHandle) secondary) {
                        client.transport.shutdownNow(TaskRunner.SHUTDOWN_STATUS);
                    }
                }
                // cancel(false) lets a run already in progress finish.
                if (tertiary != null) {
                    ((Future<?>)tertiary).cancel(false);
                }
                if (quaternary != null) {
                    ((Future<?>)quaternary).cancel(false);
                }
                TaskRunner taskRunner = (TaskRunner) quinary;
                DispatchRegistry disconnectListener = ((ChannelOwner) taskRunner.parentRef.target).registry;
                ChannelHandle connectionToDisconnect = null;
                // Removal and the emptiness check share one lock, so only the caller that empties
                // the set takes pending, and the set is swapped for a fresh one.
                synchronized (disconnectListener.lock) {
                    ((HashSet<TaskRunner>)disconnectListener.members).remove(taskRunner);
                    if (((HashSet<TaskRunner>)disconnectListener.members).isEmpty()) {
                        connectionToDisconnect = (ChannelHandle) disconnectListener.pending;
                        disconnectListener.members = new HashSet<>();
                    }
                }
                // The pool release happens outside the lock.
                if (connectionToDisconnect != null) {
                    ((ChannelOwner)disconnectListener.owner).connectionPool.release(connectionToDisconnect);
                    break;
                }
                break;

            case 4:
                Activity presentationManager = (Activity) this.secondary;
                MapViewModel params = (MapViewModel) tertiary;
                ConnectionCallback onSuccess = (ConnectionCallback) quaternary;
                ConnectionFailedListener onFailure = (ConnectionFailedListener) quinary;
                Module module = (Module) this.primary;
                Handler uiThread = (Handler) module.mainHandler;
                PreferenceHolder preferenceHolder = (PreferenceHolder) module.preferences;
                try {
                    DebugSettings settings = (DebugSettings) params.debugSettings;
                    // The hint is logged only when debug settings are absent or not marked as a
                    // test device.
                    if (settings == null || !settings.testDevice) {
                        Log.i("UserMessagingPlatform",
                                "Use new ConsentDebugSettings.Builder().addTestDeviceHashedId(\""
                                        + DeviceIds.hashedId((Application) module.application) + "\") to set this as a debug device.");
                    }
                    Deferred deferred = module.toDeferred(((ConsentFormLoader)module.formLoader).loadRequest(presentationManager, params));
                    ConsentInfoRequest consentInfoRequest = new ConsentInfoRequest((ConsentFormLoader) module.infoLoader, deferred);
                    com.fasterxml.aalto.out.b_2 consentResult = consentInfoRequest.execute();
                    preferenceHolder.prefs.edit().putInt("consent_status", consentResult.b).apply();
                    // consent_status is already applied at this point, so it stays saved even when
                    // an unknown requirement code throws below.
                    SharedPreferences.Editor editor = preferenceHolder.prefs.edit();
                    String requirementStatus;
                    switch (consentResult.c) {
                        case 1:
                            requirementStatus = "UNKNOWN";
                            break;
                        case 2:
                            requirementStatus = "NOT_REQUIRED";
                            break;
                        case 3:
                            requirementStatus = "REQUIRED";
                            break;
                        default:
                            // unknown status: reported through the RuntimeException handler below
                            throw null;
                    }
                    editor.putString("privacy_options_requirement_status", requirementStatus).apply();
                    ((ConsentStateStore)module.consentState).current.set((ConsentInfoHolder) consentResult.d);
                    ((ExecutorHolder)module.backgroundExecutor).executor.execute(new UpdateRunnable(module, onSuccess, consentResult, 23));
                } catch (ConsentRequestException e) {
                    // Request errors pass through unchanged with 0; any other RuntimeException is
                    // wrapped with code 1 and its stack trace.
                    uiThread.post(new ErrorCallbackRunnable(onFailure, e, 0));
                } catch (RuntimeException e) {
                    String valueOf = String.valueOf(Log.getStackTraceString(e));
                    ConsentRequestException formError = new ConsentRequestException(1, "Caught exception when trying to request consent info update: ".concat(valueOf));
                    uiThread.post(new ErrorCallbackRunnable(onFailure, formError, 1));
                }
                break;

            // Covers kind 5 and every other value not matched above.
            default:
                ListenerHolder listenerHolder = (ListenerHolder) this.secondary;
                final String str = (String) this.primary;
                String str2 = (String) this.quaternary;
                final c0_2 callback = (c0_2) tertiary;
                CellLongClickListener propertyClient = (CellLongClickListener) quinary;

                // Stays empty when the service is missing or the remote call fails.
                ArrayList properties = new ArrayList<>();
                try {
                    ConditionalPropertyService service = propertyClient.service;
                    if (service == null) {
                        propertyClient.logger().errorLog.record(str2, "Failed to get conditional properties; not connected to service", str);
                    } else {
                        I_2.i(listenerHolder);
                        properties = PropertyUtils.toList(service.getConditionalProperties(str2, str, listenerHolder));
                        propertyClient.markActive();
                    }
                } catch (RemoteException e) {
                    propertyClient.logger().errorLog.recordWithCause("Failed to get conditional properties; remote exception", str2, str, e);
                } finally {
                    // The callback always receives a list, empty on failure; a non-remote
                    // exception still propagates after this sends.
                    propertyClient.utils().sendList(callback, properties);
                }
                break;
            */
        }
    }

}
