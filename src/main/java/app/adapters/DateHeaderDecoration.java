/*
 * Draws sticky date headers over a list of sheet rows and reserves space above rows that begin a
 * date group. For each visible child, onDrawOver reads the row's date from host.rows and reformats
 * it. It writes that text into the host activity's searchQuery, then reads it back to swap the
 * month word between two string arrays. When the date changes or the host marks a header, it
 * totals the scans and quantity of every row in items with that date and draws the shared header
 * view.
 */
package app.adapters;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.text.Html;
import android.text.Spanned;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.excel.spreadsheet.R;
import com.excel.spreadsheet.activities.BarcodeProActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import app.model.SheetCell;
import app.model.SheetRow;

public final class DateHeaderDecoration extends RecyclerView.ItemDecoration {

    /**
     * headerView, headerText and totalText stay null until the first onDrawOver inflates and fills
     * them.
     */
    public View headerView;
    public TextView headerText;
    public final Context context;
    public final int headerMargin;
    public final boolean pinned = true;
    public TextView totalText;
    /**
     * Supplies isHeaderAt, the rows read by adapter position, the source and display formats, and
     * the activity whose searchQuery each draw overwrites.
     */
    public final dates.DateLabelProvider host;
    /**
     * Scanned in full for every header drawn; cell 3 holds the timestamp and cell 2 the quantity.
     */
    public final List items;

    public DateHeaderDecoration(Context context, int headerMargin, dates.DateLabelProvider host, ArrayList items) {
        new ArrayList<>();
        this.context = context;
        this.headerMargin = headerMargin;
        this.host = host;
        this.items = items;
    }

