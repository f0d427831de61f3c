/*
 * Binds SheetDetailsActivity's toolbar, lists, tabs, layouts, texts and ad container from the
 * inflated source, and attaches five nested listener classes to the add-row button, the export
 * button, the go-pro layout and the import and export layouts. Each listener extends
 * DebouncingOnClickListener and passes the clicked view to the activity's onViewClicked(View), so
 * that one method receives all five sources. Lookups throw IllegalStateException naming the quoted
 * field or method when an id is absent or a view has the wrong class. They run in constructor
 * order, so the first bad view stops the rest.
 */
package com.excel.spreadsheet.activities;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import butterknife.Unbinder;

import com.excel.spreadsheet.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;

public class SheetDetailsActivity_ViewBinding implements Unbinder {
    /**
     * Set once in the constructor and never read in this file.
     */
    public View addRowView;
    public View exportView;

    /**
     * If the constructor throws part way, fields and listeners set before the failing lookup
     * remain on the activity and its views.
     */
    public SheetDetailsActivity_ViewBinding(SheetDetailsActivity target, View source) {
        target.toolbarSheetDetails = Utils.findRequiredViewAsType(Utils.findRequiredView(source,
                R.id.toolbar_sheet_details, "field 'toolbarSheetDetails'"), R.id.toolbar_sheet_details,
                "field 'toolbarSheetDetails'", Toolbar.class);
        target.recyclerSheetDetails = Utils.findRequiredViewAsType(Utils.findRequiredView(source,
                R.id.recycler_sheet_details, "field 'recyclerSheetDetails'"), R.id.recycler_sheet_details,
                "field 'recyclerSheetDetails'", RecyclerView.class);
        // Looked up once as a View so that the TextView field and the AddRowListener attach to the
        // same object.
        View view = Utils.findRequiredView(source, R.id.button_sheet_details_add_row,
                "field 'buttonSheetDetailsAddRow' and method 'onViewClicked'");
        target.buttonSheetDetailsAddRow = Utils.findRequiredViewAsType(view,
                R.id.button_sheet_details_add_row, "field 'buttonSheetDetailsAddRow'", TextView.class);
        addRowView = view;
        view.setOnClickListener(new AddRowListener(target));
        target.textNoRows = Utils.findRequiredViewAsType(Utils.findRequiredView(source,
                R.id.text_no_rows, "field 'textNoRows'"), R.id.text_no_rows,
                "field 'textNoRows'", TextView.class);
        target.tabsSheetDetails = Utils.findRequiredViewAsType(Utils.findRequiredView(source,
                R.id.tabs_sheet_details, "field 'tabsSheetDetails'"), R.id.tabs_sheet_details,
                "field 'tabsSheetDetails'", TabLayout.class);
        target.layoutMain = Utils.findRequiredViewAsType(Utils.findRequiredView(source,
                R.id.layout_main, "field 'layoutMain'"), R.id.layout_main,
                "field 'layoutMain'", ConstraintLayout.class);
        // The ad container is bound before the progress layout here, unlike the
        // CustomDetailsActivity binding; the order only changes which missing view is reported
        // first.
        target.adViewContainer = Utils.findRequiredViewAsType(Utils.findRequiredView(source,
                R.id.ad_view_container, "field 'adViewContainer'"), R.id.ad_view_container,
                "field 'adViewContainer'", FrameLayout.class);
        target.layoutProgress = Utils.findRequiredViewAsType(Utils.findRequiredView(source,
                R.id.layout_progress, "field 'layoutProgress'"), R.id.layout_progress,
                "field 'layoutProgress'", RelativeLayout.class);
        target.layoutAddRow = Utils.findRequiredViewAsType(Utils.findRequiredView(source,
                R.id.layout_add_row, "field 'layoutAddRow'"), R.id.layout_add_row,
                "field 'layoutAddRow'", ConstraintLayout.class);
        // view is reassigned for each clickable, and each field store and setOnClickListener uses
        // the current value before the next lookup replaces it.
        view = Utils.findRequiredView(source, R.id.button_sheet_details_export,
                "field 'buttonExport' and method 'onViewClicked'");
        target.buttonExport = Utils.findRequiredViewAsType(view,
                R.id.button_sheet_details_export, "field 'buttonExport'", FloatingActionButton.class);
        exportView = view;
        view.setOnClickListener(new ExportListener(target));
        target.layoutGridRange = Utils.findRequiredViewAsType(Utils.findRequiredView(source,
                R.id.layout_grid_range, "field 'layoutGridRange'"), R.id.layout_grid_range,
                "field 'layoutGridRange'", LinearLayout.class);
        target.recyclerGridRange = Utils.findRequiredViewAsType(Utils.findRequiredView(source,
                R.id.recycler_sheet_details_grid_range, "field 'recyclerGridRange'"),
                R.id.recycler_sheet_details_grid_range, "field 'recyclerGridRange'",
                RecyclerView.class);
        // Looked up only so that a missing view fails the binding.
        TextView goProText = Utils.findRequiredViewAsType(Utils.findRequiredView(source,
                R.id.text_go_pro, "field 'textGoPro'"), R.id.text_go_pro,
                "field 'textGoPro'", TextView.class);
        target.textGoProMessage = Utils.findRequiredViewAsType(Utils.findRequiredView(source,
                R.id.text_go_pro_message, "field 'textGoProMessage'"), R.id.text_go_pro_message,
                "field 'textGoProMessage'", TextView.class);
        view = Utils.findRequiredView(source, R.id.layout_go_pro,
                "field 'layoutGoPro' and method 'onViewClicked'");
        target.layoutGoPro = Utils.findRequiredViewAsType(view, R.id.layout_go_pro,
                "field 'layoutGoPro'", LinearLayout.class);
        goProView = view;
        view.setOnClickListener(new GoProListener(target));
        target.recyclerColTotal = Utils.findRequiredViewAsType(Utils.findRequiredView(source,
                R.id.recycler_col_total, "field 'recyclerColTotal'"), R.id.recycler_col_total,
                "field 'recyclerColTotal'", RecyclerView.class);
        // The import and export layouts are found only to receive listeners; no activity field is
        // set for them.
        view = Utils.findRequiredView(source, R.id.layout_sheet_details_import,
                "method 'onViewClicked'");
        importView = view;
        view.setOnClickListener(new ImportListener(target));
        view = Utils.findRequiredView(source, R.id.layout_sheet_details_export,
                "method 'onViewClicked'");
        exportLayoutView = view;
        view.setOnClickListener(new ExportLayoutListener(target));
    }

