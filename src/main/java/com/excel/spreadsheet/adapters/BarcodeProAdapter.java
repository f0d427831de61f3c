/*
 * Shows barcode rows in a RecyclerView, one card per SheetRow, reading barcode, quantity and time
 * from fixed cell positions. The constructor stores one caller-supplied list as both the source
 * and the displayed list, and counting and binding read only the displayed one. Each bind colours
 * the card by position and a shared preference flag, and hands the adapter and position to a menu
 * click listener. preferences is the shared Prefs instance, initialised with the context on
 * construction.
 */
package com.excel.spreadsheet.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.excel.spreadsheet.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import listeners.BarcodeListener;

import app.model.SheetRow;
import app.model.SheetCell;

import app.notes.Prefs;

public final class BarcodeProAdapter extends RecyclerView.Adapter {
    public Context context;
    public BarcodeListener listener;
    public List<SheetRow> items = new ArrayList<>();
    public List<SheetRow> filteredItems = new ArrayList<>();
    public Prefs preferences = Prefs.instance;

    public BarcodeProAdapter(final Context context, final List<SheetRow> filteredItems, final BarcodeListener listener) {
        // The filter is created here but not kept.
        new Filter() {

            @Override
            public final Filter.FilterResults performFiltering(CharSequence charSequence) {
                // A null query yields a null result, which publishResults ignores. An empty query
                // matches every row, because every string contains the empty string.
                if (charSequence != null) {
                    ArrayList<SheetRow> transactionArrayList = new ArrayList<>();
                    for (int i = 0; i < items.size(); ++i) {
                        SheetRow barcodeEntry = items.get(i);
                        if (barcodeEntry.text.toLowerCase().contains(charSequence.toString().toLowerCase())) {
                            transactionArrayList.add(barcodeEntry);
                        }
                    }
                    Filter.FilterResults filterResults = new Filter.FilterResults();
                    filterResults.count = transactionArrayList.size();
                    filterResults.values = transactionArrayList;
                    return filterResults;
                }
                return null;
            }

            @Override
            public final void publishResults(CharSequence charSequence , Filter.FilterResults filterResults) {
                // Results with zero matches are not published, so the previous rows stay on
                // screen.
                if (filterResults != null && filterResults.count > 0) {
                    BarcodeProAdapter.this.filteredItems = (List<SheetRow>) filterResults.values;
                    notifyDataSetChanged();
                }
            }
        };
        this.context = context;
        // Both fields refer to the same caller-owned list, and a published filter result would
        // replace only filteredItems.
        this.items = filteredItems;
        this.filteredItems = filteredItems;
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
        // Each row needs at least four cells: index 1 is the barcode, 2 the quantity and 3 the
        // timestamp. Fewer cells throw IndexOutOfBoundsException, including from the catch block
        // below.
        final List<SheetCell> p2 = barcodeEntry.cells;
        barcodesHolder.textBarcode.setText(p2.get(1).value);
        final String m = p2.get(2).value;
        // Only plain decimals pass, with an optional minus sign and fraction. "-3" and "12.5" are
        // shown as they are, while "1e3", "+4" or an empty value show "0".
        if (m.matches("-?\\d+(\\.\\d+)?")) {
            barcodesHolder.textBarcodeQuantity.setText(m);
        }
        else {
            barcodesHolder.textBarcodeQuantity.setText("0");
        }
        try {
            final Locale locale = this.context.getResources().getConfiguration().locale;
            final String m2 = p2.get(3).value;
            // The stored text is parsed with US month and AM/PM names and reformatted in the
            // default locale. It is then parsed back and cut down to hours, minutes, seconds and
            // the AM/PM marker.
            final Date parse = new SimpleDateFormat("dd MMM yyyy hh:mm:ss a", Locale.US).parse(m2);
            final Calendar instance = Calendar.getInstance(locale);
            instance.setTime(parse);
            final String format = new SimpleDateFormat("dd MMM yyyy hh:mm:ss a").format(instance.getTime());
            final SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd MMM yyyy hh:mm:ss a");
            final String format2 = new SimpleDateFormat("hh:mm:ss a").format(simpleDateFormat.parse(format));
            barcodesHolder.textBarcodeTime.setText(format2);
        }
        catch (Exception ex) {
            barcodesHolder.textBarcodeTime.setText(p2.get(3).value);
        }
        // Positions 0 to 100, the first 101 rows, stay white. From position 101 on, rows turn grey
        // unless the isExcelledProActive flag is set.
        if (n > 100 && !this.preferences.getBoolean("isExcelledProActive")) {
            barcodesHolder.cardSheetRow.setCardBackgroundColor(this.context.getResources().getColor(R.color.background_grey));
        }
        else {
            barcodesHolder.cardSheetRow.setCardBackgroundColor(this.context.getResources().getColor(R.color.white));
        }
        barcodesHolder.imageRowSheetMenu.setOnClickListener(new BarcodeProMenuClickListener(this, n));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup viewGroup, final int n) {
        return new BarcodesHolder(LayoutInflater.from(this.context).inflate(R.layout.row_barcode_adapter, viewGroup, false));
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
