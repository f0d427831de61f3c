package app.adapters;

import recycler.BaseViewHolder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * Holds the icon, thumbnail, title and clickable layout of one list row.
 */
public final class ListRowViewHolder extends BaseViewHolder {
   public ImageView iconView;
   public ConstraintLayout rowLayout;
   public TextView titleView;
   public ImageView thumbnailView;

   public ListRowViewHolder(View view) {
      super(view);
   }
}
