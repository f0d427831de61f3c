/*
 * Looks up every view the barcode details screen uses under source, checks each against its
 * expected class, and stores most of them in the activity's fields. Six clickable views also get a
 * debouncing listener that forwards the click to the activity's single onClick method. The binder
 * keeps its own reference to each of those six views. All work happens in the constructor, so it
 * can only run once the activity's layout is attached under source.
 */
package com.excel.spreadsheet.activities;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.excel.spreadsheet.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;

public class BarcodeDetailsActivity_ViewBinding implements Unbinder {
  /**
   * Each of these six fields holds a view this binder attached a click listener to; nothing else
   * in this class reads them.
   */
  public View addRowButton;

  public View exportFabButton;

  public View scanContinuousButton;

  public View goProLayout;

  public View importLayout;

  public View exportLayout;

  /**
   * Steps run top to bottom and the first id that is missing or of the wrong class throws, so
   * activity fields bound before it stay set and those after it are not assigned by this binding.
   */
  public BarcodeDetailsActivity_ViewBinding(final BarcodeDetailsActivity activity,
      View source) {
    activity.toolbarBarcodeDetails = Utils.castView(Utils.findRequiredView(source, R.id.toolbar_barcode_details, "field 'toolbarBarcodeDetails'"), R.id.toolbar_barcode_details, "field 'toolbarBarcodeDetails'", Toolbar.class);
    activity.tabsBarcodeDetails = Utils.castView(Utils.findRequiredView(source, R.id.tabs_barcode_details, "field 'tabsBarcodeDetails'"), R.id.tabs_barcode_details, "field 'tabsBarcodeDetails'", TabLayout.class);
    activity.recyclerBarcodeDetails = Utils.castView(Utils.findRequiredView(source, R.id.recycler_barcode_details, "field 'recyclerBarcodeDetails'"), R.id.recycler_barcode_details, "field 'recyclerBarcodeDetails'", RecyclerView.class);
    activity.textNoRows = Utils.castView(Utils.findRequiredView(source, R.id.text_no_rows, "field 'textNoRows'"), R.id.text_no_rows, "field 'textNoRows'", TextView.class);
    View view;
    // The description string names both the field and the click handler and is only used to build
    // the exception message when the id is not found.
    view = Utils.findRequiredView(source, R.id.button_barcode_details_add_row, "field 'buttonAddRow' and method 'onViewClicked'");
    // Type check only; the activity keeps no field for this view
    Utils.castView(view, R.id.button_barcode_details_add_row, "field 'buttonAddRow'", TextView.class);
    // Stored here because the activity itself receives no reference to this button.
    addRowButton = view;
    // DebouncingOnClickListener drops a click while an earlier click from any debouncing listener
    // is still pending, until the main thread re-enables them, so double taps reach onClick only
    // once.
    view.setOnClickListener(new BarcodeDetailsAddRowListener(activity));
    activity.layoutAddBarcode = Utils.castView(Utils.findRequiredView(source, R.id.layout_add_barcode, "field 'layoutAddBarcode'"), R.id.layout_add_barcode, "field 'layoutAddBarcode'", ConstraintLayout.class);
    view = Utils.findRequiredView(source, R.id.button_barcode_details_export, "field 'buttonBarcodeDetailsExport' and method 'onViewClicked'");
    // castView throws if the view at this id is not a FloatingActionButton or a subclass of it.
    activity.buttonBarcodeDetailsExport = Utils.castView(view, R.id.button_barcode_details_export, "field 'buttonBarcodeDetailsExport'", FloatingActionButton.class);
    exportFabButton = view;
    view.setOnClickListener(new BarcodeDetailsExportFabListener(activity));
    view = Utils.findRequiredView(source, R.id.button_barcode_scan_continuous, "field 'buttonScanContinuous' and method 'onViewClicked'");
    activity.buttonScanContinuous = Utils.castView(view, R.id.button_barcode_scan_continuous, "field 'buttonScanContinuous'", TextView.class);
    scanContinuousButton = view;
    view.setOnClickListener(new BarcodeDetailsScanContinuousListener(activity));
    activity.layoutMain = Utils.castView(Utils.findRequiredView(source, R.id.layout_main, "field 'layoutMain'"), R.id.layout_main, "field 'layoutMain'", ConstraintLayout.class);
    activity.layoutProgress = Utils.castView(Utils.findRequiredView(source, R.id.layout_progress, "field 'layoutProgress'"), R.id.layout_progress, "field 'layoutProgress'", RelativeLayout.class);
    activity.layoutGridRange = Utils.castView(Utils.findRequiredView(source, R.id.layout_grid_range, "field 'layoutGridRange'"), R.id.layout_grid_range, "field 'layoutGridRange'", LinearLayout.class);
    activity.recyclerGridRange = Utils.castView(Utils.findRequiredView(source, R.id.recycler_barcode_grid_range, "field 'recyclerGridRange'"), R.id.recycler_barcode_grid_range, "field 'recyclerGridRange'", RecyclerView.class);
    // Type check only; the activity keeps no field for this view
    Utils.castView(Utils.findRequiredView(source, R.id.text_go_pro, "field 'textGoPro'"), R.id.text_go_pro, "field 'textGoPro'", TextView.class);
    // The go-pro layout is both stored in the activity and made clickable, so the whole layout,
    // not just its text, triggers onClick.
    view = Utils.findRequiredView(source, R.id.layout_go_pro, "field 'layoutGoPro' and method 'onViewClicked'");
    activity.layoutGoPro = Utils.castView(view, R.id.layout_go_pro, "field 'layoutGoPro'", LinearLayout.class);
    goProLayout = view;
    view.setOnClickListener(new BarcodeDetailsGoProListener(activity));
    activity.adViewContainer = Utils.castView(Utils.findRequiredView(source, R.id.ad_view_container, "field 'adViewContainer'"), R.id.ad_view_container, "field 'adViewContainer'", FrameLayout.class);
    // The import and export layouts are only click targets: no activity field and no class check,
    // so any View at these ids is accepted.
    view = Utils.findRequiredView(source, R.id.layout_barcode_import, "method 'onViewClicked'");
    importLayout = view;
    view.setOnClickListener(new BarcodeDetailsImportListener(activity));
    view = Utils.findRequiredView(source, R.id.layout_barcode_export, "method 'onViewClicked'");
    exportLayout = view;
    view.setOnClickListener(new BarcodeDetailsExportLayoutListener(activity));
  }

  @Override
  @CallSuper
  public void unbind() {
  }
}
