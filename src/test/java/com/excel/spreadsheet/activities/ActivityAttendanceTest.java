/*
 * Exercises the attendance editor on registers made through TestSheets with a RowId column, a name
 * column, one check-box column per day of the current month and a Total column. Each test opens
 * the editor on a new register, acts through its views and dialogs, then compares the stored rows
 * from TestSheets.table with the cells shown in rowsLayout. The two index differently: a stored
 * row drops RowId, so day d is at index d and Total at days + 1, while the layout keeps it, so day
 * d is child d + 1 and Total column days + 2, with data rows from child 1.
 */
package com.excel.spreadsheet.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.CheckBox;
import android.widget.EditText;

import com.excel.spreadsheet.R;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import app.model.SheetInfo;

/** The attendance editor on a sheet of the Attendance template. */
@RunWith(RobolectricTestRunner.class)
public class ActivityAttendanceTest {
    /**
     * Day count of the current month, 28 to 31, set by newRegister and used to find the Total
     * column in assertions.
     */
    private int days;

    @Before
    public void setUp() {
        TestSheets.directTasks();
    }

    /** The template's columns: RowId, Name, one CheckBox per day of this month, Total. */
    private SheetInfo newRegister() throws Exception {
        List<String> columns = new ArrayList<>();
        columns.add("RowId:Id");
        columns.add("Name:Text");
        // getActualMaximum gives the length of the month the test runs in; in a 30-day month the
        // register gets 30 + 3 columns.
        days = Calendar.getInstance().getActualMaximum(Calendar.DAY_OF_MONTH);
        for (int day = 1; day <= days; day++) {
            columns.add(day + ":CheckBox");
        }
        columns.add("Total:Number");
        // Each column spec is a name and a type joined by a colon, as in "5:CheckBox" for the
        // fifth day.
        return TestSheets.create("sheet_attendance", "Class A", columns.toArray(new String[0]));
    }

    private ActivityAttendance open(SheetInfo sheet) {
        ActivityAttendance attendance = Robolectric.buildActivity(ActivityAttendance.class,
                TestSheets.intent(ActivityAttendance.class, sheet).putExtra("isNew", true).putExtra("InterstitialAdFlag", true)).setup().get();
        // Idling lets the new register's first row be created and laid out before the test reads
        // it.
        TestSheets.idle();
        return attendance;
    }

    private static void saveName(String name) {
        // Fills and saves the latest dialog, the name form whether the fab opened it for a new
        // student or a tap on a name opened it for editing.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edt_text)).setText(name);
        dialog.findViewById(R.id.fb_add_sheet).performClick();
        TestSheets.idle();
    }

    @Test
    public void addsEditsAndDeletesStudents() throws Exception {
        SheetInfo sheet = newRegister();
        ActivityAttendance attendance = open(sheet);
        // A new register starts with one row named after its name column.
        assertEquals("Name1", TestSheets.table(sheet).get(0).get(0));

        // Two adds give rows Name1, Asha and Ravi, laid out as children 1 to 3.
        attendance.binding.fab.performClick();
        saveName("Asha");
        attendance.binding.fab.performClick();
        saveName("Ravi");

        assertTrue(TestSheets.cellView(attendance.rowsLayout, 3, 1).isShown());
        // Tapping Asha's name cell opens the same name form for editing, and saving renames her in
        // place.
        TestSheets.cellView(attendance.rowsLayout, 2, 1).performClick();
        saveName("Asha K");

        // Ravi is removed by tapping his row, pressing OK in its dialog and confirming the alert.
        TestSheets.cellView(attendance.rowsLayout, 3, 1).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnOk).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSheets.idle();

