/*
 * Runs one of three background jobs for the barcode details screen, chosen by kind. Kind 0 builds
 * the table's row views off the UI thread and hands each finished row to the UI thread through
 * LayoutAddRunnable; onPreExecute clears the old views and shows progress, and onPostExecute hides
 * it. Kind 1 reads rows from an Excel Uri into activity.selectedRows, and its onPostExecute starts
 * a kind 2 task when any rows were read. Kind 2 inserts those selected rows one by one, reports
 * each through onProgressUpdate, and then reloads the sheet's rows.
 */
package app.listeners;

import android.content.res.Resources;
import android.net.Uri;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.model.ColumnInfo;
import app.model.SheetCell;
import app.model.SheetInfo;
import app.model.SheetRow;

import com.excel.spreadsheet.R;
import com.excel.spreadsheet.activities.BarcodeDetailsActivity;
import app.util.D_2;

import java.util.ArrayList;
import java.util.List;

public class BarcodeDetailsTask2 extends AsyncTask {
    /**
     * Selects the job: 0 builds views, 1 imports from a Uri, and any other value saves
     * activity.selectedRows; 2 is the value this class starts for saving.
     */
    public final int kind;
    public final BarcodeDetailsActivity activity;



    public BarcodeDetailsTask2(BarcodeDetailsActivity activity, int kind) {
        super();
        this.kind = kind;
        this.activity = activity;
    }

