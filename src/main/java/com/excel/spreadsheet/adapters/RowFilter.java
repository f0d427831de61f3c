/*
 * Filters the adapter's rows by a search text on a background thread and hands the matches back to
 * the adapter on the UI thread. performFiltering finds the column named by the sheet's searchBy
 * setting. It keeps every row of allRows whose cell in that column contains the text, ignoring
 * case. publishResults swaps that list into visibleRows and refreshes the list, while allRows
 * itself is left unchanged here.
 */
package com.excel.spreadsheet.adapters;

import app.model.SheetRow;
import app.model.SheetCell;
import app.model.ColumnInfo;

import android.widget.Filter;

import java.util.ArrayList;
import java.util.List;

public final class RowFilter extends Filter {
    public final SheetsRowsAdapter adapter;

    public RowFilter(SheetsRowsAdapter paramSheetsRowsAdapter) {
        this.adapter = paramSheetsRowsAdapter;
    }

    @Override
    public final Filter.FilterResults performFiltering(CharSequence paramCharSequence) {
        if (paramCharSequence != null) {
            ArrayList<SheetRow> filterRows = new ArrayList<>();
            // Index of the column searched in; the first column when none matches
            int columnHeaderIndex = 0;
            for (int i=0; i<this.adapter.sheetSettings.columns.size(); i++) {
                ColumnInfo cellData = this.adapter.sheetSettings.columns.get(i);
                if (cellData.name.equals(this.adapter.sheetSettings.searchBy)) {
                    columnHeaderIndex = i;
                    break;
                }
            }
            for (int i=0; i<this.adapter.allRows.size(); i++) {
                SheetRow headers = this.adapter.allRows.get(i);
                SheetCell filterRow = headers.cells.get(columnHeaderIndex);
                // Both sides are lowercased before the contains check, so text "ab" matches cell
                // values "Cab" and "ABC" but not "a b".
                if (filterRow.value.toLowerCase().contains(paramCharSequence.toString().toLowerCase()))
                    filterRows.add(headers);
            }
            Filter.FilterResults filteredResults = new Filter.FilterResults();
            filteredResults.count = filterRows.size();
            filteredResults.values = filterRows;
            return filteredResults;
        }
        // A null constraint yields no results, which publishResults ignores, so the current
        // visibleRows stays on screen.
        return null;
    }

    @Override
    public final void publishResults(CharSequence paramCharSequence, Filter.FilterResults paramFilterResults) {
        // Any computed result replaces visibleRows, so a search matching nothing shows no
        // rows.
        if (paramFilterResults != null) {
            this.adapter.visibleRows = (List<SheetRow>)paramFilterResults.values;
            this.adapter.notifyDataSetChanged();
        }
    }
}
