/*
 * Checks the backup and restore screen against a real SheetDatabase and notes database. setUp
 * makes two custom sheets, each with one Item row, and one note. A backup writes a dated
 * .db.sqlite entry to the media store, and restoring it brings deleted sheets and notes back. An
 * old .xlsx export is written through ExcelIoTask and then restored, including awkward sheet names
 * and a notebook id. The last two tests cover the auto-backup switch, which holds only for pro
 * users and runs when MainActivity opens. AsyncTasks run their background work on the calling
 * thread, so idling the main looper finishes each operation.
 */
package com.excel.spreadsheet.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ContentUris;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.Switch;

import app.callbacks.DismissCallback;
import app.excel.ExcelExporter;
import app.excel.ExcelIoTask;
import app.excel.NoteRepository;
import app.excel.SheetDatabase;
import app.model.ColumnInfo;
import app.model.NoteInfo;
import app.model.SheetCell;
import app.model.SheetInfo;
import app.notes.NotesDatabaseHelper;
import app.notes.Prefs;
import callbacks.ActionListener;

import com.excel.spreadsheet.R;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

/** Backup and restore of the database, and the restore of an old .xlsx backup. */
@RunWith(RobolectricTestRunner.class)
public class BackupRestoreActivityTest {

    /**
     * Listener for SheetDatabase.init whose callbacks do nothing, so database events don't affect
     * the tests.
     */
    private static final ActionListener QUIET = new ActionListener() {
        @Override
        public void onAction(String action) {
        }

        @Override
        public void onError() {
        }
    };

