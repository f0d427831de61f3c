package app.excel;

import android.os.AsyncTask;

public final class TaskRunnable implements Runnable {
    public final int kind;
    public final AsyncTask task;

    public TaskRunnable(AsyncTask asyncTask, int kind) { this.kind = kind; this.task = asyncTask; }

    @Override
    public final void run() {
        // Both branches do the same thing: mark the export task's tracker complete.
        switch (kind) {
            case 0: ((ExcelExportTask) task).exporter.tracker.dismissDialog(); return;
            default: ((ExcelExportTask) task).exporter.tracker.dismissDialog(); return;
        }
    }
}
