package app.adapters;

import recycler.BaseViewHolder;

import android.view.View;
import android.widget.TextView;

/**
 * textView starts null. The creating adapter must assign it before binding.
 */
public final class TextViewHolder extends BaseViewHolder {
    public TextView textView;

    public TextViewHolder(View itemView) {
        super(itemView);
    }
}
