/*
 * Runs one screen that either writes a new note or shows a stored note read-only and then lets it
 * be edited, storing the result through the shared NoteRepository. onCreate binds the views and
 * picks the mode: a "Note" intent extra means an existing note, otherwise the first row of the
 * notesbooksinfo table supplies the notebook for a new note. It then adds a banner ad unless a pro
 * flag is stored. The FAB tag, "Edit" or "Save", is the mode state that onClick, saveOrExit and
 * lockEditing read and switch. saveNote shows a dialog and calls the repository; onAction handles
 * the "saveNote", "updateNote" and "deleteNote" strings, and onError closes the dialog.
 */
package com.excel.spreadsheet.activities;

import app.listeners.DialogClickListener2;
import app.listeners.MenuItemClickHandler;
import app.listeners.NoteDeleteClickListener;
import app.listeners.DismissDialogListener;
import app.listeners.AdBannerListener;

import app.callbacks.DismissCallback;
import callbacks.ActionCallback2;

import app.model.NoteInfo;
import app.models.Notebook;

import databinding.ActivityCreateNoteBinding;

import app.excel.InterstitialManager;
import app.excel.AnalyticsTracker;
import app.excel.ConfigStore;
import app.excel.NoteRepository;

import app.notes.Prefs;

import app.ui.callbacks.ActionClickListener;
import app.util2.AppUtils;

import insets.InsetsListener;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;

import com.google.android.gms.ads.AdRequest;


import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsControllerCompat;

import com.google.android.gms.ads.AdView;
import app.util.D_2;
import com.google.android.material.floatingactionbutton.FloatingActionButton;


import java.util.Calendar;

/**
 * One onClick serves the FAB, notebook row, menu and share buttons; as ActionCallback2 and
 * DismissCallback, this instance is passed twice to dbHelper.init so it can receive onAction and
 * onError.
 */
public class CreateNoteActivity extends AppCompatActivity implements View.OnClickListener, ActionCallback2, DismissCallback {

    /**
     * All five helpers are shared singleton instances taken in the constructor; their init or
     * setup calls wait until onCreate, where this activity exists as a Context.
     */
    public final NoteRepository dbHelper;
    /**
     * Despite its name this field is a ConfigStore; here it only runs setup, showDialog and
     * dismissDialog.
     */
    public final ConfigStore interstitialAd;
    public final Prefs prefs;
    public final InterstitialManager interstitialManager;
    public final AnalyticsTracker tracker;
    /**
     * notebookId and notebookName are the notebook a save goes to; they come from the note or the
     * first table row, and onActivityResult can replace them.
     */
    public int notebookId;
    public ActivityCreateNoteBinding binding;
    public String notebookName;
    /**
     * isNoteAlreadyExist picks update over insert in onClick and saveOrExit; isNoteUpdated becomes
     * true after an "updateNote" action and makes a later back press go through the interstitial.
     */
    public boolean isNoteAlreadyExist, isNoteUpdated;
    public Notebook notebook;
    /**
     * noteInfo is set only when a "Note" extra was read; an update copies its id, so updating
     * requires it to be non-null.
     */
    public NoteInfo noteInfo;

