/*
 * Shows one sheet cell's text in a table cell. The text view becomes the only visible one of the
 * cell's four alternative views and is added to the activity's pendingRows list.
 */
package app.listeners;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.excel.spreadsheet.activities.ActivityQuickTable;

import app.model.SheetCell;

import java.util.List;

public final class TextRowUpdater implements Runnable {
    public final ActivityQuickTable activity;
    public final TextView textView;
    public final List cells;
    public final int position;
    public final ImageView imageView;
    public final Spinner spinner;
    public final CheckBox checkBox;

    public TextRowUpdater(ActivityQuickTable activity, TextView textView, List cells, int position,
            ImageView imageView, Spinner spinner, CheckBox checkBox) {
        this.activity = activity;
        this.textView = textView;
        this.cells = cells;
        this.position = position;
        this.imageView = imageView;
        this.spinner = spinner;
        this.checkBox = checkBox;
    }

    @Override
    public final void run() {
        // position must be a valid index into cells; the value is shown as it is, and a null value
        // leaves the view empty.
        String text = ((SheetCell) cells.get(position)).value;
        TextView textView = this.textView;
        textView.setText(text);
        activity.pendingRows.add(textView);
        imageView.setVisibility(View.GONE);
        spinner.setVisibility(View.GONE);
        textView.setVisibility(View.VISIBLE);
        checkBox.setVisibility(View.GONE);
    }
}
