package app.adapters;


import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

/**
 * The view fields start null. The constructor only passes the row view to RecyclerView.ViewHolder.
 */
public final class ItemViewHolder extends RecyclerView.ViewHolder {

    public TextView detailView;
    public ImageView iconView;
    public TextView nameView;
    public TextView subtitleView;
    public CardView cardView;

    public ItemViewHolder(View view) {
        super(view);
    }

}
