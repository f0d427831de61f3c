package app.excel;

import android.content.Context;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.util.Pair;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResult;

import java.util.ArrayList;
/* Left out: library code, see README (imports only the left-out code uses)
import com.google.android.gms.common.api.internal.BasePendingResult;
import com.google.android.gms.common.api.internal.LifecycleCallback;
import com.google.android.gms.common.internal.Preconditions;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.locks.ReentrantLock;

import A3.SignIn;
import A3.SignInOptions;
import I8.ResultState;
import U1.ClientSettings;
import U2.ConnectionResult;
import V2.Api;
import V2.ApiBuilder;
import V2.ApiClientBase;
import V2.Client;
import V2.ConnectionCallbacks;
import V2.ConnectionFailedListener;
import V2.Result;
import W2.ApiClient;
import W2.ConnectionManager;
import W2.Connector;
import app.location.SettingsCheckOperation;
import q3.ColorDefaults;
import q3.SettingsRequest;
import r3.AdditionalApis;
import androidx.collection.ArrayMap;
import androidx.collection.SimpleArrayMap;
*/
import R1.LocationCallback;
import holders.ContextHolder;

/**
 * Owns one ApiClient. startLocationUpdates either connects or checks settings, and onConnected
 * then runs the same check. LocationResultHandler receives the result.
 */
public final class LocationTracker implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, LocationListener {
    public final Context context;
    public boolean promptForResolution = false;

    public Location location;
    public final int fastestInterval;

    public GoogleApiClient apiClient;

    public final LocationRequest locationRequest;
    public final LocationCallback callback;

    /**
     * The context is also stored in ContextHolder.instance, which LocationResultHandler uses for
     * permission checks and requests. The most recently built tracker's context wins.
     */
    public LocationTracker(Context context, LocationCallback locationCallback) {
        this.fastestInterval = 3000;
        ContextHolder contextHolder = ContextHolder.instance;
        this.context = context;
        contextHolder.context = context;

        // apiClient is always null at this point in the constructor, so the client is always
        // built.
        if (this.apiClient == null) {
            this.apiClient = new GoogleApiClient.Builder(context).addConnectionCallbacks(this).addOnConnectionFailedListener(this)
                    .addApi(LocationServices.API).build();
            /* Left out: library code, see README (GoogleApiClient.Builder.build() inlined; two more
               added Api objects, AdditionalApis.primaryApi/secondaryApi, are never called)
            ApiBuilder apiBuilder = new ApiBuilder(context);
            apiBuilder.connectionCallbacks.add(this);
            apiBuilder.failedListeners.add(this);
            apiBuilder.addApi(ColorDefaults.locationApi);
            apiBuilder.addApi(AdditionalApis.primaryApi);
            apiBuilder.addApi(AdditionalApis.secondaryApi);
            // This cannot fail here, since three APIs were added just above.
            Preconditions.a("must call addApi() to add at least one API",
                    !apiBuilder.apis.isEmpty());
            SignInOptions defaultOptions = SignInOptions.defaultOptions;
            SimpleArrayMap apis = apiBuilder.apis;
            Api signInApi = SignIn.api;
            // Falls back to the default sign-in options when none were registered for SignIn.api.
            SignInOptions signInOptions = apis.containsKey(signInApi) ? (SignInOptions) apis.get(signInApi) : defaultOptions;
            ClientSettings clientSettings = new ClientSettings(null, apiBuilder.scopes, apiBuilder.optionalApiSettings,
                    apiBuilder.packageName, apiBuilder.className, signInOptions);
            Map optionalSettings = (Map) clientSettings.optionalApiSettings;

            ArrayMap optionalStates = new ArrayMap(0);
            ArrayMap clients = new ArrayMap(0);
            ArrayList arrayList = new ArrayList();
            Iterator it = apiBuilder.apis.keySet().iterator();
            Api signInProvider = null;
            while (it.hasNext()) {
                Api api = (Api) it.next();
                Object options = apiBuilder.apis.get(api);
                boolean z = false;

                // An API counts as optional only when clientSettings carries settings for it. The
                // same flag goes into optionalStates and into its Connector.
                if (optionalSettings.get(api) != null) {
                    z = true;
                }
                optionalStates.put(api, z);

                Connector connector = new Connector(api, z);
                arrayList.add(connector);

                android.support.v4.media.session.b_2 clientBuilder = api.clientBuilder;
                Preconditions.i(clientBuilder);
                Client client = clientBuilder.b(apiBuilder.context, apiBuilder.looper, clientSettings, options, connector, connector);

                clients.put(api.clientKey, client);

                // At most one client may provide sign-in. A second one throws
                // IllegalStateException naming both APIs.
                if (client.providesSignIn()) {
                    if (signInProvider != null) {
                        String s = api.name + " cannot be used with " + signInProvider.name;
                        throw new IllegalStateException(s);
                    }
                    signInProvider = api;
                }
            }
            if (signInProvider != null) {
                // With a sign-in provider present, scopes must equal allScopes exactly, otherwise
                // IllegalStateException is thrown.
                if (!apiBuilder.scopes.equals(apiBuilder.allScopes)) {
                    String s = "Must not set scopes in GoogleApiClient.Builder when using " + signInProvider.name + ". Set account in GoogleSignInOptions.Builder instead.";
                    throw new IllegalStateException(s);
                }
            }

            int signInMode = ApiClient.selectSignInMode(clients.values(), true);

            Context context1 = apiBuilder.context;
            ApiClient apiClient = new ApiClient(context1, new ReentrantLock(), apiBuilder.looper, clientSettings, apiBuilder.apiAvailability,
                    apiBuilder.signInClientBuilder, optionalStates, apiBuilder.connectionCallbacks, apiBuilder.failedListeners, clients,
                    apiBuilder.autoManageId, signInMode, arrayList);

            Set set = ApiClientBase.instances;
            // The instance set is static and shared, so adding to it is synchronized on the set.
            synchronized (set) {
                set.add(apiClient);
            }
            int i = apiBuilder.autoManageId;
            if (i >= 0) {
                LifecycleCallback.c(null);
                throw null;
            }
            this.apiClient = apiClient;
            */
        }
        this.callback = locationCallback;

        this.locationRequest = new LocationRequest();
        LocationRequest locationRequest = this.locationRequest;
        locationRequest.setInterval(6000);
        LocationRequest locationRequest2 = this.locationRequest;
        long interval = this.fastestInterval;
        // fastestInterval is fixed at 3000, so this never throws as written. A negative value
        // would throw before the request is changed.
        if (interval < 0L) {
            Object[] objArr = new Object[]{Long.valueOf(interval)};
            String s = String.format("illegal fastest interval: %d", objArr);
            throw new IllegalArgumentException(s);
        }
        locationRequest2.setFastestInterval(interval);
        this.locationRequest.setPriority(100);
    }

