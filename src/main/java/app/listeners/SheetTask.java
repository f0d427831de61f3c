/*
 * Runs one of four spreadsheet jobs on an AsyncTask, chosen by kind, and reports back to the host
 * activity. Kind 0 restores the app database from a chosen file. Kind 1 exports the contact list
 * to an XLSX file at a Uri. Kind 2 reads imported rows from a Uri into MainActivity.importedRows,
 * and kind 3, set by the MainActivity-only constructor, writes those rows to the database and then
 * opens the screen for the sheet type. Each kind splits its work across onPreExecute,
 * doInBackground and onPostExecute in its own way and casts target to the activity type it
 * expects, so kind and host must match.
 */
package app.listeners;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.ParcelFileDescriptor;
import android.util.Log;
import android.widget.Toast;

import app.excel.ExcelImporter;
import app.model.ContactKeys;
import app.model.SheetInfo;
import app.model.SheetRow;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import app.tasks.TaskDispatcher;
import app.ui.DialogClickListener;

import com.excel.spreadsheet.activities.ActivityAttendance;
import com.excel.spreadsheet.activities.ActivityInventory;
import com.excel.spreadsheet.activities.ActivityInvoice;
import com.excel.spreadsheet.activities.ActivityMarksheet;
import com.excel.spreadsheet.activities.ActivityQuickTable;
import com.excel.spreadsheet.activities.ActivityTimeSheet;
import com.excel.spreadsheet.activities.ActivityTimetable;
import com.excel.spreadsheet.activities.ActivityTodo;
import com.excel.spreadsheet.activities.BackupRestoreActivity;
import com.excel.spreadsheet.activities.BarcodeDetailsActivity;
import com.excel.spreadsheet.activities.BarcodeProActivity;
import com.excel.spreadsheet.activities.ContactDetailsActivity;
import com.excel.spreadsheet.activities.CustomDetailsActivity;
import com.excel.spreadsheet.activities.ExpenseDetailsActivity;
import com.excel.spreadsheet.activities.MainActivity;
import com.excel.spreadsheet.activities.SheetDetailsActivity;
import app.util.D_2;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.CellStyle;
import org.apache.poi.ss.usermodel.FillPatternType;
import org.apache.poi.ss.usermodel.Font;
import org.apache.poi.ss.usermodel.HorizontalAlignment;
import org.apache.poi.ss.usermodel.IndexedColors;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.json.JSONArray;
import androidx.appcompat.app.AppCompatActivity;

public final class SheetTask extends AsyncTask {
   /**
    * Selects the job; any value other than 0, 1 or 2 follows the kind-3 path in both
    * doInBackground and onPostExecute.
    */
   public final int kind;
   public final AppCompatActivity target;
   /**
    * Holds the Uri given to the second constructor; for kind 3 it starts as null and is set to the
    * SheetInfo in doInBackground so that onPostExecute can read it.
    */
   public Object payload;
   /**
    * Set only by a failed copy in onPreExecute and read in onPostExecute to choose the kind-0
    * toast.
    */
   private boolean restoreFailed;


   /**
    * Used for the database-insert job (kind 3); execute must be called with a SheetInfo as its
    * first argument.
    */
   public SheetTask(MainActivity activity) {
      super();
      this.kind = 3;
      this.target = activity;
   }


   /**
    * Used for kinds 0, 1 and 2, which all start from a Uri.
    */
   public SheetTask(AppCompatActivity host, Uri uri, int kind) {
      super();
      this.kind = kind;
      this.target = host;
      this.payload = uri;
   }


