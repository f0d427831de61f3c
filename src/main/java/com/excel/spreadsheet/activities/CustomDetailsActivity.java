/*
 * Displays and edits the rows of one spreadsheet passed in through the "Spreadsheet" intent extra,
 * keeping the shared SheetData singleton in step with it. onCreate seeds that singleton with the
 * sheet's columns and default total columns and registers this activity with SheetDatabase. Each
 * onResume posts a delayed refresh, and the loaded rows come back through
 * onAction("get_all_sheet_rows"). That branch reverses the rows, builds 250-row page ranges and
 * sums the totalled columns. Per-sheet display settings live as a JSON array in Prefs under
 * "template_configuration". Export, import and row editing leave for other screens and return
 * through onActivityResult, with static D_2 flags carrying state across those trips.
 */
package com.excel.spreadsheet.activities;

import observers.ActivityObserver;

import app.listeners.ActionDialogClickListener;
import app.listeners.AdLoadListener;
import app.listeners.AdBannerListener;
import app.listeners.ClickDispatcher2;
import app.listeners.ColumnCheckListener;
import app.listeners.DeleteRowClickListener;
import app.listeners.DismissDialogListener;
import app.listeners.DismissDialogListener2;
import app.listeners.MultiActionClickListener;
import app.listeners.MultiplexHandler;
import app.listeners.SheetAsyncTask;
import app.listeners.SheetRefreshTask;
import app.listeners.TabSelectionListener;

import app.adapters.ImageDataAdapter;
import app.adapters.MenuAdapter;
import app.adapters.ReportAdapter;

import callbacks.ActionCallback2;
import callbacks.ActionListener;
import callbacks.DialogCallback;
import callbacks.ExportActionCallback;
import callbacks.ImportCallback;
import callbacks.ListHost;

import app.model.ColumnInfo;
import app.models.ColumnTotal;
import app.model.SheetCell;
import app.model.SheetData;
import app.model.SheetInfo;
import app.model.SheetRow;

import app.notes.NotesDatabaseHelper;
import app.notes.Prefs;

import databinding.ActivityBinding2;

import app.excel.AnalyticsTracker;
import app.excel.ExcelImporter;
import app.excel.ExportManager;
import app.excel.InterstitialManager;
import app.excel.ConfigStore;
import app.excel.SheetDatabase;

import holders.ContextHolder;

import app.ui.callbacks.ActionClickListener;

import app.util.DispatchAdapter;

import com.excel.spreadsheet.R;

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
import android.provider.DocumentsContract;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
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
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Random;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.admanager.AdManagerAdRequest;
import com.google.android.gms.ads.admanager.AdManagerInterstitialAd;

/**
 * Shows the rows of one custom sheet with paging, column totals, import, export and ads. The sheet
 * loader reports back through onAction, and screens opened from here report back through
 * onActivityResult.
 */
public class CustomDetailsActivity extends AppCompatActivity implements ActionListener, DialogCallback, ImportCallback, ListHost, ActionCallback2, ExportActionCallback, View.OnClickListener {
    /**
     * Copy of sheetState.rows in reversed order, replaced on each "get_all_sheet_rows" result. The
     * row adapter and refreshTotals both read this list, so it is the list actually on screen.
     */
    public ArrayList sheetRows = new ArrayList();
    /**
     * Set from the intent extra in onCreate and replaced in onActivityResult when the sheet editor
     * returns a new name. Most methods dereference it without a null check, so it must be set
     * before they run.
     */
    public SheetInfo spreadsheet;
    /**
     * Process-wide singleton shared by every holder of SheetData.instance. This activity writes
     * its columns, rows-derived settings and selected import columns into it, and reads rows from
     * it.
     */
    public final SheetData sheetState = SheetData.instance;
    public final Prefs preferences = Prefs.instance;
    public ImageDataAdapter rowAdapter;
    public MenuItem searchMenuItem;
    public SearchView searchView;
    /**
     * Built once in onCreate with no title and no way for the user to cancel it. It is dismissed
     * after a row load and again in onDestroy if still showing.
     */
    public Dialog loadingDialog;
    public TextView loadingText;

    public NotesDatabaseHelper databaseHelper;
    public LinearLayout headerLayout;
    public View headerView;
    /**
     * Request code for CreateCustomSheetActivity. Its result reloads spreadsheet by the returned
     * sheet name.
     */
    public final int sheetRequestCode = 1;
    public final int detailRequestCode = 100;
    /**
     * Request code for adding a row. Its result feeds rowsSavedCount and the interstitial cadence.
     */
    public final int addRowRequestCode = 101;
    public MenuAdapter pageAdapter;
    public final SheetDatabase sheetManager = SheetDatabase.INSTANCE;
    public final ContextHolder activityHolder = ContextHolder.instance;
    /**
     * Holds "ExportExcel" or "ExportPdf" between the menu choice and onConfirm. onConfirm treats
     * any value other than "ExportExcel", including the initial empty string, as a PDF export.
     */
    public String exportMode = "";
    /**
     * Rebuilt from scratch by every refreshTotals call, with one ColumnTotal per totalled column
     * in spreadsheet column order.
     */
    public ArrayList totalRows;
    /**
     * Despite its name, this adapter is used by the import dialog in onActivityResult to show the
     * selected column list, not the totals strip.
     */
    public ReportAdapter totalsAdapter;
    public final ConfigStore adManager = ConfigStore.instance;
    public AdManagerInterstitialAd interstitialAd;
    public final AnalyticsTracker analyticsLogger = AnalyticsTracker.INSTANCE;
    public ActivityObserver exportCallback;
    /**
     * Counts rows reported saved during this activity instance only. It starts at zero again
     * whenever the activity is recreated.
     */
    public int rowsSavedCount = 0;
    /**
     * Chosen at random in onCreate as 3, 4 or 5. It is the divisor for the add-row interstitial
     * check in onActivityResult.
     */
    public int adRowInterval = 0;
    public static final int defaultIndex = 0;
    /**
     * Read from the "InterstitialAdFlag" extra and consumed at most once, the first time a load
     * finds the sheet empty.
     */
    public boolean interstitialPending = false;
    public final ExcelImporter sheetRepository = ExcelImporter.INSTANCE;
    /**
     * currentPage and pageSize hold different things depending on who set them. setupPagination
     * stores 1 and the first page's length, while onRangeSelected stores the chosen range's lower
     * and upper row numbers. Both assignments are followed by a fresh SheetAsyncTask built from
     * this activity.
     */
    public int currentPage = 0;
    public int pageSize = 0;
    public final ExportManager exporter = ExportManager.INSTANCE;
    public final InterstitialManager adTracker = InterstitialManager.INSTANCE;
    public ActivityBinding2 binding;
    public ArrayList importedRows = new ArrayList();
    /**
     * Replaced by a new task each time a page is requested. A task instance is executed only once.
     */
    public SheetAsyncTask pageLoadTask;
    public long startTime;
    public long endTime;


