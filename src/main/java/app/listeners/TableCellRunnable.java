/*
 * Runnable that sets up one header cell of the quick table and attaches it. The label gets a
 * drawable background, a tag holding the tag number as text, and the name of the sheet column at
 * position; the icon gets the given image and is made visible; then child is added to container.
 */
package app.listeners;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.excel.spreadsheet.activities.ActivityQuickTable;

import app.model.ColumnInfo;

public final class TableCellRunnable
    implements Runnable
{
    public final ActivityQuickTable table;
    public final TextView label;
    public final ImageView icon;
    public final View child;
    public final int tagId;
    public final int position;
    public final int imageResId;

    public final LinearLayout container;

    public TableCellRunnable(ActivityQuickTable activityQuickTable, TextView textView, int j, int k, ImageView imageview, int l, LinearLayout container, View child)
    {
        table = activityQuickTable;
        label = textView;
        tagId = j;
        position = k;
        icon = imageview;
        imageResId = l;
	this.container = container;
        this.child = child;
    }

    @Override
    public final void run()
    {
        ActivityQuickTable activityQuickTable = table;
        Drawable drawable = activityQuickTable.getResources().getDrawable(2131230862);
        TextView textview = label;
        textview.setBackground(drawable);
        // The tag is stored as a String, e.g. tagId 5 becomes "5", so code reading it must compare
        // against a String rather than an Integer.
        textview.setTag("" + tagId);
        // position must be a valid index into sheet.columns, or get throws
        // IndexOutOfBoundsException.
        textview.setText(((ColumnInfo) activityQuickTable.sheet.columns.get(position)).name);

        icon.setImageResource(imageResId);
        icon.setVisibility(View.VISIBLE);
        // addView throws IllegalStateException if child already has a parent, so each runnable
        // must run only once for its child.
        container.addView(child);
    }
}
