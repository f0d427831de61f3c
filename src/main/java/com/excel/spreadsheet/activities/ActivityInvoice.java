/*
 * Shows one invoice stored as the first row of a spreadsheet table, as a form of client details,
 * dates, tax and a list of InvoiceItem rows. The form can be filled in and saved, shown read-only
 * or edited again. onCreate binds the layout, initialises the shared singletons with this activity
 * and reads the sheet from the intent. It then either asks for a currency or schedules an
 * InvoiceRefreshRunnable. Results come back as named events in onAction: a loaded row fills the
 * form and locks it, and a missing row starts a blank invoice. Saving maps form values onto the
 * sheet's columns and inserts or updates that row. PDF and spreadsheet exports need the pro flag
 * in preferences, and onConfirm repeats the last export chosen.
 */
package com.excel.spreadsheet.activities;

import app.listeners.InvoiceRemoveListener;
import app.listeners.InvoiceActionListener;
import app.listeners.PdfCallback;
import app.listeners.SearchTextWatcher;
import app.listeners.InvoiceRefreshRunnable;

import callbacks.ActionListener;
import app.callbacks.CurrencyListener;
import callbacks.ExportActionCallback;
import callbacks.ActionCallback2;

import app.model.ColumnInfo;
import app.model.InvoiceItem;
import app.model.SheetCell;
import app.model.SheetData;
import app.model.SheetInfo;
import app.model.SheetRow;


import databinding.ActivityInvoiceBinding;

import app.excel.ExcelExportTask;
import app.excel.ExportManager;
import app.excel.InterstitialManager;
import app.excel.AnalyticsTracker;
import app.excel.SheetDatabase;
import app.excel.ConfigStore;


import holders.ContextHolder;
import app.notes.Prefs;
import app.util2.AppUtils;

import observers.ActivityObserver;
import com.gkemon.XMLtoPDF.PdfGenerator;

import com.github.dhaval2404.imagepicker.ImagePicker;
import com.google.gson.Gson;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.InputType;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsControllerCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.excel.spreadsheet.R;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import insets.InsetsListener;
import app.util.D_2;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;


