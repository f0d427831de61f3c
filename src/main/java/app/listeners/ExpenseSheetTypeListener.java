/*
 * Reacts to a radio button choice in the expense activity. It matches the checked button's label
 * against two string resources, then sets the activity's entryType and the hint of the given text
 * field to match.
 */
package app.listeners;

import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.excel.spreadsheet.activities.ExpenseDetailsActivity;

public final class ExpenseSheetTypeListener implements RadioGroup.OnCheckedChangeListener {

    public final ExpenseDetailsActivity activity;
    public final EditText hintField;

    public ExpenseSheetTypeListener(ExpenseDetailsActivity activity, EditText hintField) {
        this.activity = activity;
        this.hintField = hintField;
    }

    @Override
    public final void onCheckedChanged(RadioGroup group, int checkedId) {
        String selectedType = ((RadioButton) group.findViewById(checkedId)).getText().toString();
        ExpenseDetailsActivity activity = this.activity;

        // Labels are compared with the resource text case-insensitively, so the match follows the
        // strings of the current locale. A label that matches neither resource leaves entryType
        // and the hint as they were.
        if (selectedType.equalsIgnoreCase(activity.getResources().getString(2131951983))) {
            activity.entryType = "sheet_income";
            hintField.setHint(activity.getResources().getString(2131951986));
        } else if (((RadioButton) group.findViewById(checkedId)).getText().toString().equalsIgnoreCase(activity.getResources().getString(2131951904))) {
            activity.entryType = "sheet_expense";
            hintField.setHint(activity.getResources().getString(2131951905));
        }
    }
}
