package app.listeners;

import com.excel.spreadsheet.activities.ActivityTodo;

import java.util.ArrayList;

public final class TodoRefreshRunnable implements Runnable {

    public final int mode;

    public final ActivityTodo todo;

    public TodoRefreshRunnable(ActivityTodo todo, int _mode) {
        this.mode = _mode;
        this.todo = todo;
    }

    @Override
    public final void run() {
        ActivityTodo activityTodo = this.todo;
        // Mode 0 loads the rows from the first sheet name. Any other mode reloads the sheet
        // instead.
        switch (mode) {
            case 0:
                // This path needs subsheet_tablenames to hold at least one entry, or get(0) throws
                // IndexOutOfBoundsException.
                activityTodo.dataManager.loadRows(todo.spreadsheet.subsheet_tablenames.get(0), (ArrayList) todo.spreadsheet.columns);
                break;
            default:
                int DEFAULT_MODE = ActivityTodo.DEFAULT_MODE;
                activityTodo.reloadSheet();
                break;
        }
    }
}
