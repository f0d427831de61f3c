package com.excel.spreadsheet.activities;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * MapActivity's handler takes no arguments, so the clicked view is dropped here.
 */
public final class PinClickListener extends DebouncingOnClickListener {

    private final MapActivity activity;

    public PinClickListener(MapActivity activity) {
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        activity.onViewClicked();
    }
}
