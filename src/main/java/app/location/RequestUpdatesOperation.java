/*
 * Registers a listener for location updates with the service as a pending result operation.
 * doExecute wraps the listener holder in a MapViewModel and picks between a callback-based and an
 * older registration path by checking the service's advertised features. It keeps one
 * LocationListenerStub per listener key in the client's listeners map. Both paths complete the
 * same TaskCompletionSource, whose task has this operation's delegate attached as a listener.
 */
package app.location;

import app.api.Client;
import app.api.Result;
import app.common.Feature;
import app.model.MapViewModel;
import app.presenter.ApiClient;
import app.presenter.ListenerHolder;
import app.presenter.ListenerKey;
import app.presenter.ResultHolder;

import android.os.Build;
import android.os.Parcel;
import android.os.RemoteException;
import android.os.WorkSource;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.internal.measurement.F_2;
import com.google.android.gms.location.LocationRequest;

import app.tasks.TaskCompletionSource;
import app.wrappers.TypedDelegate;

public final class RequestUpdatesOperation extends ResultHolder {
    public final ListenerHolder listenerHolder;
    public final LocationRequest request;

    public RequestUpdatesOperation(ApiClient clientDefaults, ListenerHolder listenerHolder, LocationRequest locationRequest) {
        super(LocationClient.API, clientDefaults);
        this.listenerHolder = listenerHolder;
        this.request = locationRequest;
    }

    @Override
    public final Result createFailedResult(Status status) {
        // Status itself serves as the failure result, so no wrapper is built.
        return status;
    }

