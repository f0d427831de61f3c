/*
 * Hosts the screen for creating, renaming and picking a notebook, and handles database results for
 * that screen. onCreate inflates and checks the layout, then starts the first notebook load.
 * saveNotebookName inserts or renames a row in notesbooksinfo. Each write is followed by a result
 * string sent through the repository listener to onAction, which moves the flow to its next step
 * and ends in "getNotebooks", which rebuilds the banner ad and the list. The isBusy and hasFailed
 * flags carry state between these steps and decide whether a rename toast appears. onBackPressed
 * returns the notebook for notebookId to the caller.
 */
package com.excel.spreadsheet.activities;

import app.adapters.NotebookListAdapter;
import binding.ActivityCreateNotebookBinding;
import app.callbacks.ActionCallback;
import app.callbacks.DismissCallback;
import app.excel.AnalyticsTracker;
import app.excel.NoteRepository;
import app.excel.ConfigStore;
import insets.InsetsListener;
import app.listeners.AdBannerListener;
import app.listeners.NotebookNameClickListener;
import app.listeners.NotebookNameEditorListener;
import app.models.Notebook;
import app.model.SheetData;
import app.notes.Prefs;
import app.ui.callbacks.ActionClickListener;
import app.util2.AppUtils;

import android.content.ContentValues;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsControllerCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.excel.spreadsheet.R;
import com.google.android.gms.ads.AdView;
import com.google.android.material.bottomsheet.BottomSheetDialog;


import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;

public class CreateNotebookActivity extends AppCompatActivity implements ActionCallback, DismissCallback, View.OnClickListener {

    public static final int DEFAULT_NOTEBOOK_ID = 0;

    /**
     * These shared instances are set up against this activity in onCreate and again during the
     * rename and update steps, so their callbacks come back here.
     */
    public final NoteRepository notebookRepository = NoteRepository.instance;
    public final ConfigStore loadingIndicator = ConfigStore.instance;
    public final AnalyticsTracker analyticsHelper = AnalyticsTracker.INSTANCE;

    // the list of notebooks displayed to the user
    public List<Notebook> notebooks = new ArrayList<>();
    /**
     * Written into notesinfo as the new notebook name during the "renameNotebook" step; none of
     * the code here assigns it.
     */
    public String pendingName = "";
    /**
     * Cleared when a rename starts and set when either rename write throws; the "getNotebooks"
     * step reads it to choose the failure or success toast.
     */
    public boolean hasFailed = false;
    /**
     * Selected notebook id taken from the "Id" extra; it stays 0 if that extra is absent. It marks
     * the adapter's selection and picks the notebook returned on back.
     */
    public int notebookId;
    /**
     * Passed to the adapter as its locked flag; read from "IsUpdate" only when an "Id" extra is
     * present.
     */
    public boolean isUpdate = false;
    /**
     * When true, the "getNotebooks" step shows no rename toast. It is set at creation and after a
     * save, and cleared only by the "updateNotes" step that follows a rename.
     */
    public boolean isBusy = false;
    /**
     * Must be non-null before a rename, because its name fills the dialog and its id picks the row
     * to update.
     */
    public Notebook notebook = null;
    public BottomSheetDialog renameDialog;
    public final SheetData notebookStore = SheetData.instance;
    public final Prefs premiumManager = Prefs.instance;
    public ActivityCreateNotebookBinding binding;


