/*
 * Shows one inventory sheet's rows and lets the user add, edit and delete rows through a reused
 * bottom-sheet form, rename or delete the sheet, and export it to Excel or PDF. Database work goes
 * to the shared SheetDatabase, and named events come back through onAction, which refreshes the
 * view. For the row list, onAction copies rows from the shared SheetData, recomputes each row's
 * last cell, then runs a load task. Excel export sets a picker flag and opens a create-document
 * picker with request code 12, and onActivityResult hands the chosen Uri to ExportManager. A
 * banner ad is loaded unless the stored pro flag is set.
 */
package com.excel.spreadsheet.activities;

import app.ui.callbacks.ActionClickListener;

import observers.ActivityObserver;

import app.listeners.AdBannerListener;
import app.listeners.DeleteRowClickListener;
import app.listeners.DismissDialogListener;
import app.listeners.ExportDialogListener;
import app.listeners.InventoryRefreshTask;
import app.listeners.MultiActionClickListener;

import callbacks.ActionCallback2;
import callbacks.ActionListener;
import callbacks.ExportActionCallback;

import app.model.ColumnInfo;
import app.model.SheetCell;
import app.model.SheetData;
import app.model.SheetInfo;
import app.model.SheetRow;

import app.excel.AnalyticsTracker;
import app.excel.ExportManager;
import app.excel.InterstitialManager;
import app.excel.ConfigStore;
import app.excel.SheetDatabase;

import holders.ContextHolder;

import app.notes.Prefs;

import app.sheet.tasks.SheetLoadTask;

import app.util2.AppUtils;

import databinding.ActivityBinding;

import insets.InsetsListener;


import forms.NotebookDialogLayoutBinding;

import com.google.android.gms.ads.AdRequest;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import layouts.ContentBinding;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsControllerCompat;

import com.excel.spreadsheet.R;
import com.google.android.gms.ads.AdView;
import app.util.D_2;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.floatingactionbutton.FloatingActionButton;


