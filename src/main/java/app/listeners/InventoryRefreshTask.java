package app.listeners;

import com.excel.spreadsheet.activities.ActivityInventory;

import java.util.ArrayList;

/**
 * Mode 0 loads the rows of the first table name with the current columns, so tableNames must not be empty.
 * Other modes reload the sheet.
 */
public final class InventoryRefreshTask implements Runnable {
    public final int mode;
    public final ActivityInventory inventory;

    public InventoryRefreshTask(ActivityInventory activityInventory, int i) {
        this.mode = i;
        this.inventory = activityInventory;
    }

    @Override // java.lang.Runnable
    public final void run() {
        ActivityInventory activityInventory = this.inventory;
        switch (this.mode) {
            case 0:
                activityInventory.dataManager.loadRows((String) activityInventory.spreadsheet.subsheet_tablenames.get(0), (ArrayList) activityInventory.spreadsheet.columns);
                break;
            default:
                int i = ActivityInventory.DEFAULT_INDEX;
                activityInventory.loadSheetData();
                break;
        }
    }
}
