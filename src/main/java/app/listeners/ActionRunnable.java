package app.listeners;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AnimationUtils;

import androidx.appcompat.widget.AppCompatSpinner;
import androidx.viewpager.widget.ViewPager;
/* Left out: library code, see README (imports only the left-out code uses)
import androidx.work.Worker;
import androidx.work.impl.workers.ConstraintTrackingWorker;
*/

import com.excel.spreadsheet.activities.ActivitySlider;
import com.excel.spreadsheet.activities.MainActivity;
import com.excel.spreadsheet.activities.MapActivity;
import com.excel.spreadsheet.activities.SplashActivity;
/* Left out: library code, see README (imports only the left-out code uses)
import com.facebook.ads.MediaView;
import com.facebook.ads.internal.api.AdViewConstructorParams;
import com.facebook.ads.internal.api.MediaViewApi;
import com.facebook.ads.internal.dynamicloading.DynamicLoaderFactory;
*/
import com.google.android.material.textfield.TextInputLayout;

/* Left out: library code, see README (imports only the left-out code uses)
import app.activity.ComponentHost;
*/
import app.adapters.SpinnerItemAdapter;
/* Left out: library code, see README (imports only the left-out code uses)
import app.appset.AppSetIdStore;
import app.channel.ChannelCallback;
import app.channel.ChannelHandle;
import app.channel.ChannelRunnable;
import app.channel.ChannelState;
import app.channel.ContextTask;
import app.channel.ExitIdleTask;
import app.channel.ListenerTask;
import app.channel.QueuedCall;
import app.channel.QueuedTransport;
import app.channel.RefreshTask;
import app.channel.StreamCallTask;
import app.channel.SubchannelShutdown;
import app.channel.SubchannelState;
import app.channel.TransportHandle;
import app.channel.UsageTracker;
import app.config.BackoffInfo;
import app.config.ConfigTaskCallback;
import app.config.ListenerList;
import app.config.RealtimeClient;
import app.dispatch.StreamRegistry;
import app.dispatch.TaskRunner;
import app.gms.ApiConnection;
import app.gms.AvailabilityCheck;
import app.gms.AvailabilityState;
import app.gms.CallbackHolder;
import app.gms.ConnectionHandler;
import app.gms.ConnectionStatus;
import app.gms.PlayAvailability;
import app.gms.SignOutTask;
import app.installations.InstallationsClient;
*/
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.tasks.Task;
import android.location.Location;
import androidx.fragment.app.FragmentActivity;
/* Left out: library code, see README (imports only the left-out code uses)
import app.state.ApiClient;
*/
/* Left out: library code, see README (imports only the left-out code uses)
import app.location.LocationClient;
import app.state.ClientOptions;
import app.state.ColorDefaults;
import app.state.ColorResource;
import app.state.ColorSet;
import app.state.ColorType;
import app.state.DebugLogger;
import app.state.Payload;
import app.state.RetryState;
import app.state.StateConstants;
import app.tasks.Check;
import app.tasks.Task2;
import app.tasks.TaskSource;
import app.trace.TraceImpl;
import app.trace.Tracing;
*/
import app.ui2.NotebookListFragment;
/* Left out: library code, see README (imports only the left-out code uses)
import app.widget.AutoScroller;
import app.widget.ScrollAnimator;
import app.widget.StateLayout;
import app.widget.ViewCompat2;
import app.work.ConstraintTracker;
import app.work.WorkRuntime;
import app.work.WorkSpecEntry;
*/

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.ScheduledExecutorService;

// Runs one of several posted tasks, chosen by kind, against the given target.
public final class ActionRunnable implements Runnable {
    public final int kind;

    public final Object target;

