/*
 * Adapts sheet data to a RecyclerView in one of three fixed modes. Mode 0 shows SheetRow entries
 * as tinted cards, mode 1 shows SheetRow lines with an amount coloured by income or expense type,
 * and other modes list SheetInfo sheets with entry count, timestamp and type icon.
 * onCreateViewHolder picks the layout and holder class by mode, and onBindViewHolder casts back by
 * the same mode, so visibleItems must hold the matching type. helper is read as Prefs in mode 0
 * and as a String prefix in mode 1; the sheet-list constructor stores the analytics tracker there.
 */
package app.adapters;

import app.excel.AnalyticsTracker;
import app.util.D_2;
import app.ui2.SheetListFragment;
import app.model.SheetCell;
import app.model.SheetInfo;
import app.model.SheetRow;
import app.notes.Prefs;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public final class SheetListAdapter extends RecyclerView.Adapter implements Filterable {
   // Selects which of the list layouts this adapter serves
   public final int viewType;
   /**
    * allItems keeps the full list and visibleItems the one counted and bound; the sheet-list
    * constructor points both at the same list passed in.
    */
   public List allItems;
   public List visibleItems;
   /**
    * Held as Object and cast at each use: Prefs in mode 0, String in mode 1; a value of any other
    * type makes that cast throw.
    */
   public Object helper;
   /**
    * getFilter casts this to ItemFilter in every mode, so it must be an ItemFilter or null.
    */
   public Filter filter;
   public Context context;
   public Object listener;

   /**
    * Only the mode is set; the lists, helper, filter and context stay null until the caller
    * assigns them, and getItemCount throws before visibleItems is set.
    */
   public SheetListAdapter(int viewType) {
      super();
      this.viewType = viewType;
   }

   /**
    * Builds mode 2. Both lists end up as the passed sheets list, the ItemFilter gets code 6, and
    * the tracker is initialised with the host last.
    */
   public SheetListAdapter(AppCompatActivity host, ArrayList sheets, SheetListFragment fragment) {
      super();
      this.viewType = 2;
      this.allItems = new ArrayList();
      this.visibleItems = new ArrayList();
      AnalyticsTracker tracker = AnalyticsTracker.INSTANCE;
      this.helper = tracker;
      this.filter = new ItemFilter(this, 6);
      this.context = host;
      this.allItems = sheets;
      this.visibleItems = sheets;
      this.listener = fragment;
      tracker.init(host);
   }

   @Override
   public final int getItemCount() {
      int type = this.viewType;
      if (type == 0) {
         return this.visibleItems.size();
      } else if (type != 1) {
         return this.visibleItems.size();
      } else {
         return this.visibleItems.size();
      }
   }

   @Override
   public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
      // Chooses SheetViewHolder for any mode other than 0 or 1, TripleTextViewHolder for 1 and
      // EntryViewHolder for 0, matching onCreateViewHolder.
      int type = this.viewType;
      if (type != 0) {
         if (type != 1) {
            SheetViewHolder holder = (SheetViewHolder) viewHolder;
            SheetInfo sheet = (SheetInfo) this.visibleItems.get(position);
            holder.subtitleText.setText(sheet.name);
            // Caps the text: 999 shows "999 Entries", while 1000 shows "999+ Entries".
            if (sheet.entryCount <= 999) {
               holder.titleText.setText(sheet.entryCount + " Entries");
            } else {
               holder.titleText.setText("999+ Entries");
            }

            String timestamp = D_2.D(this.context, sheet.date);
            holder.amountText.setText(timestamp);
            String sheetType = ((SheetInfo) this.visibleItems.get(position)).type;
            ImageView iconView = holder.rightIcon;
            int iconType;
            // Maps the type string to an index, then the index to a drawable, so types share
            // icons: the three custom types share one, the two barcode types another, and income,
            // expense and incomeexpense a third.
            switch (sheetType) {
               case "sheet_invoice":
                  iconType = 0;
                  break;
               case "custom_sheet_new":
                  iconType = 1;
                  break;
               case "sheet_todo":
                  iconType = 2;
                  break;
               case "sheet_contacts":
                  iconType = 3;
                  break;
               case "sheet_barcode_pro":
                  iconType = 4;
                  break;
               case "sheet_expense":
                  iconType = 5;
                  break;
               case "sheet_inventory":
                  iconType = 6;
                  break;
               case "sheet_incomeexpense":
                  iconType = 7;
                  break;
               case "sheet_barcode":
                  iconType = 8;
                  break;
               case "sheet_marksheet":
                  iconType = 9;
                  break;
               case "sheet_quicktable":
                  iconType = 10;
                  break;
               case "sheet_custom":
                  iconType = 11;
                  break;
               case "sheet_attendance":
                  iconType = 12;
                  break;
               case "sheet_income":
                  iconType = 13;
                  break;
               case "sheet_timesheet":
                  iconType = 14;
                  break;
               case "sheet_timetable":
                  iconType = 15;
                  break;
               case "sheet_custom_old":
                  iconType = 16;
                  break;
               default:
                  // -1 matches no case below, so setImageResource is skipped and the view keeps
                  // the image it already has.
                  iconType = -1;
                  break;
            }

            switch (iconType) {
               case 0:
                  iconView.setImageResource(2131231070);
                  break;
               case 1:
               case 11:
               case 16:
                  iconView.setImageResource(2131231035);
                  break;
               case 2:
                  iconView.setImageResource(2131230900);
                  break;
               case 3:
                  iconView.setImageResource(2131230975);
                  break;
               case 4:
               case 8:
                  iconView.setImageResource(2131230888);
                  break;
               case 5:
               case 7:
               case 13:
                  iconView.setImageResource(2131230939);
                  break;
               case 6:
                  iconView.setImageResource(2131231068);
                  break;
               case 9:
                  iconView.setImageResource(2131231174);
                  break;
               case 10:
                  iconView.setImageResource(2131231040);
                  break;
               case 12:
                  iconView.setImageResource(2131230848);
                  break;
               case 14:
                  iconView.setImageResource(2131231207);
                  break;
               case 15:
                  iconView.setImageResource(2131231208);
                  break;
               default:
                  break;
            }

            // Both listeners are rebuilt on every bind with this position: code 0 for the card and
            // code 1 for the left icon.
            SheetClickListener cardListener = new SheetClickListener(this, position, 0);
            holder.card.setOnClickListener(cardListener);
            SheetClickListener iconListener = new SheetClickListener(this, position, 1);
            holder.leftIcon.setOnClickListener(iconListener);
         } else {
            TripleTextViewHolder holder = (TripleTextViewHolder) viewHolder;
            // Mode 1 rows need at least six cells: 2 is the title, 4 the detail, 3 the amount and
            // 5 the sheet type.
            List cells = ((SheetRow) this.visibleItems.get(position)).cells;
            holder.titleText.setText(((SheetCell) cells.get(2)).value);
            String detail = ((SheetCell) cells.get(4)).value;
            holder.detailText.setText(detail);
            String sheetType = ((SheetCell) cells.get(5)).value;
            // The shown amount is the helper string followed by cell 3, e.g. "$" and "25" give
            // "$25".
            String amountText = (String) this.helper + ((SheetCell) cells.get(3)).value;
            TextView subtitleText = holder.subtitleText;
            subtitleText.setText(amountText);
            // Only income and expense types set a colour, and the match ignores case. Any other
            // type gets the colour the layout was inflated with.
            if (sheetType.equalsIgnoreCase("sheet_income")) {
               subtitleText.setTextColor(this.context.getResources().getColor(2131099706));
            } else if (sheetType.equalsIgnoreCase("sheet_expense")) {
               subtitleText.setTextColor(this.context.getResources().getColor(2131099720));
            } else if (subtitleText.getTag() instanceof ColorStateList) {
               subtitleText.setTextColor((ColorStateList) subtitleText.getTag());
            }

            ActionClickListener2 clickListener = new ActionClickListener2(this, position, 4);
            holder.rowLayout.setOnClickListener(clickListener);
         }
      } else {
         EntryViewHolder holder = (EntryViewHolder) viewHolder;
         // Mode 0 reads cell 1 as the title, cell 3 as the date and cell 2 as the amount, so each
         // row needs at least four cells.
         List cells = ((SheetRow) this.visibleItems.get(position)).cells;
         holder.titleView.setText(((SheetCell) cells.get(1)).value);
         String rawDate = ((SheetCell) cells.get(3)).value;
         String formattedDate = D_2.N(this.context, rawDate);
         holder.dateView.setText(formattedDate);
         String amount = ((SheetCell) cells.get(2)).value;
         // "7" and "-0.25" are shown as they are, while "7." or "1e3" become "0".
         boolean isNumeric = amount.matches("-?\\d+(\\.\\d+)?");
         String shownAmount = amount;
         // Non-numeric amounts are shown as zero
         if (!isNumeric) {
            shownAmount = "0";
         }

         holder.amountView.setText(shownAmount);
         // Positions above 100 get the alternate colour when the flag is false; helper must be a
         // Prefs here or the cast throws.
         if (position > 100 && !((Prefs) this.helper).getBoolean("isExcelledProActive")) {
            holder.cardView.setCardBackgroundColor(this.context.getResources().getColor(2131099680));
         } else {
            holder.cardView.setCardBackgroundColor(this.context.getResources().getColor(2131100721));
         }

         ActionClickListener2 clickListener = new ActionClickListener2(this, position, 1);
         holder.actionButton.setOnClickListener(clickListener);
      }

   }

   /**
    * Each holder stores its views here, so binding does not look them up again.
    */
   @Override
   public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int itemViewType) {
      int type = this.viewType;
      View view;
      if (type == 0) {
         // Mode 0 inflates the same card layout and view ids as EntryListAdapter.
         view = LayoutInflater.from(this.context).inflate(2131558648, parent, false);
         EntryViewHolder entryHolder = new EntryViewHolder(view);
         entryHolder.amountView = (TextView) view.findViewById(2131362951);
         LinearLayout layout = (LinearLayout) view.findViewById(2131362498);
         entryHolder.titleView = (TextView) view.findViewById(2131362948);
         entryHolder.dateView = (TextView) view.findViewById(2131362952);
         entryHolder.actionButton = (ImageView) view.findViewById(2131362359);
         entryHolder.cardView = (CardView) view.findViewById(2131362041);
         return entryHolder;
      } else if (type != 1) {
         view = LayoutInflater.from(this.context).inflate(2131558674, parent, false);
         SheetViewHolder sheetHolder = new SheetViewHolder(view);
         sheetHolder.titleText = (TextView) view.findViewById(2131362795);
         TextView extraText = (TextView) view.findViewById(2131362796);
         LinearLayout layout = (LinearLayout) view.findViewById(2131362792);
         sheetHolder.subtitleText = (TextView) view.findViewById(2131362797);
         sheetHolder.amountText = (TextView) view.findViewById(2131362794);
         ConstraintLayout container = (ConstraintLayout) view.findViewById(2131362793);
         sheetHolder.card = (CardView) view.findViewById(2131362791);
         sheetHolder.leftIcon = (ImageView) view.findViewById(2131362359);
         sheetHolder.rightIcon = (ImageView) view.findViewById(2131362364);
         return sheetHolder;
      } else {
         view = LayoutInflater.from(this.context).inflate(2131558655, parent, false);
         TripleTextViewHolder rowHolder = new TripleTextViewHolder(view);
         rowHolder.titleText = (TextView) view.findViewById(2131362799);
         rowHolder.subtitleText = (TextView) view.findViewById(2131362798);
         // Saves the layout's text colours before any bind tints the view, so binding can restore
         // them for types other than income and expense.
         rowHolder.subtitleText.setTag(rowHolder.subtitleText.getTextColors());
         rowHolder.detailText = (TextView) view.findViewById(2131362802);
         rowHolder.rowLayout = (ConstraintLayout) view.findViewById(2131362393);
         return rowHolder;
      }
   }

   /**
    * Every branch returns the same filter field, whatever the mode.
    */
   @Override
   public final Filter getFilter() {
      int type = this.viewType;
      if (type != 0) {
         return type != 1 ? (ItemFilter) this.filter : (ItemFilter) this.filter;
      } else {
         return (ItemFilter) this.filter;
      }
   }
}
