package dates;

import android.app.Activity;

import app.model.SheetCell;
import app.model.SheetRow;

import java.text.SimpleDateFormat;
import java.util.List;

/**
 * Groups a barcode list by day for DateHeaderDecoration: each row's timestamp (cell 3, written in
 * sourceFormat) is shown as its day in displayFormat, and a row starts a group when its day
 * differs from the row above it. Rows without a readable timestamp share the "All (No date)"
 * group.
 */
public final class DateLabelProvider {
    public final Activity activity;
    public final List rows;
    public final SimpleDateFormat sourceFormat;
    public final SimpleDateFormat displayFormat;

    public DateLabelProvider(Activity activity, List rows, SimpleDateFormat sourceFormat, SimpleDateFormat displayFormat) {
        this.activity = activity;
        this.rows = rows;
        this.sourceFormat = sourceFormat;
        this.displayFormat = displayFormat;
    }

    /** The day the row at position is listed under. */
    public String labelAt(int position) {
        String value = ((SheetCell) ((SheetRow) rows.get(position)).cells.get(3)).value;
        try {
            return displayFormat.format(sourceFormat.parse(value.trim()));
        } catch (Exception e) {
            return "All (No date)";
        }
    }

    /** True for the first row of each day; false for a position outside the list. */
    public boolean isHeaderAt(int position) {
        if (position < 0 || position >= rows.size()) {
            return false;
        }
        return position == 0 || !labelAt(position).equals(labelAt(position - 1));
    }
}
