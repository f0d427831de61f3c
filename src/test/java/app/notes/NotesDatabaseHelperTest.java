package app.notes;

import static org.junit.Assert.assertEquals;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NotesDatabaseHelperTest {

    @Test
    public void newDatabaseHasNoteTablesAndTheDefaultNotebook() {
        SQLiteDatabase db = new NotesDatabaseHelper(RuntimeEnvironment.getApplication()).getWritableDatabase();
        try (Cursor c = db.rawQuery("select notebookname, notescount from notesbooksinfo", null)) {
            assertEquals(1, c.getCount());
            c.moveToFirst();
            assertEquals("My Notebook", c.getString(0));
            assertEquals("0", c.getString(1));
        }
        try (Cursor c = db.rawQuery("select * from notesinfo", null)) {
            assertEquals(0, c.getCount());
        }
    }
}
