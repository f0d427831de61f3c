/*
 * Holds the views of a screen as public, non-final fields. Creating the object leaves every field
 * null, so the owning activity must assign each view before anything reads it.
 */
package binding;

import android.widget.Button;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * Views of the backup and restore screen (activity_backup_restore); the activity fills the fields.
 */
public final class ActivityCreateSheetBinding {
    /**
     * Stays null until the activity assigns it, as does every field below.
     */
    public Button backupButton;
    public CardView restoreAllCard;
    public CardView restoreOldCard;
    public ConstraintLayout rootLayout;
    public Switch proSwitch;
    public TextView backupToggleText;
    public TextView backupToggleSubText;
    public TextView lastBackupTimeText;
    public TextView statusText;
    public Toolbar toolbar;

    public ActivityCreateSheetBinding(int kind) {
    }
}
