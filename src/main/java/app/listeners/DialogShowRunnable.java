/*
 * Runnable that shows a prepared AlertDialog builder when run; both switch branches call show, so
 * the action code does not change what happens.
 */
package app.listeners;

import android.app.AlertDialog;

public final class DialogShowRunnable implements Runnable {
    public final AlertDialog.Builder builder;

    public final int action;

    public DialogShowRunnable(AlertDialog.Builder builder1, int action) {
        this.action = action;
        builder = builder1;
    }

    @Override
    public final void run() {
        switch (action) {
            default:
                builder.show();
                break;
            case 0:
                builder.show();
                break;
        }
    }
}