    @Override
    public final void doExecute(Client client) throws RemoteException {
        CurrencyViewHolder clientImpl = (CurrencyViewHolder) client;
        ListenerHolder listenerHolder = this.listenerHolder;
        // Any stub created below shares this view model, so a later updateRequest on that stub
        // reaches this holder.
        MapViewModel viewModel = new MapViewModel(16);
        viewModel.value = listenerHolder;
        LocationRequest request = this.request;
        TaskCompletionSource taskSource = new TaskCompletionSource();
        TypedDelegate handler = new TypedDelegate(this, 15);
        // The task's listener is attached before the service call below can complete the task.
        taskSource.task.addListener(handler);
        clientImpl.getClass();
        ListenerHolder listenerHolder1 = viewModel.current();
        ListenerKey clientIdentity = listenerHolder1.client;
        clientIdentity.getClass();
        Feature[] availableFeatures = clientImpl.getAvailableFeatures();
        // Use the callback-based registration only when the service advertises it.
        int supportsCallback = 0;
        // A null feature array means no support. Otherwise the loop finds the first feature named
        // location_updates_with_callback, and callback mode is on only if that feature exists with
        // version 1 or higher; version 0 keeps the older path.
        if (availableFeatures != null) {
            int length = availableFeatures.length;
            int index = 0;
            Feature feature;
            while (true) {
                if (index >= length) {
                    feature = null;
                    break;
                }
                feature = availableFeatures[index];
                if ("location_updates_with_callback".equals(feature.name)) {
                    break;
                }
                index++;
            }
            if (feature != null) {
                if (feature.getVersion() >= 1) {
                    supportsCallback = 1;
                }
            }
        }
        // The lookup, the map update and the service call all run under the listeners lock, so
        // other code locking the same map cannot interleave with a registration.
        synchronized (clientImpl.listeners) {
            LocationListenerStub existingStub = (LocationListenerStub) clientImpl.listeners.get(clientIdentity);
            LocationListenerStub listenerStub;
            // In the older path an existing stub is reused and pointed at the new holder, and
            // existingStub is then cleared so it is not also sent as a second binder. In callback
            // mode, or when no stub exists, a new stub replaces the map entry for this key.
            if (existingStub != null && supportsCallback == 0) {
                existingStub.updateRequest(listenerHolder1);
                listenerStub = existingStub;
                existingStub = null;
            } else {
                listenerStub = new LocationListenerStub(viewModel);
                clientImpl.listeners.put(clientIdentity, listenerStub);
            }
            clientImpl.getContext();
            int hashcode = System.identityHashCode(clientIdentity.listener);
            // The tag joins the key's type name and the listener's identity hash in decimal, for
            // example "MyCallback@12345".
            String tag = clientIdentity.typeName + "@" + hashcode;
            if (supportsCallback != 0) {
                F_2 service = (LocationServiceProxy) clientImpl.getService();
                LocationListenerStub listener;
                if (existingStub == null) {
                    listener = null;
                } else {
                    listener = existingStub;
                }
                // The previous stub for this key, if any, goes in the second binder slot and the
                // new stub in the third; the PendingIntent and package name are left null.
                LocationRequestInternal internalRequest = new LocationRequestInternal(1, listener, listenerStub, null, null, tag);
                StatusCallbackStub statusCallback = new StatusCallbackStub(taskSource);
                service.getClass();
                // The parcel holds the interface token, the internal request, the original
                // LocationRequest and the status callback, in that order, before the call with
                // code 88.
                Parcel data = Parcel.obtain();
                data.writeInterfaceToken(service.Q);
                ParcelHelper.writeParcelable(data, internalRequest);
                ParcelHelper.writeParcelable(data, request);
                data.writeStrongBinder(statusCallback);
                service.Q(88, data);
            } else {
                F_2 service = (LocationServiceProxy) clientImpl.getService();
                int priority = request.i;
                long interval = request.P;
                long minIntervalValue = request.Q;
                long maxDelayValue = request.U;
                long durationValue = request.V;
                int balanceTag = request.W;
                float minUpdateDistance = request.Y;
                boolean waitForAccurateLocation = request.Z;
                long maxUpdateAgeValue = request.a0;
                int granularity = request.b0;
                int throttleBehavior = request.c0;
                String tagName = request.d0;
                boolean bypassFlag = request.e0;
                WorkSource workSource = request.f0;
                ClientIdentity clientIdentity2 = request.g0;
                String effectiveTagName;
                // The tag name is forwarded only on SDK 30 and later.
                if (Build.VERSION.SDK_INT < 30) {
                    effectiveTagName = null;
                } else {
                    effectiveTagName = tagName;
                }
                long minInterval;
                // Minimum interval rules: -1 means use the interval, priority 105 keeps the given
                // value, and any other priority caps it at the interval. For example, interval
                // 10000 with minimum 15000 gives 10000.
                if (minIntervalValue == -1) {
                    minInterval = interval;
                } else if (priority == 105) {
                    minInterval = minIntervalValue;
                } else {
                    minInterval = Math.min(minIntervalValue, interval);
                }
                // The max interval is never below the interval: a delay of 0 with interval 5000
                // gives 5000. A max update age of -1 likewise falls back to the interval.
                long maxInterval = Math.max(maxDelayValue, interval);
                long maxUpdateAge;
                if (maxUpdateAgeValue == -1) {
                    maxUpdateAge = interval;
                } else {
                    maxUpdateAge = maxUpdateAgeValue;
                }
                // The WorkSource is copied so that the rebuilt request does not share the caller's
                // instance.
                workSource = new WorkSource(workSource);
                LocationRequest copy = new LocationRequest(priority, interval, minInterval, maxInterval, Long.MAX_VALUE, durationValue, balanceTag, minUpdateDistance, waitForAccurateLocation, maxUpdateAge, granularity, throttleBehavior, effectiveTagName, bypassFlag, workSource, clientIdentity2);
                WrappedLocationRequest wrapped = new WrappedLocationRequest(copy, null, false, false, null, false, false, null, Long.MAX_VALUE);
                // The registration carries the stub both as its listener and inside a
                // FusedLocationCallbackStub that completes the task; it follows the interface
                // token into the call with code 59.
                LocationUpdateRegistration registration = new LocationUpdateRegistration(1, wrapped, listenerStub, null, null, new FusedLocationCallbackStub(taskSource, listenerStub), tag);
                service.getClass();
                Parcel data = Parcel.obtain();
                data.writeInterfaceToken(service.Q);
                ParcelHelper.writeParcelable(data, registration);
                service.Q(59, data);
            }
        }
    }
}
