/*
 * Holds the two text views that ReportAdapter fills in mode 0 with a column name and its label.
 */
package app.adapters;


import android.view.View;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

public final class ColumnViewHolder extends RecyclerView.ViewHolder {
   public TextView titleView;
   public TextView valueView;

   public ColumnViewHolder(View view) {
      super(view);
   }
}
