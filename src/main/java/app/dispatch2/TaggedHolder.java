package app.dispatch2;

/* Left out: library code, see README (imports only the left-out code uses)
import app.components.CallbackTarget;
import app.components.SourceHolder;

import app.tasks.CompletionSource;
import app.tasks.ExecutorHolder;
import app.tasks.SuccessListener;
import app.tasks.ComponentFactory;
import app.tasks.Task;
import app.tasks.Task2;

import app.layout.BoundsCheck;
import app.layout.OrientationHelper;

import app.listeners.ActionRunnable;

import app.deferred.DeferredProvider;

import app.state.FailureState;
import app.state.StateConstants;
import app.state.SuccessState;

import app.reports.AnimatedTaskHolder;
import app.reports.ReportContext;

import app.export.ExportAction;
import app.export.Exporter;

import app.analytics.EventHandler;
import app.availability.Mode;
import app.barcode.ResultPoint;
*/
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
/* Left out: library code, see README (imports only the left-out code uses)
import app.checks.Check;
import app.collection.CompactMap;
import app.config.ConfigProvider;
import app.config.DeferredRegistration;
import app.continuations.ContinuationAdapter;
import app.coroutines.CoroutineSingletons;
import app.disposables.Subscription;
import app.errors.ImagePicker;
import app.events.EventBus;
import app.events.EventListener;
import app.events.MessageListener;
import app.exceptions.CompositeException;
import app.executor.TaskExecutor;
import app.coroutine.SuspendFunction1;
import app.coroutine.SuspendFunction2;
import app.functions.Consumer;
import app.functions.ErrorPredicate;
import app.handlers.ExceptionHandler;
import app.handles.Listener;
import app.helpers.DisposableHelper;
import app.keys.ClassKey;
import app.loader.ValueLoader;
import app.markers.DialogBinding;
import app.parcel.MessengerHolder;
*/
import app.model.SheetCell;
import app.model.SheetRow;
/* Left out: library code, see README (imports only the left-out code uses)
import app.observers.ConsumerHolder;
import app.operators.PredicateHolder;
import app.options.Options;
import app.pdf417.ModulusGF;
*/
import com.android.billingclient.api.BillingResult;
/* Left out: library code, see README (imports only the left-out code uses)
import app.remoteconfig.RolloutException;
import app.rollouts.RolloutBuilder;
import app.rollouts.RolloutsConstants;
import app.rollouts.RolloutsState;
import app.scanner.BarcodeListener;
import app.scanner.Registration;
import app.settings.AppSettings;
import app.sources.TaskSource;
import app.unit.UnitValue;
*/

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Messenger;
import android.os.RemoteException;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
/* Left out: library code, see README (imports only the left-out code uses)
import androidx.lifecycle.x_2;
*/

import com.android.billingclient.api.Purchase;
import com.excel.spreadsheet.activities.MainActivity;
import com.excel.spreadsheet.activities.SubscriptionActivity;
/* Left out: library code, see README (imports only the left-out code uses)
import com.google.android.gms.common.internal.I_2;
import com.google.android.gms.internal.measurement.W_2;
import com.google.android.gms.internal.measurement.a3_2;
import com.google.android.gms.internal.measurement.h_2;
*/
import com.journeyapps.barcodescanner.DecoratedBarcodeView;
import com.journeyapps.barcodescanner.ViewfinderView;

/* Left out: library code, see README (imports only the left-out code uses)
import app.dispatch.RuleContext;
import app.dispatch.TaskRunner;

import app.futures.StateListenerRegistry;
*/

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

/* Left out: library code, see README (imports only the left-out code uses)
import kotlin.coroutines.Continuation;
*/

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/* Left out: library code, see README (imports only the left-out code uses)
import app.binding.ActivityCreateNotebookBinding;

import app.reactive.Emitter;
import app.reactive.NextEmitter;
import app.reactive.RangeListHolder;
*/

public final class TaggedHolder implements AcknowledgePurchaseResponseListener {

    public static TaggedHolder instance;
    public final int kind;
    public Object first;
    public Object second;

