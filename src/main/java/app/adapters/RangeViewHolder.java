/*
 * Holds a range row's text and layout, which MenuAdapter assigns after inflation and recolours to
 * mark the selected range.
 */
package app.adapters;


import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

public final class RangeViewHolder extends RecyclerView.ViewHolder
{
    public TextView rangeText;

    public ConstraintLayout rowLayout;

    public RangeViewHolder(final View view) {
        super(view);
    }
}
