/*
 * Binder listener that receives location and removal calls and runs the work for them on the
 * current ListenerHolder's executor. The holder lives in a shared MapViewModel, which
 * updateRequest swaps under a lock so that later calls reach the new holder.
 */
package app.location;

import app.binder.BinderStub;
import app.locationtypes.LocationListenerCallback;
import app.model.MapViewModel;
import app.presenter.ExecutableTask;
import app.presenter.ListenerHolder;
import app.wrappers.TypedDelegate;

import android.location.Location;
import android.os.Parcel;

public final class LocationListenerStub extends BinderStub implements LocationListenerCallback {
    public final MapViewModel holder;
    public static final int flags = 0;

    public LocationListenerStub(MapViewModel holder) {
        super("com.google.android.gms.location.ILocationListener", 2);
        this.holder = holder;
    }

    @Override
    public final boolean onCall(int code, Parcel parcel) {
        // Code 1 reads a Location, checks that the parcel was consumed and queues an
        // UpdateListenerHelper run. Code 2 dispatches removal. Other codes return false.
        if (code != 1) {
            if (code != 2) {
                return false;
            }
            dispatchRemoval();
        } else {
            Location location = (Location) ParcelHelper.readParcelable(parcel, Location.CREATOR);
            ParcelHelper.ensureConsumed(parcel);
            ListenerHolder listenerHolder = this.holder.current();
            UpdateListenerHelper listenerRunner = new UpdateListenerHelper();
            listenerHolder.getClass();
            ExecutableTask runnable = new ExecutableTask(listenerHolder, listenerRunner);
            listenerHolder.executor.execute(runnable);
        }
        return true;
    }

    /**
     * The swap happens while holding the view model's lock. Passing the holder already stored does
     * nothing; otherwise the old holder's listener and client are cleared before it is replaced.
     */
    public final void updateRequest(ListenerHolder listenerHolder) {
        MapViewModel viewModel = this.holder;
        synchronized (viewModel) {
            ListenerHolder listenerHolder2 = (ListenerHolder) viewModel.value;
            if (listenerHolder2 != listenerHolder) {
                listenerHolder2.listener = null;
                listenerHolder2.client = null;
                viewModel.value = listenerHolder;
            }
        }
    }

    @Override
    public final void dispatchRemoval() {
        // The removal work is posted to the holder's executor rather than run on the binder
        // thread.
        ListenerHolder listenerHolder = this.holder.current();
        TypedDelegate listenerRunner = new TypedDelegate(this, 16);
        listenerHolder.getClass();
        ExecutableTask runnable = new ExecutableTask(listenerHolder, listenerRunner);
        listenerHolder.executor.execute(runnable);
    }
}
