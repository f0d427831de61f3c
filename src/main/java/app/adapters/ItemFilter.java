/*
 * Filters one of several list adapters by search text, with the adapter kind and the field
 * searched chosen by a code fixed at construction. performFiltering runs on Filter's worker
 * thread. It walks the adapter's full list and keeps each item whose chosen text contains the
 * constraint, ignoring case. publishResults then runs on the UI thread, writes the kept items into
 * the adapter's displayed list and notifies it. The full list is only read, so every new search
 * starts again from all items.
 */
package app.adapters;

/* Left out: library code, see README (imports only the left-out code uses)
import app.cursor.BaseAdapterWrapper;
import app.cursor.CursorAdapterBase;
*/
import app.model.ColumnInfo;
import app.model.NoteInfo;
import app.model.SheetCell;
import app.model.SheetInfo;
import app.model.SheetRow;
/* Left out: library code, see README (imports only the left-out code uses)
import app.suggest.SuggestionCursorAdapter;
*/

import android.database.Cursor;
import android.util.Log;
import android.view.View;
import android.widget.Filter;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import androidx.recyclerview.widget.RecyclerView;

public final class ItemFilter extends Filter {

    /**
     * Code 0 matches entry rows by text, 1 sheet rows by text, 2 currency maps by "CURRENCYCODE",
     * 3 files by name, 4 sheet rows by their third cell, 5 notes by title, 6 sheet infos by name
     * and 7 image rows by a chosen column. Any other code yields no results.
     */
    public final int filterType;
    /**
     * Holds the adapter whose lists are read and replaced. Each branch casts it, so its class must
     * match filterType.
     */
    public Object target;

    public ItemFilter(RecyclerView.Adapter holder, int filterTypeParam) {
        this.filterType = filterTypeParam;
        this.target = holder;
    }

