/*
 * Binds the custom sheet creation screen: finds each view under source, checks its class, and
 * stores most of them in the activity, including the sheet name field and the preview layouts. The
 * add-column and create-sheet buttons get debouncing listeners that both call the activity's
 * onClick, and the binder keeps both button views. Everything happens in the constructor, and the
 * first missing id or class mismatch throws with the matching description.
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

public class CreateCustomSheetActivity_ViewBinding implements Unbinder {
  /**
   * Views holding click listeners, kept by the binder; the activity only receives the create
   * button.
   */
  public View addColumnButton;

  public View createSheetButton;

  public CreateCustomSheetActivity_ViewBinding(final CreateCustomSheetActivity activity,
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
    // Both buttons call the same onClick, and the debouncing shared by these listeners keeps a
    // fast double tap from running it twice.
    view.setOnClickListener(new CreateCustomSheetAddColumnListener(activity));
    view = Utils.findRequiredView(source, R.id.button_create_sheet, "field 'buttonCreateSheet' and method 'onViewClicked'");
    activity.buttonCreateSheet = Utils.castView(view, R.id.button_create_sheet, "field 'buttonCreateSheet'", Button.class);
    createSheetButton = view;
    // Unlike add-column, this button is also stored in the activity, so the activity can reach it
    // outside clicks.
    view.setOnClickListener(new CreateCustomSheetCreateListener(activity));
    // layout_sheet_preview and layout_preview are two separate views; the field names do not
    // follow the ids, so match them by id.
    activity.layoutPreview = Utils.castView(Utils.findRequiredView(source, R.id.layout_sheet_preview, "field 'layoutPreview'"), R.id.layout_sheet_preview, "field 'layoutPreview'", LinearLayout.class);
    activity.layoutPreviewMain = Utils.castView(Utils.findRequiredView(source, R.id.layout_preview, "field 'layoutPreviewMain'"), R.id.layout_preview, "field 'layoutPreviewMain'", ConstraintLayout.class);
    activity.adViewContainer = Utils.castView(Utils.findRequiredView(source, R.id.ad_view_container, "field 'adViewContainer'"), R.id.ad_view_container, "field 'adViewContainer'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
  }
}
