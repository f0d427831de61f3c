/*
 * Binder callback that completes a task from a location result and forwards removal notices to a
 * location listener.
 */
package app.location;

import android.os.Parcel;

import app.binder.BinderStub;
import app.locationtypes.LocationListenerCallback;
import app.tasks.TaskCompletionSource;
import app.util.TaskResults;

public final class FusedLocationCallbackStub extends BinderStub implements FusedCallback {
    public final LocationListenerCallback listener;
    public final TaskCompletionSource callback;
    public FusedLocationCallbackStub(TaskCompletionSource callback, LocationListenerStub listener) {
        super("com.google.android.gms.location.internal.IFusedLocationProviderCallback", 2);
        this.callback = callback;
        this.listener = listener;
    }

    @Override
    public final boolean onCall(int code, Parcel parcel) {
        if (code != 1) {
            if (code != 2) {
                return false;
            }
            this.listener.dispatchRemoval();
        } else {
            LocationResult result = (LocationResult) ParcelHelper.readParcelable(parcel, LocationResult.CREATOR);
            ParcelHelper.ensureConsumed(parcel);
            TaskResults.completeTask(result.status, null, this.callback);
        }
        return true;
    }
}
