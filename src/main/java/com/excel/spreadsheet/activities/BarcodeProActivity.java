/*
 * Runs a barcode sheet screen. It scans or types item codes into rows, lists the rows under sticky
 * date headers in pages of 250, totals their count and amount, and imports or exports Excel files.
 * onCreate builds the view binding by hand and hands this activity to the shared singletons
 * (SheetData, SheetDatabase, Prefs, ConfigStore, ExportManager, ExcelImporter2); the other paths
 * read from those singletons afterwards. Results of data work come back through onAction with a
 * string key, and the "get_all_sheet_rows" key rebuilds the list, pagination and totals. Free
 * users are held to five rows per sheet before the paid-feature dialog appears, and onResume
 * reloads the rows unless an export picker flag is set.
 */
package com.excel.spreadsheet.activities;

import observers.ActivityObserver;

import app.listeners.BarcodeClickListener;
import app.listeners.BarcodeSaveClickListener;
import app.listeners.ClickDispatcher2;
import app.listeners.ColumnCheckListener;
import app.listeners.DeleteRowClickListener;
import app.listeners.DialogClickListener3;
import app.listeners.DismissDialogListener;
import app.listeners.DismissDialogListener2;
import app.listeners.FocusChangeListener;
import app.listeners.ImportSheetTask;
import app.listeners.MultiActionClickListener;
import app.listeners.RefreshBarcodeRunnable;
import app.listeners.SortComparator;
import app.listeners.TabSelectionListener;

import app.adapters.DateHeaderDecoration;
import app.adapters.EntryListAdapter;
import app.adapters.MenuAdapter;
import app.adapters.ReportAdapter;

import callbacks.ActionCallback2;
import callbacks.ActionListener;
import callbacks.DialogCallback;
import callbacks.ExportActionCallback;
import callbacks.ImportCallback;
import callbacks.ListHost;

import app.model.ColumnInfo;
import app.model.SheetCell;
import app.model.SheetData;
import app.model.SheetInfo;
import app.model.SheetRow;

import app.excel.AnalyticsTracker;
import app.excel.ExcelImporter2;
import app.excel.ExportManager;
import app.excel.ConfigStore;
import app.excel.SheetDatabase;
import app.notes.Prefs;
import app.tasks.TaskDispatcher;
import app.ui.ShareClickListener;
import app.ui.callbacks.ActionClickListener;
import app.util2.AppUtils;
import app.versioning.TaskHandler;


import insets.InsetsListener;
import dates.DateLabelProvider;
import databinding.ActivityBarcodeProBinding;
import holders.ContextHolder;

import com.excel.spreadsheet.R;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsControllerCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.util.D_2;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.CellStyle;
import org.apache.poi.ss.usermodel.FillPatternType;
import org.apache.poi.ss.usermodel.Font;
import org.apache.poi.ss.usermodel.HorizontalAlignment;
import org.apache.poi.ss.usermodel.IndexedColors;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

public class BarcodeProActivity extends AppCompatActivity implements View.OnClickListener, ActionListener, ImportCallback, ExportActionCallback, ListHost, DialogCallback, ActionCallback2

{
    /**
     * Loading dialog built in onCreate, which makes it non-cancelable by back press and by outside
     * touch. The "get_all_sheet_rows" branch dismisses it, but only while the activity is not
     * finishing.
     */
    public Dialog progressDialog;
    /**
     * The txtProgress text view inside progressDialog, looked up once in onCreate.
     */
    public TextView progressMessage;
    /**
     * Adapter for the horizontal strip of chosen import columns. It is rebuilt each time an Excel
     * file comes back from the picker (request 11).
     */
    public ReportAdapter selectionAdapter;
    public ArrayList pendingRows = new ArrayList<>();
    public final Prefs prefs = Prefs.instance;
    /**
     * Row store used to delete the sheet, count its rows for the free-user cap and re-init on
     * every reload in onResume.
     */
    public final SheetDatabase billing = SheetDatabase.INSTANCE;
    public final ExportManager exportHandler = ExportManager.INSTANCE;
    /**
     * Set in onCreate to the column list of the sheet passed in the intent, not to its rows.
     */
    public List sheetRows = new ArrayList();
    public final SheetData sheetData = SheetData.instance;
    /**
     * Sheet passed as the "Spreadsheet" intent extra. Menu, scan, import and export paths read its
     * name, columns or subsheet_tablenames, so they expect that extra to have been supplied.
     */
    public SheetInfo sheet;
    public final String fileName = "";
    public final String fileExtension = "";
    /**
     * Text that the "updateSheet" action puts back on the toolbar.
     */
    public String sheetTitle = "";
    /**
     * Camera permission checks and requests. Its context is set to this activity in onCreate.
     */
    public final ContextHolder permissionHelper = ContextHolder.instance;
    public final AnalyticsTracker analytics = AnalyticsTracker.INSTANCE;
    /**
     * One-shot flag. When it is true, the next non-empty "get_all_sheet_rows" shows the "row
     * refreshed" toast and clears the flag.
     */
    public boolean showRefreshToast = false;
    /**
     * Header source for the file writer in onRequestPermissionsResult. Entry 0 is skipped, and
     * entries 1 to 3 become the item, amount and quantity headers.
     */
    public final ArrayList exportColumns = new ArrayList<>();
    /**
     * Routes a permission result to the import or file-writing branch. Camera requests use code 4
     * instead.
     */
    private static final int PERMISSION_REQUEST_CODE = 2;
    /**
     * Shows and dismisses the shared loading dialog around each delayed reload.
     */
    public final ConfigStore progressHelper = ConfigStore.instance;
    /**
     * Reads column names from a picked Excel URI. onCreate makes this activity its ImportCallback,
     * so its errors arrive in onImportError.
     */
    public final ExcelImporter2 uriParser = ExcelImporter2.instance;
    /**
     * Current sticky date-header decoration. It is kept so that a reload can remove it before
     * adding a new one; otherwise each reload would stack another set of headers on the list.
     */
    public DateHeaderDecoration scrollListener = null;
    /**
     * Shared by the plain scan and the scan-to-search paths. The scanner's "isSearch" extra tells
     * them apart in onActivityResult.
     */
    public final int SCAN_REQUEST_CODE = 1;
    /**
     * Lifecycle observer registered in onCreate and passed to exportView on both view-export
     * paths.
     */
    public ActivityObserver sheetHelper;
    /**
     * Set when Import is tapped. On a granted request 2 it sends the user to FilesListActivity
     * instead of writing a file, and it is cleared there and after each reload.
     */
    public boolean exportPending = false;
    public MenuItem searchMenuItem;
    /**
     * Records which button led to the camera permission request, so that a grant opens
     * ContinuousCaptureActivity (true) or the single scanner (false).
     */
    public boolean continuousScanMode = false;
    public SearchView searchView;
    public String searchQuery = "";
    public String lastQuery = "";
    /**
     * Task that loads the page given by currentPage and pageSize. A fresh one is made and executed
     * on every pagination reset or range pick.
     */
    public ImportSheetTask exportTask;
    /**
     * Horizontal list of page ranges in pageListView. setupPagination resets its selectedIndex to
     * 0, the first range, each time it rebuilds it.
     */
    public MenuAdapter rowAdapter;
    /**
     * Starting value of currentPage, held until setupPagination or onRangeSelected assigns a real
     * 1-based page.
     */
    public static final int DEFAULT_PAGE = 0;
    /**
     * Pages are 1-based; set by setupPagination and onRangeSelected.
     */
    public int currentPage = DEFAULT_PAGE, pageSize = 0;
    /**
     * Copies of displayRows, rebuilt on each reload. A row whose cell 3 does not parse as a
     * timestamp gets the dateGroup "All (No date)". Each copy shares its cells list with the
     * original row.
     */
    public final ArrayList filteredRows = new ArrayList<>();
    /**
     * After a reload this is the same list object as displayRows. It is given to the date label
     * provider and the header decoration.
     */
    public List sortedRows = new ArrayList<>();
    /**
     * Date-sorted copy of sheetData.rows that backs EntryListAdapter and the count and amount
     * totals.
     */
    public ArrayList displayRows = new ArrayList<>();
    /**
     * Built by hand in onCreate from views found one by one. It is null until that succeeds.
     */
    public ActivityBarcodeProBinding binding;
    public LinearLayout listContainer;
    /**
     * Included content view. It is shown together with pageListView while tab 1 is selected and
     * hidden otherwise.
     */
    public View contentContainer;

