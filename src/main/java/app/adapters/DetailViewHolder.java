/*
 * Holds the four text views and the row layout of one note row; HtmlListAdapter assigns these
 * fields after inflation and fills them on each bind.
 */
package app.adapters;


import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

public final class DetailViewHolder extends RecyclerView.ViewHolder
{
    public TextView titleText;

    public TextView subtitleText;

    public TextView priceText;

    public TextView descriptionText;

    public ConstraintLayout rowLayout;

    public DetailViewHolder(final View view) {
        super(view);
    }
}
