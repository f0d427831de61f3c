/*
 * Handles clicks shared by several sheet screens, where the mode picks both the screen and the
 * action. Mode 0, set only by the first constructor, takes the text typed into a bottom-sheet
 * editor and rebuilds the timetable row with that text at the edited cell. It then saves the row.
 * Mode 1, mode 2 and any other value come from the second constructor's last argument. They open a
 * popup menu anchored on the cell's text view and route its choices to an ItemMenuClickListener
 * for a barcode details, barcode pro or expense details activity respectively.
 */
package app.listeners;

import android.view.View;
import android.widget.EditText;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.excel.spreadsheet.activities.ActivityTimetable;
import com.excel.spreadsheet.activities.BarcodeDetailsActivity;
import com.excel.spreadsheet.activities.BarcodeProActivity;
import com.excel.spreadsheet.activities.ExpenseDetailsActivity;

import java.util.ArrayList;
import java.util.List;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import app.model.SheetCell;
import app.model.SheetRow;
import androidx.appcompat.app.AppCompatActivity;

public final class ItemClickListener implements View.OnClickListener {
    public final int mode;
    public final AppCompatActivity target;
    public final TextView text;
    public final SheetRow item;
    public final int index;
    /**
     * Holds the BottomSheetDialog in mode 0 and the row's cell list in every other mode; each
     * branch casts it to the type its constructor stored.
     */
    public final Object data;

    public ItemClickListener(ActivityTimetable timetableActivity, EditText editText, SheetRow sheetRow, int i, BottomSheetDialog dialog) {
        this.mode = 0;
        this.target = timetableActivity;
        this.text = editText;
        this.item = sheetRow;
        this.index = i;
        this.data = dialog;
    }

    /**
     * The mode is the last argument, so the caller must pass a value that matches the concrete
     * activity type, or the cast in onClick throws ClassCastException.
     */
    public ItemClickListener(AppCompatActivity baseActivity, SheetRow sheetRow, int i, TextView textView, List list, int i2, int i3) {
        this.mode = i3;
        this.target = baseActivity;
        this.item = sheetRow;
        this.text = textView;
        this.data = list;
        this.index = i2;
    }

    @Override
    public final void onClick(View view) {
        switch (mode)
        {
            case 0:
            {
                String newValue = text.getText().toString();
                // An empty entry does nothing: the dialog stays open and no row is saved.
                if (!newValue.equals("")) {
                    ArrayList list = new ArrayList<>();

                    ActivityTimetable timetableActivity = (ActivityTimetable) target;

                    timetableActivity.pendingRow = list;

                    // Cell 0 is skipped, so pendingRow holds one value per cell from index 1 on; a
                    // four-cell row edited at index 2 becomes [cell1 value, newValue, cell3
                    // value].
                    int i = 0;
                    while (i < item.cells.size()) {
                        if (i > 0) {
                            if (i == index) {
                                timetableActivity.pendingRow.add(newValue);
                            } else {
                                timetableActivity.pendingRow.add(((SheetCell) item.cells.get(i)).value);
                            }
                        }
                        i++;
                    }
                    ((BottomSheetDialog) data).dismiss();

                    ArrayList list2 = timetableActivity.pendingRow;

                    // The row is saved into the spreadsheet's first subsheet table name, so that
                    // list must not be empty.
                    String nameType = (String) timetableActivity.spreadsheet.subsheet_tablenames.get(0);
                    timetableActivity.saveRows(nameType, list2);
                }
                break;
            }
            case 1:
            {
                String currentText = text.getText().toString();

                String columnId = ((SheetCell) ((List) data).get(index)).columnId;

                BarcodeDetailsActivity activity = (BarcodeDetailsActivity) target;

                PopupMenu menu = new PopupMenu(activity, text);

                // All three popup modes inflate the same menu resource; only the
                // ItemMenuClickListener mode differs (0, 1 or 2), matching the activity type
                // passed to it.
                menu.getMenuInflater().inflate(2131689474, menu.getMenu());

                menu.setOnMenuItemClickListener(new ItemMenuClickListener(activity, item, 0));

                menu.show();
                break;
            }
            case 2:
            {
                String currentText = text.getText().toString();

                String columnId = ((SheetCell) ((List) data).get(index)).columnId;

                BarcodeProActivity activity2 = (BarcodeProActivity) target;

                PopupMenu menu2 = new PopupMenu(activity2, text);

                menu2.getMenuInflater().inflate(2131689474, menu2.getMenu());

                menu2.setOnMenuItemClickListener(new ItemMenuClickListener(activity2, item, 1));

                menu2.show();
                break;
            }
            default:
            {
                String currentText = text.getText().toString();

                String columnId = ((SheetCell) ((List) data).get(index)).columnId;

                ExpenseDetailsActivity activity3 = (ExpenseDetailsActivity) target;

                PopupMenu menu3 = new PopupMenu(activity3, text);
                menu3.getMenuInflater().inflate(2131689474, menu3.getMenu());

                menu3.setOnMenuItemClickListener(new ItemMenuClickListener(activity3, item, 2));

                menu3.show();
                break;
            }
        }
    }
}
