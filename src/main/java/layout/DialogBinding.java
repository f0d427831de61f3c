/*
 * Groups the timesheet entry dialog's views in public, non-final fields that stay null until the
 * activity assigns each one after inflating the dialog, so nothing may read them before that.
 */
package layout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * Views of the timesheet entry dialog (dialog_timesheet_entry); the activity fills the fields.
 */
public final class DialogBinding {
    public ConstraintLayout root;
    public AppCompatButton saveButton;
    public AppCompatButton deleteButton;
    /**
     * Typed date field, paired with the icon below it that sits beside it on screen.
     */
    public AppCompatEditText dateInput;
    public AppCompatImageView dateIcon;
    public AppCompatTextView endTimeText;
    public AppCompatTextView startTimeText;
}
