/*
 * Hands debounced clicks on the sheet screen's add-column button to the activity's onClick,
 * passing the clicked view.
 */
package com.excel.spreadsheet.activities;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class CreateSheetAddColumnListener extends DebouncingOnClickListener {
  public final CreateSheetActivity activity;

  public CreateSheetAddColumnListener(CreateSheetActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void doClick(View view) {
    activity.onClick(view);
  }
}
