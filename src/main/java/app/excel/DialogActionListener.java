/*
 * A click handler whose kind picks the action. Kinds 0 to 3 dismiss the target Dialog, and any
 * other kind treats target as a MarksheetDialog and appends a row view.
 */
package app.excel;

import android.app.Dialog;
import android.view.View;

public final class DialogActionListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public DialogActionListener(Object target, int kind) { this.kind = kind; this.target = target; }

    @Override
    public final void onClick(View v) {
        switch (kind) {
            case 0: ((Dialog) target).dismiss(); return;
            case 1: ((Dialog) target).dismiss(); return;
            case 2: ((Dialog) target).dismiss(); return;
            case 3: ((Dialog) target).dismiss(); return;
            // The new row's number is one past the current count, so 3 existing rows give row 4.
            default: { MarksheetDialog d = (MarksheetDialog) target; d.addRowView(d.rowViews.size() + 1); return; }
        }
    }
}
