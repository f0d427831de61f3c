/*
 * Handles the positive button of confirmation dialogs in three modes chosen by the mode field:
 * mode 1 saves a note through the owning CreateNoteActivity, mode 0 deletes a column from a custom
 * sheet, and any other mode deletes a column through CreateSheetActivity and its SheetsLoader.
 * Both delete paths rebuild the SQLite table. They rename it to the sheet name plus _old, create a
 * fresh table from the views that remain, copy the surviving columns across, then drop the renamed
 * copy. A renamed flag tracks whether that copy still exists, so a failure can put the original
 * table and the removed view back.
 */
package app.listeners;

import android.content.DialogInterface;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.Log;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import android.view.View;

import app.excel.SheetDatabase;
import app.excel.SheetsLoader;
import app.model.ColumnInfo;
import app.notes.NotesDatabaseHelper;

import com.excel.spreadsheet.activities.CreateCustomSheetActivity;
import com.excel.spreadsheet.activities.CreateNoteActivity;
import com.excel.spreadsheet.activities.CreateSheetActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import androidx.appcompat.app.AppCompatActivity;

public final class DialogClickListener2 implements DialogInterface.OnClickListener {
    /**
     * 0 picks the custom-sheet delete, 1 the note save, and any other value the regular sheet
     * delete; it also decides how owner and payload are cast in onClick.
     */
    public final int mode;
    public final AppCompatActivity owner;
    public final String name;
    public final Object payload;

    /**
     * Note-saving form: mode is fixed at 1 and payload holds the note text.
     */
    public DialogClickListener2(CreateNoteActivity createNoteActivity, String noteName, String noteContent) {
        this.mode = 1;
        this.owner = createNoteActivity;
        this.name = noteName;
        this.payload = noteContent;
    }

    /**
     * Delete form: payload is the view whose tag names the column, and mode must suit the owner's
     * class (0 for CreateCustomSheetActivity, other values except 1 for CreateSheetActivity) or
     * the casts in onClick fail.
     */
    public DialogClickListener2(AppCompatActivity baseCreateActivity, View view, String sheetName, int mode) {
        this.mode = mode;
        this.owner = baseCreateActivity;
        this.payload = view;
        this.name = sheetName;
    }

    /**
     * Wraps an SQL identifier in double quotes and doubles any inner quote, so my"sheet becomes
     * "my""sheet" and a name with spaces or quotes stays one identifier.
     */
    private static String quoteIdentifier(String identifier) {
        return "\"" + identifier.replace("\"", "\"\"") + "\"";
    }

    /** Puts the table renamed to sheetName_old back under sheetName after a failed rebuild. */
    private static void restoreOldTable(NotesDatabaseHelper helper, String sheetName) {
        // Drops whatever new table holds sheetName first, because the rename back would fail while
        // that name is taken; any error here is only reported, so the caller's own error handling
        // still runs.
        try {
            SQLiteDatabase restoreDatabase = helper.getWritableDatabase();
            restoreDatabase.execSQL("DROP TABLE IF EXISTS " + quoteIdentifier(sheetName));
            restoreDatabase.execSQL("ALTER TABLE " + quoteIdentifier(sheetName + "_old") + " RENAME TO " + quoteIdentifier(sheetName) + ";");
        } catch (Exception restoreException) {
            FirebaseCrashlytics.getInstance().recordException(restoreException);
        }
    }