    @Override
    public final void getItemOffsets(Rect outRect, View view, RecyclerView recyclerView, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, recyclerView, state);
        int position = recyclerView.getChildAdapterPosition(view);
        // Only rows the host marks as headers get headerMargin of top space, the gap the header is
        // drawn into above such a row.
        if (this.host.isHeaderAt(position)) {
            outRect.top = this.headerMargin;
        }
    }

    @Override
    public final void onDrawOver(Canvas canvas, RecyclerView parent) {
        Double qty;
        // One header view serves every header: each one sets the texts and draws the view at once,
        // before the next header reuses it.
        if (headerView == null) {
            headerView = LayoutInflater.from(context).inflate(R.layout.header_date, parent, false);
            headerText = (TextView) headerView.findViewById(R.id.header_text);
            totalText = (TextView) headerView.findViewById(R.id.total);
            // measure and lay out the header once against the list's size
            int widthSpec = View.MeasureSpec.makeMeasureSpec(parent.getWidth(), View.MeasureSpec.EXACTLY);
            int heightSpec = View.MeasureSpec.makeMeasureSpec(parent.getHeight(), View.MeasureSpec.UNSPECIFIED);
            int childWidthSpec = ViewGroup.getChildMeasureSpec(widthSpec, parent.getPaddingLeft() + parent.getPaddingRight(), headerView.getLayoutParams().width);
            int childHeightSpec = ViewGroup.getChildMeasureSpec(heightSpec, parent.getPaddingTop() + parent.getPaddingBottom(), headerView.getLayoutParams().height);
            headerView.measure(childWidthSpec, childHeightSpec);
            headerView.layout(0, 0, headerView.getMeasuredWidth(), headerView.getMeasuredHeight());
        }
        // Reset each pass; later rows draw a header only when their date text differs, ignoring
        // case, or the host marks them.
        String lastdate = "";
        for (int i=0; i< parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int fromwhere = parent.getChildAdapterPosition(child);
            BarcodeProActivity owner = (BarcodeProActivity) this.host.activity;
            BarcodeProActivity activity = owner;
            try {
                // Cell 3 holds the row's date. If anything here throws, the exception is logged
                // and this child is skipped.
                String initdate = ((SheetCell) ((SheetRow) ((List) this.host.rows).get(fromwhere)).cells.get(3)).value;
                if (BarcodeProActivity.isValidDateText(initdate)) {
                    initdate = ((SimpleDateFormat) this.host.displayFormat).format(((SimpleDateFormat) this.host.sourceFormat).parse(initdate));
                } else {
                    initdate = "All (No date)";
                }
                activity.searchQuery = initdate;
            } catch (Exception e) {
                Log.e("DATE", String.valueOf(e.getLocalizedMessage()));
                continue;
            }
            Resources resources = owner.getResources();
            String currentdate = activity.searchQuery;
            // Split on the first and last space. The fixed label gives the month word (No, which
            // is not in months, so the label is kept as is.
            String day = currentdate.substring(0, currentdate.indexOf(" "));
            String currentdate1 = activity.searchQuery;
            String month = currentdate1.substring(currentdate1.indexOf(" ")+1, activity.searchQuery.lastIndexOf(" "));
            String currentdate2 = activity.searchQuery;
            String year = currentdate2.substring(currentdate2.lastIndexOf(" ")+1);
            List<String> monthNames = Arrays.asList(resources.getStringArray(R.array.months));
            // A month found at index k of months is swapped for entry k of months2, keeping day
            // and year; e.g. index 2 gives months2[2].
            String dateString = monthNames.indexOf(month) < 0 ? currentdate : day + " " + owner.getResources().getStringArray(R.array.months2)[monthNames.indexOf(month)] + " " + year;
            if (!lastdate.equalsIgnoreCase(dateString) || this.host.isHeaderAt(fromwhere)) {
                List list = this.items;
                java.util.Map<String, Double> dataMap = new HashMap();
                dataMap.clear();
                // Both patterns use the default locale, so a row matches only when its reformatted
                // day, short month and year equal dateString.
                SimpleDateFormat dateFormat = new SimpleDateFormat("dd MMM yyyy hh:mm:ss a");
                SimpleDateFormat simpleDateFormat2 = new SimpleDateFormat("dd MMM yyyy");
                Double totalScans = (double) 0;
                qty = (double) 0;

                // A row whose date fails to parse is skipped, and the loop goes on with the next.
                try {
                    for (int i1 = 0; i1 < list.size(); i1++) {
                        List smt1 = ((SheetRow) list.get(i1)).cells;
                        String date = ((SheetCell) smt1.get(3)).value;
                        String dateAdded;
                        try {
                            dateAdded = simpleDateFormat2.format(dateFormat.parse(date));
                        } catch (Exception e) {
                            continue;
                        }
                        if (dateAdded.equalsIgnoreCase(dateString)) {
                            Double totalScans2 = Double.valueOf(totalScans + 1.0);
                            String s2 = ((SheetCell) smt1.get(2)).value;
                            // Only text made of an optional minus, digits and an optional dot plus
                            // digits goes to D_2.V; values like 1e3, .5, 3. or words add 0.
                            double realQuantity = s2.matches("-?\\d+(\\.\\d+)?") ? app.util.D_2.V(s2) : (double) 0;
                            qty = Double.valueOf(qty + realQuantity);
                            totalScans = totalScans2;
                        }
                    }
                } catch (Exception e) {
                }

                dataMap.put("SCANS", totalScans);
                dataMap.put("QUANTITY", qty);
                headerText.setText(dateString);
                // A zero total hides the total view; otherwise the Double prints with its default
                // text, so a total of 3 shows as ( 3.0 ).
                if (dataMap.get("QUANTITY") == null || dataMap.get("QUANTITY") == 0) {
                    totalText.setVisibility(View.GONE);
                } else {
                    String qquantity = "<b>" +
                            "<font color='#009688'>" +
                            "( " + "" + dataMap.get("QUANTITY") + " )" +
                            "</font>" +
                            "</b>";
                    Spanned orr = Html.fromHtml("<font size=5 color='#979795'>Total </font>" + qquantity);
                    String dataValue = String.valueOf(orr);
                    totalText.setText(Html.fromHtml("<font size=5 color='#979795'>Total </font>" + qquantity));
                    totalText.setVisibility(View.VISIBLE);
                }
                View view1 = headerView;
                canvas.save();
                // pinned is always true here, so the offset is clamped at 0: a row top of 40 under
                // a 60-pixel header gives max(0, -20) = 0 and the header sticks to the top, while
                // a top of 200 gives 140, just above the row.
                canvas.translate(0f, this.pinned ? (float) Math.max(0, child.getTop() - view1.getHeight()) : (float) (child.getTop() - view1.getHeight()));
                view1.draw(canvas);
                canvas.restore();
                lastdate = dateString;
            }
        }
    }
}