        List<List<String>> rows = TestSheets.table(sheet);
        // Two stored rows and three layout children remain: child 0 plus the rows for Name1 and
        // Asha K.
        assertEquals(2, rows.size());
        assertEquals("Asha K", rows.get(1).get(0));
        assertEquals(3, attendance.rowsLayout.getChildCount());
        assertEquals("Asha K", TestSheets.cell(attendance.rowsLayout, 2, 1));
    }

    @Test
    public void checkedDaysAreCountedInTheTotal() throws Exception {
        SheetInfo sheet = newRegister();
        ActivityAttendance attendance = open(sheet);

        ((CheckBox) ((android.view.ViewGroup) attendance.rowsLayout.getChildAt(1)).getChildAt(2).findViewById(R.id.check_cell)).setChecked(true);
        ((CheckBox) ((android.view.ViewGroup) attendance.rowsLayout.getChildAt(1)).getChildAt(4).findViewById(R.id.check_cell)).setChecked(true);
        ((CheckBox) ((android.view.ViewGroup) attendance.rowsLayout.getChildAt(1)).getChildAt(4).findViewById(R.id.check_cell)).setChecked(false);
        ((CheckBox) ((android.view.ViewGroup) attendance.rowsLayout.getChildAt(1)).getChildAt(5).findViewById(R.id.check_cell)).setChecked(true);

        // Children 2, 4 and 5 of row 1 were days 1, 3 and 4; day 3 was checked then unchecked, so
        // only days 1 and 4 count, giving 2.
        assertEquals("2", TestSheets.cell(attendance.rowsLayout, 1, days + 2));
        List<String> row = TestSheets.table(sheet).get(0);
        // Days are stored as the strings True and False, with day d at index d and Total at days +
        // 1.
        assertEquals("True", row.get(1));
        assertEquals("False", row.get(3));
        assertEquals("True", row.get(4));
        assertEquals("2", row.get(days + 1));
    }

    /** A renamed student keeps the checked days, and later checks are counted on top. */
    @Test
    public void theTotalIsKeptThroughANameEdit() throws Exception {
        SheetInfo sheet = newRegister();
        ActivityAttendance attendance = open(sheet);
        ((CheckBox) ((android.view.ViewGroup) attendance.rowsLayout.getChildAt(1)).getChildAt(2).findViewById(R.id.check_cell)).setChecked(true);
        ((CheckBox) ((android.view.ViewGroup) attendance.rowsLayout.getChildAt(1)).getChildAt(3).findViewById(R.id.check_cell)).setChecked(true);

        // Days 1 and 2 were checked before this name tap; renaming must keep them.
        TestSheets.cellView(attendance.rowsLayout, 1, 1).performClick();
        saveName("Asha");
        ((CheckBox) ((android.view.ViewGroup) attendance.rowsLayout.getChildAt(1)).getChildAt(4).findViewById(R.id.check_cell)).setChecked(true);

        List<String> row = TestSheets.table(sheet).get(0);
        assertEquals(java.util.Arrays.asList("Asha", "True", "True", "True"), row.subList(0, 4));
        // Day 3, checked after the rename, adds to the two kept days: 2 + 1 = 3.
        assertEquals("3", row.get(days + 1));
        assertEquals("Asha", TestSheets.cell(attendance.rowsLayout, 1, 1));
        assertEquals("3", TestSheets.cell(attendance.rowsLayout, 1, days + 2));
    }

    /** The export (a free user's first) writes a check mark per day and the total. */
    @Test
    public void exportWritesTheDaysAsCheckMarks() throws Exception {
        SheetInfo sheet = newRegister();
        ActivityAttendance attendance = open(sheet);
        ((CheckBox) ((android.view.ViewGroup) attendance.rowsLayout.getChildAt(1)).getChildAt(2).findViewById(R.id.check_cell)).setChecked(true);

        // The export menu asks for confirmation, then starts a picker for a result; the reply
        // below points it at a cache file the test can read back.
        shadowOf(attendance).clickMenuItem(R.id.export_excel);
        TestSheets.dialogWith(R.id.buttonYes).findViewById(R.id.buttonYes).performClick();
        ShadowActivity.IntentForResult picker = shadowOf(attendance).getNextStartedActivityForResult();
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "register.xlsx");
        // receiveResult returns RESULT_OK with a file Uri, so the export writes to that file.
        shadowOf(attendance).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        TestSheets.idle();

        try (XSSFWorkbook workbook = new XSSFWorkbook(new FileInputStream(file))) {
            // The written sheet has no RowId column: names are in column 0, day d in column d and
            // Total in column days + 1.
            Row header = workbook.getSheetAt(0).getRow(0);
            Row student = workbook.getSheetAt(0).getRow(1);
            assertEquals("1", header.getCell(1).getStringCellValue());
            assertEquals("Total", header.getCell(days + 1).getStringCellValue());
            assertEquals("Name1", student.getCell(0).getStringCellValue());
            // A checked day is written as U+2611, the ballot box with check, and an unchecked one
            // as U+2610, the empty ballot box.
            assertEquals("\u2611", student.getCell(1).getStringCellValue());
            assertEquals("\u2610", student.getCell(2).getStringCellValue());
            // The total is read as a string cell, so it is written as text, not a number.
            assertEquals("1", student.getCell(days + 1).getStringCellValue());
        }
    }
}
