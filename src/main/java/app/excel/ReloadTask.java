/*
 * Runs one of two background jobs on an AsyncTask. In mode 0 it reads every row of the sheetinfo
 * table into SheetInfo objects, sorts them, stores the list on the SheetDatabase's state, and then
 * tells its listener "get_all_sheets". In any other mode it restores a backup workbook held by an
 * ExcelExporter: onPreExecute shows a dialog, doInBackground reads the "Notes" and "Notebooks"
 * sheets and inserts or updates each row in the notes database, and onPostExecute dismisses the
 * dialog and records the restore. The AsyncTask framework calls these three methods in that order,
 * with the pre and post steps on the UI thread.
 */
package app.excel;

import android.util.Log;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.widget.Toast;

import com.excel.spreadsheet.activities.BackupRestoreActivity;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.DataFormatter;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.util.NumberToTextConverter;
import org.json.JSONArray;
import org.json.JSONObject;

import app.notes.NotesDatabaseHelper;
import com.google.gson.Gson;
import app.model.ColumnInfo;
import app.model.NoteInfo;
import app.models.Notebook;
import app.model.SheetInfo;
import sorting.SheetInfoComparator;

/**
 * The mode picks the work and how target is cast: 0 loads sheets from a SheetDatabase, and any
 * other value restores a backup from an ExcelExporter. A target of the other type fails with a
 * ClassCastException.
 */
public final class ReloadTask extends AsyncTask {
   /**
    * Read by all three lifecycle methods, so the same value picks the branch in each of them.
    */
   public final int mode;
   /**
    * Cast to SheetDatabase or ExcelExporter according to mode, both in the background step and on
    * the UI thread afterwards.
    */
   public final Object target;

   public ReloadTask(Object target, int mode) {
      this.mode = mode;
      this.target = target;
   }