import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ActivityInventory extends AppCompatActivity implements ActionListener, View.OnClickListener, ActionCallback2, ExportActionCallback {

    public static final int DEFAULT_INDEX = 0;

    /**
     * Shared database singleton; onAction handles event names that match the operations called on
     * it here (saveRow, updateRow, loadRows, deleteSheet).
     */
    public final SheetDatabase dataManager = SheetDatabase.INSTANCE;

    public NotebookDialogLayoutBinding formBinding;
    public LinearLayout contentLayout;
    public BottomSheetDialog dialog;
    /**
     * Despite its name, onCreate fills this with the sheet's column list.
     */
    public List rows;
    public SheetInfo spreadsheet;
    /**
     * Rows from the last "get_all_sheet_rows" event; replaced by a new list when rows exist,
     * cleared in place when there are none.
     */
    public ArrayList sheetRows = new ArrayList();
    /**
     * The row shown in the form, or null in create mode; set by showRowDialog and read by the Add
     * (edit path) and Delete buttons.
     */
    public SheetRow selectedRow;
    /**
     * Shared row store; its rows list is read for the row listing and to refuse a PDF export of an
     * empty sheet.
     */
    public final SheetData rowStore = SheetData.instance;
    public ActivityBinding binding;
    public View bottomBarView;
    public final Prefs preferences = Prefs.instance;
    public final ConfigStore lifecycleHelper = ConfigStore.instance;
    public ActivityObserver adHelper;
    /**
     * editingRow picks update over insert when Add is pressed; the FAB clears it. showInterstitial
     * is false unless the launching intent says otherwise.
     */
    public boolean editingRow = false, showInterstitial = false;
    public final ContextHolder contextHolder = ContextHolder.instance;
    public final AnalyticsTracker logger = AnalyticsTracker.INSTANCE;
    /**
     * The empty default is not "ExportExcel", so onConfirm would take its PDF branch if no export
     * type was recorded.
     */
    public String pendingExportType = "";
    public final ExportManager exportManager = ExportManager.INSTANCE;
    public final InterstitialManager adManager = InterstitialManager.INSTANCE;

    /**
     * Opens the Storage Access Framework create-document picker for an .xlsx file with a suggested
     * name and starting location; request code 12 must match the check in onActivityResult.
     */
    public final void launchCreateDocument(Uri initialDir, String fileName) {
        Intent intent = new Intent("android.intent.action.CREATE_DOCUMENT");
        intent.addCategory("android.intent.category.OPENABLE");
        intent.setType("application/vnd.openxmlformats-officedocument.spreadsheetml.sheet");
        intent.putExtra("android.intent.extra.TITLE", fileName);
        intent.putExtra("android.provider.extra.INITIAL_URI", initialDir);
        startActivityForResult(intent, 12);
    }

    /**
     * Re-initialises the data manager, then posts refresh task mode 0 to run 100 ms later on the
     * main looper, since the Handler is created on the UI thread.
     */
    public final void loadSheetData() {
        dataManager.init(this, this);
        new Handler().postDelayed(new InventoryRefreshTask(this, 0), 100L);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Inflated with no parent; each required view is then looked up recursively, and a missing
        // one throws with its resource name, which is why i tracks the ID being checked.
        ConstraintLayout root = (ConstraintLayout) getLayoutInflater().inflate(R.layout.activity_data, null, false);

        int i = R.id.adLayout;
        FrameLayout adContainer = (FrameLayout) AppUtils.findViewByIdRecursive(root, R.id.adLayout);
        if (adContainer == null) throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(i)));

        i = R.id.fab;
        FloatingActionButton fab = (FloatingActionButton) AppUtils.findViewByIdRecursive(root, R.id.fab);


        if (fab == null) throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(i)));

        i = R.id.includeAds;
        View includeAds = AppUtils.findViewByIdRecursive(root, R.id.includeAds);
        if (includeAds == null) throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(i)));
        else ContentBinding.bind(includeAds);


        RelativeLayout recyclerContainer = (RelativeLayout) AppUtils.findViewByIdRecursive(root, R.id.recyclerContainer);
        if (recyclerContainer == null) throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(i = R.id.recyclerContainer)));

        Toolbar toolbar = (Toolbar) AppUtils.findViewByIdRecursive(root, R.id.toolbar);

        if (toolbar == null) throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(i = R.id.toolbar)));

        // The root layout fills two binding slots; binding.root is used later as the insets target
        // and as the view exported to PDF.
        this.binding = new ActivityBinding(root, adContainer, fab, root, recyclerContainer, toolbar);
        setContentView(root);

        Window w = getWindow();
        View v = getWindow().getDecorView();
        // Pick the insets controller by API level: the platform controller from 30 on, then a
        // separate path for 26 to 29, and a legacy one below that.
        // This asks for dark status bar icons, suited to a light bar.
        new WindowInsetsControllerCompat(w, v).setAppearanceLightStatusBars(true);
        ConstraintLayout toolbar1 = this.binding.root;

        // Applies this listener's insets handling to the activity's root layout.
        InsetsListener cacher = new InsetsListener(10);
        ViewCompat.setOnApplyWindowInsetsListener(toolbar1, cacher);

        // The same included bottom bar is looked up again through the activity to reach its
        // presetBottomBar layout.
        this.bottomBarView = this.findViewById(R.id.includeAds);
        this.contentLayout = (LinearLayout) this.bottomBarView.findViewById(R.id.presetBottomBar);

        // The singleton helpers are given this activity before any of them is used; contextHolder
        // then keeps a reference to it.
        adManager.init(this);
        exportManager.init(this);
        logger.init(this);
        contextHolder.context = this;

        this.lifecycleHelper.setup(this);

        dataManager.init(this, this);
        Prefs preferences = this.preferences;
        preferences.init(this);

        // Registered on the lifecycle so the observer follows this activity's lifecycle events; it
        // is also passed to PDF export.
        adHelper = new ActivityObserver(this);
        getLifecycle().addObserver(adHelper);

        // The launching intent must carry a "Spreadsheet" extra; without it the next line throws a
        // NullPointerException.
        this.spreadsheet = (SheetInfo) this.getIntent().getSerializableExtra("Spreadsheet");

        this.rows = spreadsheet.columns;
        if (getIntent().hasExtra("InterstitialAdFlag"))
            this.showInterstitial = getIntent().getBooleanExtra("InterstitialAdFlag", false);

        this.binding.toolbar.setTitle(this.spreadsheet.name);
        this.setSupportActionBar(this.binding.toolbar);
        this.binding.toolbar.setTitleTextColor(this.getResources().getColor(R.color.white));
        this.binding.toolbar.setNavigationIcon(R.drawable.ic_arrow_back);
        this.binding.toolbar.setNavigationOnClickListener(new ActionClickListener(this, 3));

        // The local now points at the form layout; the activity's own view stays reachable through
        // binding.root.
        root = (ConstraintLayout) LayoutInflater.from(this).inflate(R.layout.notebook_dialog_layout, null, false);

        i = R.id.btnAdd;
        AppCompatButton btnAddText = (AppCompatButton) AppUtils.findViewByIdRecursive(root, R.id.btnAdd);
        if (btnAddText == null) throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(i)));

        i = R.id.btnDelete;
        AppCompatButton btnDelete = (AppCompatButton) AppUtils.findViewByIdRecursive(root, R.id.btnDelete);
        if (btnDelete == null) throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(i)));

        i = R.id.notebookId;
        AppCompatEditText notebookId = (AppCompatEditText) AppUtils.findViewByIdRecursive(root, R.id.notebookId);
        if (notebookId == null) throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(i)));

        i = R.id.notebookName;
        AppCompatEditText notebookName = (AppCompatEditText) AppUtils.findViewByIdRecursive(root, R.id.notebookName);

        if (notebookName == null) throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(i)));

        i = R.id.pages;
        AppCompatEditText pagesText = (AppCompatEditText) AppUtils.findViewByIdRecursive(root, R.id.pages);

        if (pagesText == null) throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(i)));

        i = R.id.notebookStatus;
        AppCompatEditText notebookStatusText = (AppCompatEditText) AppUtils.findViewByIdRecursive(root, R.id.notebookStatus);
        if (notebookStatusText == null) throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(i)));

        // The form and its BottomSheetDialog are built once and reused for both creating and
        // editing rows.
        formBinding = new NotebookDialogLayoutBinding(root, btnAddText, btnDelete, notebookId, notebookName, pagesText, notebookStatusText);
        this.dialog = new BottomSheetDialog(this);
        this.dialog.setContentView((ConstraintLayout) formBinding.root);

        ((AppCompatButton) formBinding.addButton).setOnClickListener(this);
        ((AppCompatButton) formBinding.deleteButton).setOnClickListener(this);
        // Add, Delete and the FAB all go to onClick, which branches on the view ID.
        this.binding.fab.setOnClickListener(this);
        // Starts the first row load; its result arrives in onAction as an event.
        this.loadSheetData();
        // The banner is created in code, and its unit ID and size must both be set before loadAd.
        AdView adView = new AdView(this);
        adView.setAdUnitId(this.getResources().getString(R.string.admob_banner));
        this.binding.adContainer.addView(adView);

        AdRequest.Builder requestBuilder = new AdRequest.Builder();
        AdRequest adRequest = requestBuilder.build();


        Display display = this.getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;
        // Screen width in dp for the adaptive banner, e.g. 1080 px at density 2.75 gives 392.7,
        // truncated to 392.
        int adWidth = (int) (widthPixels / density);
        AdSize adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
        adView.setAdSize(adSize);
        adView.setAdListener(new AdBannerListener(this, 1));


        // With the pro flag set, the banner is destroyed unloaded and its container removed from
        // layout.
        if (!preferences.getBoolean("isExcelledProActive")) {
            adView.loadAd(adRequest);
        } else {
            adView.destroy();
            this.binding.adContainer.setVisibility(View.GONE);
        }
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        // The rename item gets its title from resources and is forced visible.
        this.getMenuInflater().inflate(R.menu.menu, menu);
        MenuItem item = menu.findItem(R.id.table_rename);
        item.setTitle(this.getResources().getString(R.string.rename));
        item.setVisible(true);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // Rename opens a bottom sheet with the current name and the cursor at its end; the save
        // button's listener handles the rename.
        if (item.getItemId() == R.id.table_rename) {
            String curName = spreadsheet.name;
            BottomSheetDialog dialog = new BottomSheetDialog(this);
            // Feature 1 is Window.FEATURE_NO_TITLE, and it has to be requested before
            // setContentView.
            dialog.requestWindowFeature(1);
            dialog.setContentView(R.layout.dialog_rename_row);
            dialog.show();
            EditText nameField = dialog.findViewById(R.id.spreadsheetName);
            View saveButton = dialog.findViewById(R.id.saveName);
            nameField.setText(curName);
            int length = nameField.getText().toString().length();
            nameField.setSelection(length);
            saveButton.setOnClickListener(new MultiActionClickListener(this, nameField, dialog, 2));
        } else if (item.getItemId() == R.id.table_delete) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage(this.getResources().getString(R.string.delete_inventory_title));
            builder.setPositiveButton(this.getResources().getString(R.string.ok), new ExportDialogListener(this, 0));
            builder.setNegativeButton(this.getResources().getString(R.string.cancel), null);
            builder.show();
        } else {
            ExportManager manager = this.exportManager;
            // Pro users go straight to the picker; otherwise export_count picks the dialog, so
            // counts 0 and 1 show the limit dialog and 2 or more show the no-shares dialog.
            if (item.getItemId() == R.id.export_excel) {
                logger.logEvent("ExportClick", "ExportClick");
                if (preferences.getBoolean("isExcelledProActive")) {
                    // Flag set before the picker opens; onActivityResult clears it only when the
                    // picker returns no intent.
                    D_2.exportPickerOpen = true;
                    String fileName = D_2.k(spreadsheet.name);
                    launchCreateDocument(Uri.parse((new File(D_2.H(this))).getAbsolutePath()), fileName);
                } else {
                    // This remembers which export was asked for, so onConfirm can take the
                    // matching branch.
                    this.pendingExportType = "ExportExcel";
                    int cnt = preferences.getInt("export_count");
                    if (cnt < 2) manager.showExportLimitDialog();
                    else manager.showNoSharesDialog();
                }
            } else if (item.getItemId() == R.id.export_pdf) {
                // PDF export needs at least one row in the shared store; non-pro users get the
                // premium prompt with "ExportPdf" already recorded for onConfirm.
                if (rowStore.rows.size() > 0) {
                    this.pendingExportType = "ExportPdf";
                    if (preferences.getBoolean("isExcelledProActive")) {
                        D_2.exportPickerOpen = true;
                        manager.exportView(this.binding.root, spreadsheet, adHelper);
                    } else manager.showPremiumPrompt();
                } else {
                    // Duration 0 is Toast.LENGTH_SHORT.
                    Toast.makeText(this, this.getResources().getString(R.string.export_error_msg), 0).show();
                }
            }
        }
        // Every item, handled or not, also passes to the superclass, whose result is returned.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View view) {
        // The FAB opens the form empty, in create mode.
        if (view.getId() == R.id.fab) {
            this.editingRow = false;
            this.showRowDialog(null);
        } else if (view.getId() == R.id.btnAdd) {
            String firstText = ((AppCompatEditText) this.formBinding.firstInput).getText().toString();
            String secondText = ((AppCompatEditText) this.formBinding.secondInput).getText().toString();
            String thirdText = ((AppCompatEditText) this.formBinding.thirdInput).getText().toString();
            String fourthText = ((AppCompatEditText) this.formBinding.fourthInput).getText().toString();
            // Fields are checked in order and only the first empty one is reported, e.g. first
            // filled and second empty shows row_toast_1 only.
            if (firstText.equals("")) {
                Toast.makeText(this, this.getResources().getString(R.string.row_toast_3), 0).show();
            } else if (secondText.equals("")) {
                Toast.makeText(this, this.getResources().getString(R.string.row_toast_1), 0).show();
            } else if (thirdText.equals("")) {
                Toast.makeText(this, this.getResources().getString(R.string.row_toast_2), 0).show();
            } else if (fourthText.equals("")) {
                Toast.makeText(this, this.getResources().getString(R.string.row_toast_4), 0).show();
            } else {
                // The form closes only after all four fields pass, so an invalid entry leaves it
                // open for correction.
                this.dialog.dismiss();
                // Read outside the try, so an empty table-name list is not caught by the handler
                // below.
                String tableName = (String) this.spreadsheet.subsheet_tablenames.get(0);

                try {
                    List cells;
                    // Editing passes the selected row's existing cells with true; a new row passes
                    // null with false. The resulting cells go to updateRow or saveRow.
                    if (this.editingRow) {
                        cells = D_2.I(firstText, secondText, thirdText, fourthText,
                                (ArrayList) this.spreadsheet.columns, this.selectedRow.cells, true);
                        this.dataManager.updateRow((String) this.spreadsheet.subsheet_tablenames.get(0),
                                cells, this.spreadsheet, this.selectedRow);
                    } else {
                        cells = D_2.I(firstText, secondText, thirdText, fourthText,
                                (ArrayList) this.spreadsheet.columns, null, false);
                        this.dataManager.saveRow(tableName, cells, this.spreadsheet);
                    }
                } catch (Exception e) {
                    // Database errors are logged under the SQLITE tag and swallowed; the form has
                    // already closed, so the user sees no message.
                    Log.e("SQLITE", e.getLocalizedMessage());
                }
            }
        } else if (view.getId() == R.id.btnDelete) {
            // The form closes before confirming; the row is captured now, so the listener gets the
            // row that was open when Delete was pressed.
            this.dialog.dismiss();
            SheetRow row = this.selectedRow;
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage(this.getResources().getString(R.string.delete_row_title));
            builder.setPositiveButton(this.getResources().getString(R.string.yes), new DeleteRowClickListener(this, row, 1));
            builder.setNegativeButton(this.getResources().getString(R.string.no), new DismissDialogListener(1));
            builder.show();
        }

    }

    /**
     * With null, resets the form to create mode and hides Delete (8 is View.GONE). Otherwise it
     * fills the fields from cells 1 to 4 and shows Delete (0 is View.VISIBLE). Cell 0 is not
     * shown, so an edited row needs at least five cells.
     */
    public final void showRowDialog(SheetRow selectedRow) {
        this.selectedRow = selectedRow;
        if (selectedRow == null) {
            ((AppCompatEditText) this.formBinding.firstInput).setText("");
            ((AppCompatEditText) this.formBinding.secondInput).setText("");
            ((AppCompatEditText) this.formBinding.thirdInput).setText("");
            ((AppCompatEditText) this.formBinding.fourthInput).setText("");
            ((AppCompatButton) this.formBinding.addButton).setText(this.getResources().getString(R.string.create));
            ((AppCompatButton) this.formBinding.deleteButton).setVisibility(8);
        } else {
            List cells = selectedRow.cells;
            ((AppCompatEditText) this.formBinding.firstInput).setText(((SheetCell) cells.get(1)).value);
            AppCompatEditText firstInput = (AppCompatEditText) this.formBinding.firstInput;
            int length = firstInput.length();
            // Only the first field gets its cursor moved to the end of the text.
            firstInput.setSelection(length);

            ((AppCompatEditText) this.formBinding.secondInput).setText(((SheetCell) cells.get(2)).value);
            ((AppCompatEditText) this.formBinding.thirdInput).setText(((SheetCell) cells.get(3)).value);
            ((AppCompatEditText) this.formBinding.fourthInput).setText(((SheetCell) cells.get(4)).value);
            ((AppCompatButton) this.formBinding.addButton).setText(this.getResources().getString(R.string.update));
            ((AppCompatButton) this.formBinding.deleteButton).setVisibility(0);
        }

        this.dialog.show();
    }

    /**
     * Handles named events; an unknown name does nothing.
     */
    @Override
    public final void onAction(String type) {
        AnalyticsTracker logger = this.logger;
        switch (type) {
            case "renameSheet":
                logger.logEvent("RenameTable", "RenameTable");
                Toast.makeText(this, this.getResources().getString(R.string.sheet_rename_msg), 0).show();
                this.binding.toolbar.setTitle(this.spreadsheet.name);
                break;
            // A column rename reloads rows with the updated columns through loadRows instead of
            // calling loadSheetData.
            case "update_sheet_columns":
                logger.logEvent("RenameInventoryColumn", "RenameInventoryColumn");
                String tableName = (String) this.spreadsheet.subsheet_tablenames.get(0);
                List columns = this.spreadsheet.columns;
                this.dataManager.loadRows(tableName, (ArrayList) columns);
                break;
            case "saveSheetRow":
                logger.logEvent("AddInventoryProduct", "AddInventoryProduct");
                this.loadSheetData();
                break;
            case "updateSheetRow":
                this.loadSheetData();
                break;
            // Refresh task mode 1 runs 100 ms later, while the removal toast shows at once.
            case "deleteSheetRow":
                (new Handler()).postDelayed(new InventoryRefreshTask(this, 1), 100L);
                Toast.makeText(this, this.getResources().getString(R.string.row_removed), Toast.LENGTH_SHORT).show();
                break;
            case "get_all_sheet_rows":
                if (this.rowStore.rows.size() > 0) {
                    // A shallow copy: the SheetRow objects are shared, so the cell values written
                    // below also change the rows held in rowStore.
                    ArrayList loadedRows = new ArrayList(this.rowStore.rows);
                    this.sheetRows = loadedRows;
                    int index = 0;
                    List sheetColumns = this.spreadsheet.columns;
                    String yesText = this.getResources().getString(R.string.yes);
                    String noText = this.getResources().getString(R.string.no);
                    // The threshold comes from the last column's data, so the sheet needs at least
                    // one column and each row at least two cells.
                    double threshold = D_2.V(((ColumnInfo) sheetColumns.get(sheetColumns.size() - 1)).data);
                    int count = loadedRows.size();

                    // The last cell of each row is set from comparing the cell before it with the last column's value
                    while (index < count) {
                        SheetRow row = (SheetRow) loadedRows.get(index);
                        int cellCount = row.cells.size();

                        // Equal counts as yes, e.g. with threshold 5 a value of 5 or 3 gives yes
                        // and 7 gives no.
                        if (D_2.V(((SheetCell) row.cells.get(cellCount - 2)).value) <= threshold) {
                            ((SheetCell) ((SheetRow) loadedRows.get(index)).cells.get(cellCount - 1)).value = yesText;
                        } else {
                            ((SheetCell) ((SheetRow) loadedRows.get(index)).cells.get(cellCount - 1)).value = noText;
                        }

                        ++index;
                    }

                    this.sheetRows = loadedRows;
                } else {
                    // With no stored rows, any old rows are dropped before the load task runs.
                    this.sheetRows.clear();
                }

                (new SheetLoadTask(this, 2)).execute();
                break;
            case "deleteSheet":
                logger.logEvent("DeleteSpreadsheet", "DeleteSpreadsheet");
                // saveToDevice is read once and reset, and it chooses which deletion message is
                // shown.
                if (D_2.saveToDevice) {
                    D_2.saveToDevice = false;
                    Toast.makeText(this, this.getResources().getString(R.string.table_delete_msg), 0).show();
                } else {
                    Toast.makeText(this, this.getResources().getString(R.string.table_delete_info), 0).show();
                }

                // The screen leaves through the ad manager under this placement name.
                this.adManager.showAdThenFinish("FullScreen_Ad_Delete");
                break;
            default:
                break;
        }

    }

    @Override
    public final void onAdClosed() {
        // After the ad closes, the sheet itself is removed from the database.
        dataManager.deleteSheet(this.spreadsheet);
    }

    @Override
    public final void onConfirm() {
        // Any recorded type other than "ExportExcel" (in any letter case), including the empty
        // default, exports the root view as PDF.
        D_2.exportPickerOpen = true;
        if (this.pendingExportType.equalsIgnoreCase("ExportExcel")) {
            String fileName = D_2.k(this.spreadsheet.name);
            Uri initialDir = Uri.parse((new File(D_2.H(this))).getAbsolutePath());
            this.launchCreateDocument(initialDir, fileName);
        } else {
            ConstraintLayout rootLayout = this.binding.root;
            ActivityObserver observer = this.adHelper;
            this.exportManager.exportView(rootLayout, this.spreadsheet, observer);
        }

    }

    @Override
    public final void onComplete() {
        // Always opens the Excel picker, whatever export type was recorded.
        D_2.exportPickerOpen = true;
        String fileName = D_2.k(this.spreadsheet.name);
        File exportDir = new File(D_2.H(this));
        Uri initialDir = Uri.parse(exportDir.getAbsolutePath());
        this.launchCreateDocument(initialDir, fileName);
    }

    @Override
    public final void onActivityResult(int i, int i2, Intent intent) {
        super.onActivityResult(i, i2, intent);
        // Only the create-document request is handled; the chosen Uri, the sheet's columns, its
        // type and "IN" go to exportAndShare.
        if (i == 12) {
            if (intent != null) {
                D_2.k(spreadsheet.name);
                Uri data = intent.getData();
                SheetInfo sheetInfo = spreadsheet;
                List list = sheetInfo.columns;

                String str2 = sheetInfo.type;
                exportManager.exportAndShare(list, data, str2, "IN");
            } else {
                // Clears the picker flag when the picker returns nothing.
                D_2.exportPickerOpen = false;
            }
        }
    }

    @Override
    public final void onBackPressed() {
        // Back goes through the ad manager instead of the default finish.
        adManager.showAdOrFinish("FullScreen_Ad_Back");
    }

    @Override
    public final void onError() {
    }
}
