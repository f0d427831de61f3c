/*
 * Receives Google Maps binder callbacks and turns them into changes to MapActivity's map view
 * model and its centre marker image. Each instance serves one callback interface. The constructor
 * used fixes both the descriptor passed to ParcelStub and the kind that onTransact switches on to
 * cast target. The map-ready instance stores a new MapViewModel on the activity. It then either
 * pins the location passed in the intent, or creates three more instances, one per camera
 * listener, and registers them through the map delegate. The move-started and idle instances read
 * the activity's mapViewModel, which the map-ready call sets before it registers them.
 */
package app.util2;

import app.listeners.MapFailureListener;
import app.listeners.MapLocationCallback;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;
import android.view.View;
import android.widget.ImageView;

import app.support.AppHelper;

import com.excel.spreadsheet.activities.MapActivity;
import com.google.android.gms.internal.measurement.F_2;
import com.google.android.gms.maps.model.LatLng;

import camera.CameraUpdateFactory;

import viewmodel.MapViewModel;

import binder.ParcelStub;

import parcel.BitmapParcelWriter;


import maps.MapDelegateProxy;

import markers.MarkerOptions;

public final class MapListenerStub extends ParcelStub {
    /**
     * Selects the branch in onTransact: 0 is map ready, 1 is move started, 2 is move and 3 is
     * idle. It must match the type held in target, because each branch casts target without
     * checking.
     */
    public final int kind;
    /**
     * The object a callback acts on. Its runtime type is fixed by the constructor, together with
     * kind.
     */
    public final Object target;

    /**
     * Map-ready callback. For kind 0, onTransact casts target to MapActivityCallback and then to
     * MapActivity, so the callback passed here must be a MapActivity.
     */
    public MapListenerStub(MapActivityCallback mapActivityCallback) {
        super("com.google.android.gms.maps.internal.IOnMapReadyCallback", 3);
        this.kind = 0;
        this.target = mapActivityCallback;
    }

