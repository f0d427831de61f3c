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
        G5Sheets.directTasks();
    }

    private static void saveTask(ActivityTodo todo, String task) {
        todo.dialogBinding.valueInput.setText(task);
        todo.dialogBinding.saveButton.performClick();
        G5Sheets.idle();
    }

    @Test
    public void addsEditsAndDeletesTasks() throws Exception {
        SheetInfo sheet = G5Sheets.create("sheet_todo", "Chores", "RowId:Id", "Date:Date", "Task:Text", "Status:CheckBox");
        ActivityTodo todo = Robolectric.buildActivity(ActivityTodo.class, G5Sheets.intent(ActivityTodo.class, sheet)).setup().get();
        G5Sheets.idle();

        todo.mainBinding.fab.performClick();
        saveTask(todo, "Buy milk");
        todo.mainBinding.fab.performClick();
        saveTask(todo, "Call Bob");
        assertEquals(2, G5Sheets.table(sheet).size());

        // A tap on a row's task opens it for editing.
        G5Sheets.cellView(todo.buttonContainer, 1, 2).performClick();
        saveTask(todo, "Buy bread");

        // The dialog's delete button asks first; Yes deletes the row.
        G5Sheets.cellView(todo.buttonContainer, 2, 2).performClick();
        todo.dialogBinding.deleteButton.performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        G5Sheets.idle();

        List<List<String>> rows = G5Sheets.table(sheet);
        assertEquals(1, rows.size());
        assertEquals("Buy bread", rows.get(0).get(1));
        assertEquals("False", rows.get(0).get(2));
        assertEquals(2, todo.buttonContainer.getChildCount());
        assertEquals("Buy bread", G5Sheets.cell(todo.buttonContainer, 1, 2));
    }

    @Test
    public void aTickedTaskIsStoredAsDone() throws Exception {
        SheetInfo sheet = G5Sheets.create("sheet_todo", "Chores", "RowId:Id", "Date:Date", "Task:Text", "Status:CheckBox");
        ActivityTodo todo = Robolectric.buildActivity(ActivityTodo.class, G5Sheets.intent(ActivityTodo.class, sheet)).setup().get();
        G5Sheets.idle();
        todo.mainBinding.fab.performClick();
        saveTask(todo, "Buy milk");

        View status = ((ViewGroup) todo.buttonContainer.getChildAt(1)).getChildAt(3);
        ((CompoundButton) status.findViewById(R.id.check_cell)).setChecked(true);
        G5Sheets.idle();
        assertEquals(Arrays.asList("Buy milk", "True"), G5Sheets.table(sheet).get(0).subList(1, 3));
    }
}