    /* Left out: library code, see README (kinds 9, 23, 29 and the default: WorkManager operation, measurement, Glide caches)
    public TaggedHolder(int kind) {
        this.kind = kind;
        switch (kind) {
            case 9:
                first = new Rect();
                second = new Rect();
                break;
            case 23:
                first = new x_2();
                second = new StateListenerRegistry();
                setCallback(StateConstants.inProgress);
                break;
            case 29:
                first = new TreeMap();
                second = new TreeMap();
                break;
            default:
                first = new AtomicReference();
                second = new CompactMap();
                break;
        }
    }
    */

    public TaggedHolder(int kind, Object first, Object second, boolean flag) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    /* Left out: library code, see README (kinds 7, 19, 12, 5: RecyclerView bounds check, loader cache, zxing PDF417 polynomial, Firebase)
    public TaggedHolder(OrientationHelper orientationHelper) {
        this.kind = 7;
        this.first = orientationHelper;
        BoundsCheck boundsCheck = new BoundsCheck();
        boundsCheck.criteria = 0;
        this.second = boundsCheck;
    }

    public TaggedHolder(ValueLoader loader) {
        this.kind = 19;
        second = Collections.synchronizedMap(new HashMap());
        first = loader;
    }

    public TaggedHolder(ModulusGF field, int[] coefficients) {
        kind = 12;
        if (coefficients.length == 0) {
            throw new IllegalArgumentException();
        } else {
            this.first = field;
            int coefficientsLength = coefficients.length;
            if (coefficientsLength > 1 && coefficients[0] == 0) {
                int firstNonZero;
                for (firstNonZero = 1; firstNonZero < coefficientsLength && coefficients[firstNonZero] == 0; ++firstNonZero) {
                }

                if (firstNonZero == coefficientsLength) {
                    this.second = new int[]{0};
                } else {
                    this.second = new int[coefficientsLength - firstNonZero];
                    System.arraycopy(coefficients, firstNonZero, this.second, 0, ((int[]) this.second).length);
                }
            } else {
                this.second = coefficients;
            }

        }
    }

    public TaggedHolder(DeferredProvider provider, Options network) {
        this.kind = 5;
        SourceHolder sourceHolder = new SourceHolder();
        sourceHolder.source = provider;
        provider.whenAvailable(new CallbackTarget(sourceHolder, 2));
        this.first = sourceHolder;
        this.second = network;
    }
    */

    public TaggedHolder(ConstraintLayout constraintLayout, ConstraintLayout constraintLayout2, Toolbar toolbar) {
        this.kind = 22;
        this.first = constraintLayout2;
        this.second = toolbar;
    }

    public TaggedHolder(int kind, boolean flag) {
        this.kind = kind;
    }

    /* Left out: library code, see README (kinds 1, 28, the default and 20: Remote Config, Firebase options, app set id, GMS messenger)
    public TaggedHolder(Context context, int kind) {
        this.kind = kind;
        switch (kind) {
            case 1:
                this.first = new ExcelBackupReader(context, Mode.DEFAULT);
                synchronized (TaggedHolder.class) {
                    if (instance == null) {
                        instance = new TaggedHolder(context.getApplicationContext(), 0);
                    }
                    this.second = instance;
                }
                break;
            case 28:
                I_2.i(context);
                Resources res = context.getResources();
                first = res;
                second = res.getResourcePackageName(2131951776);
                break;
            default:
                ScheduledExecutorService ses = Executors.newSingleThreadScheduledExecutor();
                this.second = Executors.newSingleThreadExecutor();
                this.first = context;
                ses.scheduleAtFixedRate(new ActionRunnable(this, 17), 0, 86400, TimeUnit.SECONDS);
                break;
        }

    }

    public TaggedHolder(IBinder binder) throws RemoteException {
        this.kind = 20;
        String interfaceDescriptor = binder.getInterfaceDescriptor();
        if (Objects.equals(interfaceDescriptor, "android.os.IMessenger")) {
            first = new Messenger(binder);
            second = null;
        } else if (Objects.equals(interfaceDescriptor, "com.google.android.gms.iid.IMessengerCompat")) {
            first = null;
            second = new MessengerHolder(binder);
        } else {
            String str = "MessengerIpcClient";
            StringBuilder sb = new StringBuilder("Invalid interface descriptor: ");
            sb.append(interfaceDescriptor);
            Log.w(str, sb.toString());
            throw new RemoteException();
        }
    }
    */

    public TaggedHolder(Object second, Object first, int kind) {
        this.kind = kind;
        this.second = second;
        this.first = first;
    }

