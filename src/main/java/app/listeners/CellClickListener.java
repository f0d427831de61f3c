/*
 * Handles a tap on one table cell, with the behaviour chosen by a mode fixed when the listener is
 * built. Modes 0, 1 and 2 work on a quick-table activity. They store the tapped row, the column
 * index, the cell offset and the tapped view in that activity's fields, then open an input matched
 * to the column type: a text editor, a date or time picker, a barcode step or an image picker. Any
 * other mode, including the 3 set by the invoice constructor, works on an invoice activity and
 * either writes a line total into a view or opens the item edit dialog.
 */
package app.listeners;

import android.text.InputType;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.task.TaskRunner;

import com.excel.spreadsheet.activities.ActivityInvoice;
import com.excel.spreadsheet.activities.ActivityQuickTable;
import com.github.dhaval2404.imagepicker.ImagePicker;
import com.google.android.material.snackbar.Snackbar;

import java.util.Calendar;
import java.util.List;
import app.model.ColumnInfo;
import app.model.SheetRow;
import app.model.InvoiceItem;

/**
 * The payload is cast to SheetRow in modes 0 to 2 and to TextView in the invoice branch, and owner
 * is cast to the matching activity. A listener built with the wrong pair fails with
 * ClassCastException on the first tap.
 */
public final class CellClickListener implements View.OnClickListener {
    public final int mode;
    public final AppCompatActivity owner;
    public final Object payload;
    /**
     * In the quick-table modes, position indexes sheet.columns and column is stored as
     * activeCellOffset. In the invoice mode, position selects the action and column indexes
     * invoice.rows.
     */
    public final int position;
    public final int column;

    /**
     * The only constructor that takes the mode from its caller, and so the only way to build modes
     * 1 and 2.
     */
    public CellClickListener(int position, int column, int mode,
                             SheetRow payload, ActivityQuickTable owner) {
        this.mode = mode;
        this.owner = owner;
        this.payload = payload;
        this.position = position;
        this.column = column;
    }

    /**
     * Fixes mode 3, which onClick routes to its default branch; the TextView is where a tap at
     * position 4 writes its product.
     */
    public CellClickListener(ActivityInvoice invoice, int position, int column, TextView view) {
        this.mode = 3;
        this.owner = invoice;
        this.position = position;
        this.column = column;
        this.payload = view;
    }

