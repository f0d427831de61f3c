/*
 * Shows and edits the rows of one barcode sheet, which arrives as the "Spreadsheet" intent extra,
 * and drives scanning, import and export for it. Row data lives in the shared SheetData.instance,
 * and the database layer reports back through onAction string messages: row changes post a
 * BarcodeDetailsTask, while "get_all_sheet_rows" sorts the rows, rebuilds the list adapter and
 * splits it into 250-row pages. Scans, imports and exports leave through startActivityForResult
 * with request codes 1, 11 and 12 and come back in onActivityResult. The singletons must be given
 * this activity in onCreate before onResume posts the first load. The Prefs key
 * "isExcelledProActive" decides ads and the free-tier limits.
 */
package com.excel.spreadsheet.activities;

import com.excel.spreadsheet.R;

import app.loaders.SheetsLoader;

import observers.ActivityObserver;

import app.listeners.BarcodeDetailsDialogListener;
import app.listeners.BarcodeDetailsExitListener;
import app.listeners.BarcodeDetailsTask;
import app.listeners.BarcodeDetailsTask2;
import app.listeners.BarcodeSaveClickListener;
import app.listeners.ColumnCheckListener;
import app.listeners.DeleteRowClickListener;
import app.listeners.DialogClickListener3;
import app.listeners.DismissDialogListener;
import app.listeners.DismissDialogListener2;
import app.listeners.FocusChangeListener;
import app.listeners.MultiActionClickListener;
import app.listeners.RewardedAdCallback;
import app.listeners.SortComparator;
import app.listeners.TabSelectionListener;
import app.listeners.AdBannerListener;

import app.adapters.ItemFilter;
import app.adapters.MenuAdapter;
import app.adapters.ReportAdapter;
import app.adapters.SheetListAdapter;

import app.tasks.TaskDispatcher;

import app.ui.callbacks.ActionClickListener;

import app.util.DispatchAdapter;

import app.notes.Prefs;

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
import app.excel.InterstitialManager;
import app.excel.ConfigStore;
import app.excel.SheetDatabase;

import holders.ContextHolder;
import app.bindings.SheetListHolder;
import insets.InsetsListener;
import app.databinding.ActivityBarcodeDetailsBinding;
import app.util2.AppUtils;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.DocumentsContract;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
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

import com.google.android.gms.ads.AdView;
import app.util.D_2;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;

import java.io.File;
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
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.rewarded.RewardedAd;

public class BarcodeDetailsActivity extends AppCompatActivity implements ActionListener, DialogCallback, ActionCallback2, ImportCallback, ListHost, ExportActionCallback, View.OnClickListener {
    /**
     * Shared preference store; onCreate calls init(this) before any getBoolean or putString here.
     */
    public final Prefs prefs = Prefs.instance;
    /**
     * Sheet database singleton: init(this, this) runs in onCreate and again on each reloading
     * onResume, countRows enforces the free row limit, and deleteSheet runs from onAdClosed.
     */
    public final SheetDatabase rowLimiter = SheetDatabase.INSTANCE;
    /**
     * Set in onCreate to the column list of the sheet passed in the intent, so it holds columns,
     * not rows.
     */
    public List rows = new ArrayList<>();
    public LinearLayout listContainer;
    /**
     * Found after setContentView in onCreate; onAction shows it only while tab 1 is selected.
     */
    public View contentContainer;
    /**
     * Loading indicator shared with other screens: showDialog runs before each posted
     * BarcodeDetailsTask, and the "get_all_sheet_rows" branch of onAction dismisses it.
     */
    public final ConfigStore loadingHelper = ConfigStore.instance;
    /**
     * onCreate sets context and callback to this activity, so import failures arrive in
     * onImportError.
     */
    public final ExcelImporter2 spreadsheetImporter = ExcelImporter2.instance;
    public ActivityBarcodeDetailsBinding binding;
    public MenuAdapter rangeAdapter;
    public SearchView searchView;
    public ReportAdapter rowAdapter;
    public MenuItem rowMenuItem;
    /**
     * Request code for BarcodeScanActivity, used both by a normal scan and by the toolbar search
     * scan; onActivityResult tells them apart by the "isSearch" extra. Import uses 11 and the save
     * picker uses 12.
     */
    public final int REQUEST_SCAN = 1;
    /**
     * Built in onCreate as a non-cancelable, untitled dialog; the row-load branch of onAction
     * dismisses it.
     */
    public Dialog loadingDialog;
    public TextView loadingText;
    public SheetInfo spreadsheet;
    /**
     * Set true by the import row click. Either the next row load in onAction consumes it, showing
     * the import ad for free users, or a granted permission result with code 2 does.
     */
    public boolean pendingImport = false;
    /**
     * Chosen by the two scan buttons and read in onRequestPermissionsResult to start either the
     * continuous capture screen or the single scanner once the camera is granted.
     */
    public boolean continuousScan = false;
    public SheetListAdapter sheetAdapter;
    public Uri exportUri;
    public File exportFile;
    /**
     * Replaced with a fresh BarcodeDetailsTask2 on every refreshRowsView and onRangeSelected call.
     */
    public BarcodeDetailsTask2 loadTask;
    public ActivityObserver exportHelper;
    /**
     * Shared row store. Each SheetRow keeps its barcode text in cell 1, its quantity in cell 2 and
     * an optional alternate value in cell 3. The import dialog also replaces its columns list.
     */
    public final SheetData sheetRows = SheetData.instance;
    /**
     * Copied from the "InterstitialAdFlag" extra and cleared after the first row load shows the
     * create-sheet ad.
     */
    public boolean showInterstitialAd = false;
    /**
     * Applied as the toolbar title when the "updateSheet" message arrives.
     */
    public String sheetTitle = "";
    /**
     * Holds "ExportExcel" or "ExportPdf", whichever export menu item was last chosen with rows
     * present; onConfirm reads it to pick the export path.
     */
    public String pendingExportType = "";
    public ArrayList selectedRows = new ArrayList<>();
    /**
     * One-based page number and rows per page for BarcodeDetailsTask2; refreshRowsView resets
     * both, and onRangeSelected replaces them with the tapped range.
     */
    public int pageIndex = 0;
    public int pageSize = 0;
    public RewardedAd rewardedAd = null;
    public final ContextHolder permissionHelper = ContextHolder.instance;
    public final ExportManager exporter = ExportManager.INSTANCE;
    public final InterstitialManager fullScreenAds = InterstitialManager.INSTANCE;
    public final AnalyticsTracker analytics = AnalyticsTracker.INSTANCE;
    /**
     * When true, the next non-empty row load shows a one-time toast and clears it.
     */
    public boolean pendingSavedToast = false;