    /**
     * Every kind handles only transaction code 1. Any other code returns false, so the binder
     * treats it as unhandled. Each handled call ends with writeNoException, so the remote caller
     * reads a successful reply.
     */
    @Override
    public final boolean onTransact(int code, Parcel data, Parcel reply) {
        switch (kind) {
            case 0:
                if (code != 1) {
                    return false;
                }
                IBinder binder = data.readStrongBinder();
                MapDelegateProxy mapDelegateBinder;
                if (binder == null) {
                    mapDelegateBinder = null;
                } else {
                    // queryLocalInterface returns the in-process object when the delegate lives in
                    // this process, and that object is reused. Otherwise a MapDelegateProxy wraps
                    // the remote binder. A null binder leaves the proxy null, and the MapViewModel
                    // is then built around null.
                    IInterface localInterface = binder.queryLocalInterface("com.google.android.gms.maps.internal.IGoogleMapDelegate");
                    mapDelegateBinder = localInterface instanceof MapDelegateProxy ? (MapDelegateProxy) localInterface
                            : new MapDelegateProxy(binder, "com.google.android.gms.maps.internal.IGoogleMapDelegate", 4);
                }
                MapActivityCallback mapActivityCallback = (MapActivityCallback) target;
                MapViewModel googleMapProxy = new MapViewModel(mapDelegateBinder);
                MapActivity mainActivity = (MapActivity) mapActivityCallback;
                mainActivity.mapViewModel = googleMapProxy;
                // The Location extra pins a fixed point. The centre image is hidden, a real marker
                // is added there, and the camera moves to it and zooms to level 14. No camera
                // listeners are registered on this path.
                if (mainActivity.getIntent()
                        .hasExtra("Location")) {
                    String location = mainActivity.getIntent()
                            .getExtras()
                            .getString("Location");
                    // The extra must hold "lat,lon", split at the first comma, so "12.5,77.25"
                    // gives lat 12.5 and lon 77.25. With no comma, indexOf returns -1 and
                    // substring throws StringIndexOutOfBoundsException. A second comma or a
                    // non-numeric part makes parseDouble throw NumberFormatException.
                    double lat = Double.parseDouble(location.substring(0, location.indexOf(",")));
                    double lon = Double.parseDouble(location.substring(location.indexOf(",") + 1));
                    LatLng latLng = new LatLng(lat, lon);
                    ((ImageView) mainActivity.binding.ivMarker).setVisibility(View.GONE);
                    MarkerOptions marker = new MarkerOptions();
                    marker.position = latLng;
                    marker.icon = MapActivity.createMarkerIcon(mainActivity);
                    mainActivity.mapViewModel.addMarker(marker);
                    mainActivity.mapViewModel.moveCamera(CameraUpdateFactory.newLatLng(latLng));
                    mainActivity.mapViewModel.animateCamera(CameraUpdateFactory.zoomTo(14f));
                } else {
                    // register camera move, idle and move-started listeners on the map delegate
                    MapViewModel moveModel = mainActivity.mapViewModel;
                    AppHelper appHelper = new AppHelper(15);
                    F_2 moveDelegate = (MapDelegateProxy) moveModel.delegate;
                    try {
                        MapListenerStub stub = new MapListenerStub(appHelper);
                        // Writes the new stub's binder into the parcel taken from the delegate and
                        // sends it with code 97. The stub's constructor set kind 2 for it.
                        Parcel request = moveDelegate.N();
                        BitmapParcelWriter.writeStrongBinder(request, stub);
                        moveDelegate.P(97, request);
                    } catch (RemoteException e) {
                        // The wrapper must be unchecked, since onTransact declares no exceptions, and
                        // it carries the RemoteException.
                        throw new RuntimeException(e);
                    }
                    // The same steps register the idle stub (kind 3) with code 99 and the
                    // move-started stub (kind 1) with code 96.
                    MapViewModel idleModel = mainActivity.mapViewModel;
                    MapFailureListener mapFailureListener = new MapFailureListener(mainActivity);
                    F_2 idleDelegate = (MapDelegateProxy) idleModel.delegate;
                    try {
                        MapListenerStub stub = new MapListenerStub(mapFailureListener);
                        Parcel request = idleDelegate.N();
                        BitmapParcelWriter.writeStrongBinder(request, stub);
                        idleDelegate.P(99, request);
                    } catch (RemoteException e) {
                        throw new RuntimeException(e);
                    }
                    MapViewModel startedModel = mainActivity.mapViewModel;
                    MapLocationCallback mapLocationCallback = new MapLocationCallback(mainActivity);
                    F_2 startedDelegate = (MapDelegateProxy) startedModel.delegate;
                    try {
                        MapListenerStub stub = new MapListenerStub(mapLocationCallback);
                        Parcel request = startedDelegate.N();
                        BitmapParcelWriter.writeStrongBinder(request, stub);
                        startedDelegate.P(96, request);
                    } catch (RemoteException e) {
                        throw new RuntimeException(e);
                    }
                }
                reply.writeNoException();
                return true;
            case 1:
                if (code != 1) {
                    return false;
                }
                // The int is read and discarded. Only the arrival of the call drives the work
                // below.
                data.readInt();
                MapActivity mainActivity2 = ((MapLocationCallback) this.target).activity;
                MapViewModel mapViewModel = mainActivity2.mapViewModel;
                try {
                    // Sends code 14 on the delegate with nothing written into the request by this
                    // code. It then makes the centre image visible again, undoing what the idle
                    // branch hides.
                    F_2 delegate = (MapDelegateProxy) mapViewModel.delegate;
                    delegate.P(14, delegate.N());
                } catch (RemoteException e) {
                    throw new RuntimeException(e);
                }
                ((ImageView) mainActivity2.binding.ivMarker).setVisibility(View.VISIBLE);
                reply.writeNoException();
                return true;
            case 2:
                if (code != 1) {
                    return false;
                }
                ((AppHelper) this.target).getClass();
                reply.writeNoException();
                return true;
            default:
                if (code != 1) {
                    return false;
                }
                // Reached for kind 3, the idle listener. It reads the camera's current target,
                // hides the centre image and adds a real marker at that position. The image is
                // hidden before the null check, so a null target leaves it hidden and throws
                // IllegalArgumentException.
                MapActivity mainActivity3 = ((MapFailureListener) this.target).activity;
                LatLng target2 = mainActivity3.mapViewModel.getCameraPosition().target;
                ((ImageView) mainActivity3.binding.ivMarker).setVisibility(View.GONE);
                MarkerOptions markerOptions = new MarkerOptions();
                if (target2 == null) {
                    throw new IllegalArgumentException("latlng cannot be null - a position is required.");
                }
                markerOptions.position = target2;
                markerOptions.icon = MapActivity.createMarkerIcon(mainActivity3);
                mainActivity3.mapViewModel.addMarker(markerOptions);
                reply.writeNoException();
                return true;
        }
    }

    /**
     * Camera-idle listener, kind 3, handled by the default branch of onTransact.
     */
    public MapListenerStub(MapFailureListener mapFailureListener) {
        super("com.google.android.gms.maps.internal.IOnCameraIdleListener", 3);
        this.kind = 3;
        this.target = mapFailureListener;
    }

    /**
     * Camera-move-started listener, kind 1. The callback's activity field supplies the
     * MapActivity.
     */
    public MapListenerStub(MapLocationCallback mapLocationCallback) {
        super("com.google.android.gms.maps.internal.IOnCameraMoveStartedListener", 3);
        this.kind = 1;
        this.target = mapLocationCallback;
    }

    /**
     * Camera-move listener, kind 2. Its target is only dereferenced, never used.
     */
    public MapListenerStub(AppHelper appHelper) {
        super("com.google.android.gms.maps.internal.IOnCameraMoveListener", 3);
        this.kind = 2;
        this.target = appHelper;
    }
}
