/*
 * Reloads the rows of a BarcodeProActivity's first subsheet table through its billing object when
 * run. Every kind value, whether 0, 1, 2 or any other, runs the same steps.
 */
package app.listeners;

import app.model.ColumnInfo;

import com.excel.spreadsheet.activities.BarcodeProActivity;

import java.util.ArrayList;

public final class RefreshBarcodeRunnable implements Runnable {
    /**
     * Only selects a switch case, and no case behaves differently from the others.
     */
    public final int kind;
    public final BarcodeProActivity activity;

    public RefreshBarcodeRunnable(BarcodeProActivity activity, int kind) {
        super();
        this.kind = kind;
        this.activity = activity;
    }

    public final void run() {
        switch (kind) {
            case 0:
                BarcodeProActivity firstActivity = activity;
                // Uses entry 0 of subsheet_tablenames as the table name, so that list must not be
                // empty. sheet.columns must be an ArrayList at run time, or the cast throws a
                // ClassCastException.
                String firstName = (String) firstActivity.sheet.subsheet_tablenames.get(0);
                firstActivity.billing.loadRows(firstName, (ArrayList<ColumnInfo>) firstActivity.sheet.columns);
                break;
            case 1:
                BarcodeProActivity secondActivity = activity;
                String secondName = (String) secondActivity.sheet.subsheet_tablenames.get(0);
                secondActivity.billing.loadRows(secondName, (ArrayList<ColumnInfo>) secondActivity.sheet.columns);
                break;
            case 2:
                BarcodeProActivity thirdActivity = activity;
                String thirdName = (String) thirdActivity.sheet.subsheet_tablenames.get(0);
                thirdActivity.billing.loadRows(thirdName, (ArrayList<ColumnInfo>) thirdActivity.sheet.columns);
                break;
            default:
                BarcodeProActivity otherActivity = activity;
                String otherName = (String) otherActivity.sheet.subsheet_tablenames.get(0);
                otherActivity.billing.loadRows(otherName, (ArrayList<ColumnInfo>) otherActivity.sheet.columns);
                break;
        }
    }
}
