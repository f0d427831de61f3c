/*
 * Handles clicks on the template settings screen, with mode choosing the action. Mode 0 leaves the
 * screen, asking first when the floating action button is visible. Modes 1 and 2 open multi-choice
 * dialogs for number columns and mandatory columns, backed by the activity's arrays and by choice
 * and dialog listeners. Any other mode saves: it writes the choices into the matching entry of the
 * template_configuration JSON stored in Prefs, may show an interstitial ad, then copies the
 * choices into the activity's settings and closes the screen.
 */
package app.listeners;

import android.view.View;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.SwitchCompat;

import androidx.appcompat.app.AlertDialog;
import app.notes.Prefs;
import app.ui.DialogClickListener;

import com.excel.spreadsheet.activities.TemplateSettingsActivity;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONObject;

public final class TemplateSettingsClickListener implements View.OnClickListener {
    public final TemplateSettingsActivity activity;
    /**
     * 0 exits, 1 picks number columns, 2 picks mandatory columns, and any other value saves.
     */
    public final int mode;

    public TemplateSettingsClickListener(TemplateSettingsActivity templateSettingsActivity, int mode) {
        this.mode = mode;
        this.activity = templateSettingsActivity;
    }

    @Override
    public final void onClick(View view) {
        // Counter for the mandatory-column loop in the save path; it starts at 0 on each click.
        int i = 0;
        TemplateSettingsActivity templateSettingsActivity = this.activity;
        switch (this.mode) {
            case 0:
                // A visible button means there are edits the message warns will be lost, so the
                // user must confirm before leaving; when it is hidden the screen closes at once.
                if (((FloatingActionButton) templateSettingsActivity.binding.fab).getVisibility() == View.VISIBLE) {
                    AlertDialog.Builder alertBuilder = new AlertDialog.Builder(templateSettingsActivity);
                    alertBuilder.setMessage("Your changes will be lost. Do you want to exit without saving?");
                    // The Yes handler receives this listener rather than the activity.
                    DialogClickListener dialogClickListener = new DialogClickListener(this, 6);
                    alertBuilder.setPositiveButton("Yes", dialogClickListener);
                    DismissDialogListener dismissDialogListener = new DismissDialogListener(25);
                    alertBuilder.setNegativeButton("No", dismissDialogListener);
                    alertBuilder.create().show();
                    break;
                }
                templateSettingsActivity.finish();
                return;
            case 1:
                templateSettingsActivity.getClass();
                AlertDialog.Builder alertBuilder2 = new AlertDialog.Builder(templateSettingsActivity);
                alertBuilder2.setTitle("Select Number Columns");
                alertBuilder2.setCancelable(false);
                // Names and check flags are matched by index, so the two arrays must be the same
                // length.
                String[] numberColumnNames = templateSettingsActivity.numericFieldNames;
                boolean[] numberColumnChecks = templateSettingsActivity.checkedFields;
                TemplateChoiceListener templateSpinnerListener2 = new TemplateChoiceListener(templateSettingsActivity, 1);
                alertBuilder2.setMultiChoiceItems(numberColumnNames, numberColumnChecks, templateSpinnerListener2);
                // OK, Cancel and Clear All each get their own listener, and since the dialog is
                // not cancelable, back or an outside tap cannot dismiss it.
                TemplateDialogListener templateSpinnerListener3 = new TemplateDialogListener(templateSettingsActivity, 3);
                alertBuilder2.setPositiveButton("OK", templateSpinnerListener3);
                DismissDialogListener dismissDialogListener2 = new DismissDialogListener(26);
                alertBuilder2.setNegativeButton("Cancel", dismissDialogListener2);
                TemplateDialogListener templateSpinnerListener4 = new TemplateDialogListener(templateSettingsActivity, 0);
                alertBuilder2.setNeutralButton("Clear All", templateSpinnerListener4);
                alertBuilder2.create().show();
                break;
            case 2:
                int selectionFlag = TemplateSettingsActivity.NO_SELECTION;
                templateSettingsActivity.getClass();
                AlertDialog.Builder alertBuilder3 = new AlertDialog.Builder(templateSettingsActivity);
                alertBuilder3.setTitle("Select Mandatory Columns");
                alertBuilder3.setCancelable(false);
                String[] allColumnNames = templateSettingsActivity.allFieldNames;
                boolean[] mandatoryChecks = templateSettingsActivity.mandatoryFlags;
                TemplateChoiceListener templateChoiceListener = new TemplateChoiceListener(templateSettingsActivity, 0);
                alertBuilder3.setMultiChoiceItems(allColumnNames, mandatoryChecks, templateChoiceListener);
                TemplateDialogListener templateSpinnerListener5 = new TemplateDialogListener(templateSettingsActivity, 1);
                alertBuilder3.setPositiveButton("OK", templateSpinnerListener5);
                DismissDialogListener dismissDialogListener3 = new DismissDialogListener(27);
                alertBuilder3.setNegativeButton("Cancel", dismissDialogListener3);
                TemplateDialogListener templateSpinnerListener6 = new TemplateDialogListener(templateSettingsActivity, 2);
                alertBuilder3.setNeutralButton("Clear All", templateSpinnerListener6);
                alertBuilder3.create().show();
                break;
            default:
                // The second spinner supplies the list header and the first the search column;
                // both positions index the activity's columnNames, so the spinners must list the
                // columns in that same order.
                String listHeader = (String) templateSettingsActivity.columnNames.get(((AppCompatSpinner) templateSettingsActivity.binding.secondColumnSpinner).getSelectedItemPosition());
                String searchBy = (String) templateSettingsActivity.columnNames.get(((AppCompatSpinner) templateSettingsActivity.binding.firstColumnSpinner).getSelectedItemPosition());
                boolean isChecked = ((SwitchCompat) templateSettingsActivity.binding.switchView).isChecked();
                ArrayList selectedNames = templateSettingsActivity.selectedNames;
                Prefs prefs = templateSettingsActivity.preferences;
                try {
                    // A missing or malformed template_configuration throws into the catch, which
                    // reports the failure and keeps the screen open without updating settings.
                    JSONArray configurations = new JSONArray(prefs.getString("template_configuration"));
                    JSONObject configuration = null;
                    int index = 0;
                    while (true) {
                        if (index >= configurations.length()) {
                            // With no match, index is reset but configuration stays null, so
                            // nothing is written back.
                            index = 0;
                            break;
                        }
                        // Takes the first entry whose spreadsheet_id equals this spreadsheet's id;
                        // equals also compares types, so the stored value must have the same type
                        // as spreadsheet.id, not just the same value.
                        if (configurations.getJSONObject(index).get("spreadsheet_id").equals(templateSettingsActivity.spreadsheet.id)) {
                            configuration = configurations.getJSONObject(index);
                            break;
                        }
                        index++;
                    }
                    // Without a matching entry nothing is stored, yet the settings below are still
                    // updated and the screen still closes.
                    if (configuration != null) {
                        configurations.getJSONObject(index).put("show_total", isChecked);
                        configurations.getJSONObject(index).put("search_by", searchBy);
                        configurations.getJSONObject(index).put("list_header", listHeader);
                        JSONArray totalColumns = new JSONArray();
                        // Fills fresh JSON arrays from the selected total columns and then the
                        // mandatory names, replacing whatever the entry held before.
                        for (int k = 0; k < selectedNames.size(); k++) {
                            totalColumns.put(selectedNames.get(k));
                        }
                        configurations.getJSONObject(index).put("show_total_columns", totalColumns);
                        JSONArray mandatoryColumns = new JSONArray();
                        while (true) {
                            ArrayList mandatoryNames = templateSettingsActivity.mandatoryNames;
                            if (i >= mandatoryNames.size()) {
                                break;
                            }
                            mandatoryColumns.put(mandatoryNames.get(i));
                            i++;
                        }
                        configurations.getJSONObject(index).put("mandatory_columns", mandatoryColumns);
                        // The whole array is serialized back under the same key, so entries for
                        // other spreadsheets are kept.
                        prefs.putString("template_configuration", configurations.toString());
                    }
                    // The ad shows only for non-pro users and only when one has been loaded; the
                    // show time is stored under ads_time and the full-screen callback is attached
                    // after showing.
                    if (!prefs.getBoolean("isExcelledProActive") &&
                            templateSettingsActivity.interstitialAd != null) {
                        templateSettingsActivity.interstitialAd.show(templateSettingsActivity);
                        prefs.putLong(Calendar.getInstance().getTimeInMillis(), "ads_time");
                        templateSettingsActivity.interstitialAd.setFullScreenContentCallback(new AdCallbackHandler(templateSettingsActivity, 2));
                    }
                } catch (Exception unused) {
                    Toast.makeText(templateSettingsActivity, "Unable to save settings", Toast.LENGTH_SHORT).show();
                    return;
                }
                // These fields are set unless reading the stored configuration failed. The two
                // lists are shared by reference with the activity.
                templateSettingsActivity.settings.listHeader = listHeader;
                templateSettingsActivity.settings.searchBy = searchBy;
                templateSettingsActivity.settings.showTotal = isChecked;
                templateSettingsActivity.settings.totalColumns = templateSettingsActivity.selectedNames;
                templateSettingsActivity.settings.mandatoryColumns = templateSettingsActivity.mandatoryNames;
                templateSettingsActivity.settings.templateUpdated = true;
                templateSettingsActivity.analytics.logEvent("ConfigSave", "ConfigSave");
                templateSettingsActivity.finish();
        }
    }
}
