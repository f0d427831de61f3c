package c5;

import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * Views of the quick table screen's search bar and header; the activity fills the fields.
 */
public final class DialogBinding {
    public FrameLayout adContainer;
    public AppCompatEditText searchEditText;
    public AppCompatImageView searchButton;
    public ConstraintLayout searchLayout;
    public RelativeLayout headerLayout;
    public ConstraintLayout rootLayout;
    public Toolbar toolbar;
    /** The search bar doubles as the cell editor bar; these name its field and its layout. */
    public AppCompatEditText cellEditor, cellInput, inputField, inputCell, searchField;
    public ConstraintLayout editorLayout, inputContainer, formLayout, editPanel, cellEditorLayout;
    /** Shown while the rows are being built. */
    public RelativeLayout progressLayout;
}