    @Override
    public final FilterResults performFiltering(CharSequence constraint) {
        switch (filterType) {
            case 0:
                // An empty constraint keeps every item, because contains("") is always true, so
                // clearing the search box restores the full list. A null constraint returns null
                // instead.
                if (constraint != null) {
                    ArrayList<SheetRow> filteredList = new ArrayList<>();
                    for (int i = 0; i < ((EntryListAdapter) target).sourceItems.size(); i++) {
                        // Both sides are lowercased before the test, so "Rent" matches "en", "REN"
                        // or "rent". An item whose text is null throws NullPointerException.
                        if (((SheetRow) ((EntryListAdapter) target).sourceItems.get(i)).text.toLowerCase().contains(constraint.toString().toLowerCase())) {
                            filteredList.add((SheetRow) ((EntryListAdapter) target).sourceItems.get(i));
                        }
                    }
                    FilterResults filterResults = new FilterResults();
                    filterResults.count = filteredList.size();
                    filterResults.values = filteredList;
                    return filterResults;
                }
                // Returning null makes publishResults leave the adapter's displayed list
                // unchanged.
                return null;
            case 1:
                if (constraint != null) {
                    ArrayList<SheetRow> filteredList = new ArrayList<>();
                    // Scans allItems, not visibleItems, so narrowing a search and then widening it
                    // again still finds rows that an earlier search had hidden.
                    for (int i = 0; i < ((SheetListAdapter) target).allItems.size(); i++) {
                        if (((SheetRow) ((SheetListAdapter) target).allItems.get(i)).text.toLowerCase().contains(constraint.toString().toLowerCase())) {
                            filteredList.add((SheetRow) ((SheetListAdapter) target).allItems.get(i));
                        }
                    }
                    FilterResults filterResults = new FilterResults();
                    filterResults.count = filteredList.size();
                    filterResults.values = filteredList;
                    return filterResults;
                }
                return null;
            case 2:
                if (constraint != null) {
                    ArrayList<HashMap<String, String>> filteredList = new ArrayList<>();
                    for (int i = 0; i < ((FileCurrencyAdapter) target).allItems.size(); i++) {
                        // Each map must hold a String under "CURRENCYCODE". A map without that key
                        // gives null, and toLowerCase then throws NullPointerException.
                        if (((String) ((HashMap<?, ?>) ((FileCurrencyAdapter) target).allItems.get(i)).get("CURRENCYCODE")).toLowerCase().contains(constraint.toString().toLowerCase())) {
                            @SuppressWarnings("unchecked")
                            HashMap<String, String> item = (HashMap<String, String>) ((FileCurrencyAdapter) target).allItems.get(i);
                            filteredList.add(item);
                        }
                    }
                    FilterResults filterResults = new FilterResults();
                    filterResults.count = filteredList.size();
                    filterResults.values = filteredList;
                    return filterResults;
                }
                return null;
            case 3:
                if (constraint != null) {
                    ArrayList<File> filteredList = new ArrayList<>();
                    // Uses the same adapter class as code 2, but here allItems must hold File
                    // objects. Only the file name is matched, not the path.
                    for (int i = 0; i < ((FileCurrencyAdapter) target).allItems.size(); i++) {
                        if (((File) ((FileCurrencyAdapter) target).allItems.get(i)).getName().toLowerCase().contains(constraint.toString().toLowerCase())) {
                            filteredList.add((File) ((FileCurrencyAdapter) target).allItems.get(i));
                        }
                    }
                    FilterResults filterResults = new FilterResults();
                    filterResults.count = filteredList.size();
                    filterResults.values = filteredList;
                    return filterResults;
                }
                return null;
            case 4:
                if (constraint != null) {
                    ArrayList<SheetRow> filteredList = new ArrayList<>();
                    for (int i = 0; i < ((SheetListAdapter) target).allItems.size(); i++) {
                        // Only the third cell, index 2, is searched. A row with fewer than three
                        // cells throws IndexOutOfBoundsException.
                        if (((SheetCell) ((SheetRow) ((SheetListAdapter) target).allItems.get(i)).cells.get(2)).value.toLowerCase().contains(constraint.toString().toLowerCase())) {
                            filteredList.add((SheetRow) ((SheetListAdapter) target).allItems.get(i));
                        }
                    }
                    FilterResults filterResults = new FilterResults();
                    filterResults.count = filteredList.size();
                    filterResults.values = filteredList;
                    return filterResults;
                }
                return null;
            case 5:
                if (constraint != null) {
                    ArrayList<NoteInfo> filteredList = new ArrayList<>();
                    for (int i = 0; i < ((HtmlListAdapter) target).unfiltered.size(); i++) {
                        if (((NoteInfo) ((HtmlListAdapter) target).unfiltered.get(i)).title.toLowerCase().contains(constraint.toString().toLowerCase())) {
                            filteredList.add((NoteInfo) ((HtmlListAdapter) target).unfiltered.get(i));
                        }
                    }
                    FilterResults filterResults = new FilterResults();
                    filterResults.count = filteredList.size();
                    filterResults.values = filteredList;
                    return filterResults;
                }
                return null;
            case 6:
                if (constraint != null) {
                    ArrayList<SheetInfo> filteredList = new ArrayList<>();
                    for (int i = 0; i < ((SheetListAdapter) target).allItems.size(); i++) {
                        // Matches SheetInfo names, so with this code the sheet list's allItems
                        // must hold SheetInfo objects, not SheetRows.
                        if (((SheetInfo) ((SheetListAdapter) target).allItems.get(i)).name.toLowerCase().contains(constraint.toString().toLowerCase())) {
                            filteredList.add((SheetInfo) ((SheetListAdapter) target).allItems.get(i));
                        }
                    }
                    FilterResults filterResults = new FilterResults();
                    filterResults.count = filteredList.size();
                    filterResults.values = filteredList;
                    return filterResults;
                }
                return null;
            case 7:
                if (constraint != null) {
                    ArrayList<SheetRow> filteredList = new ArrayList<>();
                    // Defaults to the first column. If no column name equals searchBy, column 0 is
                    // searched.
                    int selectedIndex = 0;
                    for (int i = 0; i < ((ImageDataAdapter) target).filterOptions.columns.size(); i++) {
                        // For example, with columns [Name, Qty] and searchBy "Qty", the loop stops
                        // at i = 1, so the second cell of each row is tested.
                        if (((ColumnInfo) ((ImageDataAdapter) target).filterOptions.columns.get(i)).name.equals(((ImageDataAdapter) target).filterOptions.searchBy)) {
                            selectedIndex = i;
                            break;
                        }
                    }
                    for (int i = 0; i < ((ImageDataAdapter) target).sourceItems.size(); i++) {
                        // The column index is reused as a cell index, which relies on each row's
                        // cells lining up with filterOptions.columns.
                        if (((SheetCell) ((SheetRow) ((ImageDataAdapter) target).sourceItems.get(i)).cells.get(selectedIndex)).value.toLowerCase().contains(constraint.toString().toLowerCase())) {
                            filteredList.add((SheetRow) ((ImageDataAdapter) target).sourceItems.get(i));
                        }
                    }
                    FilterResults filterResults = new FilterResults();
                    filterResults.count = filteredList.size();
                    filterResults.values = filteredList;
                    return filterResults;
                }
                return null;
            /* Left out: library code, see README (type 8: AppCompat SearchView's suggestion cursor)
            default:
                BaseAdapterWrapper baseAdapter = (BaseAdapterWrapper) target;
                Cursor cursor;
                if (constraint == null) {
                    // A null constraint becomes "", so the query always receives a string.
                    constraint = "";
                }
                SuggestionCursorAdapter adapter = (SuggestionCursorAdapter) baseAdapter;
                // The query runs only while the anchor view and its window are both visible.
                // Otherwise the result is empty with count 0.
                if (adapter.anchorView.getVisibility() == View.VISIBLE && adapter.anchorView.getWindowVisibility() == View.VISIBLE) {
                    try {
                        cursor = adapter.runQuery(adapter.queryContext, constraint.toString());
                        if (cursor != null) {
                            // getCount() makes the cursor run its query here, on the filtering
                            // thread and inside the try. A RuntimeException from that query is
                            // logged and treated as no results.
                            cursor.getCount();
                        }
                    } catch (RuntimeException e) {
                        Log.w("SuggestionsAdapter", "Search suggestions query threw an exception.", e);
                        cursor = null;
                    }
                } else {
                    cursor = null;
                }
                FilterResults filterResults = new FilterResults();
                if (cursor != null) {
                    filterResults.count = cursor.getCount();
                    filterResults.values = cursor;
                } else {
                    filterResults.count = 0;
                    filterResults.values = null;
                }
                return filterResults;
            */
            default:
                // Any other code returns null, which leaves the target untouched.
                return null;
        }
    }

