/*
 * Sends debounced clicks on the barcode screen's export layout to the activity's onClick, which
 * gets the clicked view as its argument.
 */
package com.excel.spreadsheet.activities;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class BarcodeDetailsExportLayoutListener extends DebouncingOnClickListener {
  public final BarcodeDetailsActivity activity;

  public BarcodeDetailsExportLayoutListener(BarcodeDetailsActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void doClick(View view) {
    activity.onClick(view);
  }
}
