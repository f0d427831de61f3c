/*
 * Handles the confirm click of the quick table's dialog. It first updates the column type icon,
 * then checks that a Dropdown has options and that a Formula has an expression. Only when the
 * check passes does it close the dialog and pass the input text, the flex layout, the position and
 * the label to updateColumn.
 */
package app.listeners;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.excel.spreadsheet.R;
import com.excel.spreadsheet.activities.ActivityQuickTable;
import com.google.android.flexbox.FlexboxLayout;
import app.util.D_2;
import com.google.android.material.bottomsheet.BottomSheetDialog;


public class QuickTableClickListener2 implements View.OnClickListener {
    public final ActivityQuickTable table;
    public final ImageView icon;
    public final FlexboxLayout flexLayout;
    public final BottomSheetDialog dialog;
    public final EditText input;
    public final int position;
    public final TextView label;

   public QuickTableClickListener2(ActivityQuickTable table, ImageView icon, FlexboxLayout flexLayout, BottomSheetDialog dialog,
                                    EditText input, int position, TextView label) {
        super();
       this.table = table;
        this.icon = icon;
        this.flexLayout = flexLayout;
        this.dialog = dialog;
       this.input = input;
        this.position = position;
        this.label = label;
    }

    public final void onClick(View view) {
        ActivityQuickTable quickTable = this.table;
        // hasUnsavedChanges is cleared and the icon is updated before validation, so both happen
        // even when a toast rejects the click.
        quickTable.hasUnsavedChanges = false;
        // The icon resource from D_2.v goes to DispatchRunnable kind 0, which sets it on this
        // listener's icon.
        int typeIcon = D_2.v(quickTable.columnType);
        // updates the column type icon on the UI thread
        DispatchRunnable iconUpdate = new DispatchRunnable(this, typeIcon,0);
        quickTable.runOnUiThread(iconUpdate);
        // Type checks ignore case, and any type other than Dropdown or Formula passes straight
        // through.
        if (!quickTable.columnType.equalsIgnoreCase("Dropdown")) {
            if (!quickTable.columnType.equalsIgnoreCase("Formula")) {
                dialog.dismiss();
                quickTable.updateColumn(input.getText().toString(), flexLayout, position, label);
            } else {
                // A Formula is refused while formulaExpression is empty.
                if (quickTable.formulaExpression.equalsIgnoreCase("")) {
                    ActivityQuickTable formulaTable = this.table;
                    Toast.makeText(formulaTable, formulaTable.getResources().getString(R.string.enter_formula), 0).show();
                } else {
                    dialog.dismiss();
                    quickTable.updateColumn(input.getText().toString(), flexLayout, position, label);
                }
            }
        } else {
            // A Dropdown needs more than one child in flexLayout: with one child the toast shows
            // and the dialog stays open, and with two the click is accepted.
            if (flexLayout.getChildCount() <= 1) {
                ActivityQuickTable dropdownTable = this.table;
                Toast.makeText(dropdownTable, dropdownTable.getResources().getString(R.string.enter_options), 0).show();
            } else {
                dialog.dismiss();
                quickTable.updateColumn(input.getText().toString(), flexLayout, position, label);
            }
        }

    }
}
