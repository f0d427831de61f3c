package app.adapters;

import recycler.BaseViewHolder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

/**
 * Views for one entry card, filled by SheetListAdapter when viewType is 0.
 */
public final class EntryViewHolder extends BaseViewHolder {
   public ImageView actionButton;
   public CardView cardView;
   public TextView amountView;
   public TextView dateView;
   public TextView titleView;

   public EntryViewHolder(View view) {
      super(view);
   }
}
