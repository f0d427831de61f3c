/*
 * Binds the sheet creation screen: finds each view under source, checks its class, and stores the
 * toolbar, name field, column container, create button and ad container in the activity. The
 * add-column and create-sheet buttons get debouncing listeners that call the activity's onClick,
 * and the binder keeps both views. The first missing id or class mismatch throws and stops the
 * binding.
 */
package com.excel.spreadsheet.activities;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.excel.spreadsheet.R;

public class CreateSheetActivity_ViewBinding implements Unbinder {
  /**
   * The two views this binder attached listeners to, held here since the activity gets only the
   * create button.
   */
  public View addColumnButton;

  public View createSheetButton;

  public CreateSheetActivity_ViewBinding(final CreateSheetActivity activity,
      View source) {
    activity.toolbarCreateSheet = Utils.castView(Utils.findRequiredView(source, R.id.toolbar_create_sheet, "field 'toolbarCreateSheet'"), R.id.toolbar_create_sheet, "field 'toolbarCreateSheet'", Toolbar.class);
    activity.editTextCreateSheetName = Utils.castView(Utils.findRequiredView(source, R.id.editText_create_sheet_name, "field 'editTextCreateSheetName'"), R.id.editText_create_sheet_name, "field 'editTextCreateSheetName'", EditText.class);
    activity.layoutCreateSheetViews1 = Utils.castView(Utils.findRequiredView(source, R.id.layout_create_sheet_views1, "field 'layoutCreateSheetViews1'"), R.id.layout_create_sheet_views1, "field 'layoutCreateSheetViews1'", LinearLayout.class);
    // Type check only; the activity keeps no field for this view
    Utils.castView(Utils.findRequiredView(source, R.id.layout_create_sheet_views, "field 'layoutCreateSheetViews'"), R.id.layout_create_sheet_views, "field 'layoutCreateSheetViews'", ConstraintLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.button_add_column, "field 'buttonAddColumn' and method 'onViewClicked'");
    // Type check only; the activity keeps no field for this view
    Utils.castView(view, R.id.button_add_column, "field 'buttonAddColumn'", Button.class);
    addColumnButton = view;
    // The add-column button exists only as a click source; its view reaches the activity as
    // onClick's argument.
    view.setOnClickListener(new CreateSheetAddColumnListener(activity));
    view = Utils.findRequiredView(source, R.id.button_create_sheet, "field 'buttonCreateSheet' and method 'onViewClicked'");
    activity.buttonCreateSheet = Utils.castView(view, R.id.button_create_sheet, "field 'buttonCreateSheet'", Button.class);
    createSheetButton = view;
    // Both listeners end in the same onClick, so that method receives either button's view.
    view.setOnClickListener(new CreateSheetCreateListener(activity));
    activity.adViewContainer = Utils.castView(Utils.findRequiredView(source, R.id.ad_view_container, "field 'adViewContainer'"), R.id.ad_view_container, "field 'adViewContainer'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
  }
}
