/*
 * Keeps the note and notebook tables of a SQLite database in step with a shared in-memory holder,
 * and tells a DismissCallback how each operation ended. init must run first, because it creates
 * the database helper and stores the listener that the other methods use. Bulk loading goes
 * through NotesLoadTask on a background thread, which fills the shared holder and then reports an
 * action name. The single-row reads and writes here run on the caller's thread. Saving a note also
 * raises its notebook's stored count by one through updateNotebookCount.
 */
package app.excel;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.ArrayList;
import java.util.Calendar;

import app.callbacks.DismissCallback;
import app.model.NoteInfo;
import app.models.Notebook;
import app.model.SheetData;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import app.notes.NotesDatabaseHelper;
import app.notes.Prefs;

public final class NoteRepository {
    /**
     * The single shared instance, built in the static block below. Its notes field points at
     * SheetData.instance, the same holder that NotesLoadTask fills.
     */
    public static final NoteRepository instance;
    public SheetData notes;
    public DismissCallback listener;
    public Context context;
    public NotesDatabaseHelper dbHelper;

    static {
        NoteRepository noteRepository = new NoteRepository();
        noteRepository.notes = SheetData.instance;
        instance = noteRepository;
    }

    /**
     * Returns at once. The notebooks arrive later in notes.notebooks, and the listener then gets
     * "getNotebooks" on the main thread.
     */
    public final void loadNotebooks() {
        new NotesLoadTask(this, 0).execute(new Void[0]);
    }

    public final Notebook getNotebookById(int notebookId) {
        // If no row matches the id, or the query fails, the caller gets this Notebook with its
        // fields at their defaults rather than null.
        Notebook notebook = new Notebook();
        try {
            SQLiteDatabase readableDatabase = this.dbHelper.getReadableDatabase();
            int dbVersion = NotesDatabaseHelper.version;
            Cursor rawQuery = readableDatabase.rawQuery("SELECT * FROM notesbooksinfo where notebookid=" + notebookId, null);
            if (rawQuery != null) {
                if (rawQuery.getCount() > 0) {
                    rawQuery.moveToFirst();
                    notebook.id = rawQuery.getInt(rawQuery.getColumnIndex("notebookid"));
                    notebook.name = rawQuery.getString(rawQuery.getColumnIndex("notebookname"));
                    notebook.date = rawQuery.getString(rawQuery.getColumnIndex("notebookdate"));
                    notebook.notesCount = rawQuery.getInt(rawQuery.getColumnIndex("notescount"));
                }
                rawQuery.close();
                readableDatabase.close();
            }
        } catch (Exception e) {
            Log.e("ERROR", e.getLocalizedMessage());
            FirebaseCrashlytics.getInstance().recordException(e);
            FirebaseCrashlytics.getInstance().log(e.getLocalizedMessage());
        }
        return notebook;
    }

    public final ArrayList getNotebooks() {
        ArrayList arrayList = new ArrayList();
        try {
            SQLiteDatabase readableDatabase = this.dbHelper.getReadableDatabase();
            int dbVersion = NotesDatabaseHelper.version;
            Cursor query = readableDatabase.query("notesbooksinfo", null, null, null, null, null, null);
            if (query != null) {
                while (query.moveToNext()) {
                    Notebook notebook = new Notebook();
                    // Columns are read by position 0 to 3, so this relies on notesbooksinfo
                    // holding id, name, date and count in that order.
                    notebook.id = query.getInt(0);
                    notebook.name = query.getString(1);
                    notebook.date = query.getString(2);
                    notebook.notesCount = query.getInt(3);
                    arrayList.add(notebook);
                }
                query.close();
                readableDatabase.close();
            }
        } catch (Exception e) {
            Log.e("ERROR", e.getLocalizedMessage());
            // On failure the listener hears onError, and the caller still gets whatever notebooks
            // were read before the exception.
            this.listener.onError();
            FirebaseCrashlytics.getInstance().recordException(e);
            FirebaseCrashlytics.getInstance().log(e.getLocalizedMessage());
        }
        return arrayList;
    }

    public final void init(Context context, DismissCallback listener) {
        this.context = context;
        this.dbHelper = new NotesDatabaseHelper(this.context);
        this.listener = listener;
        Prefs.instance.init(context);
    }

