/*
 * Opens a date picker in mode 0, and a time picker in any other mode, when a custom input field is
 * clicked, preset to the current date or time. The activity is passed as the picker's result
 * listener, and the dialog fragment is shown with the column's name as its tag.
 */
package app.listeners;

import android.view.View;

import app.model.ColumnInfo;

import com.excel.spreadsheet.activities.AddCustomInputActivity;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog;

import java.util.Calendar;

public final class PickerClickListener implements View.OnClickListener {
    public final ColumnInfo column;
    public final AddCustomInputActivity activity;
    public final int mode;

    public PickerClickListener(AddCustomInputActivity activity, ColumnInfo column, int mode) {
        this.activity = activity;
        this.column = column;
        this.mode = mode;
    }

    private void handleClickA(View v) {
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, so in March this is 2, and it is passed to the picker
        // unchanged.
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        DatePickerDialog picker =
                DatePickerDialog.newInstance(activity, year, month, day);

        /*Add Tag*/
        String tag = column.name;
        picker.show(activity.getSupportFragmentManager(), tag);
    }

    private void handleClickB(View v) {
        Calendar calendar = Calendar.getInstance();
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minutes = calendar.get(Calendar.MINUTE);
        TimePickerDialog picker =
                TimePickerDialog.newInstance(activity, hour, minutes, false);

        /*Add Tag*/
        String tag = column.name;
        picker.show(activity.getSupportFragmentManager(), tag);
    }

    @Override
    public void onClick(View view) {
        switch (mode) {
            case 0:
                handleClickA(view);
                break;
            default:
                handleClickB(view);
                break;
        }
    }
}
