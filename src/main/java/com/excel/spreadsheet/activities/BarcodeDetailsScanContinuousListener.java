/*
 * Delivers debounced clicks on the barcode screen's continuous-scan button to the activity's
 * shared onClick, passing the clicked view.
 */
package com.excel.spreadsheet.activities;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class BarcodeDetailsScanContinuousListener extends DebouncingOnClickListener {
  public final BarcodeDetailsActivity activity;

  public BarcodeDetailsScanContinuousListener(BarcodeDetailsActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void doClick(View view) {
    activity.onClick(view);
  }
}