    public final void saveNote(NoteInfo noteInfo) {
        try {
            SQLiteDatabase writableDatabase = this.dbHelper.getWritableDatabase();
            // The note's date is the current time in milliseconds, stored as text.
            String valueOf = String.valueOf(Calendar.getInstance().getTimeInMillis());
            ContentValues contentValues = new ContentValues();
            contentValues.put("note_title", noteInfo.title);
            contentValues.put("note_desc", noteInfo.description);
            contentValues.put("note_date", valueOf);
            contentValues.put("notebookid", Integer.valueOf(noteInfo.notebookId));
            contentValues.put("notebookname", noteInfo.notebookName);
            int dbVersion = NotesDatabaseHelper.version;
            writableDatabase.insert("notesinfo", null, contentValues);
            contentValues.clear();
            Cursor rawQuery = this.dbHelper.getReadableDatabase().rawQuery("SELECT notescount FROM notesbooksinfo where notebookid=" + noteInfo.notebookId, null);
            // If the notebook has no row, the loop never runs and notesCount stays 0, so the count
            // written is 1. With a stored count of 4, the new count is 5. If several rows match,
            // the last one read wins.
            int notesCount = 0;
            if (rawQuery != null) {
                while (rawQuery.moveToNext()) {
                    notesCount = rawQuery.getInt(rawQuery.getColumnIndex("notescount"));
                }
                rawQuery.close();
            }
            // Runs after the insert, on the same thread. updateNotebookCount catches its own
            // errors, so a failed count update still ends with "saveNote" being reported.
            updateNotebookCount(notesCount + 1, noteInfo.notebookId);
            writableDatabase.close();
            this.listener.onAction("saveNote");
        } catch (Exception e) {
            Log.e("NOTEINFO", e.getLocalizedMessage());
            FirebaseCrashlytics.getInstance().recordException(e);
            FirebaseCrashlytics.getInstance().log(e.getLocalizedMessage());
            this.listener.onError();
        }
    }

    public final void updateNote(NoteInfo noteInfo) {
        try {
            SQLiteDatabase writableDatabase = this.dbHelper.getWritableDatabase();
            String valueOf = String.valueOf(Calendar.getInstance().getTimeInMillis());
            ContentValues contentValues = new ContentValues();
            contentValues.put("note_title", noteInfo.title);
            contentValues.put("note_desc", noteInfo.description);
            contentValues.put("note_date", valueOf);
            contentValues.put("notebookid", Integer.valueOf(noteInfo.notebookId));
            contentValues.put("notebookname", noteInfo.notebookName);
            int dbVersion = NotesDatabaseHelper.version;
            // Matches the row by note_id and rewrites every column, which also refreshes the date.
            // Notebook counts are left unchanged here.
            writableDatabase.update("notesinfo", contentValues, "note_id=?", new String[]{String.valueOf(noteInfo.id)});
            contentValues.clear();
            writableDatabase.close();
            this.listener.onAction("updateNote");
        } catch (Exception e) {
            Log.e("NOTEINFO", e.getLocalizedMessage());
            FirebaseCrashlytics.getInstance().recordException(e);
            FirebaseCrashlytics.getInstance().log(e.getLocalizedMessage());
            this.listener.onError();
        }
    }

    /**
     * Sets the stored count to the given value rather than adding to it. Failures are logged and
     * recorded, but the listener is not told.
     */
    public final void updateNotebookCount(int notesCount, int notebookId) {
        try {
            SQLiteDatabase writableDatabase = this.dbHelper.getWritableDatabase();
            ContentValues contentValues = new ContentValues();
            contentValues.put("notescount", Integer.valueOf(notesCount));
            int dbVersion = NotesDatabaseHelper.version;
            writableDatabase.update("notesbooksinfo", contentValues, "notebookid=?", new String[]{String.valueOf(notebookId)});
            contentValues.clear();
        } catch (Exception e) {
            Log.e("NOTEINFO", e.getLocalizedMessage());
            FirebaseCrashlytics.getInstance().recordException(e);
            FirebaseCrashlytics.getInstance().log(e.getLocalizedMessage());
        }
    }
}