    @Override
    public CharSequence convertResultToString(Object resultValue) {
        switch (filterType) {
            /* Left out: library code, see README (type 8: AppCompat SearchView's suggestion cursor)
            case 8:
                // Only type 8 converts a result through the suggestion adapter. Every other type
                // uses Filter's default conversion.
                return ((SuggestionCursorAdapter) ((BaseAdapterWrapper) target)).convertCursor((Cursor) resultValue);
            */
            default:
                // Every code uses Filter's default conversion of a result to text.
                return super.convertResultToString(resultValue);
        }
    }

    @Override
    public final void publishResults(CharSequence constraint, FilterResults results) {
        switch (filterType) {
            case 0:
                // A null result, from a null constraint or an unknown code, returns without
                // touching the adapter.
                if (results != null) {
                    @SuppressWarnings("unchecked")
                    List<SheetRow> entryRows = (List<SheetRow>) results.values;
                    ((EntryListAdapter) target).items = entryRows;
                    ((EntryListAdapter) target).notifyDataSetChanged();
                    return;
                }
                return;
            case 1:
                // Codes 1, 4 and 6 all write the sheet list's visibleItems, which is the list that
                // ActionClickListener2 code 4 indexes.
                if (results != null) {
                    @SuppressWarnings("unchecked")
                    List<SheetRow> sheetRows = (List<SheetRow>) results.values;
                    ((SheetListAdapter) target).visibleItems = sheetRows;
                    ((SheetListAdapter) target).notifyDataSetChanged();
                    return;
                }
                return;
            case 2:
                // Codes 2 and 3 both replace the FileCurrencyAdapter's items, holding maps for
                // currencies and files for files.
                if (results != null) {
                    @SuppressWarnings("unchecked")
                    List<HashMap<String, String>> currencyList = (List<HashMap<String, String>>) results.values;
                    ((FileCurrencyAdapter) target).items = currencyList;
                    ((FileCurrencyAdapter) target).notifyDataSetChanged();
                    return;
                }
                return;
            case 3:
                if (results != null) {
                    @SuppressWarnings("unchecked")
                    List<File> fileList = (List<File>) results.values;
                    ((FileCurrencyAdapter) target).items = fileList;
                    ((FileCurrencyAdapter) target).notifyDataSetChanged();
                    return;
                }
                return;
            case 4:
                if (results != null) {
                    @SuppressWarnings("unchecked")
                    List<SheetRow> sheetRows = (List<SheetRow>) results.values;
                    ((SheetListAdapter) target).visibleItems = sheetRows;
                    ((SheetListAdapter) target).notifyDataSetChanged();
                    return;
                }
                return;
            case 5:
                // Notes are published into items, while unfiltered keeps the full set.
                if (results != null) {
                    @SuppressWarnings("unchecked")
                    List<NoteInfo> noteList = (List<NoteInfo>) results.values;
                    ((HtmlListAdapter) target).items = noteList;
                    ((HtmlListAdapter) target).notifyDataSetChanged();
                    return;
                }
                return;
            case 6:
                if (results != null) {
                    @SuppressWarnings("unchecked")
                    List<SheetInfo> sheetInfoList = (List<SheetInfo>) results.values;
                    ((SheetListAdapter) target).visibleItems = sheetInfoList;
                    ((SheetListAdapter) target).notifyDataSetChanged();
                    return;
                }
                return;
            case 7:
                // The image adapter's items are replaced, and sourceItems stays complete for later
                // searches.
                if (results != null) {
                    @SuppressWarnings("unchecked")
                    List<SheetRow> sheetRows = (List<SheetRow>) results.values;
                    ((ImageDataAdapter) target).items = sheetRows;
                    ((ImageDataAdapter) target).notifyDataSetChanged();
                    return;
                }
                return;
            /* Left out: library code, see README (type 8: AppCompat SearchView's suggestion cursor)
            default:
                BaseAdapterWrapper baseAdapter = (BaseAdapterWrapper) target;
                Cursor oldCursor = ((CursorAdapterBase) baseAdapter).cursor;
                Object newValues = results.values;
                // The cursor is swapped only when the new one is non-null and differs from the
                // current one. Passing the same cursor to changeCursor would close it.
                if (newValues != null && newValues != oldCursor) {
                    Cursor newCursor = (Cursor) newValues;
                    ((SuggestionCursorAdapter) baseAdapter).changeCursor(newCursor);
                    return;
                }
                return;
            */
        }
    }

    /* Left out: library code, see README (type 8: AppCompat SearchView's suggestion cursor)
    public ItemFilter() {
        this.filterType = 8;
    }
    */

}
