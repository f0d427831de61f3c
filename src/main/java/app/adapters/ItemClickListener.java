/*
 * Handles clicks on a notebook row for NotebookListAdapter. Depending on kind, it either returns
 * the chosen notebook to the hosting activity or opens a popup menu for the row. At click time it
 * reads the adapter's notebooks, host, context and locked fields, using the position captured when
 * the row was bound.
 */
package app.adapters;

import app.listeners.MenuItemClickHandler;
import app.models.Notebook;

import android.content.Intent;
import android.view.MenuItem;
import android.view.View;
import android.widget.PopupMenu;

import com.excel.spreadsheet.activities.CreateNotebookActivity;

public final class ItemClickListener implements View.OnClickListener {
    // 0 = pick the notebook, anything else = open its popup menu
    public final int kind;

    public final int position;

    public final NotebookListAdapter owner;

    public ItemClickListener(NotebookListAdapter _owner, int _position, int kind) {
        this.kind = kind;
        owner = _owner;
        position=_position;
    }

    @Override
    public void onClick(final View view) {
        switch (kind) {
            case 0:
                { Notebook notebook=(Notebook) owner.notebooks.get(position);
                // The adapter's host must be a CreateNotebookActivity, or this cast throws
                // ClassCastException.
                CreateNotebookActivity createNotebookActivity = (CreateNotebookActivity) owner.host;
                createNotebookActivity.notebook=notebook;
                Intent intent=new Intent();
                intent.putExtra("Notebook", createNotebookActivity.notebook);
                // Result code -1 is Activity.RESULT_OK. The activity finishes right after, so the
                // caller receives the notebook in the Notebook extra.
                createNotebookActivity.setResult(-1, intent);
                createNotebookActivity.finish();
                break;
                }

                default:
                    {
                PopupMenu popupMenu = new PopupMenu(owner.context, view);
                popupMenu.getMenuInflater().inflate(2131689479, popupMenu.getMenu());
                MenuItem item = popupMenu.getMenu().getItem(1);
                // The second menu item is hidden when only one notebook remains or the adapter is
                // locked.
                if (owner.notebooks.size() == 1 || owner.locked == true) {
                    item.setVisible(false);
                } else {
                    item.setVisible(true);
                }
                popupMenu.setOnMenuItemClickListener(new MenuItemClickHandler(3, this));
                popupMenu.show();
                break;
}
            }
    }


}
