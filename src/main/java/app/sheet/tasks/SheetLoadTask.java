/*
 * Builds the table screens of several sheet activities off the UI thread, and also runs database
 * backups, a contacts import and a bulk row save, all inside one AsyncTask whose integer mode
 * picks the branch. The constructor stores the mode and a target object, and every callback casts
 * that target to the class its mode expects. onPreExecute clears the target's container and shows
 * a loader. doInBackground inflates a header row and then data rows into detached layouts and
 * posts each finished view with runOnUiThread. onProgressUpdate reacts only in the contacts mode,
 * and onPostExecute hides the loader and may request an interstitial ad.
 */
package app.sheet.tasks;

import app.listeners.AddViewRunnable;
import app.listeners.AddViewRunnable2;
import app.listeners.AttendanceLayoutAdder;
import app.listeners.AttendanceCheckListener;
import app.listeners.CellClickListener;
import app.listeners.CellUpdateRunnable;
import app.listeners.ClickDispatcher;
import app.listeners.ClickDispatcher2;
import app.listeners.ColumnMenuLongClickListener;
import app.listeners.ExpenseLayoutAddRunnable;
import app.listeners.InventoryAddViewTask;
import app.listeners.InvoiceAddViewTask;
import app.listeners.InvoiceLongClickListener;
import app.listeners.ItemClickListener;
import app.listeners.MarksheetLayoutRunnable;
import app.listeners.MultiActionClickListener2;
import app.listeners.MultiTaskRunnable;
import app.listeners.QuickTableCheckListener;
import app.listeners.QuickTableRowRunnable;
import app.listeners.RowLongClickDialogListener;
import app.listeners.RowLongClickListener;
import app.listeners.TableCellRunnable;
import app.listeners.TableSpinnerListener;
import app.listeners.CellLongClickListener;
import app.listeners.TextRowUpdater;
import app.listeners.TimeSheetAddViewTask;
import app.listeners.TimetableAddViewTask;
import app.listeners.TodoCheckedChangeListener;
import app.listeners.TodoLayoutAddRunnable;
import app.listeners.TodoViewClickListener;
import app.listeners.TouchFlagListener;

import app.adapters.TitledArrayAdapter;

import app.model.ColumnInfo;
import app.model.ContactKeys;
import app.model.InvoiceItem;
import app.model.SheetCell;
import app.model.SheetData;
import app.model.SheetInfo;
import app.model.SheetRow;

import app.comparators.ContactNameComparator;
/* Left out: library code, see README (imports only the left-out code uses)
import app.imagepicker.ImagePickerBase;
import app.imagepicker.ImagePickerContext;
import app.imagepicker.TempFileHolder;
import app.imagepicker.CropProvider;
import app.exif.ExifData;
import app.collections.ListUtils;
*/
/* Left out: library code, see README (imports only the left-out code uses)
import app.ads.AdRequestParams;
*/
import app.support.AppHelper;
import app.task.TaskRunner;
import app.ui2.SheetListFragment;
import app.excel.InterstitialManager;
import app.util.D_2;

import android.content.ContentResolver;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.ParcelFileDescriptor;
import android.provider.ContactsContract;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatCheckBox;

import com.budiyev.android.circularprogressbar.CircularProgressBar;
import com.excel.spreadsheet.activities.ActivityAttendance;
import com.excel.spreadsheet.activities.ActivityInventory;
import com.excel.spreadsheet.activities.ActivityInvoice;
import com.excel.spreadsheet.activities.ActivityMarksheet;
import com.excel.spreadsheet.activities.ActivityQuickTable;
import com.excel.spreadsheet.activities.ActivityTimeSheet;
import com.excel.spreadsheet.activities.ActivityTimetable;
import com.excel.spreadsheet.activities.ActivityTodo;
import com.excel.spreadsheet.activities.BackupRestoreActivity;
import com.excel.spreadsheet.activities.ContactDetailsActivity;
import com.excel.spreadsheet.activities.ExpenseDetailsActivity;
import com.excel.spreadsheet.activities.MainActivity;
/* Left out: library code, see README (imports only the left-out code uses)
import com.github.dhaval2404.imagepicker.ImagePickerActivity;
*/
/* Left out: library code, see README (imports only the left-out code uses)
import com.google.android.gms.internal.ads.zzasi;
import com.google.android.gms.internal.ads.zzasj;
import com.google.android.gms.internal.ads.zzbej;
import com.google.android.gms.internal.ads.zzcbn;
*/

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * Raw AsyncTask, so params, progress values and the result are all plain Object and each branch
 * casts them itself. Like every AsyncTask, an instance can be executed only once, so a rebuild
 * needs a new SheetLoadTask. The same mode value drives all four callbacks for that run.
 */
public final class SheetLoadTask extends AsyncTask {
    public final int mode;
    /**
     * The activity or fragment the mode works on. It is typed Object and cast in each callback, so
     * a target whose class does not match the mode throws ClassCastException at the first cast.
     * The task holds this reference until it finishes.
     */
    public final Object target;

    /**
     * Only stores the two fields. Work starts when execute is called, and the params given there
     * reach doInBackground, which only mode 13 reads.
     */
    public SheetLoadTask(Object target, int mode) {
        super();
        this.mode = mode;
        this.target = target;
    }

