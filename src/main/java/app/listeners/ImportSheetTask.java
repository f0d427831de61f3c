/*
 * Runs three background stages of the barcode sheet screen, chosen by mode. Mode 0 inflates a page
 * of header and row views off the UI thread and posts each one to the UI thread. Mode 1 parses a
 * picked file into the activity's pendingRows, and mode 2 inserts those rows into the sheet's
 * table. Mode 1 starts mode 2 from onPostExecute only when parsing produced rows, so pendingRows
 * carries the data between them. The pre, progress and post hooks switch on the same mode to show
 * and hide the activity's progress views and to report insert progress.
 */
package app.listeners;

import android.content.res.Resources;
import android.net.Uri;
import android.os.AsyncTask;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.model.SheetCell;
import app.model.SheetData;
import app.model.SheetInfo;
import app.model.SheetRow;
import com.excel.spreadsheet.R;
import com.excel.spreadsheet.activities.BarcodeProActivity;

import java.util.ArrayList;
import java.util.List;

public final class ImportSheetTask extends AsyncTask {
    /**
     * Fixed per instance; any value other than 0 or 1 takes the insert path in doInBackground and
     * the default branches of the other hooks.
     */
    public final int mode;
    public final BarcodeProActivity activity;

    public ImportSheetTask(BarcodeProActivity activity, int mode) {
        super();
        this.mode = mode;
        this.activity = activity;
    }

    /**
     * 0 ⇒ build the table views.
     * 1 ⇒ parse the picked file into rows.
     * 2 ⇒ insert the rows in DB.
     */
    @Override
    public final Object doInBackground(Object[] params) {
        BarcodeProActivity activity = this.activity;
        switch (mode) {
            // build the table views...
            case 0: {
                BarcodeProActivity act = this.activity;
                int page = act.currentPage;
                int pageSize = act.pageSize;
                // Example: currentPage 1 and pageSize 10 give firstIndex 0 and endIndex 11, so pos
                // 0 builds the header and pos 1 to 10 build rows 0 to 9.
                int firstIndex = page - 1; // convert to index.
                int endIndex = pageSize + 1;
                for (int pos = firstIndex; pos < endIndex; pos++) {
                    if (pos == firstIndex) { // insert headers (populate column names.)
                        // The inflated layout only holds rowView, which is the view handed to the
                        // UI thread.
                        View layout = act.getLayoutInflater().inflate(R.layout.content_activity_barcode_pro, null, false);
                        LinearLayout header = layout.findViewById(R.id.rowView);

                        for (int col = 0; col < act.sheet.columns.size(); col++) {
                            LayoutInflater layoutInflater = act.getLayoutInflater();
                            View headerColumn;
                            // Column 0 sits above the row-number cells, so its header text is left
                            // blank.
                            if (col == 0) {
                                headerColumn = layoutInflater.inflate(R.layout.view_header, header, false);
                                TextView headerText = headerColumn.findViewById(R.id.header_text);
                                headerText.setBackground(act.getResources().getDrawable(R.drawable.border_cell_header));
                                headerText.setText("");
                            } else {
                                headerColumn = layoutInflater.inflate(R.layout.view_header_light, header, false);
                                TextView columnHeader = headerColumn.findViewById(R.id.header_text);
                                columnHeader.setBackground(act.getResources().getDrawable(R.drawable.border_cell_header));
                                Resources resources;
                                // Columns 1 to 3 get fixed labels, and columns past 3 keep only
                                // the background set above.
                                if (col == 1) {
                                    resources = act.getResources();
                                    columnHeader.setText(resources.getString(R.string.entry_id));
                                } else if (col == 2) {
                                    resources = act.getResources();
                                    columnHeader.setText(resources.getString(R.string.date_created));
                                } else if (col == 3) {
                                    resources = act.getResources();
                                    columnHeader.setText(resources.getString(R.string.last_modified));
                                }
                            }
                            header.addView(headerColumn);
                        }

                        // Views are built on the background thread but reach the screen only
                        // through runOnUiThread; the header passes 0 here and data rows pass 1.
                        act.runOnUiThread(new AddLayoutRunnable2(act, header, 0));
                    } else { // insert rows
                        SheetData data = act.sheetData;
                        List rows = data.rows;
                        // After the header, pos counts from 1, so the row index is one less, and
                        // the pos value itself is what the number cell shows.
                        int rowIndex = pos - 1;
                        SheetRow row = (SheetRow) rows.get(rowIndex);
                        List cells = ((SheetRow) data.rows.get(rowIndex)).cells;
                        View rowLayout = act.getLayoutInflater().inflate(R.layout.content_activity_barcode_pro, null, false);
                        LinearLayout rowView = rowLayout.findViewById(R.id.rowView);

                        int j = 0;
                        for (int max = cells.size(); j < max; ++j) {
                            // Cell 0 is replaced by the row number instead of its stored value.
                            if (j == 0) {
                                View countCell = act.getLayoutInflater().inflate(R.layout.view_rowcount, rowView, false);
                                TextView countText = countCell.findViewById(R.id.row_count_tv);
                                countText.setBackground(act.getResources().getDrawable(R.drawable.border_cell));
                                countText.setText(pos + "");
                                rowView.addView(countCell);
                            } else {
                                View cellView = act.getLayoutInflater().inflate(R.layout.view_rowcell, rowView, false);
                                TextView cellText = cellView.findViewById(R.id.header_text);
                                cellText.setBackground(act.getResources().getDrawable(R.drawable.border_cell_default));
                                // Cells typed AutoTimeStamp (the type is compared without regard
                                // to case) are shown through D_2.N, and all other cells show their
                                // raw value.
                                cellText.setText(((SheetCell) cells.get(j)).type.equalsIgnoreCase("AutoTimeStamp") ? app.util.D_2.N(act, ((SheetCell) cells.get(j)).value) : ((SheetCell) cells.get(j)).value);
                                rowView.addView(cellView);

                                cellText.setOnClickListener(new ItemClickListener(act, row, rowIndex, cellText, cells, j, 2));
                                cellText.setOnLongClickListener(new CellLongClickListener(act, cellText, cells, j, 1));

                            }
                        }
                        act.runOnUiThread(new AddLayoutRunnable2(act, rowView, 1));
                    }
                }

                return null;
            }

            // parse the picked file into rows...
            case 1: {
                // params must be a Uri array whose first element is the picked file.
                Uri[] uris = (Uri[]) params;
                activity.analytics.logEvent("ImportData", "ImportData");
                Uri uri = (Uri) uris[0];

                List columns = activity.sheetData.columns;
                SheetInfo sheetInfo = activity.sheet;
                // Stored on the activity so that onPostExecute and the mode 2 task can read it.
                activity.pendingRows = (ArrayList) activity.uriParser.readRowsFromExcel(uri, columns, sheetInfo);
                return null;
            }

            // then insert rows in database to db...
            default: {
                // Mode 2 reads the sheet and the rows from the activity, not from params.
                SheetInfo[] sheetInfos = (SheetInfo[]) params;
                // Each row is inserted on its own; a failing insert is logged and the loop moves
                // on, so later rows are still tried and progress still advances.
                for (int i = 0; i < activity.pendingRows.size(); ++i) {
                    String tName = (String) activity.sheet.subsheet_tablenames.get(0);

                    SheetInfo sheetInfo = activity.sheet;

                    List cellList = ((SheetRow) activity.pendingRows.get(i)).cells;

                    int maxRows = activity.pendingRows.size();
                    try {
                        activity.billing.insertRow(tName, cellList, sheetInfo, maxRows, activity.sheet.columns, "saveSheetRow");
                    } catch (Exception e) {
                        Log.e("SQLITE", String.valueOf(e.getLocalizedMessage()), e);
                    }

                    // Reports the 0-based index, and onProgressUpdate adds one for display.
                    publishProgress(new Integer[]{i});
                }

                return null;
            }
        }
    }

