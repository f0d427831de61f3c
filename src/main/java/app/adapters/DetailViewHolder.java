package app.adapters;

import app.recycler.BaseViewHolder;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * Note row with title, subtitle, price and description. HtmlListAdapter.onCreateViewHolder assigns
 * every view.
 */
public final class DetailViewHolder extends BaseViewHolder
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
