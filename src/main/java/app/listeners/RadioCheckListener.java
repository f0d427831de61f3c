/*
 * Keeps a label in step with the chosen radio button. When a button is chosen, its text goes into
 * the label and into the owner screen's name field, and then every entry in the owner's list is
 * unchecked. kind_ picks the owner: 0 uses ActivityQuickTable with pendingName and redoList, and
 * any other value uses CreateCustomSheetActivity with draftName and pendingTypes.
 */
package app.listeners;

import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.excel.spreadsheet.activities.ActivityQuickTable;
import com.excel.spreadsheet.activities.CreateCustomSheetActivity;
import androidx.appcompat.app.AppCompatActivity;


/**
 * Synchronizes a chosen radio button with its visible label.
 */
public final class RadioCheckListener implements RadioGroup.OnCheckedChangeListener {
    /**
     * The owner must match kind_; a mismatch throws ClassCastException on the first change.
     */
    public final int kind_;     public final AppCompatActivity owner;
    public final RadioGroup group;
    public final TextView label;

        public RadioCheckListener(AppCompatActivity owner, RadioGroup group, TextView label, int kind) {
            kind_ = kind;
            this.owner = owner;
            this.group = group;
            this.label = label;
        }

        @Override
        public final void onCheckedChanged(RadioGroup group, int checkedId) {
            if (kind_ == 0) {
                // The checked id comes from the stored group and the lookup runs in the group
                // passed in. If no button is checked, the id is -1, findViewById returns null and
                // getText throws.
                RadioButton radioButton = group.findViewById(this.group.getCheckedRadioButtonId());
                String text = radioButton.getText().toString();
                label.setText(text);

                String selectedType = radioButton.getText().toString();
                ((ActivityQuickTable) owner).pendingName = selectedType;
                int size = ((ActivityQuickTable) owner).redoList.size();
                // Runs after the name is stored; each list entry is unchecked by index.
                for (int i = 0; i < size; i++) {
                    ((ActivityQuickTable) owner).redoList.get(i).setChecked(false);
                }
            } else {
                // Same steps for the custom-sheet screen, storing the text in draftName.
                RadioButton radioButton = group.findViewById(this.group.getCheckedRadioButtonId());
                String text = radioButton.getText().toString();
                label.setText(text);

                String selectedType = radioButton.getText().toString();
                ((CreateCustomSheetActivity) owner).draftName = selectedType;
                int size = ((CreateCustomSheetActivity) owner).pendingTypes.size();
                for (int i = 0; i < size; i++) {
                    ((CreateCustomSheetActivity) owner).pendingTypes.get(i).setChecked(false);
                }
            }
        }
}