    /**
     * Rebuilds the whole quick table. Index 0 of the loop is the header, and indices 1..size map
     * to rowList[index - 1]. The last data row (rowIndex == size) is treated as the totals row and
     * gets no editors and no click handlers. Every view is inflated here on the worker thread, but
     * it is only put on screen through runnables passed to runOnUiThread, which the UI thread runs
     * in the order they were posted.
     */
    private final Object buildQuickTableRows(Object[] params) {
        ActivityQuickTable activity = (ActivityQuickTable) this.target;
        int size = activity.rowList.size();
        // One extra pass for the header. For example, with 4 entries in rowList the loop runs
        // rowIndex 0..4: 0 builds the header, 1..4 build data rows, and 4, equal to size, is the
        // totals row.
        int rowCount = size + 1;
        for (int rowIndex = 0; rowIndex < rowCount; rowIndex++) {
            if (rowIndex != 0) {
                SheetRow row = (SheetRow) activity.rowList.get(rowIndex - 1);
                List cells = row.cells;
                // Inflated with a null parent and then narrowed to the inner LinearLayout, so the
                // row is detached while it is filled here. It reaches the screen only when the
                // AddViewRunnable posted at the end of this row runs.
                LinearLayout rowLayout = (LinearLayout) activity.getLayoutInflater().inflate(2131558542, null, false)
                        .findViewById(2131362439);
                // If any cell of the row carries byte data, the whole row uses the image layout
                // variants, including the number column below. This gives every cell of the row
                // the same layout family. A row whose cells all have null data uses the plain
                // variants.
                boolean hasImage = false;
                for (int index = 0; index < cells.size(); index++) {
                    if (((SheetCell) cells.get(index)).data != null) {
                        hasImage = true;
                        break;
                    }
                }
                // Iterates over the row's cells but reads the column definition at the same index
                // from sheet.columns, so a row must not have more cells than the sheet has
                // columns.
                int col = 0;
                while (col < cells.size()) {
                    ColumnInfo column = (ColumnInfo) activity.sheet.columns.get(col);
                    // Column 0 is the row-number column. Two copies of the number view are
                    // inflated, one for the row and one for the footer. Both, together with
                    // rowIndex and rowCount, go to CellUpdateRunnable, which fills and places them
                    // on the UI thread.
                    if (col == 0) {
                        LayoutInflater layoutInflater = activity.getLayoutInflater();
                        // The number cell follows the same image/plain choice as the rest of the
                        // row, so its layout matches the data cells beside it.
                        int layoutId = hasImage ? 2131558706 : 2131558705;
                        View numberView = layoutInflater.inflate(layoutId, rowLayout, false);
                        View footerNumberView = activity.getLayoutInflater().inflate(layoutId, rowLayout, false);
                        TextView numberText = (TextView) numberView.findViewById(2131362998);
                        TextView footerNumberText = (TextView) footerNumberView.findViewById(2131362998);
                        activity.runOnUiThread(new CellUpdateRunnable(activity, footerNumberText, rowIndex, rowCount,
                                numberText, rowLayout, footerNumberView, numberView));
                    } else {
                        View cellView;
                        // Width strings are compared case-insensitively. Each family has a small,
                        // a medium and a large layout, and any other width value falls back to the
                        // medium layout of that family.
                        if (hasImage) {
                            if (column.width.equalsIgnoreCase("width_small")) {
                                cellView = activity.getLayoutInflater().inflate(2131558694, rowLayout, false);
                            } else if (column.width.equalsIgnoreCase("width_medium")) {
                                cellView = activity.getLayoutInflater().inflate(2131558692, rowLayout, false);
                            } else if (column.width.equalsIgnoreCase("width_large")) {
                                cellView = activity.getLayoutInflater().inflate(2131558693, rowLayout, false);
                            } else {
                                cellView = activity.getLayoutInflater().inflate(2131558692, rowLayout, false);
                            }
                        } else if (column.width.equalsIgnoreCase("width_small")) {
                            cellView = activity.getLayoutInflater().inflate(2131558696, rowLayout, false);
                        } else if (column.width.equalsIgnoreCase("width_medium")) {
                            cellView = activity.getLayoutInflater().inflate(2131558691, rowLayout, false);
                        } else if (column.width.equalsIgnoreCase("width_large")) {
                            cellView = activity.getLayoutInflater().inflate(2131558695, rowLayout, false);
                        } else {
                            cellView = activity.getLayoutInflater().inflate(2131558691, rowLayout, false);
                        }
                        // All four widgets are looked up in every cell layout. The branches below
                        // make one of them visible and hide the others, either directly or inside
                        // the posted runnable.
                        TextView textView = (TextView) cellView.findViewById(2131362997);
                        ImageView imageView = (ImageView) cellView.findViewById(2131362332);
                        Spinner spinner = (Spinner) cellView.findViewById(2131362870);
                        CheckBox checkBox = (CheckBox) cellView.findViewById(2131362063);
                        // The column type, not the cell's own type, decides how a quick-table cell
                        // is shown. Image, Formula and the default text case are filled by
                        // runnables on the UI thread. Dropdown and CheckBox are set up directly on
                        // the still-detached view. Type names are compared case-insensitively.
                        if (column.type.equalsIgnoreCase("Image")) {
                            byte[] imageData = ((SheetCell) cells.get(col)).data;
                            activity.runOnUiThread(new MultiTaskRunnable(activity, imageData, imageView, textView, spinner, checkBox));
                        } else if (column.type.equalsIgnoreCase("Formula")) {
                            activity.runOnUiThread(new TextRowUpdater(activity, textView, cells, col, imageView, spinner, checkBox));
                        } else if (column.type.equalsIgnoreCase("Dropdown")) {
                            // For the totals row the dropdown is not set up at all, so the cell
                            // keeps whatever its layout shows by default.
                            if (rowIndex != size) {
                                spinner.setVisibility(0);
                                imageView.setVisibility(8);
                                textView.setVisibility(8);
                                checkBox.setVisibility(8);
                                // The column's data string holds the options. A "Select"
                                // placeholder is put at position 0, ahead of them. For example,
                                // data "Red,Green" gives the items Select, Red, Green.
                                String options = column.data;
                                options.contains(",");
                                String[] split = options.split(",");
                                ArrayList items = new ArrayList<>();
                                items.add("Select");
                                for (int index = 0; index < split.length; index++) {
                                    items.add(split[index]);
                                }
                                spinner.setAdapter(new TitledArrayAdapter(activity, items, 1));
                                // An empty stored value leaves the spinner on the placeholder. Any
                                // other value is looked up with indexOf, which matches it exactly
                                // and case-sensitively against the option texts.
                                String value = ((SheetCell) cells.get(col)).value;
                                if (!value.equalsIgnoreCase("")) {
                                    spinner.setSelection(items.indexOf(value));
                                }
                                // Both listeners are attached only after the initial selection has
                                // been applied. TableSpinnerListener receives the row, the item
                                // list, the cell view and both indices, so it can write a chosen
                                // option back to the right cell.
                                spinner.setOnTouchListener(new TouchFlagListener(activity, 0));
                                spinner.setOnItemSelectedListener(new TableSpinnerListener(activity, row, spinner, items, cellView, col, rowIndex, 0));
                            }
                        } else if (column.type.equalsIgnoreCase("CheckBox")) {
                            // As with dropdowns, the totals row gets no checkbox setup.
                            if (rowIndex != size) {
                                spinner.setVisibility(8);
                                imageView.setVisibility(8);
                                textView.setVisibility(8);
                                checkBox.setVisibility(0);
                                // Only "true", in any letter case, checks the box. Empty or any
                                // other text leaves it unchecked. The change listener is attached
                                // after setChecked, so this initial state is not reported through
                                // QuickTableCheckListener.
                                if (((SheetCell) cells.get(col)).value.equalsIgnoreCase("true")) {
                                    checkBox.setChecked(true);
                                } else {
                                    checkBox.setChecked(false);
                                }
                                checkBox.setOnCheckedChangeListener(new QuickTableCheckListener(activity, row, cellView, col, rowIndex, checkBox, 0));
                            }
                        } else {
                            // Every other column type is filled on the UI thread. This runnable
                            // also gets rowIndex and size, so it can tell the totals row apart.
                            activity.runOnUiThread(new QuickTableRowRunnable(activity, textView, cells, col, imageView, spinner, checkBox, rowIndex, size));
                        }
                        // the last row holds totals and takes no input
                        if (rowIndex != size) {
                            // Text and image get different CellClickListener constructors. The
                            // image one is given the extra argument 1. For long clicks, the text
                            // view gets the cell list while the image gets a dialog listener that
                            // only knows the row.
                            textView.setOnClickListener(new CellClickListener(activity, col, row, rowIndex));
                            imageView.setOnClickListener(new CellClickListener(col, rowIndex, 1, row, activity));
                            textView.setOnLongClickListener(new RowLongClickListener(activity, row, rowIndex, col, cells, 0));
                            imageView.setOnLongClickListener(new RowLongClickDialogListener(activity, row));
                        }
                        // Each cell is appended to the row through its own posted runnable.
                        // Because posts run in order, cells appear in column order and are all
                        // attached before the row's AddViewRunnable below runs.
                        activity.runOnUiThread(new AddViewRunnable2(rowLayout, cellView, 7));
                    }
                    col++;
                }
                // Posted after every runnable of its cells. The flag 1 marks a data row, and the
                // header is posted with 0.
                activity.runOnUiThread(new AddViewRunnable(activity, rowLayout, 1));
            } else {
                // Header branch. It iterates over the sheet's column definitions rather than a
                // row's cells, so it has one header cell per column.
                LinearLayout headerLayout = (LinearLayout) activity.getLayoutInflater().inflate(2131558542, null, false)
                        .findViewById(2131362439);
                int col = 0;
                while (col < activity.sheet.columns.size()) {
                    ColumnInfo column = (ColumnInfo) activity.sheet.columns.get(col);
                    if (col == 0) {
                        // The corner cell above the number column also has a footer twin. Both are
                        // handed to MultiTaskRunnable to be filled and placed on the UI thread.
                        View cornerView = activity.getLayoutInflater().inflate(2131558699, headerLayout, false);
                        TextView cornerText = (TextView) cornerView.findViewById(2131362997);
                        View footerCornerView = activity.getLayoutInflater().inflate(2131558699, headerLayout, false);
                        TextView footerCornerText = (TextView) footerCornerView.findViewById(2131362997);
                        activity.runOnUiThread(new MultiTaskRunnable(activity, cornerText, cornerView, footerCornerText, headerLayout, footerCornerView));
                    } else {
                        int layoutId;
                        // Only "width_small" and "width_large", in any case, select their own
                        // layouts. The middle condition sends "width_medium" and every other value
                        // to the medium layout. For example, a width of "width_xl" gets the medium
                        // header.
                        if (column.width.equalsIgnoreCase("width_small")) {
                            layoutId = 2131558700;
                        } else if (column.width.equalsIgnoreCase("width_medium")
                                || !column.width.equalsIgnoreCase("width_large")) {
                            layoutId = 2131558697;
                        } else {
                            layoutId = 2131558698;
                        }
                        View headerView = activity.getLayoutInflater().inflate(layoutId, headerLayout, false);
                        TextView headerText = (TextView) headerView.findViewById(2131362997);
                        ImageView typeIcon = (ImageView) headerView.findViewById(2131362316);
                        // D_2.v turns the column type into the resource value that
                        // TableCellRunnable applies to the type icon. Header text and icon are set
                        // on the UI thread, not here.
                        int typeIconRes = D_2.v(column.type);
                        activity.runOnUiThread(new TableCellRunnable(activity, headerText, col, col, typeIcon, typeIconRes, headerLayout, headerView));
                        // A tap passes the type icon view and code 3 to ClickDispatcher2. A long
                        // press opens the column menu for this column definition and index.
                        headerText.setOnClickListener(new ClickDispatcher2(activity, typeIcon, 3));
                        headerText.setOnLongClickListener(new ColumnMenuLongClickListener(activity, column, col));
                    }
                    col++;
                }
                activity.runOnUiThread(new AddViewRunnable(activity, headerLayout, 0));
            }
        }
        // The quick table has no result. onPostExecute for mode 5 does not read it.
        return null;
    }

    /**
     * Rebuilds the timetable the same way: a header at index 0, then loadedRows[index - 1] for
     * each data row. Here header cells are added straight to the detached header layout on the
     * worker thread, while data cells go through posted runnables. Each finished row is handed to
     * one TimetableAddViewTask, with flag 0 for the header and 1 for data.
     */
    private final Object buildTimetableRows(Object[] params) {
        ActivityTimetable activity = (ActivityTimetable) this.target;
        int rowCount = activity.loadedRows.size() + 1;
        for (int rowIndex = 0; rowIndex < rowCount; rowIndex++) {
            TimetableAddViewTask addRowTask;
            // Only rowIndex 0 builds the header. The header has one cell per column definition,
            // while data rows have one cell per stored cell.
            if (rowIndex == 0) {
                LinearLayout headerLayout = (LinearLayout) activity.getLayoutInflater().inflate(2131558542, null, false)
                        .findViewById(2131362439);
                for (int col = 0; col < activity.spreadsheet.columns.size(); col++) {
                    LayoutInflater layoutInflater = activity.getLayoutInflater();
                    View headerView;
                    if (col == 0) {
                        // The corner above the number column is blanked and gets no click
                        // listener.
                        headerView = layoutInflater.inflate(2131558699, headerLayout, false);
                        ((TextView) headerView.findViewById(2131362997)).setText("");
                    } else {
                        headerView = layoutInflater.inflate(2131558697, headerLayout, false);
                        TextView headerText = (TextView) headerView.findViewById(2131362997);
                        headerText.setText(((ColumnInfo) activity.spreadsheet.columns.get(col)).name);
                        // The column index is stored as a string tag, so the shared
                        // ClickDispatcher2 (code 9) can tell which header was tapped.
                        headerText.setTag("" + col);
                        headerText.setOnClickListener(new ClickDispatcher2(activity, headerText, 9));
                    }
                    headerLayout.addView(headerView);
                }
                addRowTask = new TimetableAddViewTask(activity, headerLayout, 0);
            } else {
                SheetRow row = (SheetRow) activity.loadedRows.get(rowIndex - 1);
                List cells = row.cells;
                LinearLayout rowLayout = (LinearLayout) activity.getLayoutInflater().inflate(2131558542, null, false)
                        .findViewById(2131362439);
                for (int col = 0; col < cells.size(); col++) {
                    LayoutInflater layoutInflater = activity.getLayoutInflater();
                    if (col == 0) {
                        View numberView = layoutInflater.inflate(2131558705, rowLayout, false);
                        ((TextView) numberView.findViewById(2131362998)).setText("" + rowIndex);
                        activity.runOnUiThread(new AddViewRunnable2(rowLayout, numberView, 10));
                    } else {
                        View cellView = layoutInflater.inflate(2131558691, rowLayout, false);
                        TextView textView = (TextView) cellView.findViewById(2131362997);
                        ImageView imageView = (ImageView) cellView.findViewById(2131362332);
                        AppCompatCheckBox checkBox = (AppCompatCheckBox) cellView.findViewById(2131362063);
                        SheetCell cell = (SheetCell) cells.get(col);
                        // Unlike the quick table, the timetable decides by each cell's own type.
                        // An Image cell with null data keeps its layout's default visibility and
                        // gets no click listener. A decoded image hides both the text and the
                        // checkbox.
                        if (cell.type.equalsIgnoreCase("Image")) {
                            byte[] imageData = cell.data;
                            if (imageData != null) {
                                imageView.setImageBitmap(BitmapFactory.decodeByteArray(imageData, 0, imageData.length));
                                textView.setVisibility(8);
                                checkBox.setVisibility(8);
                                imageView.setVisibility(0);
                            }
                        } else {
                            textView.setVisibility(0);
                            imageView.setVisibility(8);
                            // Date, Time and AutoTimeStamp values are formatted by D_2 helpers,
                            // with Time going through D_2.E without the activity. Any other type
                            // shows its raw value.
                            textView.setText(cell.type.equalsIgnoreCase("Date")
                                    ? D_2.L(activity, cell.value)
                                    : cell.type.equalsIgnoreCase("Time")
                                    ? D_2.E(cell.value)
                                    : cell.type.equalsIgnoreCase("AutoTimeStamp")
                                    ? D_2.N(activity, cell.value)
                                    : cell.value);
                            // Only non-image cells get a click handler. It receives the cell list,
                            // the column and the row, so the listener can edit this exact cell.
                            textView.setOnClickListener(new ClickDispatcher(activity, cells, col, row));
                        }
                        activity.runOnUiThread(new AddViewRunnable2(rowLayout, cellView, 11));
                    }
                }
                addRowTask = new TimetableAddViewTask(activity, rowLayout, 1);
            }
            activity.runOnUiThread(addRowTask);
        }
        return null;
    }