    /**
     * Resolves the display settings for the current sheet into sheetState. There are three cases:
     * no configuration saved at all, a saved array with no entry for this spreadsheet id, or a
     * matching entry. The first two build a default entry, append it and save the whole array
     * back. The third reads the entry's values. For columns Name (Text), Qty (Number) and Price
     * (Formula accepted by D_2.p0), the default is search_by "Name", list_header "Qty",
     * show_total_columns ["Qty","Price"] and mandatory_columns ["Qty"]. The sheet needs at least
     * two columns; otherwise get(1) throws, the catch logs it, and nothing is saved.
     */
    public final void loadTemplateConfiguration() {
        try {
            // An empty stored string means no sheet has a saved configuration yet, so a new
            // one-entry array is created.
            if (preferences.getString("template_configuration").equals("")) {
                JSONArray jsonArray = new JSONArray();
                JSONObject templateConfig = new JSONObject();
                templateConfig.put("spreadsheet_id", spreadsheet.id);
                templateConfig.put("search_by", ((ColumnInfo) sheetState.columns.get(0)).name);
                templateConfig.put("list_header", ((ColumnInfo) sheetState.columns.get(1)).name);
                // numericNames mirrors totalColumns as a Java list so sheetState.totalColumns can
                // be set without reading the JSON back.
                ArrayList numericNames = new ArrayList();
                JSONArray totalColumns = new JSONArray();
                JSONArray mandatoryColumns = new JSONArray();
                for (int i = 0; i < sheetState.columns.size(); i++) {
                    if (((ColumnInfo) sheetState.columns.get(i)).type.equals("Number")) {
                        totalColumns.put(((ColumnInfo) sheetState.columns.get(i)).name);
                        numericNames.add(((ColumnInfo) sheetState.columns.get(i)).name);
                    }
                    else if (((ColumnInfo) sheetState.columns.get(i)).type.equals("Formula")) {
                        // A Formula column is totalled only when D_2.p0 accepts it; other Formula
                        // columns are left out of both lists.
                        if (app.util.D_2.p0((ColumnInfo) sheetState.columns.get(i))) {
                            totalColumns.put(((ColumnInfo) sheetState.columns.get(i)).name);
                            numericNames.add(((ColumnInfo) sheetState.columns.get(i)).name);
                        }
                    }
                    // Only the second column, index 1, becomes mandatory by default. The loop
                    // never adds any other index.
                    if (i == 1)
                        mandatoryColumns.put(((ColumnInfo) sheetState.columns.get(i)).name);
                }
                templateConfig.put("show_total", true);
                templateConfig.put("show_total_columns", totalColumns);
                templateConfig.put("mandatory_columns", mandatoryColumns);
                ArrayList mandatoryNames = new ArrayList();
                for (int i = 0; i < mandatoryColumns.length(); i++) {
                    mandatoryNames.add(mandatoryColumns.getString(i));
                }
                sheetState.mandatoryColumns = mandatoryNames;
                jsonArray.put(templateConfig);
                // The whole array is written back, so the new entry is persisted together with any
                // entries for other sheets.
                preferences.putString("template_configuration", jsonArray.toString());
                sheetState.searchBy = ((ColumnInfo) sheetState.columns.get(0)).name;
                sheetState.listHeader = ((ColumnInfo) sheetState.columns.get(1)).name;
                sheetState.showTotal = templateConfig.optBoolean("show_total");
                sheetState.totalColumns = numericNames;
                // When called from onCreate the options menu has not been built yet, so searchView
                // is still null and the hint is left for onPostResume.
                if (searchView != null)
                    searchView.setQueryHint(getResources().getString(2131952383) + " " + sheetState.searchBy);
            }
            else {
                JSONArray finalArray = new JSONArray(preferences.getString("template_configuration"));
                JSONObject finalObjects = null;
                // The loop does not break, so if several entries share this spreadsheet id the
                // last one wins.
                for (int i = 0; i < finalArray.length(); i++) {
                    if (finalArray.getJSONObject(i).get("spreadsheet_id").equals(spreadsheet.id))
                        finalObjects = finalArray.getJSONObject(i);
                }
                // A saved array without an entry for this sheet gets a default entry appended,
                // built exactly as in the empty case, and the other sheets' entries are kept.
                if (finalObjects == null) {
                    finalObjects = new JSONObject();
                    finalObjects.put("spreadsheet_id", spreadsheet.id);
                    finalObjects.put("search_by", ((ColumnInfo) sheetState.columns.get(0)).name);
                    finalObjects.put("list_header", ((ColumnInfo) sheetState.columns.get(1)).name);
                    ArrayList numericNames = new ArrayList();
                    JSONArray totalColumns = new JSONArray();
                    JSONArray mandatoryColumns = new JSONArray();
                    for (int i = 0; i < sheetState.columns.size(); i++) {
                        if (((ColumnInfo) sheetState.columns.get(i)).type.equals("Number")) {
                            totalColumns.put(((ColumnInfo) sheetState.columns.get(i)).name);
                            numericNames.add(((ColumnInfo) sheetState.columns.get(i)).name);
                        }
                        else if (((ColumnInfo) sheetState.columns.get(i)).type.equals("Formula")) {
                            if (app.util.D_2.p0((ColumnInfo) sheetState.columns.get(i))) {
                                totalColumns.put(((ColumnInfo) sheetState.columns.get(i)).name);
                                numericNames.add(((ColumnInfo) sheetState.columns.get(i)).name);
                            }
                        }
                        if (i == 1)
                            mandatoryColumns.put(((ColumnInfo) sheetState.columns.get(i)).name);
                    }
                    finalObjects.put("show_total", true);
                    finalObjects.put("show_total_columns", totalColumns);
                    finalObjects.put("mandatory_columns", mandatoryColumns);
                    ArrayList mandatoryNames = new ArrayList();
                    for (int i = 0; i < mandatoryColumns.length(); i++) {
                        mandatoryNames.add(mandatoryColumns.getString(i));
                    }
                    sheetState.mandatoryColumns = mandatoryNames;
                    finalArray.put(finalObjects);
                    preferences.putString("template_configuration", finalArray.toString());
                    sheetState.searchBy = ((ColumnInfo) sheetState.columns.get(0)).name;
                    sheetState.listHeader = ((ColumnInfo) sheetState.columns.get(1)).name;
                    sheetState.showTotal = finalObjects.optBoolean("show_total");
                    sheetState.totalColumns = numericNames;
                }
                else {
                    // An existing entry is trusted as stored. optString gives an empty string for
                    // a missing key, and a missing show_total gives false. If show_total_columns
                    // is absent, optJSONArray returns null, the loop throws, and the catch leaves
                    // sheetState.totalColumns at its previous value.
                    sheetState.searchBy = finalObjects.optString("search_by");
                    sheetState.listHeader = finalObjects.optString("list_header");
                    sheetState.showTotal = finalObjects.optBoolean("show_total");
                    JSONArray totalArray = finalObjects.optJSONArray("show_total_columns");
                    ArrayList totalNames = new ArrayList();
                    for (int i = 0; i < totalArray.length(); i++) {
                        totalNames.add(totalArray.getString(i));
                    }
                    sheetState.totalColumns = totalNames;
                    // Entries saved without mandatory_columns fall back to the index-1 default.
                    // That fallback is only applied in memory and is not written back to Prefs.
                    if (finalObjects.has("mandatory_columns")) {
                        JSONArray manadatoryArray = finalObjects.optJSONArray("mandatory_columns");
                        ArrayList mandatoryNames = new ArrayList();
                        for (int i = 0; i < manadatoryArray.length(); i++) {
                            mandatoryNames.add(manadatoryArray.getString(i));
                        }
                        sheetState.mandatoryColumns = mandatoryNames;
                    }
                    else {
                        ArrayList mandatoryNames = new ArrayList();
                        for (int i = 0; i < sheetState.columns.size(); i++) {
                            if (i == 1)
                                mandatoryNames.add(((ColumnInfo) sheetState.columns.get(i)).name);
                        }
                        sheetState.mandatoryColumns = mandatoryNames;
                    }
                }
            }
        }
        catch (Exception e) {
            // Any failure is only logged, so sheetState keeps whatever fields were assigned before
            // the exception.
            Log.e("Error", e.toString());

        }
    }

