/*
 * Turns comma-typed text into chips for four sheet-building screens, with kind picking the host
 * activity whose addChip and hint update are called. Only onTextChanged does any work. When the
 * field's text holds a comma and is longer than one character, every comma is stripped and the
 * rest becomes one chip; a lone comma adds nothing. Either way the field is then emptied and the
 * host refreshes its hint, while text with no comma is left alone so typing continues.
 */
package app.listeners;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.excel.spreadsheet.activities.ActivityQuickTable;
import com.excel.spreadsheet.activities.CreateCustomSheetActivity;
import com.excel.spreadsheet.activities.CreateSheetActivity;
import com.excel.spreadsheet.activities.ImportSheetActivity;
import com.google.android.flexbox.FlexboxLayout;
import androidx.appcompat.app.AppCompatActivity;

public final class CommaSeparatorWatcher implements TextWatcher {
    /**
     * 0 is ActivityQuickTable, 1 CreateCustomSheetActivity and 2 CreateSheetActivity; any other
     * value means ImportSheetActivity.
     */
    public final int kind;
    public final AppCompatActivity host;
    public final FlexboxLayout layout;
    public final EditText input;

    public CommaSeparatorWatcher(int kind, EditText input, FlexboxLayout layout, AppCompatActivity host) {
        this.kind = kind;
        this.host = host;
        this.layout = layout;
        this.input = input;
    }

    private void skipBeforeEditable(Editable editable) {}

    private void skipAfterEditable(Editable editable) {}

    private void skipChangeE(int start, int before, int count, CharSequence sequence) {}

    private void skipEditableC(Editable editable) {}

    private void skipChangeF(int start, int before, int count, CharSequence sequence) {}

    private void skipChangeG(int start, int before, int count, CharSequence sequence) {}

    private void skipChangeH(int start, int before, int count, CharSequence sequence) {}

    private void skipEditableD(Editable editable) {}

    @Override
    public final void afterTextChanged(Editable editable)
    {
    }

    @Override
    public final void beforeTextChanged(CharSequence charsequence, int i, int j, int k) {
    }

    // A comma ends the current entry: the text before it becomes a chip and the input is cleared
    @Override
    public final void onTextChanged(CharSequence charsequence, int i, int j, int k) {
        // All four branches share one shape and differ only in host type and in the static hint
        // method they call: updateChipHint for the quick table, updateHint for the rest.
        switch (kind) {

            // Chosen for any kind outside 0 to 2, so the host must then be an ImportSheetActivity
            // or the cast fails.
            default:
                EditText edittext3 = input;
                ImportSheetActivity importsheetactivity = (ImportSheetActivity) host;
                FlexboxLayout flexboxlayout3 = layout;
                String s2 = charsequence.toString();
                boolean flag;
                if (s2.contains(","))
                    flag = true;
                else
                    flag = false;
                // Every comma is removed, not just the last, so pasting "a,b" yields one chip
                // "ab", while typing "Price," (length 6) yields the chip "Price".
                if ((flag) && s2.length() > 1) {
                    s2 = s2.replace(",", "");
                    int k2 = ImportSheetActivity.DEFAULT_MODE;
                    importsheetactivity.addChip(s2, flexboxlayout3, edittext3);
                } else
                if (!s2.contains(","))
                    return;
                // setText fires this watcher again with empty text, which has no comma and returns
                // at once, so clearing cannot loop.
                edittext3.setText("");
                // Runs after the chip is added and the field cleared, so the hint update sees both
                // the new chip and the empty field.
                ImportSheetActivity.updateHint(importsheetactivity, edittext3, flexboxlayout3);
                return;

            case 0:
                EditText edittext1 = input;
                ActivityQuickTable activityquicktable = (ActivityQuickTable) host;
                FlexboxLayout flexboxlayout1 = layout;
                String s = charsequence.toString();
                // A comma typed into an empty field gives length 1, which adds no chip, but the
                // comma is still wiped by the clear below.
                if (s != null) {
                    boolean flag1;
                    if (s.contains(","))
                        flag1 = true;
                    else
                        flag1 = false;
                    if ((flag1) && s.length() > 1) {
                        s = s.replace(",", "");
                        int l1 = ActivityQuickTable.DEFAULT_FLAG;
                        activityquicktable.addChip(s, flexboxlayout1, edittext1);
                    } else
                    if (!s.contains(","))
                        return;
                    edittext1.setText("");
                    ActivityQuickTable.updateChipHint(activityquicktable, edittext1, flexboxlayout1);
                    return;
                }
                // Reached only when the text string is null, which skips both chip handling and
                // the hint update.
                break;

            case 1:
                EditText edittext2 = input;
                CreateCustomSheetActivity createcustomsheetactivity = (CreateCustomSheetActivity) host;
                FlexboxLayout flexboxlayout2 = layout;
                String s1 = charsequence.toString();
                if (s1 != null) {
                    boolean flag2;
                    if (s1.contains(","))
                        flag2 = true;
                    else
                        flag2 = false;
                    if ((flag2) && s1.length() > 1) {
                        s1 = s1.replace(",", "");
                        int i2 = CreateCustomSheetActivity.DEFAULT_FLAG;
                        createcustomsheetactivity.addChip(s1, flexboxlayout2, edittext2);
                    } else
                    if (!s1.contains(","))
                        return;
                    edittext2.setText("");
                    CreateCustomSheetActivity.updateHint(createcustomsheetactivity, edittext2, flexboxlayout2);
                    return;
                }
                break;

             case 2:
                 EditText edittext4 = input;
                 CreateSheetActivity createsheetactivity = (CreateSheetActivity) host;
                 FlexboxLayout flexboxlayout4 = layout;
                 String s3 = charsequence.toString();
                 boolean flag3;
                 if (s3.contains(","))
                     flag3 = true;
                 else
                     flag3 = false;
                 if ((flag3) && s3.length() > 1) {
                     s3 = s3.replace(",", "");
                     int j2 = CreateSheetActivity.DEFAULT_FLAG;
                     createsheetactivity.addChip(s3, flexboxlayout4, edittext4);
                 } else {
                     if (!s3.contains(","))
                         return;
                 }
                 edittext4.setText("");
                 // This is the last branch, so control simply leaves the switch after this hint
                 // update.
                 CreateSheetActivity.updateHint(createsheetactivity, edittext4, flexboxlayout4);
        }
    }
}