    public TaggedHolder(ArrayList arrayList, ArrayList arrayList2) {
        this.kind = 13;
        int arrayListSize = arrayList.size();
        this.first = new int[arrayListSize];
        this.second = new float[arrayListSize];

        for (int i = 0; i < arrayListSize; i++) {
            ((int[]) first)[i] = (Integer) arrayList.get(i);
            ((float[]) second)[i] = (Float) arrayList2.get(i);
        }

    }

    public TaggedHolder(int first, int second) {
        this.kind = 13;
        this.first = new int[]{first, second};
        this.second = new float[]{0.0f, 1.0f};
    }

    public TaggedHolder(int first, int second, int third) {
        this.kind = 13;
        this.first = new int[]{first, second, third};
        this.second = new float[]{0.0f, 0.5f, 1.0f};
    }

    public static final SharedPreferences getAppSetPrefs(Context context) {
        return context.getSharedPreferences("app_set_id_storage", 0);
    }

    /* Left out: library code, see README (app set id, WorkManager operation, measurement, zxing PDF417 polynomial)
    public final static void storeLastUsedTime(Context context) throws ComponentFactoryException {
        SharedPreferences prefs = getAppSetPrefs(context);
        long timeNow = System.currentTimeMillis();

        String s;
        if (!prefs.edit().putLong("app_set_id_last_used_time", timeNow).commit()) {
            s = String.valueOf(context.getPackageName());
            Log.e("AppSet", s.length() != 0 ? "Failed to store app set ID last used time for App ".concat(s)
                    : new String("Failed to store app set ID last used time for App "));

            throw new ComponentFactoryException("Failed to store the app set ID last used time.");
        }
    }

    public void setCallback(Check callback) {
        x_2 xVar = (x_2) first;
        boolean shouldTakePriority;
        synchronized (xVar.a) {
            shouldTakePriority = xVar.f == x_2.k;
            xVar.f = callback;
        }
        if (shouldTakePriority) {
            TaskExecutor.getInstance().postToMainThread(xVar.j);
        }

        if (callback instanceof SuccessState) {
            SuccessState successState = (SuccessState) callback;
            ((StateListenerRegistry) second).set(successState);
        } else if (callback instanceof FailureState) {
            FailureState failureState = (FailureState) callback;
            ((StateListenerRegistry) second).setException(failureState.cause);
        }

    }

    public void applyCallbacks(RuleContext context, com.google.android.gms.internal.measurement.c_2 event) {
        a3_2 wrappedEvent = new a3_2(event);
        TreeMap callbacks = (TreeMap) first;
        for (Integer key : (Set<Integer>) callbacks.keySet()) {
            com.google.android.gms.internal.measurement.d_2 snapshot = (com.google.android.gms.internal.measurement.d_2) event.b.clone();
            com.google.android.gms.internal.measurement.o_2 result = ((com.google.android.gms.internal.measurement.p_2) callbacks.get(key))
                    .b(context, Collections.singletonList(wrappedEvent));
            int code;
            if (result instanceof h_2) {
                code = W_2.k(((h_2) result).i);
            } else {
                code = -1;
            }
            if (code != 2 && code != -1) {
                continue;
            }
            // restore the event state captured before the callback ran
            event.b = snapshot;
        }
        TreeMap laterCallbacks = (TreeMap) second;
        for (Integer key : (Set<Integer>) laterCallbacks.keySet()) {
            com.google.android.gms.internal.measurement.o_2 result = ((com.google.android.gms.internal.measurement.p_2) laterCallbacks.get(key))
                    .b(context, Collections.singletonList(wrappedEvent));
            if (result instanceof h_2) {
                W_2.k(((h_2) result).i);
            }
        }
    }

    public TaggedHolder add(TaggedHolder other) {
        ModulusGF field = (ModulusGF) other.first;
        ModulusGF ownField = (ModulusGF) first;
        if (!ownField.equals(field)) {
            throw new IllegalArgumentException("ModulusPolys do not have same ModulusGF field");
        } else if (this.isZero()) {
            return other;
        } else if (other.isZero()) {
            return this;
        } else {
            int[] coefficientsA = (int[]) second;
            int[] coefficientsB = (int[]) other.second;
            if (coefficientsA.length <= coefficientsB.length) {
                int[] temp = coefficientsA;
                coefficientsA = coefficientsB;
                coefficientsB = temp;
            }

            int[] sumDiff = new int[coefficientsA.length];
            int lengthDiff = coefficientsA.length - coefficientsB.length;
            System.arraycopy(coefficientsA, 0, sumDiff, 0, lengthDiff);

            for (int i = lengthDiff; i < coefficientsA.length; ++i) {
                sumDiff[i] = ownField.add(coefficientsB[i - lengthDiff], coefficientsA[i]);
            }

            return new TaggedHolder(ownField, sumDiff);
        }
    }

    public TaggedHolder subtract(TaggedHolder other) {
        ModulusGF field = (ModulusGF) other.first;
        if (!((ModulusGF) first).equals(field)) {
            throw new IllegalArgumentException("ModulusPolys do not have same ModulusGF field");
        } else if (other.isZero()) {
            return this;
        } else {
            int[] coefficients = (int[]) other.second;
            int[] smallerCoefficients = new int[coefficients.length];

            for (int i = 0; i < coefficients.length; ++i) {
                // additive inverse modulo 929
                smallerCoefficients[i] = (929 - coefficients[i]) % 929;
            }

            return this.add(new TaggedHolder((ModulusGF) other.first, smallerCoefficients));
        }
    }

    public int evaluate(int i) {
        if (i == 0) {
            return coefficient(0);
        } else {
            int size = ((int[]) second).length;
            if (i == 1) {
                int result = 0;

                for (int j = 0; j < size; ++j) {
                    result = ((ModulusGF) first).add(result, ((int[]) second)[j]);
                }

                return result;
            } else {
                int resultx = ((int[]) second)[0];

                for (int k = 1; k < size; ++k) {
                    resultx = ((ModulusGF) first).add(((ModulusGF) first).multiply(i, resultx), ((int[]) second)[k]);
                }

                return resultx;
            }
        }
    }

    public int coefficient(int i) {
        return ((int[]) second)[((int[]) second).length - 1 - i];
    }

    public int degree() {
        return ((int[]) second).length - 1;
    }

    public boolean isZero() {
        return ((int[]) second)[0] == 0;
    }

    public TaggedHolder scale(int scalar) {
        if (scalar == 0) {
            return ((ModulusGF) first).zero;
        } else if (scalar == 1) {
            return this;
        } else {
            int size = ((int[]) second).length;
            int[] product = new int[size];

            for (int i = 0; i < size; ++i) {
                product[i] = ((ModulusGF) first).multiply(((int[]) second)[i], scalar);
            }

            return new TaggedHolder((ModulusGF) first, product);
        }
    }

    public TaggedHolder multiply(TaggedHolder other) {
        ModulusGF field = (ModulusGF) other.first;
        if (!((ModulusGF) first).equals(field)) {
            throw new IllegalArgumentException("ModulusPolys do not have same ModulusGF field");
        } else if (!this.isZero() && !other.isZero()) {
            int[] coefficientsA = (int[]) this.second;
            int lengthA = coefficientsA.length;
            int[] coefficientsB = (int[]) other.second;
            int lengthB = coefficientsB.length;
            int[] product = new int[lengthA + lengthB - 1];

            for (int i = 0; i < lengthA; ++i) {
                int coeff = coefficientsA[i];

                for (int j = 0; j < lengthB; ++j) {
                    product[i + j] = ((ModulusGF) first).add(product[i + j], ((ModulusGF) first).multiply(coeff, coefficientsB[j]));
                }
            }

            return new TaggedHolder((ModulusGF) first, product);
        } else {
            return ((ModulusGF) first).zero;
        }
    }
    */

