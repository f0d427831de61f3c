package com.excel.spreadsheet.activities;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Hands the clicked view to ImportSheetActivity.onClick(View) and keeps the activity alive
 * while the button holds it.
 */
public final class ImportButtonClickListener extends DebouncingOnClickListener {

    private final ImportSheetActivity activity;

    public ImportButtonClickListener(ImportSheetActivity activity) {
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        activity.onClick(view);
    }
}
