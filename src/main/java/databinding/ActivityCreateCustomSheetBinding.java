/*
 * Inflates the custom sheet creation layout and keeps each child, found by id, in a final field;
 * inflate is the only entry point because the constructor is private. The layout is inflated
 * without a parent and is not attached, so the caller must set root as its content. Each lookup is
 * cast to its field's type, so a type mismatch under any id throws when the binding is built.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.excel.spreadsheet.R;

/**
 * Views of the custom sheet creation screen (activity_create_custom_sheet).
 */
public final class ActivityCreateCustomSheetBinding {
    public final ConstraintLayout root;
    public final ConstraintLayout rootLayout;
    public final Toolbar toolbar;
    public final EditText sheetNameInput;
    public final LinearLayout columnContainer;
    public final LinearLayout extraContainer;
    public final View introLayout;
    public final Button addColumnButton;
    public final Button saveButton;
    public final FrameLayout adContainer;

    private ActivityCreateCustomSheetBinding(View root) {
        this.root = (ConstraintLayout) root;
        // rootLayout is the same view as root, so either field reaches the top ConstraintLayout.
        this.rootLayout = (ConstraintLayout) root;
        this.toolbar = (Toolbar) root.findViewById(R.id.toolbar);
        this.sheetNameInput = (EditText) root.findViewById(R.id.sheet_name_input);
        this.columnContainer = (LinearLayout) root.findViewById(R.id.column_container);
        this.extraContainer = (LinearLayout) root.findViewById(R.id.extra_container);
        this.introLayout = (View) root.findViewById(R.id.intro_layout);
        this.addColumnButton = (Button) root.findViewById(R.id.add_column_button);
        this.saveButton = (Button) root.findViewById(R.id.save_button);
        this.adContainer = (FrameLayout) root.findViewById(R.id.ad_container);
    }

    /**
     * Each call inflates a fresh view tree, so two calls give two independent bindings.
     */
    public static ActivityCreateCustomSheetBinding inflate(LayoutInflater inflater) {
        return new ActivityCreateCustomSheetBinding(inflater.inflate(R.layout.activity_create_custom_sheet, null, false));
    }
}
