/*
 * Holds a row's layout with label and value text views; ReportAdapter fills them in mode 1 and
 * listens for clicks on the row layout.
 */
package app.adapters;


import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

public final class DecimalRowViewHolder extends RecyclerView.ViewHolder {
   public ConstraintLayout rowLayout;
   public TextView labelView;
   public TextView valueView;

   public DecimalRowViewHolder(View view) {
      super(view);
   }
}
