package app.listeners;

import android.view.View;
import android.widget.AdapterView;

import androidx.appcompat.widget.SearchView;

import com.excel.spreadsheet.activities.ExpenseDetailsActivity;

import app.model.NoteInfo;
import app.models.Notebook;
import app.ui2.NotebookListFragment;
/* Left out: library code, see README (imports only the left-out code uses)
import app.widgets.AlertDialogCompat;
import app.widgets.SearchListPopup;
*/

import java.util.ArrayList;

public final class SpinnerSelectionListener2 implements AdapterView.OnItemSelectedListener {

    public final int mode;
    public final Object target;

    public SpinnerSelectionListener2(Object target, int _mode) {
        mode = _mode;
        this.target = target;
    }

    @Override
    public final void onItemSelected(AdapterView adapterView, View view, int position, long j) {
        switch (mode) {
            case 0:
                // Position 0 is never stored as the selected category.
                if (position != 0) {
                    ExpenseDetailsActivity activity = (ExpenseDetailsActivity) target;
                    activity.selectedText = (String) activity.categories.get(position);
                }
                break;

            case 1:
                NotebookListFragment fragment = (NotebookListFragment) target;
                String selectedNotebookTitle = (String) fragment.spinnerItems.get(position);
                // Spinner positions are offset by one from sheetNames: position 1 maps to
                // sheetNames index 0, because position 0 shows every note.
                if (position != 0) {
                    int notebookId = ((Notebook) fragment.sheetNames.get(position - 1)).id;

                    ArrayList<NoteInfo> filteredNotesList = new ArrayList<>();
                    // Keeps the notes whose notebookId matches, in their original order. No match
                    // gives an empty list.
                    for (int i = 0; i < fragment.notebooks.size(); i++) {
                        if (((NoteInfo) fragment.notebooks.get(i)).notebookId == notebookId) {
                            filteredNotesList.add((NoteInfo) fragment.notebooks.get(i));
                        }
                    }
                    fragment.showNotebooks(filteredNotesList);
                } else {
                    ArrayList<NoteInfo> allNotes = (ArrayList<NoteInfo>) fragment.notebooks;
                    fragment.showNotebooks(allNotes);
                }
                // The label is set for every position, including 0.
                fragment.binding.filterButton.setText((String) fragment.spinnerItems.get(position));
                break;

            /* Left out: library code, see README (AppCompat's alert list and SearchView suggestions)
            case 2:
                // Position -1 is AdapterView's invalid position. In that case the popup's
                // selection stays hidden.
                if (position != -1) {
                    AlertDialogCompat alertDialogCompat = (AlertDialogCompat) target;
                    SearchListPopup searchListPopup = alertDialogCompat.popup;
                    if (searchListPopup != null) {
                        searchListPopup.setListSelectionHidden(false);
                    }
                }
                break;

            default:
                ((SearchView) this.target).q(position);
                break;
            */
        }
    }

    @Override
    public void onNothingSelected(AdapterView adapterView) {
    }
}
