/*
 * Drives the editing screen for one quick table. onCreate binds the layout, reads the sheet from
 * the Spreadsheet extra and saves starting rows. Edits from text entry, pickers, the scanner and
 * the image picker go through saveCellValue into persistSheet; isUpdate chooses whether currentRow
 * is updated or a new row is saved. Number edits then refresh the row's formula cells and the
 * totals shown in the last row layout. Database replies come into onAction by name; most reload
 * the sheet by name, rebuild columnsList and arrColumns, and ask for rows again.
 * get_all_sheet_rows rebuilds rowList with a summed totals row appended.
 */
package com.excel.spreadsheet.activities;

import app.listeners.AddViewRunnable2;

import observers.ActivityObserver;

import insets.InsetsListener;

import app.listeners.TouchFlagListener;
import app.listeners.TableSpinnerListener;
import app.listeners.QuickTableCheckListener;
import app.listeners.QuickTableClickListener;
import app.listeners.CellClickListener;
import app.listeners.RowLongClickListener;
import app.listeners.TableRunnable;
import app.listeners.QuickTableSearchListener;
import app.listeners.QuickTableClickListener3;
import app.listeners.QuickTableMenuListener;
import app.listeners.MultiLayoutListener;
import app.listeners.DismissDialogListener2;
import app.listeners.QuickTableImageClickListener;
import app.listeners.TableCellRunnable2;
import app.listeners.CellClickListener2;
import app.listeners.ConsumeLongClickListener;
import app.listeners.SearchTextWatcher;

import app.adapters.TitledArrayAdapter;

import callbacks.ActionCallback2;
import R1.LocationCallback;
import callbacks.ActionListener;
import callbacks.ExportActionCallback;

import app.model.ColumnInfo;
import app.model.SheetCell;
import app.model.SheetData;
import app.model.SheetInfo;
import app.model.SheetRow;

import app.excel.ExportManager;
import app.excel.SheetDatabase;
import holders.ContextHolder;
import app.excel.ConfigStore;
import app.util2.AppUtils;
import app.excel.LocationTracker;



import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsControllerCompat;

import c5.DialogBinding;

import com.excel.spreadsheet.R;
import com.google.android.flexbox.FlexboxLayout;
import com.google.android.gms.ads.AdView;
import app.util.D_2;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.chip.Chip;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog;

import d4.ContentBinding;


import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Objects;


import org.apache.poi.util.IOUtils;
import org.json.JSONArray;
import org.json.JSONObject;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;

/**
 * Edits one quick table. Rows are shown as row layouts in tableMainLayout, cells are saved through
 * SheetDatabase, and the last entry of rowList is a computed totals row. Repository callbacks
 * arrive in onAction, keyed by action name.
 */
