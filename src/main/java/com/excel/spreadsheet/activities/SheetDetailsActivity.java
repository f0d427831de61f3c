/*
 * Shows the rows of one spreadsheet, passed in as a serialized SheetInfo under the "Spreadsheet"
 * extra, and lets the user add, edit, delete, import, search and export them. onCreate wires many
 * app singletons to this activity. onResume posts a ReloadSheetRunnable, and the rows then arrive
 * back through onAction("get_all_sheet_rows"), which fills the list in reverse order and
 * recomputes the column totals. The SheetData singleton sheetState is the shared state: it holds
 * the loaded rows and columns and the per-sheet template settings (search column, list header,
 * which Number columns to total), which loadTemplateConfiguration keeps as a JSON array in Prefs.
 * File pickers report back through onActivityResult: request 11 for Excel import and 12 for Excel
 * export.
 */
package com.excel.spreadsheet.activities;

import observers.ActivityObserver;

import app.listeners.ColumnCheckListener;
import app.listeners.TabSelectionListener;
import app.listeners.SheetDetailsDialogListener;
import app.listeners.ReloadSheetRunnable;
import app.listeners.SheetLoadTask;
import app.listeners.DismissDialogListener;
import app.listeners.DismissDialogListener2;
import app.listeners.MultiplexHandler;
import app.listeners.DeleteRowClickListener;
import app.listeners.ClickDispatcher2;
import app.listeners.MultiActionClickListener;
import app.listeners.AdBannerListener;

import app.adapters.ImageDataAdapter;
import app.adapters.ReportAdapter;
import app.adapters.MenuAdapter;

import callbacks.ActionListener;
import callbacks.ListHost;
import callbacks.ActionCallback2;
import callbacks.ExportActionCallback;
import callbacks.ImportCallback;
import callbacks.DialogCallback;

import app.model.ColumnInfo;
import app.models.ColumnTotal;
import app.model.SheetData;
import app.model.SheetRow;
import app.model.SheetInfo;
import app.model.SheetCell;

import app.notes.NotesDatabaseHelper;
import app.notes.Prefs;

import app.binding.ActivityBinding2;

import app.excel.ExportManager;
import app.excel.AnalyticsTracker;
import app.excel.SheetsLoader;
import app.excel.ConfigStore;
import app.excel.ExcelImporter2;
import app.excel.InterstitialManager;

import app.ui.ScrollListener;
import app.ui.callbacks.ActionClickListener;

import holders.ContextHolder;
import app.util.DispatchAdapter;


import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;

import com.google.android.gms.ads.AdRequest;


import android.app.AlertDialog;
import android.app.Dialog;
import android.app.SearchManager;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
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
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Implements several callback interfaces so the singletons set up in onCreate, and the dialogs and
 * listeners built here, can report back to this one activity. Its View.OnClickListener role covers
 * every button wired at the end of onCreate.
 */
public class SheetDetailsActivity extends AppCompatActivity implements ActionListener, DialogCallback, ImportCallback, ListHost, ActionCallback2, ExportActionCallback, View.OnClickListener {
    public ReportAdapter inputAdapter;
    public ArrayList pendingRows = new ArrayList<>();
    public SheetInfo spreadsheet;
    /**
     * rangeStart and rangeEnd are written by onRangeSelected just before a new SheetLoadTask is
     * created with this activity.
     */
    public int rangeStart = 0;
    public int rangeEnd = 0;
    /**
     * The same SheetsLoader singleton is given this activity by init in both onCreate and
     * onResume, and its deleteSheet is called from onAdClosed.
     */
    public final SheetsLoader exportManager = SheetsLoader.instance;
    public final ExportManager exporter = ExportManager.INSTANCE;
    public final InterstitialManager analytics = InterstitialManager.INSTANCE;
    public final AnalyticsTracker eventTracker = AnalyticsTracker.INSTANCE;
    public final ExcelImporter2 importController = ExcelImporter2.instance;
    public final ConfigStore progressController = ConfigStore.instance;
    public final ContextHolder contextHolder = ContextHolder.instance;
    public final Prefs preferences = Prefs.instance;
    /**
     * Created in onCreate. onClick opens a readable database from it to count the rows of the
     * first subsheet table before allowing a new row.
     */
    public NotesDatabaseHelper databaseHelper;
    /**
     * A reversed copy of sheetState.rows. It is the list behind rowsAdapter and the input to
     * updateTotals, including the refresh in onPostResume.
     */
    public ArrayList<SheetRow> sheetRows = new ArrayList<>();
    /**
     * Replaced by a new list on every updateTotals call, so totals never carry over from an
     * earlier load.
     */
    public ArrayList<ColumnTotal> totals;
    public SheetLoadTask loadTotalsTask;
    /**
     * Request code used when an existing row is opened for editing from onItemSelected.
     */
    public final int addRowRequestCode = 100;
    public LinearLayout headerLayout;
    public ImageDataAdapter rowsAdapter;
    /**
     * The search menu item, found in onCreateOptionsMenu. It stays null until the menu exists,
     * which is why onAction checks it before toggling its visibility on empty and non-empty
     * sheets.
     */
    public MenuItem optionsMenuItem;
    /**
     * Set from the search item's action view in onCreateOptionsMenu. Until then, code that updates
     * the query hint checks it for null first.
     */
    public SearchView searchView = null;
    /**
     * Built in onCreate and closed by onAction once the rows have loaded.
     */
    public Dialog loadingDialog;
    public TextView loadingText;
    /**
     * Either "ExportExcel" or "ExportPdf", set in onOptionsItemSelected before a limit or premium
     * prompt. onConfirm reads it to pick the export that runs once the prompt is accepted.
     */
    public String exportType = "";