    /**
     * Quotes each column name and joins them with commas, giving the list used on both sides of
     * the INSERT ... SELECT; for [a, b] it returns "a","b".
     */
    private static String joinIdentifiers(List<String> identifiers) {
        ArrayList<String> quoted = new ArrayList<>();
        for (String identifier : identifiers) {
            quoted.add(quoteIdentifier(identifier));
        }
        return TextUtils.join(",", quoted);
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        switch (this.mode) {
            case 0: {
                CreateCustomSheetActivity createCustomSheetActivity = (CreateCustomSheetActivity) this.owner;
                View columnView = (View) this.payload;
                // The activity keeps the view being deleted in pendingView.
                createCustomSheetActivity.pendingView = columnView;
                SheetDatabase sheetRepository = createCustomSheetActivity.sheetRepository;
                String sheetName = this.name;
                ArrayList<View> columnViews = createCustomSheetActivity.columnViews;
                List<ColumnInfo> columns = createCustomSheetActivity.sheetModel.columns;
                // Describes every column of the sheet model as JSON, which collectColumnsFromViews
                // receives alongside the remaining views when the new table is defined.
                JSONArray columnsJson = new JSONArray();
                try {
                    for (int n = 0; n < columns.size(); n++) {
                        JSONObject object = new JSONObject();
                        createCustomSheetActivity.randomId();
                        object.put("col_idtext", columns.get(n).text);
                        object.put("col_name", columns.get(n).name);
                        object.put("col_data", columns.get(n).data);
                        object.put("col_type", columns.get(n).type);
                        columnsJson.put(object);
                    }
                } catch (Exception e) {
                }
                sheetRepository.getClass();
                // Taken before the view is removed so a failed rebuild can reinsert it at the same
                // place; -1 means the view was not in the list, and then it is never reinserted.
                int viewIndex = columnViews.indexOf(columnView);
                boolean renamed = false;
                try {
                    ArrayList<View> remainingViews = new ArrayList<>();
                    // Table column names use underscores where the tag has spaces, so the tag is
                    // converted the same way before it is dropped from the copy list; a tag "Due
                    // date" removes Due_date.
                    String columnIdText = columnView.getTag().toString().replace(" ", "_");
                    columnViews.remove(columnView);
                    // Read while the table still has its original name; with the deleted column
                    // removed, these are the columns both the old and new tables share.
                    ArrayList<String> columnNames = sheetRepository.getColumnNames(sheetName);
                    columnNames.remove(columnIdText);
                    String columnNamesJoined = joinIdentifiers(columnNames);
                    // From here the data lives only in the _old table until the copy and drop
                    // finish, which is what renamed records.
                    sheetRepository.dbHelper.getWritableDatabase().execSQL("ALTER TABLE " + quoteIdentifier(sheetName) + " RENAME TO " + quoteIdentifier(sheetName + "_old") + ";");
                    renamed = true;
                    for (int m = 0; m < columnViews.size(); m++) {
                        View view = columnViews.get(m);
                        // Views with an empty tag carry no column and are left out of the new
                        // table definition.
                        if (!view.getTag().toString().equalsIgnoreCase("")) {
                            remainingViews.add(view);
                        }
                    }
                    sheetRepository.createSheetTable(sheetName, sheetRepository.collectColumnsFromViews(remainingViews, columnsJson), "deleteSheet");
                    SQLiteDatabase database = sheetRepository.dbHelper.getWritableDatabase();
                    // Copies every row but only the listed columns; the deleted column's values go
                    // away with the _old table.
                    String insertSql = "INSERT INTO " + quoteIdentifier(sheetName) + "(" + columnNamesJoined + ") SELECT " + columnNamesJoined + " FROM " + quoteIdentifier(sheetName + "_old");
                    Log.e("INSERT", insertSql);
                    database.execSQL(insertSql);
                    database.execSQL("DROP TABLE " + quoteIdentifier(sheetName + "_old"));
                    // Cleared once _old is dropped, so a later failure, such as in the listener
                    // call, does not try to restore a table that no longer exists.
                    renamed = false;
                    database.close();
                    sheetRepository.listener.onAction("deleteSheetcolumn");
                } catch (Exception exception) {
                    // Restores only while renamed is set: before the rename the original table was
                    // untouched, and after the drop there is nothing left to restore.
                    if (renamed) {
                        restoreOldTable(sheetRepository.dbHelper, sheetName);
                        if (viewIndex >= 0 && !columnViews.contains(columnView)) {
                            columnViews.add(viewIndex, columnView);
                        }
                    }
                    Log.e("DELETE", exception.getLocalizedMessage());
                    FirebaseCrashlytics.getInstance().recordException(exception);
                    FirebaseCrashlytics.getInstance().log(exception.getLocalizedMessage());
                }
                break;
            }
            case 1: {
                final String noteContent = (String) this.payload;
                final CreateNoteActivity createNoteActivity = (CreateNoteActivity) this.owner;
                // Passes the note name and content held since construction; how the note is saved
                // is left to the activity.
                createNoteActivity.saveNote(this.name, noteContent, true);
                break;
            }
            default: {
                // Every mode other than 0 and 1 lands here, so the owner must be a
                // CreateSheetActivity.
                CreateSheetActivity createSheetActivity = (CreateSheetActivity) this.owner;
                View rowView = (View) this.payload;
                createSheetActivity.rowToRemove = rowView;
                SheetsLoader sheetRepository2 = createSheetActivity.sheetRepository;
                String sheetName = this.name;
                ArrayList<View> rowViews = createSheetActivity.columnRows;
                sheetRepository2.getClass();
                int viewIndex = rowViews.indexOf(rowView);
                boolean renamed = false;
                try {
                    ArrayList<View> remainingViews = new ArrayList<>();
                    String columnIdText = rowView.getTag().toString().replace(" ", "_");
                    // The view leaves the activity's list before any SQL runs, so the rebuilt
                    // table is defined from the views left behind.
                    rowViews.remove(rowView);
                    ArrayList<String> columnNames = sheetRepository2.getColumnNames(sheetName);
                    columnNames.remove(columnIdText);
                    String columnNamesJoined = joinIdentifiers(columnNames);
                    sheetRepository2.database.getWritableDatabase().execSQL("ALTER TABLE " + quoteIdentifier(sheetName) + " RENAME TO " + quoteIdentifier(sheetName + "_old") + ";");
                    renamed = true;
                    for (int k = 0; k < rowViews.size(); k++) {
                        View view = rowViews.get(k);
                        if (!view.getTag().toString().equalsIgnoreCase("")) {
                            remainingViews.add(view);
                        }
                    }
                    // Same rebuild as mode 0, but through SheetsLoader and buildColumnInfo,
                    // and it reports "deleteSheet".
                    sheetRepository2.createSheetTable(sheetName, sheetRepository2.buildColumnInfo(remainingViews), "deleteSheet");
                    SQLiteDatabase database = sheetRepository2.database.getWritableDatabase();
                    String insertSql = "INSERT INTO " + quoteIdentifier(sheetName) + "(" + columnNamesJoined + ") SELECT " + columnNamesJoined + " FROM " + quoteIdentifier(sheetName + "_old");
                    Log.e("INSERT", insertSql);
                    database.execSQL(insertSql);
                    database.execSQL("DROP TABLE " + quoteIdentifier(sheetName + "_old"));
                    renamed = false;
                    database.close();
                    sheetRepository2.listener.onAction("deleteSheet");
                } catch (Exception exception) {
                    if (renamed) {
                        restoreOldTable(sheetRepository2.database, sheetName);
                        if (viewIndex >= 0 && !rowViews.contains(rowView)) {
                            rowViews.add(viewIndex, rowView);
                        }
                    }
                    Log.e("DELETE", exception.getLocalizedMessage());
                    FirebaseCrashlytics.getInstance().recordException(exception);
                    FirebaseCrashlytics.getInstance().log(exception.getLocalizedMessage());
                }
                break;
            }
        }
    }
}