    @Override
    public String toString() {
        switch (kind) {
            /* Left out: library code, see README (kind 12, zxing PDF417 polynomial)
            case 12:
                StringBuilder result = new StringBuilder(this.degree() * 8);

                for (int degree = this.degree(); degree >= 0; --degree) {
                    int coefficient = this.coefficient(degree);
                    if (coefficient != 0) {
                        if (coefficient < 0) {
                            result.append(" - ");
                            coefficient = -coefficient;
                        } else if (result.length() > 0) {
                            result.append(" + ");
                        }

                        if (degree == 0 || coefficient != 1) {
                            result.append(coefficient);
                        }

                        if (degree != 0) {
                            if (degree == 1) {
                                result.append('x');
                            } else {
                                result.append("x^");
                                result.append(degree);
                            }
                        }
                    }
                }

                return result.toString();
            */
            default:
                return super.toString();
        }
    }

    public String getResourceString(String identifier) {
        int resourceId = ((Resources) first).getIdentifier(identifier, "string", (String) second);
        return resourceId == 0 ? null : ((Resources) first).getString(resourceId);
    }

    // true when the item's second cell differs from the previous item's
    public boolean isNewGroup(int position) {
        boolean isNew = true;
        if (position != 0) {
            List list = (List) first;
            if (((SheetCell) ((SheetRow) list.get(position)).cells.get(1)).value
                    .equalsIgnoreCase(((SheetCell) ((SheetRow) list.get(position - 1)).cells.get(1)).value)) {
                isNew = false;
            }
        }
        return isNew;
    }