    /**
     * The dialog is shown only while the activity is not finishing. Its views are still looked up
     * and bound either way, because setContentView has already attached the layout.
     */
    public final void showRenameDialog(final boolean isRename) {
        renameDialog = new BottomSheetDialog(this);
        renameDialog.setContentView(R.layout.sheet_new_note);
        renameDialog.setCancelable(true);
        if (!isFinishing()) {
            renameDialog.show();
        }

        TextView popupDescription = renameDialog.findViewById(R.id.fileNameDescriptionLayout);
        EditText fileNameView = renameDialog.findViewById(R.id.fileNameView);
        Button buttonNewBlank = renameDialog.findViewById(R.id.okButton);

        // For a rename, the current name is filled in and the cursor placed after its last
        // character, so typing appends. A new notebook starts with an empty field.
        if (isRename) {
            popupDescription.setText(getResources().getString(R.string.rename_notebook_desc));
            fileNameView.setText(notebook.name);
            fileNameView.setSelection(notebook.name.length());
        } else {
            popupDescription.setText(getResources().getString(R.string.name_your_new_notebook));
        }

        // The OK button and the keyboard action both get the same field and the same isRename
        // flag, so either one submits identically.
        buttonNewBlank.setOnClickListener(new NotebookNameClickListener(this, fileNameView, isRename));

        fileNameView.setOnEditorActionListener(new NotebookNameEditorListener(this, fileNameView, isRename));

    }

