package app.ui;

import android.util.Log;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import android.content.DialogInterface;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import com.excel.spreadsheet.activities.CreateNotebookActivity;
import com.excel.spreadsheet.activities.ImportSheetActivity;
import com.excel.spreadsheet.activities.MainActivity;

import java.util.concurrent.atomic.AtomicInteger;

/* Left out: library code, see README (imports only the left-out branches use)
import app.dialogs.AlertBuilder;
*/
import app.excel.NoteRepository;
import app.listeners.TemplateSettingsClickListener;
import app.notes.NotesDatabaseHelper;
/* Left out: library code, see README (imports only the left-out branches use)
import app.sheet.tasks.AdsGlobals;
*/

/**
 * type selects both the action and the cast applied to target. A mismatched pair throws
 * ClassCastException on click.
 */
public final class DialogClickListener implements DialogInterface.OnClickListener {
    public final int type;
    public final Object target;

    public DialogClickListener(final Object dialog, final int action) {
        type = action;
        target = dialog;
    }

    @Override
    public final void onClick(final DialogInterface v, final int b)
    {
        final Object target = this.target;
        switch (type) {
        /* Left out: library code, see README (Mobile Ads debug-menu dialog branches: no app code makes these types)
        case 2: {
            final AppUtils appUtils = AdsGlobals.instance.appUtils;
            AppUtils.openUri(Uri.parse("TryRoom"), ((DialogHost) target).context);
            break;
        }
        */
        case 6:
            ((TemplateSettingsClickListener) target).activity.finish();
            break;
        // The default covers every type without its own case, including negative values and values
        // above 6.
        /* Left out: library code, see README (Mobile Ads debug-menu dialog branches: no app code makes these types)
        default:
            ((AlertBuilder) target).show(null);
            break;
        */
        case 5:
            ((MainActivity) target).finish();
            break;
        case 4:
            ((ImportSheetActivity) target).finish();
            break;
        case 3:
            // Hides the loading indicator first, so it goes away even if deletion fails.
            final CreateNotebookActivity createNotebookActivity = (CreateNotebookActivity) target;
            createNotebookActivity.loadingIndicator.dismissDialog();
            NoteRepository notebookRepository = createNotebookActivity.notebookRepository;
            int id = createNotebookActivity.notebook.id;
            try {
                SQLiteDatabase db = notebookRepository.dbHelper.getWritableDatabase();
                int version = NotesDatabaseHelper.version;
                String[] whereArgs = new String[] {String.valueOf(id)};
                // Notes are removed before the notebook row. Both deletes match on notebookid.
                db.delete("notesinfo", "notebookid=?", whereArgs);
                String[] whereArgs2 = new String[] {String.valueOf(id)};
                db.delete("notesbooksinfo", "notebookid=?", whereArgs2);
                db.close();
                // The listener gets "deleteNotebook" on success and onError for any exception.
                notebookRepository.listener.onAction("deleteNotebook");
            } catch (Exception e) {
                Log.e("NOTEINFO", e.getLocalizedMessage());
                FirebaseCrashlytics.getInstance().recordException(e);
                FirebaseCrashlytics.getInstance().log(e.getLocalizedMessage());
                notebookRepository.listener.onError();
            }
            break;
        /* Left out: library code, see README (Mobile Ads debug-menu dialog branches: no app code makes these types)
        case 1:
            ((ShareRequest) target).dismiss();
            break;
        case 0:
            ((AtomicInteger) target).set(b);
            break;
        */
        }
    }
}
