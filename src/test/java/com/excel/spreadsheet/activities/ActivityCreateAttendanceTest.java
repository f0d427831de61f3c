package com.excel.spreadsheet.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import java.util.Calendar;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.excel.SheetDatabase;
import app.model.ColumnInfo;
import app.model.SheetInfo;

/** J8: an attendance register made from a name, a column and a date range opens in the quick table. */
@RunWith(RobolectricTestRunner.class)
public class ActivityCreateAttendanceTest {

    @Test
    public void createsARegisterForThePickedDaysAndOpensIt() {
        ActivityCreateAttendance create = Robolectric.buildActivity(ActivityCreateAttendance.class).setup().get();
        assertEquals("Attendance(1)", create.binding.etSheetName.getText().toString());
        create.binding.etColumnName.setText("Student");

        // Pick 3 to 7 March of next year through the picker the date fields open.
        int year = Calendar.getInstance().get(Calendar.YEAR) + 1;
        create.binding.tvFromDate.performClick();
        create.onDateSet((DatePickerDialog) G5Sheets.shown(create, "From"), year, Calendar.MARCH, 3);
        create.binding.tvToDate.performClick();
        create.onDateSet((DatePickerDialog) G5Sheets.shown(create, "To"), year, Calendar.MARCH, 7);
        create.binding.spinnerDateFormat.setSelection(2);
        create.binding.btnCreate.performClick();

        SheetInfo sheet = SheetDatabase.INSTANCE.findSheet("Attendance(1)");
        assertEquals("sheet_quicktable", sheet.type);
        List<ColumnInfo> columns = sheet.columns;
        assertEquals(8, columns.size());
        assertEquals("Student", columns.get(1).name);
        assertEquals(String.format("03/03/%d", year), columns.get(2).name);
        assertEquals(String.format("07/03/%d", year), columns.get(6).name);
        assertEquals("CheckBox", columns.get(6).type);
        assertEquals("Number", columns.get(7).type);

        Intent next = shadowOf(create).getNextStartedActivity();
        assertEquals(ActivityQuickTable.class.getName(), next.getComponent().getClassName());
        assertEquals("Attendance(1)", ((SheetInfo) next.getSerializableExtra("Spreadsheet")).name);
        assertTrue(next.hasExtra("First"));
        assertTrue(next.getBooleanExtra("InterstitialAdFlag", false));
        assertTrue(create.isFinishing());
    }
}
