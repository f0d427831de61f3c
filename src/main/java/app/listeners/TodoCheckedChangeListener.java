package app.listeners;

import android.widget.CompoundButton;

import com.excel.spreadsheet.activities.ActivityTodo;
import app.util.D_2;

import app.model.SheetRow;

import java.util.ArrayList;
import java.util.List;

public final class TodoCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {

    public final ActivityTodo todo;
    public final SheetRow list;
    public final int position;

    public TodoCheckedChangeListener(ActivityTodo todo, SheetRow list, int position) {
        this.todo = todo;
        this.list = list;
        this.position = position;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        String finish = isChecked ? "True" : "False";
        // The cell is changed in place, so the in-memory row holds the new state before updateRow
        // runs.
        list.cells.get(position).value = finish;

        ArrayList allItems = (ArrayList) todo.spreadsheet.columns;
        // D_2.h0 builds the list passed to updateRow from the sheet columns, the row's cells and
        // the new value.
        List itemsFilteredBySearch = D_2.h0("", "", finish, allItems, list.cells, true);
        todo.dataManager.updateRow(todo.spreadsheet.subsheet_tablenames.get(0), itemsFilteredBySearch, todo.spreadsheet, list);
    }
}
