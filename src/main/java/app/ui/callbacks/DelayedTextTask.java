package app.ui.callbacks;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.excel.spreadsheet.R;
import com.excel.spreadsheet.activities.CreateCustomSheetActivity;

/**
 * Posted by CustomSheetTextWatcher (kind 1) a moment after a column name is typed on a new custom
 * sheet: copies the text into that column's header cell of the preview table, the first row
 * CreateCustomSheetActivity.scheduleFocus builds in extraContainer.
 */
public final class DelayedTextTask implements Runnable {
    public final Object host;
    public final int position;
    public final String text;
    public final int kind;

    public DelayedTextTask(Object host, int position, String text, int kind) {
        this.host = host;
        this.position = position;
        this.text = text;
        this.kind = kind;
    }

    @Override
    public void run() {
        CreateCustomSheetActivity activity = (CreateCustomSheetActivity) host;
        LinearLayout preview = activity.binding.extraContainer;
        // The preview is rebuilt 100 ms after a column is added, so it may be empty for a moment
        if (preview.getChildCount() == 0) {
            return;
        }
        LinearLayout headerRow = (LinearLayout) preview.getChildAt(0).findViewById(R.id.layoutRow);
        if (position < headerRow.getChildCount()) {
            View cell = headerRow.getChildAt(position);
            ((TextView) cell.findViewById(R.id.txtDetails)).setText(text);
        }
    }
}
