/*
 * Holds references to a sheet row's card, two icons and three text views; the constructor only
 * passes the item view up, so these fields stay null until assigned elsewhere.
 */
package app.adapters;

public final class SheetViewHolder extends androidx.recyclerview.widget.RecyclerView.ViewHolder {
    public android.widget.TextView amountText;
    public androidx.cardview.widget.CardView card;
    public android.widget.ImageView leftIcon;
    public android.widget.ImageView rightIcon;
    public android.widget.TextView subtitleText;
    public android.widget.TextView titleText;

    public SheetViewHolder(android.view.View itemView) {
        super(itemView);
    }
}
