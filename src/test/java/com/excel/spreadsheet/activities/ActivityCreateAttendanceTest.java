/*
 * Checks that the attendance creator turns a sheet name, a name column and a range of days into a
 * quick-table sheet saved in SheetDatabase, then hands that sheet to ActivityQuickTable and
 * finishes. The first test drives the creator directly, feeding its date callback by hand; the
 * second reaches it twice through the home screen's create dialog to see default names count up
 * and the default range cover the current month. The expected columns are one leading column, the
 * name column, a CheckBox column per day and a Number column last.
 */
package com.excel.spreadsheet.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.excel.spreadsheet.R;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import app.excel.SheetDatabase;
import app.model.ColumnInfo;
import app.model.SheetInfo;

/** An attendance register made from a name, a column and a date range opens in the quick table. */
@RunWith(RobolectricTestRunner.class)
public class ActivityCreateAttendanceTest {

    @Test
    public void createsARegisterForThePickedDaysAndOpensIt() {
        // A fresh database gives the first default name, Attendance(1).
        ActivityCreateAttendance create = Robolectric.buildActivity(ActivityCreateAttendance.class).setup().get();
        assertEquals("Attendance(1)", create.binding.etSheetName.getText().toString());
        create.binding.etColumnName.setText("Student");

        // Pick 3 to 7 March of next year through the picker the date fields open.
        int year = Calendar.getInstance().get(Calendar.YEAR) + 1;
        create.binding.tvFromDate.performClick();
        // The date callback is invoked directly with the picker the click showed, as if the user
        // chose 3 March.
        create.onDateSet((DatePickerDialog) TestSheets.shown(create, "From"), year, Calendar.MARCH, 3);
        create.binding.tvToDate.performClick();
        create.onDateSet((DatePickerDialog) TestSheets.shown(create, "To"), year, Calendar.MARCH, 7);
        // The assertions below expect format position 2 to name days as two-digit day and month
        // with slashes, then the year.
        create.binding.spinnerDateFormat.setSelection(2);
        create.binding.btnCreate.performClick();

        SheetInfo sheet = SheetDatabase.INSTANCE.findSheet("Attendance(1)");
        assertEquals("sheet_quicktable", sheet.type);
        List<ColumnInfo> columns = sheet.columns;
        // 3 to 7 March is five days, so 1 leading column + Student + 5 days + Total make 8.
        assertEquals(8, columns.size());
        assertEquals("Student", columns.get(1).name);
        // Day columns start at index 2, so 7 March, the fifth day, is at index 6.
        assertEquals(String.format("03/03/%d", year), columns.get(2).name);
        assertEquals(String.format("07/03/%d", year), columns.get(6).name);
        assertEquals("CheckBox", columns.get(6).type);
        assertEquals("Number", columns.get(7).type);

        Intent next = shadowOf(create).getNextStartedActivity();
        assertEquals(ActivityQuickTable.class.getName(), next.getComponent().getClassName());
        assertEquals("Attendance(1)", ((SheetInfo) next.getSerializableExtra("Spreadsheet")).name);
        // The quick table receives the sheet as a serialized extra, plus First and the ad flag.
        assertTrue(next.hasExtra("First"));
        assertTrue(next.getBooleanExtra("InterstitialAdFlag", false));
        assertTrue(create.isFinishing());
    }

    /** From the home screen's create dialog: the next free default name and this month's days by default. */
    @Test
    public void theHomeCreateDialogMakesARegisterForThisMonth() {
        // Runs the home screen's AsyncTasks inline; the first test needs none as it never builds
        // the home screen.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ActivityCreateAttendance create = null;
        // Two rounds: after Attendance(1) is saved, the next default name becomes Attendance(2).
        for (int n = 1; n <= 2; n++) {
            main.binding.fab.performClick();
            ShadowDialog.getLatestDialog().findViewById(R.id.create_attendance).performClick();
            Intent opened;
            // Skips other starts queued by the home screen until the creator's intent; if none is
            // found, opened becomes null and the test fails on it.
            do {
                opened = shadowOf(main).getNextStartedActivity();
            } while (!ActivityCreateAttendance.class.getName().equals(opened.getComponent().getClassName()));
            create = Robolectric.buildActivity(ActivityCreateAttendance.class, opened).setup().get();
            assertEquals("Attendance(" + n + ")", create.binding.etSheetName.getText().toString());
            create.binding.etColumnName.setText("Student");
            // No dates are picked, so the creator uses its default range.
            create.binding.btnCreate.performClick();
        }

        Calendar first = Calendar.getInstance();
        first.set(Calendar.DAY_OF_MONTH, 1);
        List<ColumnInfo> columns = SheetDatabase.INSTANCE.findSheet("Attendance(2)").columns;
        // The current month's days plus three columns, e.g. 33 in a 30-day month.
        assertEquals(first.getActualMaximum(Calendar.DAY_OF_MONTH) + 3, columns.size());
        // The first day column is named for the 1st of this month in dd MMM yyyy under the default
        // locale.
        assertEquals(new SimpleDateFormat("dd MMM yyyy").format(first.getTime()), columns.get(2).name);
        Intent next = shadowOf(create).getNextStartedActivity();
        assertEquals(ActivityQuickTable.class.getName(), next.getComponent().getClassName());
        assertEquals("Attendance(2)", ((SheetInfo) next.getSerializableExtra("Spreadsheet")).name);
    }
}
