/*
 * Holds the views of the notebook list screen as final fields, so screen code reaches each one
 * directly instead of looking it up. The caller finds the views and hands them to the constructor
 * once.
 */
package binding;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Views of the notebook list screen (activity_create_notebook).
 */
public final class ActivityCreateNotebookBinding {
    public final FrameLayout adContainer;
    public final ImageView addButton;
    public final ConstraintLayout rootLayout;
    public final RelativeLayout progressLayout;
    public final RecyclerView recyclerView;
    public final TextView emptyText;
    public final Toolbar toolbar;

    /**
     * Each view argument goes into the field of the same name. Every argument must come from the
     * same inflated layout, because nothing here checks where a view came from.
     */
    public ActivityCreateNotebookBinding(ConstraintLayout root, FrameLayout adContainer, ImageView addButton, ConstraintLayout rootLayout, RelativeLayout progressLayout, RecyclerView recyclerView, TextView emptyText, Toolbar toolbar) {
        this.adContainer = adContainer;
        this.addButton = addButton;
        this.rootLayout = rootLayout;
        this.progressLayout = progressLayout;
        this.recyclerView = recyclerView;
        this.emptyText = emptyText;
        this.toolbar = toolbar;
    }
}
