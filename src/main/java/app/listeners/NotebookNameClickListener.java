/*
 * Takes the notebook name typed into the input when the button is clicked and hands it to the
 * notebook activity to save.
 */
package app.listeners;

import android.view.View;
import android.widget.EditText;

import com.excel.spreadsheet.activities.CreateNotebookActivity;

public final class NotebookNameClickListener implements View.OnClickListener
{
    public final CreateNotebookActivity activity_;
    public final EditText input_;
    public final boolean flag;

    public NotebookNameClickListener(CreateNotebookActivity activity_, EditText editText, boolean show)
    {
        this.activity_ = activity_;
        this.input_ = editText;
        this.flag = show;
    }

    @Override
    public final void onClick(View v)
    {
        String str = this.input_.getText().toString();
        // The name goes into pendingName first, and that field, not the local copy, is passed to
        // saveNotebookName together with the unchanged flag.
        activity_.pendingName = str;


        activity_.saveNotebookName(activity_.pendingName, flag);
    }
}
