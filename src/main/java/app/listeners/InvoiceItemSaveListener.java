/*
 * Saves the edits made in an invoice item bottom sheet. Once description, quantity and price are
 * all filled in, it writes them into the InvoiceItem at position in rows and copies each value
 * into the TextView lists tempItems, extraItems, historyItems and selectedItems. It then
 * recomputes the line amount and subtotal, and finally the total with tax. rows and all four view
 * lists must hold an entry at position.
 */
package app.listeners;

import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.excel.spreadsheet.activities.ActivityInvoice;
import app.util.D_2;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import app.model.InvoiceItem;

public final class InvoiceItemSaveListener implements View.OnClickListener {

    public final ActivityInvoice invoice;
    public final EditText descriptionField;
    public final EditText quantityField;
    public final EditText priceField;
    public final BottomSheetDialog dialog;
    public final int position;

    public InvoiceItemSaveListener(ActivityInvoice invoice, EditText descriptionField, EditText quantityField, EditText priceField, BottomSheetDialog dialog, int position) {
        this.invoice = invoice;
        this.descriptionField = descriptionField;
        this.quantityField = quantityField;
        this.priceField = priceField;
        this.dialog = dialog;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        // The checks run in order and stop at the first empty field, so each click shows at most
        // one toast. Whitespace-only text counts as filled.
        if (descriptionField.getText().toString().equalsIgnoreCase("")) {
            Toast.makeText(invoice, "Enter item description", Toast.LENGTH_SHORT).show();
        } else if (quantityField.getText().toString().equalsIgnoreCase("")) {
            Toast.makeText(invoice, "Enter quantity", Toast.LENGTH_SHORT).show();
        } else if (priceField.getText().toString().equalsIgnoreCase("")) {
            Toast.makeText(invoice, "Enter price", Toast.LENGTH_SHORT).show();
        } else {
            dialog.dismiss();
            InvoiceItem item = (InvoiceItem) invoice.rows.get(position);

            item.description = descriptionField.getText().toString();
            invoice.tempItems.get(position).setText(item.description);

            // Only the total step below catches NumberFormatException, so a quantity or price that
            // is not numeric propagates out of onClick from here.
            item.quantity = Double.parseDouble(quantityField.getText().toString());
            invoice.extraItems.get(position).setText(String.valueOf(item.quantity));

            item.price = Double.parseDouble(priceField.getText().toString());
            invoice.historyItems.get(position).setText(String.valueOf(item.price));

            double calculatedAmount = 0;
            // The amount, the subtotal and the amount label change only when both values are
            // positive, so a zero entry keeps the item's previous amount. Example: quantity 2 and
            // price 7.5 give an amount of 15.0.
            if (item.quantity > 0 && item.price > 0) {
                double quantity = D_2.V(String.valueOf(item.quantity));
                double price = D_2.V(String.valueOf(item.price));
                calculatedAmount = quantity * price;

                item.amount = calculatedAmount;
                invoice.paymentTerms = String.valueOf(invoice.calculateSubtotal());
                invoice.binding.subtotalValue.setText(invoice.paymentTerms);
                invoice.selectedItems.get(position).setText(String.valueOf(calculatedAmount));
            }

            item.isBlank = false;
            invoice.rows.remove(position);
            invoice.rows.add(position, item);

            // Total = subtotal plus tax percentage
            try {
                // paymentTerms holds the subtotal text set above. Example: taxRate "5" and a
                // subtotal of 200 give tax 10 and a total of 210.0. If either string is not
                // numeric, the total label keeps its old text.
                double a1 = Double.parseDouble(invoice.taxRate);
                double b1 = Double.parseDouble(invoice.paymentTerms);
                double x = (b1 * a1) / 100;
                double y = b1 + x;
                invoice.binding.totalValue.setText(String.valueOf(y));
            } catch (NumberFormatException e) {
                Log.e("TAX", "Tax or payment terms not a number", e);
            }
            invoice.analyticsLogger.logEvent("AddInvoiceItem", "AddInvoiceItem");
        }
    }
}
