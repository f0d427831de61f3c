/*
 * Draws date headers over an expense list. For each visible row it reads the date text from cell 1
 * of the row in host.first and rewrites its month word through two string arrays taken from the
 * activity in host.second. It paints the shared header view whenever that date changes or
 * host.isNewGroup marks the position, and getItemOffsets reserves headerMargin above those same
 * group-start rows.
 */
package app.adapters;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.excel.spreadsheet.R;
import com.excel.spreadsheet.activities.ExpenseDetailsActivity;

import java.util.Arrays;
import java.util.List;
import app.model.SheetCell;
import app.model.SheetRow;

public final class ExpenseHeaderDecoration extends RecyclerView.ItemDecoration {
    /**
     * The class has only the default constructor, so context, host and headerMargin need values
     * before the list first lays out and draws.
     */
    public android.content.Context context;
    public android.view.View headerView;
    public android.widget.TextView headerText;
    public int headerMargin;
    public boolean pinned;
    public app.dispatch2.TaggedHolder host;

    @Override
    public final void getItemOffsets(Rect outRect, View view, RecyclerView recyclerView, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, recyclerView, state);
        int position = recyclerView.getChildAdapterPosition(view);
        if (this.host.isNewGroup(position)) {
            outRect.top = this.headerMargin;
        }
    }

    @Override
    public final void onDrawOver(Canvas canvas, RecyclerView parent) {
        if (headerView == null) {
            headerView = LayoutInflater.from(context).inflate(R.layout.header_date2, parent, false);
            headerText = (TextView) headerView.findViewById(R.id.header_text);
            // measure and lay out the header once against the list's size
            int widthSpec = View.MeasureSpec.makeMeasureSpec(parent.getWidth(), View.MeasureSpec.EXACTLY);
            int heightSpec = View.MeasureSpec.makeMeasureSpec(parent.getHeight(), View.MeasureSpec.UNSPECIFIED);
            int childWidthSpec = ViewGroup.getChildMeasureSpec(widthSpec, parent.getPaddingLeft() + parent.getPaddingRight(), headerView.getLayoutParams().width);
            int childHeightSpec = ViewGroup.getChildMeasureSpec(heightSpec, parent.getPaddingTop() + parent.getPaddingBottom(), headerView.getLayoutParams().height);
            headerView.measure(childWidthSpec, childHeightSpec);
            headerView.layout(0, 0, headerView.getMeasuredWidth(), headerView.getMeasuredHeight());
        }
        // Reset each pass, so only the first row of each date, or a row the host marks as a new
        // group, draws a header.
        String dataTimeHeader = "";
        for (int i=0; i< parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int fromwhere = parent.getChildAdapterPosition(child);
            // Rows being removed or not yet bound report NO_POSITION (-1), which is not a valid
            // index into host.first.
            if (fromwhere == RecyclerView.NO_POSITION) {
                continue;
            }
            List smt1 = ((SheetRow) ((List) this.host.first).get(fromwhere)).cells;

            String structDate = ((SheetCell) smt1.get(1)).value;

            // The date text is split on its first and last space; the month word's index in months
            // selects the entry at the same index in months2, and day, replaced month and year
            // form the header text.
            String day = structDate.substring(0, structDate.indexOf(" "));
            String month = structDate.substring(structDate.indexOf(" ") + 1, structDate.lastIndexOf(" "));
            String year = structDate.substring(structDate.lastIndexOf(" ") + 1);

            Activity host = (ExpenseDetailsActivity) this.host.second;
            Resources resources = host.getResources();
            List<String> list2 = Arrays.asList(resources.getStringArray(R.array.months));
            String dateTime = (day + " " + host.getResources().getStringArray(R.array.months2)[list2.indexOf(month)] + " " + year);
            if (!dataTimeHeader.equalsIgnoreCase(dateTime) || this.host.isNewGroup(fromwhere)) {
                headerText.setText(dateTime);

                View view1 = headerView;
                canvas.save();
                // When pinned is true the header is clamped at the top edge; when false it is
                // drawn at child top minus its height and scrolls out with the row.
                canvas.translate(0f, this.pinned ? (float) Math.max(0, child.getTop() - view1.getHeight()) : (float) (child.getTop() - view1.getHeight()));
                view1.draw(canvas);
                canvas.restore();
                dataTimeHeader = dateTime;
            }
        }
    }
}
