/*
 * Hands each debounced click on the barcode screen's add-row button to the activity's onClick,
 * passing the clicked view along.
 */
package com.excel.spreadsheet.activities;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class BarcodeDetailsAddRowListener extends DebouncingOnClickListener {
  public final BarcodeDetailsActivity activity;

  public BarcodeDetailsAddRowListener(BarcodeDetailsActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void doClick(View view) {
    activity.onClick(view);
  }
}