   @Override
   public final Object doInBackground(Object[] params) {
      var kind = this.kind;
      AppCompatActivity target = this.target;
      // Kind 2 is handled in the final else; kind 0 passes through every branch and returns null,
      // because its restore already ran in onPreExecute.
      if (kind != 2) {
         if (kind == 1) {
            ContactDetailsActivity activity = (ContactDetailsActivity)target;
            String fileName = activity.exportFileName;
            ArrayList contacts = activity.contactList;
            ArrayList columnHeaders = activity.columnHeadersList;
            Uri uri = (Uri)this.payload;
            // An empty export name skips the file entirely and only shows a toast.
            if (!fileName.equals("")) {
               activity.bannerManager.showDialog();
               FileOutputStream stream = null;
               ParcelFileDescriptor descriptor = null;
               try {
                  // The header cells share one style: 12-point white text, centred on a solid teal
                  // fill.
                  Workbook workbook = new XSSFWorkbook();
                  Font font = workbook.createFont();
                  font.setFontHeightInPoints((short) 12);
                  font.setColor(IndexedColors.WHITE.getIndex());
                  CellStyle style = workbook.createCellStyle();
                  style.setFillForegroundColor(IndexedColors.TEAL.getIndex());
                  style.setFillPattern(FillPatternType.SOLID_FOREGROUND);
                  style.setAlignment(HorizontalAlignment.CENTER);
                  style.setFont(font);
                  Sheet sheet = workbook.createSheet("Sheet1");
                  // row 0 holds the headers, every further row one contact
                  for (int rowIndex = 0; rowIndex <= contacts.size(); rowIndex++) {
                     Row row = sheet.createRow(rowIndex);
                     if (rowIndex == 0) {
                        for (int column = 0; column < columnHeaders.size(); column++) {
                           Cell cell = row.createCell(column);
                           cell.setCellValue((String)columnHeaders.get(column));
                           cell.setCellStyle(style);
                        }
                     } else {
                        // rowIndex - 1 maps sheet rows back to list positions: with 3 contacts,
                        // the inclusive loop makes rows 0 to 3, and rows 1 to 3 read entries 0 to
                        // 2.
                        HashMap contact = (HashMap)contacts.get(rowIndex - 1);
                        // One cell is created per header, but only columns 0 to 7 map to contact
                        // keys; cells under any further headers stay empty.
                        for (int column = 0; column < columnHeaders.size(); column++) {
                           Cell cell = row.createCell(column);
                           String value;
                           switch (column) {
                              case 0:
                                 // The name column is written as is, without the "null"-to-empty
                                 // step the other columns get.
                                 cell.setCellValue(String.valueOf(contact.get(ContactKeys.DISPLAY_NAME)));
                                 continue;
                              case 1:
                                 value = String.valueOf(contact.get(ContactKeys.SECOND_COLUMN));
                                 break;
                              case 2:
                                 value = String.valueOf(contact.get(ContactKeys.THIRD_COLUMN));
                                 break;
                              case 3:
                                 value = String.valueOf(contact.get(ContactKeys.FOURTH_COLUMN));
                                 break;
                              case 4:
                                 value = String.valueOf(contact.get(ContactKeys.FIFTH_COLUMN));
                                 break;
                              case 5:
                                 value = String.valueOf(contact.get(ContactKeys.SIXTH_COLUMN));
                                 break;
                              case 6:
                                 value = String.valueOf(contact.get(ContactKeys.SEVENTH_COLUMN));
                                 break;
                              case 7:
                                 value = String.valueOf(contact.get(ContactKeys.ADDRESS));
                                 break;
                              default:
                                 continue;
                           }
                           // missing values arrive as the text "null" and are written as empty cells
                           cell.setCellValue(value.equalsIgnoreCase("null") ? "" : value);
                        }
                     }
                  }

                  // The workbook is written through a descriptor opened for writing on the chosen
                  // Uri rather than through a file path.
                  descriptor = activity.getContentResolver().openFileDescriptor(uri, "w");
                  stream = new FileOutputStream(descriptor.getFileDescriptor());
                  workbook.write(stream);
                  // Reached only after the write completes; the follow-up work is posted to the UI
                  // thread.
                  activity.runOnUiThread(new TaskDispatcher(20, activity, uri, false));
               } catch (Exception e) {
                  // Any failure while building or writing the file is logged, sent to Crashlytics
                  // and shown as a long toast with the exception's message appended to a fixed
                  // string.
                  Log.e("FileUtils", "Failed to save file", e);
                  FirebaseCrashlytics.getInstance().recordException(e);
                  FirebaseCrashlytics.getInstance().log(e.getLocalizedMessage());
                  activity.runOnUiThread(() -> Toast.makeText(activity, activity.getResources().getString(2131951910) + e.getLocalizedMessage(), 1).show());
               } finally {
                  // The stream and the descriptor are closed separately, so a failure closing one
                  // does not stop the other from closing; close errors are only recorded.
                  if (stream != null) {
                     try {
                        stream.close();
                     } catch (Exception closeError) {
                        FirebaseCrashlytics.getInstance().recordException(closeError);
                        FirebaseCrashlytics.getInstance().log(closeError.getLocalizedMessage());
                     }
                  }
                  if (descriptor != null) {
                     try {
                        descriptor.close();
                     } catch (IOException closeError) {
                        FirebaseCrashlytics.getInstance().recordException(closeError);
                     }
                  }
               }
            } else {
               activity.runOnUiThread(() -> Toast.makeText(activity, activity.getResources().getString(2131951661), 0).show());
            }
         } else if (kind != 0) {
            MainActivity activity = (MainActivity)target;
            SheetInfo sheet = (SheetInfo)params[0];
            this.payload = sheet;

            // Inserts every row in importedRows, which the kind-2 task fills, into the sheet's
            // first subsheet table, passing the total row count with each call.
            for (int index = 0; index < activity.importedRows.size(); ++index) {
               String sheetName = (String)sheet.subsheet_tablenames.get(0);
               List values = ((SheetRow)activity.importedRows.get(index)).cells;
               int size = activity.importedRows.size();

               // A row that fails to insert is logged and skipped; the loop carries on and still
               // publishes progress for that index.
               try {
                  activity.databaseHelper.insertRow(sheetName, values, sheet, size, sheet.columns, "saveImportedSheetRow");
               } catch (Exception e) {
                  Log.e("SQLITE", e.getLocalizedMessage());
               }

               // Progress is the zero-based index of the row just handled, so for 50 rows the last
               // value published is 49.
               this.publishProgress(new Integer[]{index});
            }
         }

         return null;
      } else {
         MainActivity activity = (MainActivity)target;
         ExcelImporter importer = activity.excelImporter;
         ArrayList columnsHeader = D_2.l0(activity.columnData);
         JSONArray columnslen = activity.columnData;
         String sheetType = activity.sheetType;
         // Replaces importedRows with the rows read from the Uri; onPostExecute checks its size to
         // decide what happens next.
         activity.importedRows = importer.readRows((Uri)this.payload, columnsHeader, columnslen, sheetType);
         return null;
      }
   }


