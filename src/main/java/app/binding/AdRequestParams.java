package app.binding;

import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * Views of the import screen (activity_sheet_importing): the sheet name, the column rows, the
 * limit note, the save button and the toolbar. ImportSheetActivity looks them up and hands them in.
 */
public final class AdRequestParams {
    public final ConstraintLayout root;
    public final Button saveButton;
    public final EditText nameInput;
    public final LinearLayout columnsContainer;
    public final ConstraintLayout rootLayout;
    public final TextView limitText;
    public final Toolbar toolbar;

    public AdRequestParams(ConstraintLayout root, Button saveButton, EditText nameInput, LinearLayout columnsContainer,
                           ConstraintLayout rootLayout, TextView limitText, Toolbar toolbar) {
        this.root = root;
        this.saveButton = saveButton;
        this.nameInput = nameInput;
        this.columnsContainer = columnsContainer;
        this.rootLayout = rootLayout;
        this.limitText = limitText;
        this.toolbar = toolbar;
    }
}