import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Currency;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class ActivityInvoice extends AppCompatActivity implements View.OnClickListener, DatePickerDialog.OnDateSetListener, ActionListener, ExportActionCallback, ActionCallback2, CurrencyListener {
    public static final int DEFAULT_STATE = 0;

    /**
     * Lifecycle observer built from this activity and registered on its lifecycle in onCreate.
     */
    public ActivityObserver adHelper;
    public Button submitButton;
    public RelativeLayout loadingLayout;
    /**
     * Built in onCreate from the cached currency list, or from a list gathered from the available
     * locales when the cache is empty.
     */
    public app.adapters.FileCurrencyAdapter currencyAdapter;
    /**
     * Assigned in onCreate only after every required view has been found, so every other method
     * assumes it is non-null.
     */
    public ActivityInvoiceBinding binding;
    /**
     * Read from the "Spreadsheet" intent extra. Its id keys the saved currency symbol, its name
     * titles the toolbar and export files, and its first subsheet table name is where rows are
     * saved or updated.
     */
    public SheetInfo spreadsheet;
    /**
     * Null until onCreateOptionsMenu runs, which is why each use is guarded by a null check.
     */
    public MenuItem editMenuItem;
    public View toolbarContainer;
    /**
     * The items_layout view. generatePdf renders this view into the PDF file.
     */
    public View footerView;
    public LinearLayout itemsContainer;
    /**
     * Found inside the bottom toolbar. It is hidden while a saved invoice is shown read-only and
     * shown again in edit mode.
     */
    public ImageView addItemButton;
    /**
     * Filled in onCreate with the five fixed item-table headings.
     */
    public final ArrayList<String> columnHeaders = new ArrayList<>();
    /**
     * Raw list whose readers all cast elements to InvoiceItem, so only InvoiceItem objects may be
     * added. Loading replaces it with the list Gson decodes from the items cell.
     */
    public List rows = new ArrayList<InvoiceItem>();
    /**
     * The spreadsheet's column definitions. Save walks them in order and pairs column i (for i >=
     * 1) with form value i - 1.
     */
    public List<ColumnInfo> fieldDefinitions = new ArrayList<>();
    //spreadSheetData
    public ArrayList<SheetRow> sheetRows = new ArrayList<>();
    //Arrays and objects
    public final ArrayList<TextView> selectedItems = new ArrayList<>();
    public final ArrayList<TextView> tempItems = new ArrayList<>();
    public final ArrayList<TextView> extraItems = new ArrayList<>();
    public final ArrayList<TextView> historyItems = new ArrayList<>();
    //Booleans
    public boolean editMode = false;
    /**
     * Taken from the "InterstitialAdFlag" intent extra and consumed once when an empty sheet is
     * loaded.
     */
    public boolean showInterstitialAd = false;
    //Strings
    public Uri logoUri = null;
    public String clientName = "";
    public String clientEmail = "";
    public String clientPhone = "";
    public String clientAddress = "";
    /**
     * Set only by onDateSet or by loading a saved row. Save refuses to proceed while either date
     * is empty.
     */
    public String invoiceDate = "";
    public String dueDate = "";
    /**
     * Filled by save when at least one row is not blank. The "please add an item" check tests
     * whether this string is empty.
     */
    public String itemsJson = "";
    public String paymentTerms = "";
    /**
     * Starts as "0" and is shown with a " %" suffix. Save parses it with Double.parseDouble, so it
     * must hold a number by then.
     */
    public String taxRate = "0";
    public String notes = "";
    /**
     * "pdf" or "excel", recorded before the pro check so that onConfirm can repeat the same
     * export.
     */
    public String exportType = "";
    /**
     * Set by onCurrencySelected, and on load from the preference keyed by the sheet id. It is used
     * in the subtotal, tax and total labels.
     */
    public String currencySymbol = "";
    //Instances
    public final SheetDatabase sheetRepository = SheetDatabase.INSTANCE;
    public final ExportManager sheetStorage = ExportManager.INSTANCE;
    public final AnalyticsTracker analyticsLogger = AnalyticsTracker.INSTANCE;
    public final InterstitialManager adsManager = InterstitialManager.INSTANCE;
    public final Prefs preferenceStore = Prefs.instance;
    public final ContextHolder callbackHolder = ContextHolder.instance;
    public final ConfigStore progressController = ConfigStore.instance;
    public final SheetData localCache = SheetData.instance;
    /**
     * Captured when the activity is created, so both date pickers open on that day rather than on
     * a previously picked date.
     */
    public final Calendar calendar = Calendar.getInstance();

    /**
     * Asks before deleting the column at columnPosition. Confirming hands the activity and
     * position to InvoiceRemoveListener, and the negative button uses a DismissDialogListener.
     */
    public static void showDeleteConfirmationDialog(ActivityInvoice invoice, int columnPosition) {
        AlertDialog.Builder builder = new AlertDialog.Builder(invoice);
        builder.setMessage(invoice.getResources().getString(R.string.delete_column_subtitle));
        builder.setPositiveButton(invoice.getResources().getString(R.string.delete), new InvoiceRemoveListener(invoice, columnPosition));
        builder.setNegativeButton(invoice.getResources().getString(R.string.cancel), new app.listeners.DismissDialogListener(2));
        builder.show();
    }

    /**
     * Opens the item bottom sheet for rows[positionToEdit]. The position must be a valid index
     * into rows, or get throws.
     */
    public static void showEditItemDialog(ActivityInvoice invoice, int positionToEdit) {
        BottomSheetDialog editDialog = new BottomSheetDialog(invoice);
        editDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        editDialog.setContentView(R.layout.add_item_bottomsheet);

        EditText descriptionInput = (EditText) editDialog.findViewById(R.id.item_description);
        EditText quantityInput = (EditText) editDialog.findViewById(R.id.item_quantity);
        EditText priceInput = (EditText) editDialog.findViewById(R.id.item_price);
        Button confirmButton = (Button) editDialog.findViewById(R.id.done_btn);
        final InvoiceItem row = (InvoiceItem) invoice.rows.get(positionToEdit);
        // Only filled rows are pre-filled, so a freshly added placeholder opens with empty fields
        // instead of "0" and "0.0".
        if (!row.isBlank) {
            descriptionInput.setText(row.description);
            quantityInput.setText(String.valueOf(row.quantity));
            priceInput.setText(String.valueOf(row.price));
        }

        // The listener receives the three inputs, the dialog and the position, and does the
        // write-back into the row.
        confirmButton.setOnClickListener(
                new app.listeners.InvoiceItemSaveListener(invoice, descriptionInput, quantityInput, priceInput, editDialog, positionToEdit)
        );

        editDialog.show();
    }

    /**
     * Opens the system save-file picker for an .xlsx document, with a suggested title and starting
     * location. Request code 12 sends the chosen URI to the export branch of onActivityResult.
     */
    public final void launchCreateDocument(Uri data, String name) {
        Intent intent = new Intent("android.intent.action.CREATE_DOCUMENT");
        intent.addCategory("android.intent.category.OPENABLE");
        intent.setType("application/vnd.openxmlformats-officedocument.spreadsheetml.sheet");
        intent.putExtra("android.intent.extra.TITLE", name);
        intent.putExtra("android.provider.extra.INITIAL_URI", data);
        startActivityForResult(intent, 12);
    }

    /**
     * Makes sure the app folder and its Invoice subfolder exist under the public Documents
     * directory. It then renders footerView into a PDF there, and PdfCallback receives the
     * outcome.
     */
    public final void generatePdf() {
        File mainDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS).getAbsolutePath() + "/" + "Excelled");

        if (!mainDir.isDirectory()) mainDir.mkdirs();

        File subDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS).getAbsolutePath() + "/" + "Excelled" + "/" + "Invoice");

        if (!subDir.isDirectory()) subDir.mkdirs();


        // Spaces in the sheet name become underscores before D_2.k, so "My Sheet" is passed as
        // "My_Sheet".
        String fileName = D_2.k(spreadsheet.name.replace(" ", "_"));

        PdfGenerator.Builder pdfGenerator = PdfGenerator.getBuilder();
        pdfGenerator.setContext(this);
        pdfGenerator.fromView(footerView);
        pdfGenerator.setFileName(fileName);
        pdfGenerator.setFolderNameOrPath(subDir.getAbsolutePath());
        pdfGenerator.build(new PdfCallback(this));
    }

    /**
     * Adds up every row's amount, converting each one through its string form with D_2.V. An empty
     * list returns 0. For example, two rows whose amounts convert to 10.0 and 2.5 give 12.5.
     */
    public final double calculateSubtotal() {
        double subtotal = 0;
        for (int i = 0; i < rows.size(); i++) {
            InvoiceItem row = (InvoiceItem) rows.get(i);
            subtotal += D_2.V(String.valueOf(row.amount));
        }
        return subtotal;
    }

    /**
     * Appends a placeholder row with zero values and the given serial number, then runs
     * SheetLoadTask in mode 3. Callers pass rows.size() + 1, so numbering is 1-based: an empty
     * list gets serial 1.
     */
    public final void addRow(int rowId) {
        final InvoiceItem newRow = new InvoiceItem();
        newRow.serialNumber = rowId;
        newRow.description = "";
        newRow.quantity = 0;
        newRow.price = 0;
        newRow.amount = 0;
        // The blank flag makes save skip this row when deciding whether there are items, and stops
        // the edit dialog from pre-filling it.
        newRow.isBlank = true;
        rows.add(newRow);
        new app.sheet.tasks.SheetLoadTask(this, 3).execute();
    }

    @Override
    public final void onAction(String event) {
        switch (event) {
            // Re-reads spreadsheet.name for the title, so the new name must already be stored on
            // the object when this event arrives.
            case "updateSheet":
                Toast.makeText(ActivityInvoice.this, getResources().getString(R.string.sheet_updated_successfully), Toast.LENGTH_SHORT).show();
                binding.toolbar.setTitle(spreadsheet.name);
                break;
            case "get_all_sheet_rows":
                //dismiss the dialog
                progressController.dismissDialog();
                // A cached row means a saved invoice, which is shown read-only. An empty cache
                // means a new invoice, which starts with one blank item row.
                if (localCache.rows.size() > 0) {
                    sheetRows = new ArrayList<>(localCache.rows);
                    String spreadsheetId = String.valueOf(spreadsheet.id);
                    // The currency symbol is stored per sheet, keyed by the sheet id as a string.
                    currencySymbol = preferenceStore.getString(spreadsheetId);
                    binding.subtotalLabel.setText("Subtotal" + " (" + currencySymbol + ")");
                    binding.taxLabel.setText("Tax" + " (" + currencySymbol + ")");
                    binding.totalLabel.setText("Total" + " (" + currencySymbol + ")");

                    // Only the first row is read, and it must have at least 12 cells or get
                    // throws.
                    SheetRow row = sheetRows.get(0);
                    List<SheetCell> rowCells = row.cells;
                    SheetCell cell2, cell3, cell4, cell5, cell6, cell7, cell8, cell9, cell10, cell11, itemsCell;

                    // The column layout matches save's value order: 1 logo, 2 to 5 name, email,
                    // phone and address, 6 and 7 the invoice and due dates, 8 the items JSON, 9
                    // the subtotal, 10 the tax rate, 11 the total.
                    cell2 = rowCells.get(1);
                    cell3 = rowCells.get(2);
                    cell4 = rowCells.get(3);
                    cell5 = rowCells.get(4);
                    cell6 = rowCells.get(5);
                    cell7 = rowCells.get(6);
                    cell8 = rowCells.get(7);
                    cell9 = rowCells.get(9);
                    cell10 = rowCells.get(10);
                    cell11 = rowCells.get(11);

                    itemsCell = rowCells.get(8);
                    // The logo is read from the cell's raw bytes, not from its text value. Null
                    // bytes show the no-image drawable.
                    byte[] imageBytes = cell2.data;
                    // Convert byte array to bitmap
                    if (imageBytes != null) {
                        Bitmap bitmap = BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.length);
                        binding.logoImage.setImageBitmap(bitmap);
                    } else {
                        binding.logoImage.setImageResource(R.drawable.ic_no_image);
                    }

                    binding.nameInput.setText(cell3.value);
                    binding.emailInput.setText(cell4.value);
                    binding.phoneInput.setText(cell5.value);
                    binding.addressInput.setText(cell6.value);
                    binding.invoiceDateText.setText(cell7.value);
                    binding.dueDateText.setText(cell8.value);
                    binding.subtotalValue.setText(cell9.value);
                    // The field shows the rate with " %", while taxRate keeps the bare number that
                    // save parses.
                    binding.taxInput.setText(cell10.value + " %");
                    binding.totalValue.setText(cell11.value);

                    clientAddress = cell6.value;
                    clientName = cell3.value;
                    clientEmail = cell4.value;
                    clientPhone = cell5.value;
                    invoiceDate = cell7.value;
                    dueDate = cell8.value;
                    paymentTerms = cell9.value;
                    taxRate = cell10.value;
                    notes = cell11.value;

                    // Decodes the items JSON back into InvoiceItem objects and replaces rows with
                    // them. SheetLoadTask mode 3 then redraws the list.
                    final Gson gson = new Gson();
                    List<InvoiceItem> items = (List<InvoiceItem>) gson.fromJson(itemsCell.value,
                            new ListTypeToken().getType());
                    rows = items;
                    new app.sheet.tasks.SheetLoadTask(this, 3).execute();

                    // Locks every input so the loaded invoice stays read-only until editTemplate
                    // is chosen from the menu.
                    binding.logoImage.setEnabled(false);
                    binding.nameInput.setEnabled(false);
                    binding.emailInput.setEnabled(false);
                    binding.phoneInput.setEnabled(false);
                    binding.addressInput.setEnabled(false);
                    binding.invoiceDateText.setEnabled(false);
                    binding.dueDateText.setEnabled(false);
                    binding.taxInput.setEnabled(false);

                    // Swaps the save button for the export controls; export reads
                    // sheetRows.get(0), which now exists.
                    binding.saveButton.setVisibility(View.GONE);
                    binding.exportLayout.setVisibility(View.VISIBLE);
                    if (editMenuItem != null) {
                        editMenuItem.setVisible(true);
                    }
                    addItemButton.setVisibility(View.GONE);

                    Log.e("INVOICE", sheetRows.toString());

                } else {
                    // Starts a new invoice with one placeholder row, numbered 1 when rows is
                    // empty.
                    addRow(rows.size() + 1);
                    binding.saveButton.setVisibility(View.VISIBLE);
                    binding.exportLayout.setVisibility(View.GONE);
                    binding.loadingOverlay.setVisibility(View.GONE);
                    // The flag is cleared before the ad request, so the ad is asked for at most
                    // once per activity.
                    if (showInterstitialAd) {
                        showInterstitialAd = false;
                        adsManager.showAdIfAllowed("FullScreen_Ad_CreateSheet", false);
                    }
                }

                // Runs after either branch above. After an update it clears edit mode and restores
                // the read-only controls that editTemplate had unlocked.
                if (editMode) {
                    editMode = false;
                    // The activity may already be finishing when the event arrives, so the toast
                    // is skipped in that case.
                    if (!ActivityInvoice.this.isFinishing()) {
                        Toast.makeText(ActivityInvoice.this, getResources().getString(R.string.sheet_row_updated_successfully), Toast.LENGTH_SHORT).show();
                    }

                    addItemButton.setVisibility(View.GONE);

                    binding.saveButton.setVisibility(View.GONE);
                    binding.exportLayout.setVisibility(View.VISIBLE);

                    if (editMenuItem != null) {
                        editMenuItem.setVisible(true);
                    }
                }
                break;
            case "saveSheetRow":
                if (!ActivityInvoice.this.isFinishing()) {
                    Toast.makeText(ActivityInvoice.this, getResources().getString(R.string.sheet_row_added_successfully), Toast.LENGTH_SHORT).show();
                }
                // Waits 100 ms, then runs the refresh in mode 1 after an insert. updateSheetRow
                // uses mode 2.
                final Handler handlerSR = new Handler();
                handlerSR.postDelayed(new InvoiceRefreshRunnable(this, 1), 100);

                break;
            case "updateSheetRow":
                final Handler handlerSUR = new Handler();
                handlerSUR.postDelayed(new InvoiceRefreshRunnable(this, 2), 100);
                break;
            // When the shared saveToDevice flag is set, it is cleared and the template message
            // shown. Otherwise the sheet-deleted message is shown, and then the ads manager shows
            // an ad before finishing.
            case "deleteSheet":

                if (D_2.saveToDevice) {
                    D_2.saveToDevice = false;
                    Toast.makeText(ActivityInvoice.this, getResources().getString(R.string.template_deleted), Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(ActivityInvoice.this, getResources().getString(R.string.spreadsheet_deleted_successfully), Toast.LENGTH_SHORT).show();
                }
                //Show the interstitial ad
                adsManager.showAdThenFinish("FullScreen_Ad_Delete");
                break;
        }
    }

    @Override
    public final void onError() {
    }

    /**
     * Deleting the sheet is put off until this callback, so it happens after the ad has closed.
     */
    @Override
    public final void onAdClosed() {
        sheetRepository.deleteSheet(spreadsheet);
    }

    /**
     * Request code 12 with data exports the first loaded row's cells to the chosen URI with
     * ExcelExportTask. Any other OK result with data is taken as the picked logo image.
     */
    @Override
    public final void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 12 && data != null) {
            final Uri uri = data.getData();
            String spreadsheetId = String.valueOf(spreadsheet.id);
            String spreadsheetName = spreadsheet.name;
            // Requires a loaded row; the export controls are only visible once the saved invoice
            // has been read.
            List<SheetCell> dataRow = sheetRows.get(0).cells;
            new ExcelExportTask(sheetStorage, spreadsheetId, uri,
                    dataRow).execute(new Void[0]);
        } else if (resultCode == RESULT_OK && data != null) {
            logoUri = data.getData();
            binding.logoImage.setImageURI(logoUri);
        }
    }

    @Override
    public final void onBackPressed() {
        adsManager.showAdOrFinish("FullScreen_Ad_Back");
    }

    /**
     * Dispatches on the clicked view's id; unmatched ids do nothing.
     */
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.addRowBtn) {
            addRow(rows.size() + 1);
        } else if (view.getId() == R.id.invoice_logo) {
            // Opens the image picker with cropping, a 1080 by 1080 result limit and a compression
            // limit of 1024. The image comes back in the else branch of onActivityResult.
            ImagePicker.Builder imagePicker = ImagePicker.with(this);
            imagePicker.crop();
            imagePicker.maxResultSize(1080, 1080);
            imagePicker.compress(1024);
            imagePicker.start();
        } else if (view.getId() == R.id.invoice_date_value) {
            // Both pickers start at the stored calendar date, and the fragment tag tells onDateSet
            // which field to fill.
            DatePickerDialog datePicker = DatePickerDialog.newInstance(ActivityInvoice.this, calendar.get(Calendar.YEAR),
                    calendar.get(Calendar.MONTH),
                    calendar.get(Calendar.DATE));
            datePicker.show(getSupportFragmentManager(), "invoice_date");
        } else if (view.getId() == R.id.due_date_value) {
            DatePickerDialog datePicker = DatePickerDialog.newInstance(ActivityInvoice.this, calendar.get(Calendar.YEAR),
                    calendar.get(Calendar.MONTH),
                    calendar.get(Calendar.DATE));
            datePicker.show(getSupportFragmentManager(), "due_date");
        } else if (view.getId() == R.id.save) {
            String resultString;
            List<String> values = new ArrayList<>();
            List<SheetCell> cellList = new ArrayList<>();

            // Only the four text inputs are read here. The dates and tax rate come from fields
            // that the pickers and dialogs already set.
            clientName = binding.nameInput.getText().toString();
            clientEmail = binding.emailInput.getText().toString();
            clientPhone = binding.phoneInput.getText().toString();
            clientAddress = binding.addressInput.getText().toString();
            // Serialise the items only when at least one row has been filled in
            int index = 0;
            // Looks for the first row that is not blank. If one exists, the whole list, blank rows
            // included, is serialised once and the loop stops. If every row is blank, itemsJson
            // keeps its earlier value.
            while (index < rows.size()) {
                final InvoiceItem row = (InvoiceItem) rows.get(index);
                if (row.isBlank) {
                    index++;
                    continue;
                }
                final Gson gson = new Gson();
                final List list = rows;
                resultString = gson.toJson(list);
                itemsJson = resultString;
                break;
            }
            // Checks run in order: name, then email and phone together, address, invoice date, due
            // date, items and tax. The first failure shows its toast and nothing is saved.
            if (!clientName.equalsIgnoreCase("")) {
                if (!clientEmail.equalsIgnoreCase("") && !clientPhone.equalsIgnoreCase("")) {
                    if (!clientAddress.equalsIgnoreCase("")) {
                        if (!invoiceDate.equalsIgnoreCase("")) {
                            if (!dueDate.equalsIgnoreCase("")) {
                                if (!itemsJson.equalsIgnoreCase("")) {
                                    if (!taxRate.equalsIgnoreCase("")) {
                                        // For example, a subtotal of 200 with taxRate "5" gives a
                                        // tax of 10 and a total of 210.
                                        double subtotal = calculateSubtotal();
                                        double tax = subtotal * Double.parseDouble(taxRate) / 100;
                                        double total = subtotal + tax;
                                        // Eleven values in column order, where value k belongs to
                                        // column k + 1. This is the same layout onAction reads
                                        // back.
                                        if (logoUri != null) {
                                            values.add(String.valueOf(logoUri));
                                        } else {
                                            values.add("");
                                        }
                                        values.add(clientName);
                                        values.add(clientEmail);
                                        values.add(clientPhone);
                                        values.add(clientAddress);
                                        values.add(invoiceDate);
                                        values.add(dueDate);
                                        values.add(itemsJson);
                                        values.add(String.valueOf(subtotal));
                                        values.add(taxRate);
                                        values.add(String.valueOf(total));
                                        try {
                                            // Each cell is named by the column's text, or by its
                                            // name when the text is empty. With 12 columns all 11
                                            // values are used. More columns make values.get throw,
                                            // which the catch below logs, and then nothing is
                                            // saved and no dialog is shown.
                                            for (int i = 0; i < fieldDefinitions.size(); i++) {
                                                ColumnInfo fields = fieldDefinitions.get(i);
                                                SheetCell cell = new SheetCell();
                                                // Column 0 gets an empty value and no type.
                                                if (i == 0) {
                                                    cell.name = fields.text
                                                            .equalsIgnoreCase("") ? fields.name
                                                            : fields.text;
                                                    cell.value = "";
                                                } else {
                                                    cell.name = fields.text.equalsIgnoreCase("") ? fields.name : fields.text;
                                                    cell.type = fields.type;
                                                    cell.value = values.get(i - 1);
                                                }
                                                cellList.add(cell);
                                            }
                                            // Edit mode updates the first loaded row, and
                                            // otherwise a new row is inserted. Both go to the
                                            // first subsheet table, and onAction dismisses the
                                            // progress dialog later.
                                            if (editMode) {
                                                progressController.showDialog();
                                                sheetRepository.updateRow((String) spreadsheet.subsheet_tablenames.get(0), cellList, spreadsheet,
                                                        sheetRows.get(0));
                                            } else {
                                                progressController.showDialog();
                                                sheetRepository.saveRow((String) spreadsheet.subsheet_tablenames.get(0), cellList, spreadsheet);
                                            }

                                        } catch (Exception e) {
                                            Log.e("ADD", e.getLocalizedMessage());
                                        }
                                    } else {
                                        Toast.makeText(ActivityInvoice.this,
                                                getResources().getString(R.string.please_enter_tax),
                                                Toast.LENGTH_SHORT).show();
                                    }
                                } else {
                                    Toast.makeText(ActivityInvoice.this,
                                            getResources().getString(R.string.please_add_an_item),
                                            Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                Toast.makeText(ActivityInvoice.this,
                                        getResources().getString(R.string.please_enter_due_date),
                                        Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(ActivityInvoice.this,
                                    getResources().getString(R.string.please_enter_invoice_date),
                                    Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(ActivityInvoice.this,
                                getResources().getString(R.string.please_enter_a_valid_address),
                                Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(ActivityInvoice.this,
                            getResources().getString(R.string.please_enter_email_and_phone),
                            Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(ActivityInvoice.this,
                        getResources().getString(R.string.please_enter_a_valid_name),
                        Toast.LENGTH_SHORT).show();
            }
        } else if (view.getId() == R.id.payment_terms) {
            //Show the Textview Dialog
            BottomSheetDialog inputDialog = new BottomSheetDialog(this);
            inputDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            inputDialog.setContentView(R.layout.input_dialog_layout);

            EditText inputField = (EditText) inputDialog.findViewById(R.id.dialog_input);
            Button submitButton = (Button) inputDialog.findViewById(R.id.done_btn);

            inputField.setHint(getResources().getString(R.string.enter_payment_terms));
            inputField.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);

            submitButton.setOnClickListener(
                    new app.listeners.MultiActionClickListener(this, inputDialog, inputField, 3)
            );

            inputDialog.show();
        } else if (view.getId() == R.id.add_logo_btn) {
            // Sets the PDF export type before the pro check, so onConfirm can run the same export
            // after the upgrade dialog.
            exportType = "pdf";
            // Both export paths need the pro flag in preferences. Without it the upgrade dialog is
            // shown instead. exportType is recorded first so onConfirm can repeat the
            // choice.
            if (preferenceStore.getBoolean("isExcelledProActive")) {
                generatePdf();
            } else {
                sheetStorage.showUpgradeDialog();
            }
        } else if (view.getId() == 2131361969) {
            // Logs an ExportClick event, then, if the pro flag is set, opens the save-file picker
            // with a name from D_2.k and a starting path from D_2.H.
            exportType = "excel";
            analyticsLogger.logEvent("ExportClick", "ExportClick");
            if (preferenceStore.getBoolean("isExcelledProActive")) {
                String fileName = D_2.k(spreadsheet.name);
                launchCreateDocument(Uri.parse(new File(D_2.H(ActivityInvoice.this)).getAbsolutePath()), fileName);
            } else {
                sheetStorage.showUpgradeDialog();
            }
        }
    }

    /**
     * Inflates the layout and checks the required views one by one, then builds the binding and
     * window styling. Next it initialises the singletons, reads the intent and wires the toolbar,
     * listeners and icons. Finally it either asks for a currency or schedules the first load.
     */
    @Override
    public final void onCreate(final Bundle bundle) {
        super.onCreate(bundle);
        View view = this.getLayoutInflater().inflate(2131558448, null, false);
        // Bind the layout's views; a missing required view ends in the exception below
        int missingId;
        // Each step stores the id before looking it up, so a break leaves missingId naming the
        // view that was missing.
        lookup:
        {
            missingId = 2131361870;
            FrameLayout frameContainer = (FrameLayout) AppUtils.findViewByIdRecursive(view, missingId);
            if (frameContainer == null) break lookup;
            missingId = R.id.addRowBtn;
            if ((AppCompatImageView) AppUtils.findViewByIdRecursive(view, missingId) == null) break lookup;
            missingId = 2131361969;
            LinearLayout excelExportLayout = (LinearLayout) AppUtils.findViewByIdRecursive(view, missingId);
            if (excelExportLayout == null) break lookup;
            missingId = R.id.add_logo_btn;
            LinearLayout pdfExportLayout = (LinearLayout) AppUtils.findViewByIdRecursive(view, missingId);
            if (pdfExportLayout == null) break lookup;
            missingId = R.id.save;
            Button saveButton = (Button) AppUtils.findViewByIdRecursive(view, missingId);
            if (saveButton == null) break lookup;
            missingId = 2131362161;
            View dividerFirst = AppUtils.findViewByIdRecursive(view, missingId);
            if (dividerFirst == null) break lookup;
            missingId = 2131362162;
            View dividerSecond = AppUtils.findViewByIdRecursive(view, missingId);
            if (dividerSecond == null) break lookup;
            missingId = 2131362199;
            EditText emailInput = (EditText) AppUtils.findViewByIdRecursive(view, missingId);
            if (emailInput == null) break lookup;
            missingId = 2131362200;
            EditText nameInput = (EditText) AppUtils.findViewByIdRecursive(view, missingId);
            if (nameInput == null) break lookup;
            missingId = 2131362204;
            AppCompatEditText phoneInput = (AppCompatEditText) AppUtils.findViewByIdRecursive(view, missingId);
            if (phoneInput == null) break lookup;
            missingId = 2131362205;
            EditText addressInput = (EditText) AppUtils.findViewByIdRecursive(view, missingId);
            if (addressInput == null) break lookup;
            missingId = R.id.payment_terms;
            EditText taxInput = (EditText) AppUtils.findViewByIdRecursive(view, missingId);
            if (taxInput == null) break lookup;
            missingId = R.id.invoice_logo;
            ImageView logoImage = (ImageView) AppUtils.findViewByIdRecursive(view, missingId);
            if (logoImage == null) break lookup;
            missingId = 2131362327;
            ImageView excelIcon = (ImageView) AppUtils.findViewByIdRecursive(view, missingId);
            if (excelIcon == null) break lookup;
            missingId = 2131362342;
            ImageView pdfIcon = (ImageView) AppUtils.findViewByIdRecursive(view, missingId);
            if (pdfIcon == null) break lookup;
            missingId = R.id.bottomToolbar;
            if ((LinearLayoutCompat) AppUtils.findViewByIdRecursive(view, missingId) == null) break lookup;
            missingId = 2131362419;
            if ((LinearLayout) AppUtils.findViewByIdRecursive(view, missingId) == null) break lookup;
            missingId = 2131362427;
            LinearLayout exportLayout = (LinearLayout) AppUtils.findViewByIdRecursive(view, missingId);
            if (exportLayout == null) break lookup;
            missingId = R.id.invoiceRows;
            if ((LinearLayout) AppUtils.findViewByIdRecursive(view, missingId) == null) break lookup;
            missingId = 2131362451;
            if ((LinearLayout) AppUtils.findViewByIdRecursive(view, missingId) == null) break lookup;
            missingId = 2131362452;
            if ((ConstraintLayout) AppUtils.findViewByIdRecursive(view, missingId) == null) break lookup;
            missingId = 2131362453;
            if ((LinearLayout) AppUtils.findViewByIdRecursive(view, missingId) == null) break lookup;
            missingId = R.id.items_layout;
            if ((ConstraintLayout) AppUtils.findViewByIdRecursive(view, missingId) == null) break lookup;
            // The inflated view itself must be a ConstraintLayout, because it becomes the content
            // view and the root of the binding.
            final ConstraintLayout root = (ConstraintLayout) view;
            missingId = 2131362465;
            RelativeLayout loadingOverlay = (RelativeLayout) AppUtils.findViewByIdRecursive(view, missingId);
            if (loadingOverlay == null) break lookup;
            missingId = 2131362474;
            if ((ConstraintLayout) AppUtils.findViewByIdRecursive(view, missingId) == null) break lookup;
            missingId = 2131362488;
            if ((LinearLayout) AppUtils.findViewByIdRecursive(view, missingId) == null) break lookup;
            missingId = 2131362489;
            if ((LinearLayout) AppUtils.findViewByIdRecursive(view, missingId) == null) break lookup;
            missingId = 2131362495;
            if ((LinearLayout) AppUtils.findViewByIdRecursive(view, missingId) == null) break lookup;
            missingId = 2131362819;
            if ((NestedScrollView) AppUtils.findViewByIdRecursive(view, missingId) == null) break lookup;
            missingId = 2131362953;
            if ((TextView) AppUtils.findViewByIdRecursive(view, missingId) == null) break lookup;
            missingId = 2131362971;
            if ((TextView) AppUtils.findViewByIdRecursive(view, missingId) == null) break lookup;
            missingId = 2131363019;
            if ((TextView) AppUtils.findViewByIdRecursive(view, missingId) == null) break lookup;
            missingId = R.id.invoice_date_value;
            TextView invoiceDateText = (TextView) AppUtils.findViewByIdRecursive(view, missingId);
            if (invoiceDateText == null) break lookup;
            missingId = 2131363021;
            if ((TextView) AppUtils.findViewByIdRecursive(view, missingId) == null) break lookup;
            missingId = R.id.due_date_value;
            TextView dueDateText = (TextView) AppUtils.findViewByIdRecursive(view, missingId);
            if (dueDateText == null) break lookup;
            missingId = 2131363023;
            if ((TextView) AppUtils.findViewByIdRecursive(view, missingId) == null) break lookup;
            missingId = 2131363107;
            TextView subtotalValue = (TextView) AppUtils.findViewByIdRecursive(view, missingId);
            if (subtotalValue == null) break lookup;
            missingId = 2131363108;
            TextView subtotalLabel = (TextView) AppUtils.findViewByIdRecursive(view, missingId);
            if (subtotalLabel == null) break lookup;
            missingId = 2131363109;
            TextView taxLabel = (TextView) AppUtils.findViewByIdRecursive(view, missingId);
            if (taxLabel == null) break lookup;
            missingId = 2131363117;
            TextView totalValue = (TextView) AppUtils.findViewByIdRecursive(view, missingId);
            if (totalValue == null) break lookup;
            missingId = 2131363119;
            TextView totalLabel = (TextView) AppUtils.findViewByIdRecursive(view, missingId);
            if (totalLabel == null) break lookup;
            missingId = 2131363154;
            Toolbar toolbar = (Toolbar) AppUtils.findViewByIdRecursive(view, missingId);
            if (toolbar == null) break lookup;

            this.binding = new ActivityInvoiceBinding(root, frameContainer, excelExportLayout, pdfExportLayout,
                    saveButton, dividerFirst, dividerSecond, emailInput, nameInput, phoneInput, addressInput,
                    taxInput, logoImage, excelIcon, pdfIcon, exportLayout, root, loadingOverlay, invoiceDateText,
                    dueDateText, subtotalValue, subtotalLabel, taxLabel, totalValue, totalLabel, toolbar);
            setContentView(root);

            final Window window = this.getWindow();
            final View decorView = this.getWindow().getDecorView();
            /* Left out: library code (WindowInsetsControllerCompat inlined by R8), see README
            final MultiTargetAdapter multiTargetAdapter = new MultiTargetAdapter(decorView);
            final int sdk_INT = Build.VERSION.SDK_INT;
            final WindowInsetsControllerCompat windowInsetsControllerCompat;
            // API 30 and above use the platform insets controller, 26 to 29 use one
            // implementation, and older versions another. Light status bars request dark status
            // bar icons.
            if (sdk_INT >= 30) {
                WindowInsetsControllerApi30 controllerApi30 = new WindowInsetsControllerApi30(window.getInsetsController(), multiTargetAdapter);
                windowInsetsControllerCompat = controllerApi30;
                controllerApi30.window = window;
            } else {
                windowInsetsControllerCompat = (sdk_INT >= 26) ? new InsetsControllerApi26(window, multiTargetAdapter) : new LegacyInsetsController(window, multiTargetAdapter);
            }
            windowInsetsControllerCompat.setLightStatusBars(true);
            */
            new WindowInsetsControllerCompat(window, decorView).setAppearanceLightStatusBars(true);
            // Window insets for the root layout are handled by InsetsListener in mode 11.
            ViewCompat.setOnApplyWindowInsetsListener((View) this.binding.rootLayout, new InsetsListener(11));

            // itemsContainer and addItemButton are looked up inside the bottom toolbar, so that
            // toolbar must be found first.
            footerView = this.findViewById(R.id.items_layout);
            toolbarContainer = this.findViewById(R.id.bottomToolbar);
            itemsContainer = toolbarContainer.findViewById(R.id.invoiceRows);
            addItemButton = toolbarContainer.findViewById(R.id.addRowBtn);
            addItemButton.setVisibility(View.VISIBLE);

            adHelper = new ActivityObserver(this);
            this.getLifecycle().addObserver(adHelper);

            // The singletons are initialised here, before the preference reads further down that
            // depend on preferenceStore being ready.
            sheetRepository.init(this, this);
            progressController.setup(this);
            callbackHolder.context = this;

            sheetStorage.init(this);
            preferenceStore.init(this);
            analyticsLogger.init(this);
            adsManager.init(this);

            // The "Spreadsheet" extra must be present. A null value fails at once when its columns
            // are read.
            spreadsheet = (SheetInfo) getIntent().getSerializableExtra("Spreadsheet");
            fieldDefinitions = spreadsheet.columns;

            // Keeps the default false unless the extra is present.
            if (this.getIntent().hasExtra("InterstitialAdFlag")) {
                this.showInterstitialAd = this.getIntent().getBooleanExtra("InterstitialAdFlag", false);
            }

            binding.toolbar.setTitle(this.spreadsheet.name);
            this.setSupportActionBar(binding.toolbar);
            binding.toolbar.setTitleTextColor(getResources().getColor(2131099683));
            binding.toolbar.setNavigationIcon(R.drawable.ic_arrow_back_black_24dp);
            binding.toolbar.setNavigationOnClickListener(new app.ui.callbacks.ActionClickListener(this, 4));
            // Headings for the five item columns: serial number, description, quantity, price and
            // amount.
            columnHeaders.add("Sr No.");
            columnHeaders.add("Description");
            columnHeaders.add("Quantity");
            columnHeaders.add("Price");
            columnHeaders.add("Amount");
            binding.taxInput.setText(taxRate + " %");

            this.addItemButton.setOnClickListener(this);
            binding.logoImage.setOnClickListener(this);
            binding.invoiceDateText.setOnClickListener(this);
            binding.dueDateText.setOnClickListener(this);
            binding.saveButton.setOnClickListener(this);
            binding.taxInput.setOnClickListener(this);
            binding.pdfExportLayout.setOnClickListener(this);
            binding.excelExportLayout.setOnClickListener(this);

            // The pro flag from preferences chooses which icons the two export buttons show.
            if (preferenceStore.getBoolean("isExcelledProActive")) {
                binding.pdfIcon.setImageResource(R.drawable.ic_pdfexport_pro);
                binding.excelIcon.setImageResource(R.drawable.ic_excel_pro);
            } else {
                binding.pdfIcon.setImageResource(R.drawable.ic_excel);
                binding.excelIcon.setImageResource(R.drawable.ic_excel);
            }
            sheetRepository.init(this, this);

            // A sheet with no stored currency symbol first shows the full-screen currency picker.
            // Otherwise the loading overlay appears and InvoiceRefreshRunnable mode 0 runs after
            // 100 ms.
            String spreadsheetId = String.valueOf(this.spreadsheet.id);
            String currencySymbol = preferenceStore.getString(spreadsheetId);
            if (currencySymbol.equalsIgnoreCase("")) {
                Dialog currencyDialog = new Dialog(ActivityInvoice.this);
                currencyDialog.requestWindowFeature(1);
                currencyDialog.setContentView(R.layout.currency_bottomsheet);
                currencyDialog.getWindow().setLayout(-1, -1);
                currencyDialog.show();

                EditText searchInput = (EditText) currencyDialog.findViewById(R.id.search_currency);
                RecyclerView currencyRecycler = (RecyclerView) currencyDialog.findViewById(R.id.currencyRecyclerview);
                loadingLayout = (RelativeLayout) currencyDialog.findViewById(R.id.loadingbar);
                submitButton = (Button) currencyDialog.findViewById(R.id.currencyDone);
                // The Done button stays disabled until onCurrencySelected enables it, so a
                // currency has to be picked first.
                this.submitButton.setBackground(this.getResources().getDrawable(R.drawable.btn_background_disabled));
                this.submitButton.setTextColor(this.getResources().getColor(R.color.white_disabled));
                this.submitButton.setEnabled(false);

                currencyRecycler.setLayoutManager(new LinearLayoutManager(this, 1, false));
                ArrayList availableCurrencies;

                // The currency list is cached in the shared SheetData, so it is only built once
                // per process.
                if (localCache.currencies.size() > 0) {
                    currencyAdapter = new app.adapters.FileCurrencyAdapter(ActivityInvoice.this,
                            localCache.currencies);
                } else {
                    loadingLayout.setVisibility(View.VISIBLE);
                    ArrayList<HashMap<String, String>> currencyDetails = new ArrayList<HashMap<String, String>>();
                    ArrayList<String> currencyCodes = new ArrayList<String>();
                    // Goes through each locale that has both a country and a language. Locales
                    // whose currency lookup throws are skipped, and a currency code already seen
                    // is not added again, so two countries sharing one currency give one entry.
                    for (Locale locale3 : Locale.getAvailableLocales()) {
                        new HashMap<String, String>();
                        locale3.getDisplayCountry();
                        String str = locale3.getCountry();
                        String str2 = locale3.getLanguage();
                        if (!str.equalsIgnoreCase("") && !str2.equalsIgnoreCase("")) {
                            try {
                                Locale locale = new Locale(str2, str);
                                String currencyCode = Currency.getInstance(locale).getCurrencyCode();
                                String currencySymbol2 = Currency.getInstance(locale).getSymbol();
                                if (!currencyCodes.contains(currencyCode)) {
                                    HashMap<String, String> map2 = new HashMap<String, String>();
                                    map2.put("CURRENCYCODE", currencyCode);
                                    map2.put("CURRENCYSYMBOL", currencySymbol2);
                                    currencyDetails.add(map2);
                                    currencyCodes.add(currencyCode);
                                }
                            } catch (Exception unused) {
                            }

                        }
                    }

                    availableCurrencies = currencyDetails;
                    SheetData sheetData = SheetData.instance;
                    // Stores the built list in the shared cache, so later pickers skip the locale
                    // scan.
                    sheetData.currencies = availableCurrencies;
                    loadingLayout.setVisibility(View.GONE);

                    currencyAdapter = new app.adapters.FileCurrencyAdapter(ActivityInvoice.this,
                            availableCurrencies);
                }

                currencyRecycler.setAdapter(currencyAdapter);

                // Cancelling goes to CancelDialogListener, the search box filters through
                // SearchTextWatcher, and Done is handled by ClickDispatcher2 with the dialog.
                currencyDialog.setOnCancelListener(new app.ui.CancelDialogListener(this, 1));
                searchInput.addTextChangedListener(new SearchTextWatcher(this, 0));
                submitButton.setOnClickListener(new app.listeners.ClickDispatcher2(this, currencyDialog, 1));

            } else {
                binding.loadingOverlay.setVisibility(View.VISIBLE);
                final Handler handler = new Handler();
                handler.postDelayed(new InvoiceRefreshRunnable(this, 0), 100);
            }
            return;
        }
        // Reached only when a required view was missing; the exception names that view's resource.
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Inflates the main menu and hides editTemplate, which onAction shows only once a saved
     * invoice has loaded.
     */
    @Override
    public final boolean onCreateOptionsMenu(final Menu menu) {
        this.getMenuInflater().inflate(R.menu.menu_main, menu);
        this.editMenuItem = menu.findItem(R.id.editTemplate);
        if (this.editMenuItem != null) {
            this.editMenuItem.setVisible(false);
        }
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Rename opens a dialog with the current name and the cursor placed at its end. Delete asks
     * for confirmation through InvoiceActionListener. Edit unlocks the form.
     */
    @Override
    public final boolean onOptionsItemSelected(final MenuItem menuItem) {
        if (menuItem.getItemId() == R.id.renameSheet) {
            String title = spreadsheet.name;
            final Dialog renameDialog = new Dialog(this);
            renameDialog.requestWindowFeature(1);
            renameDialog.setContentView(R.layout.create_spreadsheet_builder);
            renameDialog.getWindow().setLayout(-1, -2);
            renameDialog.show();

            EditText renameField = (EditText) renameDialog.findViewById(R.id.spreadsheet_name);
            Button renameBtn = (Button) renameDialog.findViewById(R.id.create_spreadsheet_btn);
            renameBtn.setText(getResources().getString(R.string.rename));
            renameField.setText(title);
            renameField.setSelection(title.length());
            renameBtn.setOnClickListener(new app.listeners.MultiActionClickListener(this, renameField, renameDialog, 4));
        } else if (menuItem.getItemId() == R.id.deleteSheet) {
            final AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
            // Set up the dialog attributes
            alertDialog.setMessage(this.getResources().getString(R.string.delete_spreadsheet_message));
            // yes option
            alertDialog.setPositiveButton(this.getResources().getString(R.string.yes), new InvoiceActionListener(this, 1));

            // no option
            alertDialog.setNegativeButton(this.getResources().getString(R.string.no), null);
            // show the Dialog box
            alertDialog.show();

        } else if (menuItem.getItemId() == R.id.editTemplate) {
            // Save reads this flag to choose update over insert, and onAction clears it after the
            // update result.
            editMode = true;

            binding.logoImage.setEnabled(true);
            binding.nameInput.setEnabled(true);
            binding.emailInput.setEnabled(true);
            binding.phoneInput.setEnabled(true);
            binding.addressInput.setEnabled(true);
            binding.invoiceDateText.setEnabled(true);
            binding.dueDateText.setEnabled(true);
            binding.taxInput.setEnabled(true);

            binding.saveButton.setVisibility(View.VISIBLE);
            binding.exportLayout.setVisibility(View.GONE);

            addItemButton.setVisibility(View.VISIBLE);
        }
        return super.onOptionsItemSelected(menuItem);
    }

    /**
     * Formats the picked date as a two-digit day, the month name taken from the month_name array
     * by its 0-based index, and the year. Day 5 with month index 2 becomes "05", then the third
     * month name, then the year.
     */
    @Override
    public final void onDateSet(final DatePickerDialog datePickerDialog, final int year, final int month, final int day) {
        try {
            String monthInString = this.getResources().getStringArray(R.array.month_name)[month];
            String temp = String.valueOf(day);
            String date;
            if (temp.length() == 1) {
                date = "0".concat(temp) + " " + monthInString + " " + year;
            } else {
                date = temp + " " + monthInString + " " + year;
            }
            // The dialog tag picks the field to fill; any tag other than the two known ones
            // returns without a change.
            if (datePickerDialog.getTag().equalsIgnoreCase("invoice_date")) {
                this.invoiceDate = date;
                binding.invoiceDateText.setText(date);
            } else {
                if (!datePickerDialog.getTag().equalsIgnoreCase("due_date")) {
                    return;
                }
                this.dueDate = date;
                binding.dueDateText.setText(date);
            }

        } catch (Exception e) {
        }

    }

    @Override
    public final void onComplete() {
    }

    /**
     * Keeps the chosen symbol and enables the Done button. submitButton is only assigned when the
     * currency dialog is built in onCreate.
     */
    @Override
    public final void onCurrencySelected(HashMap currency) {
        currencySymbol = (String) currency.get("CURRENCYSYMBOL");
        this.submitButton.setEnabled(true);
        this.submitButton.setBackground(this.getResources().getDrawable(R.drawable.btn_background_enabled));
        this.submitButton.setTextColor(this.getResources().getColor(R.color.white));
    }

    /**
     * Repeats the export recorded in exportType. An empty or unknown type does nothing.
     */
    @Override
    public final void onConfirm() {
        if (exportType.equalsIgnoreCase("pdf")) {
            generatePdf();
        } else if (exportType.equalsIgnoreCase("excel")) {
            String fileName = D_2.k(spreadsheet.name);
            launchCreateDocument(Uri.parse(new File(D_2.H(ActivityInvoice.this)).getAbsolutePath()), fileName);
        }
    }
}