    /* Left out: library code, see README (RxJava observers)
    @Override
    public void onError(Throwable e) {
        switch (kind) {
            case 2:
                Emitter t = (Emitter) first;
                boolean handled;
                try {
                    handled = ((ErrorPredicate) ((PredicateHolder) second).predicate).test(e);
                } catch (Throwable ex) {
                    ImagePicker.logError(ex);
                    t.onError(new CompositeException(e, ex));
                    return;
                }
                if (handled) {
                    t.onComplete();
                } else {
                    t.onError(e);
                }
                break;
            case 4:
                ((NextEmitter) first).onError(e);
                break;
            default:
                ((RangeListHolder) first).onError(e);
                break;
        }

    }

    @Override
    public void onComplete() {
        switch (kind) {
            case 2:
                ((Emitter) first).onComplete();
                break;
            default:
                ((NextEmitter) first).onComplete();
                break;
        }
    }

    @Override
    public void onSubscribe(Subscription subscription) {
        switch (kind) {
            case 2:
                ((Emitter) first).onSubscribe(subscription);
                break;
            case 4:
                DisposableHelper.setOnce((AtomicReference) second, subscription);
                break;
            default:
                ((RangeListHolder) first).onSubscribe(subscription);
                break;
        }

    }
    */

    public void onNext(Object value) {
        switch (kind) {
            /* Left out: library code, see README (kinds 4 and 6, RxJava observers)
            case 4:
                ((NextEmitter) first).onNext(value);
                break;
            case 6:
                RangeListHolder t = (RangeListHolder) first;

                try {
                    ((Consumer) ((ConsumerHolder) second).consumer).accept(value);
                } catch (Throwable ex) {
                    ImagePicker.logError(ex);
                    t.onError(ex);
                    return;
                }

                t.onNext(value);
                break;
            */
            default:
                Uri profileImageUri = ((Uri) value);
                com.bumptech.glide.RequestManager mRequestManager = com.bumptech.glide.Glide.with(((MainActivity) second).getApplicationContext());
                com.bumptech.glide.RequestBuilder<Drawable> mRequestBuilder = mRequestManager.load(profileImageUri);
                mRequestBuilder.skipMemoryCache(false)
                        .placeholder(2131230847).error(2131230847).into((ImageView) first);
                break;
        }

    }

