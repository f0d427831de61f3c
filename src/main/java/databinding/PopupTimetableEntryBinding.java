/*
 * Keeps the timetable entry popup's views. The constructor stores the views it is handed, then
 * finds the two labels itself under root. Entry or break is chosen through the two radio buttons
 * in entryTypeGroup, and the six weekday check boxes cover Monday to Saturday.
 */
package databinding;

import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * Views of the timetable entry popup (popup_timetable_entry).
 */
public final class PopupTimetableEntryBinding {
    public final ConstraintLayout root;
    public final AppCompatButton saveButton;
    public final AppCompatButton deleteButton;
    public final CheckBox fridayCheck;
    public final CheckBox mondayCheck;
    public final CheckBox saturdayCheck;
    public final CheckBox thursdayCheck;
    public final CheckBox tuesdayCheck;
    public final CheckBox wednesdayCheck;
    public final AppCompatEditText entryText;
    public final ConstraintLayout daysLayout;
    public final RadioButton entryRadio;
    public final RadioButton breakRadio;
    public final RadioGroup entryTypeGroup;
    public final AppCompatTextView endTimeText;
    public final AppCompatTextView startTimeText;
    public final android.widget.TextView daysLabel;
    public final android.widget.TextView repeatLabel;

    /**
     * Arguments bind by position, and many share a type: six CheckBoxes, two buttons, two radio
     * buttons and two time texts. Swapping two of one type still compiles but ties, for example,
     * the Monday field to the Friday box. Note that the check boxes arrive in alphabetical order,
     * Friday first.
     */
    public PopupTimetableEntryBinding(ConstraintLayout root, AppCompatButton saveButton, AppCompatButton deleteButton, CheckBox fridayCheck, CheckBox mondayCheck, CheckBox saturdayCheck, CheckBox thursdayCheck, CheckBox tuesdayCheck, CheckBox wednesdayCheck, AppCompatEditText entryText, ConstraintLayout daysLayout, RadioButton entryRadio, RadioButton breakRadio, RadioGroup entryTypeGroup, AppCompatTextView endTimeText, AppCompatTextView startTimeText) {
        this.root = root;
        this.saveButton = saveButton;
        this.deleteButton = deleteButton;
        this.fridayCheck = fridayCheck;
        this.mondayCheck = mondayCheck;
        this.saturdayCheck = saturdayCheck;
        this.thursdayCheck = thursdayCheck;
        this.tuesdayCheck = tuesdayCheck;
        this.wednesdayCheck = wednesdayCheck;
        this.entryText = entryText;
        this.daysLayout = daysLayout;
        this.entryRadio = entryRadio;
        this.breakRadio = breakRadio;
        this.entryTypeGroup = entryTypeGroup;
        this.endTimeText = endTimeText;
        this.startTimeText = startTimeText;
        // The labels are found in root's tree rather than passed in, so that tree must contain
        // text_days_label and text_repeat_label. findViewById returns null for an absent id, which
        // would leave that label null.
        this.daysLabel = root.findViewById(com.excel.spreadsheet.R.id.text_days_label);
        this.repeatLabel = root.findViewById(com.excel.spreadsheet.R.id.text_repeat_label);
    }
}
