package app.listeners;

import android.widget.LinearLayout;

import com.excel.spreadsheet.activities.ActivityTodo;

public final class TodoLayoutAddRunnable implements Runnable {

    public final int mode;

    public final LinearLayout layout;

    public final ActivityTodo todo;

    public TodoLayoutAddRunnable(ActivityTodo todo, LinearLayout layout, int mode) {
        this.mode = mode;
        this.todo = todo;
        this.layout = layout;
    }

    @Override
    public final void run() {
        ActivityTodo todo = this.todo;
        switch (mode) {
            case 0:
            default:
                // Run this once per layout, because addView throws IllegalStateException if the
                // layout already has a parent.
                todo.buttonContainer.addView(this.layout);
                break;
        }

    }
}