    private final Object buildTodoRows(Object[] params) {
        ActivityTodo activity = (ActivityTodo) this.target;
        int rowCount = activity.rowItems.size() + 1;
        for (int rowIndex = 0; rowIndex < rowCount; rowIndex++) {
            TodoLayoutAddRunnable addRowTask;
            if (rowIndex == 0) {
                LinearLayout headerLayout = (LinearLayout) activity.getLayoutInflater().inflate(2131558542, null, false)
                        .findViewById(2131362439);
                for (int col = 0; col < activity.spreadsheet.columns.size(); col++) {
                    LayoutInflater layoutInflater = activity.getLayoutInflater();
                    View headerView;
                    if (col == 0) {
                        headerView = layoutInflater.inflate(2131558699, headerLayout, false);
                        ((TextView) headerView.findViewById(2131362997)).setText("");
                    } else {
                        TextView headerText;
                        TodoViewClickListener clickListener;
                        if (col == 2) {
                            headerView = layoutInflater.inflate(2131558712, headerLayout, false);
                            headerText = (TextView) headerView.findViewById(2131362997);
                            headerText.setText(((ColumnInfo) activity.spreadsheet.columns.get(col)).name);
                            headerText.setTag("" + col);
                            clickListener = new TodoViewClickListener(activity, headerText, 1);
                        } else {
                            headerView = layoutInflater.inflate(2131558697, headerLayout, false);
                            headerText = (TextView) headerView.findViewById(2131362997);
                            headerText.setText(((ColumnInfo) activity.spreadsheet.columns.get(col)).name);
                            headerText.setTag("" + col);
                            clickListener = new TodoViewClickListener(activity, headerText, 0);
                        }
                        headerText.setOnClickListener(clickListener);
                    }
                    headerLayout.addView(headerView);
                }
                addRowTask = new TodoLayoutAddRunnable(activity, headerLayout, 0);
            } else {
                SheetRow row = (SheetRow) activity.rowItems.get(rowIndex - 1);
                List cells = row.cells;
                LinearLayout rowLayout = (LinearLayout) activity.getLayoutInflater().inflate(2131558542, null, false)
                        .findViewById(2131362439);
                for (int col = 0; col < cells.size(); col++) {
                    LayoutInflater layoutInflater = activity.getLayoutInflater();
                    if (col == 0) {
                        View numberView = layoutInflater.inflate(2131558705, rowLayout, false);
                        ((TextView) numberView.findViewById(2131362998)).setText("" + rowIndex);
                        activity.runOnUiThread(new AddViewRunnable2(rowLayout, numberView, 12));
                    } else {
                        // Column 2 cells use the layout that matches the column 2 header, and
                        // every other column uses the plain cell layout.
                        View cellView = layoutInflater.inflate(col == 2 ? 2131558711 : 2131558691, rowLayout, false);
                        TextView textView = (TextView) cellView.findViewById(2131362997);
                        ImageView imageView = (ImageView) cellView.findViewById(2131362332);
                        AppCompatCheckBox checkBox = (AppCompatCheckBox) cellView.findViewById(2131362063);
                        SheetCell cell = (SheetCell) cells.get(col);
                        if (cell.type.equalsIgnoreCase("Image")) {
                            byte[] imageData = cell.data;
                            if (imageData != null) {
                                imageView.setImageBitmap(BitmapFactory.decodeByteArray(imageData, 0, imageData.length));
                                textView.setVisibility(8);
                                checkBox.setVisibility(8);
                                imageView.setVisibility(0);
                            }
                        } else {
                            textView.setVisibility(0);
                            imageView.setVisibility(8);
                            // Date and AutoTimeStamp use the activity-aware D_2 formatters, and
                            // Time uses D_2.E as in the timetable.
                            if (cell.type.equalsIgnoreCase("Date")) {
                                textView.setText(D_2.L(activity, cell.value));
                            } else if (cell.type.equalsIgnoreCase("Time")) {
                                textView.setText(D_2.E(cell.value));
                            } else if (cell.type.equalsIgnoreCase("AutoTimeStamp")) {
                                textView.setText(D_2.N(activity, cell.value));
                            } else if (cell.type.equalsIgnoreCase("CheckBox")) {
                                // "True" in any letter case checks the box, and anything else
                                // unchecks it. The listener is set afterwards, so building the row
                                // does not fire it.
                                if (cell.value.equalsIgnoreCase("True")) {
                                    checkBox.setChecked(true);
                                } else {
                                    checkBox.setChecked(false);
                                }
                                checkBox.setVisibility(0);
                                textView.setVisibility(8);
                                checkBox.setOnCheckedChangeListener(new TodoCheckedChangeListener(activity, row, col));
                            } else {
                                textView.setText(cell.value);
                            }
                            // The click listener is attached to the text view even for checkbox
                            // cells, where that text view has just been hidden.
                            textView.setOnClickListener(new MultiActionClickListener2(activity, col, row, 0));
                        }
                        activity.runOnUiThread(new AddViewRunnable2(rowLayout, cellView, 13));
                    }
                }
                addRowTask = new TodoLayoutAddRunnable(activity, rowLayout, 1);
            }
            activity.runOnUiThread(addRowTask);
        }
        return null;
    }

    /**
     * Reads every device contact into activity.contactList as one HashMap per contact. For each
     * contact it runs up to three more queries, keyed by its _id: phone numbers only when
     * has_phone_number is positive, then emails, then postal addresses. After each contact it
     * publishes the running count, and at the end it sorts the list by display name.
     */
    private final Object loadContactsList(Object[] params) {
        Uri contactsUri = ContactsContract.Contacts.CONTENT_URI;
        Uri phoneUri = ContactsContract.CommonDataKinds.Phone.CONTENT_URI;
        Uri emailUri = ContactsContract.CommonDataKinds.Email.CONTENT_URI;
        Uri postalUri = ContactsContract.CommonDataKinds.StructuredPostal.CONTENT_URI;
        ContactDetailsActivity activity = (ContactDetailsActivity) this.target;
        ContentResolver contentResolver = activity.getContentResolver();
        // A null projection and selection return all columns of all contacts. With zero contacts
        // the loop and the sort are skipped, and only the cursor is closed.
        Cursor cursor = contentResolver.query(contactsUri, null, null, null, null);
        if (cursor.getCount() > 0) {
            while (cursor.moveToNext()) {
                HashMap contact = new HashMap<>();
                String contactId = cursor.getString(cursor.getColumnIndex("_id"));
                String displayName = cursor.getString(cursor.getColumnIndex("display_name"));
                contact.put(ContactKeys.DISPLAY_NAME, displayName);
                // has_phone_number is read as a string and parsed. Only a value above 0 triggers
                // the phone query, so contacts without numbers get no Contact keys.
                if (Integer.parseInt(cursor.getString(cursor.getColumnIndex("has_phone_number"))) > 0) {
                    ArrayList numbers = new ArrayList<>();
                    ArrayList numberKeys = new ArrayList<>();
                    Cursor phoneCursor = contentResolver.query(phoneUri, null, "contact_id = ?", new String[]{contactId}, null);
                    int numberCount = 0;
                    // Duplicate numbers are dropped by exact string comparison before keys are
                    // assigned, so the numbering has no gaps. For example, numbers A, B, A give
                    // Contact1=A and Contact2=B. Differently formatted copies of one number count
                    // as different.
                    while (phoneCursor.moveToNext()) {
                        String number = phoneCursor.getString(phoneCursor.getColumnIndex("data1"));
                        if (!numbers.contains(number)) {
                            numberCount++;
                            numberKeys.add("Contact" + numberCount);
                            numbers.add(number);
                        }
                    }
                    // numberKeys and numbers are filled together, so index i of one always pairs
                    // with index i of the other.
                    for (int index = 0; index < numbers.size(); index++) {
                        contact.put((String) numberKeys.get(index), (String) numbers.get(index));
                    }
                    phoneCursor.close();
                }
                Cursor emailCursor = contentResolver.query(emailUri, null, "contact_id = ?", new String[]{contactId}, null);
                if (emailCursor.getCount() > 0) {
                    int emailCount = 0;
                    // Emails are not de-duplicated. Each email row gets the next key, Email1,
                    // Email2 and so on, in cursor order.
                    while (emailCursor.moveToNext()) {
                        emailCount++;
                        contact.put("Email" + emailCount, emailCursor.getString(emailCursor.getColumnIndex("data1")));
                    }
                }
                emailCursor.close();
                Cursor postalCursor = contentResolver.query(postalUri, null, "contact_id = ?", new String[]{contactId}, null);
                if (postalCursor.getCount() > 0) {
                    // Every postal row writes to the same ADDRESS key, so a contact with several
                    // addresses keeps only the last one the cursor returns.
                    while (postalCursor.moveToNext()) {
                        String address = postalCursor.getString(postalCursor.getColumnIndex("data1"));
                        contact.put(ContactKeys.ADDRESS, address);
                    }
                }
                postalCursor.close();
                // The cursor is closed before the map is added. This list is filled on the worker
                // thread, while onProgressUpdate only reads the published Integer.
                activity.contactList.add(contact);
                // The published value is the number of contacts collected so far, starting at 1.
                // onPreExecute set the progress bar's maximum from a count over the same URI, so
                // the bar reaches its end when every contact is read.
                publishProgress(new Integer[]{activity.contactList.size()});
            }
            // Sorting happens once after all contacts are collected, so progress follows query
            // order, not name order.
            Collections.sort(activity.contactList, new ContactNameComparator(ContactKeys.DISPLAY_NAME));
            Log.e("CONTACTSLIST", "" + activity.contactList.size());
            cursor.close();
            return null;
        }
        cursor.close();
        return null;
    }

