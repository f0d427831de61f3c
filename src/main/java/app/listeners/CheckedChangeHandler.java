/*
 * Reacts to a toggle according to type. With type 0, it drives the auto-backup switch on the
 * backup screen and gates it on the pro flag. Any other value shows or hides an empty-list hint on
 * the template settings screen, then refreshes its floating button.
 */
package app.listeners;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;

import com.excel.spreadsheet.activities.BackupRestoreActivity;
import com.excel.spreadsheet.activities.TemplateSettingsActivity;
import androidx.appcompat.app.AppCompatActivity;


public final class CheckedChangeHandler implements CompoundButton.OnCheckedChangeListener {
    public final int type;
    public final AppCompatActivity host;

    public CheckedChangeHandler(AppCompatActivity host, int type) {
        this.type = type;
        this.host = host;
    }

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean checked) {
        switch (type) {
            case 0:
                {
                    // The host is cast to the screen this type belongs to, so passing the other
                    // activity type throws ClassCastException.
                    BackupRestoreActivity activity = (BackupRestoreActivity) host;
                    if (checked) {
                        if (activity.prefs.getBoolean("isExcelledProActive")) {
                            ((TextView) activity.binding.backupToggleText).setVisibility(View.GONE);
                            ((Switch) activity.binding.proSwitch).setChecked(true);
                            activity.prefs.putString("auto_backup_enabled", "true");
                        } else {
                            ((Switch) activity.binding.proSwitch).setChecked(false);
                            activity.prefs.putString("auto_backup_enabled", "false");
                            activity.showFeatureLockedDialog("feature_unlimited_backup");
                        }
                    } else {
                        ((TextView) activity.binding.backupToggleText).setVisibility(View.VISIBLE);
                        // Turning the switch off writes the same key twice, first as a boolean and
                        // then as a string, so the string is the last value stored.
                        activity.prefs.putBoolean("auto_backup_enabled", false);
                        activity.prefs.putString("auto_backup_enabled", "false");
                    }
                    return;
                }
            default:
                {
                    TemplateSettingsActivity activity = (TemplateSettingsActivity) host;
                    View emptyHint;
                    int visibility;
                    // The hint appears only while checked and numericNames is empty; for example,
                    // checked with three names, or unchecked with none, hides it.
                    if (checked && activity.numericNames.size() == 0) {
                        emptyHint = (TextView) activity.binding.labelText;
                        visibility = View.VISIBLE;
                    } else {
                        emptyHint = (TextView) activity.binding.labelText;
                        visibility = View.GONE;
                    }
                    emptyHint.setVisibility(visibility);
                    TemplateSettingsActivity.updateFabVisibility(activity);
                    return;
                }
        }
    }
}
