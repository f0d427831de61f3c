/*
 * Holds the views of the template videos screen as final fields. The constructor sets them once,
 * from views the caller has already found.
 */
package bindings;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Views of the template videos screen (activity_videos_list).
 */
public final class ItemListHolder {
    /**
     * Kept as a plain View, so the caller casts it to reach any ad-specific method.
     */
    public final View adView;
    public final ConstraintLayout rootLayout;
    public final RecyclerView recyclerView;
    public final Toolbar toolbar;

    public ItemListHolder(ConstraintLayout root, View adView, ConstraintLayout rootLayout, RecyclerView recyclerView, Toolbar toolbar) {
        this.adView = adView;
        this.rootLayout = rootLayout;
        this.recyclerView = recyclerView;
        this.toolbar = toolbar;
    }
}
