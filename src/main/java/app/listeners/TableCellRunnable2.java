/*
 * When run, fills one ActivityQuickTable cell with the SheetCell value at position in the given
 * TextView. The text view is also added to the activity's pendingRows, and the cell's image and
 * spinner views are hidden so that only the text shows.
 */
package app.listeners;

import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import app.model.SheetCell;

import com.excel.spreadsheet.activities.ActivityQuickTable;

import java.util.List;

public final class TableCellRunnable2 implements Runnable {
   public final int mode;
   public final ActivityQuickTable table;
   public final List items;
   public final int position;
   public final ImageView imageView;
   public final Spinner spinner;
   public final TextView view;

   public TableCellRunnable2(ActivityQuickTable table, TextView view, List items, int position, ImageView imageView, Spinner spinner, int mode) {
      this.mode = mode;
      this.table = table;
      this.view = view;
      this.items = items;
      this.position = position;
      this.imageView = imageView;
      this.spinner = spinner;
   }

   @Override
   public final void run() {
      String text;
      TextView textView;
      // Both modes do the same work. items must hold a SheetCell at position, or the lookup or the
      // cast throws.
      switch(this.mode) {
      case 0:
         text = ((SheetCell)this.items.get(this.position)).value;
         textView = this.view;
         textView.setText(text);
         this.table.pendingRows.add(textView);
         // Visibility 8 hides the image and spinner, and 0 shows the text, so the cell ends up as
         // plain text whatever it showed before.
         this.imageView.setVisibility(8);
         this.spinner.setVisibility(8);
         textView.setVisibility(0);
         break;
      default:
         text = ((SheetCell)this.items.get(this.position)).value;
         textView = this.view;
         textView.setText(text);
         this.table.pendingRows.add(textView);
         this.imageView.setVisibility(8);
         this.spinner.setVisibility(8);
         textView.setVisibility(0);
      }

   }
}
