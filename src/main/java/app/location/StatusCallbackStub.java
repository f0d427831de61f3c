/*
 * Binder stub that completes a task from a single status callback.
 */
package app.location;

import android.os.Parcel;

import com.google.android.gms.common.api.Status;

import app.binder.BinderParcels;
import app.binder.BinderStub;
import app.tasks.TaskCompletionSource;
import app.util.TaskResults;

public final class StatusCallbackStub extends BinderStub {
    public final TaskCompletionSource callback;
    public StatusCallbackStub(TaskCompletionSource callback) {
        super("com.google.android.gms.common.api.internal.IStatusCallback", 0);
        this.callback = callback;
    }

    @Override
    public final boolean onTransaction(int code, Parcel parcel, Parcel parcel2) {
        // Code 1 reads a Status, checks that the parcel is consumed and completes the task with a
        // null value; other codes return false. This stub overrides onTransaction, not onCall as
        // the other stubs do.
        if (code == 1) {
            Status status = (Status) BinderParcels.readParcelable(parcel, Status.CREATOR);
            BinderParcels.ensureConsumed(parcel);
            TaskResults.completeTask(status, null, callback);
            return true;
        }
        return false;
    }
}
