/*
 * One binder stub class serves two callback interfaces, chosen by the constructor: type 0 delivers
 * a status and a location to a task source, and type 1 delivers a settings result to a Completer.
 */
package app.location;

import android.location.Location;
import android.os.Parcel;

import com.google.android.gms.common.api.Status;

import app.binder.BinderStub;
import app.locationtypes.SettingsResult;
import app.presenter.Completer;
import app.tasks.TaskCompletionSource;
import app.util.TaskResults;

public final class LocationStatusCallbackStub extends BinderStub {
    public final int type;
    /**
     * Holds a TaskCompletionSource when type is 0 and a Completer otherwise; onCall casts
     * according to type, so the two must stay paired.
     */
    public final Object target;

    public LocationStatusCallbackStub(TaskCompletionSource taskSource) {
        super("com.google.android.gms.location.internal.ILocationStatusCallback", 2);
        this.type = 0;
        this.target = taskSource;
    }

    public LocationStatusCallbackStub(Completer completer) {
        super("com.google.android.gms.location.internal.ISettingsCallbacks", 2);
        this.type = 1;
        this.target = completer;
    }

    @Override
    public final boolean onCall(int code, Parcel parcel) {
        // Only code 1 is handled in either mode. For type 0 the Status is read before the
        // Location, an order the incoming parcel must follow, and both go to completeTask.
        switch (this.type) {
            case 0: {
                if (code == 1) {
                    Status status = (Status) ParcelHelper.readParcelable(parcel, Status.CREATOR);
                    Location location = (Location) ParcelHelper.readParcelable(parcel, Location.CREATOR);
                    ParcelHelper.ensureConsumed(parcel);
                    TaskResults.completeTask(status, location, (TaskCompletionSource) target);
                    return true;
                }
                return false;
            } default: {
                if (code == 1) {
                    SettingsResult result = (SettingsResult) ParcelHelper.readParcelable(parcel, SettingsResult.CREATOR);
                    ParcelHelper.ensureConsumed(parcel);
                    ((Completer) target).complete(result);
                    return true;
                }
                return false;
            }
        }
    }
}
