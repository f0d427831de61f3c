/*
 * Carries out the chosen button of a note dialog, picked by mode. Mode 0 deletes the current note
 * from SQLite and reports the outcome through the repository's listener; every other mode just
 * finishes CreateNoteActivity.
 */
package app.listeners;

import android.util.Log;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import android.content.DialogInterface;
import android.database.sqlite.SQLiteDatabase;

import com.excel.spreadsheet.activities.CreateNoteActivity;

import app.excel.NoteRepository;
import app.model.NoteInfo;
import app.notes.NotesDatabaseHelper;

/**
 * Confirms note deletion or handles discard actions.
 */
public final class NoteDeleteClickListener implements DialogInterface.OnClickListener {
    public final CreateNoteActivity activity;
    public final int mode;

    public NoteDeleteClickListener(CreateNoteActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (this.mode) {
            case 0:
                // The ad dialog is shown before the delete starts, and it is shown even if the
                // delete then fails.
                this.activity.interstitialAd.showDialog();
                CreateNoteActivity activity = this.activity;
                NoteRepository noteRepository = activity.dbHelper;
                NoteInfo note = activity.noteInfo;
                try {
                    SQLiteDatabase database = noteRepository.dbHelper.getWritableDatabase();
                    int version = NotesDatabaseHelper.version;
                    // Removes every notesinfo row whose note_id equals the note's id, then closes
                    // the database and reports "deleteNote".
                    database.delete("notesinfo", "note_id=?", new String[]{String.valueOf(note.id)});
                    database.close();
                    noteRepository.listener.onAction("deleteNote");
                    return;
                } catch (Exception ex) {
                    Log.e("NOTEINFO", ex.getLocalizedMessage());
                    FirebaseCrashlytics.getInstance().recordException(ex);
                    FirebaseCrashlytics.getInstance().log(ex.getLocalizedMessage());
                    noteRepository.listener.onError();
                    return;
                }
            // Mode 1 and any other mode both just finish the activity.
            case 1:
                this.activity.finish();
                return;
            default:
                this.activity.finish();
                return;
        }
    }
}
