/*
 * Deletes either a whole sheet or one row when a dialog button is pressed, handing the work to the
 * storage helper held by the host activity. mode chooses which activity class host is cast to and
 * which of its fields hold the helper and the sheet. The mode given at construction must therefore
 * match the host's real class, or the cast throws ClassCastException. The which argument is never
 * read, so any button wired to this listener deletes.
 */
package app.listeners;

import android.content.DialogInterface;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;
import android.widget.Toast;

import app.excel.SheetsLoader;
import app.model.SheetInfo;
import app.model.SheetRow;

import com.excel.spreadsheet.activities.ActivityAttendance;
import com.excel.spreadsheet.activities.ActivityInventory;
import com.excel.spreadsheet.activities.ActivityMarksheet;
import com.excel.spreadsheet.activities.ActivityQuickTable;
import com.excel.spreadsheet.activities.ActivityTimeSheet;
import com.excel.spreadsheet.activities.ActivityTimetable;
import com.excel.spreadsheet.activities.ActivityTodo;
import com.excel.spreadsheet.activities.BarcodeDetailsActivity;
import com.excel.spreadsheet.activities.BarcodeProActivity;
import com.excel.spreadsheet.activities.CustomDetailsActivity;
import com.excel.spreadsheet.activities.ExpenseDetailsActivity;
import com.excel.spreadsheet.activities.SheetDetailsActivity;
import androidx.appcompat.app.AppCompatActivity;

public final class DeleteRowClickListener implements DialogInterface.OnClickListener {
   /**
    * Modes 0 to 10 map to fixed activity classes. Any other value, negatives included, reaches the
    * SheetDetailsActivity branch.
    */
   public final int mode;
   public final AppCompatActivity host;
   /**
    * True selects whole-sheet deletion; false deletes only the given row.
    */
   public final boolean confirm;
   public final SheetRow row;

   /**
    * This constructor always sets confirm to false, so it builds a row-delete listener.
    */
   public DeleteRowClickListener(AppCompatActivity host, SheetRow row, int mode) {
      this.mode = mode;
      this.host = host;
      this.confirm = false;
      this.row = row;
   }

   /**
    * When confirm is true, the whole sheet is deleted and row is ignored.
    */
   public DeleteRowClickListener(AppCompatActivity host, boolean confirm, SheetRow row, int mode) {
      this.mode = mode;
      this.host = host;
      this.confirm = confirm;
      this.row = row;
   }

