/*
 * AsyncTask that drives SheetDetailsActivity's sheet screen in three modes. Mode 0 builds the
 * header and data-row views for rows rangeStart to rangeEnd on the worker thread and posts each
 * one to the UI thread. Mode 1 reads rows from a chosen Excel file into pendingRows. Mode 2
 * inserts those rows into the sheet's first table and reports progress. Mode 1's onPostExecute
 * starts mode 2 only when rows were read, and mode 2 ends by reloading that table's rows.
 */
package app.listeners;

import android.net.Uri;
import android.os.AsyncTask;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.excel.spreadsheet.activities.SheetDetailsActivity;
import app.util.D_2;

import app.excel.SheetsLoader;
import app.model.ColumnInfo;
import app.model.SheetCell;
import app.model.SheetInfo;
import app.model.SheetRow;

import java.util.ArrayList;
import java.util.List;

public final class SheetLoadTask extends AsyncTask {
    /**
     * 0 renders the visible range, 1 reads an Excel Uri, and any other value inserts pendingRows.
     * The activity holds the state that each mode reads and writes.
     */
    public final int mode;
    public final SheetDetailsActivity activity;

    public SheetLoadTask(SheetDetailsActivity activity, int i) {
        this.mode = i;
        this.activity = activity;
    }

    @Override
    public void onProgressUpdate(Object[] values) {
        switch (this.mode) {
            case 2:
                // Only mode 2 publishes progress, as one-element Integer arrays, so this cast
                // holds for that mode alone.
                Integer[] numArr = (Integer[]) values;
                super.onProgressUpdate(numArr);
                SheetDetailsActivity sheetDetailsActivity = this.activity;
                TextView textView = sheetDetailsActivity.loadingText;
                StringBuilder sb = new StringBuilder();
                // The value is the zero-based index of the row just inserted, shown as a count.
                // With 5 pending rows the last text shown starts with 5.
                sb.append(numArr[0] + 1);
                sb.append(sheetDetailsActivity.getResources().getString(2131952363));
                textView.setText(sb.toString());
                return;
            default:
                super.onProgressUpdate(values);
                return;
        }
    }

