/*
 * Handles a tap on one cell of the ActivityQuickTable grid by recording the tapped row, column and
 * view on the activity and then opening the editor that fits the column's type. Formula columns
 * only get a snackbar. Barcode columns ask for the camera. Date and Time columns open a picker
 * dialog that uses the activity as its callback. The text-like types fill and reveal the
 * activity's inline input box. Each branch that opens an editor first writes activeColumnIndex,
 * activeCellOffset, selectedCell and cellViews on the activity.
 */
package app.listeners;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import app.model.ColumnInfo;
import app.model.SheetRow;
import app.task.TaskRunner;

import com.excel.spreadsheet.activities.ActivityQuickTable;
import com.google.android.material.snackbar.Snackbar;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog;

import java.util.Calendar;
import java.util.List;

/**
 * Each instance is bound to one cell. fieldIndex picks the column tested for Formula, while
 * columnIndex picks the column whose type chooses the editor and is stored as the active column.
 */
public final class CellClickListener2 implements View.OnClickListener {
   public final ActivityQuickTable table;
   public final int fieldIndex;
   public final SheetRow row;
   public final int columnIndex;
   public final int rowIndex;

   public CellClickListener2(int fieldIndex, int columnIndex, int rowIndex, SheetRow row, ActivityQuickTable table) {
      this.table = table;
      this.fieldIndex = fieldIndex;
      this.row = row;
      this.columnIndex = columnIndex;
      this.rowIndex = rowIndex;
   }

   @Override
   public final void onClick(View view) {
      ActivityQuickTable table = this.table;
      // Only this test ignores case. A type of "formula" is blocked here, but "date" matches none
      // of the later names and falls through to the silent return.
      if (((ColumnInfo)table.sheet.columns.get(this.fieldIndex)).type.equalsIgnoreCase("Formula")) {
         Snackbar.make((ConstraintLayout)table.viewBinding.rootLayout, table.getResources().getString(2131951936), 0).show();
      } else {
         table.currentRow = this.row;
         // cellViews is emptied first so that, once an editor opens, it holds only the tapped
         // view.
         table.cellViews.clear();
         List columns = table.sheet.columns;
         int column = this.columnIndex;
         ColumnInfo columnInfo = (ColumnInfo)columns.get(column);
         boolean isBarcode = columnInfo.type.equals("Barcode");
         int cellOffset = this.rowIndex;
         String tag;
         if (isBarcode) {
            view.setTag("Barcode");
            table.cellViews.add(view);
            tag = (String)view.getTag();
            table.activeColumnIndex = column;
            table.activeCellOffset = cellOffset;
            table.selectedCell = view;
            ActivityQuickTable.selectCell(table, view);
            ActivityQuickTable.requestCameraForBarcode(table);
         } else {
            DialogFragment picker;
            FragmentManager fragmentManager;
            if (columnInfo.type.equals("Date")) {
               view.setTag("Date");
               table.cellViews.add(view);
               tag = (String)view.getTag();
               table.activeColumnIndex = column;
               table.activeCellOffset = cellOffset;
               table.selectedCell = view;
               ActivityQuickTable.selectCell(table, view);
               Calendar calendar = Calendar.getInstance();
               // Calendar fields 1, 2 and 5 are YEAR, MONTH and DAY_OF_MONTH, so the picker opens
               // on today, with the month zero-based as Calendar gives it.
               picker = DatePickerDialog.newInstance(table, calendar.get(1), calendar.get(2), calendar.get(5));
               fragmentManager = table.getSupportFragmentManager();
            } else {
               if (!columnInfo.type.equals("Time")) {
                  if (!columnInfo.type.equals("Text") && !columnInfo.type.equals("Email") && !columnInfo.type.equals("Mobile") && !columnInfo.type.equals("Website") && !columnInfo.type.equals("Number") && !columnInfo.type.equals("Decimal")) {
                     // An unknown type returns here, but currentRow has already been replaced and
                     // cellViews left empty.
                     return;
                  }

                  // This branch does not call selectCell, unlike the barcode, date and time
                  // branches.
                  table.cellViews.add(view);
                  tag = (String)view.getTag();
                  table.activeColumnIndex = column;
                  table.activeCellOffset = cellOffset;
                  table.selectedCell = view;
                  // The input type is set before the text is copied in, so the box opens set up
                  // for the column's kind. Number and Decimal share one value.
                  if (columnInfo.type.equals("Text")) {
                     ((AppCompatEditText)table.viewBinding.cellInput).setInputType(16385);
                     view.setTag("Text");
                  } else if (columnInfo.type.equals("Email")) {
                     ((AppCompatEditText)table.viewBinding.cellInput).setInputType(33);
                     view.setTag("Email");
                  } else if (columnInfo.type.equals("Mobile")) {
                     ((AppCompatEditText)table.viewBinding.cellInput).setInputType(3);
                     view.setTag("Mobile");
                  } else if (columnInfo.type.equals("Website")) {
                     ((AppCompatEditText)table.viewBinding.cellInput).setInputType(17);
                     view.setTag("Website");
                  } else if (columnInfo.type.equals("Number")) {
                     ((AppCompatEditText)table.viewBinding.cellInput).setInputType(8194);
                     view.setTag("Number");
                  } else if (columnInfo.type.equals("Decimal")) {
                     ((AppCompatEditText)table.viewBinding.cellInput).setInputType(8194);
                     view.setTag("Decimal");
                  }

                  // The view must be a TextView or this cast fails. Its text is copied into the
                  // input and the cursor is put at the end, so for "12.5" the selection is set to
                  // 4.
                  String text = ((TextView)view).getText().toString();
                  ((AppCompatEditText)table.viewBinding.cellInput).setText(text);
                  ((AppCompatEditText)table.viewBinding.cellInput).setSelection(text.length());
                  ((ConstraintLayout)table.viewBinding.inputContainer).setVisibility(0);
                  ((AppCompatEditText)table.viewBinding.cellInput).requestFocus();
                  ((AppCompatEditText)table.viewBinding.cellInput).postDelayed(new TaskRunner(this, 16), 50L);
                  return;
               }

               view.setTag("Time");
               table.cellViews.add(view);
               tag = (String)view.getTag();
               table.activeColumnIndex = column;
               table.activeCellOffset = cellOffset;
               table.selectedCell = view;
               ActivityQuickTable.selectCell(table, view);
               Calendar calendar = Calendar.getInstance();
               // Fields 11 and 12 are HOUR_OF_DAY and MINUTE, and false turns off 24-hour mode, so
               // the picker opens on the current time.
               picker = TimePickerDialog.newInstance(table, calendar.get(11), calendar.get(12), false);
               fragmentManager = table.getSupportFragmentManager();
            }

            // Either picker is shown on the activity's fragment manager, with the column name as
            // its fragment tag.
            picker.show(fragmentManager, columnInfo.name);
         }
      }

   }
}
