package com.excel.spreadsheet.activities;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Forwards export clicks to the activity. A click arriving before the debounce resets is dropped.
 */
public final class ContactDetailsExportListener extends DebouncingOnClickListener {
  public final ContactDetailsActivity activity;

  public ContactDetailsExportListener(ContactDetailsActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void doClick(View view) {
    activity.onClick(view);
  }
}
