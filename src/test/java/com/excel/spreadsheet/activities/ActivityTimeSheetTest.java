/*
 * Drives the timesheet editor. Each shift is saved through one dialog whose time fields open time
 * pickers, and Hours is worked out from the start and end times. The saveShift helper answers each
 * picker itself by calling onTimeSet with the dialog shown under that field's tag. The tests check
 * the stored Hours, a shift that runs past midnight, an edit and a delete, the on-screen totals
 * row and the total in the export.
 */
package com.excel.spreadsheet.activities;

import static org.junit.Assert.assertEquals;

import android.content.DialogInterface;

import com.wdullaer.materialdatetimepicker.time.TimePickerDialog;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import app.model.SheetInfo;

/** The timesheet editor on a sheet of the Timesheet template; hours come from start and end. */
@RunWith(RobolectricTestRunner.class)
public class ActivityTimeSheetTest {

    @Before
    public void setUp() {
        // Runs before every test, so each test starts from the same TestSheets setup.
        TestSheets.directTasks();
    }

    /** Picks the start and end times through the pickers the dialog's time fields open, then saves. */
    private static void saveShift(ActivityTimeSheet sheet, int startHour, int startMinute, int endHour, int endMinute) {
        ((android.view.View) sheet.dialogBinding.startTimeText).performClick();
        // The dialog is looked up by its tag "startTime" or "endTime", which is how the activity
        // tells the two times apart. Seconds are always 0.
        sheet.onTimeSet((TimePickerDialog) TestSheets.shown(sheet, "startTime"), startHour, startMinute, 0);
        ((android.view.View) sheet.dialogBinding.endTimeText).performClick();
        sheet.onTimeSet((TimePickerDialog) TestSheets.shown(sheet, "endTime"), endHour, endMinute, 0);
        ((android.view.View) sheet.dialogBinding.saveButton).performClick();
        TestSheets.idle();
    }

    @Test
    public void addsEditsAndDeletesShiftsAndTotalsTheHours() throws Exception {
        SheetInfo info = TestSheets.create("sheet_timesheet", "March", "RowId:Id", "Date:Date", "Start Time:Time", "End Time:Time", "Hours:Number");
        ActivityTimeSheet sheet = Robolectric.buildActivity(ActivityTimeSheet.class, TestSheets.intent(ActivityTimeSheet.class, info)).setup().get();
        TestSheets.idle();

        sheet.mainBinding.fab.performClick();
        // 9:00 to 17:30 gives 8.5 hours.
        saveShift(sheet, 9, 0, 17, 30);
        sheet.mainBinding.fab.performClick();
        // A night shift ends the next day.
        saveShift(sheet, 22, 0, 6, 15);
        assertEquals("8.5", TestSheets.table(info).get(0).get(3));
        assertEquals("8.25", TestSheets.table(info).get(1).get(3));

        // Row 1, column 2 reopens the first shift. Saving 8:00 to 12:00 changes its Hours to 4.
        TestSheets.cellView(sheet.bannerContent, 1, 2).performClick();
        saveShift(sheet, 8, 0, 12, 0);

        // Row 2 is the night shift. Its delete button asks for confirmation, and the positive
        // button removes it.
        TestSheets.cellView(sheet.bannerContent, 2, 2).performClick();
        ((android.view.View) sheet.dialogBinding.deleteButton).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSheets.idle();

        List<List<String>> rows = TestSheets.table(info);
        assertEquals(1, rows.size());
        assertEquals("4", rows.get(0).get(3));
        // Header, the row, and the totals row.
        assertEquals(3, sheet.bannerContent.getChildCount());
        // The row cell shows "4" as stored, while the totals row below shows the sum as "4.0".
        assertEquals("4", TestSheets.cell(sheet.bannerContent, 1, 4));
        assertEquals("4.0", TestSheets.cell(sheet.bannerContent, 2, 4));
    }

    @Test
    public void theExportEndsWithTheTotalHours() throws Exception {
        SheetInfo info = TestSheets.create("sheet_timesheet", "March", "RowId:Id", "Date:Date", "Start Time:Time", "End Time:Time", "Hours:Number");
        ActivityTimeSheet sheet = Robolectric.buildActivity(ActivityTimeSheet.class, TestSheets.intent(ActivityTimeSheet.class, info)).setup().get();
        TestSheets.idle();
        sheet.mainBinding.fab.performClick();
        saveShift(sheet, 9, 0, 17, 30);
        sheet.mainBinding.fab.performClick();
        // The two shifts give 8.5 + 4 = 12.5 hours in all.
        saveShift(sheet, 8, 0, 12, 0);

        List<List<String>> rows = TestSheets.exported(sheet, com.excel.spreadsheet.R.id.export_excel);
        assertEquals(java.util.Arrays.asList("Date", "Start Time", "End Time", "Hours"), rows.get(0));
        assertEquals("8.5", rows.get(1).get(3));
        // Index 3 is the totals row after the header and the two shifts. Its first three cells are
        // blank and the Hours cell holds 12.5.
        assertEquals(java.util.Arrays.asList("", "", "", "12.5"), rows.get(3));
    }
}
