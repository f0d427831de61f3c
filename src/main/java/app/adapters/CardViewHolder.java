/*
 * Holds the views of one notebook card row; NotebookListAdapter looks them up and fills these
 * public fields right after inflating the layout.
 */
package app.adapters;


import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

public final class CardViewHolder extends RecyclerView.ViewHolder
{
    public TextView titleText;

    public CardView cardView;

    public ImageView deleteIcon;

    public ImageView selectIcon;

    public CardViewHolder(final View view) {
        super(view);
    }
}
