/*
 * Filters a SheetsAdapter's sheets by a case-insensitive substring match on the sheet name, always
 * scanning the full items list. performFiltering builds the match list on a worker thread.
 * publishResults, on the UI thread, swaps it in as filteredItems and redraws.
 */
package com.excel.spreadsheet.adapters;

import android.widget.Filter;

import java.util.ArrayList;
import java.util.List;

import app.model.SheetInfo;

final class SheetsFilter extends Filter {

    private final SheetsAdapter adapter;

    public SheetsFilter(final SheetsAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final Filter.FilterResults performFiltering(final CharSequence charSequence) {
        // A null query gives null, which publishResults skips, keeping the current list. An empty
        // query matches every sheet.
        if (charSequence != null) {
            final ArrayList<SheetInfo> ts = new ArrayList<SheetInfo>();
            for (int i = 0; i < adapter.items.size(); ++i) {
                final SheetInfo sheetEntry = adapter.items.get(i);
                if (sheetEntry.name.toLowerCase().contains(charSequence.toString().toLowerCase())) {
                    ts.add(sheetEntry);
                }
            }
            final FilterResults filterResults = new FilterResults();
            filterResults.count = ts.size();
            filterResults.values = ts;
            return filterResults;
        }
        return null;
    }

    @Override
    public final void publishResults(final CharSequence charSequence, final Filter.FilterResults filterResults) {
        // Zero matches publish an empty list, so no earlier rows stay shown.
        if (filterResults != null) {
            this.adapter.filteredItems = (List<SheetInfo>)filterResults.values;
            this.adapter.notifyDataSetChanged();
        }
    }
}
