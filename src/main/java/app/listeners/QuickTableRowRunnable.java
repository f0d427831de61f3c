package app.listeners;

import android.graphics.Typeface;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import app.model.SheetCell;

import com.excel.spreadsheet.activities.ActivityQuickTable;

import java.util.List;

/*
 * Shows a cell as plain text: fills the text view, hides the other cell widgets
 * and bolds the text when index equals boldIndex.
 */
public final class QuickTableRowRunnable implements Runnable {
    public final ActivityQuickTable table;       // outer table instance
    public final TextView textView;                   // text view to be filled
    public final List items;         // row data
    public final int position;    // index into items
    public final ImageView imageView;    // hidden when text is shown
    public final Spinner spinner;      // hidden when text is shown
    public final CheckBox checkBox;      // hidden when text is shown
    public final int index;     // compared with boldIndex
    public final int boldIndex;       // used for bold


    /**
     * cellPosition and lastEditableIndex are kept as index and boldIndex.
     */
    public QuickTableRowRunnable(
            ActivityQuickTable activityQuickTable,
            TextView textView,
            List list,
            int position,
            ImageView imageView,
            Spinner spinner,
            CheckBox checkBox,
            int cellPosition,
            int lastEditableIndex
    ) {
        this.table = activityQuickTable;
        this.textView = textView;
        this.items = list;
        this.position = position;
        this.imageView = imageView;
        this.spinner = spinner;
        this.checkBox = checkBox;
        this.index = cellPosition;
        this.boldIndex = lastEditableIndex;
    }

    @Override
    public final void run() {
        List rowList = this.items;
        // position must be within items, and that item must be a SheetCell, or this throws.
        String richText = ((SheetCell)rowList.get(this.position)).value;
        TextView textView = this.textView;
        textView.setText(richText);
        // Every run adds the text view to pendingRows.
        this.table.pendingRows.add(textView);
		ImageView imageView = this.imageView;
		imageView.setVisibility(View.GONE);
		Spinner spinner = this.spinner;
		spinner.setVisibility(View.GONE);
		CheckBox checkBox = this.checkBox;
		checkBox.setVisibility(View.GONE);
        // The text view is made visible after the other cell widgets are hidden, so only the text
        // shows.
        textView.setVisibility(View.VISIBLE);
		
		
        int tag = this.index;
        // This only ever sets bold. A view that is already bold stays bold when index differs.
        if (tag == this.boldIndex) {
			textView.setTypeface(null, Typeface.BOLD);
        }
    }
}
