/*
 * Builds the custom sheet details screen's view holder by inflating its layout and finding each
 * child once by id, so the activity works through fields rather than repeated findViewById calls.
 * inflate is the only way in, because the constructor is private. It inflates with no parent and
 * without attaching, so the caller must still set root as the activity's content. Each lookup is
 * cast to its field's type during construction, so a view of another type under an id throws a
 * ClassCastException there, and an id missing from the layout leaves that field null.
 */
package databinding;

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
 * Views of the custom sheet details screen (activity_custom_details).
 */
public final class ActivityBinding2 {
    public final ConstraintLayout root;
    public final ConstraintLayout rootLayout;
    public final Toolbar toolbar;
    public final TabLayout tabLayout;
    public final RecyclerView rowsRecyclerView;
    public final RecyclerView totalsRecyclerView;
    public final RecyclerView pagesRecyclerView;
    public final LinearLayout paginationLayout;
    public final View listLayout;
    public final RelativeLayout progressLayout;
    public final FrameLayout adContainer;
    public final View emptyView;
    public final View headerActionView;
    public final View actionView;
    public final TextView bannerTextView;
    public final FloatingActionButton addRowButton;
    public final LinearLayout downloadLayout;
    public final LinearLayout importLayout;

    private ActivityBinding2(View root) {
        // root and rootLayout are the same inflated view, both cast to ConstraintLayout, so the
        // layout's top element must be a ConstraintLayout or construction throws.
        this.root = (ConstraintLayout) root;
        this.rootLayout = (ConstraintLayout) root;
        this.toolbar = (Toolbar) root.findViewById(R.id.toolbar);
        this.tabLayout = (TabLayout) root.findViewById(R.id.tab_layout);
        this.rowsRecyclerView = (RecyclerView) root.findViewById(R.id.rows_recycler_view);
        this.totalsRecyclerView = (RecyclerView) root.findViewById(R.id.totals_recycler_view);
        this.pagesRecyclerView = (RecyclerView) root.findViewById(R.id.pages_recycler_view);
        this.paginationLayout = (LinearLayout) root.findViewById(R.id.pagination_layout);
        this.listLayout = (View) root.findViewById(R.id.list_layout);
        this.progressLayout = (RelativeLayout) root.findViewById(R.id.progress_layout);
        this.adContainer = (FrameLayout) root.findViewById(R.id.ad_container);
        this.emptyView = (View) root.findViewById(R.id.empty_view);
        // headerActionView and actionView come from the ids addSpreadsheetButton and backButton,
        // and downloadLayout and importLayout come from downloadTemplateButton and
        // importTemplateButton. Because field names and ids differ, search by id when editing the
        // layout.
        this.headerActionView = (View) root.findViewById(R.id.addSpreadsheetButton);
        this.actionView = (View) root.findViewById(R.id.backButton);
        this.bannerTextView = (TextView) root.findViewById(R.id.banner_text_view);
        this.addRowButton = (FloatingActionButton) root.findViewById(R.id.add_row_button);
        this.downloadLayout = (LinearLayout) root.findViewById(R.id.downloadTemplateButton);
        this.importLayout = (LinearLayout) root.findViewById(R.id.importTemplateButton);
    }

    public static ActivityBinding2 inflate(LayoutInflater inflater) {
        return new ActivityBinding2(inflater.inflate(R.layout.activity_custom_details, null, false));
    }
}
