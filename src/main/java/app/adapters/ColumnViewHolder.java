package app.adapters;

import recycler.BaseViewHolder;

import android.view.View;
import android.widget.TextView;

/**
 * Views for one column row, filled by ReportAdapter when viewType is 0.
 */
public final class ColumnViewHolder extends BaseViewHolder {
   public TextView titleView;
   public TextView valueView;

   public ColumnViewHolder(View view) {
      super(view);
   }
}
