/*
 * Converts the text of an EditText into a chip in a FlexboxLayout when the keyboard's done action
 * arrives, for one of four activities chosen by mode. Each branch casts the stored host to its
 * activity type and calls that activity's addChip with the text, the layout and the field. It then
 * empties the field and calls that activity's static hint updater. The four branches share one
 * comma rule; only the host class and the hint method differ.
 */
package app.listeners;

import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.TextView;

import com.excel.spreadsheet.activities.ActivityQuickTable;
import com.excel.spreadsheet.activities.CreateCustomSheetActivity;
import com.excel.spreadsheet.activities.CreateSheetActivity;
import com.excel.spreadsheet.activities.ImportSheetActivity;
import com.google.android.flexbox.FlexboxLayout;
import androidx.appcompat.app.AppCompatActivity;


// Turns the typed text into a chip when the "done" action (6) is pressed.
public final class EnterKeyListener implements TextView.OnEditorActionListener {
    /**
     * Picks the branch and the class the host is cast to: 0 ActivityQuickTable, 1
     * CreateCustomSheetActivity, 2 CreateSheetActivity, any other value ImportSheetActivity. A
     * host of a different class throws ClassCastException on the done action.
     */
    public final int mode;
    public final AppCompatActivity host;
    public final EditText editText;
    /**
     * Layout that receives the chips, passed unchanged to addChip and to the hint updater.
     */
    public final FlexboxLayout chipLayout;

    public EnterKeyListener(int i, EditText editText, FlexboxLayout flexboxLayout, AppCompatActivity activityHost) {
        this.mode = i;
        this.host = activityHost;
        this.editText = editText;
        this.chipLayout = flexboxLayout;
    }

    /**
     * Every path returns false, so the action is never reported as consumed and the editor's
     * default handling for it still runs.
     */
    @Override
    public final boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
        AppCompatActivity activityHost = this.host;
        FlexboxLayout flexboxLayout = this.chipLayout;
        EditText editText = this.editText;
        int mode = this.mode;
        switch (mode) {
            case 0:
                // Action id 6 is EditorInfo.IME_ACTION_DONE; any other action leaves the field
                // untouched.
                if (i == 6) {
                    String quickTableText = editText.getText().toString();
                    if (quickTableText != null) {
                        boolean quickTableComma = quickTableText.contains(",");
                        ActivityQuickTable activityQuickTable = (ActivityQuickTable) activityHost;
                        // Text that holds a comma and is longer than one character loses every
                        // comma before it becomes a chip, so "a,b" gives the chip "ab". A lone ","
                        // matches neither branch, so no chip is added, but the field is still
                        // cleared and the hint refreshed.
                        if (quickTableComma && quickTableText.length() > 1) {
                            String replace = quickTableText.replace(",", "");
                            int chipMode = ActivityQuickTable.DEFAULT_FLAG;
                            activityQuickTable.addChip(replace, flexboxLayout, editText);
                        } else if (!quickTableText.contains(",")) {
                            // Empty text returns early, so the field is not cleared and the hint
                            // updater is not called.
                            if (quickTableText.equals("")) {
                                return false;
                            }
                            int chipMode = ActivityQuickTable.DEFAULT_FLAG;
                            activityQuickTable.addChip(quickTableText, flexboxLayout, editText);
                        }
                        // Runs after either chip branch and also after the lone-comma case.
                        editText.setText("");
                        ActivityQuickTable.updateChipHint(activityQuickTable, editText, flexboxLayout);
                    }
                    break;
                }
                break;
            case 1:
                // Same comma and empty-text rules as mode 0, with a CreateCustomSheetActivity host
                // and its updateHint.
                if (i == 6) {
                    String customSheetText = editText.getText().toString();
                    if (customSheetText != null) {
                        boolean customSheetComma = customSheetText.contains(",");
                        CreateCustomSheetActivity createCustomSheetActivity = (CreateCustomSheetActivity) activityHost;
                        if (customSheetComma && customSheetText.length() > 1) {
                            String replace2 = customSheetText.replace(",", "");
                            int chipMode = CreateCustomSheetActivity.CHIP_MODE;
                            createCustomSheetActivity.addChip(replace2, flexboxLayout, editText);
                        } else if (!customSheetText.contains(",")) {
                            if (customSheetText.equals("")) {
                                return false;
                            }
                            int chipMode = CreateCustomSheetActivity.CHIP_MODE;
                            createCustomSheetActivity.addChip(customSheetText, flexboxLayout, editText);
                        }
                        editText.setText("");
                        CreateCustomSheetActivity.updateHint(createCustomSheetActivity, editText, flexboxLayout);
                    }
                    break;
                }
                break;
            case 2:
                // Same rules again for a CreateSheetActivity host.
                if (i == 6) {
                    String sheetText = editText.getText().toString();
                    boolean sheetComma = sheetText.contains(",");
                    CreateSheetActivity createSheetActivity = (CreateSheetActivity) activityHost;
                    if (sheetComma && sheetText.length() > 1) {
                        String replace3 = sheetText.replace(",", "");
                        int chipMode = CreateSheetActivity.CHIP_MODE;
                        createSheetActivity.addChip(replace3, flexboxLayout, editText);
                    } else if (!sheetText.contains(",")) {
                        if (sheetText.equals("")) {
                            return false;
                        }
                        int chipMode = CreateSheetActivity.CHIP_MODE;
                        createSheetActivity.addChip(sheetText, flexboxLayout, editText);
                    }
                    editText.setText("");
                    CreateSheetActivity.updateHint(createSheetActivity, editText, flexboxLayout);
                    break;
                }
                break;
            default:
                // Same rules for an ImportSheetActivity host, which every mode other than 0, 1 and
                // 2 uses.
                if (i == 6) {
                    String importText = editText.getText().toString();
                    boolean importComma = importText.contains(",");
                    ImportSheetActivity importSheetActivity = (ImportSheetActivity) activityHost;
                    if (importComma && importText.length() > 1) {
                        String replace4 = importText.replace(",", "");
                        int chipMode = ImportSheetActivity.DEFAULT_MODE;
                        importSheetActivity.addChip(replace4, flexboxLayout, editText);
                    } else if (!importText.contains(",")) {
                        if (importText.equals("")) {
                            return false;
                        }
                        int chipMode = ImportSheetActivity.DEFAULT_MODE;
                        importSheetActivity.addChip(importText, flexboxLayout, editText);
                    }
                    editText.setText("");
                    ImportSheetActivity.updateHint(importSheetActivity, editText, flexboxLayout);
                    break;
                }
                break;
        }
        // Also reached when the action is not done, with nothing changed.
        return false;
    }
}
