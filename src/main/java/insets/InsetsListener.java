package insets;

import android.view.View;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

/**
 * Pads an activity's root view by the system bars' insets (type 7: status, navigation and caption
 * bars). kind names the activity that set it (8 ActivityAttendance ... 29 CreateNotebookActivity);
 * every kind does the same.
 */
public final class InsetsListener implements OnApplyWindowInsetsListener {
    public final int kind;

    public InsetsListener(int kind) {
        this.kind = kind;
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
        view.setPadding(insets.getInsets(7).left, insets.getInsets(7).top, insets.getInsets(7).right, insets.getInsets(7).bottom);
        return insets;
    }
}
