/*
 * Drives the to-do editor on a sheet with Date, Task and a CheckBox Status column. Tasks are added
 * with the fab and edited or deleted through one dialog. The saveTask helper fills that dialog's
 * value field and saves. A ticked check cell is stored without any dialog. The tests check the
 * stored rows, whose index 1 is Task and index 2 is Status, and the row views shown.
 */
package com.excel.spreadsheet.activities;

import static org.junit.Assert.assertEquals;

import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import com.excel.spreadsheet.R;

import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import app.model.SheetInfo;

/** The to-do editor on a sheet of the To Do template. */
@RunWith(RobolectricTestRunner.class)
public class ActivityTodoTest {

    @Before
    public void setUp() {
        // Runs before every test, so each test starts from the same TestSheets setup.
        TestSheets.directTasks();
    }

    /**
     * Works on whichever dialog is open, so it serves both a new task and an edit.
     */
    private static void saveTask(ActivityTodo todo, String task) {
        todo.dialogBinding.valueInput.setText(task);
        todo.dialogBinding.saveButton.performClick();
        TestSheets.idle();
    }

    @Test
    public void addsEditsAndDeletesTasks() throws Exception {
        SheetInfo sheet = TestSheets.create("sheet_todo", "Chores", "RowId:Id", "Date:Date", "Task:Text", "Status:CheckBox");
        ActivityTodo todo = Robolectric.buildActivity(ActivityTodo.class, TestSheets.intent(ActivityTodo.class, sheet)).setup().get();
        TestSheets.idle();

        todo.mainBinding.fab.performClick();
        saveTask(todo, "Buy milk");
        todo.mainBinding.fab.performClick();
        saveTask(todo, "Call Bob");
        assertEquals(2, TestSheets.table(sheet).size());

        // A tap on a row's task opens it for editing.
        TestSheets.cellView(todo.buttonContainer, 1, 2).performClick();
        saveTask(todo, "Buy bread");

        // The dialog's delete button asks first; Yes deletes the row.
        TestSheets.cellView(todo.buttonContainer, 2, 2).performClick();
        todo.dialogBinding.deleteButton.performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSheets.idle();

        List<List<String>> rows = TestSheets.table(sheet);
        assertEquals(1, rows.size());
        assertEquals("Buy bread", rows.get(0).get(1));
        // A task that was never ticked is stored with Status "False".
        assertEquals("False", rows.get(0).get(2));
        // Two children are shown, with one task row remaining.
        assertEquals(2, todo.buttonContainer.getChildCount());
        assertEquals("Buy bread", TestSheets.cell(todo.buttonContainer, 1, 2));
    }

    @Test
    public void aTickedTaskIsStoredAsDone() throws Exception {
        SheetInfo sheet = TestSheets.create("sheet_todo", "Chores", "RowId:Id", "Date:Date", "Task:Text", "Status:CheckBox");
        ActivityTodo todo = Robolectric.buildActivity(ActivityTodo.class, TestSheets.intent(ActivityTodo.class, sheet)).setup().get();
        TestSheets.idle();
        todo.mainBinding.fab.performClick();
        saveTask(todo, "Buy milk");

        // Child 3 of row 1 is its Status cell, after the cells for the three columns before it.
        View status = ((ViewGroup) todo.buttonContainer.getChildAt(1)).getChildAt(3);
        ((CompoundButton) status.findViewById(R.id.check_cell)).setChecked(true);
        // The check is stored as soon as it changes, with no save button. subList(1, 3) picks Task
        // and Status, and Status becomes "True".
        TestSheets.idle();
        assertEquals(Arrays.asList("Buy milk", "True"), TestSheets.table(sheet).get(0).subList(1, 3));
    }
}
