/*
 * Inflates the template sheet creation layout and keeps each child, found by id, in a final field;
 * inflate is the only entry point because the constructor is private. Inflation has no parent and
 * no attach, so the caller must set root as its content view. A view whose type differs from its
 * field's type makes construction throw.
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
 * Views of the template sheet creation screen (activity_create_sheet).
 */
public final class ActivityCreateSheetBinding {
    public final ConstraintLayout root;
    public final ConstraintLayout contentRoot;
    public final Toolbar toolbar;
    public final EditText sheetName;
    public final LinearLayout columnCon;
    public final Button addColumn;
    public final Button create;
    public final FrameLayout adFrame;

    private ActivityCreateSheetBinding(View root) {
        this.root = (ConstraintLayout) root;
        // contentRoot is root again, so both fields name the same ConstraintLayout.
        this.contentRoot = (ConstraintLayout) root;
        this.toolbar = (Toolbar) root.findViewById(R.id.toolbar);
        this.sheetName = (EditText) root.findViewById(R.id.sheet_name);
        this.columnCon = (LinearLayout) root.findViewById(R.id.column_con);
        this.addColumn = (Button) root.findViewById(R.id.addColumn);
        this.create = (Button) root.findViewById(R.id.create);
        this.adFrame = (FrameLayout) root.findViewById(R.id.ad_frame);
    }

    public static ActivityCreateSheetBinding inflate(LayoutInflater inflater) {
        return new ActivityCreateSheetBinding(inflater.inflate(R.layout.activity_create_sheet, null, false));
    }
}