    /**
     * Strict check against the "dd MMM yyyy hh:mm:ss a" pattern in the US locale, applied to the
     * trimmed text; text must be non-null. Leniency is off, so "32 Jan 2024 01:00:00 PM" fails.
     * "05 Mar 2024 02:15:30 PM" passes, and an empty string fails with a ParseException.
     * Characters after a valid date still pass, because DateFormat.parse(String) need not read the
     * whole string.
     */
    public static boolean isValidDateText(String text) {
        // A new formatter is made on each call, so no formatter state is shared between callers.
        DateFormat formatter = new SimpleDateFormat("dd MMM yyyy hh:mm:ss a", Locale.US);
        formatter.setLenient(false);
        try {
            formatter.parse(text.trim());
            return true;
        } catch (ParseException e) {
            return false;
        }
    }

    /**
     * Bottom-sheet dialog for a row. In update mode the row must be non-null with at least four
     * cells: 1 holds the value, 2 the amount and 3 the timestamp. In add mode the row is null and
     * value is the scanned code. Saving is left to BarcodeSaveClickListener, which receives the
     * mode, the fields, the checkbox, the row and the dialog.
     */
    public final void showEditRowDialog(String value, SheetRow row, boolean isUpdate) {

        BottomSheetDialog dialog = new BottomSheetDialog(this);
        dialog.setContentView(R.layout.add_barcode_row_layout);
        dialog.show();

        EditText editSheetColValue = (EditText) dialog.findViewById(R.id.editSheetColValue);
        EditText editSheetColAmount = (EditText) dialog.findViewById(R.id.editSheetColAmount);
        TextView txtValExists = (TextView) dialog.findViewById(R.id.txtValExists);
        CheckBox chkAutoIncrement = (CheckBox) dialog.findViewById(R.id.chkAutoIncrement);
        Button btnSaveColName = (Button) dialog.findViewById(R.id.btnSaveColName);

        if (isUpdate) {

            btnSaveColName.setText(getResources().getString(R.string.txt_update));
            editSheetColValue.setText(((SheetCell) row.cells.get(1)).value);
            editSheetColAmount.setText(((SheetCell) row.cells.get(2)).value);
            txtValExists.setVisibility(View.GONE);

            // The auto-increment option appears only when the row being edited has a non-null cell
            // 3.
            if (((SheetCell) row.cells.get(3)).value != null) {
                chkAutoIncrement.setVisibility(View.VISIBLE);
            } else {
                chkAutoIncrement.setVisibility(View.GONE);
            }


        } else {
            btnSaveColName.setText(getResources().getString(R.string.txt_save));
            editSheetColValue.setText(value);
            // A new row never shows the auto-increment option.
            chkAutoIncrement.setVisibility(View.GONE);
            int i;
            // Duplicate check: the value is compared, ignoring case, with cell 1 of each existing
            // row, and the loop stops at the first match. For example, a scanned "abc123" against
            // an existing "ABC123" shows the "value exists" note. Cell 1 of every row must be
            // non-null.
            for (i = 0; i < sheetData.rows.size(); i++) {

                if (((SheetCell) ((SheetRow) sheetData.rows.get(i)).cells.get(1)).value.equalsIgnoreCase(value)) {
                    txtValExists.setVisibility(View.VISIBLE);
                    break;
                }
            }
            // i reaches the row count only when no row matched, including when the sheet is empty.
            if (i >= sheetData.rows.size()) {
                txtValExists.setVisibility(View.GONE);
            }
        }

        // Puts the cursor after any prefilled text so that typing appends to it.
        editSheetColValue.setSelection(editSheetColValue.getText().length());

        btnSaveColName.setOnClickListener(new BarcodeSaveClickListener(this, editSheetColAmount, editSheetColValue, isUpdate, chkAutoIncrement, row, dialog, 1));
    }

    /**
     * Opens the system create-document picker for an .xlsx file with a suggested title and a
     * starting folder. The chosen URI comes back under request code 12, where onActivityResult
     * runs the export.
     */
    public final void startCreateDocument(Uri uri, String str) {
        Intent intent = new Intent("android.intent.action.CREATE_DOCUMENT");
        intent.addCategory("android.intent.category.OPENABLE");
        intent.setType("application/vnd.openxmlformats-officedocument.spreadsheetml.sheet");
        intent.putExtra("android.intent.extra.TITLE", str);
        intent.putExtra("android.provider.extra.INITIAL_URI", uri);
        startActivityForResult(intent, 12);
    }

    /**
     * Modal alert that can only be closed with OK. onImportError uses it to show import failures.
     */
    public final void showErrorDialog(String message) {
        AlertDialog.Builder dialogError = new AlertDialog.Builder(this);
        dialogError.setTitle(getResources().getString(R.string.txt_alert));
        dialogError.setMessage(message);
        dialogError.setCancelable(false);
        dialogError.setPositiveButton(getResources().getString(R.string.txt_ok), new DismissDialogListener(13));
        dialogError.show();
    }

    /**
     * Paid-features dialog that marks one feature in bold teal according to a key. A key that
     * matches no case leaves every item plain, and the dialog still opens.
     */
    public final void showFeatureDialog(String featureName) {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_feature_paid_info);
        dialog.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // While the activity is finishing the dialog is not shown, but its views are still looked
        // up and wired.
        if (!isFinishing()) {
            dialog.show();
        }

        TextView txtClose = (TextView) dialog.findViewById(R.id.txtClose);
        LinearLayout recBuyPro = (LinearLayout) dialog.findViewById(R.id.recBuyPro);
        TextView txt_feature_unlimited_sheets = (TextView) dialog.findViewById(R.id.txt_feature_unlimited_sheets);
        TextView txt_feature_20_cols_sheet = (TextView) dialog.findViewById(R.id.txt_feature_20_cols_sheet);
        TextView txt_feature_unlimited_export = (TextView) dialog.findViewById(R.id.txt_feature_unlimited_export);
        TextView txt_feature_unlimited_mail_sheets = (TextView) dialog.findViewById(R.id.txt_feature_unlimited_mail_sheets);
        TextView txt_feature_unlimited_cloud_backup = (TextView) dialog.findViewById(R.id.txt_feature_unlimited_cloud_backup);
        TextView txt_feature_apply_formulas = (TextView) dialog.findViewById(R.id.txt_feature_apply_formulas);
        TextView txt_feature_custom_templates = (TextView) dialog.findViewById(R.id.txt_feature_custom_templates);

