// Stand-in for Google Play services base (play-services-base: needs Google Play services,
// absent under Robolectric): PendingResult, a result that comes later. Here the result is known
// at once; setResultCallback hands it to the callback on the main looper.
package com.google.android.gms.common.api;

import android.os.Handler;
import android.os.Looper;

public abstract class PendingResult<R extends Result> {
    public abstract void setResultCallback(ResultCallback<? super R> callback);

    /** The stand-in's one kind of pending result: one already known. */
    public static <R extends Result> PendingResult<R> answered(R result) {
        return new PendingResult<R>() {
            private boolean consumed;

            @Override
            public void setResultCallback(ResultCallback<? super R> callback) {
                if (consumed) {
                    throw new IllegalStateException("Result has already been consumed.");
                }
                consumed = true;
                new Handler(Looper.getMainLooper()).post(() -> callback.onResult(result));
            }
        };
    }
}