    /**
     * Strict parse with the pattern "dd MMM yyyy hh:mm:ss a" in the US locale. Leniency is off, so
     * a day 31 in a 30-day month or an hour of 13 on the 12-hour clock fails and returns false.
     * DateFormat.parse(String) need not consume the whole text, so trailing characters after a
     * valid date still return true. Leading and trailing whitespace is trimmed first, and a null
     * argument throws from trim rather than returning false.
     */
    public static boolean isValidDate(String dateStr) {
        DateFormat dateFormat = new SimpleDateFormat("dd MMM yyyy hh:mm:ss a", Locale.US);
        dateFormat.setLenient(false);
        try {
            dateFormat.parse(dateStr.trim());
        } catch (ParseException pe) {
            return false;
        }
        return true;
    }

    /**
     * Bottom-sheet dialog for one row, used in two modes. With isEdit false it is a new-row form:
     * the name field holds the scanned SearchCode, row may be null, and a duplicate warning is
     * shown when any stored row already has that barcode. With isEdit true, row must be non-null
     * with cells up to index 3; the fields are filled from cells 1 and 2, and the alternate
     * checkbox shows only when cell 3 holds a value. BarcodeSaveClickListener does the saving.
     */
    public final void showEditRowDialog(final String SearchCode, final SheetRow row, final boolean isEdit) {
        final BottomSheetDialog dialog = new BottomSheetDialog(BarcodeDetailsActivity.this);
        dialog.setContentView(R.layout.dialog_barcode_details);
        dialog.show();
        final EditText editTextName = (EditText) dialog.findViewById(R.id.etBarcodeName);
        final EditText editTextQuantity = (EditText) dialog.findViewById(R.id.etQuantity);
        final TextView txtDuplicate = (TextView) dialog.findViewById(R.id.txtDuplicate);
        final CheckBox altBarcode = (CheckBox) dialog.findViewById(2131362065);
        Button saveButton = (Button) dialog.findViewById(2131361936);
        if (isEdit == false) {
            saveButton.setText(getResources().getString(R.string.dialog_save));
            editTextName.setText(SearchCode);
            altBarcode.setVisibility(View.GONE);
            boolean isExistRecord = false;
            // Linear scan of every loaded row, comparing cell 1 without case, so "abc123" matches
            // a stored "ABC123". A match only shows the warning text; it does not stop the save.
            for (int k = 0; k < sheetRows.rows.size(); k++) {
                SheetRow rowItem = (SheetRow) sheetRows.rows.get(k);
                SheetCell cell222 = (SheetCell) rowItem.cells.get(1);
                String barcodeValue = cell222.value;
                if (barcodeValue.equalsIgnoreCase(SearchCode)) {
                    isExistRecord = true;
                    break;
                }
            }
            if (isExistRecord == true) {
                txtDuplicate.setVisibility(View.VISIBLE);
            } else {
                txtDuplicate.setVisibility(View.GONE);
            }

        } else {
            saveButton.setText(getResources().getString(R.string.dialog_saveupdate));
            editTextName.setText(((SheetCell) row.cells.get(1)).value);
            editTextQuantity.setText(((SheetCell) row.cells.get(2)).value);
            txtDuplicate.setVisibility(View.GONE);
            if (((SheetCell) row.cells.get(3)).value != null) {
                altBarcode.setVisibility(View.VISIBLE);
            } else {
                altBarcode.setVisibility(View.GONE);
            }
        }
        // Focus goes to the quantity field with the cursor after its text, so the user can type a
        // quantity at once. The SheetsLoader with code 8 is posted to run 10 ms later on that
        // field.
        editTextQuantity.requestFocus();
        editTextQuantity.setSelection(editTextQuantity.getText().length());
        editTextQuantity.postDelayed(new SheetsLoader(BarcodeDetailsActivity.this, 8), (long) 10);

        // The listener gets both fields, the mode flag, the checkbox, the row (null for a new row)
        // and the dialog, so it can tell a save from an update and close the sheet.
        saveButton.setOnClickListener(new BarcodeSaveClickListener(BarcodeDetailsActivity.this, editTextQuantity, editTextName, isEdit, altBarcode, row, dialog, 0));
    }

    /**
     * Opens the system create-document picker for a .xlsx file named fileName, starting at
     * initialUri where the platform supports EXTRA_INITIAL_URI. The chosen location returns to
     * onActivityResult with request code 12. There a non-null result exports and shares the sheet,
     * and a cancelled one clears D_2.exportPickerOpen.
     */
    public final void launchSaveDocument(Uri initialUri, String fileName) {
        Intent createIntent = new Intent(Intent.ACTION_CREATE_DOCUMENT);
        createIntent.addCategory(Intent.CATEGORY_OPENABLE);
        createIntent.setType("application/vnd.openxmlformats-officedocument.spreadsheetml.sheet");
        createIntent.putExtra(Intent.EXTRA_TITLE, fileName);
        createIntent.putExtra(DocumentsContract.EXTRA_INITIAL_URI, initialUri);
        startActivityForResult(createIntent, 12);
    }