    /**
     * Only kind 1 reads params, which it expects to be a Uri array; kinds 0 and 2 ignore it, and
     * every kind returns null.
     */
    public Object doInBackground(Object[] params) {
        int kind = this.kind;

        if (kind != 0) {

            switch (kind) {
                default:
                    // Saves each row in activity.selectedRows, which a kind 1 task filled earlier.
                    // A failed insert is logged and the loop goes on, so progress is still
                    // published for that row.
                    for (int index = 0; index < this.activity.selectedRows.size(); ++index) {
                        String tableName = (String) this.activity.spreadsheet.subsheet_tablenames.get(0);
                        SheetInfo sheetInfo = this.activity.spreadsheet;
                        List cells = ((SheetRow) this.activity.selectedRows.get(index)).cells;
                        // insertRow receives the total number of selected rows as rowCount, not
                        // this row's position.
                        int rowCount = this.activity.selectedRows.size();

                        try {
                            this.activity.rowLimiter.insertRow(tableName, cells, sheetInfo, rowCount, (List) this.activity.spreadsheet.columns, "saveSheetRow");
                        } catch (Exception e) {
                            Log.e("SQLITE", String.valueOf(e.getLocalizedMessage()), e);
                        }

                        this.publishProgress(new Integer[]{Integer.valueOf(index)});
                    }
                    break;
                case 1:
                    activity.analytics.logEvent("ImportData", "ImportData");
                    // Only the first Uri is read, and the result replaces activity.selectedRows,
                    // which the follow-up kind 2 task then saves.
                    Uri[] uris = (Uri[]) params;
                    Uri uri = uris[0];
                    List columns = (List) this.activity.sheetRows.columns;
                    SheetInfo spreadsheet = this.activity.spreadsheet;
                    this.activity.selectedRows = (ArrayList) this.activity.spreadsheetImporter.readRowsFromExcel(uri, columns, spreadsheet);
                    break;
            }

            return null;
        }else
        {
            BarcodeDetailsActivity barcodeDetailsActivity = this.activity;
            // The first iteration builds the header and the rest build data rows. For pageIndex 1
            // and pageSize 20, firstRow is 0 and endRow is 21: rowNumber 0 is the header, and
            // rowNumbers 1 to 20 read rows at indices 0 to 19. sheetRows.rows must hold at least
            // endRow - 1 entries, or get throws.
            int firstRow = barcodeDetailsActivity.pageIndex - 1;
            int endRow = barcodeDetailsActivity.pageSize + 1;
            for (int rowNumber = firstRow; rowNumber < endRow; ++rowNumber) {
                Resources valueResources;
                Resources timeResources;
                Resources uniqueResources;
                LinearLayout rowLayout;
                // the first row is the header row
                if (rowNumber == firstRow) {
                    // Views are inflated on this background thread and are attached to the screen
                    // only through runOnUiThread further down.
                    rowLayout  = (LinearLayout)this.activity.getLayoutInflater().inflate(R.layout.list_item_lay, null, false).findViewById(R.id.innerLay);
                    int column;
                    // The header has one cell per spreadsheet column. Column 0 uses
                    // barcode_left_item with empty text and no listener, columns 1 to 3 get the
                    // value, time and unique captions, and any later column gets an empty styled
                    // cell that is still clickable.
                    for (column = 0; column < barcodeDetailsActivity.spreadsheet.columns.size(); ++column) {
                        View cellView = column != 0 ? (column != 1 ? (column != 2 ? (column != 3 ? barcodeDetailsActivity.getLayoutInflater().inflate(R.layout.list_item_style, rowLayout, false) : barcodeDetailsActivity.getLayoutInflater().inflate(R.layout.list_item_style, rowLayout, false)) : barcodeDetailsActivity.getLayoutInflater().inflate(R.layout.list_item_style, rowLayout, false)) : barcodeDetailsActivity.getLayoutInflater().inflate(R.layout.list_item_style, rowLayout, false)) : barcodeDetailsActivity.getLayoutInflater().inflate(R.layout.barcode_left_item, rowLayout, false);
                        TextView cellText = cellView.findViewById(R.id.cell_txt);
                        if (column == 0) {
                            cellText.setBackground(barcodeDetailsActivity.getResources().getDrawable(2131230862));
                            cellText.setText("");
                        } else {
                            cellText.setBackground(barcodeDetailsActivity.getResources().getDrawable(2131230862));
                            if (column == 1) {
                                valueResources = this.activity.getResources();
                                cellText.setText(valueResources.getString(R.string.header_value));
                            } else if (column == 2) {
                                timeResources = this.activity.getResources();
                                cellText.setText(timeResources.getString(R.string.header_time));
                            } else if (column == 3) {
                                uniqueResources = this.activity.getResources();
                                cellText.setText(uniqueResources.getString(R.string.header_unique));
                            }
                            // The listener goes on the whole cell view rather than only its text.
                            cellView.setOnClickListener(new ClickDispatcher2(barcodeDetailsActivity, cellText, 13));
                        }

                        rowLayout.addView(cellView);
                    }

                    // The header row is posted with LayoutAddRunnable kind 0 before any data row,
                    // since the loop visits firstRow first.
                    barcodeDetailsActivity.runOnUiThread(new LayoutAddRunnable(barcodeDetailsActivity, rowLayout, 0));
                } else {
                    // rowNumber runs one ahead of the list index, so rowNumber 5 reads
                    // rows.get(4).
                    int rowIndex = rowNumber - 1;
                    List rows = barcodeDetailsActivity.sheetRows.rows;
                    SheetRow sheetRow = (SheetRow) rows.get(rowIndex);
                    List cells = ((SheetRow) barcodeDetailsActivity.sheetRows.rows.get(rowIndex)).cells;
                    rowLayout = (LinearLayout)this.activity.getLayoutInflater().inflate(R.layout.list_item_lay, null, false).findViewById(R.id.innerLay);
                    // A data row gets one view per cell in that row, and that count can differ
                    // from the header's column count.
                    for (int cellIndex = 0; cellIndex < cells.size(); ++ cellIndex) {
                        View cellView = cellIndex != 0 ? (cellIndex != 1 ? (cellIndex != 2 ? (cellIndex != 3 ? barcodeDetailsActivity.getLayoutInflater().inflate(2131558691, rowLayout, false) : barcodeDetailsActivity.getLayoutInflater().inflate(2131558691, rowLayout, false)) : barcodeDetailsActivity.getLayoutInflater().inflate(2131558691, rowLayout, false)) : barcodeDetailsActivity.getLayoutInflater().inflate(2131558691, rowLayout, false)) : barcodeDetailsActivity.getLayoutInflater().inflate(R.layout.barcode_left_item_style, rowLayout, false);
                        TextView cellText = cellView.findViewById(cellIndex == 0 ? 2131362998 : R.id.cell_txt);
                        // Cell 0 is the row label: it shows rowNumber instead of a stored value
                        // and gets no listeners.
                        if (cellIndex == 0) {
                            cellText.setBackground(barcodeDetailsActivity.getResources().getDrawable(R.drawable.cell_item_first_shap));
                            cellText.setText("" + rowNumber);
                            rowLayout.addView(cellView);
                        } else {
                            cellText.setBackground(barcodeDetailsActivity.getResources().getDrawable(R.drawable.cell_item_last_shap));
                            // AutoTimeStamp cells show their value after passing it through D_2.N;
                            // every other type shows the stored value as it is.
                            cellText.setText(((SheetCell) cells.get(cellIndex)).type.equalsIgnoreCase("AutoTimeStamp") ? D_2.N(this.activity, ((SheetCell) cells.get(cellIndex)).value) : ((SheetCell) cells.get(cellIndex)).value);
                            rowLayout.addView(cellView);
                            BarcodeDetailsActivity clickActivity = this.activity;
                            // Both listeners are set on the TextView, and each receives the row's
                            // cell list and this cell's index.
                            cellText.setOnClickListener(new ItemClickListener(clickActivity, sheetRow, rowIndex, cellText, cells, cellIndex, 1));
                            cellText.setOnLongClickListener(new CellLongClickListener(clickActivity, cellText, cells, cellIndex, 0));
                        }
                    }

                    barcodeDetailsActivity.runOnUiThread(new LayoutAddRunnable(barcodeDetailsActivity, rowLayout, 1));
                }
            }
        }


        return null;
    }

