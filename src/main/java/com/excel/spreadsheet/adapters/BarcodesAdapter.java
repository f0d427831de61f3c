/*
 * Lists barcode rows for a RecyclerView and makes them searchable through a BarcodesFilter that it
 * owns and returns from getFilter. The source list and the displayed list start as the same
 * caller-supplied list. The filter reads items and replaces filteredItems, and every count and
 * bind goes through filteredItems. Binding reads barcode, time and quantity from fixed cell
 * positions, greys cards by position when a preference flag is unset, and gives a menu click
 * listener the adapter and position.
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
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.excel.spreadsheet.R;

import java.util.ArrayList;
import java.util.List;

import listeners.BarcodeListener;

import app.model.SheetRow;
import app.model.SheetCell;

import app.notes.Prefs;

import utils.DateFormatter;

public final class BarcodesAdapter extends RecyclerView.Adapter implements Filterable {
    public Context context;
    public BarcodeListener listener;
    public BarcodesFilter filter;
    public List<SheetRow> items;
    public List<SheetRow> filteredItems;
    public Prefs preferences;

    public BarcodesAdapter(final Context context, final ArrayList<SheetRow> items, final BarcodeListener listener) {
        // These fresh lists are replaced a few lines later by the caller's list. The filter keeps
        // only the adapter reference, so it reads the final fields when it runs.
        this.items = new ArrayList<SheetRow>();
        this.filteredItems = new ArrayList<SheetRow>();
        this.preferences = Prefs.instance;
        this.filter = new BarcodesFilter(this);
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
        final BarcodesHolder barcodesHolder = (BarcodesHolder)viewHolder;
        final SheetRow barcodeEntry = this.filteredItems.get(n);
        // Cells at indexes 1 to 3 must exist, or this throws IndexOutOfBoundsException.
        final List<SheetCell> p2 = barcodeEntry.cells;
        barcodesHolder.textBarcode.setText(p2.get(1).value);
        final String q = DateFormatter.formatTime(this.context, p2.get(3).value);
        barcodesHolder.textBarcodeTime.setText(q);
        final String m = p2.get(2).value;
        // The quantity is shown only if it is an optionally negative decimal such as "7" or
        // "-0.5". Text like "abc" or "1,5" shows "0".
        if (m.matches("-?\\d+(\\.\\d+)?")) {
            barcodesHolder.textBarcodeQuantity.setText(m);
        }
        else {
            barcodesHolder.textBarcodeQuantity.setText("0");
        }
        // Only positions above 100 can turn grey, so the first 101 rows stay white whatever the
        // flag holds.
        if (n > 100 && !this.preferences.getBoolean("isExcelledProActive")) {
            barcodesHolder.cardSheetRow.setCardBackgroundColor(this.context.getResources().getColor(R.color.background_grey));
        }
        else {
            barcodesHolder.cardSheetRow.setCardBackgroundColor(this.context.getResources().getColor(R.color.white));
        }
        barcodesHolder.imageRowSheetMenu.setOnClickListener(new BarcodeMenuClickListener(this, n));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup viewGroup, final int n) {
        return new BarcodesHolder(LayoutInflater.from(this.context).inflate(R.layout.row_barcode_adapter, viewGroup, false));
    }

    @Override
    public final Filter getFilter() {
        return this.filter;
    }

    public class BarcodesHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.card_sheet_row)
        public CardView cardSheetRow;
        @BindView(R.id.image_row_sheet_menu)
        public ImageView imageRowSheetMenu;
        @BindView(R.id.text_barcode)
        public TextView textBarcode;
        @BindView(R.id.text_barcode_quantity)
        public TextView textBarcodeQuantity;
        @BindView(R.id.text_barcode_time)
        public TextView textBarcodeTime;

        public BarcodesHolder(final View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