    //save the notebook with the given name
    public final void saveNotebookName(final String name, final boolean isRename) {
        //check for the empty name of the notebook
        if (!name.equalsIgnoreCase("")) {
            String notebookname;
            boolean isNameAlreadyTaken = false;
            // Duplicate check ignores case, so "Budget" collides with an existing "budget". The
            // loop stops at the first match.
            for (int i = 0; i < notebooks.size(); i++) {
                notebookname = notebooks.get(i).name;
                if (notebookname.equalsIgnoreCase(name)) {
                    isNameAlreadyTaken = true;
                    break;
                }
            }
            //if the entered name is already taken for a new notebook then show the Toast containing error message
            if (!isNameAlreadyTaken || isRename) {
                // The progress dialog opened here is closed by onError, or by the "deleteNotebook"
                // or "getNotebooks" step.
                loadingIndicator.showDialog();
                NoteRepository repository = notebookRepository;
                if (isRename) {
                    hasFailed = false;
                    // The id is captured before the write; the "renameNotebook" step reads
                    // notebook.id again to update the notes table.
                    int renamedId = notebook.id;
                    try {
                        SQLiteDatabase writableDatabase = repository.dbHelper.getWritableDatabase();
                        String.valueOf(Calendar.getInstance().getTimeInMillis());
                        ContentValues values = new ContentValues();
                        values.put("notebookname", name);
                        // Only the notebookname column of the row with the matching notebookid
                        // changes.
                        writableDatabase.update("notesbooksinfo", values, "notebookid=?", new String[]{String.valueOf(renamedId)});
                        values.clear();
                        writableDatabase.close();
                        // Passes control to onAction("renameNotebook") through the repository
                        // listener, and only after the table write succeeded.
                        repository.listener.onAction("renameNotebook");
                    } catch (Exception e) {
                        Log.e("NOTEINFO", e.getLocalizedMessage());
                        FirebaseCrashlytics.getInstance().recordException(e);
                        FirebaseCrashlytics.getInstance().log(e.getLocalizedMessage());
                        // Marks the failure before onError. No further step runs from this path,
                        // so the progress dialog is closed only by onError.
                        hasFailed = true;
                        repository.listener.onError();
                    }
                    // Returning here keeps a rename from also running the insert below.
                    return;
                }
                try {
                    SQLiteDatabase writableDatabase = repository.dbHelper.getWritableDatabase();
                    // Creation time is stored as epoch milliseconds in text form; a new notebook
                    // starts with a note count of 0.
                    String date = String.valueOf(Calendar.getInstance().getTimeInMillis());
                    ContentValues values = new ContentValues();
                    values.put("notebookname", name);
                    values.put("notebookdate", date);
                    values.put("notescount", 0);
                    writableDatabase.insert("notesbooksinfo", null, values);
                    values.clear();
                    writableDatabase.close();
                    // Runs only after a successful insert, so the "saveNotebook" step never
                    // follows a failed one.
                    repository.listener.onAction("saveNotebook");
                } catch (Exception e) {
                    Log.e("NOTEINFO", e.getLocalizedMessage());
                    FirebaseCrashlytics.getInstance().recordException(e);
                    FirebaseCrashlytics.getInstance().log(e.getLocalizedMessage());
                    repository.listener.onError();
                }
            } else {
                Toast.makeText(CreateNotebookActivity.this, getResources().getString(R.string.notebookname_exists), Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(CreateNotebookActivity.this, getResources().getString(R.string.notebook_name_empty_error_msg), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Handles the result of a database operation.
     *
     * @param result - To identify result of async task.
     */
    @Override
    public final void onAction(String result) {
        // Result strings chain the steps: "renameNotebook" leads to "updateNotes", and that step
        // and "saveNotebook" and "deleteNotebook" each reload, which leads to "getNotebooks".
        final NoteRepository noteRepository = notebookRepository;
        final ConfigStore loader = loadingIndicator;
        switch (result) {
            case "updateNotes":
                // Clearing isBusy here lets the next list load show the rename toast.
                isBusy = false;
                noteRepository.init(this, this);
                noteRepository.loadNotebooks();
                break;
            case "deleteNotebook":
                noteRepository.loadNotebooks();
                loader.dismissDialog();
                break;
            // Second half of a rename: the notes rows that carry the renamed notebook's id are
            // updated too.
            case "renameNotebook": {
                noteRepository.init(this, this);
                final int lastNotebookId = notebook.id;
                final String newName = pendingName;
                // move the notes of the renamed notebook to its new name
                try {
                    SQLiteDatabase writableDatabase = noteRepository.dbHelper.getWritableDatabase();
                    ContentValues values = new ContentValues();
                    values.put("notebookid", lastNotebookId);
                    values.put("notebookname", newName);
                    // notebookid is written with the same value it is matched on, so the effective
                    // change is the notebookname column of those notes rows.
                    writableDatabase.update("notesinfo", values, "notebookid=?", new String[]{String.valueOf(lastNotebookId)});
                    values.clear();
                    noteRepository.listener.onAction("updateNotes");
                } catch (Exception e) {
                    Log.e("NOTEINFO", e.getLocalizedMessage());
                    FirebaseCrashlytics.getInstance().recordException(e);
                    FirebaseCrashlytics.getInstance().log(e.getLocalizedMessage());
                    hasFailed = true;
                    noteRepository.listener.onError();
                    // "updateNotes" runs on failure as well, so the list still reloads and, with
                    // hasFailed set, the failure toast appears.
                    noteRepository.listener.onAction("updateNotes");
                }
                return;
            }
            case "saveNotebook":
                // With isBusy set here, no rename toast is shown after a new notebook is created.
                isBusy = true;
                noteRepository.loadNotebooks();
                analyticsHelper.logEvent("CreateNotebook", "CreateNotebook");
                return;
            case "getNotebooks": {
                // Existing banner views are destroyed before removeAllViews, so each reload leaves
                // exactly one new AdView in the container.
                FrameLayout oldAdContainer = (FrameLayout) binding.adContainer;
                for (int i = 0; i < oldAdContainer.getChildCount(); i++) {
                    View child = oldAdContainer.getChildAt(i);
                    if (child instanceof AdView) {
                        ((AdView) child).destroy();
                    }
                }
                oldAdContainer.removeAllViews();
                AdView adView = new AdView(this);
                adView.setAdUnitId(getResources().getString(R.string.banner_adview_id));
                ((FrameLayout) binding.adContainer).addView(adView);
                AdRequest.Builder builder = new AdRequest.Builder();
                AdRequest adRequest = builder.build();
                Display display = getWindowManager().getDefaultDisplay();
                DisplayMetrics outMetrics = new DisplayMetrics();
                display.getMetrics(outMetrics);

                // Converts the screen width from pixels to dp for the adaptive banner; for
                // example, 1080 px at density 2.75 gives 392 dp.
                int adWidth = (int) (outMetrics.widthPixels / outMetrics.density);
                adView.setAdSize(AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth));
                adView.setAdListener(new AdBannerListener(this, 14));

                // Check Premium
                boolean isPremiumActive = premiumManager.getBoolean("isExcelledProActive");

                // Premium users get no ad request. The new AdView is destroyed and the container
                // hidden instead.
                if (!isPremiumActive) {
                    // Load Ad
                    adView.loadAd(adRequest);
                } else {
                    adView.destroy();
                    ((FrameLayout) binding.adContainer).setVisibility(View.GONE);
                }

                //To get the notebooks from the database and show it to the user
                notebooks = notebookStore.notebooks;
                // A non-empty list gets a fresh adapter that carries the selection and lock state.
                // An empty list shows the empty text and a title asking for a name.
                if (notebooks.size() > 0) {
                    NotebookListAdapter adapter = new NotebookListAdapter();
                    adapter.context = this;
                    adapter.notebooks = notebooks;
                    adapter.host = this;
                    adapter.selectedId = notebookId;
                    adapter.locked = isUpdate;
                    ((RecyclerView) binding.recyclerView).setAdapter(adapter);
                    ((TextView) binding.emptyText).setVisibility(View.GONE);
                    ((RecyclerView) binding.recyclerView).setVisibility(View.VISIBLE);
                    ((Toolbar) binding.toolbar).setTitle(getResources().getString(R.string.switch_sheet));
                } else {
                    ((TextView) binding.emptyText).setVisibility(View.VISIBLE);
                    ((RecyclerView) binding.recyclerView).setVisibility(View.GONE);
                    ((Toolbar) binding.toolbar).setTitle(getResources().getString(R.string.name_your_new_notebook));
                }

                // Closes the naming sheet once the reload that follows a save or rename arrives.
                if (renameDialog != null && renameDialog.isShowing()) {
                    renameDialog.dismiss();
                }

                loader.dismissDialog();

                ((RelativeLayout) binding.progressLayout).setVisibility(View.GONE);
                // Example: after a rename, isBusy is false, so the success toast shows, or the
                // failure toast if hasFailed is set. After creation or a new save, isBusy is true
                // and nothing shows.
                if (!isBusy) {
                    if (hasFailed) {
                        Toast.makeText(CreateNotebookActivity.this, getResources().getString(R.string.rename_failed_text), Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(CreateNotebookActivity.this, getResources().getString(R.string.rename_success_text), Toast.LENGTH_SHORT).show();
                    }
                }
                return;
            }
            default:
                return;
        }
        // Reached only by "updateNotes" and "deleteNotebook", the cases that break out of the
        // switch rather than return.
        Log.e("LIST", notebooks.toString());
    }

    @Override
    public final void onError() {
        // Only closes the progress dialog; list and flags stay as they are.
        loadingIndicator.dismissDialog();
    }

    /**
     * Returns the currently selected notebook to the caller.
     */
    @Override
    public final void onBackPressed() {
        // With no "Id" extra, notebookId is 0, so the notebook looked up for id 0 is returned with
        // RESULT_OK.
        final Notebook notebook = this.notebookRepository.getNotebookById(notebookId);
        Intent intent = new Intent();
        intent.putExtra("Notebook", notebook);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onClick(final View v) {
        // Only the add button is registered with this listener, and it always opens the sheet for
        // a new notebook.
        if (v.getId() == R.id.updateNotebook) {
            showRenameDialog(false);
        }
    }

    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated without a parent, because the root is set as the content view only after every
        // required child is found.
        View view = getLayoutInflater().inflate(R.layout.activity_create_notebook, null, false);
        // missingId always names the view currently being looked for. If a lookup fails, the throw
        // below reports that id; for example, a missing progressLayout leaves missingId at
        // R.id.progressLayout.
        int missingId = R.id.adViewContainer;
        FrameLayout adContainer = (FrameLayout) AppUtils.findViewByIdRecursive(view, R.id.adViewContainer);
        if (adContainer != null) {
            missingId = R.id.updateNotebook;
            ImageView updateNotebook = (ImageView) AppUtils.findViewByIdRecursive(view, R.id.updateNotebook);
            if (updateNotebook != null) {
                ConstraintLayout rootLayout = (ConstraintLayout) view;
                missingId = R.id.progressLayout;
                RelativeLayout progressLayout = (RelativeLayout) AppUtils.findViewByIdRecursive(view, R.id.progressLayout);
                if (progressLayout != null) {
                    missingId = R.id.recyclerView;
                    RecyclerView recyclerView = (RecyclerView) AppUtils.findViewByIdRecursive(view, R.id.recyclerView);
                    if (recyclerView != null) {
                        missingId = R.id.emptyText;
                        TextView emptyText = (TextView) AppUtils.findViewByIdRecursive(view, R.id.emptyText);
                        if (emptyText != null) {
                            missingId = R.id.titleText;
                            // titleText must exist, but it is not kept in the binding.
                            if ((TextView) AppUtils.findViewByIdRecursive(view, R.id.titleText) != null) {
                                missingId = R.id.toolbar;
                                Toolbar toolbar = (Toolbar) AppUtils.findViewByIdRecursive(view, R.id.toolbar);
                                if (toolbar != null) {
                                    // The root layout fills two binding slots, the root and the
                                    // addButton slot. The ImageView found as updateNotebook fills
                                    // the adContainer slot.
                                    binding = new ActivityCreateNotebookBinding(rootLayout, adContainer, updateNotebook, rootLayout, progressLayout, recyclerView, emptyText, toolbar);
                                    setContentView(rootLayout);

                                    // The status bar is given dark icons for a light background.
                                    Window window = getWindow();
                                    View decorView = getWindow().getDecorView();
                                    /* Left out: library code (WindowInsetsControllerCompat inlined by R8), see README
                                    MultiTargetAdapter insetsControllerCompat = new MultiTargetAdapter(decorView);
                                    int sdkInt = Build.VERSION.SDK_INT;
                                    m4.b_2 controller;
                                    // getInsetsController exists only from API 30, so older
                                    // versions take the other branches.
                                    if (sdkInt >= 30) {
                                        A0_2 api30Controller = new A0_2(window.getInsetsController(), insetsControllerCompat);
                                        controller = api30Controller;
                                        api30Controller.d = window;
                                    } else {
                                        controller = sdkInt >= 26 ? new y0_2(window, insetsControllerCompat) : new x0_2(window, insetsControllerCompat);
                                    }
                                    controller.G(true);
                                    */
                                    new WindowInsetsControllerCompat(window, decorView).setAppearanceLightStatusBars(true);

                                    ConstraintLayout layoutView = (ConstraintLayout) binding.rootLayout;
                                    ViewCompat.setOnApplyWindowInsetsListener(layoutView, new InsetsListener(29));

                                    // Stops the first list load after creation from showing a
                                    // rename toast.
                                    this.isBusy = true;
                                    ((Toolbar) binding.toolbar).setNavigationIcon(R.drawable.ic_close_circle);
                                    ((Toolbar) binding.toolbar).setNavigationOnClickListener(new ActionClickListener(this, 20));

                                    if (getIntent().hasExtra("Id")) {
                                        notebookId = getIntent().getExtras().getInt("Id");
                                        isUpdate = getIntent().getExtras().getBoolean("IsUpdate");
                                    }
                                    LinearLayoutManager layoutManager = new LinearLayoutManager(CreateNotebookActivity.this, RecyclerView.VERTICAL, false);
                                    ((RecyclerView) binding.recyclerView).setLayoutManager(layoutManager);

                                    // The repository, progress dialog and analytics are set up
                                    // before loadNotebooks, so the result of the first load
                                    // reaches this activity's onAction.
                                    premiumManager.init(this);

                                    notebookRepository.init(this, this);
                                    loadingIndicator.setup(this);
                                    analyticsHelper.init(this);
                                    ((RelativeLayout) binding.progressLayout).setVisibility(View.VISIBLE);
                                    notebookRepository.loadNotebooks();

                                    ((ImageView) binding.addButton).setOnClickListener(this);
                                    return;
                                }
                            }
                        }
                    }
                }
            }
        }
        String resourceName = view.getResources().getResourceName(missingId);
        // Reached only when one of the required views is absent; the message carries the resource
        // name of missingId.
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

}
