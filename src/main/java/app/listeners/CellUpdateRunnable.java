/*
 * Runnable that finishes one table cell: it blanks and hides the cell's text, labels the row, puts
 * the extra view into the cell and adds a footer cell to the activity's footerLayout.
 */
package app.listeners;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.excel.spreadsheet.activities.ActivityQuickTable;

public final class CellUpdateRunnable implements Runnable {
    public final ActivityQuickTable activity;
    public final LinearLayout cell;
    public final TextView textView;
    public final View adView;
    public final TextView rank;
    public final int rowsCount;
    public final int i;
    public final View footerCell;

    public CellUpdateRunnable(ActivityQuickTable activity, TextView textView, int i, int rowsCount, TextView rank, LinearLayout cell, View adView, View footerCell) {
        this.activity = activity;
        this.textView = textView;
        this.i = i;
        this.rowsCount = rowsCount;
        this.rank = rank;
        this.cell = cell;
        this.adView = adView;
        this.footerCell = footerCell;
    }

    @Override
    public void run() {
        textView.setText("");
        // INVISIBLE keeps the view's space in the layout, unlike GONE.
        textView.setVisibility(View.INVISIBLE);
        // The last row is labelled Σ and the others by their index: with rowsCount 5, i 4 shows Σ
        // and i 2 shows 2.
        rank.setText(this.i == this.rowsCount - 1 ? "Σ" : i + "");
        cell.addView(adView);
        activity.footerLayout.addView(footerCell);
    }
}