        switch (featureName) {
            case "feature_unlimited_backup":
                txt_feature_unlimited_cloud_backup.setTextColor(getResources().getColor(R.color.colorTeal));
                txt_feature_unlimited_cloud_backup.setTypeface(Typeface.DEFAULT_BOLD);
                break;
            case "feature_unlimited_sheets":
                txt_feature_unlimited_sheets.setTextColor(getResources().getColor(R.color.colorTeal));
                txt_feature_unlimited_sheets.setTypeface(Typeface.DEFAULT_BOLD);
                break;
            case "feature_unlimited_rows":
                // "feature_unlimited_rows" is the key used by the five-row cap in onClick and by
                // onProRequired.
                txt_feature_unlimited_mail_sheets.setTextColor(getResources().getColor(R.color.colorTeal));
                txt_feature_unlimited_mail_sheets.setTypeface(Typeface.DEFAULT_BOLD);
                break;
            case "feature_unlimited_exports":
                txt_feature_unlimited_export.setTextColor(getResources().getColor(R.color.colorTeal));
                txt_feature_unlimited_export.setTypeface(Typeface.DEFAULT_BOLD);
                break;
            case "feature_20_cols":
                txt_feature_20_cols_sheet.setTextColor(getResources().getColor(R.color.colorTeal));
                txt_feature_20_cols_sheet.setTypeface(Typeface.DEFAULT_BOLD);
                break;
            case "feature_apply_formulas":
                txt_feature_apply_formulas.setTextColor(getResources().getColor(R.color.colorTeal));
                txt_feature_apply_formulas.setTypeface(Typeface.DEFAULT_BOLD);
                break;
            case "feature_pro_templates":
                txt_feature_custom_templates.setTextColor(getResources().getColor(R.color.colorTeal));
                txt_feature_custom_templates.setTypeface(Typeface.DEFAULT_BOLD);
                break;
        }