    public View goProView;
    public View importView;
    public View exportLayoutView;

    @Override
    public void unbind() {
        // Views and listeners are not released here.
    }
    /**
     * Each nested listener keeps the activity in a package-visible final field and is created
     * once, for one clickable view, in the constructor.
     */
    public static final class AddRowListener extends DebouncingOnClickListener {
        final SheetDetailsActivity activity;
        public AddRowListener(SheetDetailsActivity activity) {
            this.activity = activity;
        }

        @Override
        public void doClick(View view) {
            // Hands on the clicked view unchanged; since all five listeners call this same method,
            // the activity has to tell the source apart from the view itself.
            activity.onViewClicked(view);
        }
    }


    /**
     * Same forwarding as AddRowListener; the separate classes differ only in which view they are
     * attached to.
     */
    public static final class ExportListener extends DebouncingOnClickListener {
        final SheetDetailsActivity activity;
        public ExportListener(SheetDetailsActivity activity) {
            this.activity = activity;
        }

        @Override
        public void doClick(View view) {
            activity.onViewClicked(view);
        }
    }
    public static final class GoProListener extends DebouncingOnClickListener {
        final SheetDetailsActivity activity;
        public GoProListener(SheetDetailsActivity activity) {
            this.activity = activity;
        }

        @Override
        public void doClick(View view) {
            activity.onViewClicked(view);
        }
    }
    public static final class ImportListener extends DebouncingOnClickListener {
        final SheetDetailsActivity activity;
        public ImportListener(SheetDetailsActivity activity) {
            this.activity = activity;
        }

        @Override
        public void doClick(View view) {
            activity.onViewClicked(view);
        }
    }
    /**
     * Attached to the export layout, which is a different view from the export button that uses
     * ExportListener; both end in onViewClicked.
     */
    public static final class ExportLayoutListener extends DebouncingOnClickListener {
        final SheetDetailsActivity activity;
        public ExportLayoutListener(SheetDetailsActivity activity) {
            this.activity = activity;
        }

        @Override
        public void doClick(View view) {
            activity.onViewClicked(view);
        }
    }
}
