package app.adapters;


import data.DataKeys;

/* Left out: library code, see README (imports only the left-out code uses)
import datepicker.CalendarDay;
import datepicker.DatePickerController;
import datepicker.DatePickerDialog;
import datepicker.MonthGridView;
import datepicker.MonthView;
import datepicker.MonthViewHolder;
import datepicker.OnDayClickListener;
*/

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import java.security.InvalidParameterException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.TimeZone;

/**
 * Two adapters in one. Mode 0 lists image/text rows from a list of maps, with source as a Context.
 * Mode 1 shows one month page per position for a date picker. Only the picker constructor sets
 * source and items.
 */
public final class MixedContentAdapter extends RecyclerView.Adapter {
    public final int mode;
    public Object source;
    public Object items;

    public MixedContentAdapter() {
        super();
        this.mode = 0;
    }

    /* Left out: library code, see README (mode 1: the date picker's month pages)
    public MixedContentAdapter(DatePickerController datePicker) {
        super();
        this.mode = 1;
        this.source = datePicker;
        long startMillis = System.currentTimeMillis();
        DatePickerDialog picker = (DatePickerDialog) datePicker;
        TimeZone timeZone = picker.getTimeZone();
        CalendarDay calendar = new CalendarDay();
        calendar.timeZone = timeZone;
        calendar.setTime(startMillis);
        this.items = calendar;
        // items ends up as the picker's selected day, replacing the calendar built from the
        // current time.
        this.items = picker.getSelectedDay();
        notifyDataSetChanged();
        // Ids in mode 1 are the positions, so each month page keeps its identity across data
        // notifications.
        enableStableIds();
    }
    */

    @Override // RecyclerView.Adapter
    public final int getItemCount() {
        switch (this.mode) {
            // Mode 1 is left out (above), so every mode lists the rows.
            default:
            case 0:
                return ((ArrayList) this.items).size();
            /* Left out: library code, see README (mode 1: the date picker's month pages)
            default:
                DatePickerDialog picker = (DatePickerDialog) (DatePickerController) this.source;
                Calendar end = picker.dateLimiter.getEndDate();
                Calendar start = picker.dateLimiter.getStartDate();
                // Counts months from start to end inclusive. Start March 2020 to end February 2021
                // gives (2021*12+1) - (2020*12+2) + 1 = 12.
                return (end.get(1) * 12 + end.get(2)) - (start.get(1) * 12 + start.get(2)) + 1;
            */
        }
    }

    @Override // RecyclerView.Adapter
    public long getItemId(int pos) {
        switch (this.mode) {
            case 1:
                return pos;
            default:
                return super.getItemId(pos);
        }
    }