    /**
     * Builds the visible slice of the expense sheet. rangeStart..rangeEnd are the data positions
     * to show, the pass just before rangeStart builds the header, and each data position p reads
     * sheetData.rows[p - 1]. Header and data cells are added to their detached rows right here,
     * and each row is posted once through ExpenseLayoutAddRunnable.
     */
    private final Object buildExpenseRows(Object[] params) {
        ExpenseDetailsActivity activity = (ExpenseDetailsActivity) this.target;
        int startIndex = activity.rangeStart;
        int endIndex = activity.rangeEnd;
        // For example, rangeStart 1 and rangeEnd 3 give a header pass at 0 and data passes 1, 2
        // and 3, which read rows 0, 1 and 2. Row numbers shown on screen are these positions, not
        // list indices.
        int headerIndex = startIndex - 1;
        int end = endIndex + 1;
        for (int rowIndex = headerIndex; rowIndex < end; rowIndex++) {
            if (rowIndex == headerIndex) {
                LinearLayout headerLayout = (LinearLayout) activity.getLayoutInflater().inflate(2131558542, null, false)
                        .findViewById(2131362439);
                // The header loop stops one column short of columns.size(), so the last column
                // definition never gets a header cell.
                for (int col = 0; col < activity.spreadsheet.columns.size() - 1; col++) {
                    LayoutInflater layoutInflater = activity.getLayoutInflater();
                    View headerView;
                    if (col == 0) {
                        headerView = layoutInflater.inflate(2131558699, headerLayout, false);
                        TextView headerText = (TextView) headerView.findViewById(2131362997);
                        // Both the corner and the titled headers use the same background drawable,
                        // applied in code rather than through the layout.
                        headerText.setBackground(activity.getResources().getDrawable(2131230862));
                        headerText.setText("");
                    } else {
                        headerView = layoutInflater.inflate(2131558697, headerLayout, false);
                        TextView headerText = (TextView) headerView.findViewById(2131362997);
                        // A column whose name equals this string resource (case-insensitive) is
                        // skipped with continue, before addView, so no header cell is added for
                        // it.
                        if (((ColumnInfo) activity.spreadsheet.columns.get(col)).name
                                .equalsIgnoreCase(activity.getResources().getString(2131951887))) {
                            continue;
                        }
                        // Titles of columns 1 to 4 come from string resources, not from column
                        // names. Column 2's label has its spaces replaced by "/" (for example "A
                        // B" becomes "A/B"), and column 3's label is followed by the currency
                        // symbol in parentheses. Header cells past column 4 keep their layout's
                        // text.
                        if (col == 1) {
                            headerText.setText(activity.getResources().getString(2131951819));
                        } else if (col == 2) {
                            headerText.setText(activity.getResources().getString(2131951984).replace(" ", "/"));
                        } else if (col == 3) {
                            headerText.setText(activity.getResources().getString(2131951684) + " (" + activity.currencySymbol + ")");
                        } else if (col == 4) {
                            headerText.setText(activity.getResources().getString(2131952294));
                        }
                        headerText.setBackground(activity.getResources().getDrawable(2131230862));
                    }
                    headerLayout.addView(headerView);
                }
                activity.runOnUiThread(new ExpenseLayoutAddRunnable(activity, headerLayout, 0));
            } else {
                SheetData dataSheet = activity.sheetData;
                // Converts the 1-based on-screen position to the list index. This same dataIndex
                // is handed to ItemClickListener, so edits map back to sheetData.rows.
                int dataIndex = rowIndex - 1;
                SheetRow row = (SheetRow) dataSheet.rows.get(dataIndex);
                List cells = ((SheetRow) dataSheet.rows.get(dataIndex)).cells;
                LinearLayout rowLayout = (LinearLayout) activity.getLayoutInflater().inflate(2131558542, null, false)
                        .findViewById(2131362439);
                for (int col = 0; col < cells.size(); col++) {
                    LayoutInflater layoutInflater = activity.getLayoutInflater();
                    if (col == 0) {
                        View numberView = layoutInflater.inflate(2131558705, rowLayout, false);
                        TextView numberText = (TextView) numberView.findViewById(2131362998);
                        numberText.setBackground(activity.getResources().getDrawable(2131230863));
                        numberText.setText("" + rowIndex);
                        rowLayout.addView(numberView);
                    } else {
                        View cellView = layoutInflater.inflate(2131558691, rowLayout, false);
                        TextView textView = (TextView) cellView.findViewById(2131362997);
                        // column 5 holds the entry kind and is not shown
                        if (col != 5) {
                            // Data cells use a different background drawable from the headers and
                            // the number cell.
                            textView.setBackground(activity.getResources().getDrawable(2131230861));
                            SheetCell cell = (SheetCell) cells.get(col);
                            // Column 1 holds a date and is formatted by D_2.L, and every other
                            // shown column displays its raw value.
                            textView.setText(col == 1 ? D_2.L(activity, cell.value) : cell.value);
                            // On income/expense sheets, column 3 is colored by the entry kind in
                            // cell 5: "sheet_income" and "sheet_expense" each get their own color,
                            // and any other kind keeps the layout's color. Every other column, and
                            // every column of other sheet types, gets the same default color.
                            if (activity.sheetType.equalsIgnoreCase("sheet_incomeexpense") && col == 3) {
                                String entryKind = ((SheetCell) cells.get(5)).value;
                                if (entryKind.equalsIgnoreCase("sheet_income")) {
                                    textView.setTextColor(activity.getResources().getColor(2131099705));
                                } else if (entryKind.equalsIgnoreCase("sheet_expense")) {
                                    textView.setTextColor(activity.getResources().getColor(2131099720));
                                }
                            } else {
                                textView.setTextColor(activity.getResources().getColor(2131100689));
                            }
                            rowLayout.addView(cellView);
                        }
                        // The listeners receive the row, its dataIndex, the view, the cells and
                        // the column, plus the code 3 that both listener classes are given here.
                        textView.setOnClickListener(new ItemClickListener(activity, row, dataIndex, textView, cells, col, 3));
                        textView.setOnLongClickListener(new CellLongClickListener(activity, textView, cells, col, 3));
                    }
                }
                activity.runOnUiThread(new ExpenseLayoutAddRunnable(activity, rowLayout, 1));
            }
        }
        return null;
    }

