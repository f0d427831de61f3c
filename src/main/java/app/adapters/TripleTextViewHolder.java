package app.adapters;

import app.recycler.BaseViewHolder;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * Three text views plus the row layout. The constructor leaves them all null until they are
 * assigned.
 */
public final class TripleTextViewHolder extends BaseViewHolder
{
    public TextView detailText;

    public TextView titleText;

    public TextView subtitleText;

    public ConstraintLayout rowLayout;

    public TripleTextViewHolder(final View view) {
        super(view);
    }
}
