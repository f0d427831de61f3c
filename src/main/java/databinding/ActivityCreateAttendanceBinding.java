/*
 * Keeps final references to the attendance creation screen's views, which the caller has already
 * found and passes in, so the screen reads its inputs and date fields through one object. Nothing
 * here inflates or searches a layout.
 */
package databinding;

import android.widget.Button;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * Views of activity_create_attendance: root, create button, column and sheet name inputs, main
 * layout (the root again), date format spinner, to and from dates, toolbar.
 */
public final class ActivityCreateAttendanceBinding {
    public final ConstraintLayout root;
    public final Button btnCreate;
    public final AppCompatEditText etColumnName;
    public final AppCompatEditText etSheetName;
    public final ConstraintLayout layoutMain;
    public final AppCompatSpinner spinnerDateFormat;
    public final AppCompatTextView tvToDate;
    public final AppCompatTextView tvFromDate;
    public final Toolbar toolbar;

    /**
     * Arguments bind by position, and several share a type: two edit texts, two date text views
     * and two ConstraintLayouts. Passing tvFromDate where tvToDate belongs still compiles but
     * swaps the two date fields.
     */
    public ActivityCreateAttendanceBinding(ConstraintLayout root, Button btnCreate, AppCompatEditText etColumnName, AppCompatEditText etSheetName, ConstraintLayout layoutMain, AppCompatSpinner spinnerDateFormat, AppCompatTextView tvToDate, AppCompatTextView tvFromDate, Toolbar toolbar) {
        this.root = root;
        this.btnCreate = btnCreate;
        this.etColumnName = etColumnName;
        this.etSheetName = etSheetName;
        this.layoutMain = layoutMain;
        this.spinnerDateFormat = spinnerDateFormat;
        this.tvToDate = tvToDate;
        this.tvFromDate = tvFromDate;
        this.toolbar = toolbar;
    }
}
