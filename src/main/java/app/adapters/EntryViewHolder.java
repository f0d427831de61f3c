package app.adapters;


import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Views for one entry card, filled by SheetListAdapter when viewType is 0.
 */
public final class EntryViewHolder extends RecyclerView.ViewHolder {
   public ImageView actionButton;
   public CardView cardView;
   public TextView amountView;
   public TextView dateView;
   public TextView titleView;

   public EntryViewHolder(View view) {
      super(view);
   }
}
