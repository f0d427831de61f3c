/*
 * Mirrors each check or uncheck in a multi-choice dialog into an Integer list on the settings
 * activity, and re-sorts that list ascending after every addition.
 */
package app.listeners;

import android.content.DialogInterface;

import com.excel.spreadsheet.activities.TemplateSettingsActivity;

import java.util.Collections;

/**
 * Keeps one of two selection lists in step with a multi-choice dialog. Mode 0 updates
 * mandatoryIndices; every other mode updates selectedIndices.
 */
public final class TemplateChoiceListener implements DialogInterface.OnMultiChoiceClickListener {
    public final int mode;
    public final TemplateSettingsActivity activity;

    public TemplateChoiceListener(TemplateSettingsActivity templateSettingsActivity, int mode){
        this.mode = mode;
        this.activity = templateSettingsActivity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which, boolean isChecked){
        switch (this.mode){
            case 0:
                TemplateSettingsActivity templateSettingsActivity = this.activity;
                if (isChecked) {
                    // No duplicate check here, so checking the same item twice stores which twice.
                    templateSettingsActivity.mandatoryIndices.add(Integer.valueOf(which));
                    // Re-sorting after each add keeps the list ascending; for example, checking 4
                    // and then 1 leaves [1, 4].
                    Collections.sort(templateSettingsActivity.mandatoryIndices);
                    return;
                } else {
                    // Boxing which selects remove(Object), which deletes the first equal value
                    // rather than the element at that position; an absent value leaves the list
                    // unchanged.
                    templateSettingsActivity.mandatoryIndices.remove(Integer.valueOf(which));
                    return;
                }
            default:
                TemplateSettingsActivity templateSettingsActivity2 = this.activity;
                if (isChecked) {
                    templateSettingsActivity2.selectedIndices.add(Integer.valueOf(which));
                    Collections.sort(templateSettingsActivity2.selectedIndices);
                    return;
                } else {
                    templateSettingsActivity2.selectedIndices.remove(Integer.valueOf(which));
                    return;
                }
        }
    }
}
