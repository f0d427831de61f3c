/*
 * Creates and upgrades the SQLite database "excelled.db", which holds one notes table and one
 * notebooks table. onCreate builds both tables and seeds a default notebook. onUpgrade rebuilds a
 * missing table and seeds the notebook only when the notebooks table is empty. Both paths run the
 * same create statements, which are kept in instance fields.
 */
package app.notes;

import android.content.ContentValues;
import android.content.Context;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.Calendar;

public class NotesDatabaseHelper extends SQLiteOpenHelper {
    public static final int version;
    public final String createNotesTableSql;
    public final String createNotebooksTableSql;

    static {
        version = 0;
    }

    public NotesDatabaseHelper(Context context) {
        // The helper's schema version is 2, so opening a database stored at version 1 calls
        // onUpgrade with newVersion 2.
        super(context, "excelled.db", null, 2);
        createNotesTableSql = "create table notesinfo (note_id INTEGER PRIMARY KEY AUTOINCREMENT,note_title text,note_desc text" +
                ",note_date text,notebookid text,notebookname text,note_image blob,note_media blob,note_type text" +
                ")";
        createNotebooksTableSql = "create table notesbooksinfo (notebookid INTEGER PRIMARY KEY AUTOINCREMENT,notebookname text,notebookdate text" +
                ",notescount text" +
                ")";
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(createNotesTableSql); // Create notes table.
        db.execSQL(createNotebooksTableSql); // Create notebooks table.
        insertDefaultNotebook(db); // Insert the default notebook.
    }

    public static void insertDefaultNotebook(SQLiteDatabase db) {
        ContentValues values = new ContentValues();
        values.put("notebookname", "My Notebook");
        // The creation time is stored as epoch milliseconds written out as decimal text.
        values.put("notebookdate", String.valueOf(Calendar.getInstance().getTimeInMillis()));
        values.put("notescount", 0);
        db.insert("notesbooksinfo", null, values);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // This switches on the target version, not oldVersion, so any newVersion other than 2 does
        // nothing.
        switch (newVersion) {
            case 2:
                // replaceFirst makes the statement "create table if not exists", so a table that
                // already exists is kept and the statement does not fail.
                db.execSQL(createNotesTableSql.replaceFirst("create table", "create table if not exists")); // Create notes table.
                db.execSQL(createNotebooksTableSql.replaceFirst("create table", "create table if not exists")); // Create notebooks table.
                // Seeding only an empty table keeps an upgrade from adding a second default
                // notebook.
                if (DatabaseUtils.queryNumEntries(db, "notesbooksinfo") == 0) {
                    insertDefaultNotebook(db); // Insert the default notebook.
                }
                break;
        }
    }
}
