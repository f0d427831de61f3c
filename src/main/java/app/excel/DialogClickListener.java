/*
 * Handles clicks for many dialog buttons with one listener class, where an action code fixed at
 * construction picks the behaviour and decides what target and arg must be. Codes 0, 2, 4 and 6
 * log an upgrade click, dismiss the dialog, set D_2.a and finish the host activity, and codes 1, 3
 * and 5 dismiss the dialog and start a rewarded ad through the ExportManager. Code 7 dismisses the
 * dialog and fires the manager's confirm callback. Any other code builds a sheet's column list as
 * JSON from a MarksheetDialog's row views and, if every row is filled, commits it and asks
 * MainActivity's repository to create the table.
 */
package app.excel;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import com.excel.spreadsheet.activities.MainActivity;
import app.util.D_2;

import org.json.JSONArray;

public final class DialogClickListener implements View.OnClickListener {
    /**
     * Selects the branch in onClick; only 0 to 7 have their own cases, and every other value,
     * negative ones included, reaches the marksheet branch.
     */
    public final int action;
    public final Object target;   // ExportManager or MarksheetDialog
    public final Object arg;      // Dialog (most cases) or name String

    /**
     * Nothing is checked here, so a target or arg whose type does not match the action fails only
     * when clicked, with a ClassCastException from the casts in onClick.
     */
    public DialogClickListener(Object target, Object arg, int action) {
        this.action = action;
        this.target = target;
        this.arg = arg;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                // GoProClickExport: flag and close the activity
                ExportManager manager = (ExportManager) this.target;
                manager.analytics.logEvent("GoProClickExport", "GoProClickExport");
                ((Dialog) this.arg).dismiss();
                // Assigned before finish(), so the value is already set when the activity starts
                // closing.
                D_2.a = true;
                ((Activity) manager.context).finish();
                return;

            case 1:
                // Rewarded video ad
                ((Dialog) this.arg).dismiss();
                ExportManager manager2 = (ExportManager) this.target;
                manager2.analytics.logEvent("RewardedVideoAd", "RewardedVideoAd");
                // The dialog is dismissed before the ad is requested, so the ad does not appear
                // over the dialog.
                manager2.showRewardedAd();
                return;

            case 2:
                // GoProClickInvoice: flag and close the activity
                ExportManager manager3 = (ExportManager) this.target;
                manager3.analytics.logEvent("GoProClickInvoice", "GoProClickInvoice");
                ((Dialog) this.arg).dismiss();
                D_2.a = true;
                ((Activity) manager3.context).finish();
                return;

            case 3:
                // Rewarded video ad
                ((Dialog) this.arg).dismiss();
                ExportManager manager4 = (ExportManager) this.target;
                manager4.analytics.logEvent("RewardedVideoAd", "RewardedVideoAd");
                manager4.showRewardedAd();
                return;

            case 4:
                // GoProClickInvoice: flag and close the activity
                ExportManager manager5 = (ExportManager) this.target;
                manager5.analytics.logEvent("GoProClickInvoice", "GoProClickInvoice");
                ((Dialog) this.arg).dismiss();
                D_2.a = true;
                ((Activity) manager5.context).finish();
                return;

            case 5:
                // Rewarded video ad
                ((Dialog) this.arg).dismiss();
                ExportManager manager6 = (ExportManager) this.target;
                manager6.analytics.logEvent("RewardedVideoAd", "RewardedVideoAd");
                manager6.showRewardedAd();
                return;

            case 6:
                // GoProClickExport: flag and close the activity
                ExportManager manager7 = (ExportManager) this.target;
                manager7.analytics.logEvent("GoProClickExport", "GoProClickExport");
                ((Dialog) this.arg).dismiss();
                D_2.a = true;
                ((Activity) manager7.context).finish();
                return;

            case 7:
                // Dismiss and notify the callback
                ((Dialog) this.arg).dismiss();
                ((ExportManager) this.target).callback.onConfirm();
                // The callback runs only after dismissal, so it never sees this dialog still
                // showing.
                return;

            default: {
                // Build the sheet's JSON columns. Target: MarksheetDialog. Arg: sheet name String.
                String sheetName = (String) this.arg;
                // An empty name returns at once, leaving jsonCache, the sheet type and the dialog
                // unchanged.
                if (sheetName.equals("")) {
                    return;
                }

                MarksheetDialog md = (MarksheetDialog) this.target;
                // Replaced on every click, so a retry after an incomplete row starts from an empty
                // list instead of appending to the last attempt.
                md.jsonCache = new JSONArray();

                // Cleared only by an empty row field; it alone decides whether the built list is
                // committed below.
                boolean valid = true;
                try {
                    // RowId metadata column
                    org.json.JSONObject rowIdCol = new org.json.JSONObject();
                    // Each column gets its own col_idtext from a separate D_2.l() call.
                    rowIdCol.put("col_idtext", D_2.l());
                    rowIdCol.put("col_name", "RowId");
                    rowIdCol.put("col_data", "");
                    rowIdCol.put("col_type", "Id");
                    // Final order is RowId, Number, Text, one column per filled row, then Average
                    // and Total, so two filled rows give seven entries.
                    md.jsonCache.put(rowIdCol);

                    // Number metadata column
                    org.json.JSONObject numCol = new org.json.JSONObject();
                    numCol.put("col_idtext", D_2.l());
                    numCol.put("col_name", md.context.getResources().getString(com.excel.spreadsheet.R.string.number));
                    numCol.put("col_data", "");
                    numCol.put("col_type", "Number");
                    md.jsonCache.put(numCol);

                    // Text metadata column
                    org.json.JSONObject textCol = new org.json.JSONObject();
                    textCol.put("col_idtext", D_2.l());
                    textCol.put("col_name", md.context.getResources().getString(com.excel.spreadsheet.R.string.text));
                    textCol.put("col_data", "");
                    textCol.put("col_type", "Text");
                    md.jsonCache.put(textCol);

                    // Process each row view; stops at the first incomplete row
                    for (int ri = 0; ri < md.rowViews.size(); ri++) {
                        View row = (View) md.rowViews.get(ri);
                        EditText columnField = (EditText) row.findViewById(com.excel.spreadsheet.R.id.edit_marks_label);
                        EditText subField = (EditText) row.findViewById(com.excel.spreadsheet.R.id.edit_marks_value);

                        String rowName = columnField.getText().toString();
                        String rowData = subField.getText().toString();

                        // With rows ("Math", "80") and ("", "70"), the second row breaks the loop,
                        // so the list holds RowId, Number, Text, Math, Average and Total, but
                        // nothing is committed and the dialog stays open.
                        if (rowName.equals("") || rowData.equals("")) {
                            valid = false;
                            break;
                        }

                        org.json.JSONObject dataCol = new org.json.JSONObject();
                        dataCol.put("col_idtext", D_2.l());
                        dataCol.put("col_name", rowName);
                        dataCol.put("col_data", rowData);
                        // Row columns are always typed Number, and col_data keeps the text exactly
                        // as entered.
                        dataCol.put("col_type", "Number");
                        md.jsonCache.put(dataCol);
                    }

                    // Average metadata column
                    org.json.JSONObject avgCol = new org.json.JSONObject();
                    avgCol.put("col_idtext", D_2.l());
                    avgCol.put("col_name", md.context.getResources().getString(com.excel.spreadsheet.R.string.average));
                    avgCol.put("col_data", "");
                    avgCol.put("col_type", "Number");
                    md.jsonCache.put(avgCol);

                    // Total metadata column
                    org.json.JSONObject totalCol = new org.json.JSONObject();
                    totalCol.put("col_idtext", D_2.l());
                    totalCol.put("col_name", md.context.getResources().getString(com.excel.spreadsheet.R.string.all_total));
                    totalCol.put("col_data", "");
                    totalCol.put("col_type", "Number");
                    md.jsonCache.put(totalCol);
                } catch (Exception e) {
                    // columns built so far are kept
                }
                // The list reaches sheetType and the dialog closes only when no row had an empty
                // field.
                if (valid) {
                    md.sheetType.columnsJson = md.jsonCache;
                    md.dialog.dismiss();
                    // This cast requires the dialog's listener to be a MainActivity.
                    MainActivity activity = (MainActivity) md.listener;
                    // The table key and name are set on the activity first, so they are in place
                    // before the repository is initialised and the info table is created.
                    activity.sheetTable = md.sheetKey;
                    activity.sheetName = sheetName;
                    SheetsLoader sheetRepository2 = activity.repository;
                    // The activity is passed for both parameters.
                    sheetRepository2.init(activity, activity);
                    sheetRepository2.createInfoTable();
                }
                return;
            }
        }
    }
}