   /**
    * Ignores params and returns null in both branches; the results reach callers through the
    * target's fields and databases, not through the return value.
    */
   @Override
   public final Object doInBackground(Object[] params) {
      Object owner = this.target;
      switch (this.mode) {
      case 0: {
         // Filled one row at a time, and only rows whose column JSON parses are added.
         ArrayList<SheetInfo> sheets = new ArrayList<>();
         new ArrayList<>();
         new ArrayList<>();
         SheetDatabase repository = (SheetDatabase) owner;
         SQLiteDatabase database = repository.dbHelper.getReadableDatabase();
         int version = NotesDatabaseHelper.version;
         // Reads columns by position: 0 id, 1 name, 2 date, 3 entry count, 4 column JSON, 5
         // subsheet names, 6 subsheet table names, 7 type.
         Cursor cursor = database.query("sheetinfo", null, null, null, null, null, null);
         while (cursor.moveToNext()) {
            ArrayList<ColumnInfo> columns = new ArrayList<>();
            SheetInfo sheetInfo = new SheetInfo();
            sheetInfo.id = cursor.getInt(0);
            sheetInfo.name = cursor.getString(1);
            sheetInfo.date = cursor.getString(2);
            sheetInfo.entryCount = cursor.getInt(3);
            String storedTableName = cursor.getString(7);
            // A null or empty stored type falls back to this value; for example, a row whose
            // column 7 is null gets type "sheet_custom_old".
            String tableName = "sheet_custom_old";
            if (storedTableName != null && !cursor.getString(7).equalsIgnoreCase("")) {
               tableName = cursor.getString(7);
            }

            sheetInfo.type = tableName;
            String columnsJson = cursor.getString(4);
            String labelsJson = cursor.getString(5);
            String hiddenLabelsJson = cursor.getString(6);

            try {
               JSONArray columnArray = new JSONArray(columnsJson);
               for (int index = 0; index < columnArray.length(); ++index) {
                  JSONObject columnObject = columnArray.getJSONObject(index);
                  ColumnInfo column = new ColumnInfo();
                  column.index = index;
                  // optString returns "" when the key is missing, so an absent or empty col_idtext
                  // both give an empty text.
                  if (!columnObject.optString("col_idtext").equals("")) {
                     column.text = columnObject.getString("col_idtext");
                  } else {
                     column.text = "";
                  }

                  // getString throws when any of these three keys is missing, and that throw drops
                  // the whole sheet through the catch below.
                  column.name = columnObject.getString("col_name");
                  column.type = columnObject.getString("col_type");
                  column.data = columnObject.getString("col_data");
                  // Uses optString, so a missing width becomes "" and does not drop the sheet.
                  column.width = columnObject.optString("col_width");
                  columns.add(column);
               }

               // Attached only once every column has parsed, so a sheet is never added with part
               // of its columns.
               sheetInfo.columns = columns;
               Gson jsonHelper = new Gson();
               // Gson decodes both text columns as lists of the element type given by
               // StringListTypeG.
               Type listType = (new StringListTypeG()).getType();
               sheetInfo.subsheet_names = (List) jsonHelper.fromJson(labelsJson, listType);
               sheetInfo.subsheet_tablenames = (List) jsonHelper.fromJson(hiddenLabelsJson, listType);
               sheets.add(sheetInfo);
            } catch (Exception ignored) {
               // a sheet whose stored column data cannot be parsed is left out
            }
         }

         // Sorted with SheetInfoComparator built with 6 before the list is published.
         Collections.sort(sheets, new SheetInfoComparator(6));
         // Replaces the whole list in one assignment; this happens before onPostExecute tells the
         // listener.
         repository.state.sheets = sheets;
         cursor.close();
         database.close();
         return null;
      }
      default: {
         // In this branch target must be an ExcelExporter whose workbook is already loaded.
         ExcelExporter reader = (ExcelExporter) owner;
         ArrayList<NoteInfo> notes = new ArrayList<>();

         try {
            // Takes the first sheet named "Notes", in any case. Each name checked is written to
            // reader.fileName, so afterwards it holds the last name examined.
            int sheetIndex = 0;
            Sheet sheet;
            while (true) {
               if (sheetIndex >= reader.workbook.getNumberOfSheets()) {
                  sheet = null;
                  break;
               }

               sheet = reader.workbook.getSheetAt(sheetIndex);
               if ((reader.fileName = sheet.getSheetName()).equalsIgnoreCase("Notes")) {
                  break;
               }

               ++sheetIndex;
            }

            // If no sheet matched, sheet is null here and the rowIterator call throws; the catch
            // below logs it and no notes are read.
            DataFormatter formatter = new DataFormatter();
            Iterator<Row> rowIterator = sheet.rowIterator();
            int rowIndex = 0;

            while (rowIterator.hasNext()) {
               Row row = rowIterator.next();
               // the first row holds the column headers
               if (rowIndex != 0 && !ExcelExporter.isEmptyRow(row)) {
                  NoteInfo note = new NoteInfo();
                  Iterator<Cell> cellIterator = row.cellIterator();

                  while (cellIterator.hasNext()) {
                     Cell cell = cellIterator.next();
                     int columnIndex = cell.getColumnIndex();
                     String value;
                     // Numeric cells go through NumberToTextConverter so whole numbers have no
                     // trailing ".0"; for example, an id cell holding 12.0 becomes "12", which
                     // Integer.parseInt accepts.
                     if (cell.getCellType() == org.apache.poi.ss.usermodel.CellType.NUMERIC) {
                        value = NumberToTextConverter.toText(cell.getNumericCellValue());
                     } else {
                        value = formatter.formatCellValue(cell);
                     }

                     // Columns 0 to 5 hold noteId, notebookId, date, title, content and notebook, as
                     // the export writes them; other columns are ignored. cellIterator skips cells that were never
                     // defined, so a missing cell leaves that field at its default.
                     if (columnIndex != 0) {
                        if (columnIndex != 1) {
                           if (columnIndex != 4) {
                              if (columnIndex != 3) {
                                 if (columnIndex != 2) {
                                    if (columnIndex != 5) {
                                       continue;
                                    }

                                    note.notebookName = value;
                                    continue;
                                 }

                                 note.date = value;
                                 continue;
                              }

                              note.title = value;
                              continue;
                           }

                           note.description = value;
                           continue;
                        }

                        // A value that is not an integer, such as "12.5", throws here. That stops
                        // the read of all later rows, but notes already collected are still saved
                        // below.
                        note.notebookId = Integer.parseInt(value);
                        continue;
                     }

                     note.id = Integer.parseInt(value);
                  }

                  notes.add(note);
               }

               ++rowIndex;
            }
         } catch (Exception e) {
            Log.e("READEXCEL", e.getLocalizedMessage());
            FirebaseCrashlytics.getInstance().recordException(e);
            FirebaseCrashlytics.getInstance().log(e.getLocalizedMessage());
         }

         // Works as an upsert by note id: the id is looked up in notesinfo, and the note is
         // updated if a row exists and saved otherwise.
         for (int i = 0; i < notes.size(); ++i) {
            NoteInfo note = notes.get(i);
            NoteRepository notesDatabase = reader.exportFormat;
            int noteId = note.id;
            SQLiteDatabase readableDatabase = notesDatabase.dbHelper.getReadableDatabase();
            int version = NotesDatabaseHelper.version;
            Cursor cursor = readableDatabase.rawQuery("SELECT note_id FROM notesinfo WHERE note_id=" + noteId, null);
            // A count above zero means the id is already stored.
            boolean exists = cursor.getCount() > 0;
            cursor.close();
            if (exists) {
               reader.exportFormat.updateNote(note);
            } else {
               reader.exportFormat.saveNote(notes.get(i));
            }
         }

         // Read in its own try block, so a failure while reading notes does not stop the notebooks
         // from being restored.
         ArrayList<Notebook> notebooks = new ArrayList<>();

         try {
            // Same lookup as for notes, this time for a sheet named "Notebooks"; a missing sheet
            // again ends in the catch with an empty list.
            int sheetIndex = 0;
            Sheet sheet;
            while (true) {
               if (sheetIndex >= reader.workbook.getNumberOfSheets()) {
                  sheet = null;
                  break;
               }

               sheet = reader.workbook.getSheetAt(sheetIndex);
               if ((reader.fileName = sheet.getSheetName()).equalsIgnoreCase("Notebooks")) {
                  break;
               }

               ++sheetIndex;
            }

            DataFormatter formatter = new DataFormatter();
            Iterator<Row> rowIterator = sheet.rowIterator();
            int rowIndex = 0;

            while (rowIterator.hasNext()) {
               Row row = rowIterator.next();
               if (rowIndex != 0 && !ExcelExporter.isEmptyRow(row)) {
                  Notebook notebook = new Notebook();
                  Iterator<Cell> cellIterator = row.cellIterator();

                  while (cellIterator.hasNext()) {
                     Cell cell = cellIterator.next();
                     int columnIndex = cell.getColumnIndex();
                     String value;
                     if (cell.getCellType() == org.apache.poi.ss.usermodel.CellType.NUMERIC) {
                        value = NumberToTextConverter.toText(cell.getNumericCellValue());
                     } else {
                        value = formatter.formatCellValue(cell);
                     }

                     // Columns 0 to 3 map to id, name, date and notes count; other columns are
                     // skipped.
                     if (columnIndex != 0) {
                        if (columnIndex != 1) {
                           if (columnIndex != 2) {
                              if (columnIndex != 3) {
                                 continue;
                              }

                              // Both integer columns go through Integer.parseInt, so a non-integer
                              // cell ends the read of later rows as it does for notes.
                              notebook.notesCount = Integer.parseInt(value);
                              continue;
                           }

                           notebook.date = value;
                           continue;
                        }

                        notebook.name = value;
                        continue;
                     }

                     notebook.id = Integer.parseInt(value);
                  }

                  notebooks.add(notebook);
               }

               ++rowIndex;
            }
         } catch (Exception e) {
            Log.e("READEXCEL", e.getLocalizedMessage());
            FirebaseCrashlytics.getInstance().recordException(e);
            FirebaseCrashlytics.getInstance().log(e.getLocalizedMessage());
         }

         // Inserts or updates each notebook by its id directly through ContentValues.
         for (int i = 0; i < notebooks.size(); ++i) {
            Notebook notebook = notebooks.get(i);
            NoteRepository notesDatabase = reader.exportFormat;
            int notebookId = notebook.id;
            SQLiteDatabase readableDatabase = notesDatabase.dbHelper.getReadableDatabase();
            int version = NotesDatabaseHelper.version;
            Cursor cursor = readableDatabase.rawQuery("SELECT notebookid FROM notesbooksinfo WHERE notebookid="
                  + notebookId, null);
            boolean exists = cursor.getCount() > 0;
            cursor.close();
            // The update matches on notebookid and leaves that column unchanged, while the insert
            // writes it, so a restored notebook keeps the id from the sheet.
            if (exists) {
               NoteRepository updateDatabase = reader.exportFormat;
               // Each write has its own try, so a failed notebook is logged and the loop goes on
               // to the next one.
               try {
                  SQLiteDatabase writableDatabase = updateDatabase.dbHelper.getWritableDatabase();
                  ContentValues values = new ContentValues();
                  values.put("notebookname", notebook.name);
                  values.put("notebookdate", notebook.date);
                  values.put("notescount", Integer.valueOf(notebook.notesCount));
                  writableDatabase.update("notesbooksinfo", values, "notebookid=?",
                        new String[]{String.valueOf(notebook.id)});
                  values.clear();
                  // Each write opens a writable database and closes it again before the next
                  // notebook.
                  writableDatabase.close();
               } catch (Exception e) {
                  Log.e("NOTEINFO", e.getLocalizedMessage());
                  FirebaseCrashlytics.getInstance().recordException(e);
                  FirebaseCrashlytics.getInstance().log(e.getLocalizedMessage());
               }
            } else {
               NoteRepository insertDatabase = reader.exportFormat;
               try {
                  SQLiteDatabase writableDatabase = insertDatabase.dbHelper.getWritableDatabase();
                  ContentValues values = new ContentValues();
                  values.put("notebookid", Integer.valueOf(notebook.id));
                  values.put("notebookname", notebook.name);
                  values.put("notebookdate", notebook.date);
                  values.put("notescount", Integer.valueOf(notebook.notesCount));
                  writableDatabase.insert("notesbooksinfo", null, values);
                  values.clear();
                  writableDatabase.close();
               } catch (Exception e) {
                  Log.e("NOTEINFO", e.getLocalizedMessage());
                  FirebaseCrashlytics.getInstance().recordException(e);
                  FirebaseCrashlytics.getInstance().log(e.getLocalizedMessage());
               }
            }
         }

         return null;
      }
      }
   }

