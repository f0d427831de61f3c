/*
 * Routes debounced clicks on the barcode screen's import layout to the activity's onClick together
 * with the clicked view.
 */
package com.excel.spreadsheet.activities;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class BarcodeDetailsImportListener extends DebouncingOnClickListener {
  public final BarcodeDetailsActivity activity;

  public BarcodeDetailsImportListener(BarcodeDetailsActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void doClick(View view) {
    activity.onClick(view);
  }
}