    // cleanup
    @Override
    public final void onPostExecute(Object result) {
        BarcodeProActivity activity = this.activity;
        switch (mode) {
            case 0: {
                super.onPostExecute(result);
                // Hides the progress layout that onPreExecute showed for mode 0.
                activity.binding.progressLayout.setVisibility(View.GONE);
                return;
            }
            case 1: {
                super.onPostExecute((Void) result);
                // An empty result ends the import here: the progress dialog is dismissed, an error
                // is shown and no insert task is started.
                if (activity.pendingRows.size() > 0) {
                    activity.billing.init(activity, activity);
                    app.util.D_2.importedRowCount = 0;
                    // On success the progress dialog stays open, so the mode 2 task can write its
                    // row counts into it.
                    new ImportSheetTask(activity, 2).execute(new SheetInfo[]{activity.sheet});
                } else {
                    if (!activity.isFinishing()) {
                        activity.progressDialog.dismiss();
                    }
                    activity.showErrorDialog(activity.getResources().getString(R.string.err_excel));
                }
                return;
            }
            default: {
                super.onPostExecute((Void) result);
                activity.exportPending = true;
                // The isFinishing checks keep dialog and toast calls away from an activity that is
                // closing.
                if (!activity.isFinishing()) {
                    Toast.makeText(activity, activity.getResources().getString(R.string.excel_saved), Toast.LENGTH_SHORT).show();
                }

                // After inserting, the rows are reloaded from the sheet's first sub-table so that
                // the screen shows the imported data.
                String tName = (String) activity.sheet.subsheet_tablenames.get(0);
                List fieldName = activity.sheet.columns;
                activity.billing.loadRows(tName, (ArrayList) fieldName);
                return;
            }
        }
    }

    // before start-
    @Override
    public final void onPreExecute() {
        switch (mode) {
            case 0: {
                super.onPreExecute();
                BarcodeProActivity activity = this.activity;
                // Clears the previous page before mode 0 adds new rows, so pages do not stack.
                if (activity.listContainer.getChildCount() > 0) {
                    activity.listContainer.removeAllViews();
                }

                activity.binding.txtNoData.setVisibility(View.GONE);
                activity.binding.progressLayout.setVisibility(View.VISIBLE);
                return;
            }
            case 1: {
                super.onPreExecute();
                BarcodeProActivity activity = this.activity;
                if (!activity.isFinishing()) {
                    activity.progressMessage.setText(activity.getResources().getString(R.string.scanned_barcode));
                    activity.progressDialog.show();
                }
                return;
            }
            default: {
                super.onPreExecute();
                return;
            }
        }
    }

    // progress
    @Override
    public void onProgressUpdate(Object[] values) {
        switch (mode) {
            // Only the insert stage publishes progress: value 2 shows "3" followed by the
            // rows-inserted text.
            case 2: {
                Integer[] integerArr = (Integer[]) values;
                super.onProgressUpdate(integerArr);
                BarcodeProActivity activity = this.activity;
                activity.progressMessage.setText((integerArr[0] + 1) + activity.getResources().getString(R.string.rows_inserted));
                return;
            }
            default: {
                super.onProgressUpdate(values);
                return;
            }
        }
    }
}
