package databinding;

import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

/**
 * Views of the sheet screens' common layout (attendance, inventory, marksheet, timesheet, to-do,
 * timetable): root, ad container, add button, main layout, progress overlay and toolbar.
 */
public final class ActivityBinding {
    public final ConstraintLayout root;
    public final FrameLayout adContainer;
    public final FloatingActionButton fab;
    public final ConstraintLayout mainLayout;
    public final RelativeLayout progressView;
    public final Toolbar toolbar;

    public ActivityBinding(ConstraintLayout root, FrameLayout adContainer, FloatingActionButton fab, ConstraintLayout mainLayout, RelativeLayout progressView, Toolbar toolbar) {
        this.root = root;
        this.adContainer = adContainer;
        this.fab = fab;
        this.mainLayout = mainLayout;
        this.progressView = progressView;
        this.toolbar = toolbar;
    }
}
