/*
 * Each click builds a fresh picker seeded with the current moment and passes the activity as the
 * callback that receives the chosen value.
 */
package app.listeners;

import android.view.View;

import com.excel.spreadsheet.activities.AddInputsActivity;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog;

import app.model.ColumnInfo;

import java.util.Calendar;

/** Opens a date picker (type 0) or a time picker (otherwise) for a column. */
public final class DateTimeClickListener implements View.OnClickListener {
    public final int type;
    public final AddInputsActivity activity;
    public final ColumnInfo column;

    public DateTimeClickListener(AddInputsActivity activity, ColumnInfo column, int type) {
        this.type = type;
        this.activity = activity;
        this.column = column;
    }

    @Override
    public final void onClick(View view) {
        switch (type) {
            case 0:
                {
                    Calendar calendar = Calendar.getInstance();
                    int year = calendar.get(Calendar.YEAR);
                    // Calendar months are zero-based (January is 0), the same form the date picker
                    // takes, so the value is passed unchanged.
                    int month = calendar.get(Calendar.MONTH);
                    int day = calendar.get(Calendar.DAY_OF_MONTH);
                    AddInputsActivity activity = this.activity;
                    // The fragment tag includes the column index, so pickers for different columns
                    // get distinct tags, for example "date3" for index 3.
                    DatePickerDialog.newInstance(activity, year, month, day).show(activity.getSupportFragmentManager(), "date" + column.index);
                    return;
                }
            default:
                {
                    Calendar calendar = Calendar.getInstance();
                    int hour = calendar.get(Calendar.HOUR_OF_DAY);
                    int minute = calendar.get(Calendar.MINUTE);
                    AddInputsActivity activity = this.activity;
                    // The false argument selects 12-hour display, while the starting hour is still
                    // given in 24-hour form from HOUR_OF_DAY.
                    TimePickerDialog.newInstance(activity, hour, minute, false).show(activity.getSupportFragmentManager(), "time" + column.index);
                    return;
                }
        }
    }
}
