/*
 * Routes text changes to one of three screens, chosen by mode. Modes 0 and 2 pass each change to
 * the item filter of the invoice or expense currency adapter, and mode 1 keeps a quick-table cell
 * in step with its editor. Other modes do nothing in this code.
 */
package app.listeners;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;

import com.excel.spreadsheet.activities.ActivityInvoice;
import com.excel.spreadsheet.activities.ActivityQuickTable;
import com.excel.spreadsheet.activities.ExpenseDetailsActivity;

import app.adapters.ItemFilter;
import app.tasks.TaskDispatcher;

public final class SearchTextWatcher implements TextWatcher {

    public final int mode;
    public final KeyEvent.Callback target;

    public SearchTextWatcher(KeyEvent.Callback target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public void beforeTextChanged(CharSequence sequence, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence sequence, int start, int before, int count) {
        switch (mode) {
            case 0:
                ((ItemFilter) ((ActivityInvoice) target).currencyAdapter.filter).filter(sequence);
                break;

            case 1:
                ActivityQuickTable activityQuickTable = (ActivityQuickTable) target;
                // Each change cancels the task posted by the previous afterTextChanged and copies
                // the text straight into the selected cell. This happens only while the cell
                // editor is visible and a cell is selected; otherwise the earlier task is left to
                // run.
                if (activityQuickTable.pendingTask != null && activityQuickTable.viewBinding.cellEditorLayout.getVisibility() == View.VISIBLE && activityQuickTable.selectedCell != null) {
                    activityQuickTable.mainHandler.removeCallbacks((Runnable) activityQuickTable.pendingTask);

                    ((TextView) activityQuickTable.selectedCell).setText(sequence.toString());
                }
                break;

            case 2:
                ((ItemFilter) ((ExpenseDetailsActivity) target).currencyAdapter.filter).filter(sequence);
                break;

            default:
                /* Left out: library code, see README (AppCompat SearchView query watcher internals)
                SearchView searchView = ((SearchView) target);

                searchView.S0 = searchView.j0.getText();
                boolean isEmpty = TextUtils.isEmpty(searchView.S0);
                searchView.y(!isEmpty);

                int visibility = 8;
                if (searchView.Q0 && !searchView.J0 && isEmpty) {
                    searchView.o0.setVisibility(8);
                    visibility = 0;
                }
                searchView.q0.setVisibility(visibility);

                searchView.u();
                searchView.x();

                // The listener is called only when the text differs from the value saved at the
                // end of the previous call.
                if (searchView.E0 != null && !TextUtils.equals(sequence, searchView.R0)) {
                    searchView.E0.e(sequence.toString());
                }

                searchView.R0 = sequence.toString();
                */
                break;
        }
    }

    @Override
    public final void afterTextChanged(Editable sequence) {
        switch (mode) {
            case 0:
            case 2:
            // Mode 3, like any mode above 3, does nothing after a change.
            case 3:
                break;

            case 1:
                ActivityQuickTable activityQuickTable = (ActivityQuickTable) target;

                // afterTextChanged follows onTextChanged for the same edit, so the new task
                // replaces the one just cancelled. Keeping it in pendingTask lets the next
                // keystroke remove it, so the task runs only once typing pauses for 100 ms.
                TaskDispatcher taskDispatcher = new TaskDispatcher(17, this, sequence, false);
                activityQuickTable.pendingTask = taskDispatcher;
                activityQuickTable.mainHandler.postDelayed((Runnable) taskDispatcher, 100);
                break;
        }
    }
}
