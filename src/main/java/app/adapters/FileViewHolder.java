package app.adapters;

import app.recycler.BaseViewHolder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Holder for one spreadsheet file row. FileCurrencyAdapter.onCreateViewHolder assigns its views.
 */
public final class FileViewHolder extends BaseViewHolder
{
    public ImageView icon;

    public ImageView actionIcon;

    public TextView nameText;

    public TextView pathText;

    public FileViewHolder(final View view) {
        super(view);
    }
}