    private Application app;
    private final SheetDatabase sheets = SheetDatabase.INSTANCE;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // AsyncTask background work now runs inline on execute. Work the tasks post to the main
        // looper still needs an idle() call.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        Prefs.instance.init(app);
        sheets.init(app, QUIET);
        // Every test starts with the sheets Groceries (Milk) and Chores (Dishes), and the note
        // Plan in notebook 1.
        sheets.ensureSheetInfoTable("");
        sheet("Groceries", "Milk");
        sheet("Chores", "Dishes");
        NoteRepository.instance.init(app, new DismissCallback() {
            @Override
            public void onAction(String action) {
            }

            @Override
            public void onError() {
            }
        });
        NoteInfo note = new NoteInfo();
        note.title = "Plan";
        note.description = "Buy milk";
        note.notebookId = 1;
        note.notebookName = "My Notebook";
        NoteRepository.instance.saveNote(note);
    }

    /** A custom sheet with one Text column "Item" and one row. */
    private void sheet(String name, String item) {
        // The single Text column "Item" is turned into the JSON createSheet takes.
        // custom_sheet_new is the sheet type the name tests expect after a restore.
        ColumnInfo column = new ColumnInfo();
        column.name = "Item";
        column.type = "Text";
        column.data = "";
        List<ColumnInfo> columns = new ArrayList<>();
        columns.add(column);
        sheets.createSheet(name, ExcelExporter.buildColumnsJson(columns), "", "custom_sheet_new");
        SheetInfo info = sheets.findSheet(name);
        // Cells go in column order: an id cell with an empty value first, then the Item value.
        SheetCell id = new SheetCell();
        id.value = "";
        SheetCell cell = new SheetCell();
        cell.type = "Text";
        cell.name = info.columns.get(1).text;
        cell.value = item;
        List<SheetCell> cells = new ArrayList<>();
        cells.add(id);
        cells.add(cell);
        sheets.saveRow(info.subsheet_tablenames.get(0), cells, info);
        // sheets made in the same millisecond would share a table name
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5));
    }

    private String firstItem(String sheetName) {
        SheetInfo info = sheets.findSheet(sheetName);
        // Reads the sheet's first table directly. Column 0 is the id, so column 1 is the Item
        // value of the first row.
        try (Cursor c = new NotesDatabaseHelper(app).getReadableDatabase()
                .rawQuery("select * from " + info.subsheet_tablenames.get(0), null)) {
            c.moveToFirst();
            return c.getString(1);
        }
    }

    /**
     * Idles after the click so any dialog or task it starts has finished. getNext consumes the
     * started intent and returns null when nothing was started.
     */
    private ShadowActivity.IntentForResult click(BackupRestoreActivity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(activity).getNextStartedActivityForResult();
    }

    /** The backup entries the media store holds under Documents/Excelled/Backup, by Uri. */
    private List<Uri> backups() {
        List<Uri> found = new ArrayList<>();
        // Media store rows for the external volume are filtered by relative path and name prefix.
        // Each match becomes a content Uri from its _id.
        Uri files = MediaStore.Files.getContentUri("external");
        try (Cursor c = app.getContentResolver().query(files, new String[]{"_id", "_display_name"},
                "relative_path=? AND _display_name LIKE 'backup%'", new String[]{"Documents/Excelled/Backup/"}, null)) {
            while (c.moveToNext()) {
                // Each name must be backup_YYYY_MM_DD.db.sqlite. Because the name carries only the
                // date, one entry per day is expected.
                assertTrue(c.getString(1).matches("backup_\\d{4}_\\d{2}_\\d{2}\\.db\\.sqlite"));
                found.add(ContentUris.withAppendedId(files, c.getLong(0)));
            }
        }
        return found;
    }

    @Test
    public void backupThenRestoreAllBringsTheSheetsAndNotesBack() throws Exception {
        BackupRestoreActivity activity = Robolectric.buildActivity(BackupRestoreActivity.class).setup().get();

        // A backup starts no activity, so click returns null. It records last_backup_time in
        // Prefs.
        assertNull(click(activity, R.id.button_backup));
        assertTrue(Prefs.instance.getLong("last_backup_time") > 0);
        // a second backup the same day replaces the first
        assertNull(click(activity, R.id.button_backup));
        List<Uri> backups = backups();
        assertEquals(1, backups.size());

        // Deleting Chores and every note leaves one sheet, so the restore can be seen to bring
        // them back.
        sheets.deleteSheet(sheets.findSheet("Chores"));
        new NotesDatabaseHelper(app).getWritableDatabase().delete("notesinfo", null, null);
        assertEquals(1, sheets.getSheetNames().size());

        ShadowActivity.IntentForResult picker = click(activity, R.id.button_restore_all);
        assertEquals(101, picker.requestCode);
        // The restore-all picker is answered with the backup's media store Uri, as a document
        // picker would return it.
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(backups.get(0)));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(2, sheets.getSheetNames().size());
        assertEquals("Dishes", firstItem("Chores"));
        try (Cursor c = new NotesDatabaseHelper(app).getReadableDatabase()
                .rawQuery("select note_title from notesinfo", null)) {
            assertEquals(1, c.getCount());
            c.moveToFirst();
            assertEquals("Plan", c.getString(0));
        }
    }

    /** A backup that can't be read is reported as not restored, and the data stays. */
    @Test
    public void anUnreadableBackupIsNotReportedAsRestored() {
        BackupRestoreActivity activity = Robolectric.buildActivity(BackupRestoreActivity.class).setup().get();
        ShadowActivity.IntentForResult picker = click(activity, R.id.button_restore_all);
        // This file is never written, so opening it fails.
        Uri gone = Uri.fromFile(new File(app.getCacheDir(), "backup_gone.db.sqlite"));
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(gone));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("Data could not be restored", ShadowToast.getTextOfLatestToast());
        // Both sheets are still there, so the failed restore changed nothing.
        assertEquals(2, sheets.getSheetNames().size());
    }

    @Test
    public void oldXlsxBackupRestoresSheetsAndNotesOnce() {
        BackupRestoreActivity activity = Robolectric.buildActivity(BackupRestoreActivity.class).setup().get();
        File old = writeOldBackup(activity);

        sheets.deleteSheet(sheets.findSheet("Chores"));
        sheets.deleteSheet(sheets.findSheet("Groceries"));
        new NotesDatabaseHelper(app).getWritableDatabase().delete("notesinfo", null, null);

        ShadowActivity.IntentForResult picker = click(activity, R.id.button_restore_old);
        // The old-format restore uses request code 15, while the full database restore uses 101.
        assertEquals(15, picker.requestCode);
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(old)));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("Milk", firstItem("Groceries"));
        assertEquals("Dishes", firstItem("Chores"));
        try (Cursor c = new NotesDatabaseHelper(app).getReadableDatabase()
                .rawQuery("select note_title, note_desc from notesinfo", null)) {
            assertEquals(1, c.getCount());
            c.moveToFirst();
            assertEquals("Plan", c.getString(0));
            assertEquals("Buy milk", c.getString(1));
        }
        // The one free old restore is marked used by this flag.
        assertTrue(Prefs.instance.getBoolean("is_backup_restored"));

        // a free user gets the old restore once: the second try shows the upgrade dialog
        assertNull(click(activity, R.id.button_restore_old));
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_upgrade));
    }

    /** The export of all sheets and notes (ExcelIoTask 0) writes the old .xlsx backup. */
    private File writeOldBackup(BackupRestoreActivity activity) {
        File old = new File(app.getCacheDir(), "Excelled.xlsx");
        ExcelExporter exporter = ExcelExporter.INSTANCE;
        // The exporter is a shared singleton, so it is pointed at this activity, and its helpers
        // are initialised before the task runs.
        exporter.context = activity;
        exporter.pendingRows.init(activity, exporter);
        exporter.exportFormat.init(activity, exporter);
        // Mode 0 exports all sheets and notes to the file Uri. Idle lets the posted part of the
        // task finish before the file is used.
        new ExcelIoTask(exporter, Uri.fromFile(old), 0).execute();
        shadowOf(Looper.getMainLooper()).idle();
        return old;
    }

    /** Writes the old .xlsx backup, lets change run, then restores that file. */
    private void oldBackupAndRestore(BackupRestoreActivity activity, Runnable change) {
        // The order matters: the backup must be written before change runs, so the file still
        // holds what change removes.
        File old = writeOldBackup(activity);
        change.run();
        ShadowActivity.IntentForResult picker = click(activity, R.id.button_restore_old);
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(old)));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * A sheet whose name holds a comma comes back under that name and as a custom sheet; one whose
     * name Excel would refuse (a slash, over 31 characters) comes back too, under the part Excel keeps.
     */
    @Test
    public void oldXlsxBackupKeepsASheetNameWithACommaOrOneExcelRefuses() {
        sheet("Milk, Eggs", "Butter");
        // The slash and the length make this a name Excel refuses. After the restore it is found
        // under the cut name asserted below.
        sheet("Tools/Parts for the north workshop", "Bolts");
        BackupRestoreActivity activity = Robolectric.buildActivity(BackupRestoreActivity.class).setup().get();

        oldBackupAndRestore(activity, () -> {
            sheets.deleteSheet(sheets.findSheet("Milk, Eggs"));
            sheets.deleteSheet(sheets.findSheet("Tools/Parts for the north workshop"));
        });

        SheetInfo restored = sheets.findSheet("Milk, Eggs");
        assertNotNull(restored);
        assertEquals("custom_sheet_new", restored.type);
        assertEquals("Butter", firstItem("Milk, Eggs"));
        // The expected name has the slash turned into a space and is cut after "north wo". It must
        // still be restored as a custom sheet.
        assertEquals("custom_sheet_new", sheets.findSheet("Tools Parts for the north wo").type);
        assertEquals("Bolts", firstItem("Tools Parts for the north wo"));
    }

    /** A notebook missing from the database comes back under its own id, the one its notes refer to. */
    @Test
    public void oldXlsxBackupRestoresANotebookUnderItsId() {
        // Adds a notebook named Work. The note below refers to it by id 2.
        new NotesDatabaseHelper(app).getWritableDatabase().execSQL("insert into notesbooksinfo (notebookname, notebookdate, notescount) values ('Work', '1', '0')");
        NoteInfo note = new NoteInfo();
        note.title = "Call";
        note.description = "Phone the bank";
        note.notebookId = 2;
        note.notebookName = "Work";
        NoteRepository.instance.saveNote(note);
        BackupRestoreActivity activity = Robolectric.buildActivity(BackupRestoreActivity.class).setup().get();

        // Only the notebook row is deleted. Its note stays in the backup, with notebook id 2.
        oldBackupAndRestore(activity, () -> new NotesDatabaseHelper(app).getWritableDatabase().delete("notesbooksinfo", "notebookname='Work'", null));

        try (Cursor c = new NotesDatabaseHelper(app).getReadableDatabase()
                .rawQuery("select notebookid from notesbooksinfo where notebookname='Work'", null)) {
            assertEquals(1, c.getCount());
            c.moveToFirst();
            // The restored Work notebook must take id 2 again, or its note would point at a
            // missing notebook.
            assertEquals(2, c.getInt(0));
        }
    }

    @Test
    public void autoBackupSwitchStaysOffForFreeUsers() {
        BackupRestoreActivity activity = Robolectric.buildActivity(BackupRestoreActivity.class).setup().get();
        Switch toggle = activity.findViewById(R.id.pro_toggle);

        // For a free user, switching on is undone at once. The preference stays "false" and the
        // upgrade dialog appears.
        toggle.setChecked(true);

        assertEquals(false, toggle.isChecked());
        assertEquals("false", Prefs.instance.getString("auto_backup_enabled"));
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_upgrade));
    }

    /** A pro user's auto backup shows on and runs once a day when the home screen opens; switched off, it stops. */
    @Test
    public void proAutoBackupRunsWhenHomeOpensUntilSwitchedOff() throws Exception {
        // The pro flag is set before the activity is built, so the switch shows on as soon as it
        // opens.
        Prefs.instance.putBoolean("isExcelledProActive", true);
        BackupRestoreActivity activity = Robolectric.buildActivity(BackupRestoreActivity.class).setup().get();
        Switch toggle = activity.findViewById(R.id.pro_toggle);
        assertTrue(toggle.isChecked());

        Robolectric.buildActivity(MainActivity.class).setup();
        // The auto backup runs after MainActivity opens. Idling for 1500 ms lets it write its
        // dated entry.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        List<Uri> backups = backups();
        assertEquals(1, backups.size());
        long last = Prefs.instance.getLong("last_backup_time");
        assertTrue(last > 0);

        // a second start the same day makes no new backup
        Robolectric.buildActivity(MainActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        // The same list of Uris and an unchanged time show that no second backup was made that
        // day.
        assertEquals(backups, backups());
        assertEquals(last, Prefs.instance.getLong("last_backup_time"));

        // switched off, a day later there is still none
        toggle.setChecked(false);
        assertEquals("false", Prefs.instance.getString("auto_backup_enabled"));
        // Resetting the time to 0 makes the last backup look long past, so only the switch can
        // keep a backup from running.
        Prefs.instance.putLong(0, "last_backup_time");
        Robolectric.buildActivity(MainActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertEquals(backups, backups());
        // With the switch off, MainActivity makes no backup, and last_backup_time stays at the 0
        // just set.
        assertEquals(0, Prefs.instance.getLong("last_backup_time"));
    }
}