   @Override
   public final void onPostExecute(Object result) {
      int kind = this.kind;
      AppCompatActivity host = this.target;
      if (kind != 0) {
         if (kind != 1) {
            if (kind != 2) {
               MainActivity activity = (MainActivity)host;
               super.onPostExecute((Void)result);
               // The dialog and toast are skipped if the activity is finishing, but the navigation
               // below still runs.
               if (!activity.isFinishing()) {
                  activity.progressDialog.dismiss();
                  Toast.makeText(activity, activity.getResources().getString(2131952448), 0).show();
               }

               // The SheetInfo stored in doInBackground becomes the "Spreadsheet" extra for the
               // next screen.
               SheetInfo sheet = (SheetInfo)this.payload;
               String sheetType = activity.sheetType;
               byte screen = -1;
               Intent intent;
               // sheetType is first mapped to a screen number and then to an activity class. For
               // example, "sheet_income" gives 13, which opens ExpenseDetailsActivity, as 5 and 7
               // also do, while 11 and 16 both open SheetDetailsActivity.
               switch (sheetType) {
                  case "custom_sheet_new":
                     screen = 1;
                     break;
                  case "sheet_attendance":
                     screen = 12;
                     break;
                  case "sheet_barcode":
                     screen = 8;
                     break;
                  case "sheet_barcode_pro":
                     screen = 4;
                     break;
                  case "sheet_contacts":
                     screen = 3;
                     break;
                  case "sheet_custom":
                     screen = 11;
                     break;
                  case "sheet_custom_old":
                     screen = 16;
                     break;
                  case "sheet_expense":
                     screen = 5;
                     break;
                  case "sheet_income":
                     screen = 13;
                     break;
                  case "sheet_incomeexpense":
                     screen = 7;
                     break;
                  case "sheet_inventory":
                     screen = 6;
                     break;
                  case "sheet_invoice":
                     screen = 0;
                     break;
                  case "sheet_marksheet":
                     screen = 9;
                     break;
                  case "sheet_quicktable":
                     screen = 10;
                     break;
                  case "sheet_timesheet":
                     screen = 14;
                     break;
                  case "sheet_timetable":
                     screen = 15;
                     break;
                  case "sheet_todo":
                     screen = 2;
                     break;
                  default:
                     screen = -1;
               }

               switch (screen) {
                  case 0:
                     intent = new Intent(activity, ActivityInvoice.class);
                     break;
                  case 1:
                     intent = new Intent(activity, CustomDetailsActivity.class);
                     break;
                  case 2:
                     intent = new Intent(activity, ActivityTodo.class);
                     break;
                  case 3:
                     intent = new Intent(activity, ContactDetailsActivity.class);
                     break;
                  case 4:
                     intent = new Intent(activity, BarcodeProActivity.class);
                     break;
                  case 5:
                  case 7:
                  case 13:
                     intent = new Intent(activity, ExpenseDetailsActivity.class);
                     break;
                  case 6:
                     intent = new Intent(activity, ActivityInventory.class);
                     break;
                  case 8:
                     intent = new Intent(activity, BarcodeDetailsActivity.class);
                     break;
                  case 9:
                     intent = new Intent(activity, ActivityMarksheet.class);
                     break;
                  case 10:
                     intent = new Intent(activity, ActivityQuickTable.class);
                     break;
                  case 11:
                     intent = new Intent(activity, SheetDetailsActivity.class);
                     break;
                  case 12:
                     intent = new Intent(activity, ActivityAttendance.class);
                     break;
                  case 14:
                     intent = new Intent(activity, ActivityTimeSheet.class);
                     break;
                  case 15:
                     intent = new Intent(activity, ActivityTimetable.class);
                     break;
                  case 16:
                     intent = new Intent(activity, SheetDetailsActivity.class);
                     break;
                  default:
                     intent = null;
               }

               // An unknown sheetType leaves intent null: no screen opens, but the import ad is
               // still offered.
               if (intent == null) {
                  activity.adManager.showAdIfAllowed("FullScreen_Ad_Import", false);
                  return;
               }

               intent.putExtra("Spreadsheet", sheet);
               activity.startActivity(intent);
               activity.adManager.showAdIfAllowed("FullScreen_Ad_Import", false);
            } else {
               MainActivity activity = (MainActivity)host;
               super.onPostExecute(result);
               // If rows were read, the database helper is set up for the imported sheet; an empty
               // result shows a non-cancellable alert instead.
               if (activity.importedRows.size() > 0) {
                  activity.databaseHelper.init(activity, activity);
                  activity.databaseHelper.ensureSheetInfoTable("createImportSheet");
               } else {
                  String message = activity.getResources().getString(2131951737);
                  AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                  builder.setTitle(activity.getResources().getString(2131951889));
                  builder.setMessage(message);
                  builder.setCancelable(false);
                  builder.setPositiveButton(activity.getResources().getString(2131952282), new DialogClickListener(activity, 5));
                  // The alert is shown through a runnable posted to the UI thread.
                  activity.runOnUiThread(new DialogShowRunnable(builder, 1));
               }
            }
         } else {
            ContactDetailsActivity contactActivity = (ContactDetailsActivity)host;
            super.onPostExecute((Void)result);
            // Kind 1 only logs the export event and closes the dialog, because success or failure
            // was already reported from doInBackground.
            contactActivity.analytics.logEvent("ExportContacts", "ExportContacts");
            contactActivity.bannerManager.dismissDialog();
         }
      } else {
         BackupRestoreActivity restoreActivity = (BackupRestoreActivity)host;
         super.onPostExecute((Void)result);
         // restoreFailed reflects the copy that ran in onPreExecute, since kind 0 does no
         // background work.
         if (restoreFailed) {
            Toast.makeText(restoreActivity, "Data could not be restored", 0).show();
         } else {
            Toast.makeText(restoreActivity, "Data restored successfully", 0).show();
         }
      }

   }


