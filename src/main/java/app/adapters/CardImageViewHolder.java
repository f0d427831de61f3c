/*
 * Holds a card's views for a RecyclerView row: a card, two icons and a title. The constructor only
 * passes the row to the base class, so all four fields stay null until assigned.
 */
package app.adapters;


import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

public final class CardImageViewHolder extends RecyclerView.ViewHolder {
    public CardView cardView;
    public ImageView leftIcon;
    public ImageView rightIcon;
    public TextView titleText;

    public CardImageViewHolder(View itemView) {
        super(itemView);
    }
}
