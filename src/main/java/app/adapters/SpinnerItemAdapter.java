package app.adapters;

/* Left out: library code, see README (imports only the appcompat choice-list adapter uses)
import compat.AlertParams;
*/
import app.notes.Prefs;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

/* Left out: library code, see README (appcompat AlertController is package-private)
import androidx.appcompat.app.AlertController;
*/

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Serves one of three modes. Mode 0 shows a list of maps, each with "Value" text and an "Icon"
 * drawable id. Mode 1 shows a list of strings with an arrow. Mode 2 wraps a dialog choice list.
 * context and items are Objects that are cast to suit the mode.
 */
public final class SpinnerItemAdapter extends ArrayAdapter {
   // Selects which of the item layouts this adapter serves
   public final int mode;
   public Object context;
   public Object items;

   public SpinnerItemAdapter(Context context, int resource) {
      super(context, resource);
      this.mode = 1;
   }

   public SpinnerItemAdapter(Context context, List items) {
      // No objects are handed to ArrayAdapter here, so its own count stays zero and getCount must
      // read items instead.
      super(context, 2131558678);
      this.mode = 0;
      this.items = new ArrayList();
      Prefs preferences = Prefs.instance;
      this.context = context;
      this.items = items;
      preferences.init(context);
   }

   /* Left out: library code, see README (appcompat AlertController's multi-choice list adapter)
   public SpinnerItemAdapter(AlertParams params, ContextThemeWrapper wrapper, int resource, CharSequence[] choices, AlertController.RecycleListView listView) {
      super(wrapper, resource, android.R.id.text1, choices);
      this.mode = 2;
      // In mode 2, items holds the dialog params and context holds the list view that shows the
      // checks.
      this.items = params;
      this.context = listView;
   }
   */

   @Override
   public int getCount() {
      int type = this.mode;
      // Modes 0 and 1 count items, while mode 2 counts the choices given to ArrayAdapter.
      if (type != 0) {
         if (type != 1) {
            return super.getCount();
         } else {
            return ((List) this.items).size();
         }
      } else {
         return ((List) this.items).size();
      }
   }

   @Override
   public View getDropDownView(int position, View convertView, ViewGroup parent) {
      int type = this.mode;
      Context context;
      if (type != 0) {
         if (type != 1) {
            return super.getDropDownView(position, convertView, parent);
         } else {
            context = (Context) this.context;
            View itemView = LayoutInflater.from(context).inflate(2131558676, parent, false);
            TextView textView = (TextView) itemView.findViewById(2131363103);
            textView.setText((CharSequence) ((List) this.items).get(position));
            textView.setTextColor(context.getResources().getColor(2131100689));
            return itemView;
         }
      } else {
         context = (Context) this.context;
         View itemView = LayoutInflater.from(context).inflate(2131558678, parent, false);
         ImageView iconView = (ImageView) itemView.findViewById(2131362787);
         TextView textView = (TextView) itemView.findViewById(2131362804);
         List entries = (List) this.items;
         // A missing "Value" key shows the text "null".
         CharSequence label = String.valueOf(((HashMap) entries.get(position)).get("Value"));
         textView.setText(label);
         // The first entry acts as a hint without an icon
         if (position == 0) {
            textView.setTextColor(context.getResources().getColor(2131100691));
            iconView.setVisibility(8);
         } else {
            // Every entry after the first needs an Integer "Icon", or the unboxing throws.
            iconView.setImageResource((Integer) ((HashMap) entries.get(position)).get("Icon"));
            textView.setTextColor(context.getResources().getColor(2131100689));
         }

         return itemView;
      }
   }

   @Override
   public final View getView(int position, View convertView, ViewGroup parent) {
      int type = this.mode;
      View itemView;
      int colorId;
      if (type != 0) {
         if (type != 1) {
            itemView = super.getView(position, convertView, parent);
            /* Left out: library code, see README (appcompat AlertController's multi-choice list adapter)
            boolean[] checkedItems = ((AlertParams) this.items).checkedItems;
            // A null checkedItems means no choice starts checked. Otherwise the array needs an
            // entry for every position.
            if (checkedItems != null && checkedItems[position]) {
               ((AlertController.RecycleListView) this.context).setItemChecked(position, true);
               return itemView;
            }
            */

            return itemView;
         } else {
            Context context = (Context) this.context;
            itemView = LayoutInflater.from(context).inflate(2131558676, parent, false);
            TextView textView = (TextView) itemView.findViewById(2131363103);
            textView.setText((CharSequence) ((List) this.items).get(position));
            // The arrow drawable is tinted with the text colour through SRC_IN.
            colorId = 2131100689;
            textView.setTextColor(context.getResources().getColor(2131100689));
            Drawable arrow = context.getResources().getDrawable(2131230952);
            arrow.setColorFilter(context.getResources().getColor(colorId), PorterDuff.Mode.SRC_IN);
            textView.setCompoundDrawablesWithIntrinsicBounds((Drawable) null, (Drawable) null, arrow, (Drawable) null);
            return itemView;
         }
      } else {
         Context context = (Context) this.context;
         itemView = LayoutInflater.from(context).inflate(2131558678, parent, false);
         ImageView iconView = (ImageView) itemView.findViewById(2131362787);
         TextView textView = (TextView) itemView.findViewById(2131362804);
         List entries = (List) this.items;
         String label = String.valueOf(((HashMap) entries.get(position)).get("Value"));
         textView.setText(label);
         // 17 is Gravity.CENTER.
         textView.setGravity(17);
         Resources resources;
         // The closed spinner also styles the first entry as a hint, but it leaves the icon view
         // as inflated instead of hiding it.
         if (position == 0) {
            resources = context.getResources();
            colorId = 2131100691;
         } else {
            iconView.setImageResource((Integer) ((HashMap) entries.get(position)).get("Icon"));
            resources = context.getResources();
            colorId = 2131099683;
         }

         textView.setTextColor(resources.getColor(colorId));
         // The arrow is always tinted with one fixed colour, whatever colour the text has.
         Drawable arrow = context.getResources().getDrawable(2131230952);
         arrow.setColorFilter(context.getResources().getColor(2131100689), PorterDuff.Mode.SRC_IN);
         textView.setCompoundDrawablesWithIntrinsicBounds((Drawable) null, (Drawable) null, arrow, (Drawable) null);
         return itemView;
      }
   }
}
