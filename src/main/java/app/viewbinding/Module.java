package app.viewbinding;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.SearchView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Views of the notes list (fragment_notebook_list): the search icon, the progress overlay, the
 * note list, the search field, the notebook spinner, the empty text, the notebook filter label
 * (a tap opens the spinner) and the title. NotebookListFragment looks them up and hands them in.
 */
public final class Module {
    public final ConstraintLayout root;
    public final ImageView searchIcon;
    public final RelativeLayout progressLayout;
    public final RecyclerView recyclerView;
    public final SearchView searchView;
    public final AppCompatSpinner spinner;
    public final TextView noDataText;
    public final TextView filterButton;
    public final TextView titleText;

    public Module(ConstraintLayout root, ImageView searchIcon, RelativeLayout progressLayout, RecyclerView recyclerView,
                  SearchView searchView, AppCompatSpinner spinner, TextView noDataText, TextView filterButton,
                  TextView titleText) {
        this.root = root;
        this.searchIcon = searchIcon;
        this.progressLayout = progressLayout;
        this.recyclerView = recyclerView;
        this.searchView = searchView;
        this.spinner = spinner;
        this.noDataText = noDataText;
        this.filterButton = filterButton;
        this.titleText = titleText;
    }
}