    /**
     * kind selects the branch that run() takes, and target must have the type that branch casts it
     * to. A mismatched pair only fails, with a ClassCastException, when the runnable runs.
     */
    public ActionRunnable(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final void run() {
        int i = this.kind;
        int index = 0;
        Object obj = this.target;
        switch (i) {
            case 0:
                /* Left out: library code, see README (LocationServices.getFusedLocationProviderClient inlined)
                ColorResource colorSet = ColorSet.RESOURCE;
                ClientOptions options = ColorDefaults.OPTIONS;
                ColorType colorType = ColorType.DEFAULT;
                ColorResource clientResource = LocationClient.RESOURCE;
                */
                MapActivity mapActivity = (MapActivity) obj;
                FusedLocationProviderClient locationClient = LocationServices.getFusedLocationProviderClient(mapActivity);
                mapActivity.getClass();
                Task<Location> locationTask = locationClient.getLastLocation();
                locationTask.addOnSuccessListener(mapActivity, new MapLocationCallback(mapActivity));
                locationTask.addOnFailureListener(new MapFailureListener(mapActivity));
                return;
            case 1:
                SplashActivity splashActivity = (SplashActivity) obj;
                // The slider opens whenever "slider_shown" is false, otherwise the main screen
                // does. Both paths call finish(), so the splash screen never stays on the back
                // stack.
                if (!splashActivity.startupConfig.getBoolean("slider_shown")) {
                    splashActivity.getClass();
                    Intent intent = new Intent(splashActivity, ActivitySlider.class);
                    splashActivity.startActivity(intent);
                    splashActivity.finish();
                    return;
                }
                Intent intent2 = new Intent(splashActivity, MainActivity.class);
                splashActivity.startActivity(intent2);
                splashActivity.finish();
                return;
            /* Left out: library code, see README (kinds 2-5: Remote Config realtime, ViewPager, Tasks timeout, WorkManager; no app code posts them)
            case 2:
                RealtimeClient realtimeClient = (RealtimeClient) obj;
                // Nothing is attempted while the client reports that it cannot connect.
                if (realtimeClient.canConnect()) {
                    BackoffInfo backoffInfo = realtimeClient.metadata.getBackoff();
                    realtimeClient.clock.getClass();
                    long currentTimeMillis = System.currentTimeMillis();
                    // While the current time is still before the backoff end time, the attempt is
                    // rescheduled through retryAfterBackoff instead of being made now.
                    if (new Date(currentTimeMillis).before(backoffInfo.endTime)) {
                        realtimeClient.retryAfterBackoff();
                        return;
                    }
                    InstallationsClient installations = (InstallationsClient) realtimeClient.installations;
                    Task2 idTask = installations.fetchId();
                    Task2 tokenTask = installations.fetchToken();
                    // The continuation starts only after both the id task and the token task
                    // complete. The callback is given both tasks so it can read their results.
                    Task2 allTask = Check.whenAll(idTask, tokenTask);
                    ConfigTaskCallback callback = new ConfigTaskCallback(realtimeClient, idTask, tokenTask, 5);
                    ScheduledExecutorService scheduledExecutorService = realtimeClient.executor;
                    Task2 continued = allTask.continueWith(scheduledExecutorService, callback);
                    // The completion listener runs on the same scheduled executor as the
                    // continuation.
                    Check.whenAll(continued).addCompleteListener(scheduledExecutorService, new ListenerList(realtimeClient, continued, 20));
                    return;
                }
                return;
            case 3:
                ViewPager viewPager = (ViewPager) obj;
                // Scroll state 0 is ViewPager's idle state, and it is set before the follow-up
                // call.
                viewPager.setScrollState(0);
                viewPager.p();
                return;
            case 4:
                // The warning is logged only when trySetError reports that this timeout error was
                // actually set on the source.
                if (((TaskSource) obj).trySetError(new IOException("TIMEOUT"))) {
                    Log.w("Rpc", "No response");
                    return;
                }
                return;
            case 5:
                Worker worker = (Worker) obj;
                try {
                    // doWork runs on this thread. Any Throwable, errors included, goes to the
                    // worker's W field instead of escaping this runnable.
                    Payload result = worker.doWork();
                    worker.W.i(result);
                    return;
                } catch (Throwable error) {
                    worker.W.j(error);
                    return;
                }
            */
            case 6:
                NotebookListFragment notebookListFragment = (NotebookListFragment) obj;
                FragmentActivity host = notebookListFragment.requireActivity();
                ArrayList arrayList = notebookListFragment.spinnerItems;
                SpinnerItemAdapter spinnerItemAdapter = new SpinnerItemAdapter(host, 2131558676);
                ArrayList arrayList2 = new ArrayList();
                spinnerItemAdapter.context = host;
                // The adapter holds the fragment's own list object rather than a copy, so later
                // changes to that list reach the spinner.
                spinnerItemAdapter.items = arrayList;
                ((AppCompatSpinner) notebookListFragment.binding.spinner).setAdapter(spinnerItemAdapter);
                return;
            /* Left out: library code, see README (kinds 7-29 and the default: GMS, AppCompat, Glide, Audience Network, WorkManager, Material, gRPC; only library code posts them)
            case 7:
                AvailabilityCheck availabilityCheck = (AvailabilityCheck) obj;
                PlayAvailability availability = availabilityCheck.availability;
                Context availabilityContext = availabilityCheck.context;
                availability.getClass();
                // Cancels the availability error notification only once per process.
                if (!AvailabilityState.cancelled.getAndSet(true)) {
                    try {
                        // getSystemService may return null here. A SecurityException from cancel
                        // is logged and swallowed.
                        NotificationManager notificationManager = (NotificationManager) availabilityContext.getSystemService("notification");
                        if (notificationManager != null) {
                            notificationManager.cancel(10436);
                        }
                    } catch (SecurityException e) {
                        Log.d("GooglePlayServicesUtil", "Suppressing Security Exception %s in cancelAvailabilityErrorNotifications.", e);
                    }
                }
                return;
            case 8:
                ((ApiConnection) obj).handle();
                return;
            case 9:
                ApiClient apiClient = ((ApiConnection) ((SignOutTask) obj).connection).client;
                // The disconnect reason is the client's class name followed by the sign-out text.
                apiClient.disconnect(apiClient.getClass().getName().concat(" disconnecting because it was signed out."));
                return;
            case 10:
                ((ConnectionHandler) obj).listener.onFailure(new ConnectionStatus(4));
                return;
            case 11:
                AutoScroller autoScroller = (AutoScroller) obj;
                // This branch reposts itself once per animation frame and stops only by clearing
                // running or by returning before the repost.
                if (autoScroller.running) {
                    boolean needsReset = autoScroller.needsReset;
                    ScrollAnimator scroller = autoScroller.scroller;
                    // On the first frame after a start, start and last times are set to now.
                    // stopTime -1 means no stop has been requested yet.
                    if (needsReset) {
                        autoScroller.needsReset = false;
                        long currentAnimationTimeMillis = AnimationUtils.currentAnimationTimeMillis();
                        scroller.startTime = currentAnimationTimeMillis;
                        scroller.stopTime = -1;
                        scroller.lastTime = currentAnimationTimeMillis;
                        scroller.stopValue = 0.5f;
                    }
                    // Scrolling ends once the ramp-down after stopTime has elapsed or once the
                    // list can scroll no further.
                    if ((scroller.stopTime > 0 && AnimationUtils.currentAnimationTimeMillis() > scroller.stopTime + scroller.rampDownDuration) || !autoScroller.canScroll()) {
                        autoScroller.running = false;
                        return;
                    }
                    View view = autoScroller.target;
                    // A single ACTION_CANCEL (action 3) goes to the target view, so it drops the
                    // touch gesture it was tracking before the list starts moving.
                    if (autoScroller.needsCancel) {
                        autoScroller.needsCancel = false;
                        long uptimeMillis = SystemClock.uptimeMillis();
                        MotionEvent cancel = MotionEvent.obtain(uptimeMillis, uptimeMillis, 3, 0.0f, 0.0f, 0);
                        view.onTouchEvent(cancel);
                        cancel.recycle();
                    }
                    // lastTime 0 means the reset above has never run, so no delta can be measured
                    // yet.
                    if (scroller.lastTime == 0) {
                        throw new RuntimeException("Cannot compute scroll delta before calling start()");
                    }
                    long frameTime = AnimationUtils.currentAnimationTimeMillis();
                    float value = scroller.valueAt(frameTime);
                    long elapsed = frameTime - scroller.lastTime;
                    scroller.lastTime = frameTime;
                    // The factor 4v − 4v² is 0 at v = 0 and at v = 1 and peaks at 1 when v = 0.5.
                    // For example, 16 ms elapsed, v = 0.5 and deltaY 2 give 16 × 1 × 2 = 32 px.
                    // The int cast truncates toward zero.
                    int delta = (int) (elapsed * ((value * 4.0f) + (-4.0f * value * value)) * scroller.deltaY);
                    autoScroller.listView.scrollListBy(delta);
                    WeakHashMap weakHashMap = ViewCompat2.VIEW_MAP;
                    view.postOnAnimation(this);
                    return;
                }
                return;
            case 12:
                Object pendingData;
                androidx.lifecycle.x_2 dataHolder = (androidx.lifecycle.x_2) obj;
                // The pending value is swapped for the k marker while holding lock a, so a second
                // run reads the marker. Delivery through d happens outside the lock.
                synchronized (dataHolder.a) {
                    pendingData = dataHolder.f;
                    dataHolder.f = androidx.lifecycle.x_2.k;
                }
                dataHolder.d(pendingData);
                return;
            case 13:
                com.bumptech.glide.h_2 manager = (com.bumptech.glide.h_2) obj;
                manager.Q.m(manager);
                return;
            case 14:
                MediaView mediaView = (MediaView) obj;
                // The old views are removed and the component reference is cleared before a new
                // MediaViewApi is created and attached.
                mediaView.removeAllViews();
                mediaView.mAdComponentViewApi = null;
                mediaView.mMediaViewApi = DynamicLoaderFactory.makeLoader(mediaView.mConstructorParams.getContext()).createMediaViewApi();
                mediaView.attachAdComponentViewApi(mediaView.mMediaViewApi);
                MediaViewApi mediaViewApi = mediaView.mMediaViewApi;
                AdViewConstructorParams constructorParams = mediaView.mConstructorParams;
                return;
            case 15:
                ((StateLayout) obj).setMode(0);
                return;
            case 16:
                // Only these two exact messages are ignored: state already saved, or a missing
                // host handler. Any other exception is rethrown.
                try {
                    ComponentHost.invokeBack((ComponentHost) obj);
                    return;
                } catch (IllegalStateException e) {
                    if (!TextUtils.equals(e.getMessage(), "Can not perform this action after onSaveInstanceState")) {
                        throw e;
                    }
                    return;
                } catch (NullPointerException e2) {
                    if (!TextUtils.equals(e2.getMessage(), "Attempt to invoke virtual method 'android.os.Handler android.app.FragmentHostCallback.getHandler()' on a null object reference")) {
                        throw e2;
                    }
                    return;
                }
            case 17:
                AppSetIdStore appSetIdStore = (AppSetIdStore) obj;
                // -1 means no last-use time has been recorded, and in that case nothing expires.
                long lastUsedTime = AppSetIdStore.getPrefs((Context) appSetIdStore.context).getLong("app_set_id_last_used_time", -1);
                long expiryTime = -1;
                if (lastUsedTime != -1) {
                    // The expiry is 33,696,000,000 ms after last use, which is 390 days.
                    expiryTime = lastUsedTime + 33696000000L;
                }
                // Once expired, both the id and its timestamp are removed. The timestamp removal
                // is still attempted when the id removal fails, and each failure is logged on its
                // own.
                if (expiryTime != -1 && System.currentTimeMillis() > expiryTime) {
                    Context context = (Context) appSetIdStore.context;
                    if (!AppSetIdStore.getPrefs(context).edit().remove("app_set_id").commit()) {
                        String packageName = String.valueOf(context.getPackageName());
                        Log.e("AppSet", packageName.length() != 0 ? "Failed to clear app set ID generated for App ".concat(packageName) : new String("Failed to clear app set ID generated for App "));
                    }
                    if (!context.getSharedPreferences("app_set_id_storage", 0).edit().remove("app_set_id_last_used_time").commit()) {
                        String packageName2 = String.valueOf(context.getPackageName());
                        Log.e("AppSet", packageName2.length() != 0 ? "Failed to clear app set ID last used time for App ".concat(packageName2) : new String("Failed to clear app set ID last used time for App "));
                        return;
                    }
                    return;
                }
                return;
            case 18:
                ConstraintTrackingWorker constraintTrackingWorker = (ConstraintTrackingWorker) obj;
                // A missing or non-string class name is treated as no delegate.
                Object className = constraintTrackingWorker.getInputData().a.get("androidx.work.impl.workers.ConstraintTrackingWorker.ARGUMENT_CLASS_NAME");
                String workerClassName = null;
                if (className instanceof String) {
                    workerClassName = (String) className;
                }
                if (TextUtils.isEmpty(workerClassName)) {
                    DebugLogger.getInstance().error(ConstraintTrackingWorker.c0, "No worker to delegate to.");
                    constraintTrackingWorker.a0.i(new StateConstants());
                    return;
                }
                constraintTrackingWorker.b0 = constraintTrackingWorker.getWorkerFactory().a(constraintTrackingWorker.getApplicationContext(), workerClassName, constraintTrackingWorker.W);
                if (constraintTrackingWorker.b0 == null) {
                    DebugLogger.getInstance().verbose(ConstraintTrackingWorker.c0, "No worker to delegate to.");
                    constraintTrackingWorker.a0.i(new StateConstants());
                    return;
                }
                // The work spec is looked up by this worker's own id. Without a spec the worker
                // ends with a StateConstants result.
                WorkSpecEntry workSpec = WorkRuntime.getInstance(constraintTrackingWorker.getApplicationContext()).database.specDao().getSpec(constraintTrackingWorker.getId().toString());
                if (workSpec == null) {
                    constraintTrackingWorker.a0.i(new StateConstants());
                    return;
                }
                ConstraintTracker tracker = new ConstraintTracker(constraintTrackingWorker.getApplicationContext(), constraintTrackingWorker.getTaskExecutor(), constraintTrackingWorker);
                tracker.track(Collections.singletonList(workSpec));
                // Unmet constraints end with a RetryState result instead of starting the delegate.
                if (!tracker.allConstraintsMet(constraintTrackingWorker.getId().toString())) {
                    DebugLogger.getInstance().verbose(ConstraintTrackingWorker.c0, "Constraints not met for delegate " + workerClassName + ". Requesting retry.");
                    constraintTrackingWorker.a0.i(new RetryState());
                    return;
                }
                DebugLogger.getInstance().verbose(ConstraintTrackingWorker.c0, "Constraints met for delegate " + workerClassName);
                try {
                    B4.m_2 startWork = constraintTrackingWorker.b0.startWork();
                    // The delegate's result is handled by a listener on the background executor,
                    // not on this thread.
                    startWork.addListener(new TaskRunner(constraintTrackingWorker, startWork, 3), constraintTrackingWorker.getBackgroundExecutor());
                    return;
                } catch (Throwable error) {
                    DebugLogger logger = DebugLogger.getInstance();
                    String tag = ConstraintTrackingWorker.c0;
                    logger.verbose(tag, "Delegated worker " + workerClassName + " threw exception in startWork.", error);
                    // When startWork throws, flag Z, read under lock Y, decides between a retry
                    // and a StateConstants result.
                    Object lock = constraintTrackingWorker.Y;
                    synchronized (lock) {
                        if (constraintTrackingWorker.Z) {
                            DebugLogger.getInstance().verbose(tag, "Constraints were unmet, Retrying.");
                            constraintTrackingWorker.a0.i(new RetryState());
                            return;
                        }
                        constraintTrackingWorker.a0.i(new StateConstants());
                        return;
                    }
                }
            case 19:
                View endIconView = ((TextInputLayout) obj).Q.a0;
                endIconView.performClick();
                endIconView.jumpDrawablesToCurrentState();
                return;
            case 20:
                ContextTask contextTask = (ContextTask) obj;
                try {
                    // process() runs inside a tracing span. A Throwable from the trace lookup in
                    // the handler is attached as suppressed to the original. Every failure ends in
                    // fail(), which needs the task to be a StreamCallTask.
                    Tracing.begin();
                    TraceImpl trace;
                    try {
                        trace = Tracing.IMPL;
                        trace.getClass();
                        contextTask.stream.process();
                    } catch (Throwable error) {
                        try {
                            Tracing.IMPL.getClass();
                        } catch (Throwable suppressed) {
                            error.addSuppressed(suppressed);
                        }
                        throw error;
                    }
                    trace.getClass();
                } catch (Throwable error) {
                    ((StreamCallTask) contextTask).fail(error);
                }
                return;
            case 21:
                ((ChannelCallback) obj).delegate.proceed();
                return;
            case 22:
                ((ListenerTask) obj).listener.notifyReady();
                return;
            case 23:
                SubchannelState subchannel = (SubchannelState) ((ChannelRunnable) obj).target;
                TransportHandle transport = subchannel.pendingTransport;
                // Both pending fields are cleared before the held transport is shut down, so the
                // subchannel no longer refers to it.
                subchannel.pendingShutdownTask = null;
                subchannel.pendingTransport = null;
                transport.shutdown(ChannelHandle.CLOSED.withDescription("InternalSubchannel closed transport due to address change"));
                return;
            case 24:
                ((i7.S0) ((CallbackHolder) obj).target).exitIdle();
                return;
            case 25:
                i7.S0 channel = (i7.S0) obj;
                // Nothing happens unless balancerHelper is set. The order is: stop the resolver,
                // reprocess the delayed transport, then enter IDLE and check usage.
                if (channel.balancerHelper != null) {
                    channel.shutdownResolver(true);
                    QueuedTransport delayedTransport = channel.delayedTransport;
                    delayedTransport.reprocess(null);
                    channel.logger.log(2, "Entering IDLE state");
                    channel.stateManager.setState(ChannelState.IDLE);
                    Object[] inUseObjects = {channel.pendingCallsMarker, delayedTransport};
                    UsageTracker usageTracker = channel.usageTracker;
                    // Leaves idle mode again if calls or the transport are still in use.
                    while (true) {
                        if (index >= 2) {
                            return;
                        }
                        if (((Set) usageTracker.inUse).contains(inUseObjects[index])) {
                            channel.exitIdle();
                            return;
                        }
                        index++;
                    }
                } else {
                    return;
                }
            case 26:
                i7.S0 refreshChannel = ((RefreshTask) obj).channel;
                // checkThread requires that this runs on the sync context. A refresh happens only
                // after the resolver has started.
                refreshChannel.syncContext.checkThread();
                if (refreshChannel.resolverStarted) {
                    refreshChannel.resolver.refresh();
                    return;
                }
                return;
            case 27:
                ((ExitIdleTask) obj).channel.exitIdle();
                return;
            case 28:
                QueuedCall queuedCall = (QueuedCall) obj;
                Collection collection = queuedCall.owner.channel.pendingCalls;
                // A null pendingCalls means the set has already been drained, so this call is
                // ignored.
                if (collection != null) {
                    collection.remove(queuedCall);
                    // When this removal empties the set, the pending-calls usage marker is cleared
                    // and the set is dropped to null.
                    if (((QueuedCall) this.target).owner.channel.pendingCalls.isEmpty()) {
                        i7.S0 ownerChannel = ((QueuedCall) this.target).owner.channel;
                        ownerChannel.usageTracker.update(ownerChannel.pendingCallsMarker, false);
                        ((QueuedCall) this.target).owner.channel.pendingCalls = null;
                        if (((QueuedCall) this.target).owner.channel.shuttingDown.get()) {
                            StreamRegistry registry = ((QueuedCall) this.target).owner.channel.streamRegistry;
                            ChannelHandle status = i7.S0.SHUTDOWN_STATUS;
                            boolean isEmpty;
                            // The shutdown status is recorded only once, under the registry lock.
                            // The delayed transport is shut down outside the lock, and only when
                            // no streams remain.
                            synchronized (registry.lock) {
                                if (((ChannelHandle) registry.shutdownStatus) != null) {
                                    return;
                                }
                                registry.shutdownStatus = status;
                                isEmpty = ((HashSet) registry.streams).isEmpty();
                            }
                            if (isEmpty) {
                                ((i7.S0) registry.channel).delayedTransport.shutdown(status);
                                return;
                            }
                            return;
                        }
                        return;
                    }
                    return;
                }
                return;
            default:
                SubchannelState shutdownSubchannel = ((SubchannelShutdown) obj).subchannel;
                ChannelHandle shutdownStatus = i7.S0.SUBCHANNEL_SHUTDOWN_STATUS;
                shutdownSubchannel.getClass();
                ChannelRunnable shutdownTask = new ChannelRunnable(shutdownSubchannel, shutdownStatus, 18);
                // The shutdown is not done here. It is posted to the subchannel's sync context as
                // a ChannelRunnable of kind 18.
                shutdownSubchannel.syncContext.execute(shutdownTask);
                return;
            */
        }
    }
}
