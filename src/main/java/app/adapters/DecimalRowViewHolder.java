package app.adapters;

import recycler.BaseViewHolder;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * Views for one totals row. ReportAdapter attaches the click listener to rowLayout.
 */
public final class DecimalRowViewHolder extends BaseViewHolder {
   public ConstraintLayout rowLayout;
   public TextView labelView;
   public TextView valueView;

   public DecimalRowViewHolder(View view) {
      super(view);
   }
}
