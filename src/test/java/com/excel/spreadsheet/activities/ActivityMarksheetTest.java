/*
 * Drives the marksheet editor on a sheet with two subjects: Maths out of 100 and Science out of
 * 50. Rows are added with the fab and edited or deleted by tapping a row. Every change goes
 * through one shared entry dialog, which the save helper fills from the name onward. The tests
 * check the stored rows, the derived Average and Total, the refusal of marks above a subject's
 * maximum, and the export headers.
 */
package com.excel.spreadsheet.activities;

import static org.junit.Assert.assertEquals;

import android.content.DialogInterface;
import android.widget.EditText;

import com.excel.spreadsheet.R;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import app.model.SheetInfo;

/** The marksheet editor on a sheet made by the MarkSheet template dialog (two subjects). */
@RunWith(RobolectricTestRunner.class)
public class ActivityMarksheetTest {

    @Before
    public void setUp() {
        TestSheets.directTasks();
    }

    private static SheetInfo newMarksheet() throws Exception {
        // A third part in a column spec, as in "Maths:Number:100", gives that subject's maximum
        // marks.
        return TestSheets.create("sheet_marksheet", "Term 1", "RowId:Id", "Number:Number", "Text:Text",
                "Maths:Number:100", "Science:Number:50", "Average:Number", "Total:Number");
    }

    private static ActivityMarksheet open(SheetInfo sheet) {
        ActivityMarksheet marksheet = Robolectric.buildActivity(ActivityMarksheet.class, TestSheets.intent(ActivityMarksheet.class, sheet)).setup().get();
        TestSheets.idle();
        return marksheet;
    }

    /** Fills the dialog's inputs from the name on (the number is filled in already) and saves. */
    private static void save(ActivityMarksheet marksheet, String... values) {
        // Input 0 is the Number, which is already filled in, so values[i] goes to input i + 1:
        // name, Maths, Science.
        for (int i = 0; i < values.length; i++) {
            ((EditText) marksheet.inputViews.get(i + 1).findViewById(R.id.textView_autoCompleteExcelled)).setText(values[i]);
        }
        ((android.view.View) marksheet.dialogBinding.second).performClick();
        TestSheets.idle();
    }

    @Test
    public void addsEditsAndDeletesStudents() throws Exception {
        SheetInfo sheet = newMarksheet();
        ActivityMarksheet marksheet = open(sheet);

        marksheet.binding.fab.performClick();
        save(marksheet, "Asha", "80", "40");
        marksheet.binding.fab.performClick();
        save(marksheet, "Ravi", "55", "25");

        // Row 2, column 2 is Ravi's name cell. Tapping it reopens his row in the dialog for
        // editing.
        TestSheets.cellView(marksheet.rowsContainer, 2, 2).performClick();
        save(marksheet, "Ravi K", "70", "35");

        TestSheets.cellView(marksheet.rowsContainer, 1, 2).performClick();
        ((android.view.View) marksheet.dialogBinding.third).performClick();
        // The delete asks for confirmation, and the positive button removes Asha's row.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSheets.idle();

        List<List<String>> rows = TestSheets.table(sheet);
        assertEquals(1, rows.size());
        // Average is the plain mean of the marks: (70 + 35) / 2 = 52.5. Total is the percentage of
        // the maximum: 105 / 150 = 70.
        assertEquals(java.util.Arrays.asList("2", "Ravi K", "70", "35", "52.5", "70"), rows.get(0));
        assertEquals(2, marksheet.rowsContainer.getChildCount());
        // Two children are left, with one student row remaining. On screen the Total shows with a
        // percent sign.
        assertEquals("70%", TestSheets.cell(marksheet.rowsContainer, 1, 6));
    }

    @Test
    public void worksOutTheAverageAndTotalAndRefusesMarksAboveTheMaximum() throws Exception {
        SheetInfo sheet = newMarksheet();
        ActivityMarksheet marksheet = open(sheet);

        marksheet.binding.fab.performClick();
        // Science 51 is above its maximum of 50, so nothing is stored. The dialog stays open, and
        // the next save reuses it without another fab click.
        save(marksheet, "Asha", "80", "51");
        assertEquals(0, TestSheets.table(sheet).size());

        save(marksheet, "Asha", "80", "40");
        List<String> row = TestSheets.table(sheet).get(0);
        // Traced: Average (80 + 40) / 2 = 60, and Total 120 / 150 = 80 %.
        assertEquals("60", row.get(4));
        assertEquals("80", row.get(5));
    }

    @Test
    public void theExportHeadsEachSubjectWithItsMaximumMarks() throws Exception {
        ActivityMarksheet marksheet = open(newMarksheet());
        marksheet.binding.fab.performClick();
        save(marksheet, "Asha", "80", "40");

        List<List<String>> rows = TestSheets.exported(marksheet, R.id.export_excel);
        // The exported header drops RowId and puts each subject's maximum in parentheses.
        assertEquals(java.util.Arrays.asList("Number", "Text", "Maths(100)", "Science(50)", "Average", "Total"), rows.get(0));
        assertEquals(java.util.Arrays.asList("1", "Asha", "80", "40", "60", "80"), rows.get(1));
    }
}
