/*
 * Handles the apply and clear buttons of two field-picking dialogs in the template settings
 * screen, chosen by which. Case 1 and the default turn the activity's chosen index lists into name
 * lists and comma-separated labels. Cases 0 and 2 empty those lists, flags and labels, and every
 * case then calls updateFabVisibility.
 */
package app.listeners;

import android.content.DialogInterface;

import androidx.appcompat.widget.AppCompatTextView;

import com.excel.spreadsheet.activities.TemplateSettingsActivity;

public final class TemplateDialogListener implements DialogInterface.OnClickListener {
    public final int which;
    public final TemplateSettingsActivity activity;

    public TemplateDialogListener(TemplateSettingsActivity activity, int which) {
        this.which = which;
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int button) {
        switch (which) {
            case 0: {
                // clear the selected fields
                TemplateSettingsActivity activity = this.activity;
                activity.selectedNames.clear();
                // The index list and the label are reset inside the loop, so with an empty
                // checkedFields array they keep their old contents.
                for (int i = 0; i < activity.checkedFields.length; i++) {
                    activity.checkedFields[i] = false;
                    activity.selectedIndices.clear();
                    ((AppCompatTextView) activity.binding.selectedText).setText("");
                }
                TemplateSettingsActivity.updateFabVisibility(activity);
                return;
            }
            case 1: {
                // apply the chosen mandatory fields
                StringBuilder builder = new StringBuilder();
                TemplateSettingsActivity activity = this.activity;
                // Names are cleared before rebuilding, so applying again does not add duplicates.
                activity.mandatoryNames.clear();
                // Indices are looked up in allFieldNames: indices [0,2] over names A,B,C give "A,
                // C", with no separator after the last name.
                for (int i = 0; i < activity.mandatoryIndices.size(); i++) {
                    builder.append(activity.allFieldNames[((Integer) activity.mandatoryIndices.get(i)).intValue()]);
                    activity.mandatoryNames.add(activity.allFieldNames[((Integer) activity.mandatoryIndices.get(i)).intValue()]);
                    if (i != activity.mandatoryIndices.size() - 1) {
                        builder.append(", ");
                    }
                }
                // Called after mandatoryNames is rebuilt and before the label text is set.
                TemplateSettingsActivity.updateFabVisibility(activity);
                ((AppCompatTextView) activity.binding.mandatoryText).setText(builder.toString());
                return;
            }
            case 2: {
                // clear the mandatory fields
                TemplateSettingsActivity activity = this.activity;
                activity.mandatoryNames.clear();
                // Same pattern as case 0, using mandatoryFlags, mandatoryIndices and the mandatory
                // label.
                for (int i = 0; i < activity.mandatoryFlags.length; i++) {
                    activity.mandatoryFlags[i] = false;
                    activity.mandatoryIndices.clear();
                    ((AppCompatTextView) activity.binding.mandatoryText).setText("");
                }
                TemplateSettingsActivity.updateFabVisibility(activity);
                return;
            }
            default: {
                // apply the chosen fields
                StringBuilder builder = new StringBuilder();
                TemplateSettingsActivity activity = this.activity;
                activity.selectedNames.clear();
                // An empty index list leaves selectedNames empty and the label blank.
                for (int i = 0; i < activity.selectedIndices.size(); i++) {
                    // Selected indices point into numericFieldNames, not allFieldNames, so each
                    // index list must match its own array.
                    builder.append(activity.numericFieldNames[((Integer) activity.selectedIndices.get(i)).intValue()]);
                    activity.selectedNames.add(activity.numericFieldNames[((Integer) activity.selectedIndices.get(i)).intValue()]);
                    if (i != activity.selectedIndices.size() - 1) {
                        builder.append(", ");
                    }
                }
                TemplateSettingsActivity.updateFabVisibility(activity);
                ((AppCompatTextView) activity.binding.selectedText).setText(builder.toString());
                return;
            }
        }
    }
}
