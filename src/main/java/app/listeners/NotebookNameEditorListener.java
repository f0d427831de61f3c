/*
 * On the keyboard's Done action, saves the typed notebook name into pendingName and through
 * saveNotebookName, along with the stored flag.
 */
package app.listeners;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.excel.spreadsheet.activities.CreateNotebookActivity;

public final class NotebookNameEditorListener implements TextView.OnEditorActionListener
{
    public final CreateNotebookActivity activity_;
    public final EditText input_;
    public final boolean flag;

    public NotebookNameEditorListener(CreateNotebookActivity activity_, EditText editText_, boolean show_)
    {
        this.activity_ = activity_;
        this.input_ = editText_;
        this.flag = show_;
    }

    @Override
    public final boolean onEditorAction(TextView v, int actionId, KeyEvent event)
    {
        // Only IME_ACTION_DONE triggers the save. Other actions such as Next or Go do nothing
        // here.
        if (actionId == EditorInfo.IME_ACTION_DONE)
        {
            String str = this.input_.getText().toString();
            activity_.pendingName = str;

            activity_.saveNotebookName(activity_.pendingName, flag);
        }
        // Returns true for every action, marking it handled, so the keyboard's default behaviour
        // for that action is suppressed even when nothing was saved.
        return true;
    }
}