    /**
     * Equivalent to the first constructor with mode 0, with the arguments in another order.
     */
    public CellClickListener(ActivityQuickTable owner, int position, SheetRow payload, int column) {
        this.mode = 0;
        this.owner = owner;
        this.position = position;
        this.payload = payload;
        this.column = column;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0: {
                ActivityQuickTable table = (ActivityQuickTable) owner;
                List list = table.sheet.columns;
                int pos = position;

                // The type is matched ignoring case here but with exact equals below, so 'formula'
                // or 'FORMULA' is blocked too. A blocked tap shows a Snackbar with duration 0,
                // which is LENGTH_LONG, and changes no selection state.
                if (((ColumnInfo) list.get(pos)).type.equalsIgnoreCase("Formula")) {
                    Snackbar.make(
                                    (ConstraintLayout) table.viewBinding.rootLayout,
                                    table.getResources().getString(2131951936),
                                    0)
                            .show();
                } else {
                    table.currentRow = (SheetRow) payload;
                    // currentRow is set and cellViews emptied before the type is checked. A type
                    // that no branch below matches still leaves the row recorded and the list
                    // empty, while a matched type adds exactly one view.
                    table.cellViews.clear();
                    ColumnInfo info = (ColumnInfo) table.sheet.columns.get(pos);
                    int col = column;

                    // Each type branch records the same selection before opening its input: the
                    // type as the view's tag, the view in cellViews, pos and col as the active
                    // column index and offset, and the view as selectedCell, then it calls
                    // selectCell. A Barcode cell then goes to requestCameraForBarcode.
                    if (info.type.equals("Barcode")) {
                        view.setTag("Barcode");
                        table.cellViews.add(view);
                        String tag = (String) view.getTag();
                        table.activeColumnIndex = pos;
                        table.activeCellOffset = col;
                        table.selectedCell = view;
                        ActivityQuickTable.selectCell(table, view);
                        ActivityQuickTable.requestCameraForBarcode(table);
                    } else if (info.type.equals("Date")) {
                        view.setTag("Date");
                        table.cellViews.add(view);
                        String tag = (String) view.getTag();
                        table.activeColumnIndex = pos;
                        table.activeCellOffset = col;
                        table.selectedCell = view;
                        ActivityQuickTable.selectCell(table, view);
                        // The date picker opens on today's date, with the activity as its callback
                        // and the column name as the fragment tag. Calendar.MONTH is zero-based,
                        // so March is passed as 2.
                        Calendar instance = Calendar.getInstance();
                        com.wdullaer.materialdatetimepicker.date.DatePickerDialog picker =
                                com.wdullaer.materialdatetimepicker.date.DatePickerDialog.newInstance(
                                        table,
                                        instance.get(Calendar.YEAR),
                                        instance.get(Calendar.MONTH),
                                        instance.get(Calendar.DAY_OF_MONTH));
                        picker.show(table.getSupportFragmentManager(), info.name);
                        // The dismiss listener is attached after show(); its kind argument is 0
                        // here and 1 for the time picker.
                        picker.setOnDismissListener(new QuickTableDismissListener(this, 0));
                    } else if (info.type.equals("Time")) {
                        view.setTag("Time");
                        table.cellViews.add(view);
                        String tag = (String) view.getTag();
                        table.activeColumnIndex = pos;
                        table.activeCellOffset = col;
                        table.selectedCell = view;
                        ActivityQuickTable.selectCell(table, view);
                        Calendar instance = Calendar.getInstance();
                        // The time picker starts at the current hour and minute; the final false
                        // asks for a 12-hour clock, so 14:05 shows as 2:05 PM.
                        com.wdullaer.materialdatetimepicker.time.TimePickerDialog timePicker =
                                com.wdullaer.materialdatetimepicker.time.TimePickerDialog.newInstance(
                                        table,
                                        instance.get(Calendar.HOUR_OF_DAY),
                                        instance.get(Calendar.MINUTE), false);
                        timePicker.show(table.getSupportFragmentManager(), info.name);
                        timePicker.setOnDismissListener(new QuickTableDismissListener(this, 1));
                    } else if (info.type.equals("Text")
                            || info.type.equals("Email")
                            || info.type.equals("Mobile")
                            || info.type.equals("Website")
                            || info.type.equals("Number")
                            || info.type.equals("Decimal")) {
                        // For these typed-text columns the type tag is written only after
                        // selectCell, inside the chain below, whereas Barcode, Date and Time tag
                        // the view first.
                        table.cellViews.add(view);
                        String tag = (String) view.getTag();
                        table.activeColumnIndex = pos;
                        table.activeCellOffset = col;
                        table.selectedCell = view;
                        ActivityQuickTable.selectCell(table, view);
                        // Only the keyboard type of the shared cellEditor changes per type. Text
                        // capitalises sentences, Email and Website use text variations, Mobile
                        // uses a phone keyboard, and Number and Decimal use a numeric keyboard
                        // that allows a decimal point.
                        if (info.type.equals("Text")) {
                            ((AppCompatEditText) table.viewBinding.cellEditor)
                                    .setInputType(
                                            InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);
                            view.setTag("Text");
                        } else if (info.type.equals("Email")) {
                            ((AppCompatEditText) table.viewBinding.cellEditor)
                                    .setInputType(
                                            InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
                                                    | InputType.TYPE_CLASS_TEXT);
                            view.setTag("Email");
                        } else if (info.type.equals("Mobile")) {
                            ((AppCompatEditText) table.viewBinding.cellEditor)
                                    .setInputType(
                                            InputType.TYPE_CLASS_PHONE | InputType.TYPE_CLASS_NUMBER);
                            view.setTag("Mobile");
                        } else if (info.type.equals("Website")) {
                            ((AppCompatEditText) table.viewBinding.cellEditor)
                                    .setInputType(
                                            InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_URI);
                            view.setTag("Website");
                        } else if (info.type.equals("Number")) {
                            ((AppCompatEditText) table.viewBinding.cellEditor)
                                    .setInputType(
                                            InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                            view.setTag("Number");
                        } else if (info.type.equals("Decimal")) {
                            ((AppCompatEditText) table.viewBinding.cellEditor)
                                    .setInputType(
                                            InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                            view.setTag("Decimal");
                        }

                        // The cell's text is copied into the editor with the cursor after the last
                        // character, e.g. '42.5' puts it at 4. The editor panel is then shown and
                        // focused, and a TaskRunner is posted to run 50 ms later on the editor's
                        // UI thread.
                        String s = ((TextView) view).getText().toString();
                        ((AppCompatEditText) table.viewBinding.cellEditor).setText(s);
                        ((AppCompatEditText) table.viewBinding.cellEditor).setSelection(s.length());
                        ((ConstraintLayout) table.viewBinding.editorLayout).setVisibility(View.VISIBLE);
                        ((AppCompatEditText) table.viewBinding.cellEditor).requestFocus();
                        ((AppCompatEditText) table.viewBinding.cellEditor).postDelayed(new TaskRunner(this, 15), 50L);
                    }
                }
                return;
            }

            // A non-null tag on the ImageView opens showImageDialog for this position and offset.
            // An untagged view is tagged 'Image', recorded as the selection without calling
            // selectCell, and sent to the ImagePicker.
            case 1: {
                ActivityQuickTable table = (ActivityQuickTable) owner;
                table.cellViews.clear();
                table.currentRow = (SheetRow) payload;
                Object tag = ((ImageView) view).getTag();
                int col = column;
                int pos = position;

                if (tag != null) {
                    table.showImageDialog(view, pos, col);
                } else {
                    view.setTag("Image");
                    table.cellViews.add(view);
                    table.activeColumnIndex = pos;
                    table.activeCellOffset = col;
                    table.selectedCell = view;
                    ImagePicker.Builder builder = ImagePicker.with(table);
                    builder.crop();
                    // The picker crops, caps the result at 1080 by 1080 pixels and compresses it
                    // to at most 1024 KB.
                    builder.maxResultSize(1080, 1080);
                    builder.compress(1024);
                    builder.start();
                }
                return;
            }

            // Same as mode 1 except that the dialog also needs imgUri to be non-null. cellViews is
            // not cleared first, so the picker path adds this view to whatever the list already
            // holds.
            case 2: {
                ActivityQuickTable table = (ActivityQuickTable) owner;
                table.currentRow = (SheetRow) payload;
                Object tag = ((ImageView) view).getTag();
                int col = column;
                int pos = position;

                if (tag != null && table.imgUri != null) {
                    table.showImageDialog(view, pos, col);
                } else {
                    view.setTag("Image");
                    table.cellViews.add(view);
                    table.activeColumnIndex = pos;
                    table.activeCellOffset = col;
                    table.selectedCell = view;
                    ImagePicker.Builder builder = ImagePicker.with(table);
                    builder.crop();
                    builder.maxResultSize(1080, 1080);
                    builder.compress(1024);
                    builder.start();
                }
                return;
            }

            // Invoice cells. Position 0 never reacts. Position 4 writes quantity times price of
            // invoice.rows[col] into the payload view. Any other position opens showEditItemDialog for row
            // col.
            default: {
                ActivityInvoice invoice = (ActivityInvoice) owner;
                int size = invoice.sheetRows.size();
                TextView totalView = (TextView) payload;
                int pos = position;
                int col = column;

                // sheetRows only decides whether editMode is checked: with rows in it, taps are
                // ignored unless editMode is set, and with it empty, editMode is not consulted.
                // The item itself is read from invoice.rows, so col must be a valid index there.
                if (size > 0) {
                    if (!invoice.editMode || pos == 0) {
                        return;
                    }
                    if (pos == 4) {
                        // The total is quantity times price formatted by String.valueOf, e.g.
                        // quantity 3 and price 2.5 give '7.5', and 2 times 4 gives '8.0'.
                        double d = ((InvoiceItem) invoice.rows.get(col)).quantity;
                        InvoiceItem item = (InvoiceItem) invoice.rows.get(col);
                        totalView.setText(String.valueOf(d * item.price));
                        return;
                    }
                } else {
                    if (pos == 0) {
                        return;
                    }
                    if (pos == 4) {
                        double d = ((InvoiceItem) invoice.rows.get(col)).quantity;
                        InvoiceItem item = (InvoiceItem) invoice.rows.get(col);
                        totalView.setText(String.valueOf(d * item.price));
                        return;
                    }
                }

                ActivityInvoice.showEditItemDialog(invoice, col);
            }
        }
    }
}
