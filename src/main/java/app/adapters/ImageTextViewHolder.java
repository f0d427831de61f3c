package app.adapters;

import recycler.BaseViewHolder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * Row holder for MixedContentAdapter mode 0. Its fields are assigned in onCreateViewHolder before
 * any binding.
 */
public final class ImageTextViewHolder extends BaseViewHolder {
    public ImageView iconView;
    public TextView labelText;
    public ConstraintLayout rootLayout;

    public ImageTextViewHolder(View itemView) {
        super(itemView);
    }
}
