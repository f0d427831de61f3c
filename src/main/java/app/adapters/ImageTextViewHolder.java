/*
 * Holds one row's icon, label and root layout for MixedContentAdapter, which looks them up when
 * creating the holder and fills them when binding.
 */
package app.adapters;


import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

public final class ImageTextViewHolder extends RecyclerView.ViewHolder {
    public ImageView iconView;
    public TextView labelText;
    public ConstraintLayout rootLayout;

    public ImageTextViewHolder(View itemView) {
        super(itemView);
    }
}
