package app.listeners;

import app.model.NoteInfo;
import app.model.SheetCell;
import app.model.SheetRow;
/* Left out: library code, see README (kind 3, rank comparator)
import app.util.SortKeyProvider;
*/

import com.excel.spreadsheet.activities.BarcodeDetailsActivity;
import com.excel.spreadsheet.activities.BarcodeProActivity;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Comparator;

/**
 * One comparator for four orderings, picked by kind. Kinds 0 to 2 cast value to SimpleDateFormat,
 * and the int constructor leaves value null, so it must be set before sorting.
 */
public final class SortComparator implements Comparator {
    public final int kind;
    public Object value;

    public SortComparator(int tag) {
        kind = tag;
    }

    /* Left out: library code, see README (kind 3, rank comparator)
    public SortComparator(SortKeyProvider reference) {
        kind = 3;
        value = reference;
    }
    */

    @Override
    public final int compare(Object obj, Object obj1) {
        switch (kind) {
            case 0x0: {
                // Newest date first; a row with an invalid date goes after the other
                SheetRow sheetrow1 = (SheetRow)obj;
                SheetRow sheetrow = (SheetRow)obj1;
                // Cell index 3 holds the date, so each row needs at least four cells.
                String s = ((SheetCell) sheetrow1.cells.get(3)).value;
                String s1 = ((SheetCell) sheetrow.cells.get(3)).value;
                // An empty date goes after every non-empty date, invalid ones included; two empty
                // dates are equal.
                if (s.equalsIgnoreCase("") || s1.equalsIgnoreCase("")) {
                    return Boolean.compare(s.equalsIgnoreCase(""), s1.equalsIgnoreCase(""));
                }
                if (!BarcodeDetailsActivity.isValidDate(s) || !BarcodeDetailsActivity.isValidDate(s1)) {
                    if (!BarcodeDetailsActivity.isValidDate(s)) {
                        return 1;
                    }
                    if (!BarcodeDetailsActivity.isValidDate(s1)) {
                        return -1;
                    }
                    return 0;
                }
                DateFormat format = (SimpleDateFormat)value;
                try {
                    // The arguments are swapped to put the newer date first.
                    return format.parse(s1).compareTo(format.parse(s));
                } catch (ParseException parseexception) {
                    // compare cannot throw a checked exception. A string that passes isValidDate
                    // but fails this format throws here and aborts the sort.
                    throw new IllegalArgumentException(parseexception);
                }
            }
            case 1: {
                // Oldest date first; a row with an invalid date goes after the other
                SheetRow sheetrow3 = (SheetRow)obj;
                SheetRow sheetrow2 = (SheetRow)obj1;
                String s2 = ((SheetCell) sheetrow3.cells.get(3)).value;
                String s3 = ((SheetCell) sheetrow2.cells.get(3)).value;
                if (s2.equalsIgnoreCase("") || s3.equalsIgnoreCase("")) {
                    return Boolean.compare(s2.equalsIgnoreCase(""), s3.equalsIgnoreCase(""));
                }
                if (!BarcodeProActivity.isValidDateText(s2) || !BarcodeProActivity.isValidDateText(s3)) {
                    if (!BarcodeProActivity.isValidDateText(s2)) {
                        return 1;
                    }
                    if (!BarcodeProActivity.isValidDateText(s3)) {
                        return -1;
                    }
                    return 0;
                }
                DateFormat format1 = (SimpleDateFormat)value;
                try {
                    return format1.parse(s2).compareTo(format1.parse(s3));
                } catch (ParseException parseexception1) {
                    throw new IllegalArgumentException(parseexception1);
                }
            }
            case 2: default: {
                NoteInfo noteinfo1 = (NoteInfo)obj;
                NoteInfo noteinfo = (NoteInfo)obj1;
                Calendar calendar;
                try {
                    // Timestamps are epoch milliseconds held as strings. Each is formatted and
                    // parsed back, so only the pattern's fields count: with "dd/MM/yyyy", two
                    // notes from one day compare equal. The second argument is compared first, so
                    // newer notes sort first.
                    calendar = Calendar.getInstance();
                    calendar.setTimeInMillis(Long.parseLong(noteinfo.date));
                } catch (Exception exception) {
                    throw new IllegalArgumentException(exception);
                }
                DateFormat format2 = (SimpleDateFormat)value;
                try {
                    String s = format2.format(calendar.getTime());
                    Calendar calendar1 = Calendar.getInstance();
                    calendar1.setTimeInMillis(Long.parseLong(noteinfo1.date));
                    String s1 = format2.format(calendar1.getTime());
                    return format2.parse(s).compareTo(format2.parse(s1));
                } catch (Exception exception) {
                    throw new IllegalArgumentException(exception);
                }
            }
            /* Left out: library code, see README (kind 3, rank comparator)
            default: {
                SortKeyProvider sortkeyprovider = (SortKeyProvider)value;
                // Lower rank sorts first, so ranks 2 and 5 give -3. Equal ranks fall back to class
                // name, which gives different classes a fixed order.
                int k = sortkeyprovider.getRank(obj) - sortkeyprovider.getRank(obj1);
                if (k == 0)
                {
                    return obj.getClass().getName().compareTo(obj1.getClass().getName());
                } else
                {
                    return k;
                }
            }
            */
        }
    }
}
