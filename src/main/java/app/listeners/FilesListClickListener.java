/*
 * Handles clicks in the files list. Mode 0 closes the activity, and any other mode schedules a
 * TaskRunner, built with this listener and code 26, to run half a second later.
 */
package app.listeners;

import android.os.Handler;
import android.view.View;

import com.excel.spreadsheet.activities.FilesListActivity;

import app.task.TaskRunner;

public final class FilesListClickListener implements View.OnClickListener {

    public final int mode;

    public final FilesListActivity activity;

    public FilesListClickListener(FilesListActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        switch (mode) {
            case 0:
                this.activity.finish();
                break;
            default:
                // A Handler built without a Looper binds to the calling thread's Looper, here the
                // UI thread that delivers the click.
                Handler handler = new Handler();
                handler.postDelayed(new TaskRunner(this, 26), 500);
                break;
        }
    }
}
