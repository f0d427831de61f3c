/*
 * Opens NotesDatabaseHelper against Robolectric's app storage to check two starts. A fresh
 * database must hold the notebook and note tables, with one default notebook and no notes. A
 * prebuilt version-1 file that already has those tables must be upgraded in place without adding a
 * second default notebook.
 */
package app.notes;

import static org.junit.Assert.assertEquals;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NotesDatabaseHelperTest {

    @Test
    public void newDatabaseHasNoteTablesAndTheDefaultNotebook() {
        // getWritableDatabase creates the file and runs the helper's create step on first open.
        SQLiteDatabase db = new NotesDatabaseHelper(RuntimeEnvironment.getApplication()).getWritableDatabase();
        try (Cursor c = db.rawQuery("select notebookname, notescount from notesbooksinfo", null)) {
            assertEquals(1, c.getCount());
            c.moveToFirst();
            assertEquals("My Notebook", c.getString(0));
            // The default notebook's count is read back as the text "0".
            assertEquals("0", c.getString(1));
        }
        try (Cursor c = db.rawQuery("select * from notesinfo", null)) {
            assertEquals(0, c.getCount());
        }
    }

    /** A version-1 database that already holds the note tables opens, keeping its one notebook. */
    @Test
    public void aVersionOneDatabaseWithTheNoteTablesOpens() {
        // Uses the same file name the helper opens, so the prebuilt database is the one it
        // upgrades.
        File file = RuntimeEnvironment.getApplication().getDatabasePath("excelled.db");
        file.getParentFile().mkdirs();
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(file, null);
        NotesDatabaseHelper helper = new NotesDatabaseHelper(RuntimeEnvironment.getApplication());
        old.execSQL(helper.createNotesTableSql);
        old.execSQL(helper.createNotebooksTableSql);
        NotesDatabaseHelper.insertDefaultNotebook(old);
        // Version 1 is below the helper's version, so the next open by the helper takes the
        // upgrade path.
        old.setVersion(1);
        old.close();

        SQLiteDatabase db = helper.getWritableDatabase();
        // Version 2 shows the upgrade ran; a single notebook row shows it did not insert the
        // default notebook a second time.
        assertEquals(2, db.getVersion());
        try (Cursor c = db.rawQuery("select notebookname from notesbooksinfo", null)) {
            assertEquals(1, c.getCount());
        }
    }
}
