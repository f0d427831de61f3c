/*
 * Declares a RecyclerView row holder whose only constructor hands null to its superclass.
 */
package com.excel.spreadsheet.adapters;

import androidx.recyclerview.widget.RecyclerView;

public class AllEntriesAdapter$SheetsHolder extends RecyclerView.ViewHolder {

    protected AllEntriesAdapter$SheetsHolder() {
        super(null);
    }
}
