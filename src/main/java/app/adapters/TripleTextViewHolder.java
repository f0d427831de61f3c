/*
 * Holds three text views and a row layout as public fields, which stay null after construction
 * until the code inflating the row assigns them.
 */
package app.adapters;


import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

public final class TripleTextViewHolder extends RecyclerView.ViewHolder
{
    public TextView detailText;

    public TextView titleText;

    public TextView subtitleText;

    public ConstraintLayout rowLayout;

    public TripleTextViewHolder(final View view) {
        super(view);
    }
}
