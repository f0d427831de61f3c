/*
 * Reacts to a column-type choice in CreateSheetActivity's spinner, where position indexes
 * activity.columnTypes and each entry's map supplies "Access" and "Type". A user without the pro
 * flag who picks a Pro entry is pushed back to position 0 with a toast. In every other case the
 * flexbox layout is shown for Dropdown types and hidden for any other type.
 */
package app.listeners;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Spinner;
import android.widget.Toast;

import com.excel.spreadsheet.activities.CreateSheetActivity;
import com.google.android.flexbox.FlexboxLayout;

import java.util.HashMap;

public final class CreateSheetSpinnerListener implements AdapterView.OnItemSelectedListener {
   public final int mode;
   public final CreateSheetActivity activity;
   public final Spinner spinner;
   public final FlexboxLayout layout;

   public CreateSheetSpinnerListener(CreateSheetActivity activity, Spinner spinner, FlexboxLayout layout, int mode) {
      this.mode = mode;
      this.activity = activity;
      this.spinner = spinner;
      this.layout = layout;
   }

   private final void clearSelection(AdapterView parent) {
   }

   private final void resetSelection(AdapterView parent) {
   }

   @Override
   public final void onItemSelected(AdapterView parent, View view, int position, long id) {
      CreateSheetActivity activity;
      // Both mode branches run the same checks and differ only in the toast text.
      switch(this.mode) {
      case 0: {
         activity = this.activity;
         boolean proActive = activity.prefs.getBoolean("isExcelledProActive");
         View options = this.layout;
         if (!proActive) {
            // String.valueOf turns an absent Access value into "null", which never matches Pro, so
            // such entries count as free.
            if (String.valueOf(((HashMap)activity.columnTypes.get(position)).get("Access")).equalsIgnoreCase("Pro")) {
               this.spinner.setSelection(0);
               Toast.makeText(activity, "Go Pro to access pro inputs.", 0).show();
               // Returning here leaves the layout's visibility as it was.
               return;
            }

            // Type is compared by calling equals on the stored value, so each columnTypes entry
            // needs a Type value.
            if (((HashMap)activity.columnTypes.get(position)).get("Type").equals("Dropdown")) {
               options.setVisibility(0);
               return;
            }
         } else if (((HashMap)activity.columnTypes.get(position)).get("Type").equals("Dropdown")) {
            options.setVisibility(0);
            return;
         }

         // This point is reached only for non-Dropdown types, which hide the options layout.
         options.setVisibility(8);
         break;
      }
      default: {
         activity = this.activity;
         boolean proActive = activity.prefs.getBoolean("isExcelledProActive");
         View options = this.layout;
         if (!proActive) {
            if (String.valueOf(((HashMap)activity.columnTypes.get(position)).get("Access")).equalsIgnoreCase("Pro")) {
               this.spinner.setSelection(0);
               Toast.makeText(activity, "Go Pro to access pro inputs", 0).show();
               return;
            }

            if (((HashMap)activity.columnTypes.get(position)).get("Type").equals("Dropdown")) {
               options.setVisibility(0);
               return;
            }
         } else if (((HashMap)activity.columnTypes.get(position)).get("Type").equals("Dropdown")) {
            options.setVisibility(0);
            return;
         }

         options.setVisibility(8);
      }
      }

   }

   @Override
   public final void onNothingSelected(AdapterView parent) {
      int mode = this.mode;
   }
}
