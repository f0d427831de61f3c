/*
 * Adapts one list to a RecyclerView in a mode fixed at construction. Mode 0 shows ColumnInfo names
 * with a "COL n" label. Mode 1 shows ColumnTotal sums to two decimals and reacts to row clicks.
 * Any other mode shows ChoiceItem title and subtitle pairs. onCreateViewHolder picks the layout
 * and holder class by mode, and onBindViewHolder casts back by the same mode, so the list's
 * element type must match the mode.
 */
package app.adapters;

import app.util.D_2;
import app.models.ChoiceItem;
import app.model.ColumnInfo;
import app.models.ColumnTotal;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public final class ReportAdapter extends RecyclerView.Adapter {
   // Selects which of the list layouts this adapter serves
   public final int viewType;
   /**
    * Both stay null after the no-argument constructor and must be assigned before use, since
    * getItemCount calls items.size().
    */
   public Context context;
   public List items;

   /**
    * Only the mode is set, selecting the ChoiceItem layout.
    */
   public ReportAdapter() {
      this.viewType = 2;
   }

   /**
    * Both switch branches store the context and the caller's list by reference.
    */
   public ReportAdapter(Context context, List items, int viewType) {
      super();
      this.viewType = viewType;
      switch (viewType) {
      case 1:
         new ArrayList();
         this.context = context;
         this.items = items;
         break;
      default:
         new ArrayList();
         this.context = context;
         this.items = items;
      }

   }

   /**
    * Every mode counts the same list, so the result is the number of items.
    */
   @Override
   public final int getItemCount() {
      int type = this.viewType;
      if (type == 0) {
         return this.items.size();
      } else if (type != 1) {
         return this.items.size();
      } else {
         return this.items.size();
      }
   }

   @Override
   public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
      // Each cast relies on onCreateViewHolder having built the holder for the same mode.
      int type = this.viewType;
      if (type != 0) {
         if (type != 1) {
            TwoTextViewHolder holder = (TwoTextViewHolder) viewHolder;
            ChoiceItem item = (ChoiceItem) this.items.get(position);
            holder.titleText.setText(item.title);
            String value = item.subtitle;
            holder.subtitleText.setText(value);
         } else {
            DecimalRowViewHolder holder = (DecimalRowViewHolder) viewHolder;
            ColumnTotal total = (ColumnTotal) this.items.get(position);
            holder.labelView.setText(total.columnName);
            String totalText = String.valueOf(total.total);
            // The pattern "0.00" always prints two decimals and at least one integer digit, e.g.
            // 12.5 prints "12.50" and 0.7 prints "0.70".
            String formatted = (new DecimalFormat("0.00")).format(D_2.V(totalText));
            holder.valueView.setText(formatted);
            // Rebuilt on each bind with code 2, so a recycled row passes its current position.
            ActionClickListener2 clickListener = new ActionClickListener2(this, position, 2);
            holder.rowLayout.setOnClickListener(clickListener);
         }
      } else {
         ColumnViewHolder holder = (ColumnViewHolder) viewHolder;
         ColumnInfo column = (ColumnInfo) this.items.get(position);
         holder.titleView.setText(column.name);
         // Uses the zero-based position, so the first column reads "COL 0".
         String columnLabel = "COL " + position;
         holder.valueView.setText(columnLabel);
      }

   }

   /**
    * The layout depends only on the adapter's mode; itemViewType is ignored, so all rows of one
    * adapter share a layout.
    */
   @Override
   public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int itemViewType) {
      int type = this.viewType;
      View view;
      if (type == 0) {
         view = LayoutInflater.from(this.context).inflate(2131558658, parent, false);
         ColumnViewHolder columnHolder = new ColumnViewHolder(view);
         columnHolder.titleView = (TextView) view.findViewById(2131363086);
         columnHolder.valueView = (TextView) view.findViewById(2131363087);
         return columnHolder;
      } else if (type != 1) {
         view = LayoutInflater.from(this.context).inflate(2131558666, parent, false);
         TwoTextViewHolder textHolder = new TwoTextViewHolder(view);
         textHolder.titleText = (TextView) view.findViewById(2131363113);
         textHolder.subtitleText = (TextView) view.findViewById(2131362980);
         return textHolder;
      } else {
         view = LayoutInflater.from(this.context).inflate(2131558473, parent, false);
         DecimalRowViewHolder rowHolder = new DecimalRowViewHolder(view);
         rowHolder.labelView = (TextView) view.findViewById(2131362958);
         rowHolder.valueView = (TextView) view.findViewById(2131362959);
         rowHolder.rowLayout = (ConstraintLayout) view.findViewById(2131362007);
         return rowHolder;
      }
   }
}
