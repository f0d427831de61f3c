/*
 * Inflates the row input form and resolves its views once. The constructor is private, so inflate
 * is the only entry. The top element must be a ConstraintLayout, because root, contentLayout and
 * container all cast it and all refer to that one view.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.excel.spreadsheet.R;

/**
 * Views of the row input form (activity_add_inputs) shared by AddInputsActivity and
 * AddCustomInputActivity; each screen names the root and the save button its own way.
 */
public final class AdRequestParams {
    public final ConstraintLayout root;
    public final ConstraintLayout contentLayout;
    public final ConstraintLayout container;
    public final Toolbar toolbar;
    public final LinearLayout fieldContainer;
    public final Button submitButton;
    public final Button saveButton;
    public final FrameLayout adContainer;

    private AdRequestParams(View root) {
        this.root = (ConstraintLayout) root;
        this.contentLayout = (ConstraintLayout) root;
        this.container = (ConstraintLayout) root;
        this.toolbar = (Toolbar) root.findViewById(R.id.toolbar);
        this.fieldContainer = (LinearLayout) root.findViewById(R.id.field_container);
        this.submitButton = (Button) root.findViewById(R.id.submit_button);
        // saveButton is the same Button object as submitButton, so a listener or text set through
        // either name affects both.
        this.saveButton = this.submitButton;
        this.adContainer = (FrameLayout) root.findViewById(R.id.ad_container);
    }

    public static AdRequestParams inflate(LayoutInflater inflater) {
        // The form is inflated detached with no parent, so the caller must attach root itself.
        return new AdRequestParams(inflater.inflate(R.layout.activity_add_inputs, null, false));
    }
}
