package app.listeners;

import android.app.Dialog;
import android.content.DialogInterface;

import com.excel.spreadsheet.activities.ActivityQuickTable;

/* Left out: library code, see README (import only the DialogFragment branch uses)
import fragment.DialogHost;
*/

/**
 * Kind 0 clears the quick table's unsaved-changes flag. Other kinds forward to the DialogHost only
 * when its dialog is non-null. The target type must match the kind, or the cast throws.
 */
public final class DismissHandler implements DialogInterface.OnDismissListener {
    public final int kind;
    public final Object target;

    public DismissHandler(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        switch (this.kind) {
            case 0:
                ((ActivityQuickTable) this.target).hasUnsavedChanges = false;
                return;
            /* Left out: library code, see README (androidx DialogFragment's own dismiss listener; the app makes only kind 0)
            default:
                DialogHost dialogHost = (DialogHost) this.target;
                Dialog dialog = dialogHost.dialog;
                if (dialog != null) {
                    dialogHost.onDismiss(dialog);
                    return;
                }
                return;
            */
        }
    }
}
