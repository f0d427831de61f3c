/*
 * Shared helper with two roles: as a ResultHandler it requests the last location from a client,
 * and it is also the runner that LocationListenerStub posts for each update.
 */
package app.location;

import app.excel.LocationTracker;
import app.locationtypes.LocationRequestParams;
import app.presenter.ResultCallback;
import app.presenter.ResultHandler;

import app.tasks.TaskCompletionSource;

public final class UpdateListenerHelper implements ResultHandler, ResultCallback {
    public static final UpdateListenerHelper INSTANCE = new UpdateListenerHelper();
    @Override
    public void handleEvent(Object obj) {
        ((LocationTracker) obj).callback.getClass();
    }

    @Override
    public void handleResult(Object obj, Object obj2) {
        // Requests the last location with Long.MAX_VALUE as the first parameter and zero, false or
        // null for the rest, completing the given task source.
        CurrencyViewHolder clientImpl = (CurrencyViewHolder) obj;
        TaskCompletionSource taskCompletionSource = (TaskCompletionSource) obj2;
        clientImpl.requestLastLocation(new LocationRequestParams(Long.MAX_VALUE, 0, false, null, null), taskCompletionSource);
    }
}
