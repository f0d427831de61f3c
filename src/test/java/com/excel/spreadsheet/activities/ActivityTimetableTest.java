/*
 * Drives the timetable editor on a sheet with a Time column followed by six day columns. Each
 * entry or break is added through an entry form with its own start-time picker. A tap on a day
 * cell opens a single-field edit dialog, a tap on the time opens the entry form, and a header tap
 * opens a menu that renames the column. The editCell helper fills whichever single-field dialog
 * was shown last, so the cell edit and the column rename share it. The tests check the stored
 * rows, the on-screen list and the renamed column in memory and in SheetDatabase.
 */
package com.excel.spreadsheet.activities;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.content.DialogInterface;
import android.widget.EditText;

import com.excel.spreadsheet.R;
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import app.model.SheetInfo;
import app.util.D_2;

/** The timetable editor on a sheet of the Timetable template: entries, breaks, cell and column edits. */
@RunWith(RobolectricTestRunner.class)
public class ActivityTimetableTest {

    @Before
    public void setUp() {
        // Runs before every test, so each test starts from the same TestSheets setup.
        TestSheets.directTasks();
    }

    private static SheetInfo newTimetable() throws Exception {
        // The six day columns are named from D_2.z(2) through D_2.z(7), after Time. Stored row
        // index 0 is Time and indexes 1 to 6 are the day cells.
        return TestSheets.create("sheet_timetable", "Week", "RowId:Id", "Time:Text",
                D_2.z(2) + ":Text", D_2.z(3) + ":Text", D_2.z(4) + ":Text", D_2.z(5) + ":Text", D_2.z(6) + ":Text", D_2.z(7) + ":Text");
    }

    private static void pickStart(ActivityTimetable timetable, int hour) {
        timetable.entryForm.startTimeText.performClick();
        // The picker is found by its tag "startTime" and answered through onTimeSet at the given
        // hour, with minutes and seconds at 0.
        timetable.onTimeSet((TimePickerDialog) TestSheets.shown(timetable, "startTime"), hour, 0, 0);
    }

    /**
     * Works on ShadowDialog's latest dialog, so it must be called right after the click that shows
     * the dialog.
     */
    private static void editCell(String value) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.columnName)).setText(value);
        dialog.findViewById(R.id.btnEditOk).performClick();
        TestSheets.idle();
    }

    @Test
    public void addsEntriesAndBreaksEditsAndDeletesThem() throws Exception {
        SheetInfo sheet = newTimetable();
        ActivityTimetable timetable = Robolectric.buildActivity(ActivityTimetable.class, TestSheets.intent(ActivityTimetable.class, sheet)).setup().get();
        TestSheets.idle();

        // An entry on every day but Wednesday.
        timetable.findViewById(R.id.btnAddNewRow).performClick();
        timetable.entryForm.entryText.setText("Maths");
        // Unchecking Wednesday leaves that day's cell empty. This shows as the "" at index 3 of
        // the stored row.
        timetable.entryForm.wednesdayCheck.setChecked(false);
        pickStart(timetable, 9);
        timetable.entryForm.saveButton.performClick();
        TestSheets.idle();
        // A break.
        timetable.findViewById(R.id.btnAddNewRow).performClick();
        // The break radio makes this row a break rather than an entry. It becomes row 2, which is
        // deleted below.
        timetable.entryForm.breakRadio.setChecked(true);
        pickStart(timetable, 11);
        timetable.entryForm.saveButton.performClick();
        TestSheets.idle();

        // A tap on a day cell edits that cell.
        TestSheets.cellView(timetable.listContainer, 1, 2).performClick();
        // Only the tapped cell changes: Physics replaces Maths in the first day column.
        editCell("Physics");

        // A tap on the time opens the entry, whose delete button asks first.
        TestSheets.cellView(timetable.listContainer, 2, 1).performClick();
        timetable.entryForm.deleteButton.performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSheets.idle();

        // One row is left. Besides the edited cell it keeps Maths in the other checked days and an
        // empty cell for the unchecked day.
        List<List<String>> rows = TestSheets.table(sheet);
        assertEquals(1, rows.size());
        assertEquals("Physics", rows.get(0).get(1));
        assertEquals("Maths", rows.get(0).get(2));
        assertEquals("", rows.get(0).get(3));
        // Two children are shown, with one timetable row remaining.
        assertEquals(2, timetable.listContainer.getChildCount());
        assertEquals("Physics", TestSheets.cell(timetable.listContainer, 1, 2));
    }

    /** Saving an entry opened from its time changes only the time; the day cells stay. */
    @Test
    public void anEntryOpenedFromItsTimeGetsANewTime() throws Exception {
        SheetInfo sheet = newTimetable();
        ActivityTimetable timetable = Robolectric.buildActivity(ActivityTimetable.class, TestSheets.intent(ActivityTimetable.class, sheet)).setup().get();
        TestSheets.idle();
        timetable.findViewById(R.id.btnAddNewRow).performClick();
        timetable.entryForm.entryText.setText("Maths");
        pickStart(timetable, 9);
        timetable.entryForm.saveButton.performClick();
        TestSheets.idle();

        // Row 1, column 1 is the time cell, so the entry form opens for this row.
        TestSheets.cellView(timetable.listContainer, 1, 1).performClick();
        timetable.entryForm.entryText.setText("Art");
        pickStart(timetable, 14);
        // The shown time text is read back, so the assertions don't depend on how the activity
        // formats 14:00.
        String time = timetable.entryForm.startTimeText.getText().toString();
        timetable.entryForm.saveButton.performClick();
        TestSheets.idle();

        List<List<String>> rows = TestSheets.table(sheet);
        assertEquals(1, rows.size());
        // The form's text was changed to Art, yet every day cell keeps Maths. Only the Time cell
        // takes the new value.
        assertEquals(java.util.Arrays.asList(time, "Maths", "Maths", "Maths", "Maths", "Maths", "Maths"), rows.get(0));
        assertEquals(time, TestSheets.cell(timetable.listContainer, 1, 1));
    }

    @Test
    public void renamesAColumnFromItsHeader() throws Exception {
        SheetInfo sheet = newTimetable();
        ActivityTimetable timetable = Robolectric.buildActivity(ActivityTimetable.class, TestSheets.intent(ActivityTimetable.class, sheet)).setup().get();
        TestSheets.idle();

        // The column header's menu offers the rename.
        TestSheets.cellView(timetable.listContainer, 0, 2).performClick();
        android.widget.PopupMenu menu = org.robolectric.shadows.ShadowPopupMenu.getLatestPopupMenu();
        // The menu's click listener is called directly with the edit_column item, just as a tap on
        // that item would be.
        org.robolectric.Shadows.shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(R.id.edit_column));
        editCell("Mon");

        // The rename must reach both the activity's in-memory columns and the stored sheet, which
        // is looked up again by name.
        assertEquals("Mon", timetable.spreadsheet.columns.get(2).name);
        assertEquals("Mon", app.excel.SheetDatabase.INSTANCE.findSheet("Week").columns.get(2).name);
    }
}