   @Override
   public final void onClick(DialogInterface dialog, int which) {
      switch(this.mode) {
      case 0: {
         boolean confirm = this.confirm;
         ActivityAttendance attendance = (ActivityAttendance)this.host;
         if (confirm) {
            attendance.database.deleteSheet(attendance.spreadsheet);
         } else {
            // Row deletes always target the first subsheet table name, so the sheet must have at
            // least one entry in subsheet_tablenames.
            attendance.database.deleteRow((String)attendance.spreadsheet.subsheet_tablenames.get(0), attendance.spreadsheet, this.row);
         }
         break;
      }
      case 1: {
         boolean confirm = this.confirm;
         ActivityInventory inventory = (ActivityInventory)this.host;
         if (confirm) {
            inventory.dataManager.deleteSheet(inventory.spreadsheet);
         } else {
            inventory.dataManager.deleteRow((String)inventory.spreadsheet.subsheet_tablenames.get(0), inventory.spreadsheet, this.row);
         }
         break;
      }
      case 2: {
         boolean confirm = this.confirm;
         ActivityMarksheet marksheet = (ActivityMarksheet)this.host;
         if (confirm) {
            marksheet.sheetRepository.deleteSheet(marksheet.spreadsheet);
         } else {
            marksheet.sheetRepository.deleteRow((String)marksheet.spreadsheet.subsheet_tablenames.get(0), marksheet.spreadsheet, this.row);
         }
         break;
      }
      case 3: {
         boolean confirm = this.confirm;
         // Modes 3 and 8 read the sheet from a field named sheet; the other modes use spreadsheet.
         ActivityQuickTable table = (ActivityQuickTable)this.host;
         if (confirm) {
            table.databaseHelper.deleteSheet(table.sheet);
         } else {
            table.databaseHelper.deleteRow((String)table.sheet.subsheet_tablenames.get(0), table.sheet, this.row);
         }
         break;
      }
      case 4: {
         boolean confirm = this.confirm;
         ActivityTimeSheet timeSheet = (ActivityTimeSheet)this.host;
         if (confirm) {
            timeSheet.sheetRepository.deleteSheet(timeSheet.spreadsheet);
         } else {
            timeSheet.sheetRepository.deleteRow((String)timeSheet.spreadsheet.subsheet_tablenames.get(0), timeSheet.spreadsheet, this.row);
         }
         break;
      }
      case 5: {
         boolean confirm = this.confirm;
         ActivityTimetable timetable = (ActivityTimetable)this.host;
         if (confirm) {
            timetable.database.deleteSheet(timetable.spreadsheet);
         } else {
            timetable.database.deleteRow((String)timetable.spreadsheet.subsheet_tablenames.get(0), timetable.spreadsheet, this.row);
         }
         break;
      }
      case 6: {
         boolean confirm = this.confirm;
         ActivityTodo todo = (ActivityTodo)this.host;
         if (confirm) {
            todo.dataManager.deleteSheet(todo.spreadsheet);
         } else {
            todo.dataManager.deleteRow((String)todo.spreadsheet.subsheet_tablenames.get(0), todo.spreadsheet, this.row);
         }
         break;
      }
      case 7: {
         boolean confirm = this.confirm;
         BarcodeDetailsActivity activity = (BarcodeDetailsActivity)this.host;
         if (confirm) {
            activity.rowLimiter.deleteSheet(activity.spreadsheet);
         } else {
            activity.rowLimiter.deleteRow((String)activity.spreadsheet.subsheet_tablenames.get(0), activity.spreadsheet, this.row);
         }
         break;
      }
      case 8: {
         boolean confirm = this.confirm;
         BarcodeProActivity activity = (BarcodeProActivity)this.host;
         if (confirm) {
            activity.billing.deleteSheet(activity.sheet);
         } else {
            activity.billing.deleteRow((String)activity.sheet.subsheet_tablenames.get(0), activity.sheet, this.row);
         }
         break;
      }
      case 9: {
         boolean confirm = this.confirm;
         CustomDetailsActivity activity = (CustomDetailsActivity)this.host;
         if (confirm) {
            activity.sheetManager.deleteSheet(activity.spreadsheet);
         } else {
            activity.sheetManager.deleteRow((String)activity.spreadsheet.subsheet_tablenames.get(0), activity.spreadsheet, this.row);
         }
         break;
      }
      case 10: {
         boolean confirm = this.confirm;
         ExpenseDetailsActivity activity = (ExpenseDetailsActivity)this.host;
         if (confirm) {
            activity.repository.deleteSheet(activity.spreadsheet);
         } else {
            app.excel.ConfigStore progressDialog = activity.progressDialog;
            // The progress dialog is dismissed only in this mode, only for row deletes, and only
            // when one exists.
            if (progressDialog != null) {
               progressDialog.dismissDialog();
            }

            activity.repository.deleteRow((String)activity.spreadsheet.subsheet_tablenames.get(0), activity.spreadsheet, this.row);
         }
         break;
      }
      default: {
         boolean confirm = this.confirm;
         SheetDetailsActivity activity = (SheetDetailsActivity)this.host;
         if (confirm) {
            activity.exportManager.deleteSheet(activity.spreadsheet);
         } else {
            // This branch does the row delete inline instead of calling a deleteRow helper, and it
            // is the only branch with its own error handling.
            SheetsLoader repository = activity.exportManager;
            String tableName = (String)activity.spreadsheet.subsheet_tablenames.get(0);
            SheetInfo sheet = activity.spreadsheet;
            SheetRow row = this.row;

            try {
               SQLiteDatabase writableDatabase = repository.database.getWritableDatabase();
               // The row is matched by its id in the where clause, with no bound arguments, so a
               // row with id 42 gives "col_row_id=42".
               writableDatabase.delete(tableName, "col_row_id=" + row.id, (String[])null);
               writableDatabase.close();
               // The count runs after the delete, so it reflects the table without the removed row
               // and is passed along with the label deleteSheetRow.
               repository.updateEntryCount(repository.countRows(tableName), sheet, "deleteSheetRow");
            } catch (Exception e) {
               // Any failure is logged under the tag EDIT and shown to the user. If the delete
               // fails, the entry count is not updated.
               Log.e("EDIT", String.valueOf(e.getLocalizedMessage()), e);
               Toast.makeText(activity, "The row could not be deleted", Toast.LENGTH_SHORT).show();
            }
         }
      }
      }

   }
}