   @Override
   public final void onPreExecute() {
      int kind = this.kind;
      AppCompatActivity host = this.target;
      super.onPreExecute();
      if (kind != 0) {
         if (kind != 1) {
            // Kind 2 shows the progress dialog that the kind-3 onPostExecute later dismisses.
            if (kind == 2) {
               ((MainActivity)host).progressDialog.show();
            }
         } else {
            ((ContactDetailsActivity)host).bannerManager.showDialog();
         }
      } else {
         // The kind-0 restore runs here, on the UI thread before doInBackground, so that
         // onPostExecute can report its outcome.
         Uri uri = (Uri)this.payload;
         Context context = (BackupRestoreActivity)host;
         File databasePath = context.getDatabasePath("excelled.db");

         // overwrites the app database with the chosen backup file
         try (InputStream input = context.getContentResolver().openInputStream(uri);
              OutputStream output = new FileOutputStream(databasePath)) {
            byte[] buffer = new byte[1024];

            // Copies in 1,024-byte chunks until read returns -1 at end of stream; a zero-length
            // read also ends the copy.
            while(true) {
               int read = input.read(buffer);
               if (read <= 0) {
                  break;
               }

               output.write(buffer, 0, read);
            }

            Log.d("BackupUtils", "Database restored successfully from: " + uri.toString());
         } catch (IOException e) {
            Log.e("BackupUtils", "Error restoring the database", e);
            e.getMessage();
            // A failed copy is only flagged here; the user sees the result through the toast in
            // onPostExecute.
            restoreFailed = true;
         }
      }

   }


   @Override
   public void onProgressUpdate(Object[] values) {
      // Kind 3 publishes Integer progress, so its values are passed on as Integer[]; other kinds
      // pass the array on as given.
      if (this.kind != 3) {
         super.onProgressUpdate(values);
      } else {
         super.onProgressUpdate((Integer[])values);
      }
   }
}