    {
        new ArrayList<>();
    }

    public MenuAdapter exportPrefs;
    /**
     * Set true when the import button is pressed. Cleared after the next row load (when a non-pro
     * user is shown an import ad) or by a result for permission request 2.
     */
    public boolean pendingFileImport = false;
    /**
     * Registered as a lifecycle observer in onCreate and handed to exporter.exportView for PDF
     * exports.
     */
    public ActivityObserver pdfCallback;
    public View rootView;
    public static final int DEFAULT_FLAG = 0;
    public ActivityBinding2 binding;
    /**
     * Singleton shared with other screens: it carries the loaded rows, the column list, the
     * selected import columns and the template settings. Because of this, TemplateSettingsActivity
     * changes become visible here through templateUpdated.
     */
    public final SheetData sheetState = SheetData.instance;


    /**
     * Opens the system create-document picker for an .xlsx file with the suggested title and
     * starting location. The chosen Uri comes back in onActivityResult under request code 12,
     * which starts the actual export.
     */
    public final void createExportDocument(Uri initialUri, String docName) {
        final Intent intent = new Intent("android.intent.action.CREATE_DOCUMENT");
        intent.addCategory("android.intent.category.OPENABLE");
        intent.setType("application/vnd.openxmlformats-officedocument.spreadsheetml.sheet");
        intent.putExtra("android.intent.extra.TITLE", docName);
        intent.putExtra("android.provider.extra.INITIAL_URI", initialUri);
        startActivityForResult(intent, 12);
    }