    @Override
    public final Object doInBackground(Object[] values) {
        SheetDetailsActivity sheetDetailsActivity = this.activity;
        switch (this.mode) {
            case 0: {
                // Builds the header row and the visible data rows, row numbers run from rangeStart to rangeEnd
                int rangeStart = sheetDetailsActivity.rangeStart;
                int rangeEnd = sheetDetailsActivity.rangeEnd;
                // The loop starts one before rangeStart so that its first pass builds the header,
                // and it stops after rangeEnd so that rangeEnd itself is included. For example,
                // rangeStart 1 and rangeEnd 3 give passes 0 (header), 1, 2 and 3.
                int firstRow = rangeStart - 1;
                int lastRow = rangeEnd + 1;
                for (int row = firstRow; row < lastRow; row++) {
                    if (row == firstRow) {
                        // The container is inflated without a parent and a child view is taken
                        // from it; data rows below use the same layout.
                        LinearLayout header = (LinearLayout) sheetDetailsActivity.getLayoutInflater().inflate(2131558542, null, false)
                                .findViewById(2131362439);
                        for (int column = 0; column < sheetDetailsActivity.spreadsheet.columns.size(); column++) {
                            LayoutInflater layoutInflater = sheetDetailsActivity.getLayoutInflater();
                            View view;
                            // Column 0 is the blank corner above the row-number column. Every
                            // other header cell shows the ColumnInfo name at its index.
                            if (column == 0) {
                                view = layoutInflater.inflate(2131558699, header, false);
                                ((TextView) view.findViewById(2131362997)).setText("");
                            } else {
                                view = layoutInflater.inflate(2131558697, header, false);
                                ((TextView) view.findViewById(2131362997)).setText(((ColumnInfo) sheetDetailsActivity.spreadsheet.columns.get(column)).name);
                            }
                            header.addView(view);
                        }
                        // Views are inflated on this worker thread, but attaching them is posted
                        // to the UI thread. AddLayoutRunnable gets kind 0 for the header and kind
                        // 1 for data rows.
                        sheetDetailsActivity.runOnUiThread(new AddLayoutRunnable(sheetDetailsActivity, header, 0));
                    } else {
                        // Row numbers are 1-based while sheetState.rows is 0-based, so row 1 reads
                        // index 0. A rangeEnd beyond the list size throws
                        // IndexOutOfBoundsException here.
                        List cells = ((SheetRow) sheetDetailsActivity.sheetState.rows.get(row - 1)).cells;
                        LinearLayout rowLayout = (LinearLayout) sheetDetailsActivity.getLayoutInflater().inflate(2131558542, null, false)
                                .findViewById(2131362439);
                        // Data rows loop over the row's own cells rather than the column list, so
                        // a row with fewer cells than columns gets fewer views.
                        for (int column = 0; column < cells.size(); column++) {
                            LayoutInflater layoutInflater = sheetDetailsActivity.getLayoutInflater();
                            if (column == 0) {
                                View view = layoutInflater.inflate(2131558705, rowLayout, false);
                                ((TextView) view.findViewById(2131362998)).setText("" + row);
                                sheetDetailsActivity.runOnUiThread(new AddViewRunnable2(rowLayout, view, 16));
                            } else {
                                View view = layoutInflater.inflate(2131558691, rowLayout, false);
                                TextView cellText = (TextView) view.findViewById(2131362997);
                                SheetCell cell = (SheetCell) cells.get(column);
                                // Date, Time and AutoTimeStamp cells (type matched ignoring case)
                                // are formatted through D_2.L, D_2.M and D_2.N. Any other type
                                // shows the stored value unchanged.
                                cellText.setText(cell.type.equalsIgnoreCase("Date")
                                        ? D_2.L(sheetDetailsActivity, cell.value)
                                        : cell.type.equalsIgnoreCase("Time")
                                        ? D_2.M(sheetDetailsActivity, cell.value)
                                        : cell.type.equalsIgnoreCase("AutoTimeStamp")
                                        ? D_2.N(sheetDetailsActivity, cell.value) : cell.value);
                                sheetDetailsActivity.runOnUiThread(new AddViewRunnable2(rowLayout, view, 17));
                                // Each cell text gets its own ClickDispatcher, which holds the
                                // text view, the row's cell list and this column index.
                                cellText.setOnClickListener(new ClickDispatcher(sheetDetailsActivity, cellText, cells, column));
                            }
                        }
                        sheetDetailsActivity.runOnUiThread(new AddLayoutRunnable(sheetDetailsActivity, rowLayout, 1));
                    }
                }
                return null;
            }
            case 1: {
                Uri[] uris = (Uri[]) values;
                // The Uri to read is the first execute argument; any further arguments are
                // ignored.
                sheetDetailsActivity.eventTracker.logEvent("ImportData", "ImportData");
                Uri uri = uris[0];
                List columns = sheetDetailsActivity.sheetState.selectedColumns;
                SheetInfo spreadsheet = sheetDetailsActivity.spreadsheet;
                // The result replaces pendingRows, which onPostExecute then checks and mode 2
                // iterates. The cast requires readRowsFromExcel to return an ArrayList.
                sheetDetailsActivity.pendingRows = (ArrayList) sheetDetailsActivity.importController.readRowsFromExcel(uri, columns, spreadsheet);
                return null;
            }
            default: {
                // The execute arguments are not read here. Rows come from pendingRows, and every
                // insert goes into the first name in subsheet_tablenames.
                for (int i = 0; i < sheetDetailsActivity.pendingRows.size(); i++) {
                    String sheetName = (String) sheetDetailsActivity.spreadsheet.subsheet_tablenames.get(0);
                    SheetInfo spreadsheet = sheetDetailsActivity.spreadsheet;
                    List cells = ((SheetRow) sheetDetailsActivity.pendingRows.get(i)).cells;
                    // Each insert receives the total pending count, which is the same value on
                    // every pass.
                    int size = sheetDetailsActivity.pendingRows.size();
                    try {
                        sheetDetailsActivity.exportManager.insertRow(sheetName, cells, spreadsheet, size);
                    } catch (Exception e) {
                        // A failed insert is logged and skipped, and progress is still published
                        // for it, so the shown count keeps rising past failed rows.
                        Log.e("SQLITE", String.valueOf(e.getLocalizedMessage()), e);
                    }
                    publishProgress(new Integer[]{i});
                }
                return null;
            }
        }
    }