    /**
     * Splits sheetState.rows into 1-based page ranges of 250 for the page strip and starts a load
     * of the first page. For 600 rows, maxCounts is 599/250 = 2, which gives 1–250 and 251–500,
     * and the tail adds 501–600. Subtracting one before dividing stops an exact multiple from
     * producing an empty last page: for 500 rows, maxCounts is 1, giving 1–250 and then 251–500.
     */
    public final void setupPagination() {
        ArrayList pageRanges = new ArrayList();
        int rowCount = sheetState.rows.size();
        // With no rows the range list stays empty, pageSize becomes 0 and the pagination layout's
        // visibility is left unchanged.
        if (rowCount > 0) {
            // Rows are split into pages of 250
            if (rowCount <= 250) {
                currentPage = 1;
                pageSize = rowCount;
                ((LinearLayout) binding.paginationLayout).setVisibility(View.GONE);
            }
            else {
                int maxCounts = (rowCount - 1) / 250;
                int start = 0;
                for (int i = 0; i < maxCounts; i++) {
                    int min = start + 1;
                    int max = 250 + start;
                    HashMap rangeMap = new HashMap();
                    rangeMap.put("LOWERRANGE", min);
                    rangeMap.put("UPPERRANGE", max);
                    pageRanges.add(rangeMap);
                    start = max;
                }
                int min = start + 1;
                int max = rowCount;
                HashMap rangeMap = new HashMap();
                rangeMap.put("LOWERRANGE", min);
                rangeMap.put("UPPERRANGE", max);
                pageRanges.add(rangeMap);
                currentPage = 1;
                pageSize = 250;
                ((LinearLayout) binding.paginationLayout).setVisibility(View.VISIBLE);
            }
        }
        else {
            currentPage = 1;
            pageSize = rowCount;
        }
        // A page load is started in every branch, including the empty one, before the strip's
        // adapter is replaced.
        pageLoadTask = new SheetAsyncTask(this, 0);
        pageLoadTask.execute();
        ((RecyclerView) binding.pagesRecyclerView).setLayoutManager(new LinearLayoutManager(this, 0, false));
        pageAdapter = new MenuAdapter(this, pageRanges, 0);
        ((RecyclerView) binding.pagesRecyclerView).setAdapter(pageAdapter);
        // The first range is marked selected to match currentPage being set to 1 above.
        pageAdapter.selectedIndex = 0;
        pageAdapter.notifyDataSetChanged();
    }

    /**
     * Recomputes column totals for the given rows and shows or hides the totals strip. The first
     * pass creates a ColumnTotal for each Number or Formula column of spreadsheet whose name is in
     * sheetState.totalColumns. The second pass adds every matching cell value into its total, with
     * names compared case-insensitively. Cells with a null value or a type other than Number or
     * Formula are skipped, even when their name matches a totalled column.
     */
    public final void refreshTotals(ArrayList sheetRowsList) {
        try {
            List attributes = spreadsheet.columns;
            totalRows = new ArrayList();
            for (int i = 0; i < attributes.size(); i++) {
                ColumnInfo column = ((ColumnInfo) (attributes.get(i)));
                if (column.type.equalsIgnoreCase("Number") || column.type.equalsIgnoreCase("Formula")) {
                    // This membership test is case-sensitive, unlike the name match against cells
                    // below, so a column counts only if its exact name is in totalColumns.
                    if (sheetState.totalColumns.contains(column.name)) {
                        ColumnTotal total = new ColumnTotal();
                        total.columnName = column.name;
                        totalRows.add(total);
                    }
                }
            }
            for (int index = 0; index < sheetRowsList.size(); index++) {
                List cellArray = ((SheetRow) sheetRowsList.get(index)).cells;
                for (int cellIndex = 0; cellIndex < cellArray.size(); cellIndex++) {
                    SheetCell cell = (SheetCell) cellArray.get(cellIndex);
                    if (cell.type.equalsIgnoreCase("Number") || cell.type.equalsIgnoreCase("Formula")) {
                        for (int totalIndex = 0; totalIndex < totalRows.size(); totalIndex++) {
                            ColumnTotal total = (ColumnTotal) totalRows.get(totalIndex);
                            if (cell.name.equalsIgnoreCase(total.columnName)) {
                                if (cell.value != null) {
                                    // Each addition is formatted with String.valueOf and passed
                                    // through D_2.V again before it is stored back into the
                                    // running total.
                                    total.total = app.util.D_2.V(String.valueOf(total.total + app.util.D_2.V(cell.value)));
                                }
                            }
                        }
                    }
                }
            }
            Log.e("TOTAL", totalRows.toString());
            // The strip needs three things: showTotal on, at least one totalled column and at
            // least one row. Failing any of them hides it.
            if (sheetState.showTotal) {
                if (totalRows.size() > 0 && sheetRowsList.size() > 0) {
                    ReportAdapter rowTotalsAdapter = new ReportAdapter(this, totalRows, 1);
                    ((RecyclerView) binding.totalsRecyclerView).setAdapter(rowTotalsAdapter);
                    ((RecyclerView) binding.totalsRecyclerView).setVisibility(View.VISIBLE);
                }
                else {
                    ((RecyclerView) binding.totalsRecyclerView).setVisibility(View.GONE);
                }
            }
            else {
                ((RecyclerView) binding.totalsRecyclerView).setVisibility(View.GONE);
            }
        }
        catch (Exception e) {
            // Totals failures are only logged, and the strip keeps whatever visibility it had
            // before.
            Log.e("TOTAL", e.getLocalizedMessage());
        }
    }



