/*
 * Collects the import file list screen's views in mutable fields and declares no constructor, so
 * every field starts null. The activity must assign each field before other code reads it.
 */
package databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Views of the import file list screen (activity_files_list); the activity fills the fields.
 */
public final class FilesListBinding {
    public View adView;
    public Button actionButton;
    public ConstraintLayout root;
    public LinearLayout contentLayout;
    public RecyclerView recyclerView;
    public SearchView searchView;
    public TextView labelText;
    public TextView infoText;
    public Toolbar toolbar;
}
