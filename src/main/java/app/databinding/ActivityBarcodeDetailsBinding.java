/*
 * Stores the barcode list screen's views, passed in by the caller, so the screen reads its lists,
 * paging row, scan actions and ad slot from final fields. The constructor only assigns fields and
 * checks nothing, so null arguments stay null.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;

/**
 * Views of the barcode list screen (activity_barcode_details).
 */
public final class ActivityBarcodeDetailsBinding {
    public final FrameLayout adContainer;
    public final TextView scanButton;
    public final FloatingActionButton fab;
    public final TextView continuousScanButton;
    public final ConstraintLayout contentLayout;
    public final LinearLayout optionRow;
    public final LinearLayout importRow;
    public final LinearLayout exitRow;
    public final LinearLayout pagingLayout;
    public final ConstraintLayout rootLayout;
    public final RelativeLayout progressLayout;
    public final RecyclerView sheetList;
    public final RecyclerView rangeList;
    public final TabLayout tabs;
    public final TextView emptyText;
    public final Toolbar toolbar;
    /**
     * gridView and rewardedAdButton are typed as plain View, so callers that need a specific
     * widget must cast them.
     */
    public final View gridView;
    public final View rewardedAdButton;

    /**
     * The root parameter is not kept; rootLayout and contentLayout are the stored layouts. Several
     * neighbouring parameters share a type (four LinearLayouts, two RecyclerViews, two scan
     * TextViews), so arguments must match this order exactly, because a swap compiles and silently
     * fills the wrong fields.
     */
    public ActivityBarcodeDetailsBinding(ConstraintLayout root, FrameLayout adContainer, TextView scanButton, FloatingActionButton fab, TextView continuousScanButton, ConstraintLayout contentLayout, LinearLayout optionRow, LinearLayout importRow, LinearLayout exitRow, LinearLayout pagingLayout, ConstraintLayout rootLayout, RelativeLayout progressLayout, RecyclerView sheetList, RecyclerView rangeList, TabLayout tabs, TextView emptyText, Toolbar toolbar, View gridView, View rewardedAdButton) {
        this.adContainer = adContainer;
        this.scanButton = scanButton;
        this.fab = fab;
        this.continuousScanButton = continuousScanButton;
        this.contentLayout = contentLayout;
        this.optionRow = optionRow;
        this.importRow = importRow;
        this.exitRow = exitRow;
        this.pagingLayout = pagingLayout;
        this.rootLayout = rootLayout;
        this.progressLayout = progressLayout;
        this.sheetList = sheetList;
        this.rangeList = rangeList;
        this.tabs = tabs;
        this.emptyText = emptyText;
        this.toolbar = toolbar;
        this.gridView = gridView;
        this.rewardedAdButton = rewardedAdButton;
    }
}
