package app.listeners;

import android.view.View;
import android.widget.TextView;

import com.excel.spreadsheet.activities.ActivityTodo;

public final class TodoViewClickListener implements View.OnClickListener {

    public final int mode;
    public final ActivityTodo todo;
    public final TextView view;

    public TodoViewClickListener(ActivityTodo todo, TextView view, int _mode) {
        this.mode = _mode;
        this.todo = todo;
        this.view = view;
    }

    @Override
    public final void onClick(View v) {
        // The stored TextView, not the clicked view v, is passed to showRowMenu, so the menu
        // always follows the view given at construction.
        ActivityTodo.showRowMenu(todo, this.view);
    }
}