    /**
     * Runs on the AsyncTask worker thread. Each mode either builds views for its screen or does
     * I/O, and the returned value goes to onPostExecute. Every branch here returns null. Modes 5,
     * 7, 8, 10 and 11 delegate to the private builders above.
     */
    @Override
    public final Object doInBackground(Object[] params) {
        switch (this.mode) {
            /* Left out: library code, see README (mode 0, Mobile Ads search-ads WebView URL; only library code runs it)
            case 0: {
                AdWebViewHolder holder = (AdWebViewHolder) this.target;
                try {
                    // Waits at most one second for the client. On interruption, failure or timeout
                    // the error is logged and adClient keeps its previous value.
                    holder.adClient = (zzasi) holder.clientFuture.get(1000L, TimeUnit.MILLISECONDS);
                } catch (InterruptedException | ExecutionException | TimeoutException e) {
                    zzcbn.zzk("", e);
                }
                Uri.Builder builder = new Uri.Builder();
                builder.scheme("https://").appendEncodedPath((String) zzbej.zzd.zze());
                AdRequestParams requestParams = holder.requestParams;
                builder.appendQueryParameter("query", (String) requestParams.query);
                builder.appendQueryParameter("pubId", (String) requestParams.pubId);
                builder.appendQueryParameter("mappver", (String) requestParams.appVersion);
                TreeMap extraParams = (TreeMap) requestParams.extraParams;
                // TreeMap iterates keys in sorted order, so extra parameters are always appended
                // alphabetically after query, pubId and mappver.
                for (String key : (Set<String>) extraParams.keySet()) {
                    builder.appendQueryParameter(key, (String) extraParams.get(key));
                }
                Uri uri = builder.build();
                zzasi adClient = holder.adClient;
                // Without a client the URL is used as built. If processing throws, the error is
                // logged and the unprocessed URL is kept.
                if (adClient != null) {
                    try {
                        if (false) {
                            throw (zzasj) null;
                        }
                        uri = adClient.zzb(uri, holder.context);
                    } catch (zzasj e) {
                        zzcbn.zzk("Unable to process ad data", e);
                    }
                }
                return holder.zzq() + "#" + uri.getEncodedQuery();
            }
            */
            case 1: {
                // Attendance table: a header, then one row per entry of displayRows. Checkbox
                // cells report changes through AttendanceCheckListener, and the last plain-text
                // column shows a count worked out from the row. Rows are posted with
                // AttendanceLayoutAdder: 0 for the header and 1 for data.
                ActivityAttendance activity = (ActivityAttendance) this.target;
                int rowCount = activity.displayRows.size() + 1;
                for (int rowIndex = 0; rowIndex < rowCount; rowIndex++) {
                    if (rowIndex == 0) {
                        LinearLayout headerLayout = (LinearLayout) activity.getLayoutInflater().inflate(2131558542, null, false)
                                .findViewById(2131362439);
                        for (int col = 0; col < activity.spreadsheet.columns.size(); col++) {
                            LayoutInflater layoutInflater = activity.getLayoutInflater();
                            View headerView;
                            if (col == 0) {
                                headerView = layoutInflater.inflate(2131558699, headerLayout, false);
                                ((TextView) headerView.findViewById(2131362997)).setText("");
                            } else {
                                headerView = layoutInflater.inflate(2131558697, headerLayout, false);
                                ((TextView) headerView.findViewById(2131362997)).setText(((ColumnInfo) activity.spreadsheet.columns.get(col)).name);
                            }
                            headerLayout.addView(headerView);
                        }
                        activity.runOnUiThread(new AttendanceLayoutAdder(activity, headerLayout, 0));
                    } else {
                        int dataIndex = rowIndex - 1;
                        SheetRow row = (SheetRow) activity.displayRows.get(dataIndex);
                        // The row object comes from displayRows, but its cells come from
                        // sheetData.rows at the same index, so the two lists must stay aligned
                        // position by position.
                        List cells = ((SheetRow) activity.sheetData.rows.get(dataIndex)).cells;
                        LinearLayout rowLayout = (LinearLayout) activity.getLayoutInflater().inflate(2131558542, null, false)
                                .findViewById(2131362439);
                        for (int col = 0; col < cells.size(); col++) {
                            LayoutInflater layoutInflater = activity.getLayoutInflater();
                            if (col == 0) {
                                View numberView = layoutInflater.inflate(2131558705, rowLayout, false);
                                ((TextView) numberView.findViewById(2131362998)).setText("" + rowIndex);
                                activity.runOnUiThread(new AddViewRunnable2(rowLayout, numberView, 0));
                            } else {
                                View cellView = layoutInflater.inflate(2131558691, rowLayout, false);
                                TextView textView = (TextView) cellView.findViewById(2131362997);
                                ImageView imageView = (ImageView) cellView.findViewById(2131362332);
                                AppCompatCheckBox checkBox = (AppCompatCheckBox) cellView.findViewById(2131362063);
                                SheetCell cell = (SheetCell) cells.get(col);
                                if (cell.type.equalsIgnoreCase("Image")) {
                                    byte[] imageData = cell.data;
                                    if (imageData != null) {
                                        imageView.setImageBitmap(BitmapFactory.decodeByteArray(imageData, 0, imageData.length));
                                        textView.setVisibility(8);
                                        checkBox.setVisibility(8);
                                        imageView.setVisibility(0);
                                    }
                                } else {
                                    textView.setVisibility(0);
                                    imageView.setVisibility(8);
                                    if (cell.type.equalsIgnoreCase("Date")) {
                                        textView.setText(D_2.L(activity, cell.value));
                                    } else if (cell.type.equalsIgnoreCase("Time")) {
                                        // Unlike the other screens, Time cells here are formatted
                                        // with D_2.M, which also receives the activity.
                                        textView.setText(D_2.M(activity, cell.value));
                                    } else if (cell.type.equalsIgnoreCase("AutoTimeStamp")) {
                                        textView.setText(D_2.N(activity, cell.value));
                                    } else if (cell.type.equalsIgnoreCase("CheckBox")) {
                                        if (cell.value.equalsIgnoreCase("True")) {
                                            checkBox.setChecked(true);
                                        } else {
                                            checkBox.setChecked(false);
                                        }
                                        checkBox.setVisibility(0);
                                        textView.setVisibility(8);
                                        // The listener also gets rowLayout, so a change can update
                                        // other views in the same row.
                                        checkBox.setOnCheckedChangeListener(new AttendanceCheckListener(activity, row, col, rowLayout));
                                    } else {
                                        textView.setText(cell.value);
                                        // In the last column the stored text is shown first and
                                        // then handed to updateCheckedCount together with the row,
                                        // which updates that text view.
                                        if (col == cells.size() - 1) {
                                            ActivityAttendance.updateCheckedCount(row, textView);
                                        }
                                    }
                                    // Passes the code 0 so ClickDispatcher knows the event comes
                                    // from the attendance screen. The marksheet passes 2 to the
                                    // same constructor shape.
                                    textView.setOnClickListener(new ClickDispatcher(activity, col, cells, row, 0));
                                }
                                activity.runOnUiThread(new AddViewRunnable2(rowLayout, cellView, 1));
                            }
                        }
                        activity.runOnUiThread(new AttendanceLayoutAdder(activity, rowLayout, 1));
                    }
                }
                return null;
            }
            case 2: {
                // Inventory table, with the same shape as the timetable. Header cells carry their
                // column index as a tag and use ClickDispatcher2 code 0. Data rows are posted with
                // InventoryAddViewTask: 0 for the header and 1 for data.
                ActivityInventory activity = (ActivityInventory) this.target;
                int rowCount = activity.sheetRows.size() + 1;
                for (int rowIndex = 0; rowIndex < rowCount; rowIndex++) {
                    InventoryAddViewTask addRowTask;
                    if (rowIndex == 0) {
                        LinearLayout headerLayout = (LinearLayout) activity.getLayoutInflater().inflate(2131558542, null, false)
                                .findViewById(2131362439);
                        for (int col = 0; col < activity.spreadsheet.columns.size(); col++) {
                            LayoutInflater layoutInflater = activity.getLayoutInflater();
                            View headerView;
                            if (col == 0) {
                                headerView = layoutInflater.inflate(2131558699, headerLayout, false);
                                ((TextView) headerView.findViewById(2131362997)).setText("");
                            } else {
                                headerView = layoutInflater.inflate(2131558697, headerLayout, false);
                                TextView headerText = (TextView) headerView.findViewById(2131362997);
                                headerText.setText(((ColumnInfo) activity.spreadsheet.columns.get(col)).name);
                                headerText.setTag("" + col);
                                headerText.setOnClickListener(new ClickDispatcher2(activity, headerText, 0));
                            }
                            headerLayout.addView(headerView);
                        }
                        addRowTask = new InventoryAddViewTask(activity, headerLayout, 0);
                    } else {
                        SheetRow row = (SheetRow) activity.sheetRows.get(rowIndex - 1);
                        List cells = row.cells;
                        LinearLayout rowLayout = (LinearLayout) activity.getLayoutInflater().inflate(2131558542, null, false)
                                .findViewById(2131362439);
                        for (int col = 0; col < cells.size(); col++) {
                            LayoutInflater layoutInflater = activity.getLayoutInflater();
                            if (col == 0) {
                                View numberView = layoutInflater.inflate(2131558705, rowLayout, false);
                                ((TextView) numberView.findViewById(2131362998)).setText("" + rowIndex);
                                activity.runOnUiThread(new AddViewRunnable2(rowLayout, numberView, 2));
                            } else {
                                View cellView = layoutInflater.inflate(2131558691, rowLayout, false);
                                TextView textView = (TextView) cellView.findViewById(2131362997);
                                ImageView imageView = (ImageView) cellView.findViewById(2131362332);
                                AppCompatCheckBox checkBox = (AppCompatCheckBox) cellView.findViewById(2131362063);
                                SheetCell cell = (SheetCell) cells.get(col);
                                if (cell.type.equalsIgnoreCase("Image")) {
                                    byte[] imageData = cell.data;
                                    if (imageData != null) {
                                        imageView.setImageBitmap(BitmapFactory.decodeByteArray(imageData, 0, imageData.length));
                                        textView.setVisibility(8);
                                        checkBox.setVisibility(8);
                                        imageView.setVisibility(0);
                                    }
                                } else {
                                    textView.setVisibility(0);
                                    imageView.setVisibility(8);
                                    if (cell.type.equalsIgnoreCase("Date")) {
                                        textView.setText(D_2.L(activity, cell.value));
                                    } else if (cell.type.equalsIgnoreCase("Time")) {
                                        textView.setText(D_2.E(cell.value));
                                    } else if (cell.type.equalsIgnoreCase("AutoTimeStamp")) {
                                        textView.setText(D_2.N(activity, cell.value));
                                    } else {
                                        textView.setText(cell.value);
                                        // In the last column, a value exactly equal
                                        // (case-sensitive) to this string resource is shown in a
                                        // different text color. Other values keep the layout's
                                        // color.
                                        if (col == cells.size() - 1
                                                && cell.value.equals(activity.getResources().getString(2131952559))) {
                                            textView.setTextColor(activity.getResources().getColor(2131100675));
                                        }
                                    }
                                    textView.setOnClickListener(new ClickDispatcher(activity, col, row, cells));
                                }
                                activity.runOnUiThread(new AddViewRunnable2(rowLayout, cellView, 3));
                            }
                        }
                        addRowTask = new InventoryAddViewTask(activity, rowLayout, 1);
                    }
                    activity.runOnUiThread(addRowTask);
                }
                return null;
            }
            case 3: {
                // Invoice items. The four view lists kept by the activity are cleared and then
                // refilled with this build's text views. selectedItems gets the amount views,
                // tempItems the description views, extraItems the quantity views and historyItems
                // the rate views. Each list gains one view per item in row order, so index i in
                // any of them belongs to rows[i].
                ActivityInvoice activity = (ActivityInvoice) this.target;
                int size = activity.rows.size();
                ArrayList amountViews = activity.selectedItems;
                amountViews.clear();
                ArrayList descriptionViews = activity.tempItems;
                descriptionViews.clear();
                ArrayList quantityViews = activity.extraItems;
                quantityViews.clear();
                ArrayList rateViews = activity.historyItems;
                rateViews.clear();
                int rowCount = size + 1;
                for (int rowIndex = 0; rowIndex < rowCount; rowIndex++) {
                    // columnHeaders fixes the number of columns for the header and for every item
                    // row alike. The code fills columns 0 to 4, and any further column keeps its
                    // layout's text.
                    ArrayList headers = activity.columnHeaders;
                    if (rowIndex == 0) {
                        LinearLayout headerLayout = (LinearLayout) activity.getLayoutInflater().inflate(2131558542, null, false)
                                .findViewById(2131362439);
                        for (int col = 0; col < headers.size(); col++) {
                            View headerView;
                            if (col == 0) {
                                // Columns 0 and 1 have their own header layouts, and column 0 uses
                                // a different text view id. All later columns share one layout.
                                headerView = activity.getLayoutInflater().inflate(2131558704, headerLayout, false);
                                ((TextView) headerView.findViewById(2131363000)).setText((CharSequence) headers.get(col));
                            } else if (col == 1) {
                                headerView = activity.getLayoutInflater().inflate(2131558702, headerLayout, false);
                                ((TextView) headerView.findViewById(2131362997)).setText((CharSequence) headers.get(col));
                            } else {
                                headerView = activity.getLayoutInflater().inflate(2131558708, headerLayout, false);
                                ((TextView) headerView.findViewById(2131362997)).setText((CharSequence) headers.get(col));
                            }
                            headerLayout.addView(headerView);
                        }
                        activity.runOnUiThread(new InvoiceAddViewTask(activity, headerLayout, 1));
                    } else {
                        int itemIndex = rowIndex - 1;
                        LinearLayout rowLayout = (LinearLayout) activity.getLayoutInflater().inflate(2131558542, null, false)
                                .findViewById(2131362439);
                        for (int col = 0; col < headers.size(); col++) {
                            View cellView;
                            TextView textView;
                            if (col == 0) {
                                cellView = activity.getLayoutInflater().inflate(2131558703, rowLayout, false);
                                textView = (TextView) cellView.findViewById(2131362999);
                            } else {
                                if (col == 1) {
                                    cellView = activity.getLayoutInflater().inflate(2131558701, rowLayout, false);
                                } else {
                                    cellView = activity.getLayoutInflater().inflate(2131558707, rowLayout, false);
                                }
                                textView = (TextView) cellView.findViewById(2131362997);
                            }
                            // The same InvoiceItem is fetched for every column of the row.
                            InvoiceItem item = (InvoiceItem) activity.rows.get(itemIndex);
                            if (col == 0) {
                                textView.setText("" + item.serialNumber);
                            } else if (col == 1) {
                                descriptionViews.add(textView);
                                textView.setText(item.description);
                            } else if (col == 2) {
                                quantityViews.add(textView);
                                // The negated test also blanks zero, negative and NaN values. For
                                // example, quantity 0.0 shows an empty cell and 2.5 shows "2.5".
                                // The same rule applies to price and amount.
                                if (!(item.quantity > 0.0)) {
                                    textView.setText("");
                                } else {
                                    textView.setText(String.valueOf(item.quantity));
                                }
                            } else if (col == 3) {
                                rateViews.add(textView);
                                if (!(item.price > 0.0)) {
                                    textView.setText("");
                                } else {
                                    textView.setText(String.valueOf(item.price));
                                }
                            } else if (col == 4) {
                                amountViews.add(textView);
                                if (!(item.amount > 0.0)) {
                                    textView.setText("");
                                } else {
                                    textView.setText(String.valueOf(item.amount));
                                }
                            }
                            // Every cell opens CellClickListener with its column and item index,
                            // and a long press on any cell gets the item index only.
                            textView.setOnClickListener(new CellClickListener(activity, col, itemIndex, textView));
                            textView.setOnLongClickListener(new InvoiceLongClickListener(activity, itemIndex));
                            activity.runOnUiThread(new AddViewRunnable2(rowLayout, cellView, 4));
                        }
                        // In this mode data rows are posted with flag 0 and the header with flag
                        // 1, the reverse of the other screens.
                        activity.runOnUiThread(new InvoiceAddViewTask(activity, rowLayout, 0));
                    }
                }
                return null;
            }
            case 4: {
                // Marksheet table, with the same shape as the inventory. Header cells use
                // ClickDispatcher2 code 2, and rows are posted with MarksheetLayoutRunnable: 0 for
                // the header and 1 for data.
                ActivityMarksheet activity = (ActivityMarksheet) this.target;
                int rowCount = activity.existingRows.size() + 1;
                for (int rowIndex = 0; rowIndex < rowCount; rowIndex++) {
                    if (rowIndex == 0) {
                        LinearLayout headerLayout = (LinearLayout) activity.getLayoutInflater().inflate(2131558542, null, false)
                                .findViewById(2131362439);
                        for (int col = 0; col < activity.spreadsheet.columns.size(); col++) {
                            LayoutInflater layoutInflater = activity.getLayoutInflater();
                            View headerView;
                            if (col == 0) {
                                headerView = layoutInflater.inflate(2131558699, headerLayout, false);
                                ((TextView) headerView.findViewById(2131362997)).setText("");
                            } else {
                                headerView = layoutInflater.inflate(2131558697, headerLayout, false);
                                TextView headerText = (TextView) headerView.findViewById(2131362997);
                                ColumnInfo column = (ColumnInfo) activity.spreadsheet.columns.get(col);
                                headerText.setText(column.name);
                                // subject columns show their maximum marks
                                if (col > 2 && col < activity.spreadsheet.columns.size() - 2) {
                                    headerText.setText(column.name + "(" + column.data + ")");
                                }
                                headerText.setTag("" + col);
                                headerText.setOnClickListener(new ClickDispatcher2(activity, headerText, 2));
                            }
                            headerLayout.addView(headerView);
                        }
                        activity.runOnUiThread(new MarksheetLayoutRunnable(activity, headerLayout, 0));
                    } else {
                        SheetRow row = (SheetRow) activity.existingRows.get(rowIndex - 1);
                        List cells = row.cells;
                        LinearLayout rowLayout = (LinearLayout) activity.getLayoutInflater().inflate(2131558542, null, false)
                                .findViewById(2131362439);
                        for (int col = 0; col < cells.size(); col++) {
                            LayoutInflater layoutInflater = activity.getLayoutInflater();
                            if (col == 0) {
                                View numberView = layoutInflater.inflate(2131558705, rowLayout, false);
                                ((TextView) numberView.findViewById(2131362998)).setText("" + rowIndex);
                                activity.runOnUiThread(new AddViewRunnable2(rowLayout, numberView, 5));
                            } else {
                                View cellView = layoutInflater.inflate(2131558691, rowLayout, false);
                                TextView textView = (TextView) cellView.findViewById(2131362997);
                                ImageView imageView = (ImageView) cellView.findViewById(2131362332);
                                AppCompatCheckBox checkBox = (AppCompatCheckBox) cellView.findViewById(2131362063);
                                SheetCell cell = (SheetCell) cells.get(col);
                                if (cell.type.equalsIgnoreCase("Image")) {
                                    byte[] imageData = cell.data;
                                    if (imageData != null) {
                                        imageView.setImageBitmap(BitmapFactory.decodeByteArray(imageData, 0, imageData.length));
                                        textView.setVisibility(8);
                                        checkBox.setVisibility(8);
                                        imageView.setVisibility(0);
                                    }
                                } else {
                                    textView.setVisibility(0);
                                    imageView.setVisibility(8);
                                    if (cell.type.equalsIgnoreCase("Date")) {
                                        textView.setText(D_2.L(activity, cell.value));
                                    } else if (cell.type.equalsIgnoreCase("Time")) {
                                        textView.setText(D_2.E(cell.value));
                                    } else if (cell.type.equalsIgnoreCase("AutoTimeStamp")) {
                                        textView.setText(D_2.N(activity, cell.value));
                                    } else {
                                        textView.setText(cell.value);
                                        // The last column's plain value is shown with a percent
                                        // sign, for example "85" becomes "85%".
                                        if (col == cells.size() - 1) {
                                            textView.setText(cell.value + "%");
                                        }
                                    }
                                    textView.setOnClickListener(new ClickDispatcher(activity, col, cells, row, 2));
                                }
                                activity.runOnUiThread(new AddViewRunnable2(rowLayout, cellView, 6));
                            }
                        }
                        activity.runOnUiThread(new MarksheetLayoutRunnable(activity, rowLayout, 1));
                    }
                }
                return null;
            }
            case 5:
                return buildQuickTableRows(params);
            case 6: {
                // Time sheet table. The last data row (rowIndex == size) is the totals row. It
                // shows Σ instead of a number, and its values are shown raw in bold. Rows are
                // posted with TimeSheetAddViewTask: 0 for the header and 1 for data.
                ActivityTimeSheet activity = (ActivityTimeSheet) this.target;
                int size = activity.sheetRows.size();
                int rowCount = size + 1;
                for (int rowIndex = 0; rowIndex < rowCount; rowIndex++) {
                    if (rowIndex == 0) {
                        LinearLayout headerLayout = (LinearLayout) activity.getLayoutInflater().inflate(2131558542, null, false)
                                .findViewById(2131362439);
                        for (int col = 0; col < activity.spreadsheet.columns.size(); col++) {
                            LayoutInflater layoutInflater = activity.getLayoutInflater();
                            View headerView;
                            if (col == 0) {
                                headerView = layoutInflater.inflate(2131558699, headerLayout, false);
                                ((TextView) headerView.findViewById(2131362997)).setText("");
                            } else {
                                headerView = layoutInflater.inflate(2131558697, headerLayout, false);
                                TextView headerText = (TextView) headerView.findViewById(2131362997);
                                headerText.setText(((ColumnInfo) activity.spreadsheet.columns.get(col)).name);
                                headerText.setTag("" + col);
                                headerText.setOnClickListener(new ClickDispatcher2(activity, headerText, 7));
                            }
                            headerLayout.addView(headerView);
                        }
                        activity.runOnUiThread(new TimeSheetAddViewTask(activity, headerLayout, 0));
                    } else {
                        SheetRow row = (SheetRow) activity.sheetRows.get(rowIndex - 1);
                        List cells = row.cells;
                        LinearLayout rowLayout = (LinearLayout) activity.getLayoutInflater().inflate(2131558542, null, false)
                                .findViewById(2131362439);
                        for (int col = 0; col < cells.size(); col++) {
                            LayoutInflater layoutInflater = activity.getLayoutInflater();
                            if (col == 0) {
                                View numberView = layoutInflater.inflate(2131558705, rowLayout, false);
                                // the last row is the totals row
                                ((TextView) numberView.findViewById(2131362998)).setText(rowIndex == size ? "\u03a3" : "" + rowIndex);
                                activity.runOnUiThread(new AddViewRunnable2(rowLayout, numberView, 8));
                            } else {
                                View cellView = layoutInflater.inflate(2131558691, rowLayout, false);
                                TextView textView = (TextView) cellView.findViewById(2131362997);
                                ImageView imageView = (ImageView) cellView.findViewById(2131362332);
                                AppCompatCheckBox checkBox = (AppCompatCheckBox) cellView.findViewById(2131362063);
                                SheetCell cell = (SheetCell) cells.get(col);
                                if (cell.type.equalsIgnoreCase("Image")) {
                                    byte[] imageData = cell.data;
                                    if (imageData != null) {
                                        imageView.setImageBitmap(BitmapFactory.decodeByteArray(imageData, 0, imageData.length));
                                        textView.setVisibility(8);
                                        checkBox.setVisibility(8);
                                        imageView.setVisibility(0);
                                    }
                                } else {
                                    textView.setVisibility(0);
                                    imageView.setVisibility(8);
                                    // Totals are not formatted by type. The typeface call with
                                    // null and 1 keeps the current font and makes it bold.
                                    if (rowIndex == size) {
                                        textView.setText(cell.value);
                                        textView.setTypeface(null, 1);
                                    } else {
                                        textView.setText(cell.type.equalsIgnoreCase("Date")
                                                ? D_2.L(activity, cell.value)
                                                : cell.type.equalsIgnoreCase("Time")
                                                ? D_2.E(cell.value)
                                                : cell.type.equalsIgnoreCase("AutoTimeStamp")
                                                ? D_2.N(activity, cell.value)
                                                : cell.value);
                                    }
                                    // Every non-image cell in the row, totals row included, passes
                                    // only the row and code 8 to ClickDispatcher2.
                                    textView.setOnClickListener(new ClickDispatcher2(activity, row, 8));
                                }
                                activity.runOnUiThread(new AddViewRunnable2(rowLayout, cellView, 9));
                            }
                        }
                        activity.runOnUiThread(new TimeSheetAddViewTask(activity, rowLayout, 1));
                    }
                }
                return null;
            }
            case 7:
                return buildTimetableRows(params);
            case 8:
                return buildTodoRows(params);
            case 9: {
                BackupRestoreActivity activity = (BackupRestoreActivity) this.target;
                // The backup runs on the worker thread. The progress dialog shown in onPreExecute
                // stays up until onPostExecute dismisses it.
                AppHelper.backupDatabase(activity);
                return null;
            }
            case 10:
                return loadContactsList(params);
            case 11:
                return buildExpenseRows(params);
            case 12: {
                // The same backup started from the main screen, with no UI in onPreExecute.
                // onPostExecute for mode 12 only records the backup time.
                MainActivity activity = (MainActivity) this.target;
                AppHelper.backupDatabase(activity);
                return null;
            }
            case 13: {
                // The params array is cast to SheetInfo[], so execute must be called with at least
                // one SheetInfo. Only the first element is used.
                SheetInfo[] sheets = (SheetInfo[]) params;
                SheetListFragment fragment = (SheetListFragment) this.target;
                int index = 0;
                // Saves every row of the fragment's in-memory sheet into the table named first in
                // the sheet's subsheet_tablenames list. Each insert receives the same total row
                // count and the sheet's columns.
                while (index < fragment.sheetRepo.rows.size()) {
                    SheetData sheetData = fragment.sheetRepo;
                    SheetRow row = (SheetRow) sheetData.rows.get(index);
                    String tableName = (String) sheets[0].subsheet_tablenames.get(0);
                    SheetInfo sheet = sheets[0];
                    List cells = row.cells;
                    int size = sheetData.rows.size();
                    // A failing insert is only logged, and the loop moves on to the next row, so
                    // one bad row does not stop the rest.
                    try {
                        fragment.sheetSource.insertRow(tableName, cells, sheet, size, sheet.columns, "saveSheetRow");
                    } catch (Exception e) {
                        Log.e("SQLITE", String.valueOf(e.getLocalizedMessage()));
                    }
                    index++;
                }
                return null;
            }
            // Every mode without its own case ends here and does nothing but return null.
            default: {
                /* Left out: library code, see README (image picker compression, dhaval2404 ImagePicker internals)
                Uri[] uris = (Uri[]) params;
                Uri uri = uris[0];
                ImagePickerContext picker = (ImagePickerContext) this.target;
                File file;
                try {
                    // The cache file has a fixed name, so each run overwrites the copy from the
                    // previous run.
                    file = new File(picker.getCacheDir(), "image_picker.png");
                    ParcelFileDescriptor descriptor = picker.getContentResolver().openFileDescriptor(uri, "r");
                    // A null descriptor or file descriptor, or any IOException, leaves file null,
                    // and the method then returns null without compressing.
                    if (descriptor != null) {
                        FileDescriptor fileDescriptor = descriptor.getFileDescriptor();
                        if (fileDescriptor != null) {
                            FileChannel source = new FileInputStream(fileDescriptor).getChannel();
                            FileChannel destination = new FileOutputStream(file).getChannel();
                            // The whole source is copied in one transfer starting at offset 0 of
                            // the destination.
                            destination.transferFrom(source, 0L, source.size());
                            source.close();
                            destination.close();
                        } else {
                            file = null;
                        }
                    } else {
                        file = null;
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    file = null;
                }
                if (file != null) {
                    // compress harder on each pass until size and dimension limits are met
                    int attempt = 0;
                    int previousAttempt = 0;
                    File compressed = null;
                    // The loop only ends when a result fits the limits or compressImage returns
                    // null, so compressImage must give up at some attempt for an image that never
                    // fits.
                    while (true) {
                        // Each pass deletes the result of the pass before it, so only the latest
                        // compressed file is left in the cache.
                        if (compressed != null) {
                            compressed.delete();
                        }
                        compressed = picker.compressImage(file, attempt);
                        // A null result ends the loop. On a later attempt the previous level is
                        // compressed again and returned, since it was the last one that produced a
                        // file. On the first attempt nothing is returned.
                        if (compressed == null) {
                            if (attempt > 0) {
                                return picker.compressImage(file, previousAttempt);
                            }
                            break;
                        }
                        long maxFileSize = picker.maxFileSize;
                        int nextAttempt;
                        if (maxFileSize > 0L) {
                            long excess = compressed.length() - maxFileSize;
                            // The next attempt jumps further the more the file is over the limit.
                            // With maxFileSize 1,000,000 and a 2,200,000-byte result the excess is
                            // 1,200,000, which is over 1,048,576, so attempt goes up by 3. At
                            // 700,000 over (above 512,000) it goes up by 2, and otherwise by 1.
                            nextAttempt = (excess > 1048576 ? 3 : excess > 512000 ? 2 : 1) + attempt;
                        } else {
                            nextAttempt = attempt + 1;
                        }
                        // An oversized file skips the dimension check and goes straight to the
                        // next attempt.
                        boolean tooLarge = maxFileSize > 0L && compressed.length() - maxFileSize > 0L;
                        if (!tooLarge) {
                            int maxWidth = picker.maxWidth;
                            // Dimensions are checked only when both maxWidth and maxHeight are
                            // positive; a zero or negative value turns the check off.
                            if (maxWidth > 0) {
                                int maxHeight = picker.maxHeight;
                                if (maxHeight > 0) {
                                    BitmapFactory.Options options = new BitmapFactory.Options();
                                    // Bounds-only decoding fills outWidth and outHeight without
                                    // allocating the bitmap.
                                    options.inJustDecodeBounds = true;
                                    BitmapFactory.decodeFile(compressed.getAbsolutePath(), options);
                                    int outWidth = options.outWidth;
                                    int outHeight = options.outHeight;
                                    tooLarge = !(outWidth <= maxWidth && outHeight <= maxHeight);
                                }
                            }
                        }
                        // Selected EXIF tags are copied from the uncompressed copy to the result.
                        // A failure here is only logged, and the compressed file is still
                        // returned.
                        if (!tooLarge) {
                            try {
                                ExifData sourceExif = new ExifData(file);
                                ExifData targetExif = new ExifData(compressed);
                                for (String tag : (List<String>) ListUtils.listOf(new String[]{"FNumber", "ExposureTime",
                                        "ISOSpeedRatings", "GPSAltitude", "GPSAltitudeRef", "FocalLength",
                                        "GPSDateStamp", "WhiteBalance", "GPSProcessingMethod", "GPSTimeStamp",
                                        "DateTime", "Flash", "GPSLatitude", "GPSLatitudeRef", "GPSLongitude",
                                        "GPSLongitudeRef", "Make", "Model", "Orientation"})) {
                                    // Tags missing from the source are left unset on the result,
                                    // not cleared.
                                    if (sourceExif.getAttribute(tag) != null) {
                                        targetExif.setAttribute(tag, sourceExif.getAttribute(tag));
                                    }
                                }
                                targetExif.saveAttributes();
                            } catch (Exception e) {
                                Log.e("ExifDataCopier", "Error preserving Exif data on selected image: " + e);
                            }
                            return compressed;
                        }
                        previousAttempt = attempt;
                        attempt = nextAttempt;
                    }
                }
                */
                return null;
            }
        }
    }

