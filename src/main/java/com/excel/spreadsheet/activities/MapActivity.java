package com.excel.spreadsheet.activities;

import app.listeners.ActionRunnable;
import app.listeners.MultiplexHandler;

import R1.LocationCallback;

import app.model.SheetData;

import app.excel.LocationTracker;
import app.excel.ConfigStore;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcel;
import android.os.RemoteException;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsControllerCompat;

import com.excel.spreadsheet.R;
import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

/* Left out: library code, see README (imports only the left-out code uses)
import com.google.android.gms.internal.measurement.F_2;
import com.google.android.gms.internal.measurement.S1_2;
import f7.MapViewModel;
*/


import java.util.ArrayList;

/* Left out: library code, see README (imports only the left-out code uses)
import m3.BitmapDescriptorFactoryBase;
import m3.BitmapDescriptorFactoryInterface;
import m3.BitmapParcelWriter;

import d3.BitmapDescriptorBinder;
import d3.BitmapDescriptorStub;
*/

import app.util2.AppUtils;
/* Left out: library code, see README (imports only the left-out code uses)
import app.util2.MapActivityCallback;


import k3.Module;
*/

import z5.ActivityMapBinding;

/**
 * Map screen. When the intent carries a "Location" extra, the pick button is hidden. Otherwise a
 * location tracker is set up, and tapping the button stores the camera target in the shared
 * SheetData.
 */
public class MapActivity extends AppCompatActivity implements OnMapReadyCallback, GoogleMap.OnCameraMoveStartedListener, GoogleMap.OnCameraMoveListener, GoogleMap.OnCameraIdleListener, LocationCallback, View.OnClickListener {

    public static final int initialFlags;

    static {
        initialFlags = 0;
    }

    public final ConfigStore locationSource = ConfigStore.instance;
    public LocationTracker locationTracker;
    public final SheetData selectedLocation = SheetData.instance;
    public GoogleMap mapViewModel;
    public ActivityMapBinding binding;

    /**
     * Renders ic_pin at its intrinsic size into an ARGB_8888 bitmap and passes it through the maps
     * binder. Throws if the descriptor factory is unset, and rethrows RemoteException wrapped in
     * a RuntimeException.
     */
    public static BitmapDescriptor createMarkerIcon(Context context) {
        Drawable drawable = ContextCompat.getDrawable(context, R.drawable.ic_pin);
        // A drawable's default bounds are empty, so without this the draw call would leave the
        // bitmap blank.
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        drawable.draw(new Canvas(bitmap));
        // Hands the rendered bitmap to the maps binder to obtain a descriptor
        return BitmapDescriptorFactory.fromBitmap(bitmap);
        /* Left out: library code, see README (BitmapDescriptorFactory.fromBitmap inlined)
        try {
            BitmapDescriptorFactoryInterface factory = android.support.v4.media.session.b_2.b;
            Preconditions.checkNotNull(factory, "IBitmapDescriptorFactory is not initialized");
            F_2 proxy = (BitmapDescriptorFactoryBase) factory;
            Parcel data = proxy.N();
            BitmapParcelWriter.writeParcelable(data, bitmap);
            Parcel reply = proxy.O(6, data);
            BitmapDescriptorBinder wrapper = BitmapDescriptorStub.asInterface(reply.readStrongBinder());
            // The reply is recycled only after the strong binder has been read from it.
            reply.recycle();
            return new t3.a_2(wrapper, 1);
        } catch (RemoteException e) {
            throw new RuntimeException(e);
        }
        */
    }

    /**
     * The Handler binds to the calling thread's looper, so the runnable runs on that thread after
     * 1000 ms.
     */
    public final void scheduleNavigation() {
        Handler handler = new Handler();
        handler.postDelayed(
                new ActionRunnable(this, 0),
                1000L
        );
    }

