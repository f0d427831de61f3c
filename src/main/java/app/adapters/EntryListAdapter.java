/*
 * Shows sheet rows as cards in a RecyclerView. onCreateViewHolder inflates one card layout and
 * stores its views in an ItemViewHolder. onBindViewHolder reads cells 1 to 3 of the row to fill
 * the name, amount and time, tints the card from a preference flag, and attaches an icon click
 * listener. The constructor initialises Prefs with the context before any bind reads the flag.
 */
package app.adapters;

import callbacks.DialogCallback;
import app.model.SheetCell;
import app.model.SheetRow;
import app.notes.Prefs;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public final class EntryListAdapter extends RecyclerView.Adapter {
   public final Context context;
   public final Prefs preferences = Prefs.instance;
   /**
    * sourceItems and items both start as the list passed to the constructor, by reference rather
    * than as a copy; getItemCount and binding read items.
    */
   public List sourceItems = new ArrayList();
   public List items = new ArrayList();
   public final DialogCallback listener;

   public EntryListAdapter(Context context, ArrayList entries, DialogCallback listener) {
      new ItemFilter(this, 0);
      this.context = context;
      this.sourceItems = entries;
      this.items = entries;
      this.listener = listener;
      this.preferences.init(context);
   }

   @Override
   public final int getItemCount() {
      return this.items.size();
   }

   @Override
   public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
      ItemViewHolder holder = (ItemViewHolder) viewHolder;
      Context context = this.context;
      // Each row needs at least four cells: index 1 is the subtitle, 2 the amount and 3 the
      // timestamp text; with fewer cells, get throws.
      List cells = ((SheetRow) this.items.get(position)).cells;
      TextView subtitleView = holder.subtitleView;
      TextView detailView = holder.detailView;
      subtitleView.setText(((SheetCell) cells.get(1)).value);
      String amount = ((SheetCell) cells.get(2)).value;
      // The pattern allows an optional minus sign, digits and an optional fraction, so "40" and
      // "-12.5" pass, while "1,000", ".5" or "12." are shown as 0.
      boolean isNumeric = amount.matches("-?\\d+(\\.\\d+)?");
      String shownAmount = amount;
      // Non-numeric amounts are shown as zero
      if (!isNumeric) {
         shownAmount = "0";
      }

      holder.nameView.setText(shownAmount);

      try {
         Locale locale = context.getResources().getConfiguration().locale;
         // The stored text is parsed with a fixed US-locale pattern (day, short month name, year,
         // 12-hour time, AM/PM marker), then formatted and reparsed in the default locale, so only
         // the time part is shown.
         Date date = (new SimpleDateFormat("dd MMM yyyy hh:mm:ss a", Locale.US)).parse(((SheetCell) cells.get(3)).value);
         Calendar calendar = Calendar.getInstance(locale);
         calendar.setTime(date);
         String localDate = (new SimpleDateFormat("dd MMM yyyy hh:mm:ss a")).format(calendar.getTime());
         DateFormat dateFormat = new SimpleDateFormat("dd MMM yyyy hh:mm:ss a");
         SimpleDateFormat timeFormat = new SimpleDateFormat("hh:mm:ss a");
         detailView.setText(timeFormat.format(dateFormat.parse(localDate)));
      } catch (Exception e) {
         detailView.setText(((SheetCell) cells.get(3)).value);
      }

      // Positions above 100 get the alternate card colour unless isExcelledProActive is true;
      // position 100 keeps the normal colour and 101 switches.
      if (position > 100 && !this.preferences.getBoolean("isExcelledProActive")) {
         holder.cardView.setCardBackgroundColor(context.getResources().getColor(2131099680));
      } else {
         holder.cardView.setCardBackgroundColor(context.getResources().getColor(2131100721));
      }

      // A new listener carrying this position and code 0 is made on every bind, so a recycled
      // holder reports its current row.
      ActionClickListener2 clickListener = new ActionClickListener2(this, position, 0);
      holder.iconView.setOnClickListener(clickListener);
   }

   @Override
   public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      View view = LayoutInflater.from(this.context).inflate(2131558648, parent, false);
      ItemViewHolder holder = new ItemViewHolder(view);
      holder.nameView = (TextView) view.findViewById(2131362951);
      LinearLayout layout = (LinearLayout) view.findViewById(2131362498);
      holder.subtitleView = (TextView) view.findViewById(2131362948);
      holder.detailView = (TextView) view.findViewById(2131362952);
      holder.iconView = (ImageView) view.findViewById(2131362359);
      holder.cardView = (CardView) view.findViewById(2131362041);
      return holder;
   }
}
