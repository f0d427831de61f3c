package com.excel.spreadsheet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSpinner;
import androidx.recyclerview.widget.RecyclerView;

import com.excel.spreadsheet.activities.CreateNoteActivity;
import com.excel.spreadsheet.activities.CreateNotebookActivity;
import com.excel.spreadsheet.activities.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import app.adapters.CardViewHolder;
import app.model.NoteInfo;
import app.models.Notebook;
import app.notes.NotesDatabaseHelper;
import app.ui2.NotebookListFragment;

/** J12: notes and notebooks, from the home screen's Notes tab. */
@RunWith(RobolectricTestRunner.class)
public class NotesTest {

    @Before
    public void setUp() {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        RuntimeEnvironment.getApplication().getSharedPreferences("ExcelledPref", Context.MODE_PRIVATE)
                .edit().putBoolean("slider_shown", true).commit();
    }

    @Test
    public void aNoteWrittenFromTheNotesTabIsStoredAndListed() {
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = home.get();
        idle();
        main.binding.tabs.getTabAt(2).select();
        main.binding.fab.performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(CreateNoteActivity.class.getName(), intent.getComponent().getClassName());

        CreateNoteActivity editor = Robolectric.buildActivity(CreateNoteActivity.class, intent).setup().get();
        assertEquals("My Notebook", ((TextView) editor.binding.notebookNameText).getText().toString());
        ((EditText) editor.binding.titleEdit).setText("Groceries");
        ((EditText) editor.binding.contentEdit).setText("Milk, bread");
        editor.binding.fab.performClick();
        idle();
        assertTrue(editor.isFinishing());

        SQLiteDatabase db = new NotesDatabaseHelper(main).getReadableDatabase();
        try (Cursor c = db.rawQuery("select note_title, note_desc, notebookname from notesinfo", null)) {
            assertEquals(1, c.getCount());
            c.moveToFirst();
            assertEquals("Groceries", c.getString(0));
            assertEquals("Milk, bread", c.getString(1));
            assertEquals("My Notebook", c.getString(2));
        }
        try (Cursor c = db.rawQuery("select notescount from notesbooksinfo", null)) {
            c.moveToFirst();
            assertEquals(1, c.getInt(0));
        }

        home.pause().resume();
        idle();
        NotebookListFragment notes = main.notebookListFragment;
        RecyclerView list = (RecyclerView) notes.binding.recyclerView;
        assertEquals(1, list.getAdapter().getItemCount());
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        list.getChildAt(0).findViewById(R.id.layout_html_row).performClick();
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(CreateNoteActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("Groceries", ((NoteInfo) open.getSerializableExtra("Note")).title);
    }

    @Test
    public void aNoteFiledUnderANewNotebookShowsUnderThatNotebooksFilter() {
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = home.get();
        idle();
        CreateNoteActivity editor = Robolectric.buildActivity(CreateNoteActivity.class,
                new Intent(main, CreateNoteActivity.class)).setup().get();
        editor.binding.notebookLayout.performClick();
        Intent pick = shadowOf(editor).getNextStartedActivity();
        assertEquals(CreateNotebookActivity.class.getName(), pick.getComponent().getClassName());

        CreateNotebookActivity notebooks = Robolectric.buildActivity(CreateNotebookActivity.class, pick).setup().get();
        idle();
        RecyclerView list = (RecyclerView) notebooks.binding.recyclerView;
        assertEquals(1, list.getAdapter().getItemCount());
        notebooks.binding.addButton.performClick();
        Dialog naming = ShadowDialog.getLatestDialog();
        ((EditText) naming.findViewById(R.id.fileNameView)).setText("Work");
        naming.findViewById(R.id.okButton).performClick();
        idle();
        assertEquals(2, list.getAdapter().getItemCount());
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        int work = ((Notebook) notebooks.notebooks.get(0)).name.equals("Work") ? 0 : 1;
        ((CardViewHolder) list.findViewHolderForAdapterPosition(work)).cardView.performClick();
        assertTrue(notebooks.isFinishing());
        shadowOf(editor).receiveResult(pick, Activity.RESULT_OK, shadowOf(notebooks).getResultIntent());
        assertEquals("Work", ((TextView) editor.binding.notebookNameText).getText().toString());

        ((EditText) editor.binding.titleEdit).setText("Standup");
        ((EditText) editor.binding.contentEdit).setText("Agenda");
        editor.binding.fab.performClick();
        idle();
        CreateNoteActivity second = Robolectric.buildActivity(CreateNoteActivity.class,
                new Intent(main, CreateNoteActivity.class)).setup().get();
        ((EditText) second.binding.titleEdit).setText("Groceries");
        ((EditText) second.binding.contentEdit).setText("Milk");
        second.binding.fab.performClick();
        idle();

        home.pause().resume();
        idle();
        NotebookListFragment notes = main.notebookListFragment;
        RecyclerView noteList = (RecyclerView) notes.binding.recyclerView;
        assertEquals(2, noteList.getAdapter().getItemCount());
        AppCompatSpinner filter = (AppCompatSpinner) notes.binding.spinner;
        int position = notes.spinnerItems.indexOf("Work");
        filter.setSelection(position);
        idle();
        assertEquals(1, noteList.getAdapter().getItemCount());
        assertEquals("Work", notes.binding.filterButton.getText().toString());
    }

    @Test
    public void aNoteWithoutContentIsNotSaved() {
        CreateNoteActivity editor = Robolectric.buildActivity(CreateNoteActivity.class).setup().get();
        ((EditText) editor.binding.titleEdit).setText("Groceries");
        editor.binding.fab.performClick();
        idle();
        assertEquals(editor.getString(R.string.note_enter_content), ShadowToast.getTextOfLatestToast());
        assertFalse(editor.isFinishing());
        try (Cursor c = new NotesDatabaseHelper(editor).getReadableDatabase().rawQuery("select * from notesinfo", null)) {
            assertEquals(0, c.getCount());
        }
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
