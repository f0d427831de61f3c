package app.adapters;

import app.common.BaseViewHolder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

/**
 * The view fields start null. The constructor only passes the row view to BaseViewHolder.
 */
public final class ItemViewHolder extends BaseViewHolder {

    public TextView detailView;
    public ImageView iconView;
    public TextView nameView;
    public TextView subtitleView;
    public CardView cardView;

    public ItemViewHolder(View view) {
        super(view);
    }

}