        txtClose.setOnClickListener(new DismissDialogListener2(dialog, 7));
        // Tapping the buy panel goes to ClickDispatcher2 together with this dialog.
        recBuyPro.setOnClickListener(new ClickDispatcher2(this, dialog, 14));
    }

    /**
     * Asks for an amount and a calculator option before continuous scanning. The Scan button's
     * DialogClickListener3 (mode 4) reads both fields and closes the dialog.
     */
    public final void showContinuousScanDialog() {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.layout_continuous_scan);
        dialog.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        dialog.show();

        EditText etAmount = (EditText) dialog.findViewById(R.id.etAmount);
        Button btnScan = (Button) dialog.findViewById(R.id.btnScan);
        AppCompatCheckBox chkCalculator = (AppCompatCheckBox) dialog.findViewById(R.id.chkCalculator);

        btnScan.setOnClickListener(new DialogClickListener3(this, etAmount, dialog, chkCalculator, 4));
    }

    /**
     * Central callback from the data layer, keyed by an action string; any key not listed is
     * ignored. The row-change keys show the loading dialog and post a RefreshBarcodeRunnable with
     * a 100 ms delay, each with its own mode number.
     */
    @Override
    public final void onAction(String action) {
        switch (action) {
            case "deleteSheet":
                // D_2.saveToDevice chooses which deletion message is shown and is reset here. The
                // screen closes in both cases.
                if (D_2.saveToDevice) {
                    D_2.saveToDevice = false;
                    Toast.makeText(this, getResources().getString(R.string.txt_sheet_deleted_msg), Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(this, getResources().getString(R.string.txt_sheet_deleted), Toast.LENGTH_SHORT).show();
                }
                finish();
                break;
            case "get_all_sheet_rows":
                if (this.sheetData.rows.size() > 0) {
                    // Sorts a copy, so the order of sheetData.rows stays as the data layer left
                    // it.
                    this.displayRows = new ArrayList<>(this.sheetData.rows);
                    // The comparator in mode 1 has its value field set to the same timestamp
                    // pattern that isValidDateText uses.
                    SortComparator dateComparator = new SortComparator(1);
                    dateComparator.value = new SimpleDateFormat("dd MMM yyyy hh:mm:ss a", Locale.US);
                    Collections.sort(this.displayRows, dateComparator);
                    // An alias, not a copy: sortedRows and displayRows now point to the same
                    // sorted list.
                    this.sortedRows = this.displayRows;
                    this.filteredRows.clear();
                    for (int i = 0; i < this.displayRows.size(); i++) {
                        SheetRow row = (SheetRow) this.displayRows.get(i);
                        SheetRow rowCopy = new SheetRow();
                        rowCopy.id = row.id;
                        rowCopy.text = row.text;
                        // The copy reuses the original cells list, so changing a cell through
                        // either row changes both.
                        rowCopy.cells = row.cells;
                        // Rows without a parseable timestamp are grouped under one label.
                        if (!isValidDateText(((SheetCell) row.cells.get(3)).value)) {
                            rowCopy.dateGroup = "All (No date)";
                        }
                        this.filteredRows.add(rowCopy);
                    }
                    // The adapter gets displayRows, while filteredRows carries the "no date" group
                    // labels.
                    EntryListAdapter entryListAdapter = new EntryListAdapter(this, this.displayRows, this);
                    binding.listView.setAdapter(entryListAdapter);
                    // Removing the previous decoration first keeps repeated reloads from drawing
                    // headers more than once.
                    if (this.scrollListener != null) {
                        binding.listView.removeItemDecoration(this.scrollListener);
                    }
                    int headerHeight = getResources().getDimensionPixelSize(R.dimen.sticky_header_height);
                    SimpleDateFormat fullDateFormat = new SimpleDateFormat("dd MMM yyyy hh:mm:ss a", Locale.US);
                    SimpleDateFormat dayFormat = new SimpleDateFormat("dd MMM yyyy", Locale.US);
                    DateLabelProvider labelProvider = new DateLabelProvider(this, (ArrayList) this.sortedRows, fullDateFormat, dayFormat);
                    this.scrollListener = new DateHeaderDecoration(this, headerHeight, labelProvider, (ArrayList) this.sortedRows);
                    binding.listView.addItemDecoration(this.scrollListener);
                    // Rebuilds the page ranges and starts loading the first page.
                    setupPagination();
                    // Tab 1 is the paged view, which shows the content container and the range
                    // strip. Any other tab shows the full list and hides both.
                    if (binding.tabLayout.getSelectedTabPosition() == 1) {
                        this.contentContainer.setVisibility(View.VISIBLE);
                        binding.pageListView.setVisibility(View.VISIBLE);
                    } else {
                        binding.listView.setVisibility(View.VISIBLE);
                        binding.pageListView.setVisibility(View.GONE);
                        this.contentContainer.setVisibility(View.GONE);
                    }
                    binding.txtNoData.setVisibility(View.GONE);
                    if (this.searchMenuItem != null) {
                        this.searchMenuItem.setVisible(true);
                    }
                    if (this.showRefreshToast) {
                        this.showRefreshToast = false;
                        if (!isFinishing()) {
                            Toast.makeText(this, getResources().getString(R.string.txt_row_refreshed), Toast.LENGTH_SHORT).show();
                        }
                    }
                    // Each row adds 1.0 to the count, but only amounts matching "-?\d+(\.\d+)?"
                    // are summed, through D_2.V. With amounts "2", "1.5" and "x" the count is 3.0
                    // and only the first two are added. "1,5", ".5" and "+2" are skipped as well.
                    double rowCount = 0.0;
                    double totalAmount = 0.0;
                    for (int i = 0; i < this.displayRows.size(); i++) {
                        rowCount += 1.0;
                        String amount = ((SheetCell) ((SheetRow) this.displayRows.get(i)).cells.get(2)).value;
                        if (amount.matches("-?\\d+(\\.\\d+)?")) {
                            totalAmount = D_2.V(amount) + totalAmount;
                        }
                    }
                    // Concatenating a double gives text such as "3.0", so the count shows with a
                    // decimal part.
                    binding.txtTotalCount.setText("" + rowCount);
                    binding.txtTotalAmount.setText("" + totalAmount);
                    binding.summaryLayout.setVisibility(View.VISIBLE);
                } else {
                    // With no rows the list, the summary and the search item are hidden.
                    this.progressHelper.dismissDialog();
                    binding.listView.setVisibility(View.GONE);
                    binding.summaryLayout.setVisibility(View.GONE);
                    if (this.searchMenuItem != null) {
                        this.searchMenuItem.setVisible(false);
                    }
                    // On tab 1 pagination is still rebuilt, so the range strip resets, and the
                    // no-data text stays hidden there.
                    if (binding.tabLayout.getSelectedTabPosition() == 1) {
                        setupPagination();
                        binding.txtNoData.setVisibility(View.GONE);
                    } else {
                        binding.txtNoData.setVisibility(View.VISIBLE);
                    }
                }
                // Both the shared loading dialog and the activity's own dialog are closed, but
                // only while the activity is not finishing.
                if (!isFinishing()) {
                    this.progressHelper.dismissDialog();
                    this.progressDialog.dismiss();
                }
                if (this.exportPending) {
                    this.exportPending = false;
                }
                // Clears the stored quantity after each reload; onCreate sets it to "1".
                this.prefs.putString("barcode_quant_value", "");
                break;
            case "saveSheetRow":
                // A saved row reloads the list after a 100 ms delay using mode 3, once the success
                // toast has been shown.
                this.analytics.logEvent("ScanBarcode", "ScanBarcode");
                if (!isFinishing()) {
                    Toast.makeText(this, getResources().getString(R.string.txt_row_added), Toast.LENGTH_SHORT).show();
                }
                this.progressHelper.showDialog();
                new Handler().postDelayed(new RefreshBarcodeRunnable(this, 3), 100);
                break;
            case "updateSheet":
                // A rename shows a toast and puts sheetTitle back on the toolbar.
                this.analytics.logEvent("updateSheet", "updateSheet");
                Toast.makeText(this, getResources().getString(R.string.txt_sheet_updated), Toast.LENGTH_SHORT).show();
                binding.toolbar.setTitle(this.sheetTitle);
                break;
            case "updateSheetRow":
                this.progressHelper.showDialog();
                // An edited row reloads the list using mode 0.
                new Handler().postDelayed(new RefreshBarcodeRunnable(this, 0), 100);
                break;
            case "deleteSheetRow":
                if (!isFinishing()) {
                    Toast.makeText(this, getResources().getString(R.string.txt_row_deleted), Toast.LENGTH_SHORT).show();
                }
                this.progressHelper.showDialog();
                // A deleted row reloads the list using mode 1.
                new Handler().postDelayed(new RefreshBarcodeRunnable(this, 1), 100);
                break;
        }
    }

    /**
     * Splits sheetData.rows into page ranges of 250 and starts loading page 1. 250 rows or fewer
     * form one page the size of the whole sheet, with an empty range list and the pagination bar
     * hidden. For zero rows the page is 1, the size is 0 and the bar's visibility is left as it
     * was.
     */
    public final void setupPagination() {
        ArrayList pageRanges = new ArrayList<>();
        int size = this.sheetData.rows.size();
        if (size > 0) {
            if (size <= 250) {
                this.currentPage = 1;
                this.pageSize = size;
                binding.paginationLayout.setVisibility(View.GONE);
            } else {
                // Splits the rows into ranges of 250, the last range holding the rest.
                int fullPages = (size - 1) / 250;
                int upperRange = 0;
                // fullPages is (size - 1) / 250. For 600 rows that is 2, giving 1–250 and 251–500,
                // and the last range is 501–600. For 500 rows it is 1, giving 1–250 and then
                // 251–500. The minus one keeps an exact multiple of 250 from producing an empty
                // last range.
                for (int i = 0; i < fullPages; i++) {
                    int lowerRange = upperRange + 1;
                    upperRange += 250;
                    HashMap range = new HashMap<>();
                    range.put("LOWERRANGE", lowerRange);
                    range.put("UPPERRANGE", upperRange);
                    pageRanges.add(range);
                }
                HashMap range = new HashMap<>();
                range.put("LOWERRANGE", upperRange + 1);
                range.put("UPPERRANGE", size);
                pageRanges.add(range);
                this.currentPage = 1;
                this.pageSize = 250;
                binding.paginationLayout.setVisibility(View.VISIBLE);
            }
        } else {
            this.currentPage = 1;
            this.pageSize = size;
        }
        // The task starts only after currentPage and pageSize are set, because it loads that page.
        this.exportTask = new ImportSheetTask(this, 0);
        this.exportTask.execute();
        binding.pageListView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        this.rowAdapter = new MenuAdapter(this, pageRanges, 0);
        binding.pageListView.setAdapter(this.rowAdapter);
        // Marks the first range as selected to match currentPage being 1.
        this.rowAdapter.selectedIndex = 0;
        this.rowAdapter.notifyDataSetChanged();
    }

    /**
     * Asks before deleting. Yes hands the row to DeleteRowClickListener, and No only closes the
     * dialog.
     */
    public final void showDeleteRowDialog(SheetRow row) {
        AlertDialog.Builder dialogDelColumn = new AlertDialog.Builder(this);
        dialogDelColumn.setMessage(getResources().getString(R.string.txt_del_row));
        dialogDelColumn.setPositiveButton(getResources().getString(R.string.txt_yes), new DeleteRowClickListener(this, row, 8));
        dialogDelColumn.setNegativeButton(getResources().getString(R.string.txt_no), new DismissDialogListener(11));
        dialogDelColumn.show();
    }

    /**
     * Shows the saved path in bold teal between two message strings and offers to share the file
     * through ShareClickListener. It also records "is_sheet_export" as true in Prefs.
     */
    public final void showExportSuccessDialog(File file, String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        String colFileText = "<font color=#009688>" + ("<b>" + message + "</b>") + "</font>";
        String serverMessage = getResources().getString(R.string.txt_import_export_sucess) + colFileText;
        String permissionMessage = serverMessage + getResources().getString(R.string.txt_export_sucess_msg3);
        builder.setMessage(Html.fromHtml(permissionMessage));
        builder.setPositiveButton(getResources().getString(R.string.txt_yes), new ShareClickListener(this, file));
        builder.setNegativeButton(getResources().getString(R.string.txt_no), new DismissDialogListener(12));
        builder.show();
        prefs.putBoolean("is_sheet_export", true);
    }

    @Override
    public final void onImportFile(String newText, String oldText) {
    }

    /**
     * A tapped row opens the edit dialog in update mode; the index is not used.
     */
    @Override
    public final void onItemSelected(SheetRow row, int index) {
        showEditRowDialog("", row, true);
    }

    /**
     * Called when a range in the pagination strip is picked. It stores the page and page size and
     * starts a new load task for them.
     */
    @Override
    public final void onRangeSelected(int page, int pageSize) {
        this.currentPage = page;
        this.pageSize = pageSize;
        this.exportTask = new ImportSheetTask(this, 0);
        this.exportTask.execute();
    }

    /**
     * Closes the shared loading dialog before showing the import error.
     */
    @Override
    public final void onImportError(String error) {
        this.progressHelper.dismissDialog();
        showErrorDialog(error);
    }

    /**
     * Opens the delete confirmation for the given row.
     */
    @Override
    public final void onDownloadClick(SheetRow row) {
        showDeleteRowDialog(row);
    }


    @Override
    public final void onError() {
    }

    /**
     * Deletes the current sheet through SheetDatabase.
     */
    @Override
    public final void onAdClosed() {
        SheetInfo spreadsheet = this.sheet;
        this.billing.deleteSheet(spreadsheet);
    }

    /**
     * Shows the paid-feature dialog for the row limit.
     */
    @Override
    public final void onProRequired() {
        showFeatureDialog("feature_unlimited_rows");
    }

    @Override
    public final void onComplete() {
    }

    /**
     * Handles three request codes: 11 is the picked Excel file to import, SCAN_REQUEST_CODE is a
     * scanner result and 12 is the created export document. Any other code only reaches super.
     */
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 11) {
            if (data == null) {
                return;
            }
            Uri uri = data.getData();
            // An empty column list opens no dialog.
            ArrayList columns = this.uriParser.readColumnsFromExcel(uri);
            if (columns.size() > 0) {
                Dialog dialog = new Dialog(this);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.layout_reorder_columns);
                dialog.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                dialog.show();

                ArrayList itemNames = new ArrayList<>();

                TextView txtMapText = (TextView) dialog.findViewById(R.id.txtMapText);
                LinearLayout layoutRodColumns = (LinearLayout) dialog.findViewById(R.id.layoutRodColumns);
                Button btnReorderColumns = (Button) dialog.findViewById(R.id.btnReorderColumns);
                RecyclerView selectionListView = (RecyclerView) dialog.findViewById(R.id.rv_selected_list);
                selectionListView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));

                txtMapText.setText("");
                int i = 0;
                // The number of file columns checked in advance is one less than the sheet's
                // column count. A sheet with 4 columns checks the first 3 columns of the file and
                // adds them to itemNames.
                int sheetColumns = this.sheet.columns.size() - 1;
                while (i < columns.size()) {
                    View endView = LayoutInflater.from(this).inflate(R.layout.layout_column_checkbox, null);
                    TextView txtColumnName = (TextView) endView.findViewById(R.id.txtAddColumnName);
                    CheckBox checkColBox = (CheckBox) endView.findViewById(R.id.checkColBox);
                    if (i < sheetColumns) {
                        checkColBox.setChecked(true);
                        itemNames.add((ColumnInfo) columns.get(i));
                    }

                    // sheetData.columns is set to the same itemNames list, so changes made later
                    // by the checkbox listeners show in the selection adapter.
                    this.sheetData.columns = itemNames;

                    txtColumnName.setText(((ColumnInfo) columns.get(i)).name);
                    // Each checkbox listener gets the cap, the full column list and its own index,
                    // so that it can add or remove that column in itemNames.
                    checkColBox.setOnCheckedChangeListener(new ColumnCheckListener(this, itemNames, sheetColumns, columns, i, checkColBox, 1));
                    layoutRodColumns.addView(endView);
                    i++;
                }

                this.selectionAdapter = new ReportAdapter(this, this.sheetData.columns, 0);
                selectionListView.setAdapter(this.selectionAdapter);
                // Reorder confirms the chosen columns together with the file URI through
                // DialogClickListener3 in mode 5.
                btnReorderColumns.setOnClickListener(new DialogClickListener3(this, itemNames, dialog, uri, 5));
            }
        } else if (requestCode == this.SCAN_REQUEST_CODE) {
            if (data != null) {
                // The scanner returns the code under "code" and the mode under "isSearch"; the
                // extras must be present.
                String barcode = data.getExtras().getString("code");
                boolean isSearch = data.getExtras().getBoolean("isSearch");
                if (isSearch) {
                    Handler handler = new Handler();
                    // A search scan runs through TaskDispatcher (mode 19) after 200 ms with the
                    // scanned code.
                    handler.postDelayed(new TaskDispatcher(19, this, barcode, false), 200);
                } else {
                    // A plain scan opens the add dialog prefilled with the code and warns if that
                    // code already exists.
                    showEditRowDialog(barcode, null, false);
                }

            }
        } else if (requestCode == 12) {
            if (data != null) {
                D_2.k(this.sheet.name);
                Uri uri = data.getData();
                SheetInfo spreadsheet = this.sheet;
                // Exports the sheet's columns to the chosen URI, passing its type and the "BP"
                // tag.
                this.exportHandler.exportAndShare(spreadsheet.columns, uri, spreadsheet.type, "BP");
                return;
            }
            // A cancelled picker clears the flag, so the next resume reloads the rows.
            D_2.exportPickerOpen = false;
        }
    }


    /**
     * Handles the scan, continuous-scan and import buttons. Scanning is allowed for pro users and
     * for free users whose first subsheet table holds fewer than 5 rows; a free user with 5 rows
     * gets the paid-feature dialog instead.
     */
    @Override
    public void onClick(View view) {
        boolean isExcelledProActive;
        if (view.getId() == R.id.scanButton) {
            // The mode is recorded before any permission request, so the permission callback opens
            // the single scanner.
            this.continuousScanMode = false;
            if (this.prefs.getBoolean("isExcelledProActive")) {
                if (!this.permissionHelper.hasPermissions(new String[]{"android.permission.CAMERA"})) {
                    // Code 4 brings the grant back to onRequestPermissionsResult, which then opens
                    // the scanner.
                    this.permissionHelper.requestPermissions(4, new String[]{"android.permission.CAMERA"});
                } else {
                    startActivityForResult(new Intent(this, BarcodeScanActivity.class), this.SCAN_REQUEST_CODE);
                }
            } else if (this.billing.countRows((String)
                    this.sheet.subsheet_tablenames.get(0)) < 5) {
                // Same camera check and scanner launch as the pro path, allowed because the first
                // table is under the five-row cap.
                if (!this.permissionHelper.hasPermissions(new String[]{"android.permission.CAMERA"})) {
                    this.permissionHelper.requestPermissions(4, new String[]{"android.permission.CAMERA"});
                } else {
                    startActivityForResult(new Intent(this, BarcodeScanActivity.class), this.SCAN_REQUEST_CODE);
                }
            } else {
                showFeatureDialog("feature_unlimited_rows");
            }
        } else if (view.getId() == R.id.continuousScanButton) {
            this.continuousScanMode = true;
            isExcelledProActive = this.prefs.getBoolean("isExcelledProActive");
            if (isExcelledProActive) {
                this.analytics.logEvent("ContinuousScanClick", "ContinuousScanClick");
                showContinuousScanDialog();
            } else if (isExcelledProActive || this.billing.countRows((String)
                    this.sheet.subsheet_tablenames.get(0)) >= 5) {
                // A free user at 5 or more rows sees the paid-feature dialog; otherwise the
                // continuous-scan dialog opens.
                showFeatureDialog("feature_unlimited_rows");
            } else {
                this.analytics.logEvent("ContinuousScanClick", "ContinuousScanClick");
                showContinuousScanDialog();
            }
        } else if (view.getId() == R.id.importLayout) {
            if (!this.prefs.getBoolean("isExcelledProActive")) {
                showFeatureDialog(getResources().getString(R.string.txt_pro_feature_import));
                return;
            }
            // Marks a pending import, so a granted request 2 opens the file list instead of
            // writing a file.
            this.exportPending = true;

            String intentDir = D_2.H(this);
            File file = new File(intentDir);
            String intentPathDesc = file.getAbsolutePath();
            Uri pathUri = Uri.parse(intentPathDesc);
            String[] mimetypes = {"application/vnd.ms-excel", "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet"};
            Intent intent = new Intent("android.intent.action.OPEN_DOCUMENT");
            intent.addCategory("android.intent.category.OPENABLE");
            // Any type is allowed here, and the MIME_TYPES extra narrows the picker to .xls and
            // .xlsx files. The result comes back as request 11.
            intent.setType("*/*");
            intent.putExtra("android.intent.extra.MIME_TYPES", mimetypes);
            intent.putExtra("android.provider.extra.INITIAL_URI", pathUri);
            startActivityForResult(intent, 11);
        }
    }


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Looks up every required view of the layout; a missing one aborts with its resource name.
        View rootView = getLayoutInflater().inflate(R.layout.activity_barcode_pro, null, false);
        // Each lookup stores its id in missingId before searching, so when the labelled block is
        // left by break, the message after it names the first view that was not found.
        int missingId;
        bindViews:
        {
            missingId = R.id.scanButton;
            TextView scanButton = (TextView) AppUtils.findViewByIdRecursive(rootView, missingId);
            if (scanButton == null) {
                break bindViews;
            }
            missingId = R.id.addButton;
            FloatingActionButton addButton = (FloatingActionButton) AppUtils.findViewByIdRecursive(rootView, missingId);
            if (addButton == null) {
                break bindViews;
            }
            missingId = R.id.continuousScanButton;
            TextView continuousScanButton = (TextView) AppUtils.findViewByIdRecursive(rootView, missingId);
            if (continuousScanButton == null) {
                break bindViews;
            }
            missingId = R.id.imgNoData;
            if ((ImageView) AppUtils.findViewByIdRecursive(rootView, missingId) == null) {
                break bindViews;
            }
            missingId = R.id.contentContainer;
            View includedContent = AppUtils.findViewByIdRecursive(rootView, missingId);
            if (includedContent == null) {
                break bindViews;
            }
            app.bindings.SheetListHolder.bind(includedContent);
            missingId = R.id.headerLayout;
            ConstraintLayout headerLayout = (ConstraintLayout) AppUtils.findViewByIdRecursive(rootView, missingId);
            if (headerLayout == null) {
                break bindViews;
            }
            missingId = R.id.actionsLayout;
            if ((LinearLayout) AppUtils.findViewByIdRecursive(rootView, missingId) == null) {
                break bindViews;
            }
            missingId = R.id.exportLayout;
            LinearLayout exportLayout = (LinearLayout) AppUtils.findViewByIdRecursive(rootView, missingId);
            if (exportLayout == null) {
                break bindViews;
            }
            missingId = R.id.importLayout;
            LinearLayout importLayout = (LinearLayout) AppUtils.findViewByIdRecursive(rootView, missingId);
            if (importLayout == null) {
                break bindViews;
            }
            missingId = R.id.paginationLayout;
            LinearLayout paginationLayout = (LinearLayout) AppUtils.findViewByIdRecursive(rootView, missingId);
            if (paginationLayout == null) {
                break bindViews;
            }
            // The root is used twice in the binding, as the root view and as the root layout.
            ConstraintLayout rootLayout = (ConstraintLayout) rootView;
            missingId = R.id.listLayout;
            RelativeLayout listLayout = (RelativeLayout) AppUtils.findViewByIdRecursive(rootView, missingId);
            if (listLayout == null) {
                break bindViews;
            }
            missingId = R.id.bottomLayout;
            if ((ConstraintLayout) AppUtils.findViewByIdRecursive(rootView, missingId) == null) {
                break bindViews;
            }
            missingId = R.id.scanLayout;
            if ((ConstraintLayout) AppUtils.findViewByIdRecursive(rootView, missingId) == null) {
                break bindViews;
            }
            missingId = R.id.summaryLayout;
            ConstraintLayout summaryLayout = (ConstraintLayout) AppUtils.findViewByIdRecursive(rootView, missingId);
            if (summaryLayout == null) {
                break bindViews;
            }
            missingId = R.id.listView;
            RecyclerView listView = (RecyclerView) AppUtils.findViewByIdRecursive(rootView, missingId);
            if (listView == null) {
                break bindViews;
            }
            missingId = R.id.pageListView;
            RecyclerView pageListView = (RecyclerView) AppUtils.findViewByIdRecursive(rootView, missingId);
            if (pageListView == null) {
                break bindViews;
            }
            missingId = R.id.tabLayout;
            TabLayout tabLayout = (TabLayout) AppUtils.findViewByIdRecursive(rootView, missingId);
            if (tabLayout == null) {
                break bindViews;
            }
            missingId = R.id.txtNoData;
            TextView txtNoData = (TextView) AppUtils.findViewByIdRecursive(rootView, missingId);
            if (txtNoData == null) {
                break bindViews;
            }
            missingId = R.id.txtTotalAmount;
            TextView txtTotalAmount = (TextView) AppUtils.findViewByIdRecursive(rootView, missingId);
            if (txtTotalAmount == null) {
                break bindViews;
            }
            missingId = R.id.txtTotalAmountLabel;
            if ((TextView) AppUtils.findViewByIdRecursive(rootView, missingId) == null) {
                break bindViews;
            }
            missingId = R.id.txtTotalCount;
            TextView txtTotalCount = (TextView) AppUtils.findViewByIdRecursive(rootView, missingId);
            if (txtTotalCount == null) {
                break bindViews;
            }
            missingId = R.id.txtTotalCountLabel;
            if ((TextView) AppUtils.findViewByIdRecursive(rootView, missingId) == null) {
                break bindViews;
            }
            missingId = R.id.txtTabTitle;
            if ((TextView) AppUtils.findViewByIdRecursive(rootView, missingId) == null) {
                break bindViews;
            }
            missingId = R.id.toolbar;
            Toolbar toolbar = (Toolbar) AppUtils.findViewByIdRecursive(rootView, missingId);
            if (toolbar == null) {
                break bindViews;
            }
            missingId = R.id.viewDivider1;
            View viewDivider1 = AppUtils.findViewByIdRecursive(rootView, missingId);
            if (viewDivider1 == null) {
                break bindViews;
            }
            missingId = R.id.viewDivider2;
            View viewDivider2 = AppUtils.findViewByIdRecursive(rootView, missingId);
            if (viewDivider2 == null) {
                break bindViews;
            }

            // The binding is only built once every required view has been found.
            binding = new ActivityBarcodeProBinding(rootLayout, scanButton, addButton, continuousScanButton,
                    headerLayout, exportLayout, importLayout, paginationLayout, rootLayout, listLayout,
                    summaryLayout, listView, pageListView, tabLayout, txtNoData, txtTotalAmount,
                    txtTotalCount, toolbar, viewDivider1, viewDivider2);
            setContentView(rootLayout);

            Window window = getWindow();
            View decorView = getWindow().getDecorView();
            /* Left out: library code (WindowInsetsControllerCompat inlined by R8), see README
            SoftKeyboardController keyboardController = new SoftKeyboardController(decorView);
            // The insets controller is picked by API level: one class for 30 and up, one for 26 to
            // 29, and one for lower levels.
            int sdkInt = Build.VERSION.SDK_INT;
            m4.b_2 insetsController;
            if (sdkInt >= 30) {
                A0_2 controller30 = new A0_2(window.getInsetsController(), keyboardController);
                insetsController = controller30;
                controller30.d = window;
            } else {
                insetsController = sdkInt >= 26 ? new y0_2(window, keyboardController)
                        : new x0_2(window, keyboardController);
            }
            insetsController.G(true);
            */
            new WindowInsetsControllerCompat(window, decorView).setAppearanceLightStatusBars(true);

            // Insets on the root are handled by InsetsListener in mode 23.
            ViewCompat.setOnApplyWindowInsetsListener(binding.rootLayout, new InsetsListener(23));

            // Looked up after setContentView, because findViewById searches the content view that
            // has been set.
            contentContainer = findViewById(R.id.contentContainer);
            listContainer = contentContainer.findViewById(R.id.listContainer);

            D_2.backAdArmed = true;

            // These singletons are given this activity before any reload, and onResume uses them
            // right after this method.
            this.permissionHelper.context = this;
            this.progressHelper.setup(this);
            this.analytics.init(this);
            this.prefs.init(this);
            this.billing.init(this, this);
            this.uriParser.context = this;
            this.uriParser.sheets.init(this, this.uriParser);
            // Sets the parser's callback to the context just assigned, which is this activity.
            this.uriParser.callback = (ImportCallback) this.uriParser.context;
            this.exportHandler.init(this);
            this.sheetHelper = new ActivityObserver(this);
            getLifecycle().addObserver(this.sheetHelper);

            // Without the "Spreadsheet" extra, sheet stays null and the toolbar keeps its default
            // title.
            if (getIntent().hasExtra("Spreadsheet")) {
                SheetInfo spreadsheet = (SheetInfo) getIntent().getSerializableExtra("Spreadsheet");
                this.sheet = spreadsheet;
                this.sheetRows = spreadsheet.columns;
                binding.toolbar.setTitle(this.sheet.name);
            }

            // The toolbar becomes the action bar after its title is set, and back navigation goes
            // to ActionClickListener in mode 14.
            setSupportActionBar(binding.toolbar);
            binding.toolbar.setNavigationIcon(R.drawable.back_icon);
            binding.toolbar.setNavigationOnClickListener(new ActionClickListener(this, 14));


            this.progressDialog = new Dialog(this);
            this.progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            this.progressDialog.setContentView(R.layout.progress_text_dialog);
            this.progressDialog.setCancelable(false);
            this.progressDialog.setCanceledOnTouchOutside(false);
            this.progressMessage = (TextView) this.progressDialog.findViewById(R.id.txtProgress);


            Pattern pattern = Pattern.compile("[^a-z0-9 ]", Pattern.CASE_INSENSITIVE);
            Calendar calendar = Calendar.getInstance();
            long time = calendar.getTimeInMillis();
            Animation animShake = AnimationUtils.loadAnimation(this, R.anim.shake);


            int tabColor = ContextCompat.getColor(this, R.color.purple_500);
            // Tints the icon of the first tab, so tab 0 must have an icon.
            binding.tabLayout.getTabAt(0).getIcon().setColorFilter(tabColor, PorterDuff.Mode.SRC_IN);

            // The tab listener switches between the full list and the paged view.
            binding.tabLayout.addOnTabSelectedListener(new TabSelectionListener(this, 1));

            LinearLayoutManager mLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
            binding.listView.setLayoutManager(mLayoutManager);


            // Quantity starts at "1" when the screen opens; the next "get_all_sheet_rows" clears
            // it.
            prefs.putString("barcode_quant_value", "1");

            binding.scanButton.setOnClickListener(this);
            binding.addButton.setOnClickListener(this);
            binding.continuousScanButton.setOnClickListener(this);
            binding.importLayout.setOnClickListener(this);
            binding.exportLayout.setOnClickListener(this);
            // Returning here means the throw below is reached only when a view was missing.
            return;
        }
        // The resource name turns the id into readable text for the error, such as
        // "com.excel.spreadsheet:id/listView".
        String resourceName = rootView.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }


    /**
     * Hides Clear, relabels Edit as Rename and shows Export. The search item is shown only when
     * the sheet has rows, and its hint reads "search in" followed by the name of column 1.
     */
    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.sheetmenu, menu);
        menu.findItem(R.id.actionClearSheet).setVisible(false);
        menu.findItem(R.id.actionEditSheet).setTitle(getResources().getString(R.string.txt_rename));
        menu.findItem(R.id.menu_item_export).setVisible(true);


        this.searchMenuItem = menu.findItem(R.id.action_search);
        SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);


        this.searchView = null;
        if (this.searchMenuItem != null) {
            this.searchView = (SearchView) this.searchMenuItem.getActionView();
        }

        if (this.searchView != null) {
            this.searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
        }

        if (this.sheetData.rows.size() > 0) {
            // Needs the sheet to have at least two columns, because column 1 names the searched
            // field.
            ColumnInfo columnName = (ColumnInfo) this.sheet.columns.get(1);
            this.searchView.setQueryHint(getResources().getString(R.string.txt_search_in) + columnName.name);
            this.searchMenuItem.setVisible(true);
        } else {
            this.searchMenuItem.setVisible(false);
        }

        // Query text goes to TaskHandler in mode 29, and focus changes to FocusChangeListener with
        // the menu.
        SearchView.OnQueryTextListener queryTextListener = new TaskHandler(this, 29);
        this.searchView.setOnQueryTextListener(queryTextListener);
        this.searchView.setOnQueryTextFocusChangeListener(new FocusChangeListener(menu, 1));
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Handles rename, delete, scan-to-search and the two export menu items. Both export items need
     * at least one row, and the view export also needs pro.
     */
    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {

        if (item.getItemId() == R.id.actionEditSheet) {

            // A local that hides the sheetTitle field and holds the current sheet name for the
            // rename field.
            String sheetTitle = this.sheet.name;
            Dialog editSheetDialog = new Dialog(this);
            editSheetDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            editSheetDialog.setContentView(R.layout.layout_add_sheet);
            editSheetDialog.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            editSheetDialog.show();

            EditText editSheetData = (EditText) editSheetDialog.findViewById(R.id.editSheetData);
            editSheetData.setText(sheetTitle);
            editSheetData.setSelection(sheetTitle.length());
            Button btnSaveSheet = (Button) editSheetDialog.findViewById(R.id.btnSaveSheet);
            btnSaveSheet.setText("Update Spreadsheet");
            // Saving the rename goes to MultiActionClickListener in mode 11, which receives the
            // field and the dialog.
            btnSaveSheet.setOnClickListener(new MultiActionClickListener(this, editSheetData, editSheetDialog, 11));
        } else if (item.getItemId() == R.id.actionDelSheet) {
            AlertDialog.Builder dialogDelSheet = new AlertDialog.Builder(this);
            dialogDelSheet.setMessage(getResources().getString(R.string.txt_del_sheet));
            // Confirming the delete goes to BarcodeClickListener in mode 1; Cancel only closes the
            // dialog.
            dialogDelSheet.setPositiveButton(getResources().getString(R.string.txt_delete), new BarcodeClickListener(this, 1));
            dialogDelSheet.setNegativeButton(getResources().getString(R.string.txt_cancel), null);
            dialogDelSheet.show();
        } else if (item.getItemId() == R.id.action_scan) {
            Intent intent = new Intent(this, BarcodeScanActivity.class);
            // isSearch true makes the scanner result take the search branch of onActivityResult.
            intent.putExtra("isSearch", true);
            startActivityForResult(intent, this.SCAN_REQUEST_CODE);
        } else if (item.getItemId() == R.id.menu_item_export) {
            this.analytics.logEvent("ExportClick", "ExportClick");
            if (this.sheetData.rows.size() > 0) {
                // The flag is set before the picker opens, so onResume does not reload while the
                // user is away.
                D_2.exportPickerOpen = true;
                String formattedFileName = D_2.k(this.sheet.name);
                String intentDir = D_2.H(this);
                File file = new File(intentDir);
                String intentPathDesc = file.getAbsolutePath();
                Uri pathUri = Uri.parse(intentPathDesc);
                startCreateDocument(pathUri, formattedFileName);
            } else {
                Toast.makeText(this, getResources().getString(R.string.txt_no_rows), Toast.LENGTH_SHORT).show();
            }
        } else if (item.getItemId() == R.id.menu_item_xls_export) {
            if (this.sheetData.rows.size() > 0) {
                if (this.prefs.getBoolean("isExcelledProActive")) {
                    // Same flag as the other export paths, set before exportView runs.
                    D_2.exportPickerOpen = true;
                    String sheetTitle = this.sheet.name;
                    this.exportHandler.exportView(this.binding.rootLayout, this.sheet, this.sheetHelper);
                } else {
                    // Free users get the premium prompt instead of the export.
                    this.exportHandler.showPremiumPrompt();
                }
            } else {
                Toast.makeText(this, getResources().getString(R.string.txt_no_rows), Toast.LENGTH_SHORT).show();
            }
        }
        return super.onOptionsItemSelected(item);
    }


    /**
     * Code 4 is the camera grant and goes on to scanning. Code 2 either opens the file list for an
     * import or writes the workbook. A denied or empty result does nothing.
     */
    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (requestCode != PERMISSION_REQUEST_CODE) {
            if (requestCode == 4) {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // Opens the screen matching the button that asked for the permission, and
                    // passes the sheet to continuous capture.
                    if (this.continuousScanMode) {
                        Intent intent = new Intent(this, ContinuousCaptureActivity.class);
                        intent.putExtra("Spreadsheet", this.sheet);
                        startActivity(intent);
                    } else {
                        startActivityForResult(new Intent(this, BarcodeScanActivity.class), this.SCAN_REQUEST_CODE);
                    }
                }
            }
        } else if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            // A pending import opens the file list with "importData" set to "1" and clears the
            // flag.
            if (this.exportPending) {
                this.exportPending = false;
                Intent intent = new Intent(this, FilesListActivity.class);
                intent.putExtra("importData", "1");
                startActivityForResult(intent, 0);
            } else {
                final ArrayList arrColNames = this.exportColumns;
                String fileName = this.fileName;
                String fileExt = this.fileExtension;
                // A file is written only when a name is set; otherwise the "saved file" toast is
                // shown.
                if (!fileName.equals("")) {
                    final List sheetRows = this.sheetData.rows;
                    // The file goes to Documents/Excelled/BarcodeSheets, and mkdirs creates any
                    // missing folders.
                    File path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS);
                    File excelledFolder = new File(path.getAbsolutePath() + "/Excelled");
                    if (!excelledFolder.isDirectory()) {
                        excelledFolder.mkdirs();
                    }

                    File expTemplateFolder = new File(excelledFolder.getAbsolutePath() + "/BarcodeSheets");
                    if (!expTemplateFolder.isDirectory()) {
                        expTemplateFolder.mkdirs();
                    }

                    File myFile = new File(expTemplateFolder, fileName.replace(" ", "_") + fileExt);
                    // An existing file with the same name is deleted first. Spaces in the name
                    // become underscores, so "My Sheet" with ".xlsx" is saved as My_Sheet.xlsx.
                    if (myFile.exists()) {
                        myFile.delete();
                        myFile = new File(expTemplateFolder, fileName.replace(" ", "_") + fileExt);
                    }

                    Workbook wb = null;
                    // The extension chooses the format: ".xls" makes an HSSF workbook and ".xlsx"
                    // an XSSF one, ignoring case.
                    if (fileExt.equalsIgnoreCase(".xls")) {
                        wb = new HSSFWorkbook();
                    } else if (fileExt.equalsIgnoreCase(".xlsx")) {
                        wb = new XSSFWorkbook();
                    }

                    // Header style: 12 pt white text, centred on a solid teal fill.
                    Font headerFonts = wb.createFont();
                    headerFonts.setFontHeightInPoints((short) 12);
                    headerFonts.setColor(IndexedColors.WHITE.getIndex());
                    CellStyle cellStyle = wb.createCellStyle();
                    cellStyle.setFillForegroundColor(IndexedColors.TEAL.getIndex());
                    cellStyle.setFillPattern(FillPatternType.SOLID_FOREGROUND);
                    cellStyle.setAlignment(HorizontalAlignment.CENTER);
                    cellStyle.setFont(headerFonts);

                    Sheet sheet = wb.createSheet("Sheet1");

                    // Runs size + 1 times: Excel row 0 is the header and row n holds sheet row n -
                    // 1. Two sheet rows fill Excel rows 0, 1 and 2.
                    for (int excelRow = 0; excelRow <= sheetRows.size(); ++excelRow) {
                        Row row = sheet.createRow(excelRow);
                        if (excelRow == 0) {
                            // Column 0 of the header list is skipped and the rest move one cell
                            // left. Columns 1 to 3 get the item, amount and quantity labels, and
                            // any later column gets an empty styled cell.
                            for (int excelColumn = 0; excelColumn < arrColNames.size(); ++excelColumn) {
                                if (excelColumn != 0) {
                                    String headerFields = "";
                                    Cell cell = row.createCell(excelColumn - 1);
                                    if (excelColumn == 1) {
                                        headerFields = this.getResources().getString(R.string.txt_item_name);
                                        cell.setCellValue(headerFields);
                                    } else if (excelColumn == 2) {
                                        headerFields = this.getResources().getString(R.string.txt_amount);
                                        cell.setCellValue(headerFields);
                                    } else if (excelColumn == 3) {
                                        headerFields = this.getResources().getString(R.string.txt_quantity);
                                        cell.setCellValue(headerFields);
                                    }

                                    cell.setCellStyle(cellStyle);
                                }
                            }
                        } else {
                            SheetRow sheetRow = (SheetRow) sheetRows.get(excelRow - 1);
                            List cells = sheetRow.cells;
                            for (int rowidx = 0; rowidx < cells.size(); ++rowidx) {
                                if (rowidx != 0) {
                                    // Cell 0 of each row is skipped and the rest move one column
                                    // left, so Excel column A holds cell 1. Cells of type
                                    // "AutoTimeStamp" are passed through D_2.N; any other cell
                                    // keeps its value.
                                    row.createCell(rowidx - 1).setCellValue(((SheetCell) cells.get(rowidx)).type.equalsIgnoreCase("AutoTimeStamp") ? D_2.N(this, (((SheetCell) cells.get(rowidx)).value)) : ((SheetCell) cells.get(rowidx)).value);
                                }
                            }
                        }
                    }

                    FileOutputStream os = null;

                    try {
                        // On success the write is logged and counted in analytics, and the share
                        // dialog shows the file path.
                        os = new FileOutputStream(myFile);
                        wb.write(os);
                        Log.e("FileUtils", "Writing file" + myFile);
                        this.analytics.logEvent("ExportExcel", "ExportExcel");
                        showExportSuccessDialog(myFile, myFile.getPath());

                    } catch (IOException e) {
                        // Write failures are logged and sent to Crashlytics, and no success dialog
                        // is shown.
                        Log.e("FileUtils", "Error writing " + myFile, e);
                        FirebaseCrashlytics.getInstance().log(e.getLocalizedMessage());
                    } catch (Exception e) {
                        Log.e("FileUtils", "Failed to save file", e);
                        FirebaseCrashlytics.getInstance().log(e.getLocalizedMessage());
                    } finally {

                        try {
                            // The stream is closed in finally whatever the outcome, and any close
                            // error also goes to Crashlytics.
                            if (null != os) os.close();
                        } catch (Exception ex) {
                            FirebaseCrashlytics.getInstance().log(ex.getLocalizedMessage());
                        }

                    }


                } else {
                    Toast.makeText(this, this.getResources().getString(R.string.txt_saved_file), Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // D_2.allowDuplicateScans is set to true on every resume.
        D_2.allowDuplicateScans = true;

        // A reload runs on every resume unless the flag was set by an export path (menu export,
        // xls export or onConfirm), so returning from those screens keeps the current
        // list.
        if (!D_2.exportPickerOpen) {
            // The loading dialog opens before the delayed refresh in mode 2, and the
            // "get_all_sheet_rows" branch dismisses it when the reload reports back.
            this.progressHelper.showDialog();
            this.billing.init(this, this);
            Handler handler = new Handler();
            handler.postDelayed(new RefreshBarcodeRunnable(this, 2), 100);
        }
    }

    /**
     * Runs the same view export as the pro menu item, without the pro check. It sets the picker
     * flag so that returning does not reload the list.
     */
    @Override
    public final void onConfirm() {
        D_2.exportPickerOpen = true;
        String sheetTitle = this.sheet.name;
        this.exportHandler.exportView(this.binding.rootLayout, this.sheet, this.sheetHelper);
    }

}
