/*
 * Handles choices in a spinner cell of the quick table. A real choice stores the option as the
 * spinner's tag, makes the spinner the table's selected cell and saves the value through the
 * table. Choosing the placeholder clears the tag.
 */
package app.listeners;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Spinner;

import app.model.ColumnInfo;
import app.model.SheetRow;

import com.excel.spreadsheet.activities.ActivityQuickTable;

import java.util.ArrayList;

public final class TableSpinnerListener implements AdapterView.OnItemSelectedListener {
   public final int kind;
   public final ActivityQuickTable table;
   public final SheetRow item;
   public final Spinner spinner;
   public final ArrayList options;
   public final View dropdown;
   public final int rowIndex;
   public final int columnIndex;


   public TableSpinnerListener(ActivityQuickTable table, SheetRow item, Spinner spinner, ArrayList options, View dropdown, int rowIndex, int columnIndex, int kind) {
      this.kind = kind;
      this.table = table;
      this.item = item;
      this.spinner = spinner;
      this.options = options;
      this.dropdown = dropdown;
      this.rowIndex = rowIndex;
      this.columnIndex = columnIndex;
   }


   private final void clearSelection(AdapterView parent) {
   }


   @Override
   public final void onItemSelected(AdapterView parent, View view, int position, long id) {
      View selected = this.spinner;
      // position 0 is the empty placeholder entry
      if (position != 0) {
         ActivityQuickTable table = this.table;
         // Saving happens only while isLoaded is true, and it is set to false after each save, so
         // later choices are not saved until the table sets it true again.
         if (table.isLoaded) {
            table.cellViews.clear();
            table.currentRow = this.item;
            // The spinner's tag holds the chosen option, and the placeholder at position 0 resets
            // it to an empty string.
            selected.setTag(this.options.get(position));
            View dropdown = this.dropdown;
            dropdown.setTag("Dropdown");
            table.cellViews.add(dropdown);
            // The value held in rowIndex is used as the column position in sheet.columns, and
            // columnIndex is used as the cell offset.
            int column = this.rowIndex;
            table.activeColumnIndex = column;
            table.activeCellOffset = this.columnIndex;
            table.selectedCell = selected;
            table.saveCellValue(column, (ColumnInfo)table.sheet.columns.get(column), table.activeCellOffset);
            // Only kind 0 changes the spinner's background after a save; onNothingSelected applies
            // the same drawable to the table's selected cell.
            if (this.kind == 0) {
               selected.setBackground(table.getResources().getDrawable(2131230861));
            }
            table.isLoaded = false;
         }
      } else {
         selected.setTag("");
      }
   }


   @Override
   public final void onNothingSelected(AdapterView parent) {
      if (this.kind == 0) {
         ActivityQuickTable table = this.table;
         table.selectedCell.setBackground(table.getResources().getDrawable(2131230861));
      }
   }
}
