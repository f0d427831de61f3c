/*
 * Reacts to a column-type choice on the import screen by looking up the selected position in the
 * activity's columnTypes list of maps. Without the isExcelledProActive preference, a type whose
 * Access is Pro is refused: the spinner goes back to position 0 and a toast is shown. An allowed
 * Dropdown type shows the given flexbox layout, and any other type hides it. Both modes follow the
 * same rules; only the toast text differs.
 */
package app.listeners;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Spinner;
import android.widget.Toast;

import com.excel.spreadsheet.activities.ImportSheetActivity;
import com.google.android.flexbox.FlexboxLayout;

import java.util.HashMap;

public final class ImportSpinnerListener implements AdapterView.OnItemSelectedListener {
    public final ImportSheetActivity activity;
    public final Spinner spinner;
    public final FlexboxLayout layout;
    public final int mode;

    public ImportSpinnerListener(ImportSheetActivity activity, Spinner spinner, FlexboxLayout layout, int mode) {
        this.activity = activity;
        this.spinner = spinner;
        this.layout = layout;
        this.mode = mode;
    }

    private void handleSelectionA(AdapterView parent) {

    }

    private void handleSelectionB(AdapterView parent) {

    }

    @Override
    public void onItemSelected(AdapterView parent, View view, int position, long id) {
        switch (mode) {
            case 0: {
                ImportSheetActivity activity = this.activity;
                if (!activity.prefs.getBoolean("isExcelledProActive")) {
                    // String.valueOf turns a missing Access entry into "null", so such a type
                    // counts as free; a missing Type entry, by contrast, makes the equals call
                    // throw NullPointerException.
                    if (String.valueOf(((HashMap) activity.columnTypes.get(position)).get("Access")).equalsIgnoreCase("Pro")) {
                        // Resetting to 0 fires this listener again for position 0 when the
                        // selection changes, and the early return leaves the layout's visibility
                        // as it was. Example: a free user picks a Pro item at position 3, so the
                        // spinner returns to 0 and the toast appears.
                        spinner.setSelection(0);
                        Toast.makeText(activity, "Go Pro to access pro inputs.", Toast.LENGTH_SHORT).show();
                        return;
                    } else if (((HashMap) activity.columnTypes.get(position)).get("Type").equals("Dropdown")) {
                        layout.setVisibility(View.VISIBLE);
                        return;
                    }
                } else {
                    if (((HashMap) activity.columnTypes.get(position)).get("Type").equals("Dropdown")) {
                        layout.setVisibility(View.VISIBLE);
                        return;
                    }
                }
                layout.setVisibility(View.GONE);
                return;
            }
            default: {
                ImportSheetActivity activity = this.activity;
                if (!activity.prefs.getBoolean("isExcelledProActive")) {
                    if (String.valueOf(((HashMap) activity.columnTypes.get(position)).get("Access")).equalsIgnoreCase("Pro")) {
                        spinner.setSelection(0);
                        Toast.makeText(activity, "Go Pro to access pro inputs", Toast.LENGTH_SHORT).show();
                        return;
                    } else if (((HashMap) activity.columnTypes.get(position)).get("Type").equals("Dropdown")) {
                        layout.setVisibility(View.VISIBLE);
                        return;
                    }
                } else {
                    if (((HashMap) activity.columnTypes.get(position)).get("Type").equals("Dropdown")) {
                        layout.setVisibility(View.VISIBLE);
                        return;
                    }
                }
                layout.setVisibility(View.GONE);
                return;
            }
        }
    }

    @Override
    public void onNothingSelected(AdapterView parent) {
        switch (mode) {
            case 0:
                break;
            case 1:
                break;
        }
    }
}