    /**
     * Dispatches on kind: 0 ends the view build, 1 follows an import read, and every other kind
     * ends a save.
     */
    public void onPostExecute(Object result) {
        int kind = this.kind;
        switch (kind) {

            default:
                super.onPostExecute(result);
                // Sets activity.pendingImport, shows a success toast unless the activity is
                // finishing, and reloads the first subsheet table's rows with the sheet's columns.
                this.activity.pendingImport = true;
                if (!this.activity.isFinishing()) {
                    Toast.makeText(activity, activity.getResources().getString(R.string.successfully_import), Toast.LENGTH_SHORT).show();
                }

                String tableName = (String) this.activity.spreadsheet.subsheet_tablenames.get(0);
                List columns = this.activity.spreadsheet.columns;
                this.activity.rowLimiter.loadRows(tableName, (ArrayList<ColumnInfo>) columns);
                break;
            case 1:
                super.onPostExecute((Void) result);
                // An empty read ends the import here: the loading dialog is closed, an error
                // dialog is shown, and no save task starts.
                if (this.activity.selectedRows.size() > 0) {
                    this.activity.rowLimiter.init(activity, (BarcodeDetailsActivity) activity);
                    // The counter is reset and rowLimiter is initialised before the kind 2 task
                    // runs. That task saves activity.selectedRows, and its doInBackground never
                    // reads the SheetInfo array passed to execute.
                    D_2.importedRowCount = 0;
                    SheetInfo[] infoRef = new SheetInfo[]{activity.spreadsheet};

                    new BarcodeDetailsTask2(activity, 2).execute(infoRef);

                } else {
                    if (!this.activity.isFinishing()) {
                        this.activity.loadingDialog.dismiss();
                    }

                    this.activity.showErrorDialog(this.activity.getResources().getString(R.string.error_import));
                }
                break;
            case 0:
                super.onPostExecute(result);
                // Only the progress layout is hidden here; this task leaves contentLayout as
                // onPreExecute set it.
                this.activity.binding.progressLayout.setVisibility(View.GONE);
                break;

        }
    }

    public void onPreExecute() {
        int kind = this.kind;
        switch (kind) {
            default:
                super.onPreExecute();
                break;
            case 1:
                super.onPreExecute();

                if (!this.activity.isFinishing()) {
                    // This task closes the loading dialog opened here only when the import read
                    // nothing.
                    this.activity.loadingText.setText(activity.getResources().getString(R.string.importing));
                    this.activity.loadingDialog.show();
                }
                break;
            case 0:
                super.onPreExecute();
                // Any views already in listContainer are removed before the rebuild starts.
                if (this.activity.listContainer.getChildCount() > 0) {
                    this.activity.listContainer.removeAllViews();
                }

                this.activity.binding.contentLayout.setVisibility(View.GONE);
                this.activity.binding.progressLayout.setVisibility(View.VISIBLE);
                break;

        }
    }

    public void onProgressUpdate(Object[] progress) {
        int kind = this.kind;
        switch (kind) {
            // Only kind 2 publishes progress. Saving the third row shows "3" followed by the
            // progress_row text, one more than the zero-based index.
            case 2:
                Integer[] rowProgress = (Integer[]) progress;
                super.onProgressUpdate(rowProgress);
                TextView loadingText = this.activity.loadingText;
                StringBuilder message = new StringBuilder();
                message.append(rowProgress[0].intValue() + 1);
                message.append(activity.getResources().getString(R.string.progress_row));
                loadingText.setText(message.toString());
                break;
            default:
                super.onProgressUpdate(progress);
                break;

        }
    }
}