    /* Left out: library code, see README (Glide cache, Remote Config, RecyclerView bounds check, Crashlytics, coroutines)
    public void cacheEntry(Class resourceClass, Class transcodeClass, Class modelClass, List dataClasses) {
        synchronized (((CompactMap) second)) {
            ((CompactMap) second).put(new ClassKey(resourceClass, transcodeClass, modelClass), dataClasses);
        }
    }

    @Override
    public Task2 getConfigTask() {
        switch (kind) {
            case 0:
                CompletionSource completionSource = new CompletionSource();
                TaskRunner taskRunner = new TaskRunner(2, this, completionSource, false);
                ((ExecutorService) second).execute(taskRunner);

                return completionSource.task;
            default:
                Task2 cfgTask = ((ExcelBackupReader) first).getConfigTask();
                ContinuationAdapter continuationAdapter = new ContinuationAdapter(this, 29);
                return cfgTask.onSuccessTask(ExecutorHolder.direct, continuationAdapter);
        }
    }

    public View findViewInRange(int fromIndex, int toIndex, int checkSibling, int checkParent) {
        int start = ((OrientationHelper) first).startBound();
        int end = ((OrientationHelper) first).endBound();
        int next = toIndex > fromIndex ? 1 : -1;
        View acceptedCandidate = null;

        for (int i = fromIndex; i != toIndex; i += next) {
            View child = ((OrientationHelper) first).childAt(i);
            int childStart = ((OrientationHelper) first).decoratedStart(child);
            int childEnd = ((OrientationHelper) first).decoratedEnd(child);
            ((BoundsCheck) second).viewStart = start;
            ((BoundsCheck) second).viewEnd = end;
            ((BoundsCheck) second).childStart = childStart;
            ((BoundsCheck) second).childEnd = childEnd;
            if (checkSibling != 0) {
                ((BoundsCheck) second).criteria = checkSibling;
                if (((BoundsCheck) second).matches()) {
                    return child;
                }
            }

            if (checkParent != 0) {
                ((BoundsCheck) second).criteria = checkParent;
                if (((BoundsCheck) second).matches()) {
                    acceptedCandidate = child;
                }
            }
        }

        return acceptedCandidate;
    }

    public boolean isViewVisible(View child) {
        int start = ((OrientationHelper) first).startBound();
        int end = ((OrientationHelper) first).endBound();
        int childStart = ((OrientationHelper) first).decoratedStart(child);
        int childEnd = ((OrientationHelper) first).decoratedEnd(child);
        ((BoundsCheck) second).viewStart = start;
        ((BoundsCheck) second).viewEnd = end;
        ((BoundsCheck) second).childStart = childStart;
        ((BoundsCheck) second).childEnd = childEnd;
        ((BoundsCheck) second).criteria = 24579;
        return ((BoundsCheck) second).matches();
    }

    @Override
    public Task buildReportTask(Object obj) {
        AppSettings appSettings = (AppSettings) obj;
        if (appSettings == null) {
            Log.w("FirebaseCrashlytics", "Received null app settings, cannot send reports at crash time.", null);
            return Check.completed(null);
        }

        ReportContext reportContext = ((ReportContext) second);

        Task[] taskArray = new Task[2];
        taskArray[0] = AnimatedTaskHolder.buildTask(reportContext.settings);
        AnimatedTaskHolder animatedTask = reportContext.settings;
        ActivityCreateNotebookBinding binding = animatedTask.binding;
        TaskSource executor = animatedTask.executor.taskSource;

        String placeholder = null;
        if (reportContext.hasKey) {
            placeholder = (String) first;
        }

        taskArray[1] = binding.createKeyTask(placeholder, executor);
        return Check.whenAll((List) Arrays.asList(taskArray));
    }

    @Override
    public Object invoke(SuspendFunction2 suspendFunction2, Continuation continuation) {
        ExportAction exportAction = new ExportAction(suspendFunction2, (Exporter) second, 0);
        Object result = ((SuspendFunction1) first).invoke(exportAction, continuation);
        return result == CoroutineSingletons.COROUTINE_SUSPENDED ? result : UnitValue.value;
    }
    */

