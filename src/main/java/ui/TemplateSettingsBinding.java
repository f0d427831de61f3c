/*
 * Groups the template settings screen's views as plain public fields that are null until the
 * activity assigns each one after inflating the layout; nothing here finds views itself, so
 * reading a field before that assignment yields null.
 */
package ui;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

/**
 * Views of the template settings screen (activity_template_settings); the activity fills the fields.
 */
public final class TemplateSettingsBinding {
    public FloatingActionButton fab;
    public ConstraintLayout root;
    /**
     * Typed as a plain View, so code that needs the native ad view's own methods must cast it
     * first.
     */
    public View nativeAdView;
    public TextView labelText;
    public AppCompatSpinner secondColumnSpinner;
    public AppCompatSpinner firstColumnSpinner;
    public SwitchCompat switchView;
    public AppCompatTextView mandatoryText;
    public AppCompatTextView selectedText;
    public TextView titleText;
    public Toolbar toolbar;
}
