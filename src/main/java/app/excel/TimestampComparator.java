/*
 * Orders NoteInfo entries by their date field, which holds epoch milliseconds as a string.
 * Comparing second against first gives newest-first order. dateFormat must be set before use, and
 * any parse or format failure becomes an IllegalArgumentException.
 */
package app.excel;

import app.model.NoteInfo;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;

public final class TimestampComparator implements Comparator<NoteInfo> {

    public SimpleDateFormat dateFormat;

    @Override
        public final int compare(NoteInfo first, NoteInfo second) {

        try {
            Calendar setFirst = Calendar.getInstance();
            setFirst.setTimeInMillis(Long.parseLong(second.date));
            String d1 = dateFormat.format(setFirst.getTime());


            Calendar setSecond = Calendar.getInstance();
            setSecond.setTimeInMillis(Long.parseLong(first.date));

            String d2 = dateFormat.format(setSecond.getTime());

            // Formatting and then re-parsing drops any detail the pattern lacks. With a day-only
            // pattern, two notes on the same day compare equal.
            Date date1 = dateFormat.parse(d1);
            Date date2 = dateFormat.parse(d2);


            return date1.compareTo(date2);
        } catch (Exception e) {
            throw new IllegalArgumentException(e);
        }
    }
}
