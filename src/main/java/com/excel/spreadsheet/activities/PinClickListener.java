/*
 * Forwards clicks, after the debounce in its base class, to MapActivity.onClick(View) with the
 * view that was clicked.
 */
package com.excel.spreadsheet.activities;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Hands the clicked view to MapActivity's shared onClick(View).
 */
public final class PinClickListener extends DebouncingOnClickListener {

    private final MapActivity activity;

    public PinClickListener(MapActivity activity) {
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        activity.onClick(view);
    }
}