    /**
     * Non-cancelable, so only the OK button closes it; onImportError routes importer messages
     * here.
     */
    public final void showErrorDialog(String message) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(BarcodeDetailsActivity.this);
        builder.setTitle("Error");
        builder.setMessage(message);
        builder.setCancelable(false);
        builder.setPositiveButton("OK", new DismissDialogListener(10));
        builder.show();
    }

    /**
     * Upgrade prompt shown when a free user hits the row limit or a locked feature. The show is
     * skipped while the activity is finishing, but the views are still looked up and wired. Only
     * txt4 is restyled, in yellow bold. The cancel text just dismisses; the exit row hands the
     * dialog to BarcodeDetailsExitListener with code 0.
     */
    public final void showFeatureLockDialog(String feature) {

        final Dialog dialog = new Dialog(BarcodeDetailsActivity.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_features);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        if (!isFinishing()) {
            dialog.show();
        }
        final TextView textCancel = (TextView) dialog.findViewById(R.id.sCancel);
        final LinearLayout btnExit = (LinearLayout) dialog.findViewById(R.id.btnExit);
        final TextView txt1 = (TextView) dialog.findViewById(R.id.txt1);
        final TextView txt2 = (TextView) dialog.findViewById(R.id.txt2);
        final TextView txt3 = (TextView) dialog.findViewById(R.id.txt3);
        final TextView txt4 = (TextView) dialog.findViewById(R.id.txt4);
        final TextView txt5 = (TextView) dialog.findViewById(R.id.txt5);
        final TextView txt6 = (TextView) dialog.findViewById(R.id.txt6);
        final TextView txt7 = (TextView) dialog.findViewById(R.id.txt7);

        txt4.setTextColor(getResources().getColor(R.color.yellow));
        txt4.setTypeface(Typeface.DEFAULT_BOLD);

        textCancel.setOnClickListener(new DismissDialogListener2(dialog, 6));
        btnExit.setOnClickListener(new BarcodeDetailsExitListener(BarcodeDetailsActivity.this, dialog, 0));
    }

    /**
     * Entry form for continuous scanning, reached only by pro users from onClick. It cannot be
     * cancelled by back or an outside touch; only the heading cancel icon or the save flow in
     * DialogClickListener3 (mode 2, given the name field, the dialog and the checkbox) closes it.
     */
    public final void showContinuousScanDialog() {
        final Dialog dialog = new Dialog(BarcodeDetailsActivity.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_continuousscan);
        dialog.setCancelable(false);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.show();
        final EditText editTextName = (EditText) dialog.findViewById(2131362180);
        Button saveButton = (Button) dialog.findViewById(2131361990);
        ImageView headingCancel = (ImageView) dialog.findViewById(R.id.headingCancel);
        headingCancel.setVisibility(View.VISIBLE);
        AppCompatCheckBox altBarcode = (AppCompatCheckBox) dialog.findViewById(2131362064);
        saveButton.setOnClickListener(new DialogClickListener3(BarcodeDetailsActivity.this, editTextName, dialog, altBarcode, 2));

        headingCancel.setOnClickListener(new DismissDialogListener2(dialog, 5));
    }

    /**
     * Dispatcher for status messages from the database and listener layer; unknown messages fall
     * through and do nothing. The three row-change messages show the loading indicator and post a
     * BarcodeDetailsTask with codes 0, 1 and 2 after 100 ms. onResume uses code 3.
     * "get_all_sheet_rows" is where a finished load is drawn.
     */
    @Override
    public final void onAction(String message) {
        switch (message) {
            case "updateSheet":
                analytics.logEvent("updateSheet", "updateSheet");
                Toast.makeText(this, this.getResources().getString(R.string.sheet_name_changed), Toast.LENGTH_SHORT).show();
                binding.toolbar.setTitle((CharSequence) this.sheetTitle);
                break;
            case "get_all_sheet_rows":
                // Rows are sorted on a copy, so the shared SheetData list keeps its stored order.
                // The comparator gets the same date pattern that isValidDate accepts.
                if (sheetRows.rows.size() > 0) {
                    List<SheetRow> rowsCopy = new ArrayList(sheetRows.rows);
                    SortComparator comparator = new SortComparator(0);
                    comparator.value = new SimpleDateFormat("dd MMM yyyy hh:mm:ss a", Locale.US);
                    Collections.sort(rowsCopy, comparator);
                    // The adapter is wired field by field: allItems and visibleItems both point to
                    // the sorted copy, the filter narrows visibleItems, and this activity receives
                    // its item callbacks (onItemSelected, onDownloadClick).
                    SheetListAdapter adapter = new SheetListAdapter(0);
                    adapter.allItems = new ArrayList<>();
                    adapter.visibleItems = new ArrayList<>();
                    Prefs adapterPrefs = Prefs.instance;
                    adapter.helper = adapterPrefs;
                    adapter.filter = new ItemFilter(adapter, 1);
                    adapter.context = this;
                    adapter.allItems = rowsCopy;
                    adapter.visibleItems = rowsCopy;
                    adapter.listener = this;
                    adapterPrefs.init(this);
                    sheetAdapter = adapter;
                    binding.sheetList.setAdapter(adapter);
                    binding.emptyText.setVisibility(View.GONE);
                    // Rebuilds the page ranges and starts the page load for the new data before
                    // visibility is settled.
                    refreshRowsView();
                    // Tab 1 shows the paged range view and its container; any other tab shows the
                    // plain sheet list.
                    if (binding.tabs.getSelectedTabPosition() == 1) {
                        contentContainer.setVisibility(View.VISIBLE);
                        binding.rangeList.setVisibility(View.VISIBLE);
                    } else {
                        binding.sheetList.setVisibility(View.VISIBLE);
                        binding.rangeList.setVisibility(View.GONE);
                        contentContainer.setVisibility(View.GONE);
                    }

                    // rowMenuItem is null until onCreateOptionsMenu has run, so a load that
                    // finishes first leaves the menu to set its own visibility.
                    if (rowMenuItem != null) {
                        rowMenuItem.setVisible(true);
                    }
                    if (pendingSavedToast) {
                        pendingSavedToast = false;
                        if (!isFinishing()) {
                            Toast.makeText(this, this.getResources().getString(2131952360), Toast.LENGTH_SHORT).show();
                        }
                    }
                    // The exit row is offered only to free users when rows exist; the empty branch
                    // always hides it.
                    if (!prefs.getBoolean("isExcelledProActive")) {
                        binding.exitRow.setVisibility(View.VISIBLE);
                    } else {
                        binding.exitRow.setVisibility(View.GONE);
                    }
                } else {
                    // With no rows the list and search item are hidden. Tab 1 still runs
                    // refreshRowsView, which yields no ranges and a page size of 0; other tabs
                    // show the empty text.
                    loadingHelper.dismissDialog();
                    binding.sheetList.setVisibility(View.GONE);
                    if (rowMenuItem != null) {
                        rowMenuItem.setVisible(false);
                    }
                    if (binding.tabs.getSelectedTabPosition() == 1) {
                        refreshRowsView();
                    } else {
                        binding.emptyText.setVisibility(View.VISIBLE);
                    }
                    binding.exitRow.setVisibility(View.GONE);
                }
                // Both dialogs are closed only while the activity is alive, which avoids touching
                // windows of a finishing activity.
                if (!isFinishing()) {
                    loadingHelper.dismissDialog();
                    loadingDialog.dismiss();
                }
                if (pendingImport) {
                    pendingImport = false;
                    if (!prefs.getBoolean("isExcelledProActive")) {
                        fullScreenAds.showAdOrFinish("FullScreen_Ad_Import");
                    }
                }
                // The create-sheet ad is shown once for a sheet opened with the intent flag, then
                // the flag is cleared so later reloads skip it.
                if (showInterstitialAd) {
                    showInterstitialAd = false;
                    fullScreenAds.showAdIfAllowed("FullScreen_Ad_CreateSheet", false);
                }
                // Cleared after every load; onCreate seeds it with "1" before the first one.
                prefs.putString("barcode_quant_value", "");
                break;
            case "deleteSheet":
                // The D_2.saveToDevice flag picks the recycle-bin message over the plain delete message and
                // is cleared once read.
                if (D_2.saveToDevice) {
                    D_2.saveToDevice = false;
                    Toast.makeText(this, this.getResources().getString(R.string.sheet_moved_to_recycle_bin), Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(this, this.getResources().getString(R.string.sheet_deleted), Toast.LENGTH_SHORT).show();
                }
                // Deleting the whole sheet ends this screen through the ad manager, which shows
                // the delete ad before finishing.
                fullScreenAds.showAdThenFinish("FullScreen_Ad_Delete");
                break;
            case "saveSheetRow":
                analytics.logEvent("ScanBarcode", "ScanBarcode");
                if (!isFinishing()) {
                    // The saved toast is shown at once, before the reload posted below has run.
                    Toast.makeText(this, this.getResources().getString(2131952358), Toast.LENGTH_SHORT).show();
                }
                loadingHelper.showDialog();
                new Handler().postDelayed(new BarcodeDetailsTask(BarcodeDetailsActivity.this, 0), (long) 100);

                break;
            case "updateSheetRow":

                loadingHelper.showDialog();
                new Handler().postDelayed(new BarcodeDetailsTask(BarcodeDetailsActivity.this, 1), (long) 100);
                break;
            case "deleteSheetRow":
                if (!isFinishing()) {
                    Toast.makeText(this, this.getResources().getString(R.string.record_deleted), Toast.LENGTH_SHORT).show();
                }
                loadingHelper.showDialog();
                new Handler().postDelayed(new BarcodeDetailsTask(BarcodeDetailsActivity.this, 2), (long) 100);
                break;

        }
    }

    /**
     * Splits the loaded rows into fixed 250-row ranges for the range list and starts the load of
     * the first page. Up to 250 rows form one page, with the paging bar hidden and no range
     * entries. Larger sheets get whole 250-row ranges plus a remainder range, and the paging bar
     * is shown. With no rows, pageSize becomes 0 and the paging bar keeps its current visibility.
     */
    public final void refreshRowsView() {
        ArrayList ranges = new ArrayList<>();
        int numRows = sheetRows.rows.size();
        if (numRows > 0) {
            if (numRows <= 250) {
                pageIndex = 1;
                pageSize = numRows;
                binding.pagingLayout.setVisibility(View.GONE);
            } else {
                // Integer division counts only full pages: 600 rows give 2 and 500 rows also give
                // 2.
                int stopAfter = numRows / 250;
                int pos = 0;
                for (int i = 0; i < stopAfter; i++) {

                    HashMap range = new HashMap<>();
                    // The lower bound pos + 1 is stored
                    // before pos += 250 moves pos on. With 600 rows the loop yields 1-250 and then
                    // 251-500.
                    range.put("LOWERRANGE", pos + 1);
                    range.put("UPPERRANGE", pos += 250);
                    ranges.add(range);
                }
                // Adds the partial last page when rows remain: with 600 rows pos ends at 500,
                // giving 501-600. With exactly 500 rows pos equals numRows, so no empty range is
                // added.
                if (pos < numRows) {
                    HashMap range = new HashMap<>();
                    range.put("LOWERRANGE", pos + 1);
                    range.put("UPPERRANGE", numRows);
                    ranges.add(range);
                }
                pageIndex = 1;
                pageSize = 250;
                binding.pagingLayout.setVisibility(View.VISIBLE);
            }
        } else {
            pageIndex = 1;
            pageSize = numRows;
        }
        // A new task object is created for every call, since each task instance is executed once
        // here.
        loadTask = new BarcodeDetailsTask2(BarcodeDetailsActivity.this, 0);
        loadTask.execute();

        binding.rangeList.setLayoutManager(new LinearLayoutManager(BarcodeDetailsActivity.this, LinearLayoutManager.HORIZONTAL, false));
        rangeAdapter = new MenuAdapter(BarcodeDetailsActivity.this, ranges, 0);
        binding.rangeList.setAdapter(rangeAdapter);
        // Index 0 is marked selected, matching pageIndex 1 set above.
        rangeAdapter.selectedIndex = 0;
        rangeAdapter.notifyDataSetChanged();


    }

    /**
     * Confirmation before removing one row; OK passes the row to DeleteRowClickListener with code
     * 7, and the negative button only dismisses.
     */
    public final void showDeleteRowDialog(final SheetRow row) {
        AlertDialog.Builder alert = new AlertDialog.Builder(BarcodeDetailsActivity.this);
        alert.setMessage(getResources().getString(R.string.delete_row_alert));
        alert.setPositiveButton(getResources().getString(R.string.ok), new DeleteRowClickListener(BarcodeDetailsActivity.this, row, 7));
        alert.setNegativeButton(getResources().getString(2131952250), new DismissDialogListener(9));
        alert.show();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Look up every required view; the first missing one aborts with its resource name
        View rootView = getLayoutInflater().inflate(2131558434, null, false);
        ActivityBarcodeDetailsBinding b = null;
        // missingId is updated before each lookup, so when the block is left early it names the
        // view that was not found.
        int missingId = 2131361870;
        bindViews:
        {
            FrameLayout adContainer = (FrameLayout) AppUtils.findViewByIdRecursive(rootView, missingId);
            if (adContainer == null) {
                break bindViews;
            }
            missingId = R.id.scan_button;
            TextView scanButton = (TextView) AppUtils.findViewByIdRecursive(rootView, missingId);
            if (scanButton == null) {
                break bindViews;
            }
            missingId = R.id.fab;
            FloatingActionButton fab = (FloatingActionButton) AppUtils.findViewByIdRecursive(rootView, missingId);
            if (fab == null) {
                break bindViews;
            }
            missingId = R.id.continuous_scan_button;
            TextView continuousScanButton = (TextView) AppUtils.findViewByIdRecursive(rootView, missingId);
            if (continuousScanButton == null) {
                break bindViews;
            }
            missingId = 2131362304;
            if (AppUtils.findViewByIdRecursive(rootView, missingId) == null) {
                break bindViews;
            }
            missingId = R.id.contentContainer;
            View contentView = AppUtils.findViewByIdRecursive(rootView, missingId);
            if (contentView == null) {
                break bindViews;
            }
            // The content container is bound by SheetListHolder before the remaining lookups; some
            // of the IDs below are checked for presence only and never reach the binding.
            SheetListHolder.bind(contentView);
            missingId = 2131362394;
            ConstraintLayout constraintLayout = (ConstraintLayout) AppUtils.findViewByIdRecursive(rootView, missingId);
            if (constraintLayout == null) {
                break bindViews;
            }
            missingId = 2131362405;
            if (AppUtils.findViewByIdRecursive(rootView, missingId) == null) {
                break bindViews;
            }
            missingId = R.id.optionRow;
            LinearLayout optionRow = (LinearLayout) AppUtils.findViewByIdRecursive(rootView, missingId);
            if (optionRow == null) {
                break bindViews;
            }
            missingId = R.id.import_row;
            LinearLayout importRow = (LinearLayout) AppUtils.findViewByIdRecursive(rootView, missingId);
            if (importRow == null) {
                break bindViews;
            }
            missingId = R.id.exitRow;
            LinearLayout exitRow = (LinearLayout) AppUtils.findViewByIdRecursive(rootView, missingId);
            if (exitRow == null) {
                break bindViews;
            }
            missingId = 2131362440;
            LinearLayout pagingLayout = (LinearLayout) AppUtils.findViewByIdRecursive(rootView, missingId);
            if (pagingLayout == null) {
                break bindViews;
            }
            ConstraintLayout rootLayout = (ConstraintLayout) rootView;
            missingId = 2131362465;
            RelativeLayout relativeLayout = (RelativeLayout) AppUtils.findViewByIdRecursive(rootView, missingId);
            if (relativeLayout == null) {
                break bindViews;
            }
            missingId = 2131362759;
            RecyclerView sheetList = (RecyclerView) AppUtils.findViewByIdRecursive(rootView, missingId);
            if (sheetList == null) {
                break bindViews;
            }
            missingId = 2131362760;
            RecyclerView rangeList = (RecyclerView) AppUtils.findViewByIdRecursive(rootView, missingId);
            if (rangeList == null) {
                break bindViews;
            }
            missingId = 2131362906;
            TabLayout tabs = (TabLayout) AppUtils.findViewByIdRecursive(rootView, missingId);
            if (tabs == null) {
                break bindViews;
            }
            missingId = 2131362992;
            if (AppUtils.findViewByIdRecursive(rootView, missingId) == null) {
                break bindViews;
            }
            missingId = 2131362993;
            if (AppUtils.findViewByIdRecursive(rootView, missingId) == null) {
                break bindViews;
            }
            missingId = 2131363035;
            TextView emptyText = (TextView) AppUtils.findViewByIdRecursive(rootView, missingId);
            if (emptyText == null) {
                break bindViews;
            }
            missingId = 2131362934;
            if (AppUtils.findViewByIdRecursive(rootView, missingId) == null) {
                break bindViews;
            }
            missingId = 2131363143;
            Toolbar toolbar = (Toolbar) AppUtils.findViewByIdRecursive(rootView, missingId);
            if (toolbar == null) {
                break bindViews;
            }
            missingId = 2131363186;
            View extraView = AppUtils.findViewByIdRecursive(rootView, missingId);
            if (extraView == null) {
                break bindViews;
            }
            missingId = 2131363187;
            View extraView2 = AppUtils.findViewByIdRecursive(rootView, missingId);
            if (extraView2 == null) {
                break bindViews;
            }
            b = new ActivityBarcodeDetailsBinding(rootLayout, adContainer, scanButton, fab,
                    continuousScanButton, constraintLayout, optionRow, importRow,
                    exitRow, pagingLayout, rootLayout, relativeLayout,
                    sheetList, rangeList, tabs, emptyText, toolbar,
                    extraView, extraView2);
        }
        // b stays null only when a break left the block early, so the thrown message names the
        // first missing resource.
        if (b == null) {
            String resourceName = rootView.getResources().getResourceName(missingId);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        binding = b;
        // The root ConstraintLayout is passed to the binding twice, once as the root and once as a
        // named layout; it is the view set as content.
        setContentView(binding.rootLayout);

        // Insets controller matching the platform version
        Window window = getWindow();
        // The decor view is given to WindowInsetsControllerCompat below, which asks for light
        // status bars (dark icons).
        View decorView = getWindow().getDecorView();
        /* Left out: library code (WindowInsetsControllerCompat inlined by R8), see README
        b1_2 keyboardController = new b1_2(decorView);
        int sdkInt = Build.VERSION.SDK_INT;
        m4.b_2 insetsController;
        // Picks the insets controller by API level, with one branch each for 30 and up, 26 to 29,
        // and older.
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

        ConstraintLayout insetsRoot = binding.rootLayout;
        InsetsListener insetsListener = new InsetsListener(22);
        // The InsetsListener with code 22 receives window insets for the whole root layout.
        ViewCompat.setOnApplyWindowInsetsListener(insetsRoot, insetsListener);
        // Looked up after setContentView, since findViewById searches only the attached content.
        View content = findViewById(R.id.contentContainer);
        contentContainer = content;
        View listSec = content.findViewById(R.id.layoutsheetlist);
        listContainer = (LinearLayout) listSec;
        // Static flag on D_2 set on every creation of this screen.
        D_2.backAdArmed = true;
        // Each shared helper is pointed at this activity here. Dialogs, permission requests,
        // database callbacks and ads from the singletons therefore act on this screen, and all
        // must be set before onResume posts the first load.
        permissionHelper.context = BarcodeDetailsActivity.this;
        loadingHelper.setup(BarcodeDetailsActivity.this);
        analytics.init(this);
        prefs.init(this);
        rowLimiter.init(this, this);
        spreadsheetImporter.context = this;
        spreadsheetImporter.sheets.init(this, spreadsheetImporter);
        // Casting the context back to ImportCallback makes this activity the importer's callback,
        // so onImportError receives failures.
        spreadsheetImporter.callback = (ImportCallback) spreadsheetImporter.context;
        exporter.init(this);
        fullScreenAds.init(this);
        // Registered with the lifecycle so it follows this activity; the same observer is passed
        // to exporter.exportView for the view export.
        exportHelper = new ActivityObserver(BarcodeDetailsActivity.this);
        getLifecycle().addObserver(exportHelper);
        // Without the extra, spreadsheet and rows keep their initial values and the toolbar keeps
        // its default title.
        if (getIntent().hasExtra("Spreadsheet")) {
            spreadsheet = (SheetInfo) getIntent().getSerializableExtra("Spreadsheet");
            showInterstitialAd = getIntent().getBooleanExtra("InterstitialAdFlag", false);
            rows = this.spreadsheet.columns;
            binding.toolbar.setTitle((CharSequence) this.spreadsheet.name);
        }

        setSupportActionBar(binding.toolbar);
        binding.toolbar.setNavigationIcon(R.drawable.ic_back);
        binding.toolbar.setNavigationOnClickListener(
                new ActionClickListener(BarcodeDetailsActivity.this, 12));
        // Built once here and reused; loadingText is the message view inside it.
        loadingDialog = new Dialog(this);
        loadingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        loadingDialog.setContentView(R.layout.dialog_loading);
        loadingDialog.setCancelable(false);
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingText = (TextView) loadingDialog.findViewById(R.id.txtMessage);


        Pattern.compile("[^a-z0-9 ]", Pattern.CASE_INSENSITIVE);
        Calendar.getInstance().getTimeInMillis();
        AnimationUtils.loadAnimation(this, R.anim.fab_open);
        int tintColor = ContextCompat.getColor(this, R.color.colorPurple);
        // Only the first tab's icon is tinted purple; TabSelectionListener handles later tab
        // changes.
        binding.tabs.getTabAt(0).getIcon().setColorFilter(tintColor, PorterDuff.Mode.SRC_IN);
        binding.tabs.addOnTabSelectedListener(new TabSelectionListener(BarcodeDetailsActivity.this, 0));
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        binding.sheetList.setLayoutManager(layoutManager);
        AdView adView = new AdView(this);
        adView.setAdUnitId(getResources().getString(R.string.banner_ad_unit_id));
        binding.adContainer.addView(adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        display.getMetrics(displayMetrics);
        // Adaptive banner width in density-independent pixels: for example 1080 px at density 3.0
        // gives 360 dp.
        int adWidth = (int) (displayMetrics.widthPixels / displayMetrics.density);
        adView.setAdSize(AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth));
        adView.setAdListener(new AdBannerListener(BarcodeDetailsActivity.this, 9));
        // Free users load the banner; pro users get it destroyed and its container hidden, so no
        // space is kept for it.
        if (!prefs.getBoolean("isExcelledProActive")) {

            adView.loadAd(adRequest);
        } else {
            adView.destroy();
            binding.adContainer.setVisibility(View.GONE);
        }
        AdRequest adRequestRewarded = new AdRequest.Builder().build();
        // The rewarded ad is requested for every user regardless of pro status; RewardedAdCallback
        // with code 0 receives the loaded ad or the failure.
        RewardedAd.load(BarcodeDetailsActivity.this, this.getResources().getString(R.string.full_screen_ad_unit_id), adRequestRewarded, new RewardedAdCallback(BarcodeDetailsActivity.this, 0));
        // Starts the quantity preference at "1". Each row load in onAction resets it to "".
        prefs.putString("barcode_quant_value", "1");
        // All six controls share onClick, which branches on the view ID.
        binding.scanButton.setOnClickListener(this);
        binding.fab.setOnClickListener(this);
        binding.continuousScanButton.setOnClickListener(this);
        binding.importRow.setOnClickListener(this);
        binding.optionRow.setOnClickListener(this);
        binding.exitRow.setOnClickListener(this);
    }

    @Override
    public final void onError() {
    }

    @Override
    public final void onImportError(String errorMessage) {
        // The loading indicator is closed first so the error dialog is not left behind it.
        loadingHelper.dismissDialog();
        showErrorDialog(errorMessage);
    }

    /**
     * Called when a range button is tapped; a fresh BarcodeDetailsTask2 loads the chosen page with
     * the new size.
     */
    @Override
    public final void onRangeSelected(int newPage, int newPageSize) {
        pageIndex = newPage;
        pageSize = newPageSize;
        loadTask = new BarcodeDetailsTask2(BarcodeDetailsActivity.this, 0);
        loadTask.execute();
    }

    @Override
    public final void onProRequired() {
        // Free-tier limit reached elsewhere; shows the same upgrade dialog as the scan limit.
        showFeatureLockDialog("feature_unlimited_rows");
    }

    @Override
    public final void onDownloadClick(SheetRow row) {
        // Despite the name, this opens the delete confirmation for the tapped row.
        showDeleteRowDialog(row);
    }

    @Override
    public final void onImportFile(String key, String rangeValue) {
    }

    @Override
    public final void onAdClosed() {
        // Runs after the full-screen ad closes and deletes the current sheet through the database
        // singleton.
        SheetInfo sheet = spreadsheet;
        rowLimiter.deleteSheet(sheet);
    }

    @Override
    public final void onItemSelected(SheetRow row, int position) {
        // A row tap opens the dialog in edit mode; the empty code is not used in that mode.
        showEditRowDialog("", row, true);
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Import result: a cancelled picker returns null data and nothing happens. Otherwise the
        // file's header columns are read and, when there are any, a dialog lets the user choose
        // which to import.
        if (requestCode == 11) {
            if (data == null) {
                return;
            }
            Uri uri = data.getData();

            ArrayList headers = spreadsheetImporter.readColumnsFromExcel(uri);

            if (headers.size() > 0) {
                Dialog columnsdialog = new Dialog(BarcodeDetailsActivity.this);
                columnsdialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                columnsdialog.setContentView(R.layout.dialog_importcolumns);
                columnsdialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                columnsdialog.show();
                ArrayList importHeaders = new ArrayList<>();
                TextView txtCount = (TextView) columnsdialog.findViewById(R.id.txtcount);
                LinearLayout headersContainer = (LinearLayout) columnsdialog.findViewById(R.id.ll);
                Button textDone = (Button) columnsdialog.findViewById(R.id.sDone);
                RecyclerView rv = (RecyclerView) columnsdialog.findViewById(R.id.rView);
                rv.setLayoutManager(new LinearLayoutManager(BarcodeDetailsActivity.this, LinearLayoutManager.HORIZONTAL, false));
                txtCount.setText("");
                // One column of the sheet is left out of the count. For a sheet with 4 columns,
                // the first 3 file columns start checked and are placed in importHeaders; the rest
                // start unchecked.
                int limitCheck = spreadsheet.columns.size() - 1;
                for (int i = 0; i < headers.size(); i++) {

                    View child = LayoutInflater.from(BarcodeDetailsActivity.this).inflate(R.layout.layout_importcolumnsitem, null);
                    TextView txt = (TextView) child.findViewById(R.id.rowText);
                    CheckBox tickBtn = (CheckBox) child.findViewById(R.id.ckText);
                    if (i < limitCheck) {
                        tickBtn.setChecked(true);
                        importHeaders.add(headers.get(i));
                    }
                    // sheetRows.columns is set to the importHeaders list object itself, so
                    // checkbox changes made through ColumnCheckListener show up in the shared
                    // columns and in the ReportAdapter preview.
                    sheetRows.columns = importHeaders;
                    txt.setText(((ColumnInfo) headers.get(i)).name);

                    final int position = i;
                    tickBtn.setOnCheckedChangeListener(new ColumnCheckListener(BarcodeDetailsActivity.this, importHeaders, limitCheck, headers, position, tickBtn, 0));
                    headersContainer.addView(child);


                }
                rowAdapter = new ReportAdapter(BarcodeDetailsActivity.this, sheetRows.columns, 0);
                rv.setAdapter(rowAdapter);

                // Done hands the chosen headers, the dialog and the file URI to
                // DialogClickListener3 with mode 3, which performs the import.
                textDone.setOnClickListener(new DialogClickListener3(BarcodeDetailsActivity.this, importHeaders, columnsdialog, uri, 3));
            }

        } else if (requestCode == REQUEST_SCAN && data != null) {
            // Scanner results carry the text in "code" and the mode in "isSearch". A search runs
            // TaskDispatcher code 18 after 200 ms; a normal scan opens the new-row dialog with the
            // duplicate check.
            String code = data.getExtras().getString("code");
            boolean isSearch = data.getExtras().getBoolean("isSearch");
            if (isSearch == true) {
                new Handler().postDelayed(new TaskDispatcher(18, BarcodeDetailsActivity.this, code, false), (long) 200);
            } else {
                showEditRowDialog(code, null, false);
            }
        } else if (requestCode == 12) {
            if (data != null) {
                D_2.k(spreadsheet.name);
                Uri uri = data.getData();
                SheetInfo sheet = spreadsheet;
                List rows = sheet.columns;
                String key = sheet.type;
                exporter.exportAndShare(rows, uri, key, "BR");
            } else {
                D_2.exportPickerOpen = false;
            }
        }
    }

    @Override
    public void onClick(View view) {

        // Single scan: pro users go straight to the camera check. Free users may scan only while
        // the first subsheet table holds fewer than 100 rows: 99 rows still opens the scanner, 100
        // shows the upgrade dialog. A missing camera permission is requested with code 4, and
        // onRequestPermissionsResult then starts the scanner.
        if (view.getId() == R.id.scan_button) {

            continuousScan = false;
            if (prefs.getBoolean("isExcelledProActive")) {

                if (permissionHelper.hasPermissions(new String[]{Manifest.permission.CAMERA})) {
                    startActivityForResult(new Intent(BarcodeDetailsActivity.this, BarcodeScanActivity.class), REQUEST_SCAN);
                } else {
                    permissionHelper.requestPermissions(4, new String[]{Manifest.permission.CAMERA});
                }
            } else {

                String TableName = (String) spreadsheet.subsheet_tablenames.get(0);

                int rowCount = rowLimiter.countRows(TableName);

                if (rowCount < 100) {
                    if (permissionHelper.hasPermissions(new String[]{Manifest.permission.CAMERA})) {
                        startActivityForResult(new Intent(BarcodeDetailsActivity.this, BarcodeScanActivity.class), REQUEST_SCAN);
                    } else {
                        permissionHelper.requestPermissions(4, new String[]{Manifest.permission.CAMERA});
                    }
                } else {
                    showFeatureLockDialog("feature_unlimited_rows");
                }

            }


        } else if (view.getId() == R.id.fab) {

        } else if (view.getId() == R.id.continuous_scan_button) {

            // The flag is set before any branch so a later camera grant starts continuous capture.
            // Free users get a pro-feature alert whose two buttons go to
            // BarcodeDetailsExitListener with codes 1 and 2.
            continuousScan = true;
            if (prefs.getBoolean("isExcelledProActive")) {
                analytics.logEvent("ContinuousScanClick", "ContinuousScanClick");
                showContinuousScanDialog();
            } else {
                String header = getResources().getString(R.string.pro_feature);
                String text = getResources().getString(R.string.feature_not_supoort);
                final Dialog dialog = new Dialog(BarcodeDetailsActivity.this);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.dialog_alert);
                dialog.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                dialog.show();
                TextView heading = (TextView) dialog.findViewById(R.id.lblHeading);
                TextView message = (TextView) dialog.findViewById(R.id.lblBody);
                heading.setText(header);
                message.setText(text);
                TextView sHeading = (TextView) dialog.findViewById(R.id.lblOk);
                TextView sCancel = (TextView) dialog.findViewById(R.id.lblCancel);
                sHeading.setOnClickListener(new BarcodeDetailsExitListener(BarcodeDetailsActivity.this, dialog, 1));
                sCancel.setOnClickListener(new BarcodeDetailsExitListener(BarcodeDetailsActivity.this, dialog, 2));
            }

        } else if (view.getId() == R.id.import_row) {

            // Set before the picker so the next row load in onAction consumes it. That load
            // also shows the import ad for non-pro users.
            pendingImport = true;
            // The picker starts at a location built from the D_2.H path, filters to .xls and .xlsx
            // through EXTRA_MIME_TYPES although the base type is any, and returns with request
            // code 11.
            exportFile = new File(D_2.H(BarcodeDetailsActivity.this));
            exportUri = Uri.parse(exportFile.getAbsolutePath());
            String[] mimeTypes = {"application/vnd.ms-excel", "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet"};
            Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            intent.setType("*/*");
            intent.putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes);
            intent.putExtra(DocumentsContract.EXTRA_INITIAL_URI, exportUri);
            startActivityForResult(intent, 11);
        } else if (view.getId() == R.id.optionRow) {

        } else if (view.getId() == R.id.exitRow) {

            // The static D_2.a flag is set before the activity closes.
            D_2.a = true;
            finish();
        }
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_sheet, menu);
        // The remove-duplicate item is always hidden on this screen, and the spreadsheet export
        // item is always shown.
        MenuItem rmItem = menu.findItem(R.id.action_remove_duplicate);
        rmItem.setVisible(false);

        rowMenuItem = menu.findItem(R.id.action_search);
        MenuItem refreshItem = menu.findItem(R.id.action_save_excel);
        refreshItem.setVisible(true);

        MenuItem editItem = menu.findItem(R.id.action_edit);
        editItem.setTitle(getResources().getString(R.string.edit_title));

        SearchManager manager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);

        searchView = null;
        if (rowMenuItem != null) {
            searchView = (SearchView) rowMenuItem.getActionView();
        }
        if (searchView != null) {
            searchView.setSearchableInfo(manager.getSearchableInfo(getComponentName()));
        }
        // Options may be built before rows load; in that case the search item starts hidden, and
        // the row-load branch of onAction shows it later. With rows, the hint names column 1 of
        // the sheet, the barcode column.
        int rowCount = sheetRows.rows.size();
        if (rowCount > 0) {
            ColumnInfo hd = (ColumnInfo) spreadsheet.columns.get(1);
            searchView.setQueryHint(getResources().getString(R.string.search_by_text) + hd.name);
            rowMenuItem.setVisible(true);
        } else {
            rowMenuItem.setVisible(false);
        }

        // Query text changes go to DispatchAdapter with code 22; FocusChangeListener gets the
        // whole menu so it can react when the search field gains or loses focus.
        searchView.setOnQueryTextListener(new DispatchAdapter(BarcodeDetailsActivity.this, 22));
        searchView.setOnQueryTextFocusChangeListener(new FocusChangeListener(menu, 0));
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {

        // Back is routed through the ad manager, which may show the back ad before finishing.
        // Every key, back included, returns false, reporting it as unhandled.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            fullScreenAds.showAdOrFinish("FullScreen_Ad_Back");
        }

        return false;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem menuItem) {
        int itemId = menuItem.getItemId();
        String message;
        // Rename: the dialog opens with the current name and the cursor at its end, and
        // MultiActionClickListener with code 10 performs the save.
        if (itemId == R.id.action_edit) {
            String name = this.spreadsheet.name;

            final Dialog dialog = new Dialog(this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.dialog_create_spreadsheet);
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            dialog.show();
            EditText editText = (EditText) dialog.findViewById(2131362181);
            editText.setText(name);
            editText.setSelection(name.length());
            Button saveButton = (Button) dialog.findViewById(2131361957);
            saveButton.setText(getResources().getString(R.string.btn_rename));
            saveButton.setOnClickListener(new MultiActionClickListener(BarcodeDetailsActivity.this, editText, dialog, 10));
        } else if (itemId == R.id.action_delete) {
            AlertDialog.Builder alert = new AlertDialog.Builder(BarcodeDetailsActivity.this);
            alert.setMessage(getResources().getString(R.string.delete_sheet_alert));
            alert.setPositiveButton(getResources().getString(R.string.delete_dialog_text), new BarcodeDetailsDialogListener(this, 1));
            alert.setNegativeButton(getResources().getString(2131951836), null);
            alert.show();
        } else if (itemId == 2131361862) {

            // The search scan asks the scanner for a lookup; its result returns through
            // REQUEST_SCAN with "isSearch" set and is handled as a search, not as a new row.
            Intent scanIntent = new Intent(BarcodeDetailsActivity.this, BarcodeScanActivity.class);
            scanIntent.putExtra("isSearch", true);
            startActivityForResult(scanIntent, REQUEST_SCAN);

        } else if (itemId == R.id.action_save_excel) {
            analytics.logEvent("ExportClick", "ExportClick");
            // Spreadsheet export needs at least one row. Pro users go straight to the save picker.
            // Free users see the export-limit dialog while "export_count" is below 2 (0 or 1) and
            // the no-shares dialog from 2 on. Confirming the limit dialog presumably leads to
            // onConfirm, which reads pendingExportType.
            if (sheetRows.rows.size() > 0) {
                pendingExportType = "ExportExcel";
                if (prefs.getBoolean("isExcelledProActive")) {
                    // Set before leaving for the picker so the resume after it skips the full
                    // reload.
                    D_2.exportPickerOpen = true;
                    String createdFile = D_2.k(spreadsheet.name);
                    exportFile = new File(D_2.H(this));
                    exportUri = Uri.parse(exportFile.getAbsolutePath());
                    launchSaveDocument(exportUri, createdFile);
                } else {
                    int shareCount = prefs.getInt("export_count");
                    if (shareCount < 2) {
                        exporter.showExportLimitDialog();
                    } else {
                        exporter.showNoSharesDialog();
                    }
                }
            } else {
                message = getResources().getString(R.string.no_record_for_export);
                Toast.makeText(BarcodeDetailsActivity.this, message, Toast.LENGTH_SHORT).show();
            }

        } else if (itemId == R.id.action_save_doc) {
            // The view export also needs rows; pro users export the root layout with the current
            // sheet and lifecycle observer, free users get the premium prompt.
            if (sheetRows.rows.size() > 0) {
                pendingExportType = "ExportPdf";

                if (prefs.getBoolean("isExcelledProActive")) {
                    D_2.exportPickerOpen = true;
                    SheetInfo sheet = spreadsheet;
                    String exportSheetName = sheet.name;
                    ConstraintLayout exportLayout = binding.rootLayout;
                    ActivityObserver helper = exportHelper;
                    exporter.exportView(exportLayout, sheet, helper);
                } else {
                    exporter.showPremiumPrompt();
                }


            } else {
                message = getResources().getString(R.string.no_record_for_export);
                Toast.makeText(BarcodeDetailsActivity.this, message, Toast.LENGTH_SHORT).show();
            }
        }
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Code 4 is the camera request; a granted first result (0 is PERMISSION_GRANTED) starts
        // the scanner mode chosen by continuousScan. An empty results array, as from a cancelled
        // request, does nothing.
        if (requestCode != 4) {
            // Code 2 only matters while an import is pending; the flag is cleared so the file list
            // opens once, with "importData" set to "1" and request code 0.
            if (requestCode == 2 && grantResults.length > 0 && grantResults[0] == 0 && pendingImport) {
                pendingImport = false;
                Intent intent = new Intent(BarcodeDetailsActivity.this, FilesListActivity.class);
                intent.putExtra("importData", "1");
                startActivityForResult(intent, 0);
            }
        } else if (grantResults.length > 0 && grantResults[0] == 0) {
            if (continuousScan) {
                // Continuous capture is started without a result and gets the sheet plus the
                // "RewardedAds" flag as extras.
                Intent scanIntent = new Intent(BarcodeDetailsActivity.this, ContinuousCaptureActivity.class);
                scanIntent.putExtra("RewardedAds", true);
                scanIntent.putExtra("Spreadsheet", spreadsheet);
                startActivity(scanIntent);
            } else {
                startActivityForResult(new Intent(BarcodeDetailsActivity.this, BarcodeScanActivity.class), REQUEST_SCAN);
            }

        }
    }

    @Override
    public final void onResume() {
        super.onResume();

        // Reset on every resume, including the first one after onCreate.
        D_2.allowDuplicateScans = true;
        // The export paths set D_2.exportPickerOpen true before they leave for the save picker or the view
        // export, so coming back skips this reload. A cancelled save clears it in
        // onActivityResult, so the next resume reloads.
        if (!D_2.exportPickerOpen) {
            // The loading indicator is shown before the database re-init, and the reload task with
            // code 3 runs 100 ms later. This is also where the first load after onCreate starts.
            loadingHelper.showDialog();
            rowLimiter.init(this, this);
            new Handler().postDelayed(new BarcodeDetailsTask(BarcodeDetailsActivity.this, 3), (long) 100);
        }
    }

    @Override
    public final void onConfirm() {
        // Marks the upcoming picker or view export so the resume after it skips the reload. The
        // comparison ignores case; any other value, "ExportPdf" included, takes the view-export
        // branch.
        D_2.exportPickerOpen = true;

        if (pendingExportType.equalsIgnoreCase("ExportExcel")) {
            String createdFile = D_2.k(spreadsheet.name);
            exportFile = new File(D_2.H(this));
            exportUri = Uri.parse(exportFile.getAbsolutePath());
            launchSaveDocument(exportUri, createdFile);
        } else {
            SheetInfo sheet = spreadsheet;
            String exportSheetName = sheet.name;
            ConstraintLayout exportLayout = binding.rootLayout;
            ActivityObserver helper = exportHelper;
            exporter.exportView(exportLayout, sheet, helper);
        }
    }

    @Override
    public final void onComplete() {
        // Always leads to the spreadsheet save picker, whatever pendingExportType holds, and sets
        // the same resume-skipping flag first.
        D_2.exportPickerOpen = true;
        String createdFile = D_2.k(spreadsheet.name);
        exportFile = new File(D_2.H(this));
        exportUri = Uri.parse(exportFile.getAbsolutePath());
        launchSaveDocument(exportUri, createdFile);
    }

    public static final int NO_RESULT_CODE = 0;
}
