package app.excel;

import android.os.AsyncTask;

public final class TaskRunnable implements Runnable {
    public final int kind;
    public final AsyncTask task;

    public TaskRunnable(AsyncTask asyncTask, int kind) { this.kind = kind; this.task = asyncTask; }

    @Override
    public final void run() {
        // Both branches do the same thing: show the export task's loading dialog while it works.
        switch (kind) {
            case 0: ((ExcelExportTask) task).exporter.tracker.showDialog(); return;
            default: ((ExcelExportTask) task).exporter.tracker.showDialog(); return;
        }
    }
}