    /**
     * Builds a non-cancelable alert whose only button closes it, so the user must acknowledge the
     * message. Used by onImportError.
     */
    public final void showErrorDialog(final String message) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getResources().getString(2131951889));
        builder.setMessage(message);
        builder.setCancelable(false);
        builder.setPositiveButton(getResources().getString(2131952282), new DismissDialogListener(23));
        builder.show();
    }

    /**
     * Shows the upgrade dialog when a row or feature limit is hit. The featureName argument is not
     * read here.
     */
    public final void showUnlimitedRowsDialog(final String featureName) {
        final Dialog dialog = new Dialog(this);
        // Feature 1 is Window.FEATURE_NO_TITLE, and the -1/-2 layout below means full width and
        // wrap-content height.
        dialog.requestWindowFeature(1);
        dialog.setContentView(2131558531);
        dialog.getWindow().setLayout(-1, -2);
        // The dialog is only shown while the activity is not finishing; the view lookups below
        // still run either way.
        if (!this.isFinishing()) {
            dialog.show();
        }
        final TextView textView = (TextView) dialog.findViewById(2131362957);
        final LinearLayout linearLayout = (LinearLayout) dialog.findViewById(2131361993);
        final TextView textView2 = (TextView) dialog.findViewById(2131362981);
        final TextView textView3 = (TextView) dialog.findViewById(2131362982);
        final TextView textView4 = (TextView) dialog.findViewById(2131362983);
        final TextView textView5 = (TextView) dialog.findViewById(2131362984);
        final TextView textView6 = (TextView) dialog.findViewById(2131362985);
        final TextView textView7 = (TextView) dialog.findViewById(2131362986);
        final TextView textView8 = (TextView) dialog.findViewById(2131362987);
        // One line of the dialog is given a distinct color and bold type. One view closes the
        // dialog, and the other passes the dialog to ClickDispatcher2.
        textView5.setTextColor(this.getResources().getColor(2131099706));
        textView5.setTypeface(Typeface.DEFAULT_BOLD);
        textView.setOnClickListener(new DismissDialogListener2(dialog, 15));
        linearLayout.setOnClickListener(new ClickDispatcher2(this, dialog, 23));
    }

    /**
     * Sums Number cells for the columns that are both typed "Number" and listed in
     * sheetState.totalColumns. Example: columns Item(Text), Qty(Number) and Price(Number) with
     * totalColumns [Qty], and rows whose Qty values are "2" and "3.5", give a single Qty total of
     * 5.5; Price is skipped.
     */
    public final void updateTotals(final ArrayList rows) {
        final List<ColumnInfo> columns = this.spreadsheet.columns;
        this.totals = new ArrayList<ColumnTotal>();
        // First pass: one ColumnTotal per eligible column, in sheet column order, which is also
        // the order the totals strip shows.
        for (int i = 0; i < columns.size(); ++i) {
            final ColumnInfo columnInfo = columns.get(i);
            if (columnInfo.type.equalsIgnoreCase("Number") && this.sheetState.totalColumns.contains(columnInfo.name)) {
                final ColumnTotal columnTotal = new ColumnTotal();
                columnTotal.columnName = columnInfo.name;
                this.totals.add(columnTotal);
            }
        }
        // Second pass: each Number cell is matched to a total by name, ignoring case. Null values
        // are skipped, but a value that does not parse as a double makes Double.parseDouble throw
        // out of this method.
        for (int j = 0; j < rows.size(); ++j) {
            final List<SheetCell> cells = ((SheetRow) rows.get(j)).cells;
            for (int k = 0; k < cells.size(); ++k) {
                final SheetCell sheetCell = cells.get(k);
                if (sheetCell.type.equalsIgnoreCase("Number")) {
                    for (int l = 0; l < this.totals.size(); ++l) {
                        final ColumnTotal columnTotal2 = this.totals.get(l);
                        if (sheetCell.name.equalsIgnoreCase(columnTotal2.columnName) && sheetCell.value != null) {
                            columnTotal2.total += Double.parseDouble(sheetCell.value);
                        }
                    }
                }
            }
        }
        Log.e("TOTAL", this.totals.toString());
        // The totals strip is shown only when totals are enabled, at least one column qualifies
        // and there is at least one row; in every other case it is hidden.
        if (this.sheetState.showTotal && this.totals.size() > 0 && rows.size() > 0) {
            final ReportAdapter adapter = new ReportAdapter(this, this.totals, 1);
            ((RecyclerView) this.binding.totalsRecycler).setAdapter(adapter);
            ((RecyclerView) this.binding.totalsRecycler).setVisibility(View.VISIBLE);
        }
        else {
            ((RecyclerView) this.binding.totalsRecycler).setVisibility(View.GONE);
        }
    }

    /**
     * Reads the per-sheet settings from the JSON array stored under "template_configuration", or
     * creates and saves default settings for this sheet. All failures, including a sheet with
     * fewer than two columns (index 1 is used for defaults), are logged and leave whatever
     * sheetState fields were already set.
     */
    public final void loadTemplateConfiguration() {
        final Prefs instance = this.preferences;
        try {
            boolean isEmpty;
            if (!instance.getString("template_configuration").equals("")) {
                isEmpty = false;
            }
            else {
                isEmpty = true;
            }
            if (!isEmpty) {
                final JSONArray jsonArray = new JSONArray(instance.getString("template_configuration"));
                JSONObject jsonObject = null;
                // The loop does not stop at a match, so if several entries share this
                // spreadsheet_id, the last one wins.
                for (int i = 0; i < jsonArray.length(); ++i) {
                    if (jsonArray.getJSONObject(i).get("spreadsheet_id").equals(this.spreadsheet.id)) {
                        jsonObject = jsonArray.getJSONObject(i);
                    }
                }
                // A stored entry for this sheet is copied into sheetState as it stands, with no
                // check against the sheet's current columns.
                if (jsonObject != null) {
                    this.sheetState.searchBy = jsonObject.optString("search_by");
                    this.sheetState.listHeader = jsonObject.optString("list_header");
                    this.sheetState.showTotal = jsonObject.optBoolean("show_total");
                    final JSONArray optJSONArray = jsonObject.optJSONArray("show_total_columns");
                    final ArrayList totalColumns = new ArrayList();
                    for (int j = 0; j < optJSONArray.length(); ++j) {
                        totalColumns.add(optJSONArray.getString(j));
                    }
                    this.sheetState.totalColumns = totalColumns;
                }
                else {
                    // No entry for this sheet yet: a default one is appended to the existing array
                    // and saved. Example: columns [Id, Name, Amount(Number)] give search_by and
                    // list_header "Name" and show_total_columns ["Amount"].
                    final JSONObject jsonObject2 = new JSONObject();
                    jsonObject2.put("spreadsheet_id", this.spreadsheet.id);
                    jsonObject2.put("search_by", ((ColumnInfo)this.sheetState.columns.get(1)).name);
                    jsonObject2.put("list_header", ((ColumnInfo)this.sheetState.columns.get(1)).name);
                    final ArrayList totalColumns2 = new ArrayList();
                    final JSONArray columnsArray = new JSONArray();
                    for (int k = 0; k < this.sheetState.columns.size(); ++k) {
                        if (((ColumnInfo)this.sheetState.columns.get(k)).type.equals("Number")) {
                            columnsArray.put(((ColumnInfo)this.sheetState.columns.get(k)).name);
                            totalColumns2.add(((ColumnInfo)this.sheetState.columns.get(k)).name);
                        }
                    }
                    jsonObject2.put("show_total", true);
                    jsonObject2.put("show_total_columns", columnsArray);
                    jsonArray.put(jsonObject2);
                    instance.putString("template_configuration", jsonArray.toString());
                    this.sheetState.searchBy = ((ColumnInfo)this.sheetState.columns.get(1)).name;
                    this.sheetState.listHeader = ((ColumnInfo)this.sheetState.columns.get(1)).name;
                    this.sheetState.showTotal = jsonObject2.optBoolean("show_total");
                    this.sheetState.totalColumns = totalColumns2;
                }
            }
            else {
                // No stored configuration at all: a new array holding only this sheet's default
                // entry is saved. Only this branch refreshes the search hint; the other branches
                // leave the hint to onCreateOptionsMenu and onPostResume.
                final JSONArray configArray = new JSONArray();
                final JSONObject jsonObject3 = new JSONObject();
                jsonObject3.put("spreadsheet_id", this.spreadsheet.id);
                jsonObject3.put("search_by", ((ColumnInfo)this.sheetState.columns.get(1)).name);
                jsonObject3.put("list_header", ((ColumnInfo)this.sheetState.columns.get(1)).name);
                final ArrayList totalColumns3 = new ArrayList();
                final JSONArray columnsArray2 = new JSONArray();
                for (int l = 0; l < this.sheetState.columns.size(); ++l) {
                    if (((ColumnInfo)this.sheetState.columns.get(l)).type.equals("Number")) {
                        columnsArray2.put(((ColumnInfo)this.sheetState.columns.get(l)).name);
                        totalColumns3.add(((ColumnInfo)this.sheetState.columns.get(l)).name);
                    }
                }
                jsonObject3.put("show_total", true);
                jsonObject3.put("show_total_columns", columnsArray2);
                configArray.put(jsonObject3);
                instance.putString("template_configuration", configArray.toString());
                this.sheetState.searchBy = ((ColumnInfo)this.sheetState.columns.get(1)).name;
                this.sheetState.listHeader = ((ColumnInfo)this.sheetState.columns.get(1)).name;
                this.sheetState.showTotal = jsonObject3.optBoolean("show_total");
                this.sheetState.totalColumns = totalColumns3;
                if (this.searchView != null) {
                    this.searchView.setQueryHint(this.getResources().getString(2131952383) + " " + this.sheetState.searchBy);
                }
            }
        }
        catch (Exception ex) {
            Log.e("Error", ex.toString());
        }
    }

    /**
     * Receives string events from the loader and from row actions. Unknown events are ignored.
     */
    @Override
    public final void onAction(final String s) {
        switch (s) {
            case "deleteSheet": {
                // D_2.saveToDevice is cleared once read, so the first message appears for a single deletion
                // only
                if (D_2.saveToDevice) {
                    D_2.saveToDevice = false;
                    Toast.makeText(this, this.getResources().getString(2131952447), Toast.LENGTH_SHORT).show();
                }
                else {
                    Toast.makeText(this, this.getResources().getString(2131952446), Toast.LENGTH_SHORT).show();
                }
                this.finish();
                break;
            }
            // Rows are copied and reversed so the last stored row is listed first. The adapter is
            // rebuilt each time rather than updated in place.
            case "get_all_sheet_rows": {
                if (this.sheetState.rows.size() > 0) {
                    this.sheetRows = new ArrayList<SheetRow>(this.sheetState.rows);
                    Collections.reverse(this.sheetRows);
                    this.rowsAdapter = new ImageDataAdapter(this, this.sheetRows, this);
                    ((RecyclerView) this.binding.rowsRecycler).setAdapter(this.rowsAdapter);
                    this.binding.emptyView.setVisibility(View.GONE);
                    ((RecyclerView) this.binding.rowsRecycler).setVisibility(View.VISIBLE);
                    // Totals are recomputed here whenever there is at least one row
                    if (this.sheetRows.size() > 0) {
                        this.updateTotals(this.sheetRows);
                    }
                    if (this.optionsMenuItem != null) {
                        this.optionsMenuItem.setVisible(true);
                    }
                }
                else {
                    // An empty sheet hides the list, the search item and the action view, and
                    // shows the empty view instead.
                    this.progressController.dismissDialog();
                    this.binding.emptyView.setVisibility(View.VISIBLE);
                    ((RecyclerView)this.binding.rowsRecycler).setVisibility(View.GONE);
                    if (this.optionsMenuItem != null) {
                        this.optionsMenuItem.setVisible(false);
                    }
                    this.binding.sheetActionView.setVisibility(View.GONE);
                }
                // Both the shared progress dialog and the local loading dialog close here, but
                // only while the activity is not finishing.
                if (!this.isFinishing()) {
                    this.progressController.dismissDialog();
                    this.loadingDialog.dismiss();
                }
                // A reload that follows a file import triggers a full-screen ad for non-pro users;
                // the flag is cleared either way, so this happens once per import.
                if (this.pendingFileImport) {
                    this.pendingFileImport = false;
                    if (!this.preferences.getBoolean("isExcelledProActive")) {
                        this.analytics.showAdOrFinish("FullScreen_Ad_Import");
                    }
                }
                break;
            }
            // After a row is deleted, the progress dialog is shown and a reload in mode 1 is
            // posted 100 ms later. The rows then come back through get_all_sheet_rows.
            case "deleteSheetRow": {
                this.progressController.showDialog();
                new Handler().postDelayed(new ReloadSheetRunnable(this, 1), 100L);
                Toast.makeText(this, this.getResources().getString(2131952359), Toast.LENGTH_SHORT).show();
                break;
            }
            default:
                break;
        }
    }

    /**
     * Load failure: a blocking alert whose two buttons go to SheetDetailsDialogListener in modes 0
     * and 1.
     */
    @Override
    public final void onError() {
        this.progressController.dismissDialog();
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(this.getResources().getString(2131952422));
        builder.setCancelable(false);
        builder.setPositiveButton(this.getResources().getString(2131952559), new SheetDetailsDialogListener(this, 0));
        builder.setNegativeButton("Exit", new SheetDetailsDialogListener(this, 1));
        builder.show();
    }

    /**
     * The progress dialog is closed before the error alert so the two do not stack.
     */
    @Override
    public final void onImportError(final String s) {
        this.progressController.dismissDialog();
        this.showErrorDialog(s);
    }

    /**
     * Stores the range and starts a new SheetLoadTask, keeping a reference to it in
     * loadTotalsTask.
     */
    @Override
    public final void onRangeSelected(final int rangeStart, final int rangeEnd) {
        this.rangeStart = rangeStart;
        this.rangeEnd = rangeEnd;
        (this.loadTotalsTask = new SheetLoadTask(this, 0)).execute();
    }

    @Override
    public final void onProRequired() {
        this.showUnlimitedRowsDialog("feature_unlimited_rows");
    }

    /**
     * Asks for confirmation; the positive button hands this row to DeleteRowClickListener, and the
     * negative one only closes the dialog.
     */
    @Override
    public final void onDownloadClick(final SheetRow sheetRow) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(this.getResources().getString(2131951846));
        builder.setPositiveButton(this.getResources().getString(2131952559), new DeleteRowClickListener(this, sheetRow, 11));
        builder.setNegativeButton(this.getResources().getString(2131952250), new DismissDialogListener(24));
        builder.show();
    }

    @Override
    public final void onImportFile(final String s, final String s2) {
    }

    /**
     * After the ad closes, the current sheet is deleted through the loader.
     */
    @Override
    public final void onAdClosed() {
        this.exportManager.deleteSheet(this.spreadsheet);
    }

    /**
     * Opens AddInputsActivity with the sheet, the row and its position in the reversed list, under
     * request code 100.
     */
    @Override
    public final void onItemSelected(final SheetRow sheetRow, final int i) {
        final Intent intent = new Intent(this, AddInputsActivity.class);
        intent.putExtra("Spreadsheet", this.spreadsheet);
        intent.putExtra("RowPosition", i);
        intent.putExtra("SpreadsheetRow", sheetRow);
        this.startActivityForResult(intent, this.addRowRequestCode);
    }

    /**
     * Request 11 is the Excel import picker and request 12 is the export create-document picker.
     */
    @Override
    public final void onActivityResult(final int n, final int n2, final Intent intent) {
        super.onActivityResult(n, n2, intent);
        if (n == 11) {
            // The picker returns no data when the user cancels it
            if (intent == null) {
                return;
            }
            final Uri data = intent.getData();
            // Column headers are read from the picked file. A file with no columns shows nothing
            // further.
            final ArrayList excelColumns = this.importController.readColumnsFromExcel(data);
            if (excelColumns.size() > 0) {
                final String name = this.spreadsheet.name;
                final Dialog dialog = new Dialog(this);
                dialog.requestWindowFeature(1);
                dialog.setContentView(2131558515);
                dialog.getWindow().setLayout(-1, -2);
                dialog.show();
                final ArrayList selectedColumns = new ArrayList();
                final TextView textView = (TextView)dialog.findViewById(2131363004);
                final LinearLayout columnsLayout = (LinearLayout)dialog.findViewById(2131362443);
                final Button button = (Button)dialog.findViewById(2131361976);
                final RecyclerView recyclerView = (RecyclerView)dialog.findViewById(2131362762);
                recyclerView.setLayoutManager(new LinearLayoutManager(this, 0, false));
                textView.setText(name);
                // At most this many file columns start out checked. Example: a sheet with 4
                // columns gives 3, so a file with 5 columns has its first 3 checked and the last 2
                // unchecked.
                final int maxColumns = this.spreadsheet.columns.size() - 1;
                for (int i = 0; i < excelColumns.size(); ++i) {
                    final View inflate = LayoutInflater.from(this).inflate(2131558659, null);
                    final TextView textView3 = (TextView)inflate.findViewById(2131363081);
                    final CheckBox checkBox = (CheckBox)inflate.findViewById(2131362054);
                    if (i < maxColumns) {
                        checkBox.setChecked(true);
                        selectedColumns.add(excelColumns.get(i));
                    }
                    // sheetState gets the same list object each time, so later changes to
                    // selectedColumns are seen through sheetState and the preview adapter alike.
                    this.sheetState.selectedColumns = selectedColumns;
                    textView3.setText(((ColumnInfo)excelColumns.get(i)).name);
                    // Each checkbox listener receives the selected list, the limit, all file
                    // columns and its own index.
                    checkBox.setOnCheckedChangeListener(new ColumnCheckListener(this, selectedColumns, maxColumns, excelColumns, i, checkBox, 3));
                    columnsLayout.addView(inflate);
                }
                recyclerView.setAdapter(this.inputAdapter = new ReportAdapter(this, this.sheetState.selectedColumns, 0));
                // The confirm button receives the dialog and the file Uri, so the import itself
                // starts from MultiActionClickListener.
                button.setOnClickListener(new MultiActionClickListener(this, dialog, data, 17));
            }
        }
        else if (n == 12) {
            // A null result means the create-document picker was cancelled, so the export flag is
            // reset instead of exporting.
            if (intent != null) {
                D_2.k(this.spreadsheet.name);
                this.exporter.exportAndShare(this.spreadsheet.columns, intent.getData(), this.spreadsheet.type, "CS");
            }
            else {
                D_2.exportPickerOpen = false;
            }
        }
    }

    /**
     * Routes the buttons wired at the end of onCreate by view ID.
     */
    @Override
    public void onClick(final View view) {
        if (view.getId() == 2131361991) {
            Intent intent;
            if (!this.preferences.getBoolean("isExcelledProActive")) {
                // Free users may add at most 100 rows
                final String columns = "SELECT  * FROM " + (String)this.spreadsheet.subsheet_tablenames.get(0);
                final SQLiteDatabase readableDatabase = this.databaseHelper.getReadableDatabase();
                final Cursor rawQuery = readableDatabase.rawQuery(columns, null);
                final int count = rawQuery.getCount();
                rawQuery.close();
                readableDatabase.close();
                if (count >= 100) {
                    this.showUnlimitedRowsDialog("feature_unlimited_rows");
                    return;
                }
                intent = new Intent(this, AddInputsActivity.class);
            }
            else {
                intent = new Intent(this, AddInputsActivity.class);
            }
            intent.putExtra("Spreadsheet", this.spreadsheet);
            this.startActivity(intent);
        }
        else if (view.getId() == 2131362482) {
            // The flag is set before the picker opens, so the next completed row load knows it
            // follows an import.
            this.pendingFileImport = true;
            final Uri parse = Uri.parse(new File(D_2.H(this)).getAbsolutePath());
            final String[] array = { "application/vnd.ms-excel", "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet" };
            final Intent intent3 = new Intent("android.intent.action.OPEN_DOCUMENT");
            intent3.addCategory("android.intent.category.OPENABLE");
            intent3.setType("*/*");
            intent3.putExtra("android.intent.extra.MIME_TYPES", array);
            intent3.putExtra("android.provider.extra.INITIAL_URI", parse);
            this.startActivityForResult(intent3, 11);
        }
        else if (view.getId() != 2131362481 && view.getId() == 2131362433) {
            D_2.a = true;
            this.finish();
        }
    }

    /**
     * Setup order matters: the singletons get this activity before anything can call them, and the
     * spreadsheet is read from the intent before its columns are used for defaults and template
     * loading.
     */
    @Override
    public final void onCreate(final Bundle bundle) {
        super.onCreate(bundle);
        this.binding = ActivityBinding2.inflate(this.getLayoutInflater());
        this.setContentView(this.binding.root);
        final Window window = this.getWindow();
        new WindowInsetsControllerCompat(window, window.getDecorView()).setAppearanceLightStatusBars(true);
        final ConstraintLayout contentLayout = this.binding.contentLayout;
        final MultiplexHandler insetsHandler = new MultiplexHandler(6);
        ViewCompat.setOnApplyWindowInsetsListener(contentLayout, insetsHandler);
        this.rootView = this.findViewById(2131362378);
        this.headerLayout = (LinearLayout)this.rootView.findViewById(2131362446);
        // The title alternates between two strings: bannerCount is read for its parity and then
        // incremented.
        D_2.backAdArmed = true;
        final int launchCount = D_2.bannerCount;
        // The title alternates between two strings on each creation, driven by the parity of
        // D_2.bannerCount, which is incremented after being read
        if (launchCount % 2 == 0) {
            this.binding.titleText.setText(this.getResources().getString(2131951674));
        }
        else {
            this.binding.titleText.setText(this.getResources().getString(2131951656));
        }
        D_2.bannerCount = launchCount + 1;
        // Every shared helper is pointed at this activity. The importer's callback is this
        // activity, through its ImportCallback role.
        this.contextHolder.context = this;
        this.progressController.setup(this);
        this.preferences.init(this);
        this.exporter.init(this);
        this.analytics.init(this);
        this.databaseHelper = new NotesDatabaseHelper(this);
        this.eventTracker.init(this);
        this.exportManager.init(this, this);
        final ExcelImporter2 importController = this.importController;
        importController.context = this;
        importController.sheets.init(this, importController);
        importController.callback = (ImportCallback)importController.context;
        // Rows scroll vertically; the totals strip below is horizontal.
        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, 1, false);
        ((RecyclerView)this.binding.rowsRecycler).setLayoutManager(linearLayoutManager);
        final LinearLayoutManager linearLayoutManager2 = new LinearLayoutManager(this, 0, false);
        ((RecyclerView)this.binding.totalsRecycler).setLayoutManager(linearLayoutManager2);
        this.pdfCallback = new ActivityObserver(this);
        getLifecycle().addObserver(this.pdfCallback);
        Pattern.compile("[^a-z0-9 ]", 2);
        // If reading the extra fails, the error is only logged and spreadsheet may stay unset.
        if (this.getIntent().hasExtra("Spreadsheet")) {
            try {
                this.spreadsheet = (SheetInfo)this.getIntent().getSerializableExtra("Spreadsheet");
                ((Toolbar)this.binding.toolbar).setTitle(this.spreadsheet.name);
            }
            catch (Exception ex) {
                Log.e("JSON", ex.getLocalizedMessage());
            }
        }
        this.setSupportActionBar((Toolbar)this.binding.toolbar);
        ((Toolbar)this.binding.toolbar).setNavigationIcon(2131230949);
        ((Toolbar)this.binding.toolbar).setNavigationOnClickListener(new ActionClickListener(this, 26));
        (this.loadingDialog = new Dialog(this)).requestWindowFeature(1);
        this.loadingDialog.setContentView(2131558522);
        // The loading dialog cannot be dismissed by the user; onAction closes it after the
        // rows load
        this.loadingDialog.setCancelable(false);
        this.loadingDialog.setCanceledOnTouchOutside(false);
        this.loadingText = (TextView)this.loadingDialog.findViewById(2131363062);
        Calendar.getInstance().getTimeInMillis();
        ((RecyclerView)this.binding.rowsRecycler).addOnScrollListener(new ScrollListener(this, 2));
        // Defaults before any template: no search column, totals on, and every Number column
        // totaled.
        this.sheetState.searchBy = "";
        this.sheetState.listHeader = "";
        this.sheetState.showTotal = true;
        this.sheetState.columns = new ArrayList();
        final ArrayList totalColumns = new ArrayList();
        for (int i = 0; i < this.spreadsheet.columns.size(); ++i) {
            if (((ColumnInfo) this.spreadsheet.columns.get(i)).type.equals("Number")) {
                totalColumns.add(((ColumnInfo) this.spreadsheet.columns.get(i)).name);
            }
        }
        this.sheetState.totalColumns = totalColumns;
        if (this.spreadsheet.columns.size() > 0) {
            this.sheetState.columns = this.spreadsheet.columns;
            // The stored template is loaded only when the last sheet opened in template settings
            // is this one.
            if (this.preferences.getString("tc_spreadsheet_id").equals(String.valueOf(this.spreadsheet.id))) {
                this.loadTemplateConfiguration();
            }
        }
        final int tabColor = ContextCompat.getColor(this, 2131099705);
        ((TabLayout)this.binding.tabLayout).getTabAt(0).getIcon().setColorFilter(tabColor, PorterDuff.Mode.SRC_IN);
        ((TabLayout)this.binding.tabLayout).addOnTabSelectedListener(new TabSelectionListener(this, 4));
        // Adaptive banner width in dp is pixel width divided by density. Example: 1080 px at
        // density 2.625 gives 411 dp.
        final AdView mAdView = new AdView(this);
        mAdView.setAdUnitId(this.getResources().getString(2131951713));
        ((FrameLayout) this.binding.adContainer).addView(mAdView);
        final AdRequest.Builder requestBuilder = new AdRequest.Builder();
        final AdRequest adRequest = requestBuilder.build();
        final Display defaultDisplay = this.getWindowManager().getDefaultDisplay();
        final DisplayMetrics outMetrics = new DisplayMetrics();
        defaultDisplay.getMetrics(outMetrics);
        mAdView.setAdSize(AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, (int)(outMetrics.widthPixels / outMetrics.density)));
        mAdView.setAdListener(new AdBannerListener(this, 19));
        // Pro users get no ad request; the banner is destroyed and its container hidden.
        if (!this.preferences.getBoolean("isExcelledProActive")) {
            mAdView.loadAd(adRequest);
        }
        else {
            mAdView.destroy();
            ((FrameLayout) this.binding.adContainer).setVisibility(View.GONE);
        }
        this.binding.headerActionView.setOnClickListener(this);
        ((LinearLayout)this.binding.primaryOptionLayout).setOnClickListener(this);
        ((LinearLayout)this.binding.secondaryOptionLayout).setOnClickListener(this);
        ((FloatingActionButton)this.binding.fab).setOnClickListener(this);
        this.binding.sheetActionView.setOnClickListener(this);
    }

    /**
     * Sets up search: the hint names the template's search column, or the sheet's second column
     * when none is set. Queries go to DispatchAdapter in mode 27.
     */
    @Override
    public final boolean onCreateOptionsMenu(final Menu menu) {
        this.getMenuInflater().inflate(2131689482, menu);
        this.optionsMenuItem = menu.findItem(2131361864);
        menu.findItem(2131362597).setVisible(true);
        menu.findItem(2131361862).setVisible(false);
        final SearchManager searchManager = (SearchManager)this.getSystemService("search");
        if (this.optionsMenuItem != null) {
            this.searchView = (SearchView)this.optionsMenuItem.getActionView();
        }
        if (this.searchView != null) {
            this.searchView.setSearchableInfo(searchManager.getSearchableInfo(this.getComponentName()));
        }
        if (this.sheetState.searchBy.equals("")) {
            this.searchView.setQueryHint(this.getResources().getString(2131952383) + " " + ((ColumnInfo)this.spreadsheet.columns.get(1)).name);
        }
        else {
            this.searchView.setQueryHint(this.getResources().getString(2131952383) + " " + this.sheetState.searchBy);
        }
        this.searchView.setOnQueryTextListener(new DispatchAdapter(this, 27));
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Key code 4 is KEYCODE_BACK; back goes to showAdOrFinish with the back-ad tag. False is
     * returned for every key and super is not called.
     */
    @Override
    public final boolean onKeyDown(final int n, final KeyEvent keyEvent) {
        if (n == 4) {
            this.analytics.showAdOrFinish("FullScreen_Ad_Back");
        }
        return false;
    }

    /**
     * Handles the toolbar menu: edit the sheet, confirm deletion (SheetDetailsDialogListener mode
     * 3), template settings, and export to Excel or PDF.
     */
    @Override
    public final boolean onOptionsItemSelected(final MenuItem menuItem) {
        if (menuItem.getItemId() == 2131362600) {
            final Intent intent = new Intent(this, CreateSheetActivity.class);
            intent.putExtra("Spreadsheet", this.spreadsheet);
            this.startActivity(intent);
        }
        else if (menuItem.getItemId() == 2131362598) {
            final AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage(this.getResources().getString(2131951844));
            builder.setPositiveButton(this.getResources().getString(2131951908), new SheetDetailsDialogListener(this, 3));
            builder.setNegativeButton(this.getResources().getString(2131951836), null);
            builder.show();
        }
        else if (menuItem.getItemId() == 2131362595) {
            // Recording this sheet's id makes onCreate load its template later, and
            // templateUpdated makes onPostResume refresh the list on return.
            this.preferences.putString("tc_spreadsheet_id", String.valueOf(this.spreadsheet.id));
            this.sheetState.templateUpdated = true;
            this.loadTemplateConfiguration();
            this.startActivity(new Intent(this, TemplateSettingsActivity.class).putExtra("spreadsheet", this.spreadsheet));
        }
        else if (menuItem.getItemId() == 2131362597) {
            this.eventTracker.logEvent("ExportClick", "ExportClick");
            if (this.sheetState.rows.size() > 0) {
                this.exportType = "ExportExcel";
                if (this.preferences.getBoolean("isExcelledProActive")) {
                    D_2.exportPickerOpen = true;
                    final String exportTitle = D_2.k(this.spreadsheet.name);
                    this.createExportDocument(Uri.parse(new File(D_2.H(this)).getAbsolutePath()), exportTitle);
                }
                else if (this.preferences.getInt("export_count") < 2) {
                    this.exporter.showExportLimitDialog();
                }
                else {
                    this.exporter.showNoSharesDialog();
                }
            }
            else {
                Toast.makeText(this, this.getResources().getString(2131952253), Toast.LENGTH_SHORT).show();
            }
        }
        else if (menuItem.getItemId() == 2131362596) {
            if (this.sheetState.rows.size() > 0) {
                this.exportType = "ExportPdf";
                // PDF export runs only for pro users; others get the premium prompt.
                if (this.preferences.getBoolean("isExcelledProActive")) {
                    D_2.exportPickerOpen = true;
                    final String name = this.spreadsheet.name;
                    this.exporter.exportView(this.binding.contentLayout, this.spreadsheet, this.pdfCallback);
                }
                else {
                    this.exporter.showPremiumPrompt();
                }
            }
            else {
                Toast.makeText(this, this.getResources().getString(2131952253), Toast.LENGTH_SHORT).show();
            }
        }
        return super.onOptionsItemSelected(menuItem);
    }

    /**
     * After template settings set templateUpdated, the hint, the adapter and the totals are
     * rebuilt from the rows already loaded, without a reload. The flag is cleared so this happens
     * once.
     */
    @Override
    public final void onPostResume() {
        super.onPostResume();
        if (this.searchView != null && this.sheetState.templateUpdated) {
            this.sheetState.templateUpdated = false;
            this.searchView.setQueryHint(this.getResources().getString(2131952383) + " " + this.sheetState.searchBy);
            this.rowsAdapter = new ImageDataAdapter(this, this.sheetRows, this);
            ((RecyclerView)this.binding.rowsRecycler).setAdapter(this.rowsAdapter);
            this.updateTotals(this.sheetRows);
        }
    }

    @Override
    public final void onRequestPermissionsResult(final int n, final String[] array, final int[] array2) {
        super.onRequestPermissionsResult(n, array, array2);
        // A result of 0 is PERMISSION_GRANTED. With request 2 granted and an import pending,
        // FilesListActivity opens in import mode; a denial only clears the pending flag.
        if (n == 2) {
            if (array2.length > 0 && array2[0] == 0) {
                if (this.pendingFileImport) {
                    this.pendingFileImport = false;
                    final Intent intent = new Intent(this, FilesListActivity.class);
                    intent.putExtra("importData", "1");
                    this.startActivityForResult(intent, 0);
                }
            }
            else {
                this.pendingFileImport = false;
            }
        }
        else if (n == 1) {
            // Request 1 granted: the adapter calls its own callNumber with its stored query.
            final ImageDataAdapter rowsAdapter = this.rowsAdapter;
            if (n == 1 && array2.length > 0 && array2[0] == 0) {
                rowsAdapter.callNumber(rowsAdapter.query);
            }
        }
    }

    /**
     * The rows reload only while the first tab is selected. The loader is re-initialized and the
     * reload is posted 100 ms later behind the progress dialog.
     */
    @Override
    public final void onResume() {
        super.onResume();
        if (((TabLayout) this.binding.tabLayout).getSelectedTabPosition() == 0) {
            this.progressController.showDialog();
            this.exportManager.init(this, this);
            new Handler().postDelayed(new ReloadSheetRunnable(this, 0), 100L);
        }
    }

    /**
     * Runs after an export prompt is accepted: any exportType other than "ExportExcel" takes the
     * PDF path.
     */
    @Override
    public final void onConfirm() {
        D_2.exportPickerOpen = true;
        if (this.exportType.equalsIgnoreCase("ExportExcel")) {
            final String exportTitle = D_2.k(this.spreadsheet.name);
            this.createExportDocument(Uri.parse(new File(D_2.H(this)).getAbsolutePath()), exportTitle);
        }
        else {
            final String name = this.spreadsheet.name;
            this.exporter.exportView(this.binding.contentLayout, this.spreadsheet, this.pdfCallback);
        }
    }

    /**
     * Always starts the Excel create-document picker, whatever exportType holds.
     */
    @Override
    public final void onComplete() {
        D_2.exportPickerOpen = true;
        final String exportTitle = D_2.k(this.spreadsheet.name);
        this.createExportDocument(Uri.parse(new File(D_2.H(this)).getAbsolutePath()), exportTitle);
    }
}