    /**
     * Handles results reported by SheetDatabase, dispatched by action string.
     */
    @Override
    public final void onAction(String action) {
        // Unknown action strings fall through the switch and do nothing.
        switch (action) {
            // The D_2.saveToDevice flag chooses which toast is shown and is cleared once used. The activity
            // then leaves through the ad tracker.
            case "deleteSheet": {
                if (app.util.D_2.saveToDevice) {
                    app.util.D_2.saveToDevice = false;
                    Toast.makeText(this, getResources().getString(2131952447), Toast.LENGTH_SHORT).show();
                }
                else {
                    Toast.makeText(this, getResources().getString(2131952446), Toast.LENGTH_SHORT).show();
                }
                adTracker.showAdThenFinish("FullScreen_Ad_Delete");
                break;
            }
            // Reloads rows from the first table in subsheet_tablenames using the current column
            // list. The sheet must have at least one table name, or get(0) throws.
            case "update_sheet_columns": {
                String sheetName = (String) spreadsheet.subsheet_tablenames.get(0);
                List columns = spreadsheet.columns;
                sheetManager.loadRows(sheetName, ((ArrayList) columns));
                break;
            }
            // Handles finished row loads. The rows are copied before reversing, so the shared
            // sheetState.rows keeps its stored order while the screen shows them reversed.
            case "get_all_sheet_rows": {
                List queryResults = sheetState.rows;
                if (queryResults.size() > 0) {
                    sheetRows = new ArrayList(queryResults);
                    Collections.reverse(sheetRows);
                    setupPagination();
                    rowAdapter = new ImageDataAdapter(CustomDetailsActivity.this, sheetRows, CustomDetailsActivity.this);
                    ((RecyclerView) binding.rowsRecyclerView).setAdapter(rowAdapter);
                    binding.emptyView.setVisibility(View.GONE);
                    // Tab position 1 shows the header and the page strip. Any other tab shows the
                    // plain row list and hides the strip and header.
                    if (((TabLayout) binding.tabLayout).getSelectedTabPosition() == 1) {
                        headerView.setVisibility(View.VISIBLE);
                        ((RecyclerView) binding.pagesRecyclerView).setVisibility(View.VISIBLE);
                    }
                    else {
                        ((RecyclerView) binding.rowsRecyclerView).setVisibility(View.VISIBLE);
                        ((RecyclerView) binding.pagesRecyclerView).setVisibility(View.GONE);
                        headerView.setVisibility(View.GONE);
                    }
                    // Totals are recomputed whenever the sheet has rows.
                    if (sheetRows.size() > 0) {
                        refreshTotals(sheetRows);
                    }
                }
                else {
                    adManager.dismissDialog();
                    binding.emptyView.setVisibility(View.VISIBLE);
                    ((RecyclerView) binding.rowsRecyclerView).setVisibility(View.GONE);
                    binding.actionView.setVisibility(View.GONE);
                    if (((TabLayout) binding.tabLayout).getSelectedTabPosition() == 1) {
                        setupPagination();
                    }
                    // The pending interstitial is cleared before it is shown, so a later empty
                    // reload on this instance does not show it again.
                    if (interstitialPending) {
                        interstitialPending = false;
                        adTracker.showAdIfAllowed("FullScreen_Ad_CreateSheet", false);
                    }
                }
                // The dialogs are only dismissed while the activity is not finishing, so a load
                // that completes during shutdown skips this step.
                if (!isFinishing()) {
                    adManager.dismissDialog();
                    loadingDialog.dismiss();
                }
                break;
            }
            // After a row deletion the progress dialog is shown, a SheetRefreshTask runs after 100
            // ms, and the confirmation toast appears right away.
            case "deleteSheetRow":
                adManager.showDialog();
                new Handler().postDelayed(new SheetRefreshTask(this, 0), 100);
                Toast.makeText(this,
                        getResources().getString(2131952359),
                        Toast.LENGTH_SHORT).show();
                break;
        }
    }



    /**
     * Clears the progress dialog before the error text is shown in a dialog the user must
     * acknowledge.
     */
    @Override
    public final void onImportError(String error) {
        adManager.dismissDialog();
        showMessageDialog(error);
    }

    /**
     * The whole sheet is deleted only from this ad callback, once the ad shown for the delete flow
     * has closed.
     */
    @Override
    public final void onAdClosed() {
        sheetManager.deleteSheet(spreadsheet);
    }

    @Override
    public final void onImportFile(String eventName, String eventData) {

    }

    /**
     * Clears the progress dialog and then offers the exit dialog, whose two buttons dispatch to
     * ActionDialogClickListener modes 0 and 1.
     */
    @Override
    public final void onError() {
        adManager.dismissDialog();
        showExitDialog();
    }

    /**
     * Opens the row editor for an existing row, passing the sheet, the row's adapter position and
     * the row itself.
     */
    @Override
    public final void onItemSelected(SheetRow row, int position) {
        Intent intent = new Intent(this, AddCustomInputActivity.class);
        intent.putExtra("Spreadsheet", spreadsheet);
        intent.putExtra("RowPosition", position);
        intent.putExtra("SpreadsheetRow", row);
        startActivityForResult(intent, detailRequestCode);
    }

    /**
     * Despite the callback's name, this only opens the delete confirmation for the row.
     */
    @Override
    public final void onDownloadClick(SheetRow row) {
        showDeleteRowDialog(row);
    }

