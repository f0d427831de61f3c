package sort;

import android.app.Activity;

import com.excel.spreadsheet.R;

import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

import app.model.SheetCell;
import app.model.SheetRow;

/**
 * Orders expense book rows newest date first, so rows of one date sit together under their date
 * header. Cell 1 holds the date as "day month year" with the month from R.array.months.
 */
public final class RowComparator implements Comparator<SheetRow> {
    public final List<String> months;

    public RowComparator(Activity activity) {
        this.months = Arrays.asList(activity.getResources().getStringArray(R.array.months));
    }

    @Override
    public int compare(SheetRow first, SheetRow second) {
        return Long.compare(dateKey(second), dateKey(first));
    }

    private long dateKey(SheetRow row) {
        String[] parts = ((SheetCell) row.cells.get(1)).value.split(" ");
        return Long.parseLong(parts[2]) * 10000 + months.indexOf(parts[1]) * 100 + Long.parseLong(parts[0]);
    }
}
