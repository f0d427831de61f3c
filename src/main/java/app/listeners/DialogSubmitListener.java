package app.listeners;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import com.excel.spreadsheet.activities.MainActivity;

/**
 * Send button of the drawer's feedback (kind 0) and help query (kind 1) dialogs. The text goes
 * out as an analytics event; an empty text sends nothing and leaves the dialog open.
 */
public final class DialogSubmitListener implements View.OnClickListener {
    public final MainActivity activity;
    public final EditText input;
    public final Dialog dialog;
    public final int kind;

    public DialogSubmitListener(MainActivity activity, EditText input, Dialog dialog, int kind) {
        this.activity = activity;
        this.input = input;
        this.dialog = dialog;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        String text = input.getText().toString().trim();
        if (text.equals("")) {
            return;
        }
        activity.analytics.logEvent(kind == 0 ? "Feedback" : "HelpQuery", text);
        dialog.dismiss();
    }
}
