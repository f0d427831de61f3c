/*
 * Inflates the sheet details layout once and resolves each child view by id into final fields, so
 * the screen uses these references instead of repeated lookups. The constructor is private and
 * inflate is the only way to get an instance. A lookup whose id is absent from the layout leaves
 * its field null. A view of another type than the field fails its cast with ClassCastException
 * during construction.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import com.excel.spreadsheet.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;

/**
 * Views of the sheet details screen (activity_sheet_details).
 */
public final class ActivityBinding2 {
    public final ConstraintLayout root;
    public final ConstraintLayout contentLayout;
    public final Toolbar toolbar;
    public final TabLayout tabLayout;
    public final RecyclerView rowsRecycler;
    public final RecyclerView totalsRecycler;
    public final RecyclerView pageRecycler;
    public final LinearLayout pagingLayout;
    public final View listLayout;
    public final RelativeLayout progressLayout;
    public final FrameLayout adContainer;
    public final View emptyView;
    public final View headerActionView;
    public final View sheetActionView;
    public final TextView titleText;
    public final FloatingActionButton fab;
    public final LinearLayout primaryOptionLayout;
    public final LinearLayout secondaryOptionLayout;

    private ActivityBinding2(View root) {
        // root and contentLayout both cast the inflated view itself, so they are the same object,
        // and the layout's top element must be a ConstraintLayout or construction throws.
        this.root = (ConstraintLayout) root;
        this.contentLayout = (ConstraintLayout) root;
        this.toolbar = (Toolbar) root.findViewById(R.id.toolbar);
        this.tabLayout = (TabLayout) root.findViewById(R.id.tab_layout);
        this.rowsRecycler = (RecyclerView) root.findViewById(R.id.rows_recycler);
        this.totalsRecycler = (RecyclerView) root.findViewById(R.id.totals_recycler);
        this.pageRecycler = (RecyclerView) root.findViewById(R.id.page_recycler);
        this.pagingLayout = (LinearLayout) root.findViewById(R.id.paging_layout);
        this.listLayout = (View) root.findViewById(R.id.list_layout);
        this.progressLayout = (RelativeLayout) root.findViewById(R.id.progress_layout);
        this.adContainer = (FrameLayout) root.findViewById(R.id.ad_container);
        this.emptyView = (View) root.findViewById(R.id.empty_view);
        // The field names do not follow the ids. headerActionView holds the add-row button and
        // sheetActionView holds the exit layout, so check these lookups before renaming anything.
        this.headerActionView = (View) root.findViewById(R.id.button_sheet_details_add_row);
        this.sheetActionView = (View) root.findViewById(R.id.layout_sheet_details_exit);
        this.titleText = (TextView) root.findViewById(R.id.title_text);
        this.fab = (FloatingActionButton) root.findViewById(R.id.fab);
        // primaryOptionLayout holds the import layout and secondaryOptionLayout holds the export
        // layout, per their ids.
        this.primaryOptionLayout = (LinearLayout) root.findViewById(R.id.layout_sheet_details_import);
        this.secondaryOptionLayout = (LinearLayout) root.findViewById(R.id.layout_sheet_details_export);
    }

    public static ActivityBinding2 inflate(LayoutInflater inflater) {
        // With a null parent and attach false, the root is returned detached and its own layout_
        // attributes are not resolved against a parent. The caller must attach it, for example as
        // the activity's content view.
        return new ActivityBinding2(inflater.inflate(R.layout.activity_sheet_details, null, false));
    }
}
