/*
 * Narrows a BarcodesAdapter's displayed rows to those whose text contains the query, ignoring
 * case. As with any Android Filter, performFiltering runs on a worker thread and publishResults on
 * the UI thread. publishResults swaps the adapter's filteredItems and redraws.
 */
package com.excel.spreadsheet.adapters;

import android.widget.Filter;

import java.util.ArrayList;
import java.util.List;

import app.model.SheetRow;

public final class BarcodesFilter extends Filter {
    public final BarcodesAdapter adapter;

    public BarcodesFilter(final BarcodesAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final Filter.FilterResults performFiltering(final CharSequence charSequence) {
        // A null query returns null, which publishResults skips. An empty query keeps every row,
        // since any string contains "". Matching reads adapter.items, so the full list is always
        // the base.
        if (charSequence != null) {
            final ArrayList<SheetRow> ts = new ArrayList<SheetRow>();
            for (int i = 0; i < this.adapter.items.size(); ++i) {
                final SheetRow barcodeSheetEntry = this.adapter.items.get(i);
                if (barcodeSheetEntry.text.toLowerCase().contains(charSequence.toString().toLowerCase())) {
                    ts.add(barcodeSheetEntry);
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
        // Zero matches publish an empty list, so no stale rows stay shown.
        if (filterResults != null) {
            this.adapter.filteredItems = (List<SheetRow>)filterResults.values;
            this.adapter.notifyDataSetChanged();
        }
    }
}