    /**
     * Receives the bounds of a tapped page range. Picking 251–500 stores currentPage 251 and
     * pageSize 500, then starts a new SheetAsyncTask.
     */
    @Override
    public final void onRangeSelected(int lowerRange, int upperRange) {
        currentPage = lowerRange;
        pageSize = upperRange;
        pageLoadTask = new SheetAsyncTask(this, 0);
        pageLoadTask.execute();
    }

    /**
     * Asks the system document UI to create an .xlsx file named title, with documentUri as the
     * initial location hint. The chosen target comes back as request code 12.
     */
    public final void createExportFile(Uri documentUri, String title) {
        Intent documentIntent = new Intent(Intent.ACTION_CREATE_DOCUMENT);
        documentIntent.addCategory(Intent.CATEGORY_OPENABLE);
        documentIntent.setType("application/vnd.openxmlformats-officedocument.spreadsheetml.sheet");
        documentIntent.putExtra(Intent.EXTRA_TITLE, title);
        documentIntent.putExtra(DocumentsContract.EXTRA_INITIAL_URI, documentUri);
        startActivityForResult(documentIntent, 12);
    }

    /**
     * Request codes: 11 is the import picker, 12 the export target, sheetRequestCode (1) the sheet
     * editor and addRowRequestCode (101) the row editor. detailRequestCode from onItemSelected has no
     * branch here. A null intent means the picker or editor returned no data.
     */
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Calling super first lets any fragments receive their results as well.
        super.onActivityResult(requestCode, resultCode, intent);
        // For the import picker, readColumnHeaders returns the picked file's header columns. When
        // there are none, nothing happens.
        if (requestCode == 11) {
            if (intent != null) {
                Uri contentUri = intent.getData();
                ArrayList sheetNames = sheetRepository.readColumnHeaders(contentUri, "sheet_custom");
                if (sheetNames.size() > 0) {
                    String sheetTitle = spreadsheet.name;
                    Dialog templateDialog = new Dialog(this);
                    templateDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    templateDialog.setContentView(R.layout.custom_template_sheet);
                    Window dialogWindow = templateDialog.getWindow();
                    // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, so the dialog spans the width
                    // and fits its content vertically.
                    dialogWindow.setLayout(-1, -2);
                    templateDialog.show();
                    ArrayList selectedColumns = new ArrayList();
                    TextView titleView = templateDialog.findViewById(R.id.dialogTitle);
                    LinearLayout container = (LinearLayout) templateDialog.findViewById(R.id.templateLayout);
                    Button importButton = (Button) templateDialog.findViewById(R.id.importButton);
                    RecyclerView rv = (RecyclerView) templateDialog.findViewById(R.id.recyclerview);
                    rv.setLayoutManager(new LinearLayoutManager(this, 0, false));
                    titleView.setText(sheetTitle);
                    // Pre-checks the first header columns up to one fewer than the sheet's column
                    // count. A sheet with 4 columns and a file with 6 headers starts with the
                    // first 3 checked, and each checkbox listener gets that same limit of 3.
                    int importColumnCount = spreadsheet.columns.size() - 1;
                    for (int index = 0; index < sheetNames.size(); index++) {
                        View row = LayoutInflater.from(this).inflate(R.layout.custom_template_row, (ViewGroup) null);
                        ((TextView) row.findViewById(R.id.rowTitle)).setText(((ColumnInfo) sheetNames.get(index)).name);
                        CheckBox checkBox = row.findViewById(R.id.rowCheckbox);
                        if (index < importColumnCount) {
                            checkBox.setChecked(true);
                            selectedColumns.add((ColumnInfo) sheetNames.get(index));
                        }
                        // sheetState.selectedColumns points at the same list object that every
                        // ColumnCheckListener receives, so the import dialog and the shared state
                        // work from one list.
                        sheetState.selectedColumns = selectedColumns;
                        checkBox.setOnCheckedChangeListener(new ColumnCheckListener(this,
                                selectedColumns, importColumnCount, sheetNames, index, checkBox, 2));
                        container.addView(row);
                    }
                    totalsAdapter = new ReportAdapter(this, sheetState.selectedColumns, 0);
                    rv.setAdapter(totalsAdapter);
                    // The import button receives the dialog and the picked file's URI, so the
                    // chosen file travels with the click rather than through a field.
                    importButton.setOnClickListener(new MultiActionClickListener(this,
                            templateDialog, contentUri, 15));

                }
            }
        }
        else if (requestCode == 12) {
            // A returned document URI starts the spreadsheet export into that file, using the
            // sheet's columns and type with the "CS" tag.
            if (intent != null) {
                app.util.D_2.k(spreadsheet.name);
                Uri documentUri = intent.getData();
                exporter.exportAndShare(spreadsheet.columns, documentUri, spreadsheet.type, "CS");
            }
            else {
                // Cancelling the export target clears D_2.exportPickerOpen, so the next onResume reloads the rows
                // again.
                app.util.D_2.exportPickerOpen = false;
            }
        }
        else if (requestCode == sheetRequestCode) {
            // The sheet editor returns the sheet's name, which may have changed, and the sheet is
            // looked up again by that name so its new columns are used.
            if (intent != null) {
                String updatedTitle = intent.getStringExtra("sheetname");
                spreadsheet = sheetManager.findSheet(updatedTitle);
                Log.e("SHEET", spreadsheet.columns.toString());
            }
        }
        else if (requestCode == addRowRequestCode) {
            if (intent != null) {
                // A missing "isRowSaved" extra counts as not saved.
                boolean rowAdded = intent.getBooleanExtra("isRowSaved", false);
                if (rowAdded) {
                    rowsSavedCount++;
                    // Interstitial after every few saved rows, never after the first
                    if (rowsSavedCount != 1 && rowsSavedCount % adRowInterval == 0) {
                        adTracker.showAdIfAllowed("FullScreen_Ad_AddRow", false);
                    }
                }
            }
        }
    }

    @Override
    public final void onProRequired() {
        showUpgradeDialog("feature_unlimited_rows");
    }

    /**
     * Every view registered in onCreate routes here, and the branches are chosen by view id.
     */
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.addSpreadsheetButton) {
            Intent intent;
            // Free users may add rows only while the first table holds fewer than 100. At 99 rows
            // the editor opens; at 100 the upgrade dialog appears and the early return skips
            // starting the editor.
            if (!preferences.getBoolean("isExcelledProActive")) {
                String dataQuery = "SELECT  * FROM " + (String) spreadsheet.subsheet_tablenames.get(0);
                SQLiteDatabase database = databaseHelper.getReadableDatabase();
                Cursor cursor = database.rawQuery(dataQuery, null);
                int rowCount = cursor.getCount();
                // Both the cursor and the database are closed right after counting, before any
                // screen is launched.
                cursor.close();
                database.close();
                if (rowCount < 100) {
                    intent = new Intent(this, AddCustomInputActivity.class);
                }
                else {
                    showUpgradeDialog("feature_unlimited_rows");
                    return;
                }
            }
            else {
                intent = new Intent(this, AddCustomInputActivity.class);
            }
            intent.putExtra("Spreadsheet", spreadsheet);
            startActivityForResult(intent, addRowRequestCode);
        }
        else if (view.getId() == R.id.importTemplateButton) {
            String tempFilePath = app.util.D_2.H(this);
            File tempFile = new File(tempFilePath);
            String filePath = tempFile.getAbsolutePath();
            Uri downloadLocation = Uri.parse(filePath);
            String[] mimeTypes = {"application/vnd.ms-excel",
                    "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet"};
            Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            intent.setType("*/*");
            intent.putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes);
            intent.putExtra(DocumentsContract.EXTRA_INITIAL_URI, downloadLocation);
            startActivityForResult(intent, 11);
        }
        else if (view.getId() == R.id.downloadTemplateButton) {
        }
        else if (view.getId() == R.id.backButton) {
            app.util.D_2.a = true;
            finish();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityBinding2.inflate(this.getLayoutInflater());
        this.setContentView(binding.root);
        Window appWindow = getWindow();
        View appDecorView = getWindow().getDecorView();
        // Asks for dark status-bar icons so they stay visible on a light bar.
        new WindowInsetsControllerCompat(appWindow, appDecorView).setAppearanceLightStatusBars(true);
        ConstraintLayout rootLayout = binding.rootLayout;
        ViewCompat.setOnApplyWindowInsetsListener(rootLayout, new MultiplexHandler(1));
        headerView = findViewById(R.id.custom_header);
        headerLayout = headerView.findViewById(R.id.headerLayout);
        // Re-armed on every creation of this screen.
        app.util.D_2.backAdArmed = true;
        // The D_2.bannerCount counter is shared across instances, so the banner text alternates between two
        // strings each time this screen is created.
        if (app.util.D_2.bannerCount % 2 == 0) {
            binding.bannerTextView.setText(getResources().getString(2131951674));
        }
        else {
            binding.bannerTextView.setText(getResources().getString(2131951656));
        }
        app.util.D_2.bannerCount++;
        Random randomAdGenerator = new Random();
        // nextInt(3) returns 0, 1 or 2, so the interval is 3, 4 or 5 saved rows.
        adRowInterval = randomAdGenerator.nextInt(3) + 3;
        activityHolder.context = this;
        adManager.setup(this);
        preferences.init(this);
        exporter.init(this);
        adTracker.init(this);
        databaseHelper = new NotesDatabaseHelper(this);
        analyticsLogger.init(this);
        // Registers this activity both as context and as the listener whose onAction receives the
        // results; onResume registers it again.
        sheetManager.init(this, this);
        sheetRepository.attach(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, 1, false);
        ((RecyclerView) binding.rowsRecyclerView).setLayoutManager(layoutManager);
        // The same observer is passed to exportView later, and here it is tied to this activity's
        // lifecycle.
        exportCallback = new ActivityObserver(this);
        getLifecycle().addObserver(exportCallback);
        LinearLayoutManager totalsLayout = new LinearLayoutManager(this, 0, false);
        ((RecyclerView) binding.totalsRecyclerView).setLayoutManager(totalsLayout);
        Pattern.compile("[^a-z0-9 ]", Pattern.CASE_INSENSITIVE);
        // spreadsheet.columns is read without a check further down, so onCreate needs this extra
        // to be present and deserialisable.
        if (getIntent().hasExtra("Spreadsheet")) {
            try {
                spreadsheet = (SheetInfo) getIntent().getSerializableExtra("Spreadsheet");
                ((Toolbar) binding.toolbar).setTitle(spreadsheet.name);
            }
            catch (Exception jsonException) {
                Log.e("JSON", jsonException.getLocalizedMessage());
            }
        }
        if (getIntent().hasExtra("InterstitialAdFlag"))
            interstitialPending = getIntent().getBooleanExtra("InterstitialAdFlag", false);
        setSupportActionBar((Toolbar) binding.toolbar);
        ((Toolbar) binding.toolbar).setNavigationIcon(2131230949);
        ((Toolbar) binding.toolbar).setNavigationOnClickListener(new ActionClickListener(this, 22));
        loadingDialog = new Dialog(this);
        loadingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        loadingDialog.setContentView(R.layout.loading_layout);
        loadingDialog.setCancelable(false);
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingText = (TextView) loadingDialog.findViewById(R.id.tvLoadingText);
        // The interstitial is only requested for users without the pro flag.
        if (!preferences.getBoolean("isExcelledProActive")) {
            AdManagerAdRequest.Builder adRequestBuilder = new AdManagerAdRequest.Builder();
            AdManagerAdRequest adLoadRequest = adRequestBuilder.build();
            AdManagerInterstitialAd.load(this,
                    getResources().getString(2131951991), adLoadRequest, new AdLoadListener(this, 0));
        }
        Calendar calendarInstance = Calendar.getInstance();
        long startTimeMillis = calendarInstance.getTimeInMillis();
        startTime = startTimeMillis;
        ((RecyclerView) binding.rowsRecyclerView).addItemDecoration(new DividerItemDecoration(this, 1));
        // The shared defaults are reset on every creation so settings from a previously opened
        // sheet do not carry over. Here all Number and Formula columns are totalled, unlike the
        // default template entry, which keeps only the Formula columns D_2.p0 accepts.
        sheetState.searchBy = "";
        sheetState.listHeader = "";
        sheetState.showTotal = true;
        sheetState.columns = new ArrayList();
        ArrayList numericNames = new ArrayList();
        for (int i = 0; i < spreadsheet.columns.size(); i++) {
            if (((ColumnInfo) spreadsheet.columns.get(i)).type.equals("Number") || ((ColumnInfo) spreadsheet.columns.get(i)).type.equals("Formula"))
                numericNames.add(((ColumnInfo) spreadsheet.columns.get(i)).name);
        }
        sheetState.totalColumns = numericNames;
        // The template configuration is applied only when "tc_spreadsheet_id" names this sheet,
        // which the template settings menu item sets. Otherwise searchBy and listHeader stay empty
        // and only column 1 is mandatory.
        if (spreadsheet.columns.size() > 0) {
            sheetState.columns = spreadsheet.columns;
            if (preferences.getString("tc_spreadsheet_id").equals(String.valueOf(spreadsheet.id))) {
                loadTemplateConfiguration();
            }
            else {
                ArrayList mandatoryNames = new ArrayList();
                for (int i = 0; i < sheetState.columns.size(); i++) {
                    if (i == 1)
                        mandatoryNames.add(((ColumnInfo) sheetState.columns.get(i)).name);
                }
                sheetState.mandatoryColumns = mandatoryNames;
            }
        }
        // Tints the first tab's icon to mark it as selected when the screen opens.
        int selectedColor = ContextCompat.getColor(this, R.color.card_button);
        ((TabLayout) binding.tabLayout).getTabAt(0).getIcon().setColorFilter(selectedColor, PorterDuff.Mode.SRC_IN);
        TabSelectionListener tabListener = new TabSelectionListener(this, 2);
        ((TabLayout) binding.tabLayout).addOnTabSelectedListener(tabListener);
        AdView bannerAdView = new AdView(this);
        bannerAdView.setAdUnitId(getResources().getString(2131951713));
        ((FrameLayout) binding.adContainer).addView(bannerAdView);
        AdRequest.Builder bannerRequestBuilder = new AdRequest.Builder();
        AdRequest bannerAdRequest = bannerRequestBuilder.build();
        // Anchored adaptive banners take a width in dp, so pixels are divided by density. A 1080
        // px screen at density 2.75 gives 392.7, which the cast truncates to 392.
        Display callerDisplay = getWindowManager().getDefaultDisplay();
        DisplayMetrics bannerMetrics = new DisplayMetrics();
        callerDisplay.getMetrics(bannerMetrics);
        float deviceDensity = bannerMetrics.density;
        float widthPixels = bannerMetrics.widthPixels;
        int adWidth = (int) (widthPixels / deviceDensity);
        bannerAdView.setAdSize(AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth));
        bannerAdView.setAdListener(new AdBannerListener(this, 16));
        // Pro users get no banner; the view is destroyed and its container hidden, so no space is
        // reserved for it.
        if (!preferences.getBoolean("isExcelledProActive")) {
            bannerAdView.loadAd(bannerAdRequest);
        }
        else {
            bannerAdView.destroy();
            ((FrameLayout) binding.adContainer).setVisibility(View.GONE);
        }
        // All of these listeners route to onClick, which picks the action by view id.
        binding.headerActionView.setOnClickListener(this);
        ((LinearLayout) binding.importLayout).setOnClickListener(this);
        ((LinearLayout) binding.downloadLayout).setOnClickListener(this);
        ((FloatingActionButton) binding.addRowButton).setOnClickListener(this);
        binding.actionView.setOnClickListener(this);
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(2131689482, menu);
        searchMenuItem = menu.findItem(2131361864);
        menu.findItem(2131362597).setVisible(true);
        SearchManager searchManager = (SearchManager) getSystemService("search");
        searchView = null;
        // The search field is the collapsible menu item's action view, linked to this activity's
        // searchable configuration.
        if (searchMenuItem != null) {
            searchView = (SearchView) searchMenuItem.getActionView();
        }
        if (searchView != null)
            searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
        // The half-second delay posts the refresh after the menu has been built.
        new Handler().postDelayed(new SheetRefreshTask(this, 1), 500);
        searchView.setOnQueryTextListener(new DispatchAdapter(this, 24));
        menu.findItem(2131361862).setVisible(false);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public final void onDestroy() {
        // A dialog still showing when its activity is destroyed leaks its window, so the loading
        // dialog is closed here.
        super.onDestroy();
        if (loadingDialog != null && loadingDialog.isShowing())
            loadingDialog.dismiss();
    }

    /**
     * The ad tracker handles Back, and the key is consumed here; other keys go to super.onKeyDown.
     */
    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            adTracker.showAdOrFinish("FullScreen_Ad_Back");
            return true;
        }
        return super.onKeyDown(keyCode,event);
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == 2131362600) {
            Intent intent = new Intent(this, CreateCustomSheetActivity.class);
            intent.putExtra("Spreadsheet", spreadsheet);
            this.startActivityForResult(intent, sheetRequestCode);
        }
        else if (item.getItemId() == 2131362598) {
            // Deleting the sheet needs confirmation. The positive button goes to
            // ActionDialogClickListener mode 3, and the negative button has no listener, so it
            // only closes the dialog.
            AlertDialog.Builder deleteAlertBuilder = new AlertDialog.Builder(this);
            deleteAlertBuilder.setMessage(this.getResources().getString(2131951844));
            deleteAlertBuilder.setPositiveButton(this.getResources().getString(2131951908),
                    new ActionDialogClickListener(this, 3));
            deleteAlertBuilder.setNegativeButton(this.getResources().getString(2131951836),
                    null);
            deleteAlertBuilder.show();
        }
        else if (item.getItemId() == 2131362595) {
            // Marks this sheet as the one with a template configuration and sets templateUpdated,
            // so onPostResume rebuilds the list and totals after the settings screen. The entry is
            // created or loaded before that screen opens.
            preferences.putString("tc_spreadsheet_id", String.valueOf(spreadsheet.id));
            sheetState.templateUpdated = true;
            loadTemplateConfiguration();
            startActivity(new Intent(this, TemplateSettingsActivity.class)
                    .putExtra("spreadsheet", spreadsheet));
        }
        else if (item.getItemId() == 2131362597) {
            analyticsLogger.logEvent("ExportClick", "ExportClick");
            // Export needs at least one row. Pro users go straight to the file picker. Free users
            // see the limit dialog while export_count is below 2, and the no-shares dialog after
            // that. exportMode records the choice for onConfirm.
            if (sheetState.rows.size() > 0) {
                if (preferences.getBoolean("isExcelledProActive")) {
                    // D_2.exportPickerOpen is set before leaving for the picker, so onResume skips the reload. It
                    // is cleared again when the picker is cancelled.
                    app.util.D_2.exportPickerOpen = true;
                    String exportTitle = app.util.D_2.k(spreadsheet.name);
                    String tempFilePath = app.util.D_2.H(this);
                    File tempFile = new File(tempFilePath);
                    String filePath = tempFile.getAbsolutePath();
                    Uri downloadLocation = Uri.parse(filePath);
                    createExportFile(downloadLocation, exportTitle);
                }
                else {
                    exportMode = "ExportExcel";
                    if (preferences.getInt("export_count") < 2) {
                        exporter.showExportLimitDialog();
                    }
                    else {
                        exporter.showNoSharesDialog();
                    }
                }
            }
            else {
                Toast.makeText(this, getResources().getString(2131952253), Toast.LENGTH_SHORT).show();
            }
        }
        else if (item.getItemId() == 2131362596) {
            // PDF export also needs rows in sheetState. exportMode is recorded before the pro
            // check so that onConfirm sees "ExportPdf" if a free user later confirms.
            if (sheetState.rows.size() > 0) {
                exportMode = "ExportPdf";
                if (preferences.getBoolean("isExcelledProActive")) {
                    app.util.D_2.exportPickerOpen = true;
                    String exportTitle = spreadsheet.name;
                    // Pro users export the root layout directly, and exportCallback receives the
                    // outcome.
                    exporter.exportView(binding.rootLayout, spreadsheet, exportCallback);
                }
                else {
                    exporter.showPremiumPrompt();
                }
            }
            else {
                Toast.makeText(this, getResources().getString(2131952253), Toast.LENGTH_SHORT).show();
            }
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onPostResume() {
        super.onPostResume();
        if (searchView != null && sheetState.templateUpdated) {
            sheetState.templateUpdated = false;
            searchView.setQueryHint(getResources().getString(2131952383) + " " + sheetState.searchBy);
            rowAdapter = new ImageDataAdapter(CustomDetailsActivity.this, sheetRows,
                    CustomDetailsActivity.this);
            ((RecyclerView) binding.rowsRecyclerView).setAdapter(rowAdapter);
            refreshTotals(sheetRows);
        }
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResult) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResult);
        switch (requestCode) {
            case 1:
                if (grantResult.length > 0 && grantResult[0] == 0) {
                    rowAdapter.callNumber(rowAdapter.query);
                }
                break;
            case 2:
                break;
        }
    }

    /**
     * Rows are reloaded on every resume unless D_2.exportPickerOpen is set. sheetManager is bound to this
     * instance again before the delayed refresh.
     */
    @Override
    public final void onResume() {
        super.onResume();
        if (!app.util.D_2.exportPickerOpen) {
            // The progress dialog shown here is dismissed by onAction once the rows arrive.
            adManager.showDialog();
            sheetManager.init(this, this);
            new Handler().postDelayed(new SheetRefreshTask(this, 2), 100);
        }
    }

    @Override
    public final void onConfirm() {
        app.util.D_2.exportPickerOpen = true;
        if (exportMode.equalsIgnoreCase("ExportExcel")) {
            String exportTitle = app.util.D_2.k(spreadsheet.name);
            String tempFilePath = app.util.D_2.H(this);
            File tempFile = new File(tempFilePath);
            String filePath = tempFile.getAbsolutePath();
            Uri downloadLocation = Uri.parse(filePath);
            createExportFile(downloadLocation, exportTitle);
        }
        else {
            String exportTitle = spreadsheet.name;
            exporter.exportView(binding.rootLayout, spreadsheet, exportCallback);
        }
    }

    @Override
    public final void onComplete() {
        app.util.D_2.exportPickerOpen = true;
        String exportTitle = app.util.D_2.k(spreadsheet.name);
        String tempFilePath = app.util.D_2.H(this);
        File tempFile = new File(tempFilePath);
        String filePath = tempFile.getAbsolutePath();
        Uri downloadLocation = Uri.parse(filePath);
        createExportFile(downloadLocation, exportTitle);
    }

    /**
     * The dialog cannot be cancelled, so the positive button is the only way to close it.
     */
    public final void showMessageDialog(String message) {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
        dialogBuilder.setTitle(getResources().getString(2131951889));
        dialogBuilder.setMessage(message);
        dialogBuilder.setCancelable(false);
        dialogBuilder.setPositiveButton(getResources().getString(2131952282), new DismissDialogListener(19));
        dialogBuilder.show();
    }

    /**
     * The dialog's views are wired even when it is not shown because the activity is finishing.
     * One feature line is highlighted in bold with a distinct colour.
     */
    public final void showUpgradeDialog(String featureName) {
        Dialog upgradeDialog = new Dialog(this);
        upgradeDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        upgradeDialog.setContentView(R.layout.dialog_features);
        upgradeDialog.getWindow().setLayout(-1, -2);
        if (!isFinishing()) {
            upgradeDialog.show();
        }
        View skipTouchView = (TextView) upgradeDialog.findViewById(R.id.skip_touch);
        View upgradeButton = (LinearLayout) upgradeDialog.findViewById(2131361993);
        TextView presentTitle = (TextView) upgradeDialog.findViewById(R.id.present_title);
        TextView premiumFeature1 = (TextView) upgradeDialog.findViewById(2131362982);
        TextView premiumFeature2 = (TextView) upgradeDialog.findViewById(2131362983);
        TextView highlightedFeature = (TextView) upgradeDialog.findViewById(2131362984);
        TextView premiumFeature3 = (TextView) upgradeDialog.findViewById(2131362985);
        TextView premiumFeature4 = (TextView) upgradeDialog.findViewById(2131362986);
        TextView premiumFeature5 = (TextView) upgradeDialog.findViewById(2131362987);
        highlightedFeature.setTextColor(this.getResources().getColor(2131099706));
        highlightedFeature.setTypeface(Typeface.DEFAULT_BOLD);
        // The skip view only closes the dialog, while the upgrade button hands the dialog to
        // ClickDispatcher2 mode 18.
        skipTouchView.setOnClickListener(new DismissDialogListener2(upgradeDialog, 10));
        upgradeButton.setOnClickListener(new ClickDispatcher2(this,
                upgradeDialog, 18));
    }

    /**
     * The confirm button carries the row to DeleteRowClickListener, and cancel only closes the
     * dialog.
     */
    public final void showDeleteRowDialog(SheetRow row) {
        AlertDialog.Builder deleteBuilder = new AlertDialog.Builder(this);
        deleteBuilder.setMessage(this.getResources().getString(2131951846));
        deleteBuilder.setPositiveButton(this.getResources().getString(2131952559),
                new DeleteRowClickListener(this, row, 9));
        deleteBuilder.setNegativeButton(this.getResources().getString(2131952250),
                new DismissDialogListener(20));
        deleteBuilder.show();
    }
    /**
     * The dialog cannot be cancelled, so the user must pick one of its two buttons, and each goes
     * to ActionDialogClickListener with its own mode.
     */
    public final void showExitDialog() {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
        dialogBuilder.setMessage(this.getResources().getString(2131952422));
        dialogBuilder.setCancelable(false);
        dialogBuilder.setPositiveButton(this.getResources().getString(2131952559), new ActionDialogClickListener(this, 0));
        dialogBuilder.setNegativeButton("Exit", new ActionDialogClickListener(this, 1));
        dialogBuilder.show();
    }
}
