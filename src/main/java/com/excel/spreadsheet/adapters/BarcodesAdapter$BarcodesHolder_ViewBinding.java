/*
 * Copies five views of an inflated barcode row into the public fields of a
 * BarcodesAdapter.BarcodesHolder and nulls them on unbind. ButterKnife.bind finds this class by
 * the holder's binary name and runs the constructor on the holder's item view. The returned
 * Unbinder is the only route to unbind. The stored target reference is both what unbind clears and
 * the guard against clearing twice.
 */
package com.excel.spreadsheet.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.internal.Utils;

import butterknife.Unbinder;

import com.excel.spreadsheet.R;

public class BarcodesAdapter$BarcodesHolder_ViewBinding implements Unbinder {

    private BarcodesAdapter.BarcodesHolder target;

    public BarcodesAdapter$BarcodesHolder_ViewBinding(final BarcodesAdapter.BarcodesHolder target, final View view) {
        this.target = target;
        // Each lookup throws if the id is absent from the row or the view has a different class,
        // so a layout change surfaces as soon as the holder is created.
        target.textBarcodeQuantity = Utils.castView(Utils.findRequiredView(view, R.id.text_barcode_quantity, "field 'textBarcodeQuantity'"), R.id.text_barcode_quantity, "field 'textBarcodeQuantity'", TextView.class);
        // Looked up only so that a missing view fails here.
        LinearLayout layoutVertical = Utils.castView(Utils.findRequiredView(view, R.id.layout_vertical, "field 'layoutVertical'"), R.id.layout_vertical, "field 'layoutVertical'", LinearLayout.class);
        target.textBarcode = Utils.castView(Utils.findRequiredView(view, R.id.text_barcode, "field 'textBarcode'"), R.id.text_barcode, "field 'textBarcode'", TextView.class);
        target.textBarcodeTime = Utils.castView(Utils.findRequiredView(view, R.id.text_barcode_time, "field 'textBarcodeTime'"), R.id.text_barcode_time, "field 'textBarcodeTime'", TextView.class);
        target.imageRowSheetMenu = Utils.castView(Utils.findRequiredView(view, R.id.image_row_sheet_menu, "field 'imageRowSheetMenu'"), R.id.image_row_sheet_menu, "field 'imageRowSheetMenu'", ImageView.class);
        target.cardSheetRow = Utils.castView(Utils.findRequiredView(view, R.id.card_sheet_row, "field 'cardSheetRow'"), R.id.card_sheet_row, "field 'cardSheetRow'", CardView.class);
    }

    @Override
    public void unbind() {
        BarcodesAdapter.BarcodesHolder target = this.target;
        if (target == null) {
            return;
        }
        // Dropping the reference first makes any later unbind call a no-op.
        this.target = null;
        target.textBarcodeQuantity = null;
        target.textBarcode = null;
        target.textBarcodeTime = null;
        target.imageRowSheetMenu = null;
        target.cardSheetRow = null;
    }
}
