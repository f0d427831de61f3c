/*
 * Switches the timetable entry form between daily and all-days display when the radio group
 * changes. Daily shows the days layout and hides both labels; any other choice does the reverse
 * and fills the labels.
 */
package app.listeners;

import android.widget.RadioGroup;

import com.excel.spreadsheet.R;
import com.excel.spreadsheet.activities.ActivityTimetable;

public final class ViewModeChangeListener implements RadioGroup.OnCheckedChangeListener {
    public final ActivityTimetable activity;

    public ViewModeChangeListener(ActivityTimetable activityTimetable) {
        this.activity = activityTimetable;
    }

    @Override // android.widget.RadioGroup.OnCheckedChangeListener
    public final void onCheckedChanged(RadioGroup radioGroup, int i) {
        // The checked id is read from the group instead of the i argument; any button other than
        // radio_daily counts as not daily.
        boolean z = radioGroup.getCheckedRadioButtonId() == R.id.radio_daily;
        ActivityTimetable activityTimetable = this.activity;
        if (z) {
            // 0 is View.VISIBLE and 8 is View.GONE, so hidden views take no space.
            activityTimetable.entryForm.daysLayout.setVisibility(0);
        } else {
            // Outside daily mode the labels get the all-days text and are shown. If daily is
            // chosen again, they are hidden.
            activityTimetable.entryForm.daysLayout.setVisibility(8);
            activityTimetable.entryForm.daysLabel.setText(activityTimetable.getResources().getString(R.string.all_days));
            activityTimetable.entryForm.repeatLabel.setText(activityTimetable.getResources().getString(R.string.activity_every_day));
        }
        activityTimetable.entryForm.daysLabel.setVisibility(z ? 8 : 0);
        activityTimetable.entryForm.repeatLabel.setVisibility(z ? 8 : 0);
    }
}