    @Override
    public final void onLocationUpdatesRequested() {
        // Re-enables the resolution prompt that onCreate turns off.
        locationTracker.startLocationUpdates(true);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btnPick && mapViewModel != null) {
            // The camera's target is taken as the picked point. The selection flag is set together
            // with both coordinates before the activity finishes.
            LatLng target = mapViewModel.getCameraPosition().target;
            SheetData selected = selectedLocation;
            selected.locationChanged = true;
            selected.latitude = target.latitude;
            selected.longitude = target.longitude;
            finish();
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The layout root must be a ConstraintLayout because it is cast below.
        View inflate = getLayoutInflater().inflate(R.layout.activity_map, null, false);
        // i tracks the ID being looked up, so the exception names the first view that is missing.
        int i = R.id.btnPick;
        Button button = (Button) AppUtils.findViewByIdRecursive(inflate, R.id.btnPick);
        if (button != null) {
            i = R.id.ivMarker;
            ImageView imageView = (ImageView) AppUtils.findViewByIdRecursive(inflate, R.id.ivMarker);
            if (imageView != null) {
                ConstraintLayout constraintLayout = (ConstraintLayout) inflate;
                this.binding = new ActivityMapBinding(constraintLayout, button, imageView, constraintLayout);
                setContentView(constraintLayout);
                Window window = getWindow();
                // The insets controller is chosen by API level: 30 and up, 26 to 29, or older.
                new WindowInsetsControllerCompat(window, getWindow().getDecorView()).setAppearanceLightStatusBars(true);
                ConstraintLayout constraintLayout2 = (ConstraintLayout) binding.rootLayout;
                MultiplexHandler multiplexHandler = new MultiplexHandler(5);
                ViewCompat.setOnApplyWindowInsetsListener(constraintLayout2, multiplexHandler);
                SupportMapFragment supportMapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map_container);
                // Throws NullPointerException if map_container holds no fragment.
                supportMapFragment.getClass();
                supportMapFragment.getMapAsync(this);
                /* Left out: library code, see README (SupportMapFragment.getMapAsync inlined)
                Preconditions.checkMainThread("getMapAsync must be called on the main thread.");
                Module module = supportMapFragment.L0;
                Object obj = module.delegate;
                // If the map delegate exists, this activity is registered with it now. Otherwise
                // it is added to the pending callbacks.
                if (obj != null) {
                    S1_2 mapDelegate = (S1_2) obj;
                    mapDelegate.I(this);
                } else {
                    ((ArrayList) module.pendingCallbacks).add(this);
                }
                */
                // Only the extra's presence matters; its value is never read. 8 is View.GONE and 0
                // is View.VISIBLE.
                if (getIntent().hasExtra("Location")) {
                    ((Button) binding.btnPick).setVisibility(8);
                } else {
                    LocationTracker locationTracker = new LocationTracker(this, this);
                    this.locationTracker = locationTracker;
                    locationSource.setup(this);
                    locationTracker.startLocationUpdates(false);
                    ((ImageView) binding.ivMarker).setImageResource(R.drawable.ic_pin);
                    ((Button) binding.btnPick).setVisibility(0);
                }
                ((Button) binding.btnPick).setOnClickListener(this);
                return;
            }
        }
        // Reached only when btnPick or ivMarker is absent from the layout.
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(i)));
    }

    /**
     * With a "Location" extra the given point is marked and the pick button stays hidden;
     * otherwise the camera listeners keep a marker on the camera target.
     */
    @Override
    public final void onMapReady(GoogleMap googleMap) {
        this.mapViewModel = googleMap;
        // Expects "lat,lon", split at the first comma, so "51.5,-0.12" gives 51.5 and
        // -0.12. Without a comma indexOf returns -1 and substring throws
        // StringIndexOutOfBoundsException.
        if (getIntent()
                .hasExtra("Location")) {
            String location = getIntent()
                    .getExtras()
                    .getString("Location");
            double lat = Double.parseDouble(location.substring(0, location.indexOf(",")));
            double lon = Double.parseDouble(location.substring(location.indexOf(",") + 1));
            LatLng latLng = new LatLng(lat, lon);
            ((ImageView) binding.ivMarker).setVisibility(View.GONE);
            MarkerOptions marker = new MarkerOptions();
            marker.position(latLng);
            marker.icon(createMarkerIcon(this));
            mapViewModel.addMarker(marker);
            // Moves to the point instantly, then animates to zoom 14.
            mapViewModel.moveCamera(CameraUpdateFactory.newLatLng(latLng));
            mapViewModel.animateCamera(CameraUpdateFactory.zoomTo(14f));
        } else {
            // Camera listeners are registered only when no Location extra was passed.
            mapViewModel.setOnCameraMoveListener(this);
            mapViewModel.setOnCameraIdleListener(this);
            mapViewModel.setOnCameraMoveStartedListener(this);
        }
    }

    /**
     * The overlay is shown while the camera moves. On idle it is hidden again and a marker is
     * placed at the camera target.
     */
    @Override
    public final void onCameraMoveStarted(int reason) {
        mapViewModel.clear();
        ((ImageView) binding.ivMarker).setVisibility(View.VISIBLE);
    }

    @Override
    public final void onCameraMove() {
    }

    @Override
    public final void onCameraIdle() {
        LatLng target2 = mapViewModel.getCameraPosition().target;
        ((ImageView) binding.ivMarker).setVisibility(View.GONE);
        MarkerOptions markerOptions = new MarkerOptions();
        markerOptions.position(target2);
        markerOptions.icon(createMarkerIcon(this));
        mapViewModel.addMarker(markerOptions);
    }

    @Override
    public final void onLocationUnavailable() {
        // Shows the dialog first, then schedules the delayed action.
        locationSource.showDialog();
        scheduleNavigation();
    }
}