    public CreateNoteActivity() {
        dbHelper = NoteRepository.instance;
        interstitialAd = ConfigStore.instance;
        notebookName = "";
        isNoteAlreadyExist = false;
        isNoteUpdated = false;
        notebook = null;
        prefs = Prefs.instance;
        interstitialManager = InterstitialManager.INSTANCE;
        tracker = AnalyticsTracker.INSTANCE;
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The layout is inflated without a parent; its root is later cast to ConstraintLayout and
        // set as the content view.
        View view = getLayoutInflater().inflate(2131558439, null, false);
        // Id of the view being looked up, reported if it is missing from the layout
        int missingId = 2131361870;
        // Each lookup is nested inside the previous success, so the first null skips all remaining
        // lookups and leaves missingId naming that view for the exception at the end.
        FrameLayout adContainer = (FrameLayout) AppUtils.findViewByIdRecursive(view, 2131361870);
        if (adContainer != null) {
            missingId = 2131361987;
            FloatingActionButton fab = (FloatingActionButton) AppUtils.findViewByIdRecursive(view, 2131361987);
            if (fab != null) {
                missingId = 2131362222;
                EditText contentEdit = (EditText) AppUtils.findViewByIdRecursive(view, 2131362222);
                if (contentEdit != null) {
                    missingId = 2131362223;
                    EditText titleEdit = (EditText) AppUtils.findViewByIdRecursive(view, 2131362223);
                    if (titleEdit != null) {
                        missingId = 2131362335;
                        ImageView menuButton = (ImageView) AppUtils.findViewByIdRecursive(view, 2131362335);
                        if (menuButton != null) {
                            missingId = 2131362363;
                            ImageView shareButton = (ImageView) AppUtils.findViewByIdRecursive(view, 2131362363);
                            if (shareButton != null) {
                                ConstraintLayout root = (ConstraintLayout) view;
                                missingId = 2131362457;
                                LinearLayout notebookLayout = (LinearLayout) AppUtils.findViewByIdRecursive(view, 2131362457);
                                if (notebookLayout != null) {
                                    missingId = 2131363094;
                                    TextView notebookNameText = (TextView) AppUtils.findViewByIdRecursive(view, 2131363094);
                                    if (notebookNameText != null) {
                                        missingId = 2131363145;
                                        Toolbar toolbar = (Toolbar) AppUtils.findViewByIdRecursive(view, 2131363145);
                                        if (toolbar != null) {
                                            // The binding is filled by hand from the views just
                                            // found; every later method reaches the views only
                                            // through this binding.
                                            ActivityCreateNoteBinding createBinding = new ActivityCreateNoteBinding(0);
                                            createBinding.adContainer = adContainer;
                                            createBinding.fab = fab;
                                            createBinding.contentEdit = contentEdit;
                                            createBinding.titleEdit = titleEdit;
                                            createBinding.menuButton = menuButton;
                                            createBinding.shareButton = shareButton;
                                            createBinding.root = root;
                                            createBinding.notebookLayout = notebookLayout;
                                            createBinding.notebookNameText = notebookNameText;
                                            createBinding.toolbar = toolbar;
                                            binding = createBinding;
                                            setContentView(root);
                                            final Window window = getWindow();
                                            View decorView = getWindow().getDecorView();
                                            // Pick the insets controller matching the platform version
                                            // On API 30 and above, the window's platform insets
                                            // controller is wrapped, and the window is attached
                                            // after construction.
                                                // API 26 to 29 and older versions each get their own
                                                // controller.
                                            new WindowInsetsControllerCompat(window, decorView).setAppearanceLightStatusBars(true);
                                            // The status bar icons are set for a light background,
                                            // and an InsetsListener is attached to the root to
                                            // receive window insets.
                                            ViewCompat.setOnApplyWindowInsetsListener((ConstraintLayout) binding.root, new InsetsListener(28));
                                            ((Toolbar) binding.toolbar).setNavigationIcon(2131230949);
                                            ((Toolbar) binding.toolbar).setNavigationOnClickListener(new ActionClickListener(this, 19));
                                            // These init and setup calls run before the mode
                                            // branch below, which already reads the database
                                            // through dbHelper.dbHelper.
                                            tracker.init(this);
                                            dbHelper.init(this, this);
                                            interstitialAd.setup(this);
                                            prefs.init(this);
                                            interstitialManager.init(this);
                                            Calendar.getInstance().getTimeInMillis();

                                            // An existing note arrives as a serialized NoteInfo
                                            // under "Note"; with no such extra the screen starts a
                                            // new note.
                                            if (getIntent().hasExtra("Note")) {
                                                try {
                                                    noteInfo = (NoteInfo) getIntent().getSerializableExtra("Note");
                                                    ((TextView) binding.notebookNameText).setText(noteInfo.notebookName);
                                                    notebookName = noteInfo.notebookName;
                                                    notebookId = noteInfo.notebookId;
                                                    ((EditText) binding.titleEdit).setText(noteInfo.title);
                                                    ((EditText) binding.contentEdit).setText(noteInfo.description);
                                                    // Marking the note as stored makes every later save
                                                    // an update of noteInfo.id instead of an insert.
                                                    isNoteAlreadyExist = true;
                                                    // An opened note starts in read-only view mode with
                                                    // the FAB tagged "Edit".
                                                    lockEditing();
                                                } catch (Exception e) {
                                                    // A failure here is only logged: fields assigned
                                                    // before the failing step keep their values, and
                                                    // lockEditing is skipped, so the screen stays
                                                    // editable.
                                                    Log.e("JSON", e.getLocalizedMessage());
                                                }
                                            } else {
                                                Notebook noteBook = new Notebook();
                                                try {
                                                    SQLiteDatabase sQLiteDatabase = dbHelper.dbHelper.getReadableDatabase();
                                                    // The whole notebook table is queried and only its
                                                    // first row is read as the default notebook; with
                                                    // zero rows the Notebook keeps its constructor
                                                    // values.
                                                    Cursor query = sQLiteDatabase.query("notesbooksinfo", null, null, null, null, null, null);
                                                    if (query != null) {
                                                        if (query.getCount() > 0) {
                                                            query.moveToFirst();
                                                            noteBook.id = query.getInt(query.getColumnIndex("notebookid"));
                                                            noteBook.name = query.getString(query.getColumnIndex("notebookname"));
                                                            noteBook.date = query.getString(query.getColumnIndex("notebookdate"));
                                                            noteBook.notesCount = query.getInt(query.getColumnIndex("notescount"));
                                                        }
                                                        // The cursor and database are closed only inside the
                                                        // null check, after the row, if any, has been copied
                                                        // out.
                                                        query.close();
                                                        sQLiteDatabase.close();
                                                    }
                                                } catch (Exception e2) {
                                                    // The error is logged and reported to Crashlytics,
                                                    // and setup continues with the Notebook as far as it
                                                    // was filled.
                                                    Log.e("ERROR", e2.getLocalizedMessage());
                                                    FirebaseCrashlytics.getInstance().recordException(e2);
                                                    FirebaseCrashlytics.getInstance().log(e2.getLocalizedMessage());
                                                }
                                                notebook = noteBook;
                                                ((TextView) binding.notebookNameText).setText(noteBook.name);
                                                // The default notebook's id and name become the save
                                                // target; after this, a new note starts directly in
                                                // "Save" mode with the menu and share buttons
                                                // hidden.
                                                notebookId = notebook.id;
                                                notebookName = notebook.name;
                                                ((FloatingActionButton) binding.fab).setTag("Save");
                                                ((ImageView) binding.menuButton).setVisibility(View.GONE);
                                                ((ImageView) binding.shareButton).setVisibility(View.GONE);
                                            }

                                            ((FloatingActionButton) binding.fab).setOnClickListener(this);
                                            ((LinearLayout) binding.notebookLayout).setOnClickListener(this);
                                            ((ImageView) binding.menuButton).setOnClickListener(this);
                                            ((ImageView) binding.shareButton).setOnClickListener(this);

                                            // The banner is added to the container before its size
                                            // and listener are set; both are in place before
                                            // loadAd is called.
                                            AdView adView = new AdView(this);
                                            adView.setAdUnitId(getResources().getString(2131951713));
                                            ((FrameLayout) binding.adContainer).addView(adView);
                                            AdRequest.Builder adRequestBuilder = new AdRequest.Builder();
                                            AdRequest adRequest = adRequestBuilder.build();
                                            Display defaultDisplay = getWindowManager().getDefaultDisplay();
                                            DisplayMetrics displayMetrics = new DisplayMetrics();
                                            defaultDisplay.getMetrics(displayMetrics);
                                            // The adaptive banner width is given in dp: for
                                            // example, 1080 pixels at density 3.0 gives 1080 / 3.0
                                            // = 360.
                                            adView.setAdSize(AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, (int) (displayMetrics.widthPixels / displayMetrics.density)));

                                            adView.setAdListener(new AdBannerListener(this, 13));
                                            // When the stored "isExcelledProActive" flag is true,
                                            // no request is made: the AdView is destroyed and its
                                            // container hidden.
                                            if (!prefs.getBoolean("isExcelledProActive")) {
                                                adView.loadAd(adRequest);
                                            } else {
                                                adView.destroy();
                                                ((FrameLayout) binding.adContainer).setVisibility(View.GONE);
                                            }
                                            // Returning here is the only way around the exception
                                            // below, so reaching the throw always means a lookup
                                            // failed.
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
        // The numeric id is turned into its resource name so the message names the missing view.
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * str is the title, str2 the content and z selects update over insert. The checks run in order
     * (notebook name, then title, then content), and the first empty one shows its toast and
     * stops.
     */
    public final void saveNote(String str, String str2, boolean z) {
        Resources resources;
        int i;
        // equalsIgnoreCase("") is true only for an empty string, so a name of only spaces passes
        // this check.
        boolean equalsIgnoreCase = ((TextView) binding.notebookNameText).getText().toString().equalsIgnoreCase("");
        String str3 = "";
        if (!equalsIgnoreCase) {
            if (!str.equalsIgnoreCase(str3)) {
                if (!str2.equalsIgnoreCase(str3)) {
                    NoteInfo noteInfo2 = new NoteInfo();
                    noteInfo2.title = str;
                    noteInfo2.description = str2;
                    noteInfo2.notebookId = notebookId;
                    noteInfo2.notebookName = notebookName;
                    // The repository is initialised again with this activity before each save or
                    // update.
                    dbHelper.init(this, this);
                    // The dialog opens before the repository call; it is closed in onAction for a
                    // handled result or in onError.
                    interstitialAd.showDialog();
                    if (z) {
                        // The new NoteInfo carries the typed values, and only its id is copied
                        // from the loaded note so the stored row is replaced.
                        noteInfo2.id = noteInfo.id;
                        dbHelper.updateNote(noteInfo2);
                        return;
                    } else {
                        dbHelper.saveNote(noteInfo2);
                        return;
                    }
                } else {
                    resources = getResources();
                    i = 2131951665;
                }
            } else {
                resources = getResources();
                i = 2131951666;
            }
        } else {
            resources = getResources();
            i = 2131952404;
        }
        // A single toast serves all three failures, using whichever message the failed check
        // chose.
        Toast.makeText(this, resources.getString(i), 0).show();
    }

    /**
     * Back handling: new notes are saved, questioned or dropped by content; stored notes are
     * compared with what was loaded, or left once in view mode.
     */
    public final void saveOrExit() {
        String obj = ((EditText) binding.titleEdit).getText().toString();
        String obj2 = ((EditText) binding.contentEdit).getText().toString();
        if (!isNoteAlreadyExist) {
            // A new note with content but no title is saved under "Untitled Note", which gets it
            // past the empty-title check in saveNote.
            if (obj.equals("") && !obj2.equals("")) {
                saveNote("Untitled Note", obj2, false);
                return;
            } else if ((!obj.equals("") && obj2.equals("")) || (!obj.equals("") && !obj2.equals(""))) {
                showDiscardDialog();
                return;
            } else if (!obj.equals("") || !obj2.equals("")) {
                return;
            }
        } else if (!((FloatingActionButton) binding.fab).getTag().toString().equals("Edit")) {
            // In "Save" mode the typed values are compared with noteInfo; title and content must
            // match exactly and the notebook id must be the same.
            if (((FloatingActionButton) binding.fab).getTag().toString().equals("Save")) {
                // Only an edit with the same title, content (case included) and notebook counts as
                // unchanged and goes back to view mode without saving.
                if (obj.equals(noteInfo.title) && obj2.equals(noteInfo.description) && notebookId == noteInfo.notebookId) {
                    ((FloatingActionButton) binding.fab).setImageResource(2131230981);
                    ((FloatingActionButton) binding.fab).setTag("Edit");
                    lockEditing();
                    return;
                }
                // Changed edits open a confirm dialog; the typed title and content are handed to
                // DialogClickListener2.
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setMessage(getResources().getString(2131952260));
                builder.setPositiveButton(getResources().getString(2131952374), new DialogClickListener2(this, obj, obj2));
                builder.setNegativeButton(getResources().getString(2131951842), new NoteDeleteClickListener(this, 1));
                builder.show();
                return;
            }
            // A tag other than "Edit" or "Save" makes back do nothing.
            return;
        } else if (isNoteUpdated) {
            interstitialManager.showAdOrFinish("FullScreen_Ad_Back");
            return;
        }
        // Reached by a stored note in view mode with no update, and by a new note whose title and
        // content are both empty.
        finish();
    }

    /**
     * Sets view mode: the text fields and notebook row are disabled, the menu and share buttons
     * are shown, and the FAB gets the "Edit" tag and icon that onClick and saveOrExit test.
     */
    public final void lockEditing() {
        ((EditText) binding.titleEdit).setEnabled(false);
        ((EditText) binding.contentEdit).setEnabled(false);
        ((LinearLayout) binding.notebookLayout).setEnabled(false);
        ((ImageView) binding.menuButton).setVisibility(0);
        ((ImageView) binding.shareButton).setVisibility(0);
        ((FloatingActionButton) binding.fab).setTag("Edit");
        ((FloatingActionButton) binding.fab).setImageResource(2131230981);
    }

    /**
     * Asks whether to discard a new titled note; the positive button goes to
     * NoteDeleteClickListener with 2, the negative to DismissDialogListener.
     */
    public final void showDiscardDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(getResources().getString(2131951902));
        builder.setPositiveButton(getResources().getString(2131952559), new NoteDeleteClickListener(this, 2));
        builder.setNegativeButton(getResources().getString(2131952250), new DismissDialogListener(16));
        builder.show();
    }

    @Override
    public final void onBackPressed() {
        // Every back press goes through saveOrExit, so leaving never skips the unsaved-changes
        // handling.
        saveOrExit();
    }

    @Override
    public void onClick(View v) {
        // The ids compared here are the same ones looked up in onCreate, so each branch matches
        // one bound view.
        if (v.getId() == 2131362457) {
            Intent intent = new Intent(this, CreateNotebookActivity.class);
            // The current notebook id and whether the note is already stored go to the notebook
            // screen; request code 1 is what onActivityResult checks.
            intent.putExtra("Id", notebookId);
            intent.putExtra("IsUpdate", isNoteAlreadyExist);
            startActivityForResult(intent, 1);
        } else if (v.getId() == 2131361987) {
            // "Edit" to "Save" reverses lockEditing: it re-enables the fields and notebook row and
            // hides menu and share.
            if (((FloatingActionButton) binding.fab).getTag().toString().equals("Edit")) {
                ((FloatingActionButton) binding.fab).setImageResource(2131230966);
                ((FloatingActionButton) binding.fab).setTag("Save");
                ((EditText) binding.titleEdit).setEnabled(true);
                ((EditText) binding.contentEdit).setEnabled(true);
                EditText editText = (EditText) binding.titleEdit;
                // Putting the cursor at the end of each field lets typing continue after the
                // stored text.
                editText.setSelection(editText.length());
                EditText editText2 = (EditText) binding.contentEdit;
                editText2.setSelection(editText2.length());
                ((LinearLayout) binding.notebookLayout).setEnabled(true);
                ((ImageView) binding.menuButton).setVisibility(View.GONE);
                ((ImageView) binding.shareButton).setVisibility(View.GONE);
                return;
            } else if (((FloatingActionButton) binding.fab).getTag().toString().equals("Save")) {
                // obj holds the content and obj2 the title, so saveNote(obj2, obj, ...) passes
                // title first as it expects.
                String obj = ((EditText) binding.contentEdit).getText().toString();
                String obj2 = ((EditText) binding.titleEdit).getText().toString();
                if (isNoteAlreadyExist) {
                    saveNote(obj2, obj, true);
                    return;
                } else {
                    saveNote(obj2, obj, false);
                    return;
                }
            }
            return;
        }
        if (v.getId() == 2131362335) {
            // The popup is anchored to the menu button, and its item clicks go to
            // MenuItemClickHandler with this activity.
            PopupMenu popupMenu = new PopupMenu(this, (ImageView) binding.menuButton);
            popupMenu.getMenuInflater().inflate(2131689478, popupMenu.getMenu());
            popupMenu.setOnMenuItemClickListener(new MenuItemClickHandler(0, this));
            popupMenu.show();
            return;
        }
        if (v.getId() == 2131362363) {
            // The shared text is the title, a newline, then the content: a title "Groceries" with
            // content "Milk" gives "Groceries\nMilk".
            String str = ((Object) ((EditText) binding.titleEdit).getText()) + "\n" + ((Object) ((EditText) binding.contentEdit).getText());
            Intent intent2 = new Intent("android.intent.action.SEND");
            intent2.setType("text/plain");
            intent2.putExtra("android.intent.extra.TEXT", str);
            startActivity(Intent.createChooser(intent2, "Share Using...."));
        }
    }

    @Override
    public final void onAdClosed() {
    }

    @Override
    public final void onError() {
        // On a repository error only the progress dialog is closed; the screen and its mode stay
        // as they were.
        interstitialAd.dismissDialog();
    }

    @Override
    public final void onActivityResult(int i, int i2, Intent intent) {
        super.onActivityResult(i, i2, intent);
        // Only a successful result for request code 1, the notebook picker, is used; other results
        // are ignored.
        if (i2 == Activity.RESULT_OK && i == 1) {
            // The chosen Notebook replaces both the save target and the shown name; nothing is
            // saved until the user saves.
            Notebook noteBook = (Notebook) intent.getSerializableExtra("Notebook");
            String str = noteBook.name;
            notebookName = str;
            notebookId = noteBook.id;
            ((TextView) binding.notebookNameText).setText(str);
        }
    }

    @Override
    public final void onAction(String str) {
        String str2;
        InterstitialManager interstitialManager2 = interstitialManager;
        ConfigStore progressDialog2 = interstitialAd;
        AnalyticsTracker analyticsTracker2 = tracker;
        // Each handled action closes the dialog opened by saveNote and logs an analytics event
        // before its own follow-up.
        switch (str) {
            case "deleteNote":
                analyticsTracker2.logEvent("DeleteNote", "DeleteNote");
                progressDialog2.dismissDialog();
                Toast.makeText(this, getResources().getString(2131952262), 0).show();
                finish();
                return;
            case "saveNote":
                progressDialog2.dismissDialog();
                analyticsTracker2.logEvent("CreateNote", "CreateNote");
                // The saved toast ends with the notebook name, e.g. the message followed by
                // "Work".
                Toast.makeText(this, getResources().getString(2131952263) + notebookName, 0).show();
                // D_2.noteSaved is set to true before the interstitial is shown and the screen
                // closes.
                D_2.noteSaved = true;
                str2 = "FullScreen_Ad_SaveNote";
                interstitialManager2.showAdThenFinish(str2);
                return;
            case "updateNote":
                analyticsTracker2.logEvent("UpdateNote", "UpdateNote");
                progressDialog2.dismissDialog();
                Toast.makeText(this, getResources().getString(2131952264), 0).show();
                // Recording the update makes saveOrExit route a later back press from view mode
                // through showAdOrFinish.
                isNoteUpdated = true;
                // After an update the screen returns to read-only view mode with the FAB tagged
                // "Edit".
                lockEditing();
                str2 = "FullScreen_Ad_UpdateNote";
                interstitialManager2.showAdThenFinish(str2);
                return;
            // Any other action string is ignored, and the dialog stays open.
            default:
        }
    }
}
