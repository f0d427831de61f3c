/*
 * Serves ActivityQuickTable both as a search box listener and as a failure callback for a Play
 * services task. Typing a query highlights the pendingRows text views whose text contains it,
 * ignoring case. A failed task makes the table call refreshAfterDelay.
 */
package app.listeners;

import android.widget.TextView;

import com.excel.spreadsheet.activities.ActivityQuickTable;

import androidx.appcompat.widget.SearchView;
import com.google.android.gms.tasks.OnFailureListener;

public final class QuickTableSearchListener implements SearchView.OnQueryTextListener, OnFailureListener {
    public final ActivityQuickTable table;

    public QuickTableSearchListener(ActivityQuickTable activityQuickTable) {
        this.table = activityQuickTable;
    }

    @Override
    public final void onFailure(Exception exc) {
        ActivityQuickTable activityQuickTable = this.table;
        int i = ActivityQuickTable.DEFAULT_FLAG;
        activityQuickTable.refreshAfterDelay();
    }

    @Override
    public final boolean onQueryTextChange(String str) {
        ActivityQuickTable activityQuickTable = this.table;
        int i = ActivityQuickTable.DEFAULT_FLAG;
        String lowerCase = str.toLowerCase();
        for (int i2 = 0; i2 < activityQuickTable.pendingRows.size(); i2++) {
            TextView textView = (TextView) activityQuickTable.pendingRows.get(i2);
            // Queries of zero or one character reset every row to the plain background. For
            // example, typing "a" highlights nothing, while "ab" marks each row whose text
            // contains "ab" in any case.
            if (str.length() <= 1 || !textView.getText().toString().toLowerCase().contains(lowerCase)) {
                textView.setBackgroundResource(2131230861);
            } else {
                textView.setBackgroundResource(2131230865);
            }
        }
        // Returning false from both query callbacks leaves the SearchView to do its default
        // handling.
        return false;
    }

    @Override
    public final boolean onQueryTextSubmit(String str) {
        return false;
    }
}
