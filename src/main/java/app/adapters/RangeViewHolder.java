package app.adapters;

import app.recycler.BaseViewHolder;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * One range row. MenuAdapter.onCreateViewHolder assigns both views.
 */
public final class RangeViewHolder extends BaseViewHolder
{
    public TextView rangeText;

    public ConstraintLayout rowLayout;

    public RangeViewHolder(final View view) {
        super(view);
    }
}
