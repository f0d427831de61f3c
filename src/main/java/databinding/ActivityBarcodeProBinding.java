/*
 * Holds final references to the barcode screen's views, which the caller has already found and
 * passes to the constructor, so the screen reaches each view through one field instead of looking
 * it up again. Nothing here inflates a layout or searches a view tree. The caller must pass every
 * view in the constructor's parameter order, and each field keeps the reference it was given for
 * the binding's whole life.
 */
package databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;

/**
 * Views of the barcode pro screen (activity_barcode_pro).
 */
public final class ActivityBarcodeProBinding {
    public final TextView scanButton;
    public final FloatingActionButton addButton;
    public final TextView continuousScanButton;
    public final ConstraintLayout contentLayout;
    public final LinearLayout exportLayout;
    public final LinearLayout importLayout;
    public final LinearLayout paginationLayout;
    public final ConstraintLayout rootLayout;
    public final RelativeLayout progressLayout;
    public final ConstraintLayout summaryLayout;
    public final RecyclerView listView;
    public final RecyclerView pageListView;
    public final TabLayout tabLayout;
    public final TextView txtNoData;
    public final TextView txtTotalAmount;
    public final TextView txtTotalCount;
    public final Toolbar toolbar;
    /**
     * gridView and placeholderLayout are typed as plain View, so only View methods reach them
     * without a cast.
     */
    public final View gridView;
    public final View placeholderLayout;

    /**
     * Arguments bind by position, and several share a type: four TextViews, three
     * ConstraintLayouts after the root, two RecyclerViews and two Views. Swapping two arguments of
     * one type still compiles but wires the wrong view to a field, so keep every call in step with
     * the field list.
     */
    public ActivityBarcodeProBinding(ConstraintLayout root, TextView scanButton, FloatingActionButton addButton, TextView continuousScanButton, ConstraintLayout contentLayout, LinearLayout exportLayout, LinearLayout importLayout, LinearLayout paginationLayout, ConstraintLayout rootLayout, RelativeLayout progressLayout, ConstraintLayout summaryLayout, RecyclerView listView, RecyclerView pageListView, TabLayout tabLayout, TextView txtNoData, TextView txtTotalAmount, TextView txtTotalCount, Toolbar toolbar, View gridView, View placeholderLayout) {
        this.scanButton = scanButton;
        this.addButton = addButton;
        this.continuousScanButton = continuousScanButton;
        this.contentLayout = contentLayout;
        this.exportLayout = exportLayout;
        this.importLayout = importLayout;
        this.paginationLayout = paginationLayout;
        this.rootLayout = rootLayout;
        this.progressLayout = progressLayout;
        this.summaryLayout = summaryLayout;
        this.listView = listView;
        this.pageListView = pageListView;
        this.tabLayout = tabLayout;
        this.txtNoData = txtNoData;
        this.txtTotalAmount = txtTotalAmount;
        this.txtTotalCount = txtTotalCount;
        this.toolbar = toolbar;
        this.gridView = gridView;
        this.placeholderLayout = placeholderLayout;
    }
}