    @Override // RecyclerView.Adapter
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (this.mode) {
            case 0:
                ImageTextViewHolder itemHolder = (ImageTextViewHolder) holder;
                ArrayList list = (ArrayList) this.items;
                // Each row map holds an image URL and HTML text under the DataKeys keys.
                String imageUrl = (String) ((HashMap) list.get(position)).get(DataKeys.thumbnail);
                try {
                    // Failures while loading the image are ignored, so the label and click
                    // listener still bind.
                    com.bumptech.glide.RequestManager requestManager = com.bumptech.glide.Glide.with((Context) this.source);
                    com.bumptech.glide.RequestBuilder<Drawable> request = requestManager.load(imageUrl);
                    request.placeholder(2131231231).error(2131231231).into(itemHolder.iconView);
                } catch (Exception exception) {
                }
                String text = (String) ((HashMap) list.get(position)).get(DataKeys.title);
                itemHolder.labelText.setText(Html.fromHtml(text));
                ActionClickListener2 listener = new ActionClickListener2(this, position, 8);
                ConstraintLayout view = itemHolder.rootLayout;
                view.setOnClickListener(listener);
                // Only the last row gets extra bottom padding.
                if (position == list.size() - 1) {
                    view.setPadding(0, 0, 0, 40);
                    break;
                }
                view.setPadding(0, 0, 0, 0);
                break;
            /* Left out: library code, see README (mode 1: the date picker's month pages)
            default:
                MonthViewHolder dateHolder = (MonthViewHolder) holder;
                CalendarDay calendar = (CalendarDay) this.items;
                DatePickerDialog picker = (DatePickerDialog) (DatePickerController) this.source;
                // Positions count months from the start date's month. Start month 10 plus position
                // 3 gives month 13 % 12 = 1 and a year offset of 13 / 12 = 1.
                int cellMonth = (picker.dateLimiter.getStartDate().get(2) + position) % 12;
                int monthOffset = (picker.dateLimiter.getStartDate().get(2) + position) / 12;
                int cellYear = picker.getStartYear() + monthOffset;
                int selectedDay = -1;
                // Only the page holding the selected day marks it; other pages use -1.
                if (calendar.year == cellYear && calendar.month == cellMonth) {
                    selectedDay = calendar.day;
                }
                View itemView = dateHolder.itemView;
                MonthView monthView = (MonthView) itemView;
                int firstDay = picker.firstDayOfWeek;
                monthView.getClass();
                if (cellMonth == -1 && cellYear == -1) {
                    throw new InvalidParameterException("You must specify month and year for this view");
                }
                monthView.selectedDay = selectedDay;
                monthView.month = cellMonth;
                monthView.year = cellYear;
                DatePickerDialog pickerDialog = (DatePickerDialog) monthView.controller;
                Calendar todayCal = Calendar.getInstance(pickerDialog.getTimeZone(), pickerDialog.locale);
                // The today fields are reset first because one view is rebound to different
                // months.
                monthView.hasToday = false;
                monthView.today = -1;
                int monthIndex = monthView.month;
                Calendar calendarInstance = monthView.calendar;
                // MONTH, then YEAR, then DAY_OF_MONTH 1 are set, so DAY_OF_WEEK gives the weekday
                // of the 1st.
                calendarInstance.set(2, monthIndex);
                calendarInstance.set(1, monthView.year);
                calendarInstance.set(5, 1);
                monthView.dayOfWeekStart = calendarInstance.get(7);
                // A firstDayOfWeek of -1 means the calendar's own first day of week is used.
                monthView.weekStart = firstDay == -1 ? calendarInstance.getFirstDayOfWeek() : firstDay;
                monthView.daysInMonth = calendarInstance.getActualMaximum(5);
                int currentDay = 0;
                // today is set only when the page's year and month match the current date.
                while (currentDay < monthView.daysInMonth) {
                    currentDay++;
                    if (monthView.year == todayCal.get(1) && monthView.month == todayCal.get(2) && currentDay == todayCal.get(5)) {
                        monthView.hasToday = true;
                        monthView.today = currentDay;
                    }
                }
                int totalCells = monthView.findDayOffset() + monthView.daysInMonth;
                int columns = monthView.daysPerWeek;
                // Rows round up. Offset 3 plus 31 days is 34 cells; over 7 columns that is 4
                // remainder 6, so 5 rows.
                monthView.numRows = (totalCells / columns) + (totalCells % columns > 0 ? 1 : 0);
                // The accessibility tree and the drawing are refreshed only after all month fields
                // are set.
                monthView.touchHelper.invalidateRoot();
                monthView.invalidate();
                break;
            */
        }
    }

    @Override // RecyclerView.Adapter
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (this.mode) {
            // Mode 1 is left out (below), so every mode makes a row.
            default:
            case 0:
                View rowView = LayoutInflater.from((Context) this.source).inflate(2131558684, parent, false);
                ImageTextViewHolder itemHolder = new ImageTextViewHolder(rowView);
                itemHolder.iconView = (ImageView) rowView.findViewById(2131362367);
                itemHolder.labelText = (TextView) rowView.findViewById(2131363121);
                itemHolder.rootLayout = (ConstraintLayout) rowView.findViewById(2131362499);
                return itemHolder;
            /* Left out: library code, see README (mode 1: the date picker's month pages)
            default:
                Context context = parent.getContext();
                // Each page is a full-size, clickable month grid that reports day clicks to this
                // adapter.
                MonthGridView monthView = new MonthGridView(context, (DatePickerController) this.source);
                monthView.setLayoutParams(new AbsListView.LayoutParams(-1, -1));
                monthView.setClickable(true);
                monthView.setOnDayClickListener(this);
                return new MonthViewHolder(monthView);
            */
        }
    }
}
