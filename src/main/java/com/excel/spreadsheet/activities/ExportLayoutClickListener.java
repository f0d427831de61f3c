package com.excel.spreadsheet.activities;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Sends export-layout clicks to the activity's shared onClick(View) and keeps a strong
 * reference.
 */
public final class ExportLayoutClickListener extends DebouncingOnClickListener {

    private final CustomDetailsActivity activity;

    public ExportLayoutClickListener(CustomDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        activity.onClick(view);
    }
}
