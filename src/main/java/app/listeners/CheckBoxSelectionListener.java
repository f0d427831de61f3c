/*
 * Keeps a list of ticked column tags in the owning activity and redraws a formula preview from it
 * each time a check box changes. Mode 0 works on ActivityQuickTable's savedRows, pendingName,
 * titleText and saveButton. Any other mode runs the same steps on CreateCustomSheetActivity's
 * pendingData, draftName, headerText and actionButton. Each toggle updates the list, rebuilds the
 * preview by joining the list with the operator for the chosen function, hides the preview when it
 * is empty, and enables the confirm button only once at least two columns are chosen.
 */
package app.listeners;

import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.excel.spreadsheet.activities.ActivityQuickTable;
import com.excel.spreadsheet.activities.CreateCustomSheetActivity;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Rebuilds the formula preview when a column check box is toggled.
 */
public final class CheckBoxSelectionListener implements CompoundButton.OnCheckedChangeListener {
    /**
     * The box whose tag, converted with toString, is the column label added to or removed from the
     * owner's list.
     */
    public final CheckBox checkBox;
    /**
     * Cast to ActivityQuickTable in mode 0 and to CreateCustomSheetActivity in every other mode,
     * so the owner must match the mode or the cast throws ClassCastException on the first toggle.
     */
    public final AppCompatActivity owner;
    /**
     * Only 0 is tested; every other value takes the CreateCustomSheetActivity branch.
     */
    public final int mode;

    public CheckBoxSelectionListener(AppCompatActivity owner, CheckBox checkBox, int mode) {
        this.mode = mode;
        this.owner = owner;
        this.checkBox = checkBox;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        switch (this.mode) {
            case 0:
                Object dependencyForMode2 = this.checkBox;
                // A ticked box appends its tag, so list order is the order in which boxes were
                // ticked. An unticked box is removed only if its tag is present, so unticking a
                // box that was never added changes nothing.
                if (isChecked) {
                    ((ActivityQuickTable) this.owner).savedRows.add(((View) dependencyForMode2).getTag().toString());
                } else if (((ActivityQuickTable) this.owner).savedRows.contains(((View) dependencyForMode2).getTag().toString())) {
                    ((ActivityQuickTable) this.owner).savedRows.remove(((View) dependencyForMode2).getTag().toString());
                }
                // The preview is rebuilt from the whole list on every toggle rather than edited in
                // place.
                String str = "";
                for (int i = 0; i < ((ActivityQuickTable) this.owner).savedRows.size(); i++) {
                    // The last entry gets no separator. Each earlier entry is followed by ',' for
                    // AVERAGE, '+' for SUM, '-' for MINUS or '*' for MULTIPLY, with a
                    // case-sensitive match on pendingName. For example, savedRows [A, B, C] with
                    // SUM gives "A+B+C".
                    if (i == ((ActivityQuickTable) this.owner).savedRows.size() - 1) {
                        str = new StringBuilder(str).append((String) ((ActivityQuickTable) this.owner).savedRows.get(i)).toString();
                    } else if (((ActivityQuickTable) this.owner).pendingName.equals("AVERAGE")) {
                        str = new StringBuilder(str).append((String) ((ActivityQuickTable) this.owner).savedRows.get(i)).append(",").toString();
                    } else if (((ActivityQuickTable) this.owner).pendingName.equals("SUM")) {
                        str = new StringBuilder(str).append((String) ((ActivityQuickTable) this.owner).savedRows.get(i)).append("+").toString();
                    } else if (((ActivityQuickTable) this.owner).pendingName.equals("MINUS")) {
                        str = new StringBuilder(str).append((String) ((ActivityQuickTable) this.owner).savedRows.get(i)).append("-").toString();
                    } else if (((ActivityQuickTable) this.owner).pendingName.equals("MULTIPLY")) {
                        str = new StringBuilder(str).append((String) ((ActivityQuickTable) this.owner).savedRows.get(i)).append("*").toString();
                    }
                }
                ((ActivityQuickTable) this.owner).titleText.setText(str);
                // Visibility 8 is View.GONE and 0 is View.VISIBLE, so an empty list takes the
                // preview out of the layout.
                if (str.equals("")) {
                    ((ActivityQuickTable) this.owner).titleText.setVisibility(8);
                } else {
                    ((ActivityQuickTable) this.owner).titleText.setVisibility(0);
                }
                // The save button is enabled only with two or more entries; zero or one entry
                // leaves it disabled.
                if (((ActivityQuickTable) this.owner).savedRows.size() > 1) {
                    ((ActivityQuickTable) this.owner).saveButton.setEnabled(true);
                    return;
                } else {
                    ((ActivityQuickTable) this.owner).saveButton.setEnabled(false);
                    return;
                }
            // The headerText built in this branch is what MultiActionClickListener case 12 later
            // wraps as draftName(headerText).
            default:
                Object dependencyForMode = this.checkBox;
                if (isChecked) {
                    ((CreateCustomSheetActivity) this.owner).pendingData.add(((View) dependencyForMode).getTag().toString());
                } else if (((CreateCustomSheetActivity) this.owner).pendingData.contains(((View) dependencyForMode).getTag().toString())) {
                    ((CreateCustomSheetActivity) this.owner).pendingData.remove(((View) dependencyForMode).getTag().toString());
                }
                String str2 = "";
                // Same joining rule as mode 0, with draftName choosing the separator. For example,
                // pendingData [X, Y] with MULTIPLY gives "X*Y".
                for (int i = 0; i < ((CreateCustomSheetActivity) this.owner).pendingData.size(); i++) {
                    if (i == ((CreateCustomSheetActivity) this.owner).pendingData.size() - 1) {
                        str2 = new StringBuilder(str2).append((String) ((CreateCustomSheetActivity) this.owner).pendingData.get(i)).toString();
                    } else if (((CreateCustomSheetActivity) this.owner).draftName.equals("AVERAGE")) {
                        str2 = new StringBuilder(str2).append((String) ((CreateCustomSheetActivity) this.owner).pendingData.get(i)).append(",").toString();
                    } else if (((CreateCustomSheetActivity) this.owner).draftName.equals("SUM")) {
                        str2 = new StringBuilder(str2).append((String) ((CreateCustomSheetActivity) this.owner).pendingData.get(i)).append("+").toString();
                    } else if (((CreateCustomSheetActivity) this.owner).draftName.equals("MINUS")) {
                        str2 = new StringBuilder(str2).append((String) ((CreateCustomSheetActivity) this.owner).pendingData.get(i)).append("-").toString();
                    } else if (((CreateCustomSheetActivity) this.owner).draftName.equals("MULTIPLY")) {
                        str2 = new StringBuilder(str2).append((String) ((CreateCustomSheetActivity) this.owner).pendingData.get(i)).append("*").toString();
                    }
                }
                ((CreateCustomSheetActivity) this.owner).headerText.setText(str2);
                if (str2.equals("")) {
                    ((CreateCustomSheetActivity) this.owner).headerText.setVisibility(8);
                } else {
                    ((CreateCustomSheetActivity) this.owner).headerText.setVisibility(0);
                }
                // As in mode 0, the action button needs at least two chosen columns.
                if (((CreateCustomSheetActivity) this.owner).pendingData.size() > 1) {
                    ((CreateCustomSheetActivity) this.owner).actionButton.setEnabled(true);
                    return;
                } else {
                    ((CreateCustomSheetActivity) this.owner).actionButton.setEnabled(false);
                    return;
                }
        }
    }
}
