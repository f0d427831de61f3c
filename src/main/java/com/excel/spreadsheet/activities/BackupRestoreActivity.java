/*
 * Runs the backup and restore screen. onCreate looks up every required view and throws with the
 * missing view's resource name if any is absent. It then fills the toolbar, backup location, last
 * backup time and pro switch from the shared Prefs. Taps go to onClick, which starts a backup task
 * or opens a document picker. The chosen document comes back through onActivityResult under
 * request code 101 or 15 and is handed to a background task. Restoring an old backup is gated on
 * the pro flag and the is_backup_restored flag, with an upgrade dialog shown instead when locked.
 */
package com.excel.spreadsheet.activities;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsControllerCompat;

import com.excel.spreadsheet.R;

import app.excel.AnalyticsTracker;
import app.excel.ExcelExporter;
import app.excel.ExcelIoTask;


import binding.ActivityCreateSheetBinding;

import app.ui.callbacks.ActionClickListener;

import app.util.D_2;

import insets.InsetsListener;

import app.listeners.CheckedChangeHandler;
import app.listeners.ClickDispatcher2;
import app.listeners.DismissDialogListener2;
import app.listeners.SheetTask;

import app.notes.NotesDatabaseHelper;
import app.notes.Prefs;

import app.support.AppHelper;

import app.sheet.tasks.SheetLoadTask;

import app.util2.AppUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Acts as the click listener for its own backup button and both restore cards, so onClick tells
 * them apart by view id.
 */
public class BackupRestoreActivity extends AppCompatActivity implements View.OnClickListener {
    public static final int DEFAULT_VALUE = 0;
    /**
     * Filled field by field in onCreate only after every lookup succeeds; later code casts each
     * field back to its view type, so a field assigned a different view type would fail at that
     * cast.
     */
    public ActivityCreateSheetBinding binding;
    /**
     * Taken from the Prefs singleton and initialised in onCreate before any read; read here for
     * last_backup_time, isExcelledProActive and is_backup_restored, and written nowhere in this
     * class.
     */
    public Prefs prefs;
    public ProgressDialog progressDialog;
    /**
     * Built in onCreate with this activity as its argument.
     */
    public AppHelper backupHelper;
    /**
     * Shared tracker instance; init in onCreate must run before onClick logs any event.
     */
    public final AnalyticsTracker analytics = AnalyticsTracker.INSTANCE;

