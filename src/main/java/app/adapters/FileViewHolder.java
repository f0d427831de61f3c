/*
 * Holds a file row's views, which FileCurrencyAdapter assigns after inflation and fills with the
 * file's name, path and icons.
 */
package app.adapters;


import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

public final class FileViewHolder extends RecyclerView.ViewHolder
{
    public ImageView icon;

    public ImageView actionIcon;

    public TextView nameText;

    public TextView pathText;

    public FileViewHolder(final View view) {
        super(view);
    }
}
