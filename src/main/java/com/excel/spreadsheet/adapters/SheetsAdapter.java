/*
 * Shows sheet summaries in a RecyclerView: a name, a capped entry count and a formatted date per
 * card, with click listeners on the card and on its menu icon. items and filteredItems begin as
 * the same caller-supplied list. The SheetsFilter, built during field initialisation, reads items
 * and replaces filteredItems, and counts and binds use filteredItems only. preferences is the
 * shared Prefs instance, initialised with the context here, though binding does not read it.
 */
package com.excel.spreadsheet.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.excel.spreadsheet.R;

import java.util.ArrayList;
import java.util.List;

import listeners.SheetListener;

import app.model.SheetInfo;

import app.notes.Prefs;

import text.StringBuilderUtils;

import utils.DateFormatter;

public final class SheetsAdapter extends RecyclerView.Adapter implements Filterable {
    public Context context;
    public SheetListener listener;
    public List<SheetInfo> items = new ArrayList<SheetInfo>();
    public List<SheetInfo> filteredItems = new ArrayList<SheetInfo>();
    public Prefs preferences = Prefs.instance;
    /**
     * Field initialisers run before the constructor body, so the filter gets this adapter while
     * items is still the empty initial list. The filter reads the field only when it runs, so by
     * then it sees the caller's list.
     */
    public SheetsFilter filter = new SheetsFilter(this);

    public SheetsAdapter(final FragmentActivity context, final List<SheetInfo> items, final SheetListener listener) {
        this.context = context;
        this.items = items;
        this.filteredItems = items;
        this.listener = listener;
        this.preferences.init(context);
    }

    @Override
    public final int getItemCount() {
        return this.filteredItems.size();
    }

    @Override
    public final void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, final int n) {
        final SheetsHolder sheetsHolder = (SheetsHolder)viewHolder;
        final SheetInfo sheetEntry = this.filteredItems.get(n);
        sheetsHolder.rowSheetTextName.setText(sheetEntry.name);
        // Counts up to 999 are shown as they are. A count of 1000 or more shows "999+".
        if (sheetEntry.entryCount <= 999) {
            sheetsHolder.rowSheetTextEntries.setText(StringBuilderUtils.appendToString(new StringBuilder(), sheetEntry.entryCount, ""));
        }
        else {
            sheetsHolder.rowSheetTextEntries.setText("999+");
        }
        sheetsHolder.rowSheetTextDate.setText(DateFormatter.formatDate(this.context, sheetEntry.date));
        // Both listeners get the position at bind time. Once a filter has run, that position
        // indexes filteredItems, not items.
        sheetsHolder.rowSheetCard.setOnClickListener(new SheetCardClickListener(this, n));
        sheetsHolder.imageRowSheetMenu.setOnClickListener(new SheetMenuClickListener(this, n));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup viewGroup, final int n) {
        return new SheetsHolder(LayoutInflater.from(this.context).inflate(R.layout.row_sheet_list, viewGroup, false));
    }

    @Override
    public final Filter getFilter() {
        return this.filter;
    }

    /**
     * ButterKnife.bind fills these fields through SheetsAdapter$SheetsHolder_ViewBinding, and only
     * these five are bound.
     */
    public class SheetsHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.image_row_sheet_menu)
        public ImageView imageRowSheetMenu;
        @BindView(R.id.row_sheet_card)
        public CardView rowSheetCard;
        @BindView(R.id.row_sheet_text_date)
        public TextView rowSheetTextDate;
        @BindView(R.id.row_sheet_text_entries)
        public TextView rowSheetTextEntries;
        @BindView(R.id.row_sheet_text_name)
        public TextView rowSheetTextName;

        public SheetsHolder(final View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