    @Override
    public final void onPostExecute(Object obj) {
        switch (this.mode) {
            case 0:
                // Mode 0 ends by hiding the progress layout (GONE) and showing the rows list
                // (VISIBLE), reversing what onPreExecute did.
                super.onPostExecute(obj);
                SheetDetailsActivity sheetDetailsActivity = this.activity;
                ((RelativeLayout) sheetDetailsActivity.binding.progressLayout).setVisibility(8);
                ((RecyclerView) sheetDetailsActivity.binding.rowsRecycler).setVisibility(0);
                return;
            case 1:
                SheetDetailsActivity sheetDetailsActivity2 = this.activity;
                super.onPostExecute((Void) obj);
                // Only a non-empty read goes on: the loader is initialised, D_2.importedRowCount
                // is reset to 0 and a new mode 2 task is started. The loading dialog stays open on
                // this path while mode 2 updates loadingText.
                if (sheetDetailsActivity2.pendingRows.size() > 0) {
                    sheetDetailsActivity2.exportManager.init(sheetDetailsActivity2, sheetDetailsActivity2);
                    D_2.importedRowCount = 0;
                    new SheetLoadTask(sheetDetailsActivity2, 2).execute(new SheetInfo[]{sheetDetailsActivity2.spreadsheet});
                    return;
                }
                // With no rows read, the dialog is dismissed only if the activity is not
                // finishing, and the error dialog is shown in either case.
                if (!sheetDetailsActivity2.isFinishing()) {
                    sheetDetailsActivity2.loadingDialog.dismiss();
                }
                sheetDetailsActivity2.showErrorDialog(sheetDetailsActivity2.getResources().getString(2131951737));
                return;
            default:
                SheetDetailsActivity sheetDetailsActivity3 = this.activity;
                super.onPostExecute((Void) obj);
                // This runs after every pending row has been tried, whether or not any insert
                // failed.
                sheetDetailsActivity3.pendingFileImport = true;
                if (!sheetDetailsActivity3.isFinishing()) {
                    Toast.makeText(sheetDetailsActivity3, sheetDetailsActivity3.getResources().getString(2131952448), 0).show();
                }
                SheetsLoader spreadSheetPersistenceManager = sheetDetailsActivity3.exportManager;
                spreadSheetPersistenceManager.init(sheetDetailsActivity3, sheetDetailsActivity3);
                // Rows are reloaded from the same first table the inserts went to, together with
                // the sheet's columns.
                spreadSheetPersistenceManager.loadSheetRows((String) sheetDetailsActivity3.spreadsheet.subsheet_tablenames.get(0), (ArrayList) sheetDetailsActivity3.spreadsheet.columns);
                return;
        }
    }

    @Override
    public final void onPreExecute() {
        int i = this.mode;
        SheetDetailsActivity sheetDetailsActivity = this.activity;
        switch (i) {
            case 0:
                super.onPreExecute();
                // Any views left in headerLayout are removed before the new range is built.
                if (sheetDetailsActivity.headerLayout.getChildCount() > 0) {
                    sheetDetailsActivity.headerLayout.removeAllViews();
                }
                ((RecyclerView) sheetDetailsActivity.binding.rowsRecycler).setVisibility(8);
                ((RelativeLayout) sheetDetailsActivity.binding.progressLayout).setVisibility(0);
                return;
            case 1:
                super.onPreExecute();
                // The dialog is not touched once the activity is finishing.
                if (!sheetDetailsActivity.isFinishing()) {
                    sheetDetailsActivity.loadingText.setText("Reading excel records...");
                    sheetDetailsActivity.loadingDialog.show();
                    return;
                }
                return;
            default:
                super.onPreExecute();
                return;
        }
    }
}
