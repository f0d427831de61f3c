/*
 * When a dialog closes, this resets the quick table's selected cell to a fixed drawable
 * background. Both mode branches do the same thing.
 */
package app.listeners;

import android.content.DialogInterface;

import com.excel.spreadsheet.activities.ActivityQuickTable;

/*
 * Restores the selected cell's background when the dialog is dismissed.
 * Every mode does the same work.
 */
public final class QuickTableDismissListener implements DialogInterface.OnDismissListener {

    public final int mode;
    public final CellClickListener owner;

    public QuickTableDismissListener(CellClickListener openActiveCellEditor, int mode) {
        this.mode = mode;
        this.owner = openActiveCellEditor;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        switch (mode) {
            case 0:
                // The owning CellClickListener's owner must be an ActivityQuickTable, or the cast
                // throws ClassCastException. selectedCell must also be set before the dialog is
                // dismissed, or setBackground throws NullPointerException.
                ActivityQuickTable quickTable = (ActivityQuickTable)owner.owner;
                quickTable.selectedCell.setBackground(quickTable.getResources().getDrawable(2131230861));
                break;

            default:
				ActivityQuickTable quickTable2 = (ActivityQuickTable)owner.owner;
                quickTable2.selectedCell.setBackground(quickTable2.getResources().getDrawable(2131230861));
                break;
        }
    }
}
