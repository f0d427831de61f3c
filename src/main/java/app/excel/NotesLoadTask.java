/*
 * Runs one of two full-table reads of the notes database off the main thread and publishes the
 * rows into the repository's shared SheetData holder. doInBackground picks notesbooksinfo or
 * notesinfo by taskType and builds a fresh list. It assigns that list only after every row is
 * read, so a failure keeps the previous list. onPostExecute then runs on the main thread and sends
 * the listener "getNotebooks" or "getNotes". Because errors are caught inside doInBackground,
 * onPostExecute still runs after one, so the listener hears onError first and the action name
 * afterwards.
 */
package app.excel;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.util.Log;

import java.util.ArrayList;

import app.model.NoteInfo;
import app.models.Notebook;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import app.notes.NotesDatabaseHelper;

public final class NotesLoadTask extends AsyncTask {
    // 0 loads the notebooks, any other value loads the notes.
    public final int taskType;
    public final NoteRepository repository;

    public NotesLoadTask(NoteRepository noteRepository, int taskType) {
        this.taskType = taskType;
        this.repository = noteRepository;
    }

    @Override
    public final Object doInBackground(Object[] voidArr) {
        NoteRepository noteRepository = this.repository;

        // A case-0 read with a null cursor leaves notes.notebooks unchanged and reports no error.
        switch (taskType) {
            case 0: {
                ArrayList arrayList = new ArrayList();
                try {
                    SQLiteDatabase readableDatabase = noteRepository.dbHelper.getReadableDatabase();
                    int dbVersion = NotesDatabaseHelper.version;
                    Cursor query = readableDatabase.query("notesbooksinfo", null, null, null, null, null, null);
                    if (query != null) {
                        while (query.moveToNext()) {
                            Notebook notebook = new Notebook();
                            notebook.id = query.getInt(0);
                            notebook.name = query.getString(1);
                            notebook.date = query.getString(2);
                            notebook.notesCount = query.getInt(3);
                            arrayList.add(notebook);
                        }

                        noteRepository.notes.notebooks = arrayList;
                        query.close();
                        readableDatabase.close();
                    }
                } catch (Exception e) {
                    Log.e("ERROR", e.getLocalizedMessage());
                    // This onError call happens on the background thread, not the main thread.
                    noteRepository.listener.onError();
                    FirebaseCrashlytics.getInstance().recordException(e);
                    FirebaseCrashlytics.getInstance().log(e.getLocalizedMessage());
                }
                return null;
            }
            default: {
                Cursor query = null;
                try {
                    SQLiteDatabase readableDatabase = noteRepository.dbHelper.getReadableDatabase();
                    ArrayList arrayList = new ArrayList();
                    int dbVersion = NotesDatabaseHelper.version;
                    query = readableDatabase.query("notesinfo", null, null, null, null, null, null);
                    query.getColumnCount();
                    while (query.moveToNext()) {
                        NoteInfo noteInfo = new NoteInfo();
                        // Columns 0 to 5 are read by position, so this depends on the column order
                        // of notesinfo.
                        noteInfo.id = query.getInt(0);
                        noteInfo.title = query.getString(1);
                        noteInfo.description = query.getString(2);
                        noteInfo.date = query.getString(3);
                        // notebookId is stored as text here and parsed. A value such as "abc"
                        // throws NumberFormatException, which drops the partly built list and
                        // keeps the earlier notes.
                        noteInfo.notebookId = Integer.parseInt(query.getString(4));
                        noteInfo.notebookName = query.getString(5);
                        arrayList.add(noteInfo);
                    }
                    noteRepository.notes.notes = arrayList;
                    query.close();
                } catch (Exception e) {
                    // query is still null if the exception came before the query returned, hence
                    // the check before closing.
                    if (query != null) {
                        query.close();
                    }
                    Log.e("ERROR", e.getLocalizedMessage());
                    noteRepository.listener.onError();
                    FirebaseCrashlytics.getInstance().recordException(e);
                    FirebaseCrashlytics.getInstance().log(e.getLocalizedMessage());
                }
                return null;
            }
        }
    }

    @Override
    public final void onPostExecute(Object obj) {
        // Runs on the main thread once doInBackground has returned, whether or not its read
        // failed.
        switch (taskType) {
            case 0:
                super.onPostExecute((Void) obj);
                this.repository.listener.onAction("getNotebooks");
                return;
            default:
                super.onPostExecute((Void) obj);
                this.repository.listener.onAction("getNotes");
                return;
        }
    }

    @Override
    public final void onPreExecute() {
        switch (taskType) {
            case 0:
                super.onPreExecute();
                return;
            default:
                super.onPreExecute();
                return;
        }
    }
}
