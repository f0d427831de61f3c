/*
 * Holds the views of one ImageDataAdapter card row. onCreateViewHolder fills each field by id from
 * the inflated row, and onBindViewHolder sets the title, photo, background colour and click
 * handler through them.
 */
package app.adapters;


import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

public final class CardItemViewHolder extends RecyclerView.ViewHolder {
    public ImageView actionIcon;
    public ImageView badgeIcon;
    public CardView cardView;
    public LinearLayout container;
    public ConstraintLayout itemLayout;
    public ImageView photoView;
    public TextView titleView;

    public CardItemViewHolder(View itemView) {
        super(itemView);
    }
}
