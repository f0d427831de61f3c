/*
 * Holds a title and a subtitle TextView for a RecyclerView row; both stay null until assigned.
 */
package app.adapters;


import android.view.View;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

public final class TwoTextViewHolder extends RecyclerView.ViewHolder {
    public TextView subtitleText;
    public TextView titleText;

    public TwoTextViewHolder(View itemView) {
        super(itemView);
    }
}
