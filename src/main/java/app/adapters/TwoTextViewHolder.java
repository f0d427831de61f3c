package app.adapters;

import recycler.BaseViewHolder;

import android.view.View;
import android.widget.TextView;

/**
 * Both text fields start null until the adapter that creates the holder assigns them.
 */
public final class TwoTextViewHolder extends BaseViewHolder {
    public TextView subtitleText;
    public TextView titleText;

    public TwoTextViewHolder(View itemView) {
        super(itemView);
    }
}
