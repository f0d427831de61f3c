/*
 * Reacts to the column type chosen in a spinner on the custom sheet screen, where each position
 * indexes a map in the activity's columnTypes with Type and Access entries. For pro users a
 * Dropdown type shows the flexbox layout, a Formula type shows the text view and records
 * selectedIndex, and other types hide both. For other users a type whose Access is Pro snaps the
 * spinner back to position 0, and a Formula choice then opens the upgrade dialog. The two modes
 * differ in logging and in how much they reset.
 */
package app.listeners;

import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.excel.spreadsheet.activities.CreateCustomSheetActivity;
import com.google.android.flexbox.FlexboxLayout;

import java.util.HashMap;

public final class SpinnerSelectionListener implements AdapterView.OnItemSelectedListener {
    public final CreateCustomSheetActivity activity;
    /**
     * 0 and any other value follow nearly the same rules; the default mode also logs a spinner
     * event, hides the layout for pro formulas itself and ends with checkColumnType.
     */
    public final int mode;
    public final Spinner spinner;
    public final FlexboxLayout layout;
    public final TextView textView;
    public final EditText editText;

    private void resetSelection(AdapterView<?> adapterView) {
    }

    private void clearSelection(AdapterView<?> adapterView) {
    }

    public SpinnerSelectionListener(CreateCustomSheetActivity createCustomSheetActivity, Spinner spinner, FlexboxLayout flexboxLayout, TextView textView, EditText editText, int mode) {
        this.mode = mode;
        this.activity = createCustomSheetActivity;
        this.spinner = spinner;
        this.layout = flexboxLayout;
        this.textView = textView;
        this.editText = editText;
    }

    @Override
    public final void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
        switch (this.mode) {
            case 0: {
                // The pro flag is checked first, so for pro users Access is never read and every
                // type is selectable.
                if (this.activity.preferences.getBoolean("isExcelledProActive")) {
                    if (((HashMap) this.activity.columnTypes.get(position)).get("Type").equals("Dropdown")) {
                        this.layout.setVisibility(View.VISIBLE);
                        this.textView.setVisibility(View.GONE);
                        return;
                    }
                    if (((HashMap) this.activity.columnTypes.get(position)).get("Type").equals("Formula")) {
                        // The edit text's tag must hold an integer or parseInt throws; a tag of
                        // "2" sets selectedIndex to 3. Execution then reaches the final hide of
                        // the layout, leaving only the text view shown.
                        this.activity.selectedIndex = Integer.parseInt(this.editText.getTag().toString()) + 1;
                        this.activity.analytics.logEvent("FormulaColSelection", "FormulaColSelection");
                        this.textView.setVisibility(View.VISIBLE);
                    } else {
                        this.layout.setVisibility(View.GONE);
                        this.textView.setVisibility(View.GONE);
                        return;
                    }
                } else {
                    // String.valueOf turns a missing Access entry into "null", which does not
                    // match Pro, so such types stay selectable.
                    if (String.valueOf(((HashMap) this.activity.columnTypes.get(position)).get("Access")).equalsIgnoreCase("Pro")) {
                        // Moving back to position 0 undoes the choice; only a Formula type also
                        // shows the upgrade dialog, other Pro types are just refused.
                        this.spinner.setSelection(0);
                        if (((HashMap) this.activity.columnTypes.get(position)).get("Type").equals("Formula")) {
                            this.activity.analytics.logEvent("FormulaColSelection", "FormulaColSelection");
                            this.activity.showFeatureDialog("feature_apply_formulas");
                        }
                        return;
                    }
                    // In this branch the text view's visibility is left as it was.
                    if (((HashMap) this.activity.columnTypes.get(position)).get("Type").equals("Dropdown")) {
                        this.layout.setVisibility(View.VISIBLE);
                        return;
                    }
                }
                this.layout.setVisibility(View.GONE);
                return;
            }
            default: {
                this.activity.analytics.logEvent("CustomSheetColSpinner", "CustomSheetColSpinner");
                if (this.activity.preferences.getBoolean("isExcelledProActive")) {
                    if (((HashMap) this.activity.columnTypes.get(position)).get("Type").equals("Dropdown")) {
                        this.layout.setVisibility(View.VISIBLE);
                        this.textView.setVisibility(View.GONE);
                    } else if (((HashMap) this.activity.columnTypes.get(position)).get("Type").equals("Formula")) {
                        this.activity.selectedIndex = Integer.parseInt(this.editText.getTag().toString()) + 1;
                        this.activity.analytics.logEvent("FormulaColSelection", "FormulaColSelection");
                        this.layout.setVisibility(View.GONE);
                        this.textView.setVisibility(View.VISIBLE);
                    } else {
                        this.layout.setVisibility(View.GONE);
                        this.textView.setVisibility(View.GONE);
                    }
                } else if (String.valueOf(((HashMap) this.activity.columnTypes.get(position)).get("Access")).equalsIgnoreCase("Pro")) {
                    this.spinner.setSelection(0);
                    if (((HashMap) this.activity.columnTypes.get(position)).get("Type").equals("Formula")) {
                        this.activity.analytics.logEvent("FormulaColSelection", "FormulaColSelection");
                        this.activity.showFeatureDialog("feature_apply_formulas");
                    }
                    return;
                }
                if (((HashMap) this.activity.columnTypes.get(position)).get("Type").equals("Dropdown")) {
                    this.layout.setVisibility(View.VISIBLE);
                } else {
                    this.layout.setVisibility(View.GONE);
                }
                // Called with the chosen type as a string for every selection that gets this far.
                CreateCustomSheetActivity.checkColumnType(String.valueOf(((HashMap) this.activity.columnTypes.get(position)).get("Type")));
                return;
            }
        }
    }

    @Override
    public final void onNothingSelected(AdapterView<?> adapterView) {
        // Nothing changes when the selection is cleared.
        int currentMode = this.mode;
    }
}
