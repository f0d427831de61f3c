package app.viewpager;

import android.database.DataSetObservable;

public abstract class DataSetHolder {
    public final DataSetObservable dataSetObservable = new DataSetObservable();

    /**
     * Blocks until any thread currently synchronized on this object leaves that block.
     */
    public final void syncBarrier() {
        // Only acquires and releases this object's monitor.
        synchronized (this) {
        }
    }
}
