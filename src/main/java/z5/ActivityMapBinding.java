/*
 * Keeps the location picker's pick button, marker image and root layout as final fields set by the
 * constructor, for the map activity's code to use.
 */
package z5;

import android.widget.Button;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * Views of the location picker screen (activity_map).
 */
public final class ActivityMapBinding {
    public final Button btnPick;
    public final ImageView ivMarker;
    public final ConstraintLayout rootLayout;

    public ActivityMapBinding(ConstraintLayout root, Button btnPick, ImageView ivMarker, ConstraintLayout rootLayout) {
        this.btnPick = btnPick;
        this.ivMarker = ivMarker;
        this.rootLayout = rootLayout;
    }
}
