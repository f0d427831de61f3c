/*
 * Runs the two stages of importing a spreadsheet file as background tasks, picked by mode. Mode 0
 * shows the progress dialog and builds a ColumnInfo for each entry of the activity's columnsJson.
 * It then reads the file's rows into activity.rows with those columns, and either prepares the
 * sheet repository or shows an error when no rows came back. Any other mode is given a SheetInfo
 * array and inserts every row of activity.rows into the first sheet's first table while reporting
 * progress. It then closes the dialog and either shows an interstitial ad or, for pro users, opens
 * the imported sheet.
 */
package app.listeners;

import android.content.Intent;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.EditText;
import android.widget.Toast;

import app.model.ColumnInfo;
import app.model.SheetInfo;
import app.model.SheetRow;
import com.google.android.gms.ads.interstitial.InterstitialAd;

import com.excel.spreadsheet.R;
import com.excel.spreadsheet.activities.CustomDetailsActivity;
import com.excel.spreadsheet.activities.ImportSheetActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public final class SheetImportTask extends AsyncTask {
    public final int mode;
    public final ImportSheetActivity activity;

    public SheetImportTask(ImportSheetActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public Object doInBackground(Object[] args) {
        ImportSheetActivity activity = this.activity;
        switch (mode) {
            case 0:
                ArrayList<ColumnInfo> columns = new ArrayList<>();
                try {
                    JSONArray getCol = activity.columnsJson;
                    /*Columns*/
                    for (int index = 0; index < getCol.length(); index++) {
                        JSONObject colObj = getCol.getJSONObject(index);
                        ColumnInfo column = new ColumnInfo();

                        /*Get Column id*/
                        if (index == 0) {
                            column.index = -1;
                        } else {
                            ColumnInfo newColumn = (ColumnInfo) activity.columnDefs.get(index - 1);
                            column.index = newColumn.index;
                        }

                        // optString gives an empty string for a missing key, so text is set only
                        // when col_idtext is present and not empty.
                        if (!(colObj.optString("col_idtext").equals(""))) {
                            column.text = colObj.getString("col_idtext");
                        }

                        // These three keys are required. A missing one throws and ends the import
                        // with no rows, so an error is shown.
                        column.name = colObj.getString("col_name");
                        column.type = colObj.getString("col_type");
                        column.data = colObj.getString("col_data");
                        columns.add(column);
                    }

                } catch (Exception ae) {
                    Log.e("SheetImportTask", "Invalid column definition", ae);
                    // An empty row list makes onPostExecute take its error path.
                    activity.rows = new ArrayList<>();
                    return null;
                }
                // Parsing runs only when every column was read.
                activity.rows = activity.excelImporter.readRows(activity.fileUri, columns, activity.columnsJson, "custom_sheet_new");
                return null;
            default:
                // Only the first SheetInfo is used, and the task must be started with a SheetInfo
                // array, or this cast throws ClassCastException.
                SheetInfo[] spreadsheet = (SheetInfo[]) args;
                for (int rowIndex = 0; rowIndex < activity.rows.size(); rowIndex++) {
                    // Every row goes into the first of that sheet's subsheet tables, and each
                    // insert is passed the total row count.
                    String tableName = (String) spreadsheet[0].subsheet_tablenames.get(0);
                    SheetInfo spValues = spreadsheet[0];
                    List focus = ((SheetRow) activity.rows.get(rowIndex)).cells;
                    int rowCount = activity.rows.size();

                    try {
                        String rowId = "saveSheetRow";
                        activity.sheetRepository.insertRow(tableName, focus, spValues, rowCount, spValues.columns, rowId);
                    } catch (Exception eg) {
                        // A failed insert is logged and skipped; the loop goes on, and progress
                        // still advances for that row.
                        Log.e("SQLITE", String.valueOf(eg.getLocalizedMessage()), eg);
                    }

                    /*Set Progress*/
                    publishProgress(new Integer[]{rowIndex});
                }
                return null;
        }
    }

    @Override
    public void onPreExecute() {
        switch (mode) {
            case 0:
                super.onPreExecute();
                ImportSheetActivity activity = this.activity;
                activity.loadingMessage.setText(activity.getResources().getString(R.string.progress));
                // isFinishing keeps the dialog from being shown for an activity that is closing.
                if (!activity.isFinishing()) {
                    activity.progress.showDialog();
                }
                return;
            default:
                super.onPreExecute();
                return;
        }
    }

    @Override
    public void onPostExecute(Object o) {
        switch (mode) {
            case 0:
                super.onPostExecute(o);
                /*Check To Ensure Data has been inserted*/
                ImportSheetActivity activity = this.activity;
                // On success the progress dialog stays up here; it is dismissed only on the error
                // path.
                if (activity.rows.size() > 0) {
                    activity.sheetRepository.init(activity, activity);

                    activity.sheetRepository.ensureSheetInfoTable("createSheet");
                } else {
                    if (!activity.isFinishing()) {
                        activity.progress.dismissDialog();
                    }
                    /*Pop Error*/
                    String error = activity.getResources().getString(R.string.table_not_updated);
                    activity.showErrorDialog(error);
                }
                return;
            default:
                super.onPostExecute((Void) o);

                app.util.D_2.g = false;
                activity = this.activity;
                // The dialog and toast are skipped for a finishing activity, but the analytics
                // event and the next step still run.
                if (!activity.isFinishing()) {
                    activity.progress.dismissDialog();
                    String success = activity.getResources().getString(R.string.table_updated);
                    Toast.makeText(activity, success, Toast.LENGTH_SHORT).show();
                }

                /*Send Table Import Info*/
                activity.analytics.logEvent("ImportExcel", "ImportExcel");

                // Non-pro users see the interstitial only if one is loaded, and its callback
                // handler is set right after show. Pro users open CustomDetailsActivity with the
                // sheet looked up by the typed name, and this activity finishes.
                if (!activity.prefs.getBoolean("isExcelledProActive")) {
                    /*Show Ad*/
                    InterstitialAd interstitialAd =
                            activity.interstitialAd;
                    if (interstitialAd != null) {
                        interstitialAd.show(activity);
                        activity.interstitialAd.setFullScreenContentCallback(new AdCallbackHandler(activity, 1));
                    }
                } else {
                    Intent open = new Intent(activity, CustomDetailsActivity.class);

                    EditText spreadsheetName = (EditText) activity.binding.nameInput;
                    String title = spreadsheetName.getText().toString();

                    open.putExtra("Spreadsheet", activity.sheetRepository.findSheet(title));
                    activity.startActivity(open);
                    activity.finish();
                }
                return;
        }
    }

    @Override
    public void onProgressUpdate(Object[] values) {
        // Only mode 1 updates the message; other modes just pass the values to the superclass.
        switch (mode) {
            case 1:
                Integer[] array = (Integer[]) values;
                super.onProgressUpdate(array);
                ImportSheetActivity activity = this.activity;
                // Shows the count of rows done, so with 10 rows the last update reads 10.
                activity.loadingMessage.setText((array[0] + 1) + activity.getResources().getString(R.string.record));
                return;
            default:
                super.onProgressUpdate(values);
                return;
        }
    }
}
