package app.adapters;


import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Holds the icon, thumbnail, title and clickable layout of one list row.
 */
public final class ListRowViewHolder extends RecyclerView.ViewHolder {
   public ImageView iconView;
   public ConstraintLayout rowLayout;
   public TextView titleView;
   public ImageView thumbnailView;

   public ListRowViewHolder(View view) {
      super(view);
   }
}
