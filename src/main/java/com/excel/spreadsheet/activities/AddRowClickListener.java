package com.excel.spreadsheet.activities;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Sends add-row clicks to the activity's shared onClick(View) and keeps a strong reference.
 */
public final class AddRowClickListener extends DebouncingOnClickListener {

    private final CustomDetailsActivity activity;

    public AddRowClickListener(CustomDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        activity.onClick(view);
    }
}
