/*
 * Reacts to the column-type spinner on ActivityQuickTable by blocking pro-only types and toggling
 * two views. Each typeMenuItems entry is a HashMap whose "Access" and "Type" values drive the
 * choice, and the pro flag comes from billingPrefs. An allowed pick stores the entry's Type in the
 * table's columnType. After that, Dropdown shows the options layout, Formula (pro users only)
 * shows the placeholder, and any other type hides both.
 */
package app.listeners;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Spinner;
import android.widget.TextView;

import com.excel.spreadsheet.activities.ActivityQuickTable;
import com.google.android.flexbox.FlexboxLayout;

import java.util.HashMap;

public final class FormulaColumnSelectListener implements android.widget.AdapterView.OnItemSelectedListener {
    public final ActivityQuickTable table;
    public final Spinner spinner;
    /**
     * Shown only when the chosen type is Dropdown.
     */
    public final FlexboxLayout layout;
    /**
     * Shown only when a pro user picks Formula.
     */
    public final TextView placeholderView;

    public FormulaColumnSelectListener(ActivityQuickTable table, Spinner spinner, FlexboxLayout layout, TextView placeholderView) {
        this.table = table;
        this.spinner = spinner;
        this.layout = layout;
        this.placeholderView = placeholderView;
    }

    @Override
    public final void onItemSelected(AdapterView<?> adapterview, View view, int position, long l) {
        ActivityQuickTable table = this.table;
        boolean isPro = table.billingPrefs.getBoolean("isExcelledProActive");
        View placeholder = this.placeholderView;
        View formLayout = this.layout;
        if (!isPro) {
            // Pro-only column types are not selectable without a pro subscription
            if (String.valueOf(((HashMap)table.typeMenuItems.get(position)).get("Access")).equalsIgnoreCase("Pro")) {
                // Blocks the pro item by jumping to position 1, and columnType keeps its earlier
                // value here; if the selection changes, the spinner calls this listener again for
                // position 1.
                spinner.setSelection(1);
                // Only a blocked Formula pick logs an event and offers the feature dialog; other
                // blocked pro types just snap back.
                if (((HashMap)table.typeMenuItems.get(position)).get("Type").equals("Formula")) {
                    table.analyticsLogger.logEvent("FormulaColSelection", "FormulaColSelection");
                    table.showFeatureDialog("feature_apply_formulas");
                }
                return;
            } else {
                ActivityQuickTable quicktable1 = table;
                quicktable1.columnType = String.valueOf(((HashMap)quicktable1.typeMenuItems.get(position)).get("Type"));
                if (table.columnType.equalsIgnoreCase("Dropdown")) {
                    formLayout.setVisibility(View.VISIBLE);
                    placeholder.setVisibility(View.GONE);
                    return;
                }
            }
        }
        else {
            ActivityQuickTable quicktable = table;
            quicktable.columnType = String.valueOf(((HashMap)quicktable.typeMenuItems.get(position)).get("Type"));
            if (table.columnType.equalsIgnoreCase("Formula")) {
                placeholder.setVisibility(View.VISIBLE);
                formLayout.setVisibility(View.GONE);
                table.analyticsLogger.logEvent("FormulaColSelection", "FormulaColSelection");
                return;
            }
            if (table.columnType.equalsIgnoreCase("Dropdown")) {
                formLayout.setVisibility(View.VISIBLE);
                placeholder.setVisibility(View.GONE);
                return;
            }
        }
        // Shared end for every other type, including a Formula entry that a non-pro user reaches
        // without "Pro" access.
        placeholder.setVisibility(View.GONE);
        formLayout.setVisibility(View.GONE);
    }

    @Override
    public final void onNothingSelected(AdapterView adapterview) {}
}