    /**
     * Runs on the UI thread after doInBackground returns. The row views were posted with
     * runOnUiThread before this callback was queued on the same main thread, so they are already
     * attached when it runs. Most build modes then hide their loader and, if the activity asked
     * for it, request the create-sheet interstitial once.
     */
    @Override
    public final void onPostExecute(Object result) {
        switch (this.mode) {
            /* Left out: library code, see README (mode 0, Mobile Ads search-ads WebView)
            case 0:
                String url = (String) result;
                WebView webView = ((AdWebViewHolder) this.target).webView;
                // The web view loads nothing when it is gone or when no URL was produced.
                if (webView != null && url != null) {
                    webView.loadUrl(url);
                    return;
                }
                return;
            */
            case 1:
                super.onPostExecute(result);
                ActivityAttendance activityAttendance = (ActivityAttendance) this.target;
                activityAttendance.binding.progressView.setVisibility(8);
                // The flag is cleared before the ad is requested, so a later rebuild of the same
                // screen does not request the create-sheet ad again unless the flag is set anew.
                if (activityAttendance.showInterstitialAd) {
                    activityAttendance.showInterstitialAd = false;
                    activityAttendance.adsManager.showAdIfAllowed("FullScreen_Ad_CreateSheet", false);
                    return;
                }
                return;
            case 2:
                super.onPostExecute(result);
                ActivityInventory activityInventory = (ActivityInventory) this.target;
                activityInventory.binding.progressView.setVisibility(8);
                if (activityInventory.showInterstitial) {
                    activityInventory.showInterstitial = false;
                    activityInventory.adManager.showAdIfAllowed("FullScreen_Ad_CreateSheet", false);
                    return;
                }
                return;
            case 3:
                super.onPostExecute(result);
                ((ActivityInvoice) this.target).binding.loadingOverlay.setVisibility(8);
                return;
            case 4:
                super.onPostExecute(result);
                ActivityMarksheet activityMarksheet = (ActivityMarksheet) this.target;
                activityMarksheet.binding.progressView.setVisibility(8);
                if (activityMarksheet.showInterstitialAd) {
                    activityMarksheet.showInterstitialAd = false;
                    activityMarksheet.fullScreenAdHelper.showAdIfAllowed("FullScreen_Ad_CreateSheet", false);
                    return;
                }
                return;
            case 5:
                super.onPostExecute(result);
                ActivityQuickTable activityQuickTable = (ActivityQuickTable) this.target;
                // After a row was added, the flag is reset and a TaskRunner with code 17 is posted
                // on the scroll view 50 ms later, once the rebuilt rows are in place.
                if (activityQuickTable.rowAdded) {
                    activityQuickTable.rowAdded = false;
                    activityQuickTable.scrollView.postDelayed(new TaskRunner(this, 17), 50L);
                }
                ((RelativeLayout) activityQuickTable.viewBinding.progressLayout).setVisibility(8);
                if (activityQuickTable.showInterstitial) {
                    activityQuickTable.showInterstitial = false;
                    activityQuickTable.interstitialAdManager.showAdIfAllowed("FullScreen_Ad_CreateSheet", false);
                }
                // Independent of the create-sheet ad above, the add-row ad is requested when
                // exactly three rows have been added and skipNextAd is false, so both may be
                // requested in one call.
                if (activityQuickTable.addedRowCount == 3 && !InterstitialManager.skipNextAd) {
                    activityQuickTable.interstitialAdManager.showAdIfAllowed("FullScreen_Ad_AddRow", true);
                    return;
                }
                return;
            case 6:
                super.onPostExecute(result);
                ActivityTimeSheet activityTimeSheet = (ActivityTimeSheet) this.target;
                activityTimeSheet.mainBinding.progressView.setVisibility(8);
                if (activityTimeSheet.showInterstitialAd) {
                    activityTimeSheet.showInterstitialAd = false;
                    activityTimeSheet.adManager.showAdIfAllowed("FullScreen_Ad_CreateSheet", false);
                    return;
                }
                return;
            case 7:
                super.onPostExecute(result);
                ActivityTimetable activityTimetable = (ActivityTimetable) this.target;
                activityTimetable.binding.progressView.setVisibility(8);
                if (activityTimetable.showInterstitialAd) {
                    activityTimetable.showInterstitialAd = false;
                    activityTimetable.adManager.showAdIfAllowed("FullScreen_Ad_CreateSheet", false);
                    return;
                }
                return;
            case 8:
                super.onPostExecute(result);
                ActivityTodo activityTodo = (ActivityTodo) this.target;
                activityTodo.mainBinding.progressView.setVisibility(8);
                if (activityTodo.showInterstitialAd) {
                    activityTodo.showInterstitialAd = false;
                    activityTodo.adManager.showAdIfAllowed("FullScreen_Ad_CreateSheet", false);
                    return;
                }
                return;
            case 9:
                super.onPostExecute((Void) result);
                BackupRestoreActivity backupRestoreActivity = (BackupRestoreActivity) this.target;
                backupRestoreActivity.progressDialog.dismiss();
                // Duration 0 is Toast.LENGTH_SHORT.
                Toast.makeText(backupRestoreActivity, "Backup completed successfully.", 0).show();
                // putLong takes the value first and the key second. The time is read back straight
                // away, so the label shows what was actually stored.
                backupRestoreActivity.prefs.putLong(System.currentTimeMillis(), "last_backup_time");
                long lastBackupTime = backupRestoreActivity.prefs.getLong("last_backup_time");
                // Formats the stored time in the device locale with the day, the abbreviated month
                // name, the year and a 24-hour clock.
                String format = new SimpleDateFormat("dd MMM yyyy HH:mm", Locale.getDefault()).format(new Date(lastBackupTime));
                ((TextView) backupRestoreActivity.binding.lastBackupTimeText).setText(format);
                ((TextView) backupRestoreActivity.binding.backupToggleSubText).setText("Backup Path");
                ((TextView) backupRestoreActivity.binding.statusText).setText(BackupRestoreActivity.getLatestBackupPath());
                return;
            case 10:
                super.onPostExecute((Void) result);
                // Undoes onPreExecute's lock on the export button: it is made clickable again,
                // gets the other background, and gets text color -1, which is opaque white.
                ContactDetailsActivity contactDetailsActivity = (ContactDetailsActivity) this.target;
                ((Button) contactDetailsActivity.binding.exportButton).setClickable(true);
                ((Button) contactDetailsActivity.binding.exportButton).setBackground(contactDetailsActivity.getResources().getDrawable(2131230860));
                ((Button) contactDetailsActivity.binding.exportButton).setTextColor(-1);
                // With no contacts nothing is exported. Otherwise the file name is "Contacts_"
                // plus the current time in the ddMMyyyy_HH_mm pattern, and the save dialog starts
                // from the directory given by D_2.H.
                if (contactDetailsActivity.contactList.size() > 0) {
                    contactDetailsActivity.exportFileName = "Contacts_"
                            + new SimpleDateFormat("ddMMyyyy_HH_mm", Locale.getDefault())
                                    .format(Calendar.getInstance().getTime());
                    contactDetailsActivity.launchCreateDocument(Uri.parse(new File(D_2.H(contactDetailsActivity))
                            .getAbsolutePath()), contactDetailsActivity.exportFileName);
                    return;
                }
                return;
            case 11:
                super.onPostExecute(result);
                ((ExpenseDetailsActivity) this.target).binding.progressView.setVisibility(8);
                return;
            case 12:
                super.onPostExecute((Void) result);
                ((MainActivity) this.target).prefs.putLong(System.currentTimeMillis(), "last_backup_time");
                return;
            case 13:
                super.onPostExecute((Void) result);
                SheetListFragment sheetListFragment = (SheetListFragment) this.target;
                // The sheets are reloaded after all rows are saved.
                sheetListFragment.sheetSource.init(sheetListFragment.requireContext(), sheetListFragment);
                sheetListFragment.sheetSource.loadSheets();
                return;
            default:
                /* Left out: library code, see README (image picker compression result, dhaval2404 ImagePicker internals)
                // A null result means the copy or the compression failed, and only the error
                // message is shown.
                File file = (File) result;
                super.onPostExecute(file);
                ImagePickerBase imagePickerBase = (ImagePickerContext) this.target;
                if (file != null) {
                    Uri fromFile = Uri.fromFile(file);
                    ImagePickerActivity imagePickerActivity = imagePickerBase.pickerActivity;
                    TempFileHolder tempFileHolder = imagePickerActivity.r0;
                    // Leftover temp and crop files are deleted and their references cleared before
                    // the result URI is passed on.
                    if (tempFileHolder != null) {
                        File tempFile = tempFileHolder.tempFile;
                        if (tempFile != null) {
                            tempFile.delete();
                        }
                        tempFileHolder.tempFile = null;
                    }
                    CropProvider cropProvider = imagePickerActivity.s0;
                    File cropFile = cropProvider.cropFile;
                    if (cropFile != null) {
                        cropFile.delete();
                    }
                    cropProvider.cropFile = null;
                    imagePickerActivity.V(fromFile);
                    return;
                }
                imagePickerBase.showMessage(2131951893);
                */
                return;
        }
    }

