/*
 * Client for the location API: the static API descriptor pairs a name with a builder and FACTORY,
 * and getLastLocation schedules a one-shot task.
 */
package app.location;

import android.app.Activity;
import android.content.Context;

import app.api.ClientBase;
import app.api.ClientDefaults;
import app.api.ClientOptions;
import app.api.ClientType;
import app.cache.factory.Factory;
import app.builders.ClientBuilder;
import app.ui.callbacks.BottomSheetTask;
import app.tasks.Task;

public final class LocationClient extends ClientBase {
    public static final Factory FACTORY = new Factory();
    public static final ClientDefaults API = new ClientDefaults("LocationServices.API", new ClientBuilder(4), FACTORY);

    public LocationClient(Context context, Activity activity, ClientDefaults clientDefaults, ClientOptions options, ClientType type) {
        super(context, activity, clientDefaults, options, type);
    }

    /**
     * The task auto-resolves and uses UpdateListenerHelper.INSTANCE as its handler, whose
     * handleResult asks the client for the last location and feeds the task source.
     */
    public final Task getLastLocation() {
        BottomSheetTask task = new BottomSheetTask();
        task.autoResolve = true;
        task.handler = UpdateListenerHelper.INSTANCE;
        task.methodKey = 2414;
        return schedule(0, task.build());
    }
}