    /**
     * Builds its own request, separate from locationRequest, and queues a settings check whose
     * result goes to a new LocationResultHandler.
     */
    public final void checkLocationSettings() {
        ArrayList arrayList = new ArrayList();
        LocationRequest locationRequest = new LocationRequest();
        locationRequest.setInterval(3600000L);

        locationRequest.setFastestInterval(60000L);

        locationRequest.setPriority(102);

        arrayList.add(locationRequest);
        GoogleApiClient apiClient = this.apiClient;
        LocationSettingsRequest settingsRequest = new LocationSettingsRequest.Builder().addAllLocationRequests(arrayList).build();
        PendingResult<LocationSettingsResult> pendingResult = LocationServices.SettingsApi.checkLocationSettings(apiClient, settingsRequest);
        LocationResultHandler resultHandler = new LocationResultHandler(this);
        pendingResult.setResultCallback(resultHandler);

        /* Left out: library code, see README (PendingResult.setResultCallback inlined)
        Object obj = basePendingResult.p;
        synchronized (obj) {
            // Attaching a handler to an already consumed result throws. Each call enqueues a fresh
            // pending result, so each result gets exactly one handler.
            Preconditions.k("Result has already been consumed.", !basePendingResult.x);
            if (!basePendingResult.O0()) {
                if (basePendingResult.P0()) {
                    Handler handler = basePendingResult.q;
                    Result result = basePendingResult.R0();
                    ResultState resultState = BasePendingResult.B;
                    // onResult is posted to the result's handler as message 1, so it runs later
                    // and outside this synchronized block.
                    handler.sendMessage(handler.obtainMessage(1, new Pair(resultHandler, result)));
                } else {
                    basePendingResult.u = resultHandler;
                }
            }
        }
        */
    }

    public final void startLocationUpdates(boolean b) {
        // Stored before connecting, because the result handler reads it only after the settings
        // check completes.
        this.promptForResolution = b;
        GoogleApiClient apiClient = this.apiClient;
        if (apiClient.isConnected()) {
            checkLocationSettings();
        } else {
            // Once connected, onConnected runs the settings check.
            apiClient.connect();
        }
    }

    @Override
    public final void onConnected(Bundle bundle) {
        checkLocationSettings();
    }

    @Override
    public final void onConnectionFailed(ConnectionResult connectionResult) {
        // A failure is told to the screen as location unavailable, whose own fallback then ends
        // the wait; reconnecting here would repeat a failure that does not go away.
        this.callback.onLocationUnavailable();
    }

    @Override
    public final void onConnectionSuspended(int i) {
    }

    /**
     * The screens read the last known location, not the updates, so an update only needs the
     * callback to be set.
     */
    @Override
    public final void onLocationChanged(Location location) {
        this.callback.getClass();
    }
}
