/*
 * Opens the home screen, shows its marksheet dialog and fills the name and the first two subject
 * rows. A blank subject name must keep the dialog open. Once both subjects are filled, the dialog
 * must store a "sheet_marksheet" sheet and start ActivityMarksheet for it.
 */
package com.excel.spreadsheet.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.excel.spreadsheet.R;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.excel.SheetDatabase;
import app.model.ColumnInfo;
import app.model.SheetInfo;

/** The MarkSheet template's dialog turns a name and the subjects with their maximum marks into a marksheet. */
@RunWith(RobolectricTestRunner.class)
public class MarksheetTemplateTest {

    @Before
    public void setUp() {
        TestSheets.directTasks();
    }

    /**
     * Fills one subject row: its label is the subject and its value is the maximum mark.
     */
    private static void subject(View row, String name, String maximum) {
        ((EditText) row.findViewById(R.id.edit_marks_label)).setText(name);
        ((EditText) row.findViewById(R.id.edit_marks_value)).setText(maximum);
    }

    @Test
    public void createsTheMarksheetAndOpensIt() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestSheets.idle();
        main.marksheetDialog.showMarksheet();
        Dialog dialog = main.marksheetDialog.dialog;
        ((EditText) dialog.findViewById(R.id.marksheet_name_input)).setText("Term 1");
        subject((View) main.marksheetDialog.rowViews.get(0), "Maths", "100");
        subject((View) main.marksheetDialog.rowViews.get(1), "", "50");

        // A blank subject keeps the dialog open and makes nothing.
        dialog.findViewById(R.id.marksheet_create).performClick();
        // Still showing after the click, so the blank second subject blocked creation.
        assertTrue(dialog.isShowing());

        subject((View) main.marksheetDialog.rowViews.get(1), "Science", "50");
        dialog.findViewById(R.id.marksheet_create).performClick();
        TestSheets.idle();

        SheetInfo sheet = SheetDatabase.INSTANCE.findSheet("Term 1");
        assertEquals("sheet_marksheet", sheet.type);
        List<ColumnInfo> columns = sheet.columns;
        // Seven columns: three before the subjects, Maths and Science at 3 and 4, and two after,
        // the last of them a Number column. A subject column keeps its maximum mark in data.
        assertEquals(7, columns.size());
        assertEquals("Maths", columns.get(3).name);
        assertEquals("100", columns.get(3).data);
        assertEquals("Science", columns.get(4).name);
        assertEquals("Number", columns.get(6).type);
        Intent next = shadowOf(main).getNextStartedActivity();
        // The home screen may start other activities first, so started intents are drained until
        // the one for ActivityMarksheet is found.
        while (next != null && !ActivityMarksheet.class.getName().equals(next.getComponent().getClassName())) {
            next = shadowOf(main).getNextStartedActivity();
        }
        assertEquals("Term 1", ((SheetInfo) next.getSerializableExtra("Spreadsheet")).name);
    }
}