    /** Returns the most recently modified entry of the backup folder, or null if there is none. */
    public static String getLatestBackupPath() {
        // Same folder that onCreate reports and that the restore-all picker opens at: a Backup
        // subfolder two levels below the public Documents directory.
        File backupDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS), "Excelled/Backup");

        if (backupDir.exists() && backupDir.isDirectory()) {
            // listFiles returns null when the path cannot be listed, so both null and an empty
            // array fall through to the null return.
            File[] files = backupDir.listFiles();
            if (files != null && files.length > 0) {
                File latestFile = files[0];
                for (File file : files) {
                    // Strict comparison keeps the earlier entry on a tie: if two entries were both
                    // modified at time T, the one listed first wins. Subfolders are entries too
                    // and can be picked.
                    if (file.lastModified() > latestFile.lastModified()) {
                        latestFile = file;
                    }
                }
                return latestFile.getAbsolutePath();
            }
        }
        return null;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated without a parent; the root must be a ConstraintLayout because it is cast to one
        // below and set as the content view.
        View inflate = getLayoutInflater().inflate((int) R.layout.activity_backup_restore, null, false);
        // i always holds the id of the view being looked up, so when a lookup returns null the
        // nested ifs fall through and the exception at the end names exactly that view.
        int i = R.id.button_backup;
        Button button = (Button) AppUtils.findViewByIdRecursive(inflate, (int) R.id.button_backup);
        if (button != null) {
            i = R.id.button_restore_all;
            CardView cardView = (CardView) AppUtils.findViewByIdRecursive(inflate, (int) R.id.button_restore_all);
            if (cardView != null) {
                i = R.id.button_restore_old;
                CardView cardView2 = (CardView) AppUtils.findViewByIdRecursive(inflate, (int) R.id.button_restore_old);
                if (cardView2 != null) {
                    ConstraintLayout constraintLayout = (ConstraintLayout) inflate;
                    i = R.id.pro_toggle;
                    Switch switchR = (Switch) AppUtils.findViewByIdRecursive(inflate, (int) R.id.pro_toggle);
                    if (switchR != null) {
                        i = R.id.text_backup_time_status;
                        // This view, and the other views checked the same way below, must exist in
                        // the layout but are not kept in the binding.
                        if (((TextView) AppUtils.findViewByIdRecursive(inflate, (int) R.id.text_backup_time_status)) != null) {
                            i = R.id.text_backup_toggle;
                            TextView textView = (TextView) AppUtils.findViewByIdRecursive(inflate, (int) R.id.text_backup_toggle);
                            if (textView != null) {
                                i = R.id.text_backup_toggle_s;
                                TextView textView2 = (TextView) AppUtils.findViewByIdRecursive(inflate, (int) R.id.text_backup_toggle_s);
                                if (textView2 != null) {
                                    i = R.id.text_last_backup_time;
                                    if (((TextView) AppUtils.findViewByIdRecursive(inflate, (int) R.id.text_last_backup_time)) != null) {
                                        i = R.id.text_last_backup_time_val;
                                        TextView textView3 = (TextView) AppUtils.findViewByIdRecursive(inflate, (int) R.id.text_last_backup_time_val);
                                        if (textView3 != null) {
                                            i = R.id.text_restore_toggle;
                                            if (((TextView) AppUtils.findViewByIdRecursive(inflate, (int) R.id.text_restore_toggle)) != null) {
                                                i = R.id.text_restore_toggle_s;
                                                if (((TextView) AppUtils.findViewByIdRecursive(inflate, (int) R.id.text_restore_toggle_s)) != null) {
                                                    i = R.id.text_restore_toggle_s_all;
                                                    if (((TextView) AppUtils.findViewByIdRecursive(inflate, (int) R.id.text_restore_toggle_s_all)) != null) {
                                                        i = R.id.text_status;
                                                        TextView textView4 = (TextView) AppUtils.findViewByIdRecursive(inflate, (int) R.id.text_status);
                                                        if (textView4 != null) {
                                                            i = R.id.toolbar_backup;
                                                            Toolbar toolbar = (Toolbar) AppUtils.findViewByIdRecursive(inflate, (int) R.id.toolbar_backup);
                                                            if (toolbar != null) {
                                                                // Only the views this screen touches later are
                                                                // stored; the constructor argument is passed as
                                                                // written.
                                                                ActivityCreateSheetBinding activityCreateSheetBinding = new ActivityCreateSheetBinding(0);
                                                                activityCreateSheetBinding.backupButton = button;
                                                                activityCreateSheetBinding.restoreAllCard = cardView;
                                                                activityCreateSheetBinding.restoreOldCard = cardView2;
                                                                activityCreateSheetBinding.rootLayout = constraintLayout;
                                                                activityCreateSheetBinding.proSwitch = switchR;
                                                                activityCreateSheetBinding.backupToggleText = textView;
                                                                activityCreateSheetBinding.backupToggleSubText = textView2;
                                                                activityCreateSheetBinding.lastBackupTimeText = textView3;
                                                                activityCreateSheetBinding.statusText = textView4;
                                                                activityCreateSheetBinding.toolbar = toolbar;
                                                                this.binding = activityCreateSheetBinding;
                                                                // The binding must be complete before this call,
                                                                // since everything after reads views through it.
                                                                setContentView(constraintLayout);
                                                                Window window = getWindow();
                                                                View decorView = getWindow().getDecorView();
                                                                // Pick the insets controller that matches the platform level
                                                                /* Left out: library code (WindowInsetsControllerCompat inlined by R8), see README
                                                                MultiTargetAdapter targetAdapter = new MultiTargetAdapter(decorView);
                                                                // Pick the insets controller that matches the platform level
                                                                b_2 insetWindowCompat;
                                                                if (Build.VERSION.SDK_INT >= 30) {
                                                                    WindowInsetsControllerApi30 controllerApi30 = new WindowInsetsControllerApi30(window.getInsetsController(), targetAdapter);
                                                                    insetWindowCompat = controllerApi30;
                                                                    controllerApi30.window = window;
                                                                } else {
                                                                    insetWindowCompat = Build.VERSION.SDK_INT >= 26 ? new InsetsControllerApi26(window, targetAdapter) : new LegacyInsetsController(window, targetAdapter);
                                                                }
                                                                insetWindowCompat.G(true);
                                                                */
                                                                new WindowInsetsControllerCompat(window, decorView).setAppearanceLightStatusBars(true);
                                                                // Insets are handled on the root layout that was
                                                                // just set as content.
                                                                ViewCompat.setOnApplyWindowInsetsListener((ConstraintLayout) this.binding.rootLayout, new InsetsListener(21));
                                                                ((Toolbar) this.binding.toolbar).setTitle("Backup & Restore");
                                                                setSupportActionBar((Toolbar) this.binding.toolbar);
                                                                ((Toolbar) this.binding.toolbar).setNavigationIcon((int) R.drawable.ic_back);
                                                                ((Toolbar) this.binding.toolbar).setNavigationOnClickListener(new ActionClickListener(this, 11));
                                                                // Helpers are created here, after the views are
                                                                // ready. prefs.init must run before the getLong and
                                                                // getBoolean reads further down.
                                                                this.backupHelper = new AppHelper(this);
                                                                this.analytics.init(this);
                                                                this.prefs = Prefs.instance;
                                                                this.prefs.init(this);
                                                                this.progressDialog = new ProgressDialog(this);

                                                                // Two File objects for the same folder: the path
                                                                // string is shown when there is nothing to point at,
                                                                // and the second object is used for the existence
                                                                // check.
                                                                String standardBackupPath = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS), "Excelled/Backup").getAbsolutePath();

                                                                File backupDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS), "Excelled/Backup");
                                                                // A folder that has entries shows "Backup Path" with
                                                                // the newest entry's path. A missing, non-directory
                                                                // or empty folder shows "Backup Folder" with the
                                                                // folder path itself.
                                                                if (backupDir.exists() && backupDir.isDirectory()) {
                                                                    File[] files = backupDir.listFiles();
                                                                    if (files != null && files.length > 0) {
                                                                        ((TextView) this.binding.backupToggleSubText).setText("Backup Path");
                                                                        ((TextView) this.binding.statusText).setText(getLatestBackupPath());
                                                                    } else {
                                                                        ((TextView) this.binding.backupToggleSubText).setText("Backup Folder");
                                                                        ((TextView) this.binding.statusText).setText(standardBackupPath);
                                                                    }
                                                                } else {
                                                                    ((TextView) this.binding.backupToggleSubText).setText("Backup Folder");
                                                                    ((TextView) this.binding.statusText).setText(standardBackupPath);
                                                                }

                                                                // Read as epoch milliseconds; a stored value of 0 or
                                                                // less is treated as no backup yet.
                                                                long lastBackupTime = this.prefs.getLong("last_backup_time");
                                                                if (lastBackupTime > 0) {
                                                                    // Day, short month name, four-digit year and 24-hour
                                                                    // time, in the device's default locale.
                                                                    SimpleDateFormat sdf = new SimpleDateFormat("dd MMM yyyy HH:mm", Locale.getDefault());
                                                                    String formattedDate = sdf.format(new Date(lastBackupTime));
                                                                    ((TextView) this.binding.lastBackupTimeText).setText(formattedDate);
                                                                } else {
                                                                    ((TextView) this.binding.lastBackupTimeText).setText("No backup taken yet");
                                                                }

                                                                // Pro users see the switch on and the backup toggle
                                                                // text hidden; everyone else sees the switch off and
                                                                // the text shown.
                                                                if (this.prefs.getBoolean("isExcelledProActive")) {
                                                                    ((Switch) this.binding.proSwitch).setChecked(true);
                                                                    ((TextView) this.binding.backupToggleText).setVisibility(View.GONE);
                                                                } else {
                                                                    ((Switch) this.binding.proSwitch).setChecked(false);
                                                                    ((TextView) this.binding.backupToggleText).setVisibility(View.VISIBLE);
                                                                }
                                                                ((Switch) this.binding.proSwitch).setOnCheckedChangeListener(new CheckedChangeHandler(this, 0));

                                                                ((Button) this.binding.backupButton).setOnClickListener(this);
                                                                ((CardView) this.binding.restoreAllCard).setOnClickListener(this);
                                                                ((CardView) this.binding.restoreOldCard).setOnClickListener(this);
                                                                // Returning here skips the exception below, which is
                                                                // reached only when a lookup failed.
                                                                return;
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName gives the full package:type/entry name of the id left in i.
        String resourceName = inflate.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Builds the upgrade dialog from its own layout. show() is skipped while the activity is
     * finishing, but the views are still looked up and wired either way.
     */
    public final void showFeatureLockedDialog(String feature) {
        Dialog dialog = new Dialog(this);
        // Feature 1 is the no-title window feature; it must be requested before setContentView
        // adds content.
        dialog.requestWindowFeature(1);
        dialog.setContentView((int) R.layout.full_upgrade_dialog);
        // -1 and -2 are match-parent width and wrap-content height, applied after the content view
        // is set.
        dialog.getWindow().setLayout(-1, -2);
        if (!isFinishing()) {
            dialog.show();
        }
        TextView dialogCancel = (TextView) dialog.findViewById(R.id.dialog_cancel);
        LinearLayout dialogUpgrade = (LinearLayout) dialog.findViewById(R.id.dialog_upgrade);
        TextView dialogDes1 = (TextView) dialog.findViewById(R.id.dialog_des1);
        TextView dialogDes2 = (TextView) dialog.findViewById(R.id.dialog_des2);
        TextView dialogDes3 = (TextView) dialog.findViewById(R.id.dialog_des3);
        TextView dialogDes4 = (TextView) dialog.findViewById(R.id.dialog_des4);
        TextView dialogDes5 = (TextView) dialog.findViewById(R.id.dialog_des5);
        TextView dialogDes6 = (TextView) dialog.findViewById(R.id.dialog_des6);
        TextView dialogDes7 = (TextView) dialog.findViewById(R.id.dialog_des6);
        // Only the fifth description line is restyled, in blue and bold.
        dialogDes5.setTextColor(getResources().getColor(R.color.blue_600));
        dialogDes5.setTypeface(Typeface.DEFAULT_BOLD);
        // Both the cancel and upgrade handlers are given the dialog itself.
        dialogCancel.setOnClickListener(new DismissDialogListener2(dialog, 4));
        dialogUpgrade.setOnClickListener(new ClickDispatcher2(this, dialog, 12));
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent resultData) {
        super.onActivityResult(requestCode, resultCode, resultData);
        // Request code 101 is the restore-all picker started in onClick; the picked Uri goes to
        // SheetTask together with this activity.
        if (requestCode == 101 && resultData != null && resultData.getData() != null) {
            Uri uri = resultData.getData();
            new SheetTask(this, uri, 0).execute(new Void[0]);
        } else if (requestCode == 15 && resultData != null && resultData.getData() != null) {
            // 15 is the restore-old picker: the .xls/.xlsx the export of all sheets and notes
            // wrote. ExcelIoTask reads its sheets back into the tables, then ReloadTask restores
            // the notes and notebooks and reports to this screen.
            ExcelExporter backupReader = ExcelExporter.INSTANCE;
            // The reader is a shared singleton, so each restore overwrites its context and
            // converter. These are set before the init calls, which receive the reader itself, and
            // before the task runs.
            backupReader.context = this;
            backupReader.converter = new NotesDatabaseHelper(this);
            backupReader.pendingRows.init(this, backupReader);
            backupReader.exportFormat.init(this, backupReader);
            backupReader.repository.setup(this);
            // The task is given the configured reader and the picked document's Uri, and its
            // result handling runs after this method returns.
            new ExcelIoTask(backupReader, resultData.getData(), 1).execute();
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.button_backup) {
            this.analytics.logEvent("BackupClick", "BackupClick");
            // A backup starts only when AppHelper reports existing tables; otherwise the click
            // does nothing beyond the analytics event.
            if (AppHelper.hasTables(this)) {
                new SheetLoadTask(this, 9).execute(new Void[0]);
            }
        } else if (view.getId() == R.id.button_restore_all) {
            this.analytics.logEvent("RestoreClick", "RestoreClick");
            // The restore-all picker accepts any openable document type.
            Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            intent.setType("*/*");
            // On platform level 30 and up, the picker is asked to open at the backup folder, but
            // only when that folder exists; otherwise it opens at its own default.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.R) {
                File defaultDirectory = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS), "Excelled/Backup");
                Uri uriToLoad = null;
                if (defaultDirectory.exists())
                    uriToLoad = Uri.fromFile(defaultDirectory);
                if (uriToLoad != null) {
                    intent.putExtra(DocumentsContract.EXTRA_INITIAL_URI, uriToLoad);
                }
            }
            // Request code 101 routes the result to the SheetTask branch of onActivityResult.
            startActivityForResult(intent, 101);
        } else if (view.getId() == R.id.button_restore_old) {
            this.analytics.logEvent("RestoreOldBackupClick", "RestoreOldBackupClick");
            // Locked only for non-pro users who have already restored once. A free user restoring
            // for the first time and any pro user both reach the picker.
            if (!this.prefs.getBoolean("isExcelledProActive") && this.prefs.getBoolean("is_backup_restored")) {
                showFeatureLockedDialog("feature_unlimited_backup");
            } else {
                // The picker's initial location is the path string returned for this context, made
                // absolute and parsed as a Uri.
                Uri uriToLoad = Uri.parse(new File(D_2.H(this)).getAbsolutePath());
                Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                intent.setType("*/*");
                String[] mimetypes = {"application/vnd.ms-excel", "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet"};

                intent.putExtra(Intent.EXTRA_MIME_TYPES, mimetypes);
                intent.putExtra(DocumentsContract.EXTRA_INITIAL_URI, uriToLoad);
                // Request code 15 routes the result to the ExcelIoTask branch. If no activity can
                // handle the intent, the failure is only logged and no picker appears.
                try {
                    startActivityForResult(intent, 15);
                } catch (ActivityNotFoundException e) {
                    Log.w("ERROR", "couldn't complete ACTION_OPEN_DOCUMENT, no activity found. falling back.");
                }
            }
        }
    }

}