    /**
     * Runs on the UI thread before the background work. Build modes empty their container first,
     * because rows are only ever appended, and a rebuild without this would stack the new rows
     * under the old ones. Most build modes also show their progress view.
     */
    @Override
    public void onPreExecute() {
        switch (this.mode) {
            case 1:
                super.onPreExecute();
                ActivityAttendance activityAttendance = (ActivityAttendance) this.target;
                if (activityAttendance.rowsLayout.getChildCount() > 0) {
                    activityAttendance.rowsLayout.removeAllViews();
                }
                activityAttendance.binding.progressView.setVisibility(0);
                return;
            case 2:
                super.onPreExecute();
                ActivityInventory activityInventory = (ActivityInventory) this.target;
                if (activityInventory.contentLayout.getChildCount() > 0) {
                    activityInventory.contentLayout.removeAllViews();
                }
                activityInventory.binding.progressView.setVisibility(0);
                return;
            case 3:
                super.onPreExecute();
                ActivityInvoice activityInvoice = (ActivityInvoice) this.target;
                // Invoice only clears its items container and shows no loader here.
                if (activityInvoice.itemsContainer.getChildCount() > 0) {
                    activityInvoice.itemsContainer.removeAllViews();
                    return;
                }
                return;
            case 4:
                super.onPreExecute();
                ActivityMarksheet activityMarksheet = (ActivityMarksheet) this.target;
                if (activityMarksheet.rowsContainer.getChildCount() > 0) {
                    activityMarksheet.rowsContainer.removeAllViews();
                }
                activityMarksheet.binding.progressView.setVisibility(0);
                return;
            case 5:
                super.onPreExecute();
                ActivityQuickTable activityQuickTable = (ActivityQuickTable) this.target;
                // The footer and the pending-row list are cleared only when the row container has
                // children. A first run with an empty table leaves them as they are.
                if (activityQuickTable.rowsLayout.getChildCount() > 0) {
                    activityQuickTable.rowsLayout.removeAllViews();
                    activityQuickTable.footerLayout.removeAllViews();
                    activityQuickTable.pendingRows.clear();
                }
                ((RelativeLayout) activityQuickTable.viewBinding.progressLayout).setVisibility(0);
                return;
            case 6:
                super.onPreExecute();
                ActivityTimeSheet activityTimeSheet = (ActivityTimeSheet) this.target;
                if (activityTimeSheet.bannerContent.getChildCount() > 0) {
                    activityTimeSheet.bannerContent.removeAllViews();
                }
                activityTimeSheet.mainBinding.progressView.setVisibility(0);
                return;
            case 7:
                super.onPreExecute();
                ActivityTimetable activityTimetable = (ActivityTimetable) this.target;
                if (activityTimetable.listContainer.getChildCount() > 0) {
                    activityTimetable.listContainer.removeAllViews();
                }
                activityTimetable.binding.progressView.setVisibility(0);
                return;
            case 8:
                super.onPreExecute();
                ActivityTodo activityTodo = (ActivityTodo) this.target;
                if (activityTodo.buttonContainer.getChildCount() > 0) {
                    activityTodo.buttonContainer.removeAllViews();
                }
                activityTodo.mainBinding.progressView.setVisibility(0);
                return;
            case 9:
                super.onPreExecute();
                ((BackupRestoreActivity) this.target).progressDialog.show();
                return;
            case 10:
                super.onPreExecute();
                ContactDetailsActivity contactDetailsActivity = (ContactDetailsActivity) this.target;
                ((CircularProgressBar) contactDetailsActivity.binding.progressBar).setVisibility(0);
                ((TextView) contactDetailsActivity.binding.progressText).setVisibility(0);
                ((TextView) contactDetailsActivity.binding.progressLabel).setVisibility(0);
                ((Button) contactDetailsActivity.binding.exportButton).setClickable(false);
                ((Button) contactDetailsActivity.binding.exportButton).setBackground(contactDetailsActivity.getResources().getDrawable(2131230859));
                ((Button) contactDetailsActivity.binding.exportButton).setTextColor(contactDetailsActivity.getResources().getColor(2131100691));
                // Counts contacts with a separate query on the UI thread to set the progress bar's
                // maximum. It uses the same URI as the background query, so the final published
                // count matches it unless contacts change in between.
                Cursor countCursor = contactDetailsActivity.getContentResolver()
                        .query(ContactsContract.Contacts.CONTENT_URI, null, null, null, null);
                int count = countCursor.getCount();
                countCursor.close();
                ((CircularProgressBar) contactDetailsActivity.binding.progressBar).setMaximum(count);
                return;
            case 11:
                super.onPreExecute();
                ExpenseDetailsActivity expenseDetailsActivity = (ExpenseDetailsActivity) this.target;
                if (expenseDetailsActivity.headerContainer.getChildCount() > 0) {
                    expenseDetailsActivity.headerContainer.removeAllViews();
                }
                // The no-records message is hidden before the rebuild. This task never shows it
                // again.
                expenseDetailsActivity.binding.tvNoRecords.setVisibility(8);
                expenseDetailsActivity.binding.progressView.setVisibility(0);
                return;
            // The backup from the main screen, the row save and unmatched modes have no UI setup.
            case 12:
                super.onPreExecute();
                return;
            case 13:
                super.onPreExecute();
                return;
            default:
                super.onPreExecute();
                return;
        }
    }

    /**
     * Called on the UI thread for each publishProgress. Only the contacts mode publishes, and it
     * sends one Integer in an Integer array, so this cast matches. progress[0] is the number of
     * contacts read so far and goes both to the bar and to the text label.
     */
    @Override
    public void onProgressUpdate(Object[] values) {
        switch (this.mode) {
            case 10:
                Integer[] progress = (Integer[]) values;
                super.onProgressUpdate(progress);
                ContactDetailsActivity contactDetailsActivity = (ContactDetailsActivity) this.target;
                ((CircularProgressBar) contactDetailsActivity.binding.progressBar).setProgress(progress[0].intValue());
                ((TextView) contactDetailsActivity.binding.progressText).setText("" + progress[0]);
                return;
            default:
                super.onProgressUpdate(values);
                return;
        }
    }
}
