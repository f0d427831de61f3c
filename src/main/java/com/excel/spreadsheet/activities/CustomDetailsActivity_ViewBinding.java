/*
 * Looks up every view CustomDetailsActivity needs in the inflated source tree, stores them into
 * the activity's fields and attaches listener objects to five clickable views; each listener
 * passes the clicked view to the activity's onClick(View). Each lookup goes through Butter Knife's
 * Utils, which throws an IllegalStateException naming the quoted field or method when the id is
 * absent or the view has the wrong class. Lookups run in constructor order, so binding stops at
 * the first bad view. Views that got a listener are also kept in public fields on this binding.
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

import butterknife.internal.Utils;
import butterknife.Unbinder;

import com.excel.spreadsheet.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;

/**
 * Must be built from a source view that already holds the inflated layout, since every id is
 * looked up there and none is optional.
 */
public class CustomDetailsActivity_ViewBinding implements Unbinder {
    /**
     * Views that received a click listener; they are only written in this file, never read.
     */
    public View addRowView;
    public View exportView;

    /**
     * If a lookup throws part way, fields and listeners set before it stay on the activity and its
     * views, and later fields are left unset.
     */
    public CustomDetailsActivity_ViewBinding(CustomDetailsActivity target, View source) {
        target.toolbarSheetDetails = Utils.findRequiredViewAsType(Utils.findRequiredView(source,
                R.id.toolbar_sheet_details, "field 'toolbarSheetDetails'"), R.id.toolbar_sheet_details,
                "field 'toolbarSheetDetails'", Toolbar.class);
        target.recyclerSheetDetails = Utils.findRequiredViewAsType(Utils.findRequiredView(source,
                R.id.recycler_sheet_details, "field 'recyclerSheetDetails'"), R.id.recycler_sheet_details,
                "field 'recyclerSheetDetails'", RecyclerView.class);
        // The add-row view is found once as a plain View so that the typed field and the listener
        // go on the same object; the description names both, so a missing id reports the field and
        // the handler.
        View view = Utils.findRequiredView(source, R.id.button_sheet_details_add_row,
                "field 'buttonSheetDetailsAddRow' and method 'onViewClicked'");
        target.buttonSheetDetailsAddRow = Utils.findRequiredViewAsType(view,
                R.id.button_sheet_details_add_row, "field 'buttonSheetDetailsAddRow'", TextView.class);
        addRowView = view;
        // Each listener extends DebouncingOnClickListener, which drops a rapid repeat click before
        // doClick runs, and then hands the view to the activity's onClick(View), so that one
        // method has to tell the five sources apart by the view it receives.
        view.setOnClickListener(new AddRowClickListener(target));
        target.textNoRows = Utils.findRequiredViewAsType(Utils.findRequiredView(source,
                R.id.text_no_rows, "field 'textNoRows'"), R.id.text_no_rows,
                "field 'textNoRows'", TextView.class);
        target.tabsSheetDetails = Utils.findRequiredViewAsType(Utils.findRequiredView(source,
                R.id.tabs_sheet_details, "field 'tabsSheetDetails'"), R.id.tabs_sheet_details,
                "field 'tabsSheetDetails'", TabLayout.class);
        target.layoutMain = Utils.findRequiredViewAsType(Utils.findRequiredView(source,
                R.id.layout_main, "field 'layoutMain'"), R.id.layout_main,
                "field 'layoutMain'", ConstraintLayout.class);
        target.layoutProgress = Utils.findRequiredViewAsType(Utils.findRequiredView(source,
                R.id.layout_progress, "field 'layoutProgress'"), R.id.layout_progress,
                "field 'layoutProgress'", RelativeLayout.class);
        target.layoutAddRow = Utils.findRequiredViewAsType(Utils.findRequiredView(source,
                R.id.layout_add_row, "field 'layoutAddRow'"), R.id.layout_add_row,
                "field 'layoutAddRow'", ConstraintLayout.class);
        // view is reused for each clickable lookup, so its field store and setOnClickListener must
        // come before the next reassignment.
        view = Utils.findRequiredView(source, R.id.button_sheet_details_export,
                "field 'buttonExport' and method 'onViewClicked'");
        // The cast to FloatingActionButton makes a layout that uses another widget class for this
        // id fail here, at binding time, rather than at the first click.
        target.buttonExport = Utils.findRequiredViewAsType(view,
                R.id.button_sheet_details_export, "field 'buttonExport'", FloatingActionButton.class);
        exportView = view;
        view.setOnClickListener(new ExportClickListener(target));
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
        // The go-pro layout is both a LinearLayout field on the activity and a click source.
        view = Utils.findRequiredView(source, R.id.layout_go_pro,
                "field 'layoutGoPro' and method 'onViewClicked'");
        target.layoutGoPro = Utils.findRequiredViewAsType(view, R.id.layout_go_pro,
                "field 'layoutGoPro'", LinearLayout.class);
        goProView = view;
        view.setOnClickListener(new GoProClickListener(target));
        target.recyclerColTotal = Utils.findRequiredViewAsType(Utils.findRequiredView(source,
                R.id.recycler_col_total, "field 'recyclerColTotal'"), R.id.recycler_col_total,
                "field 'recyclerColTotal'", RecyclerView.class);
        target.adViewContainer = Utils.findRequiredViewAsType(Utils.findRequiredView(source,
                R.id.ad_view_container, "field 'adViewContainer'"), R.id.ad_view_container,
                "field 'adViewContainer'", FrameLayout.class);
        // The import and export layouts get only a listener and no activity field, which is why
        // their descriptions mention just the method.
        view = Utils.findRequiredView(source, R.id.layout_sheet_details_import,
                "method 'onViewClicked'");
        importView = view;
        view.setOnClickListener(new ImportClickListener(target));
        view = Utils.findRequiredView(source, R.id.layout_sheet_details_export,
                "method 'onViewClicked'");
        exportLayoutView = view;
        view.setOnClickListener(new ExportLayoutClickListener(target));
    }

    public View goProView;
    public View importView;
    public View exportLayoutView;

    @Override
    public void unbind() {
        // Views and listeners are not released here.
    }
}