    @Override
    public void onAcknowledgePurchaseResponse(BillingResult billingResult) {
        if (billingResult.getResponseCode() == 0) {
            SubscriptionActivity subscriptionActivity = ((SubscriptionActivity) second);

            Purchase purchase = (Purchase) first;
            if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                subscriptionActivity.prefs.putBoolean("isExcelledProActive", true);
            }
            subscriptionActivity.handlePurchase(purchase);
        }

    }

    /* Left out: library code, see README (Firebase In-App Messaging, zxing-android-embedded view callback, Crashlytics, Remote Config rollouts)
    @Override
    public void dispatchEvents(HashSet hashSet) {
        EventBus eventBus = (EventBus) second;
        String string = (String) first;
        if (!string.isEmpty()) {
            ConcurrentHashMap concurrentHashMap = eventBus.listeners;
            if (concurrentHashMap.containsKey(string) && concurrentHashMap.get(string) != null) {
                if (string.equals("fiam") && hashSet != null) {
                    if (!hashSet.isEmpty()) {
                        ((Listener) concurrentHashMap.get(string)).dispatch(hashSet);
                    }
                }
            }
        }
    }

    @Override
    public void onBarcodesFound(List list) {
        Iterator it = list.iterator();

        while (it.hasNext()) {
            ResultPoint result = (ResultPoint) it.next();
            DecoratedBarcodeView decoratedBarcodeView = (DecoratedBarcodeView) second;
            ViewfinderView viewfinderView = decoratedBarcodeView.P;
            if (viewfinderView.a0.size() < 20) {
                viewfinderView.a0.add(result);
            }
        }

        ((BarcodeListener) first).onBarcodesFound(list);
    }

    @Override
    public void register(Registration registration) {
        ((BarcodeListener) first).register(registration);
    }

    public void createMarkerFile() {
        String sessionId = (String) first;
        try {
            DialogBinding createMarker = (DialogBinding) second;
            new File((File) createMarker.directory, sessionId).createNewFile();
        } catch (IOException iOException) {
            StringBuilder sb = new StringBuilder("Error creating marker: ");
            sb.append(sessionId);
            Log.e("FirebaseCrashlytics", sb.toString(), iOException);
        }

    }

    @Override
    public void onMessageReceived(int messageId, Bundle extras) {
        Locale locale = Locale.US;
        StringBuilder sb = new StringBuilder("Analytics listener received message. ID: ");
        sb.append(messageId);
        sb.append(", Extras: ");
        sb.append(extras);
        String sb2 = sb.toString();
        if (Log.isLoggable("FirebaseCrashlytics", 2)) {
            Log.v("FirebaseCrashlytics", sb2, null);
        }

        String str = extras.getString("name");
        if (str != null) {
            Bundle bundle = extras.getBundle("params");
            if (bundle == null) {
                bundle = new Bundle();
            }

            String string = bundle.getString("_o");
            EventHandler eventHandler;
            if ("clx".equals(string)) {
                eventHandler = (EventHandler) first;
            } else {
                eventHandler = (EventHandler) second;
            }
            if (eventHandler != null) {
                eventHandler.handleEvent(bundle, str);
            }
        }

    }

    public RolloutsState parseRollouts(DeferredRegistration config) throws RolloutException {
        JSONArray rolloutsJson = config.rollouts;
        long templateVersionNumber = config.timestamp;
        Set rolloutSet = new HashSet();

        try {
            for (int i = 0; i < rolloutsJson.length(); ++i) {
                JSONObject rollout = rolloutsJson.getJSONObject(i);
                String rolloutId = rollout.getString("rolloutId");
                JSONArray affectedParameterKeys = rollout.getJSONArray("affectedParameterKeys");
                if (affectedParameterKeys.length() > 1) {
                    Log.w("FirebaseRemoteConfig", String.format("Rollout has multiple affected parameter keys.Only the first key will be included in RolloutsState. rolloutId: %s, affectedParameterKeys: %s", rolloutId, affectedParameterKeys));
                }

                String key = affectedParameterKeys.optString(0, "");
                String value;
                String cachedConfigValue = null;
                DeferredRegistration liveConfig = ((ConfigProvider) first).getConfig();
                if (liveConfig != null) {
                    try {
                        value = liveConfig.values.getString(key);
                    } catch (JSONException ignored) {
                        value = null;
                    }
                } else {
                    value = null;
                }

                if (value != null) {
                    cachedConfigValue = value;
                } else {
                    DeferredRegistration cachedJson = ((ConfigProvider) second).getConfig();
                    if (cachedJson != null) {
                        try {
                            cachedConfigValue = cachedJson.values.getString(key);
                        } catch (JSONException ignored) {
                            cachedConfigValue = null;
                        }
                    }

                    if (cachedConfigValue == null) {
                        cachedConfigValue = "";
                    }
                }

                int version = RolloutsConstants.VERSION;
                RolloutBuilder rb = new RolloutBuilder();
                if (rolloutId == null) {
                    throw new NullPointerException("Null rolloutId");
                }

                rb.rolloutId = rolloutId;
                String variantId = rollout.getString("variantId");
                if (variantId == null) {
                    throw new NullPointerException("Null variantId");
                }

                rb.variantId = variantId;
                if (key == null) {
                    throw new NullPointerException("Null parameterKey");
                }

                rb.parameterKey = key;
                rb.parameterValue = cachedConfigValue;
                rb.templateVersion = templateVersionNumber;
                rb.bitmask |= 1;
                rolloutSet.add(rb.build());
            }

            return new RolloutsState(rolloutSet);
        } catch (JSONException e) {
            throw new RolloutException("Exception parsing rollouts metadata to create RolloutsState.", e);
        }
    }
    */
}
