/*
 * Groups the note editor's views in mutable fields that start null. The constructor sets none of
 * them, so each field stays null until the activity assigns it, and any code that reads a field
 * must run after that assignment.
 */
package databinding;

import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

/**
 * Views of the note editor (activity_create_note); the activity fills the fields.
 */
public final class ActivityCreateNoteBinding {
    public FrameLayout adContainer;
    public FloatingActionButton fab;
    public EditText contentEdit;
    public EditText titleEdit;
    public ImageView menuButton;
    public ImageView shareButton;
    public ConstraintLayout root;
    public LinearLayout notebookLayout;
    public TextView notebookNameText;
    public Toolbar toolbar;

    public ActivityCreateNoteBinding(int kind) {
    }
}