public class ActivityQuickTable extends AppCompatActivity implements ActionListener, View.OnClickListener, TimePickerDialog.OnTimeSetListener, DatePickerDialog.OnDateSetListener, LocationCallback, ActionCallback2,
        ExportActionCallback {
    /**
     * onActivityResult takes this request code as an image pick. The returned Uri goes into
     * imgUri, and it is saved only when the open editor cell is tagged "Image".
     */
    private static final int PICK_IMAGE_REQUEST = 2404;
    /**
     * Request code for the barcode screen, used by requestCameraForBarcode and
     * onRequestPermissionsResult. onActivityResult reads the scanned text from the "code" extra.
     */
    public static final int CODE = 14;
    /**
     * Last argument to TableCellRunnable2 for Formula cells when updateSheetRow rebuilds a row;
     * every other cell type there passes 1.
     */
    public static final int DEFAULT_FLAG = 0;
    public Runnable pendingTask;
    /**
     * Created in onCreate with this activity as its callback. onLocationUpdatesRequested and
     * request code 13 in onActivityResult both restart its updates.
     */
    public LocationTracker tableLoader;
    public View contentView;
    /**
     * Holds one child layout per row, in rowList order. updateSheetRow and recalculateFormulas
     * look up a row's view by its row index, and updateColumnTotals treats the last child as the
     * totals row, so the two must stay aligned.
     */
    public LinearLayout tableMainLayout;
    /**
     * updateSheetRow removes its child at rowsOffset, so this layout's children are indexed by row
     * as well.
     */
    public LinearLayout linearLayoutFooter;
    public ImageView img_add_row;
    public ImageView img_add_column;
    public ScrollView scrollView;
    public SearchView searchView;
    public ActivityObserver activityObserver;
    public RadioButton radio_day;
    public RadioButton radio_month;
    public DialogBinding binding;
    public RadioButton radio_year;
    /**
     * Comes from the Spreadsheet extra and is replaced by databaseHelper.findSheet(sheet.name) in
     * most onAction cases. A reference to an older sheet.columns list can go stale after any of
     * them.
     */
    public SheetInfo sheet;
    public RadioButton radio_all;
    public FlexboxLayout layout_chip;
    public TextView title;
    public TextView txtTableDesc;
    /**
     * The row that persistSheet updates when isUpdate is true and that recalculateFormulas reads
     * and writes; it must be set before either runs. updateColumn points it at each row in turn.
     */
    public SheetRow currentRow;
    public Button save_btn;
    /**
     * saveCellValue sets this for Image columns. The updateSheetRow case then rebuilds the row
     * view at rowsOffset and clears the flag.
     */
    public boolean isChanged = false;
    public boolean isChanged_Cell = false;
    public boolean isLoaded = false;
    /**
     * The row that the updateSheetRow case saves as a new row while insertAdPending is set.
     */
    public SheetRow rowTemp = null;
    public List<ColumnInfo> columnsList = new ArrayList<>();
    /**
     * The rows from sheetCache.rows with a computed totals row appended as the last entry; the
     * same list is given to sheetCache.displayRows.
     */
    public ArrayList<SheetRow> rowList = new ArrayList<>();
    public final ArrayList<View> pendingRows = new ArrayList<>();
    public ArrayList<HashMap<String, Object>> typeMenuItems = new ArrayList<>();
    /**
     * Only its first entry is read, as the open cell editor. Its tag is the column type ("Text",
     * "Date", "Image" and so on), and saveCellValue and the picker callbacks branch on it.
     */
    public final ArrayList<View> cellList = new ArrayList<>();
    /**
     * The visible view that shows the edited value. saveCellValue casts it to ImageView for Image
     * columns and to TextView for other types, and the result handlers reset its background after
     * saving.
     */
    public View selectedCell = null;
    /**
     * Shared singletons. onCreate hands this activity to each one through init, setup or context
     * before the table is loaded.
     */
    public final SheetDatabase databaseHelper = SheetDatabase.INSTANCE;
    public final ConfigStore sessionTracker = ConfigStore.instance;
    public final ContextHolder permissionManager = ContextHolder.instance;
    public final ExportManager exportManager = ExportManager.INSTANCE;
    public final app.excel.InterstitialManager interstitialAdManager = app.excel.InterstitialManager.INSTANCE;
    public final app.excel.AnalyticsTracker analyticsLogger = app.excel.AnalyticsTracker.INSTANCE;
    public final SheetData sheetCache = SheetData.instance;
    public final app.notes.Prefs billingPrefs = app.notes.Prefs.instance;
    /**
     * Chooses the persistSheet path: true updates currentRow in the database, and false saves a
     * new row built from the columns alone. The add-row click sets it false; saveCellValue and
     * updateColumn set it true.
     */
    public boolean isUpdate = false;
    /**
     * While true, the saveSheetRow case skips loadRows. onCreate sets it during the starting
     * saves, then clears it and calls loadRows once itself.
     */
    public boolean isFirst = false;
    public boolean rowAdded = false;
    /**
     * Type picked in the column dialog. updateColumn chooses the column data by it, and the
     * update_sheet_columns case decides by it whether to reload rows.
     */
    public String columnType = "Text";
    public String compare_value = "";
    /**
     * Stored as col_data by updateColumn when columnType is Formula, for example "SUM(C1,C2)", and
     * parsed by recalculateFormulas.
     */
    public String formulaExpression = "";
    public String criteria_query = "";
    /**
     * buildColumnsJson writes this as col_width of the updated column when it is non-empty.
     * update_sheet_columns reloads rows when it differs, ignoring case, from previousWidth_column.
     */
    public String previousWidth = "";
    public String previousWidth_column = "";
    /**
     * Set from the image result before saveCellValue runs. saveCellValue turns it into a string
     * and opens its path as a file.
     */
    public Uri imgUri = null;
    /**
     * Set to "ExportExcel" or "ExportPdf" by onOptionsItemSelected. onConfirm reads it to choose
     * which export to continue.
     */
    public String action = "";
    public String value_checkbox = "";
    /**
     * When set, the updateSheetRow case saves rowTemp as a new row, and the next
     * get_all_sheet_rows case shows the insert ad once. That case clears the flag on both of its
     * paths.
     */
    public boolean insertAdPending = false;
    public boolean showInterstitial = false;
    public boolean show_ad_flag = false;
    public int check_click = 0;
    public int addedRowCount = 0;
    /**
     * Row index last passed to saveCellValue; the updateSheetRow case rebuilds the row view and
     * the footer entry at this index.
     */
    public int rowsOffset = 0;
    /**
     * Column and row of the open editor. The time, date, barcode and image results pass them back
     * into saveCellValue, so they must be set before a picker opens.
     */
    public int activeColumnIndex = 0;
    public int activeCellOffset = 0;
    public final ArrayList<View> another_view = new ArrayList<>();
    public final ArrayList<View> row2_layouts = new ArrayList<>();
    public final ArrayList<View> list_view = new ArrayList<>();
    /**
     * JSON form of sheet.columns. It is rebuilt after every sheet reload, because on_insert_column
     * and the database calls take the whole array.
     */
    public JSONArray arrColumns = null;
    public final Handler myTimer = new Handler();
    /**
     * The cell selectCell last highlighted, so that only one cell is highlighted at a time.
     */
    public View first_view = null;
    /**
     * The same objects under the names the listeners, runnables and tasks reach them by.
     * viewBinding is binding; rowsLayout and footerLayout are tableMainLayout and
     * linearLayoutFooter, set in onCreate.
     */
    public DialogBinding viewBinding;
    /**
     * Same list object as cellList, so changes through either name are seen by both; mainHandler
     * likewise is myTimer.
     */
    public final ArrayList<View> cellViews = cellList;
    public final Handler mainHandler = myTimer;
    public LinearLayout rowsLayout;
    public LinearLayout footerLayout;
    /**
     * Cell editor state: cellChanged is true while the keyboard is up, hasUnsavedChanges while
     * the column dialog is open.
     */
    public boolean cellChanged = false;
    public boolean hasUnsavedChanges = false;
    /**
     * Cell menu state: the position of the last row insert and the copied cell text.
     */
    public int columnOffset = 0;
    public String pendingTitle = "";
    /**
     * Formula dialog state: the function name, the column's current formula, the selected column
     * tags (C1, C2, ...), the Number and Formula columns offered and their check boxes.
     */
    public String pendingName = "";
    public String pendingLabel = "";
    public TextView titleText;
    public TextView subtitleText;
    public FlexboxLayout chipLayout;
    public Button saveButton;
    public RadioButton radioOption1;
    public RadioButton radioOption2;
    public RadioButton radioOption3;
    public RadioButton radioOption4;
    public final ArrayList<String> savedRows = new ArrayList<>();
    public final ArrayList<HashMap<String, String>> undoList = new ArrayList<>();
    public final ArrayList<CheckBox> redoList = new ArrayList<>();

    public ActivityQuickTable() {
        new ArrayList<>();
    }

    /**
     * Static so the listeners can call it with the activity. With camera permission it opens the
     * scan screen under CODE; without it, it asks under request code 4, and
     * onRequestPermissionsResult opens the same screen once the first result is granted.
     */
    public static void requestCameraForBarcode(ActivityQuickTable table) {
        String[] permissions = {Manifest.permission.CAMERA};
        ContextHolder holder = table.permissionManager;
        if (holder.hasPermissions(permissions)) {
            table.startActivityForResult(new Intent(table, BarcodeScanActivity.class), CODE);
        } else {
            holder.requestPermissions(4, new String[]{Manifest.permission.CAMERA});
        }
    }

    /**
     * The hint shows only when the EditText is the chip container's only child. One child shows
     * the hint; three children, two chips and the field, show none.
     */
    public static void updateChipHint(ActivityQuickTable table, final EditText editText, final FlexboxLayout layout_chip) {
        int count = layout_chip.getChildCount();
        // The last child is the EditText itself
        if (count > 1) {
            editText.setHint("");
        } else {
            editText.setHint(table.getResources().getString(R.string.hint_dropdown_values));
        }
    }

    /**
     * Restores the grid background on the previous cell, then highlights v and remembers it.
     * Selecting the same cell again resets it and highlights it again, so it stays highlighted.
     */
    public static void selectCell(ActivityQuickTable table, View v) {
        if (table.first_view != null) {
            table.first_view.setBackground(table.getResources().getDrawable(R.drawable.cell_background_grid));
        }
        v.setBackgroundColor(table.getResources().getColor(R.color.color_cell_selected));
        table.first_view = v;
    }

    /**
     * Appends a Text column with a fresh id and an empty name and data, then stores it. The
     * insertColumn and updateSheet cases of onAction dismiss the progress dialog shown here.
     */
    public final void addColumn() {
        sessionTracker.showDialog();
        columnsList = sheet.columns;
        // arrColumns is rebuilt from the current columns before the new object is appended. The
        // column therefore always goes at the end and never replaces an existing column.
        arrColumns = D_2.k0((ArrayList<ColumnInfo>) columnsList, -1, "", "");
        int len = columnsList.size();
        JSONObject newColumnObj = new JSONObject();
        try {
            newColumnObj.put("col_idtext", D_2.l());
            newColumnObj.put("col_name", "");
            newColumnObj.put("col_data", "");
            newColumnObj.put("col_type", "Text");
            arrColumns.put(newColumnObj);
            // Every database call in this class uses the first subsheet table name as the table
            // holding the rows. If building or storing the column throws, the exception is
            // swallowed, and no code in this method dismisses the progress dialog.
            databaseHelper.addColumnToTable(sheet.subsheet_tablenames.get(0), sheet.id, sheet.name, newColumnObj, arrColumns);
        } catch (Exception ignored) {
        }
    }

    /**
     * Each chip is one dropdown option. Its close icon is handled by DialogClickListener3 in mode
     * 1, and updateColumn later reads the chip texts back as the column data.
     */
    public final void addChip(String text, final FlexboxLayout layout_chip, final EditText editText) {
        Chip chip = new Chip(this);
        chip.setText(text);
        chip.setCloseIconVisible(true);
        chip.setTextColor(Color.WHITE);
        chip.setCloseIconTint(ColorStateList.valueOf(ContextCompat.getColor(ActivityQuickTable.this, R.color.text_shade_0)));
        chip.setChipBackgroundColor(ColorStateList.valueOf(ContextCompat.getColor(ActivityQuickTable.this, R.color.accent)));
        chip.setOnCloseIconClickListener(new app.listeners.DialogClickListener3(this, layout_chip, chip, editText, 1));
        // Insert before the trailing EditText
        layout_chip.addView(chip, layout_chip.getChildCount() - 1);

        // The cast to FlexboxLayout.LayoutParams works only after addView, because a view added
        // without layout params gets the parent's default type. Sizes wrap the text, with 5 px
        // left and right margins.
        ViewGroup.MarginLayoutParams params = (FlexboxLayout.LayoutParams) chip.getLayoutParams();
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.setMargins(5, 0, 5, 0);
        chip.setLayoutParams(params);
    }

    /**
     * columnIndex indexes sheet.columns, while cellIndex, row and cellValue go on to
     * QuickTableMenuListener. Copy is disabled for an empty value, and Image columns hide copy and
     * paste altogether.
     */
    public final void showCellMenu(View view, final SheetRow row, final int cellIndex, final int columnIndex, final String cellValue) {
        PopupMenu popup = new PopupMenu(this, view);
        popup.getMenuInflater().inflate(R.menu.cell_long_click_menu, popup.getMenu());
        final ColumnInfo column = sheet.columns.get(columnIndex);
        if (cellValue.equalsIgnoreCase("")) {
            MenuItem item = popup.getMenu().findItem(R.id.copy);
            item.setEnabled(false);
        }
        if (column.type.equalsIgnoreCase("Image")) {
            MenuItem item_copy = popup.getMenu().findItem(R.id.copy);
            item_copy.setVisible(false);
            MenuItem item_paste = popup.getMenu().findItem(R.id.paste);
            item_paste.setVisible(false);
        }
        QuickTableMenuListener item_listener = new QuickTableMenuListener(this, cellIndex, row, cellValue, view, columnIndex, column);
        popup.setOnMenuItemClickListener(item_listener);
        popup.show();
    }

    /**
     * Handles repository replies by action name; a name with no case does nothing. The column
     * cases all re-read the sheet by name, refresh columnsList and arrColumns, and request rows
     * against the new column list.
     */
    @Override
    public final void onAction(String actionType) {
        switch (actionType) {
            case "renameSheet": {
                analyticsLogger.logEvent("RenameTable", "RenameTable");
                Toast.makeText(ActivityQuickTable.this, getResources().getString(R.string.toast_rename_sheet), Toast.LENGTH_SHORT).show();
                Toolbar toolbar = (Toolbar) binding.toolbar;
                // Shows sheet.name as it stands when this reply arrives.
                toolbar.setTitle(sheet.name);
                break;
            }
            case "deleteSheet": {
                analyticsLogger.logEvent("DeleteTable", "DeleteTable");
                Toast toast;
                // Reads and clears D_2.saveToDevice, which picks the success or failure toast.
                if (D_2.saveToDevice) {
                    D_2.saveToDevice = false;
                    toast = Toast.makeText(ActivityQuickTable.this, getResources().getString(R.string.toast_deleted), Toast.LENGTH_SHORT);
                } else {
                    toast = Toast.makeText(ActivityQuickTable.this, getResources().getString(R.string.toast_not_deleted), Toast.LENGTH_SHORT);
                }
                toast.show();
                // The interstitial manager shows its ad and then finishes the screen, whether or
                // not the delete succeeded.
                interstitialAdManager.showAdThenFinish("FullScreen_Ad_Delete");
                break;
            }
            case "insertColumn": {
                sessionTracker.dismissDialog();
                analyticsLogger.logEvent("InsertTableColumn", "InsertTableColumn");
                // The sheet is read again by name so that its columns match what was stored.
                // columnsList and arrColumns are rebuilt from the fresh copy before rows are
                // loaded for that column list.
                sheet = databaseHelper.findSheet(sheet.name);
                columnsList = sheet.columns;
                arrColumns = D_2.k0((ArrayList<ColumnInfo>) columnsList, -1, "", "");
                databaseHelper.loadRows(sheet.subsheet_tablenames.get(0), (ArrayList<ColumnInfo>) sheet.columns);
                break;
            }
            case "update_sheet_columns": {
                sheet = databaseHelper.findSheet(sheet.name);
                columnsList = sheet.columns;
                // buildColumnsJson with -1 overrides no column, so arrColumns is a plain copy of
                // the stored columns.
                arrColumns = buildColumnsJson((ArrayList<ColumnInfo>) columnsList, -1, "", "", "");
                // Rows reload only for the listed types or when the width changed. For example,
                // Number with both widths "120" skips the reload, while Date with "100" against
                // "150" reloads.
                if (columnType.equalsIgnoreCase("Formula") || columnType.equalsIgnoreCase("Image") || columnType.equalsIgnoreCase("Text") || columnType.equalsIgnoreCase("Dropdown") || columnType.equalsIgnoreCase("CheckBox") || !previousWidth_column.equalsIgnoreCase(previousWidth)) {
                    databaseHelper.loadRows(sheet.subsheet_tablenames.get(0), (ArrayList<ColumnInfo>) sheet.columns);
                }
                break;
            }
            case "updateSheet": {
                sessionTracker.dismissDialog();
                analyticsLogger.logEvent("AddTableColumn", "AddTableColumn");
                sheet = databaseHelper.findSheet(sheet.name);
                columnsList = sheet.columns;
                arrColumns = D_2.k0((ArrayList<ColumnInfo>) columnsList, -1, "", "");
                databaseHelper.loadRows(sheet.subsheet_tablenames.get(0), (ArrayList<ColumnInfo>) sheet.columns);
                break;
            }
            case "deleteSheetcolumn": {
                analyticsLogger.logEvent("DeleteTableColumn", "DeleteTableColumn");
                sheet = databaseHelper.findSheet(sheet.name);
                columnsList = sheet.columns;
                arrColumns = D_2.k0((ArrayList<ColumnInfo>) columnsList, -1, "", "");
                databaseHelper.loadRows(sheet.subsheet_tablenames.get(0), (ArrayList<ColumnInfo>) sheet.columns);
                break;
            }
            case "deleteSheetRow": {
                analyticsLogger.logEvent("DeleteTableRow", "DeleteTableRow");
                // Refreshes the table 100 ms later through TableRunnable in mode 0.
                new Handler().postDelayed(new TableRunnable(this, 0), 100L);
                Toast.makeText(ActivityQuickTable.this, getResources().getString(R.string.toast_deleted_row), Toast.LENGTH_SHORT).show();
                break;
            }
            case "get_all_sheet_rows": {
                // only for TABLES
                if (sheetCache.rows.size() > 0) {
                    rowList = new ArrayList<>(sheetCache.rows);

                    // The totals row copies each cell's id and type from the first row. Number
                    // cells start at "0" and all other cells at "". Every row must have no more
                    // cells than the first one, because cell_array is sized from it.
                    SheetRow rowCheck = new SheetRow();
                    ArrayList<SheetCell> cell_array = new ArrayList<>();
                    List<SheetCell> arr_cells = rowList.get(0).cells;
                    // add zero to each cell
                    for (int i = 0; i < arr_cells.size(); i++) {
                        SheetCell cellCheck = new SheetCell();
                        // if NUMBER type is same
                        if (arr_cells.get(i).type.equalsIgnoreCase("Number")) {
                            cellCheck.id = arr_cells.get(i).id;
                            cellCheck.value = "0";
                            cellCheck.type = arr_cells.get(i).type;
                        } else {
                            // The rest string type
                            cellCheck.id = arr_cells.get(i).id;
                            cellCheck.value = "";
                            cellCheck.type = arr_cells.get(i).type;
                        }
                        cell_array.add(cellCheck);
                    }
                    // Sum up the number cells of all rows
                    for (int i = 0; i < rowList.size(); i++) {
                        List<SheetCell> arr = rowList.get(i).cells;
                        for (int j = 0; j < arr.size(); j++) {
                            SheetCell cell = arr.get(j);
                            SheetCell cellCheck2 = cell_array.get(j);
                            if (cell.type.equalsIgnoreCase("Number")) {
                                String txt = cell.value;
                                if (txt.equalsIgnoreCase("")) {
                                    txt = "0";
                                }
                                double val_check = D_2.V(cellCheck2.value);
                                val_check = D_2.V(txt) + val_check;
                                DecimalFormat df = new DecimalFormat("##.##");
                                String str = df.format(val_check);
                                cellCheck2.value = str;
                            }
                        }
                    }

                    rowCheck.cells = cell_array;
                    // add total row
                    rowList.add(rowCheck);
                    sheetCache.displayRows = rowList;
                } else {
                    rowList.clear();
                }
                // The load task in mode 5 runs whether rows were found or not.
                app.sheet.tasks.SheetLoadTask sLoad = new app.sheet.tasks.SheetLoadTask(ActivityQuickTable.this, 5);
                sLoad.execute();
                // The insert ad is tried only once per pending insert and only when the manager's
                // skipNextAd is false; either way the flag ends up cleared.
                if (insertAdPending && !app.excel.InterstitialManager.skipNextAd) {
                    insertAdPending = false;
                    interstitialAdManager.showAdIfAllowed("FullScreen_Ad_InsertRow", true);
                    return;
                }
                insertAdPending = false;
                break;
            }
            case "updateSheetRow": {
                // Insert the pending new row
                if (insertAdPending) {
                    sessionTracker.dismissDialog();
                    isUpdate = false;
                    List<SheetCell> arr_cells = rowTemp.cells;
                    databaseHelper.saveRow(sheet.subsheet_tablenames.get(0), arr_cells, sheet);
                }
                // Rebuilds the row view at rowsOffset in place from currentRow.cells. The rowList
                // entry at the same index is passed to the listeners, and the footer entry for
                // that row is removed.
                if (isChanged) {
                    isChanged = false;
                    SheetRow row = rowList.get(rowsOffset);
                    ViewGroup row_layout = (LinearLayout) tableMainLayout.getChildAt(rowsOffset);
                    List<SheetCell> arr_cells = currentRow.cells;
                    int count = row_layout.getChildCount();
                    linearLayoutFooter.removeViewAt(rowsOffset);
                    row_layout.removeAllViews();
                    for (int j = 0; j < arr_cells.size(); j++) {
                        // Add Number Cell 1st Position
                        if (j == 0) {
                            View cell = getLayoutInflater().inflate(R.layout.sheet_row_number, row_layout, false);
                            View cell2 = getLayoutInflater().inflate(R.layout.sheet_row_number, row_layout, false);
                            TextView txt_view = cell.findViewById(R.id.text_row_number);
                            txt_view.setText("" + rowsOffset);
                            TextView et = cell.findViewById(R.id.text_row_number);
                            et.setText("" + rowsOffset);
                            runOnUiThread(new app.tasks2.DispatchTask(ActivityQuickTable.this, cell, row_layout, cell2, 8, false));
                            // otherwise
                        } else {
                            // text
                            View cell = getLayoutInflater().inflate(R.layout.sheet_cell_medium, row_layout, false);
                            TextView txt_view = cell.findViewById(R.id.cell_txt);
                            ImageView image_view = cell.findViewById(R.id.image_cell);
                            Spinner spinner_view = cell.findViewById(R.id.spinner_cell);
                            CheckBox item_check = cell.findViewById(R.id.check_cell);
                            // Check if any Custom Type is built
                            // IMAGE
                            if (sheet.columns.get(j).type.equalsIgnoreCase("Image")) {
                                byte[] decodedString = arr_cells.get(j).data;
                                runOnUiThread(new app.task2.ConsentTask(ActivityQuickTable.this, decodedString, image_view, txt_view, spinner_view, 1));
                                // FORMULA
                            } else if (sheet.columns.get(j).type.equalsIgnoreCase("Formula")) {
                                runOnUiThread(new TableCellRunnable2(ActivityQuickTable.this, txt_view, arr_cells, j, image_view, spinner_view, DEFAULT_FLAG));
                                // DROPDOWN
                            } else if (sheet.columns.get(j).type.equalsIgnoreCase("Dropdown")) {
                                spinner_view.setVisibility(View.VISIBLE);
                                image_view.setVisibility(View.GONE);
                                txt_view.setVisibility(View.GONE);
                                // Options come from the column's comma-separated data with
                                // "Select" first. "Red,Green" gives ["Select", "Red", "Green"],
                                // and a stored value of "Green" selects position 2; data without a
                                // comma gives two entries.
                                String value = sheet.columns.get(j).data;
                                ArrayList<String> from_dropdown;
                                if (value.contains(",")) {
                                    String[] temp = value.split(",");
                                    from_dropdown = new ArrayList<String>();
                                    from_dropdown.add("Select");
                                    for (int s = 0; s < temp.length; s++) {
                                        from_dropdown.add(temp[s]);
                                    }
                                } else {
                                    from_dropdown = new ArrayList<String>();
                                    from_dropdown.add("Select");
                                    from_dropdown.add(value);
                                }
                                TitledArrayAdapter new_adapter = new TitledArrayAdapter(ActivityQuickTable.this, from_dropdown, 1);
                                spinner_view.setAdapter(new_adapter);
                                String new_aa = arr_cells.get(j).value;
                                if (!new_aa.equalsIgnoreCase("")) {
                                    int spinnerPosition = from_dropdown.indexOf(new_aa);
                                    spinner_view.setSelection(spinnerPosition);
                                }
                                spinner_view.setOnTouchListener(new TouchFlagListener(ActivityQuickTable.this, 1));
                                spinner_view.setOnItemSelectedListener(new TableSpinnerListener(ActivityQuickTable.this, row, spinner_view, from_dropdown, cell, j, rowsOffset, 1));
                                // CHECK BOX
                            } else if (sheet.columns.get(j).type.equalsIgnoreCase("CheckBox")) {
                                spinner_view.setVisibility(View.GONE);
                                image_view.setVisibility(View.GONE);
                                txt_view.setVisibility(View.GONE);
                                item_check.setVisibility(View.VISIBLE);
                                // Check
                                if (arr_cells.get(j).value.equalsIgnoreCase("true")) {
                                    item_check.setChecked(true);
                                } else {
                                    item_check.setChecked(false);
                                }
                                QuickTableCheckListener conditions = new QuickTableCheckListener(ActivityQuickTable.this, row, cell, j, rowsOffset, item_check, 1);
                                item_check.setOnCheckedChangeListener(conditions);
                                // OTHERS
                            } else {
                                TableCellRunnable2 tableCellRunnable = new TableCellRunnable2(ActivityQuickTable.this, txt_view, arr_cells, j, image_view, spinner_view, 1);
                                runOnUiThread(tableCellRunnable);
                            }

                            // A tap on the text opens the cell, a tap on the image goes to
                            // CellClickListener in mode 2, and a long press on the text opens the
                            // row menu. A long press on an image is consumed and does nothing.
                            int finalI1 = j;
                            CellClickListener2 conditional2 = new CellClickListener2(finalI1, j, rowsOffset, row, ActivityQuickTable.this);
                            txt_view.setOnClickListener(conditional2);
                            CellClickListener cellDispatcher = new CellClickListener(finalI1, rowsOffset, 2, row, ActivityQuickTable.this);
                            image_view.setOnClickListener(cellDispatcher);
                            RowLongClickListener longClickDispatcher = new RowLongClickListener(ActivityQuickTable.this, row, rowsOffset, finalI1, arr_cells, 1);
                            txt_view.setOnLongClickListener(longClickDispatcher);
                            image_view.setOnLongClickListener(new ConsumeLongClickListener());
                            runOnUiThread(new AddViewRunnable2((LinearLayout) row_layout, cell, 3));
                        }
                    }
                }
                break;
            }
            case "saveSheetRow": {
                analyticsLogger.logEvent("TableCellEntry", "TableCellEntry");
                if (!isFirst) {
                    // While the starting rows are saved in onCreate, these replies do not reload
                    // the table.
                    loadRows();
                }
                break;
            }
        }
    }

    /**
     * Asks the system save dialog for an .xlsx document named FILE_NAME_EXPORT, starting at
     * initialPath. Request code 12 brings the chosen Uri back to onActivityResult, which runs the
     * export.
     */
    public final void createDocument(Uri initialPath, String FILE_NAME_EXPORT) {
        Intent intent = new Intent(Intent.ACTION_CREATE_DOCUMENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("application/vnd.openxmlformats-officedocument.spreadsheetml.sheet");
        intent.putExtra(Intent.EXTRA_TITLE, FILE_NAME_EXPORT);
        intent.putExtra("android.provider.extra.INITIAL_URI", initialPath);
        startActivityForResult(intent, 12);
    }

    @Override
    public final void onError() {
    }

    /**
     * Opens the image full-screen. The picture comes from the byte array stored as the cell view's
     * tag, the same tag saveCellValue sets, and decoding errors are only logged. The change and
     * delete buttons share one listener class in modes 0 and 1.
     */
    public final void showImageDialog(View view, final int row, final int column) {
        final Dialog item_dialog = new Dialog(ActivityQuickTable.this, R.style.ThemeWithCorners);
        item_dialog.requestWindowFeature(1);
        item_dialog.setContentView(R.layout.dialog_image);
        Objects.requireNonNull(item_dialog.getWindow()).setLayout(-1, -1);
        item_dialog.show();

        // Elements
        ImageView dismissView = item_dialog.findViewById(R.id.Close);
        Button change_image = item_dialog.findViewById(R.id.btnChangeImage);
        Button delete_image = item_dialog.findViewById(R.id.btnDeleteImage);
        ImageView imageView = item_dialog.findViewById(R.id.imageView);
        if (((ImageView) view).getTag() != null) {
            try {
                byte[] blob = (byte[]) ((ImageView) view).getTag();
                if (blob != null) {
                    Bitmap bitmap = BitmapFactory.decodeByteArray(blob, 0, blob.length);
                    imageView.setImageBitmap(bitmap); //setting the decoded image
                }
            } catch (Exception e) {
                Log.e("IMAGE", e.getLocalizedMessage());
            }

        }
        change_image.setOnClickListener(new QuickTableImageClickListener(this, item_dialog, view, row, column, 0));
        delete_image.setOnClickListener(new QuickTableImageClickListener(this, item_dialog, view, row, column, 1));
        dismissView.setOnClickListener(new DismissDialogListener2(item_dialog, 1));
    }

    /**
     * Shows the upgrade dialog with the line for feature_name set in bold accent; an unknown name
     * highlights nothing. The dialog is shown only while the activity is not finishing, but its
     * views are still wired up.
     */
    public final void showFeatureDialog(String feature_name) {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(1);
        dialog.setContentView(R.layout.features);
        Objects.requireNonNull(dialog.getWindow()).setLayout(-1, -2);
        if (!isFinishing()) {
            dialog.show();
        }
        TextView btn_dismiss = dialog.findViewById(R.id.btn_dismiss);
        LinearLayout upgrade_go_pro = dialog.findViewById(R.id.upgrade_go_pro);
        TextView unlimited_sheets = dialog.findViewById(R.id.unlimited_sheets);
        TextView cols_20 = dialog.findViewById(R.id.cols_20);
        TextView unlimited_exports = dialog.findViewById(R.id.unlimited_exports);
        TextView unlimited_rows = dialog.findViewById(R.id.unlimited_rows);
        TextView unlimited_backup = dialog.findViewById(R.id.unlimited_backup);
        TextView custom_formulas = dialog.findViewById(R.id.custom_formulas);
        TextView templates = dialog.findViewById(R.id.custom_formulas);
        switch (feature_name) {
            case "feature_unlimited_sheets":
                unlimited_sheets.setTextColor(getResources().getColor(R.color.accent));
                unlimited_sheets.setTypeface(Typeface.DEFAULT_BOLD);
                break;
            case "feature_20_cols":
                cols_20.setTextColor(getResources().getColor(R.color.accent));
                cols_20.setTypeface(Typeface.DEFAULT_BOLD);
                break;
            case "feature_unlimited_exports":
                unlimited_exports.setTextColor(getResources().getColor(R.color.accent));
                unlimited_exports.setTypeface(Typeface.DEFAULT_BOLD);
                break;
            case "feature_unlimited_rows":
                unlimited_rows.setTextColor(getResources().getColor(R.color.accent));
                unlimited_rows.setTypeface(Typeface.DEFAULT_BOLD);
                break;
            case "feature_unlimited_backup":
                unlimited_backup.setTextColor(getResources().getColor(R.color.accent));
                unlimited_backup.setTypeface(Typeface.DEFAULT_BOLD);
                break;
            case "feature_apply_formulas":
                custom_formulas.setTextColor(getResources().getColor(R.color.accent));
                custom_formulas.setTypeface(Typeface.DEFAULT_BOLD);
                break;
            case "feature_pro_templates":
                templates.setTextColor(getResources().getColor(R.color.accent));
                templates.setTypeface(Typeface.DEFAULT_BOLD);
                break;
        }
        btn_dismiss.setOnClickListener(new DismissDialogListener2(dialog, 0));
        upgrade_go_pro.setOnClickListener(new app.listeners.ClickDispatcher2(ActivityQuickTable.this, dialog, 6));
    }

    /**
     * Re-registers this activity with the database helper, then refreshes through TableRunnable in
     * mode 2 after 100 ms.
     */
    public final void loadRows() {
        databaseHelper.init(this, this);
        Handler handler = new Handler();
        handler.postDelayed(new TableRunnable(this, 2), 100);
    }

    /**
     * Serializes the columns into the JSON layout kept with the sheet: col_name, col_data,
     * col_idtext, col_type and col_width. An update_position of -1 overrides nothing. At
     * update_position the name is always replaced, even by an empty one. Data, type and width
     * replace the stored values only when non-empty, and the width comes from the previousWidth
     * field rather than from a parameter.
     */
    public final JSONArray buildColumnsJson(final ArrayList<ColumnInfo> arr_columns, final int update_position,
                                            final String col_name, final String data,
                                            final String type) {
        // For example, with update_position 1, col_name "Qty", data "", type "Number" and
        // previousWidth "120", column 1 gets the name Qty, type Number and width 120 and keeps its
        // old data. If a put throws, the columns added so far are returned.
        JSONArray temp = new JSONArray();
        JSONObject columnObj = null;
        try {
            for (int i = 0; i < arr_columns.size(); i++) {
                ColumnInfo column = arr_columns.get(i);
                columnObj = new JSONObject();
                columnObj.put("col_name", column.name);
                columnObj.put("col_data", column.data);
                columnObj.put("col_idtext", column.text);
                columnObj.put("col_type", column.type);
                columnObj.put("col_width", column.width);
                // Update Column
                if (i == update_position) {
                    columnObj.put("col_name", col_name);
                    if (!data.equals("")) {
                        columnObj.put("col_data", data);
                    }
                    if (!type.equals("")) {
                        columnObj.put("col_type", type);
                    }
                    if (!previousWidth.equals("")) {
                        columnObj.put("col_width", previousWidth);
                    }
                }
                temp.put(columnObj);
            }
        } catch (Exception e) {
        }
        return temp;
    }

    @Override
    public final void onLocationUpdatesRequested() {
        this.tableLoader.startLocationUpdates(true);
    }

    /**
     * The new Text column is inserted at position_arrColumns, and the full arrColumns goes along
     * with it, so arrColumns must match the stored columns. The progress dialog shown here is
     * dismissed by the insertColumn reply.
     */
    public final void on_insert_column(final int position_arrColumns) {
        sessionTracker.showDialog();
        // Count Rows JSONArray
        int len = arrColumns.length();
        // Create new columnObject in JSONArray
        JSONObject new_col = new JSONObject();
        try {
            new_col.put("col_idtext", D_2.l());
            new_col.put("col_name", "");
            new_col.put("col_data", "");
            new_col.put("col_type", "Text");
            databaseHelper.insertColumn(sheet.subsheet_tablenames.get(0), sheet.id, sheet.name, new_col, position_arrColumns, arrColumns);
        } catch (Exception e) {
        }
    }

    /**
     * Builds the column's data from columnType, stores the new column list, recalculates formulas
     * where needed and saves the sheet's columns. Any type other than Formula or Dropdown passes
     * empty data, so buildColumnsJson keeps that column's old data.
     */
    public final void updateColumn(String col_name, final FlexboxLayout chip_container, final int index_update, final TextView view_update) {
        analyticsLogger.logEvent("UpdateTableColumn", "UpdateTableColumn");
        String data = "";
        String updated_col_name = col_name;
        if (columnType.equalsIgnoreCase("Formula")) {
            data = formulaExpression;
        } else if (columnType.equalsIgnoreCase("Dropdown")) {
            // Join the chip texts
            if (chip_container.getChildCount() > 1) {
                // The last child is the entry field, so only chips are joined. "Red" and "Blue"
                // become "Red,Blue"; with no chips the data stays empty.
                for (int i = 0; i < chip_container.getChildCount() - 1; i++) {
                    Chip chip = (Chip) chip_container.getChildAt(i);
                    if (i == 0) {
                        data = chip.getText().toString();
                    } else {
                        data += "," + chip.getText().toString();
                    }
                }
            }
        }
        // Update Columns
        JSONArray arr_cols = buildColumnsJson((ArrayList<ColumnInfo>) sheet.columns, index_update, updated_col_name, data, columnType);
        // sheet.columns is replaced before the recalculation, so recalculateFormulas already sees
        // the new formula. The loop visits every entry of rowList, the totals row included.
        sheet.columns = D_2.l0(arr_cols);
        // Check if NEW Formula, Update all rows
        if (columnType.equalsIgnoreCase("Formula")) {
            if (!data.equalsIgnoreCase("")) {
                for (int i = 0; i < rowList.size(); i++) {
                    isUpdate = true;
                    currentRow = rowList.get(i);
                    recalculateFormulas(i);
                }
            }
        }
        String sheet_old_name = sheet.name;
        int sheetId = this.sheet.id;
        // The action string matches the update_sheet_columns case of onAction.
        databaseHelper.updateSheetInfo(sheet_old_name, sheetId, arr_cols, "update_sheet_columns");
        // The column header shows the new name at once, before the database reply arrives.
        view_update.setText(updated_col_name);
    }

    @Override
    public final void onTimeSet(TimePickerDialog dialog, int newHour, int newMinute, int second) {
        // Parsing "H:M" with the lenient hh:mm pattern and formatting it again pads the digits and
        // folds in the 24-hour value. 14:30 becomes "02:30 PM", 0:15 becomes "12:15 AM" and 9:5
        // becomes "09:05 AM". Seconds are ignored.
        final String OLD_FORMAT = "hh:mm";
        final String NEW_FORMAT = "hh:mm";
        SimpleDateFormat sdf = null;
        String time = "";
        try {
            sdf = new SimpleDateFormat(OLD_FORMAT, Locale.US);
            Date d = sdf.parse(newHour + ":" + newMinute);
            sdf = new SimpleDateFormat(NEW_FORMAT, Locale.US);
            time = sdf.format(d);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        if (newHour >= 12) {
            time += " PM";
        } else {
            time += " AM";
        }
        // The time is applied only when the open editor is tagged Time, in any case.
        View cell = cellList.get(0);
        if (cell.getTag().toString().equalsIgnoreCase("Time")) {
            TextView txt_view = cell.findViewById(R.id.cell_txt);
            txt_view.setText(time);
            saveCellValue(activeColumnIndex, sheet.columns.get(activeColumnIndex), activeCellOffset);
            selectedCell.setBackground(getResources().getDrawable(R.drawable.cell_background_grid));
        }
    }

    /**
     * Refreshes through TableRunnable in mode 1 after one second; onLocationUnavailable shows the
     * progress dialog first.
     */
    public final void refreshAfterDelay() {
        Handler myHandler = new Handler();
        myHandler.postDelayed(new TableRunnable(ActivityQuickTable.this, 1), 1000);
    }

    /**
     * Reads the editor's value by the editor's tag and trims it. It then updates the visible cell
     * and currentRow according to the column's type and saves with isUpdate set. Tag and column
     * type come from different places, and both must name the same type. Number columns also
     * update formulas and totals.
     */
    public final void saveCellValue(final int cellIndex, final ColumnInfo column, final int rowIndex) {
        // Remembers the row so that the updateSheetRow reply rebuilds this row.
        this.rowsOffset = rowIndex;
        String val = "";
        String temp_text = val;
        if (cellList.size() > 0) {
            View cell = cellList.get(0);
            final String type = cell.getTag().toString();
            if (type.equals("Barcode")) {
                final TextView edit_text = cell.findViewById(R.id.cell_txt);
                temp_text = "";
                if (!edit_text.getText().toString().equals("")) {
                    temp_text = edit_text.getText().toString();
                }
            } else if (type.equals("Image")) {
                final ImageView edit_image = cell.findViewById(R.id.imageCell);
                temp_text = "";
                // For Image the value is imgUri as a string, or empty when no image was picked.
                if (imgUri != null) {
                    temp_text = String.valueOf(imgUri);
                }
            } else if (type.equals("Text") || type.equals("Email") || type.equals("Mobile") || type.equals("Website")
                    || type.equals("Number") || type.equals("Decimal")) {
                final TextView edit_text = cell.findViewById(R.id.cell_txt);
                temp_text = "";
                if (!edit_text.getText().toString().equals("")) {
                    temp_text = edit_text.getText().toString();
                }
            } else if (type.equals("Date") || type.equals("Time")) {
                final TextView edit_text = cell.findViewById(R.id.cell_txt);
                temp_text = "";
                if (!edit_text.getText().toString().equals("")) {
                    temp_text = edit_text.getText().toString();
                }
            } else if (type.equals("Dropdown")) {
                final Spinner spinner_dropdown = cell.findViewById(R.id.spinner_cell);
                temp_text = "";
                if (!spinner_dropdown.getTag().toString().equalsIgnoreCase("")) {
                    temp_text = spinner_dropdown.getTag().toString();
                }
            } else if (type.equals("CheckBox")) {
                final CheckBox chkBox = cell.findViewById(R.id.check_cell);
                if (chkBox.isChecked()) {
                    temp_text = "true";
                } else {
                    temp_text = "false";
                }
            } else {
                final EditText edit_text2 = cell.findViewById(R.id.editable_cell);

                temp_text = "";
                if (!edit_text2.getText().toString().equals("")) {
                    temp_text = edit_text2.getText().toString();
                }

            }
        }

        // "  12 " is stored as "12"; a value made only of spaces is stored as empty.
        val = temp_text.trim();

        // Update Temp Row Arr
        if (column.type.equals("Image")) {
            isChanged = true;
            byte[] arr = null;
            // Check if image is empty
            if (!val.equalsIgnoreCase("")) {
                Uri pImageUri = Uri.parse(val);
                String path = pImageUri.getPath();

                InputStream inputStream = null;
                try {
                    inputStream = new FileInputStream(path);
                    arr = IOUtils.toByteArray(inputStream);
                    Bitmap bitmap = BitmapFactory.decodeByteArray(arr, 0, arr.length);
                    ((ImageView) selectedCell).setImageBitmap(bitmap);
                    ((ImageView) selectedCell).setTag(arr);
                    ((ImageView) selectedCell).setVisibility(View.VISIBLE);
                    currentRow.cells.get(cellIndex).data = arr;
                } catch (Exception e) {
                    Log.e("IMAGE", e.getLocalizedMessage());
                } finally {
                    if (inputStream != null) {
                        try {
                            inputStream.close();
                        } catch (Exception ignored) {
                        }
                    }
                }
            } else {
                ((ImageView) selectedCell).setImageBitmap(null);
            }
            // Save
            currentRow.cells.get(cellIndex).data = arr;
        } else if (column.type.equals("Dropdown")) {
            // Update Data
            if (!val.equalsIgnoreCase("")) {
                String dropdown_val = sheet.columns.get(activeColumnIndex).data;
                List<String> from_dropdown = new ArrayList<>();
                if (dropdown_val.contains(",")) {
                    String[] temp = dropdown_val.split(",");
                    from_dropdown = new ArrayList<>();
                    from_dropdown.add("Select " + sheet.columns.get(activeColumnIndex).name);
                    for (int s = 0; s < temp.length; s++) {
                        from_dropdown.add(temp[s]);
                    }
                } else {
                    from_dropdown = new ArrayList<>();
                    from_dropdown.add("Select " + sheet.columns.get(activeColumnIndex).name);
                    from_dropdown.add(dropdown_val);
                }
            }
        } else if (column.type.equals("CheckBox")) {
        } else {
            if (selectedCell != null) {
                ((TextView) selectedCell).setText(val);
            }
        }
        // Update row and cell objects, save table name & update db
        if (currentRow != null) {
            // The value string is stored for every type; for Image it is the Uri text.
            currentRow.cells.get(cellIndex).value = val;
        }
        isUpdate = true;
        persistSheet(sheet.subsheet_tablenames.get(0));
        // Number Column
        if (column.type.equals("Number")) {
            recalculateFormulas(rowIndex);
            updateColumnTotals(cellIndex);
        }
    }

    /**
     * With isUpdate true, currentRow's cells, passed through D_2.Y with the columns, update the
     * stored row. Otherwise a new row is built from the columns alone and saved to table_name.
     * Exceptions are logged under "SQLITE" and not passed on.
     */
    public final void persistSheet(final String table_name) {
        try {
            if (isUpdate) {
                final SheetInfo info = this.sheet;
                final List<SheetCell> cols = currentRow.cells;
                final List<SheetCell> data_temp = D_2.Y((ArrayList<ColumnInfo>) info.columns, cols, isUpdate);
                databaseHelper.updateRow(sheet.subsheet_tablenames.get(0), data_temp, sheet, currentRow);
            } else {
                final SheetInfo info = this.sheet;
                final List<SheetCell> data_temp = D_2.Y((ArrayList<ColumnInfo>) info.columns, null, isUpdate);
                databaseHelper.saveRow(table_name, data_temp, this.sheet);
            }
        } catch (Exception e) {
            Log.e("SQLITE", e.getLocalizedMessage());
        }
    }

    /**
     * Runs through every Formula column after position 0. The function name is the text before
     * "(": "SUM(C1,C2)" gives SUM. Cn refers to cell n, because cell 0 is the row number.
     */
    public final void recalculateFormulas(final int currentRowIndex) {
        for (int i = 1; i < sheet.columns.size(); i++) {
            final ColumnInfo col = sheet.columns.get(i);
            if (col.type.equalsIgnoreCase("Formula")) {
                final String check = col.data;
                final List<SheetCell> values = currentRow.cells;
                final String type = check.substring(0, check.indexOf("("));
                final List<Double> arr_val = new ArrayList<>();
                boolean isNumber = false;

                // Column references are written as C1, C2, ...
                for (int k = 0; k < values.size(); k++) {
                    // References are matched as whole tokens, so a column counts once however
                    // often it appears. Empty referenced cells count as 0.
                    if (java.util.regex.Pattern.compile("\\bC" + (k + 1) + "\\b").matcher(check).find()) {
                        final String value = String.valueOf(values.get(k + 1).value);

                        if (!value.equals("")) {
                            arr_val.add(D_2.V(value));
                            isNumber = true;
                        } else {
                            arr_val.add(D_2.V("0"));
                        }
                    }
                }

                String last_val;

                // SUM and AVERAGE add; AVERAGE then divides by the count. MULTIPLY and MINUS fold
                // from the first value, and any other name yields the first value. AVERAGE of 3
                // and 4 is 3.5, and one-decimal formatting turns 10/3 into "3.3". When every
                // referenced cell is empty the result is "".
                if (isNumber) {
                    double sum = arr_val.get(0);

                    for (int m = 1; m < arr_val.size(); m++) {
                        if (!type.equals("SUM") && !type.equals("AVERAGE")) {
                            if (type.equals("MULTIPLY")) {
                                sum *= arr_val.get(m);
                            } else if (type.equals("MINUS")) {
                                sum -= arr_val.get(m);
                            }
                        } else {
                            sum += arr_val.get(m);
                        }
                    }

                    if (type.equals("AVERAGE") && arr_val.size() > 0) {
                        sum /= arr_val.size();
                    }

                    last_val = new DecimalFormat("0.#").format(sum);
                } else {
                    last_val = "";
                }

                currentRow.cells.get(i).value = last_val;
                final List<SheetCell> arr_row = currentRow.cells;
                // After each Formula column the whole row view is refreshed from cell 1 on and the
                // row is saved, so a row with two formula columns is saved twice.
                ViewGroup row = (LinearLayout) tableMainLayout.getChildAt(currentRowIndex);

                for (int p = 1; p < row.getChildCount(); p++) {
                    final TextView txt_view = row.getChildAt(p).findViewById(R.id.cell_txt);
                    txt_view.setText(arr_row.get(p).value);
                }

                persistSheet(sheet.subsheet_tablenames.get(0));
            }
        }
    }

    /**
     * Sums column i over every row except the last, the totals row, counting empty cells as 0.
     * "1.25", "2.5" and "" give "3.75". The result goes both into the last row view and into the
     * last rowList entry.
     */
    public final void updateColumnTotals(final int i) {
        SheetCell sheetCell;
        double sum_num = 0.0D;
        String value;
        // The last row holds the totals
        for (int j = 0; j < rowList.size() - 1; j++) {
            sheetCell = rowList.get(j).cells.get(i);
            value = sheetCell.value;
            if (value.equalsIgnoreCase("")) {
                value = "0";
            }
            sum_num += D_2.V(value);
        }
        // Convert to string value
        int pos_last = tableMainLayout.getChildCount() - 1;
        ViewGroup last_row = (LinearLayout) tableMainLayout.getChildAt(pos_last);
        View last_cell = last_row.getChildAt(i);
        TextView view_last = last_cell.findViewById(R.id.cell_txt);
        DecimalFormat df = new DecimalFormat("##.##");
        String str = df.format(sum_num);
        view_last.setText(str);
        // update last item in array
        rowList.get(rowList.size() - 1).cells.get(i).value = new DecimalFormat("##.##").format(sum_num);
        sheetCache.displayRows = rowList;
    }

    @Override
    public final void onAdClosed() {
        // Deletes the current sheet from the database when the ad closes.
        databaseHelper.deleteSheet(sheet);
    }

    @Override
    public final void onActivityResult(final int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 13 only restarts location updates.
        if (requestCode == 13) {
            this.tableLoader.startLocationUpdates(true);
            return;
        }
        if (requestCode == CODE) {
            if (data == null) {
                return;
            }
            // The scanned text is written only when the open editor is tagged Barcode; otherwise
            // the result is dropped without saving.
            String result = data.getExtras().getString("code");
            View cell = cellList.get(0);
            if (cell.getTag().toString().equals("Barcode")) {
                TextView txt_view = cell.findViewById(R.id.cell_txt);
                txt_view.setText(result);
            } else {
                return;
            }
            saveCellValue(activeColumnIndex, sheet.columns.get(activeColumnIndex), activeCellOffset);
            selectedCell.setBackground(getResources().getDrawable(R.drawable.cell_background_grid));
            return;
        }

        if (requestCode == 12) {
            if (data != null) {
                // The chosen document Uri, the columns and the sheet type go to the export
                // manager, tagged "QT".
                String val_file = D_2.k(sheet.name);
                Uri destUri1 = data.getData();
                List<ColumnInfo> arr_columns = sheet.columns;
                String sharePath = sheet.type;
                exportManager.exportAndShare(arr_columns, destUri1, sharePath, "QT");
                return;
            } else {
                // A cancelled save dialog returns null data, and D_2.exportPickerOpen, which the export paths set
                // to true, is cleared again.
                D_2.exportPickerOpen = false;
                return;
            }
        }

        // Request codes this screen does not handle end here.
        if (requestCode != PICK_IMAGE_REQUEST) {
            return;
        }

        if (resultCode != RESULT_OK || data == null) {
            // 64 is the image picker's error result
            if (resultCode == 64) {
                String ok = data != null ? data.getStringExtra("extra.error") : null;
                Toast.makeText(this, ok == null ? "Unknown Error!" : ok, Toast.LENGTH_SHORT).show();
            }
            return;
        }
        // The Uri is kept in imgUri before the tag check, so saveCellValue can read it.
        imgUri = data.getData();
        View cell = cellList.get(0);
        if (!cell.getTag().toString().equals("Image")) {
            return;
        }
        saveCellValue(activeColumnIndex, sheet.columns.get(activeColumnIndex), activeCellOffset);
        selectedCell.setBackground(getResources().getDrawable(R.drawable.cell_background_grid));
    }

    /**
     * Add row saves a new row from the columns alone, because isUpdate is cleared first. Add
     * column checks limits with a strict greater-than: a free table of 10 columns may add an 11th,
     * and a Pro table of 30 may add a 31st.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.img_add_row) {
            // Add Row
            analyticsLogger.logEvent("AddTableRow", "AddTableRow");
            isUpdate = false;
            rowAdded = true;
            addedRowCount++;
            persistSheet(sheet.subsheet_tablenames.get(0));

        } else if (v.getId() == R.id.img_add_column) {
            if (!billingPrefs.getBoolean("isExcelledProActive")) {
                if (sheet.columns.size() > 10) {
                    showFeatureDialog("feature_20_cols");
                    return;
                }
            } else {
                // max 30 columns for Pro
                if (sheet.columns.size() > 30) {
                    Toast.makeText(this, getResources().getString(R.string.premium_col_upgrade), Toast.LENGTH_SHORT).show();
                    return;
                }
            }
            addColumn();
        }
    }

    /**
     * Builds the screen, loads the sheet and wires every listener. The shared helpers are set up
     * before any row is saved or loaded.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        View view = getLayoutInflater().inflate(R.layout.activity_quick_table, null, false);
        // Bind the required views; the first missing one is reported
        DialogBinding viewBinding = null;
        // missingId moves forward with each required view found. The exception therefore names the
        // first one missing: without img_search, the message names img_search.
        int missingId = R.id.adView_container;
        FrameLayout adContainer = (FrameLayout) AppUtils.findViewByIdRecursive(view, R.id.adView_container);
        if (adContainer != null) {
            missingId = R.id.edt_search;
            AppCompatEditText searchEdit = (AppCompatEditText) AppUtils.findViewByIdRecursive(view, R.id.edt_search);
            if (searchEdit != null) {
                missingId = R.id.img_search;
                AppCompatImageView searchImage = (AppCompatImageView) AppUtils.findViewByIdRecursive(view, R.id.img_search);
                if (searchImage != null) {
                    missingId = R.id.contentView;
                    View content = AppUtils.findViewByIdRecursive(view, R.id.contentView);
                    if (content != null) {
                        ContentBinding.bind(content);
                        missingId = R.id.layout_search;
                        ConstraintLayout searchLayout = (ConstraintLayout) AppUtils.findViewByIdRecursive(view, R.id.layout_search);
                        if (searchLayout != null) {
                            missingId = R.id.layout_toolbar;
                            RelativeLayout toolbarLayout = (RelativeLayout) AppUtils.findViewByIdRecursive(view, R.id.layout_toolbar);
                            if (toolbarLayout != null) {
                                missingId = R.id.scrollView;
                                if ((ScrollView) AppUtils.findViewByIdRecursive(view, R.id.scrollView) != null) {
                                    ConstraintLayout rootLayout = (ConstraintLayout) view;
                                    Toolbar toolbarView = (Toolbar) AppUtils.findViewByIdRecursive(view, R.id.toolbar);
                                    if (toolbarView != null) {
                                        viewBinding = new DialogBinding();
                                        viewBinding.adContainer = adContainer;
                                        viewBinding.searchEditText = searchEdit;
                                        viewBinding.searchButton = searchImage;
                                        viewBinding.searchLayout = searchLayout;
                                        viewBinding.headerLayout = toolbarLayout;
                                        viewBinding.rootLayout = rootLayout;
                                        viewBinding.toolbar = toolbarView;
                                    } else {
                                        missingId = R.id.toolbar;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        if (viewBinding == null) {
            String resourceName = view.getResources().getResourceName(missingId);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        binding = viewBinding;
        this.viewBinding = viewBinding;
        // The cell editor bar is the search bar's field and layout; the listeners name them apart.
        viewBinding.cellEditor = viewBinding.cellInput = viewBinding.inputField = viewBinding.inputCell = viewBinding.searchField = viewBinding.searchEditText;
        viewBinding.editorLayout = viewBinding.inputContainer = viewBinding.formLayout = viewBinding.editPanel = viewBinding.cellEditorLayout = viewBinding.searchLayout;
        // The progress layout is looked up outside the required chain, so it is not checked.
        viewBinding.progressLayout = view.findViewById(R.id.progressLayout);
        setContentView((ConstraintLayout) binding.rootLayout);

        final Window window1 = getWindow();
        new WindowInsetsControllerCompat(window1, getWindow().getDecorView()).setAppearanceLightStatusBars(true);

        final ConstraintLayout constraintLayout10 = (ConstraintLayout) binding.rootLayout;
        final InsetsListener l1 = new InsetsListener(13);
        ViewCompat.setOnApplyWindowInsetsListener(constraintLayout10, l1);

        activityObserver = new ActivityObserver(this);
        getLifecycle().addObserver(activityObserver);

        final Intent intent1 = this.getIntent();
        // The Spreadsheet extra must hold a SheetInfo; the columns and arrColumns are built from
        // it at once.
        sheet = (SheetInfo) intent1.getSerializableExtra("Spreadsheet");
        columnsList = sheet.columns;
        arrColumns = buildColumnsJson((ArrayList<ColumnInfo>) columnsList, -1, "", "", "");

        if (intent1.hasExtra("InterstitialAdFlag")) {
            this.showInterstitial = intent1.getBooleanExtra("InterstitialAdFlag", false);
        }

        contentView = findViewById(R.id.contentView);
        tableMainLayout = contentView.findViewById(R.id.linearLayout);
        linearLayoutFooter = contentView.findViewById(R.id.linearLayoutFooter);
        rowsLayout = tableMainLayout;
        footerLayout = linearLayoutFooter;
        img_add_row = contentView.findViewById(R.id.img_add_row);
        img_add_column = contentView.findViewById(R.id.img_add_column);
        img_add_row.setVisibility(View.VISIBLE);
        img_add_column.setVisibility(View.VISIBLE);
        linearLayoutFooter.setVisibility(View.VISIBLE);


        scrollView = contentView.findViewById(R.id.scrollView);

        Toolbar toolbar = (Toolbar) binding.toolbar;
        toolbar.setTitle(sheet.name);
        setSupportActionBar((Toolbar) binding.toolbar);
        ((Toolbar) binding.toolbar).setTitleTextColor(getResources().getColor(R.color.white));
        ((Toolbar) binding.toolbar).setNavigationIcon(R.drawable.ic_arrow_back);
        ((Toolbar) binding.toolbar).setNavigationOnClickListener(new QuickTableClickListener(this, 0));

        img_add_row.setOnClickListener(this);
        img_add_column.setOnClickListener(this);

        databaseHelper.init(this, this);
        permissionManager.context = this;
        tableLoader = new LocationTracker(this, this);
        sessionTracker.setup(this);
        exportManager.init(this);
        interstitialAdManager.init(this);
        billingPrefs.init(this);
        analyticsLogger.init(this);

        // Column type menu: a header entry, InputType, followed by one entry per type with its
        // label, access level and icon. Formula is the only entry marked Pro.
        ArrayList<HashMap<String, Object>> arr_menu_items = new ArrayList<>();
        HashMap<String, Object> pro_item = new HashMap<>();
        pro_item.put("Type", "InputType");
        pro_item.put("Value", getResources().getString(R.string.menu_input_type_lbl));
        pro_item.put("Access", "Free");
        arr_menu_items.add(pro_item);

        // FREE

        pro_item = new HashMap<>();
        pro_item.put("Type", "Text");
        pro_item.put("Value", getResources().getString(R.string.menu_col_type_Text));
        pro_item.put("Access", "Free");
        pro_item.put("Icon", R.drawable.ic_text_fields);
        arr_menu_items.add(pro_item);

        pro_item = new HashMap<>();
        pro_item.put("Type", "Number");
        pro_item.put("Value", getResources().getString(R.string.menu_col_type_Number));
        pro_item.put("Access", "Free");
        pro_item.put("Icon", R.drawable.ic_number);
        arr_menu_items.add(pro_item);

        pro_item = new HashMap<>();
        pro_item.put("Type", "Formula");
        pro_item.put("Value", getResources().getString(R.string.menu_col_type_Formula));
        pro_item.put("Access", "Pro");
        pro_item.put("Icon", R.drawable.ic_formula);
        arr_menu_items.add(pro_item);

        pro_item = new HashMap<>();
        pro_item.put("Type", "Date");
        pro_item.put("Value", getResources().getString(R.string.menu_col_type_Date));
        pro_item.put("Access", "Free");
        pro_item.put("Icon", R.drawable.ic_date);
        arr_menu_items.add(pro_item);

        pro_item = new HashMap<>();
        pro_item.put("Type", "Barcode");
        pro_item.put("Value", getResources().getString(R.string.menu_col_type_Barcode));
        pro_item.put("Access", "Free");
        pro_item.put("Icon", R.drawable.ic_barcode);
        arr_menu_items.add(pro_item);

        pro_item = new HashMap<>();
        pro_item.put("Type", "Image");
        pro_item.put("Value", getResources().getString(R.string.menu_col_type_Image));
        pro_item.put("Access", "Free");
        pro_item.put("Icon", R.drawable.ic_image);
        arr_menu_items.add(pro_item);

        pro_item = new HashMap<>();
        pro_item.put("Type", "Time");
        pro_item.put("Value", getResources().getString(R.string.menu_col_type_Time));
        pro_item.put("Access", "Free");
        pro_item.put("Icon", R.drawable.ic_timer);
        arr_menu_items.add(pro_item);

        pro_item = new HashMap<>();
        pro_item.put("Type", "Dropdown");
        pro_item.put("Value", getResources().getString(R.string.menu_col_type_Dropdown));
        pro_item.put("Access", "Free");
        pro_item.put("Icon", R.drawable.ic_dropdown);
        arr_menu_items.add(pro_item);

        pro_item = new HashMap<>();
        pro_item.put("Type", "CheckBox");
        pro_item.put("Value", getResources().getString(R.string.menu_col_type_CheckBox));
        pro_item.put("Access", "Free");
        pro_item.put("Icon", R.drawable.ic_check_circle);
        arr_menu_items.add(pro_item);

        typeMenuItems = arr_menu_items;


        // For a new table, five empty rows are saved one after another with isUpdate false.
        // Because isFirst is set, the saveSheetRow replies do not reload. The table then loads
        // once below.
        if (intent1.hasExtra("First")) {
            isFirst = true;
            isUpdate = false;
            boolean isEmpty = intent1.getExtras().getBoolean("isEmpty");
            persistSheet(sheet.subsheet_tablenames.get(0));
            persistSheet(sheet.subsheet_tablenames.get(0));
            persistSheet(sheet.subsheet_tablenames.get(0));
            persistSheet(sheet.subsheet_tablenames.get(0));
            persistSheet(sheet.subsheet_tablenames.get(0));
        }
        isFirst = false;
        loadRows();

        AdView adView = new AdView(this);
        adView.setAdUnitId(getResources().getString(R.string.bottomBannerAdUnitIdQT));
        ((FrameLayout) binding.adContainer).addView(adView);
        AdRequest.Builder adRequestBuilder = new AdRequest.Builder();
        AdRequest adRequest = adRequestBuilder.build();

        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float density = outMetrics.density;

        float adWidthPixels = outMetrics.widthPixels;
        // The adaptive banner's width is the screen width in dp: 1080 px at density 2.75 gives 392
        // dp. Pro users get no ad, and the container is hidden.
        int adWidth = (int) (adWidthPixels / density);

        adView.setAdSize(AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(ActivityQuickTable.this, adWidth));
        adView.setAdListener(new app.listeners.AdBannerListener(this, 3));
        if (!billingPrefs.getBoolean("isExcelledProActive")) {
            adView.loadAd(adRequest);
        } else {
            adView.destroy();
            ((FrameLayout) binding.adContainer).setVisibility(View.GONE);
        }

        ((AppCompatEditText) this.binding.searchEditText).addTextChangedListener(new SearchTextWatcher(this, 1));
        ((AppCompatImageView) this.binding.searchButton).setOnClickListener(new QuickTableClickListener(this, 1));

        // Root view that changes due to keyboard appearing or Text entry
        ((ConstraintLayout) binding.rootLayout).getViewTreeObserver().addOnGlobalLayoutListener(new MultiLayoutListener(this,
                0));
    }

    /**
     * Sets up the toolbar search view with its hint and text colours; QuickTableSearchListener
     * handles queries and QuickTableClickListener in mode 2 handles clicks.
     */
    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.table_menu, menu);
        MenuItem item = menu.findItem(R.id.action_search);
        SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        searchView = null;
        if (item != null) {
            searchView = (SearchView) item.getActionView();
        }
        if (searchView != null) {
            searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
        }
        searchView.setQueryHint(getResources().getString(R.string.search_query_hint));
        EditText searchTextView = searchView.findViewById(R.id.search_src_text);
        searchTextView.setTextColor(getResources().getColor(R.color.bg_cell));
        searchTextView.setHintTextColor(getResources().getColor(R.color.bg_cell_text));

        searchView.setOnQueryTextListener(new QuickTableSearchListener(this));

        searchView.setOnClickListener(new QuickTableClickListener(this, 2));

        return super.onCreateOptionsMenu(menu);
    }

    /**
     * The back key is consumed and handed to the interstitial manager, which decides whether an ad
     * shows before the screen closes.
     */
    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            interstitialAdManager.showAdOrFinish("FullScreen_Ad_Back");
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Excel export opens the save dialog at once for Pro users. Free users with an export_count
     * below 2 see the limit dialog; otherwise they see the no-shares dialog. Setting action lets
     * onConfirm continue the export.
     */
    @Override
    public final boolean onOptionsItemSelected(final MenuItem item) {
        final int id_item = item.getItemId();
        if (id_item == R.id.export_sheet_view_action) {
            analyticsLogger.logEvent("ExportClick", "ExportClick");
            boolean isPro = billingPrefs.getBoolean("isExcelledProActive");
            action = "ExportExcel";
            if (isPro) {
                String val_file = D_2.k(sheet.name);
                D_2.exportPickerOpen = true;
                File directory = new File(D_2.H(ActivityQuickTable.this));
                if (!directory.exists()) {
                    directory.mkdir();
                }
                createDocument(Uri.parse(directory.getAbsolutePath()), val_file);
            } else if (billingPrefs.getInt("export_count") < 2) {
                exportManager.showExportLimitDialog();
            } else {
                exportManager.showNoSharesDialog();
            }
        } else if (item.getItemId() == R.id.action_export_pdf) {
            // PDF EXPORT ACTION
            boolean is_data = false;
            // PDF export needs at least one non-empty cell in sheetCache.rows; the scan stops at
            // the first one found.
            for (int i = 0; i < sheetCache.rows.size(); i++) {
                List<SheetCell> cells = ((SheetRow) sheetCache.rows.get(i)).cells;
                for (int j = 0; j < cells.size(); j++) {
                    if (!cells.get(j).value.equalsIgnoreCase("")) {
                        is_data = true;
                        break;
                    }
                }
                if (is_data) {
                    break;
                }
            }

            if (is_data) {
                action = "ExportPdf";
                if (billingPrefs.getBoolean("isExcelledProActive")) {
                    D_2.exportPickerOpen = true;
                    String val_file = sheet.name;
                    exportManager.exportView(((ConstraintLayout) binding.rootLayout), sheet, activityObserver);
                } else {
                    exportManager.showPremiumPrompt();
                }
            } else {
                // No data to export
                Toast toast = Toast.makeText(this, getResources().getString(R.string.toast_no_data), Toast.LENGTH_SHORT);
                toast.show();
            }
        } else if (item.getItemId() == R.id.page_rename_item) {
            final String oldTableName = sheet.name;
            final BottomSheetDialog dialog_show = new BottomSheetDialog(ActivityQuickTable.this);
            dialog_show.requestWindowFeature(1);
            dialog_show.setContentView(R.layout.dialog_sheet_name);
            dialog_show.show();
            final EditText et_sheet = dialog_show.findViewById(R.id.edt_sheet_name);
            final Button b_ok = dialog_show.findViewById(R.id.btnOk);
            // The rename sheet opens with the current name and the cursor placed after it.
            et_sheet.setText(oldTableName);
            et_sheet.setSelection(et_sheet.getText().toString().length());
            b_ok.setOnClickListener(new app.listeners.MultiActionClickListener(ActivityQuickTable.this, et_sheet, dialog_show, 6));
        } else if (item.getItemId() == R.id.page_delete_item) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage(getResources().getString(R.string.dialog_delete_sheet));
            builder.setPositiveButton(getResources().getString(R.string.dialog_yes), new QuickTableClickListener3(this, 1));
            builder.setNegativeButton(getResources().getString(R.string.dialog_no), null);
            builder.show();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Request code 4 is the camera request from requestCameraForBarcode; a first result of 0 means
     * granted and opens the scanner.
     */
    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 4) {
            if (grantResults.length > 0 && grantResults[0] == 0) {
                Intent intent = new Intent(this, BarcodeScanActivity.class);
                startActivityForResult(intent, CODE);
            }
        } else if (requestCode == 2 && grantResults.length > 0) {
            boolean pressed = grantResults[0] == 0;
        }
    }

    /**
     * Shows the progress dialog, then refreshes the table after one second.
     */
    @Override
    public final void onLocationUnavailable() {
        sessionTracker.showDialog();
        refreshAfterDelay();
    }

    /**
     * Continues the export picked in onOptionsItemSelected: Excel opens the save dialog, and
     * anything else exports the screen's root layout.
     */
    @Override
    public final void onConfirm() {
        D_2.exportPickerOpen = true;
        if (action.equalsIgnoreCase("ExportExcel")) {
            String val_file = D_2.k(sheet.name);
            File directory = new File(D_2.H(ActivityQuickTable.this));
            if (!directory.exists()) {
                directory.mkdir();
            }
            createDocument(Uri.parse(directory.getAbsolutePath()), val_file);
        } else {
            String val_file = sheet.name;
            exportManager.exportView((ConstraintLayout) binding.rootLayout, sheet, activityObserver);
        }
    }

    @Override
    public final void onDateSet(DatePickerDialog dialog, int year, int monthOfYear, int dayOfMonth) {
        try {
            // monthOfYear indexes the month names, and a single-digit day is padded, so the 7th
            // becomes "07". The result is day, month name and year separated by spaces, and it is
            // saved only when the editor is tagged Date.
            String month = getResources().getStringArray(R.array.months)[monthOfYear];
            String day = String.valueOf(dayOfMonth);
            String date = (day.length() == 1 ? "0".concat(day) : day) + " " + month + " " + year;
            View cell = cellList.get(0);
            if (cell.getTag().toString().equalsIgnoreCase("Date")) {
                TextView txt_view = cell.findViewById(R.id.cell_txt);
                txt_view.setText(date);
                saveCellValue(activeColumnIndex, sheet.columns.get(activeColumnIndex), activeCellOffset);
                selectedCell.setBackground(getResources().getDrawable(R.drawable.cell_background_grid));
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Opens the Excel save dialog the same way onConfirm does, but leaves D_2.exportPickerOpen
     * unchanged.
     */
    @Override
    public final void onComplete() {
        String val_file = sheet.name;
        val_file = D_2.k(val_file);
        File directory = new File(D_2.H(ActivityQuickTable.this));
        if (!directory.exists()) {
            directory.mkdir();
        }
        createDocument(Uri.parse(directory.getAbsolutePath()), val_file);
    }
}
