/*
 * Saves the entry from the expense entry dialog when its save button is clicked. onClick copies
 * the two text fields into the activity. It then checks, in order, that the entry type, date,
 * name, text and selected value are non-empty. If they are, it builds one SheetCell per activity
 * column, either updates the existing row or adds a new one in the first subsheet table, and
 * dismisses the dialog. If a check fails, it shows a toast for the first missing value and leaves
 * the dialog open.
 */
package app.listeners;

import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.excel.spreadsheet.activities.ExpenseDetailsActivity;

import java.util.ArrayList;

import app.model.ColumnInfo;
import app.model.SheetCell;
import app.model.SheetRow;

public final class SaveEntryListener implements View.OnClickListener
{
    public final ExpenseDetailsActivity activity;

    public final EditText nameField;

    public final EditText textField;

    /**
     * True replaces existingEntry through updateRow; false adds a new row and existingEntry is not
     * read.
     */
    public final boolean update;

    public final SheetRow existingEntry;

    public SaveEntryListener(ExpenseDetailsActivity expenseDetailsActivity, EditText editText, EditText editText2, boolean z, SheetRow sheetRow)
    {
        this.activity = expenseDetailsActivity;

        this.nameField = editText;

        this.textField = editText2;

        this.update = z;

        this.existingEntry = sheetRow;
    }

    @Override
    public final void onClick(View view)
    {
        ArrayList<String> arrayList = new ArrayList<>();

        ArrayList<SheetCell> arrayList2 = new ArrayList<>();

        activity.nameValue = nameField.getText().toString();

        activity.textValue = textField.getText().toString();

        // Outside the combined income/expense sheet, the entry type is taken from the sheet type
        // rather than chosen, so the type check below passes whenever the sheet type is non-empty.
        if (!activity.sheetType.equalsIgnoreCase("sheet_incomeexpense"))
        {
            activity.entryType = activity.sheetType;
        }

        String title;

        // The checks nest from outer to inner, so only the first empty value is reported, each
        // with its own string resource.
        if (!activity.entryType.equalsIgnoreCase(""))
        {
            if (!activity.entryDate.equalsIgnoreCase(""))
            {
                if (!activity.nameValue.equalsIgnoreCase(""))
                {
                    if (!activity.textValue.equalsIgnoreCase(""))
                    {
                        if (!activity.selectedText.equalsIgnoreCase(""))
                        {
                            // The order of these five values fixes their columns: column i (from
                            // 1) takes arrayList.get(i - 1), so column 1 gets the date and column
                            // 5 the entry type.
                            arrayList.add(activity.entryDate);
                            arrayList.add(activity.nameValue);
                            arrayList.add(activity.textValue);
                            arrayList.add(activity.selectedText);
                            arrayList.add(activity.entryType);

                            int i = 0;

                            try
                            {
                                // The column list is expected to hold at most six entries, the
                                // number column plus the five values; a seventh would index past
                                // arrayList, and the exception is logged by the catch below with
                                // no row stored.
                                while (i < activity.columns.size())
                                {
                                    ColumnInfo column = (ColumnInfo) activity.columns.get(i);

                                    SheetCell cell = new SheetCell();

                                    // Column 0 is the row-number column, so it gets only a title
                                    // and an empty value, with no type.
                                    if (i == 0)
                                    {
                                        // The title is the column's text when that is non-empty;
                                        // otherwise it is the column's name.
                                        if (column.text.equalsIgnoreCase(""))
                                        {
                                            title = column.name;
                                        }
                                        else
                                        {
                                            title = column.text;
                                        }
                                        cell.name = title;
                                        cell.value = "";
                                    }
                                    else
                                    {
                                        if (column.text.equalsIgnoreCase(""))
                                        {
                                            title = column.name;
                                        }
                                        else
                                        {
                                            title = column.text;
                                        }

                                        cell.name = title;
                                        cell.type = column.type;
                                        cell.value = arrayList.get(i - 1);
                                    }

                                    arrayList2.add(cell);

                                    ++i;
                                }

                                if (update)
                                {
                                    // Only updates raise showSavedToast; a new save leaves the
                                    // flag as it was.
                                    activity.showSavedToast = true;

                                    String nameType = (String) activity.spreadsheet.subsheet_tablenames.get(0);
                                    activity.repository.updateRow(nameType, arrayList2, activity.spreadsheet, existingEntry);
                                }
                                else
                                {
                                    activity.repository.saveRow((String) activity.spreadsheet.subsheet_tablenames.get(0), arrayList2, activity.spreadsheet);
                                }
                            }
                            catch (Exception e)
                            {
                                // A failure while building or storing the row is only logged, and
                                // the dialog below is dismissed either way.
                                Log.e("ADD", e.getLocalizedMessage());
                            }

                            activity.sheetDialog.dismiss();
                            return;
                        }

                        title = activity.getResources().getString(2131952406);
                    }
                    else
                    {
                        title = activity.getResources().getString(2131951657);
                    }
                }
                else
                {
                    title = activity.getResources().getString(2131951659);
                }
            }
            else
            {
                title = activity.getResources().getString(2131952398);
            }
        }
        else
        {
            title = activity.getResources().getString(2131952411);
        }

        Toast.makeText(activity, title, Toast.LENGTH_SHORT).show();
    }
}
