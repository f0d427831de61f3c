package app.listeners;

import android.util.Log;

import androidx.recyclerview.widget.RecyclerView;
/* Left out: library code, see README (imports only the library kinds use)
import androidx.work.impl.foreground.SystemForegroundService;
*/

import app.callbacks.StatusCallback;
/* Left out: library code, see README (imports only the library kinds use)
import app.dispatch.DispatchHolder;
import app.dispatch.DispatchReceiver;
import app.handlers.ValueHandler;
import app.init.InitCallback;
import app.presenter.StatePresenter;
*/
import app.versioning.TaskHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * A single runnable serves several targets. Kind decides how payload is cast and what arg means. A
 * payload of the wrong type for its kind throws ClassCastException in run.
 */
public class DispatchRunnable implements Runnable {

    public final int kind;
    public final Object payload;
    public final int arg;

    public DispatchRunnable(Object payload, int arg, int kind) {
        super();
        this.kind = kind;
        this.payload = payload;
        this.arg = arg;
    }

    /* Left out: library code, see README (Firebase init-callback notifier; no app code makes it)
    // notifies every init callback: state 1 calls onInitialized, any other state onFailed
    public DispatchRunnable(List initCallbacks, int errorCode, Throwable throwable) {
        super();
        // Kind 7 has no case of its own in run and falls to the default branch. Every kind outside
        // 0–6 is treated as an init callback list.
        this.kind = 7;
        android.support.v4.media.session.b_2.i(initCallbacks, "initCallbacks cannot be null");
        // The list is copied, so later changes to the caller's list do not change who gets
        // notified.
        this.payload = new ArrayList<>(initCallbacks);
        this.arg = errorCode;
    }
    */

    public final void run() {
        int kind = this.kind;

        if (kind != 0) {

            switch (kind) {
                case 1:
                    Object callback = ((TaskHandler) payload).payload;
                    StatusCallback statusCallback = (StatusCallback) callback;
                    // A null status callback is skipped without any error.
                    if (statusCallback != null) {
                        statusCallback.onStatus(arg);
                    }
                    break;
                /* Left out: library code, see README (kinds 2-7: WorkManager, Material date picker, Firebase; no app code makes them)
                case 2:
                    ((StatePresenter) payload).updateState(arg);
                    break;
                case 3:
                    ((ValueHandler) payload).handleValue(arg);
                    break;
                case 4:
                    com.google.android.material.datepicker.j_2 picker = (com.google.android.material.datepicker.j_2) payload;
                    RecyclerView recyclerView = picker.S0;
                    if (!recyclerView.r0) {
                        androidx.recyclerview.widget.a_2 layoutManager = recyclerView.h0;
                        // With no layout manager the scroll is skipped and only an error is
                        // logged.
                        if (layoutManager == null) {
                            Log.e("RecyclerView", "Cannot smooth scroll without a LayoutManager set. Call setLayoutManager with a non-null argument.");
                        } else {

                            layoutManager.M0(recyclerView, this.arg);
                        }
                    }
                    break;
                case 5:
                    ((SystemForegroundService) this.payload).V.cancel(this.arg);
                    break;
                case 6:
                    ((DispatchReceiver) ((DispatchHolder) this.payload).receiver).receive(this.arg);
                    break;
                default:
                ArrayList callbacks = (ArrayList) this.payload;
                int size = callbacks.size();
                int index = 0;
                int actionId = this.arg;
                if (actionId != 1) {
                    for (; index < size; ++index) {
                        ((InitCallback) callbacks.get(index)).onFailed();
                    }
                } else {
                    for (; index < size; ++index) {
                        ((InitCallback) callbacks.get(index)).onInitialized();
                    }
                }
                break;
                */


            }
        }else
        {
            // Kind 0: payload is a QuickTableClickListener2, and arg is the drawable resource id
            // set on its icon.
            QuickTableClickListener2 qt2 = (QuickTableClickListener2) payload;
            qt2.icon.setImageResource(arg);

        }
    }
}
