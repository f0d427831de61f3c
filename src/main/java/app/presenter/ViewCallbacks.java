/*
 * Callbacks a presenter uses to drive its view: lifecycle start, stop and restore, progress,
 * readiness, results, and creation of bottom-sheet callbacks.
 */
package app.presenter;

import android.os.Bundle;

import app.layout.LayoutInfo;
import app.location.SettingsCheckOperation;
import app.resource.ColorResource;

public interface ViewCallbacks {
    BottomSheetCallback transform(BottomSheetCallback cb);

    BottomSheetCallback createFrom(SettingsCheckOperation op);

    void onStart();

    void onResult(LayoutInfo layoutInfo, ColorResource colorResource, boolean flag);

    void onStop();

    void onProgress(int progress);

    boolean isReady();

    void onRestore(Bundle savedInstanceState);
}