   /**
    * Runs on the UI thread once doInBackground returns.
    */
   @Override
   public final void onPostExecute(Object result) {
      switch (this.mode) {
      case 0:
         // In mode 0, repository.state.sheets is already set when the listener is told
         // "get_all_sheets".
         super.onPostExecute(result);
         ((SheetDatabase) this.target).listener.onAction("get_all_sheets");
         return;
      default: {
         // Runs whether or not reading succeeded, because doInBackground catches its read and
         // write errors; the success event, flag and message follow in every case.
         super.onPostExecute(result);
         ExcelExporter reader = (ExcelExporter) this.target;
         // Closes the dialog that onPreExecute showed.
         reader.repository.dismissDialog();
         // Cleared only here, after all writes have finished.
         app.util.D_2.restoreRunning = false;
         // The old backup is picked on the backup screen (request 15), so that screen is the
         // context. The main screen's sheet list reloads itself in onResume.
         BackupRestoreActivity activity = (BackupRestoreActivity) reader.context;
         // reader.context must be a BackupRestoreActivity, or the cast above throws.
         activity.analytics.logEvent("RestoreSuccessful", "RestoreSuccessful");
         activity.prefs.putBoolean("is_backup_restored", true);
         /*
         activity.refreshViews();
         */
         Toast.makeText(activity, activity.getResources().getString(2131951708), 0).show();
         return;
      }
      }
   }

   /**
    * Shows the restore dialog before the background work starts; mode 0 shows nothing.
    */
   @Override
   public final void onPreExecute() {
      switch (this.mode) {
      case 0:
         super.onPreExecute();
         return;
      default:
         super.onPreExecute();
         ((ExcelExporter) this.target).repository.showDialog();
         return;
      }
   }
}
