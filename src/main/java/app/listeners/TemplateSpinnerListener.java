/*
 * Spinner listener for the template settings screen: any new selection, in either mode, has the
 * activity recompute whether its floating action button is shown, while clearing the selection
 * does nothing.
 */
package app.listeners;

import android.view.View;
import android.widget.AdapterView;

import com.excel.spreadsheet.activities.TemplateSettingsActivity;

public final class TemplateSpinnerListener implements AdapterView.OnItemSelectedListener {
    public final TemplateSettingsActivity activity;
    /**
     * Mode 0 and every other value run the same update.
     */
    public final int mode;

    private void resetSelection(AdapterView<?> adapterView) {
    }

    private void clearSelection(AdapterView<?> adapterView) {
    }

    public TemplateSpinnerListener(TemplateSettingsActivity templateSettingsActivity, int mode) {
        this.mode = mode;
        this.activity = templateSettingsActivity;
    }

    @Override
    public final void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
        switch (this.mode) {
            case 0: {
                TemplateSettingsActivity.updateFabVisibility(this.activity);
                break;
            }
            default: {
                TemplateSettingsActivity.updateFabVisibility(this.activity);
                break;
            }
        }
    }

    @Override
    public final void onNothingSelected(AdapterView<?> adapterView) {
        int currentMode = this.mode;
    }
}
