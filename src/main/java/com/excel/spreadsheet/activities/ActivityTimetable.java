/*
 * Shows one spreadsheet as a weekly timetable and lets the user add, edit and delete time slots,
 * edit the sheet's name, delete the sheet and export it. onCreate reads the SheetInfo from the
 * launching intent, hands this activity to the shared singleton services and builds one
 * bottom-sheet entry form that every add and edit reuses. Database results come back as action
 * strings to onAction, and saves and updates then post a TimetableRunnable 100 ms later through
 * reloadRows. Export either opens the system save-file picker with request code 12, whose result
 * onActivityResult passes to the exporter, or first shows an offer dialog that later calls
 * onConfirm or onComplete.
 */
package com.excel.spreadsheet.activities;

import app.ui.callbacks.ActionClickListener;

import observers.ActivityObserver;

import app.listeners.AdBannerListener;
import app.listeners.ClickDispatcher;
import app.listeners.DeleteRowClickListener;
import app.listeners.DismissDialogListener;
import app.listeners.ItemClickListener;
import app.listeners.MultiActionClickListener;
import app.listeners.TimetableRunnable;
import app.listeners.ViewModeChangeListener;

import callbacks.ActionCallback2;
import callbacks.ActionListener;
import callbacks.ExportActionCallback;

import app.model.SheetCell;
import app.model.ColumnInfo;
import app.model.SheetData;
import app.model.SheetRow;
import app.model.SheetInfo;

import app.excel.AnalyticsTracker;
import app.excel.ExportManager;
import app.excel.InterstitialManager;
import app.excel.ConfigStore;
import app.excel.SheetDatabase;

import app.notes.Prefs;

import app.sheet.tasks.SheetLoadTask;
import app.util2.AppUtils;

import holders.ContextHolder;

import insets.InsetsListener;

import layouts.RowListLayoutBinding;

import databinding.ActivityBinding;
import databinding.PopupTimetableEntryBinding;


import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsControllerCompat;

import com.excel.spreadsheet.R;
import com.google.android.gms.ads.AdView;
import app.util.D_2;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog;


import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdRequest;

/**
 * Timetable screen for one spreadsheet passed in the launching intent. Repository results come
 * back through onAction, and entry editing happens in a single reusable popup dialog.
 */
public class ActivityTimetable extends AppCompatActivity implements ActionListener, View.OnClickListener, TimePickerDialog.OnTimeSetListener, ActionCallback2, ExportActionCallback {

    public static final int INITIAL_STATE = 0;

    /**
     * Shared holder whose context is pointed at this activity in onCreate, so it always refers to
     * the latest instance created.
     */
    public final ContextHolder listener = ContextHolder.instance;
    /**
     * Holds the spreadsheet's column list, not row data; onCreate assigns it from
     * spreadsheet.columns.
     */
    public List rows;
    public LinearLayout listContainer;
    public BottomSheetDialog entryDialog;
    public PopupTimetableEntryBinding entryForm;
    public ActivityBinding binding;
    /**
     * Comes from the "Spreadsheet" serializable intent extra. Nearly every method dereferences it,
     * so a launch without that extra fails in onCreate.
     */
    public SheetInfo spreadsheet;
    public final SheetDatabase database = SheetDatabase.INSTANCE;
    public final SheetData rowStore = SheetData.instance;
    public final ConfigStore prefs = ConfigStore.instance;
    public ActivityObserver exportHelper;
    /**
     * Row shown in the entry form or the edit-cell popup. It is null while a new entry is being
     * added, and the edit branches of onClick and saveRows read its cells.
     */
    public SheetRow selectedEntry;
    public View mainView;
    /**
     * Cell values for the next save or update, built in onClick and passed straight to saveRows.
     */
    public ArrayList pendingRow = new ArrayList<>();
    /**
     * Snapshot of rowStore.rows taken when the database reports "get_all_sheet_rows", so later
     * changes to the shared store do not change it.
     */
    public ArrayList loadedRows = new ArrayList<>();
    public final Prefs purchases = Prefs.instance;
    /**
     * Export kind chosen from the menu, either "ExportExcel" or "ExportPdf". It stays empty until
     * the export menu is used, and any value other than "ExportExcel" leads onConfirm to
     * the view export.
     */
    public String pendingExport = "";
    public final AnalyticsTracker analytics = AnalyticsTracker.INSTANCE;
    public final ExportManager exporter = ExportManager.INSTANCE;
    public final InterstitialManager adManager = InterstitialManager.INSTANCE;
    /**
     * Chooses database.updateRow over saveRow in saveRows. In onClick it also chooses whether the
     * row is rebuilt from selectedEntry or from the form's day checkboxes. Only the add button
     * resets it to false in this class.
     */
    public boolean isEditingEntry = false;
    /**
     * Read from the optional "InterstitialAdFlag" extra; stays false when the extra is absent.
     */
    public boolean showInterstitialAd = false;

    @Override
    public final void onAction(String action) {
        switch (action) {
            case "deleteSheet":
                analytics.logEvent("DeleteSpreadsheet", "DeleteSpreadsheet");
                // The message depends on the static flag, which is then cleared so the next
                // deletion starts from false.
                Toast.makeText(this, getResources().getString(D_2.saveToDevice ? R.string.TEXT_SHEET_DELETED_PRO : R.string.TEXT_SHEET_DELETED), 0).show();
                D_2.saveToDevice = false;
                // Ends the screen through the ad manager rather than finish(), so an interstitial
                // can be shown first.
                adManager.showAdThenFinish("FullScreen_Ad_Delete");
                return;

            case "renameSheet":
                analytics.logEvent("RenameTable", "RenameTable");
                Toast.makeText(this, getResources().getString(R.string.TEXT_SHEET_RENAMED), 0).show();
                binding.toolbar.setTitle(spreadsheet.name);
                return;

            case "update_sheet_columns":
                analytics.logEvent("RenameTimetableColumn", "RenameTimetableColumn");
                // After a column rename, the rows of the first sub-table are loaded again with the
                // updated column list.
                database.loadRows((String) spreadsheet.subsheet_tablenames.get(0), (ArrayList) spreadsheet.columns);
                return;

            case "get_all_sheet_rows":
                if (rowStore.rows.size() > 0) {
                    // A copy is taken instead of sharing the store's list; an empty store clears
                    // the existing list and keeps its reference.
                    loadedRows = new ArrayList<>(rowStore.rows);
                } else {
                    loadedRows.clear();
                }
                new SheetLoadTask(this, 7).execute();
                return;

            case "saveSheetRow":
                analytics.logEvent("TimetableEntry", "TimetableEntry");
                reloadRows();
                return;

            case "updateSheetRow":
                reloadRows();
                return;

            case "deleteSheetRow":
                // The 100 ms delay gives the deletion time to finish before the runnable (mode 1)
                // runs; the toast shows straight away.
                new Handler().postDelayed(new TimetableRunnable(this, 1), 100L);
                Toast.makeText(this, getResources().getString(R.string.TEXT_ROW_DELETED), 0).show();
                return;

            default:
                return;
        }
    }

    @Override
    public final void onError() {
    }

    @Override
    public final void onAdClosed() {
        database.deleteSheet(spreadsheet);
    }

    @Override
    public final void onConfirm() {
        D_2.exportPickerOpen = true;
        if (pendingExport.equalsIgnoreCase("ExportExcel")) {
            String fileName = D_2.k(spreadsheet.name);
            createExportDocument(Uri.parse(new File(D_2.H(this)).getAbsolutePath()), fileName);
        } else {
            exporter.exportView(binding.mainLayout, spreadsheet, exportHelper);
        }
    }

    @Override
    public final void onComplete() {
        D_2.exportPickerOpen = true;
        String fileName = D_2.k(spreadsheet.name);
        createExportDocument(Uri.parse(new File(D_2.H(this)).getAbsolutePath()), fileName);
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Inflate the screen layout and look up its required views.
        View contentView = getLayoutInflater().inflate(2131558462, null, false);
        FrameLayout adContainer = (FrameLayout) AppUtils.findViewByIdRecursive(contentView, 2131361870);
        if (adContainer == null) {
            throw missingView(contentView, 2131361870);
        }
        FloatingActionButton addRowButton = (FloatingActionButton) AppUtils.findViewByIdRecursive(contentView, R.id.btnAddNewRow);
        if (addRowButton == null) {
            throw missingView(contentView, R.id.btnAddNewRow);
        }
        View rowListView = AppUtils.findViewByIdRecursive(contentView, R.id.rootView);
        if (rowListView == null) {
            throw missingView(contentView, R.id.rootView);
        }
        RowListLayoutBinding.bind(rowListView);
        // The inflated root doubles as the main layout and is passed twice to ActivityBinding.
        ConstraintLayout mainLayout = (ConstraintLayout) contentView;
        RelativeLayout contentLayout = (RelativeLayout) AppUtils.findViewByIdRecursive(contentView, 2131362465);
        if (contentLayout == null) {
            throw missingView(contentView, 2131362465);
        }
        Toolbar toolbar = (Toolbar) AppUtils.findViewByIdRecursive(contentView, 2131363139);
        if (toolbar == null) {
            throw missingView(contentView, 2131363139);
        }
        binding = new ActivityBinding(mainLayout, adContainer, addRowButton, mainLayout, contentLayout, toolbar);
        setContentView(mainLayout);

        // Pick the insets controller implementation for the running API level.
        Window window = this.getWindow();
        View decorView = this.getWindow().getDecorView();
        /* Left out: library code (WindowInsetsControllerCompat inlined by R8), see README
        b1_2 keyboardController = new b1_2(decorView);
        int sdkInt = Build.VERSION.SDK_INT;
        m4.b_2 insetsController;
        // API 30 and above wraps the window's own insets controller, API 26 to 29 uses y0_2, and
        // older levels use x0_2.
        if (sdkInt >= 30) {
            A0_2 controller30 = new A0_2(window.getInsetsController(), keyboardController);
            insetsController = controller30;
            controller30.d = window;
        } else {
            insetsController = sdkInt >= 26 ? new y0_2(window, keyboardController) : new x0_2(window, keyboardController);
        }
        insetsController.G(true);
        */
        new WindowInsetsControllerCompat(window, decorView).setAppearanceLightStatusBars(true);

        // Window insets on the root layout are handled by InsetsListener in mode 16.
        ViewCompat.setOnApplyWindowInsetsListener(binding.mainLayout, new InsetsListener(16));
        mainView = findViewById(R.id.rootView);
        // Row views are placed in this container, found inside rootView rather than from the
        // activity root.
        listContainer = (LinearLayout) mainView.findViewById(R.id.ll_rowList);

        // Every shared singleton is bound to this activity here, so callbacks they make reach this
        // instance.
        adManager.init(this);
        exporter.init(this);
        analytics.init(this);
        listener.context = this;
        prefs.setup(this);
        database.init(this, this);
        purchases.init(this);
        exportHelper = new ActivityObserver(this);
        // The observer follows this activity's lifecycle and is also passed to exportView for PDF
        // export.
        getLifecycle().addObserver(exportHelper);

        final Intent intent = getIntent();
        spreadsheet = (SheetInfo) intent.getSerializableExtra("Spreadsheet");
        rows = spreadsheet.columns;
        if (intent.hasExtra("InterstitialAdFlag")) {
            showInterstitialAd = intent.getBooleanExtra("InterstitialAdFlag", false);
        }
        binding.toolbar.setTitle(spreadsheet.name);
        setSupportActionBar(binding.toolbar);
        binding.toolbar.setTitleTextColor(getResources().getColor(R.color.white));
        binding.toolbar.setNavigationIcon(R.drawable.ic_back);
        // The toolbar back arrow is handled by ActionClickListener in mode 8.
        binding.toolbar.setNavigationOnClickListener(new ActionClickListener(this, 8));

        // Inflate the entry popup and look up its required views.
        View entryView = LayoutInflater.from(this).inflate(R.layout.popup_timetable_entry, null, false);
        AppCompatButton saveButton = (AppCompatButton) AppUtils.findViewByIdRecursive(entryView, R.id.saveBtn);
        if (saveButton == null) {
            throw missingView(entryView, R.id.saveBtn);
        }
        AppCompatButton deleteButton = (AppCompatButton) AppUtils.findViewByIdRecursive(entryView, R.id.deleteBtn);
        if (deleteButton == null) {
            throw missingView(entryView, R.id.deleteBtn);
        }
        CheckBox fridayCheck = (CheckBox) AppUtils.findViewByIdRecursive(entryView, 2131362056);
        if (fridayCheck == null) {
            throw missingView(entryView, 2131362056);
        }
        CheckBox mondayCheck = (CheckBox) AppUtils.findViewByIdRecursive(entryView, 2131362057);
        if (mondayCheck == null) {
            throw missingView(entryView, 2131362057);
        }
        CheckBox saturdayCheck = (CheckBox) AppUtils.findViewByIdRecursive(entryView, 2131362058);
        if (saturdayCheck == null) {
            throw missingView(entryView, 2131362058);
        }
        CheckBox thursdayCheck = (CheckBox) AppUtils.findViewByIdRecursive(entryView, 2131362059);
        if (thursdayCheck == null) {
            throw missingView(entryView, 2131362059);
        }
        CheckBox tuesdayCheck = (CheckBox) AppUtils.findViewByIdRecursive(entryView, 2131362060);
        if (tuesdayCheck == null) {
            throw missingView(entryView, 2131362060);
        }
        CheckBox wednesdayCheck = (CheckBox) AppUtils.findViewByIdRecursive(entryView, 2131362061);
        if (wednesdayCheck == null) {
            throw missingView(entryView, 2131362061);
        }
        AppCompatEditText entryText = (AppCompatEditText) AppUtils.findViewByIdRecursive(entryView, 2131362206);
        if (entryText == null) {
            throw missingView(entryView, 2131362206);
        }
        // This view is only checked for presence and is not passed to the binding.
        if ((LinearLayoutCompat) AppUtils.findViewByIdRecursive(entryView, 2131362416) == null) {
            throw missingView(entryView, 2131362416);
        }
        ConstraintLayout daysLayout = (ConstraintLayout) AppUtils.findViewByIdRecursive(entryView, 2131362500);
        if (daysLayout == null) {
            throw missingView(entryView, 2131362500);
        }
        RadioButton entryRadio = (RadioButton) AppUtils.findViewByIdRecursive(entryView, 2131362738);
        if (entryRadio == null) {
            throw missingView(entryView, 2131362738);
        }
        RadioButton breakRadio = (RadioButton) AppUtils.findViewByIdRecursive(entryView, 2131362739);
        if (breakRadio == null) {
            throw missingView(entryView, 2131362739);
        }
        RadioGroup entryTypeGroup = (RadioGroup) AppUtils.findViewByIdRecursive(entryView, 2131362747);
        if (entryTypeGroup == null) {
            throw missingView(entryView, 2131362747);
        }
        AppCompatTextView endTimeText = (AppCompatTextView) AppUtils.findViewByIdRecursive(entryView, R.id.endTime);
        if (endTimeText == null) {
            throw missingView(entryView, R.id.endTime);
        }
        AppCompatTextView startTimeText = (AppCompatTextView) AppUtils.findViewByIdRecursive(entryView, R.id.startTime);
        if (startTimeText == null) {
            throw missingView(entryView, R.id.startTime);
        }
        entryForm = new PopupTimetableEntryBinding((ConstraintLayout) entryView, saveButton, deleteButton,
                fridayCheck, mondayCheck, saturdayCheck, thursdayCheck, tuesdayCheck, wednesdayCheck,
                entryText, daysLayout, entryRadio, breakRadio, entryTypeGroup, endTimeText, startTimeText);
        entryDialog = new BottomSheetDialog(this);
        entryDialog.setContentView(entryForm.root);
        // Day checkboxes get their labels from D_2.z with 2 through 7, in Monday to Saturday
        // order.
        entryForm.mondayCheck.setText(D_2.z(2));
        entryForm.tuesdayCheck.setText(D_2.z(3));
        entryForm.wednesdayCheck.setText(D_2.z(4));
        entryForm.thursdayCheck.setText(D_2.z(5));
        entryForm.fridayCheck.setText(D_2.z(6));
        entryForm.saturdayCheck.setText(D_2.z(7));
        entryForm.saveButton.setOnClickListener(this);
        entryForm.deleteButton.setOnClickListener(this);
        entryForm.startTimeText.setOnClickListener(this);
        entryForm.endTimeText.setOnClickListener(this);
        // Switching between the entry and break radio buttons is handled by
        // ViewModeChangeListener.
        entryForm.entryTypeGroup.setOnCheckedChangeListener(new ViewModeChangeListener(this));
        binding.fab.setOnClickListener(this);
        // First load of the rows, once the form and list container exist.
        reloadRows();
        AdView adViewBase = new AdView(this);
        adViewBase.setAdUnitId(getResources().getString(R.string.ad_unit_id_timetable));
        binding.adContainer.addView(adViewBase);
        AdRequest adRequest = new AdRequest.Builder().build();
        Display defaultDisplay = getWindowManager().getDefaultDisplay();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        defaultDisplay.getMetrics(displayMetrics);
        // The adaptive banner width is given in dp: widthPixels divided by density, truncated. For
        // example 1080 px at density 2.75 gives 392.
        adViewBase.setAdSize(AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, (int) (displayMetrics.widthPixels / displayMetrics.density)));
        adViewBase.setAdListener(new AdBannerListener(this, 5));
        // Pro users never request an ad. Their banner is destroyed and the container is set to
        // GONE (8), so it takes no space.
        if (!purchases.getBoolean("isExcelledProActive")) {
            adViewBase.loadAd(adRequest);
        } else {
            adViewBase.destroy();
            binding.adContainer.setVisibility(8);
        }
    }

    /**
     * Builds the exception for a required view that is missing, naming it by resource name, e.g.
     * "Missing required view with ID: <package>:id/saveBtn". getResourceName throws its own
     * NotFoundException if the ID is unknown.
     */
    private static NullPointerException missingView(View root, int id) {
        String resourceName = root.getResources().getResourceName(id);
        return new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Re-binds the database to this activity, then runs TimetableRunnable in mode 0 after 100 ms
     * instead of at once.
     */
    public final void reloadRows() {
        database.init(this, this);
        new Handler().postDelayed(new TimetableRunnable(this, 0), 100L);
    }

    /**
     * Writes pendingRow through D_2.f0 with the sheet's columns. An update always targets the
     * first sub-table and passes the selected entry's cells; a new row goes to tableId with null
     * cells. Any exception is only logged under "SQLITE", so a failed write gives the user no
     * feedback.
     */
    public final void saveRows(String tableId, List arrayList) {
        try {
            if (isEditingEntry) {
                database.updateRow((String) spreadsheet.subsheet_tablenames.get(0), D_2.f0((ArrayList) arrayList, (ArrayList) spreadsheet.columns, selectedEntry.cells, isEditingEntry), spreadsheet, selectedEntry);
            } else {
                database.saveRow(tableId, D_2.f0((ArrayList) arrayList, (ArrayList) spreadsheet.columns, null, isEditingEntry), spreadsheet);
            }
        } catch (Exception e) {
            Log.e("SQLITE", e.getLocalizedMessage());
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btnAddNewRow) {
            isEditingEntry = false;
            populateEntryForm(null);
        } else if (view.getId() == R.id.saveBtn) {
            String startTime = entryForm.startTimeText.getText().toString();
            String endTime = entryForm.endTimeText.getText().toString();
            String entryValue = entryForm.entryText.getText().toString();
            // The time range cell is "S - E" when an end time is set and just "S" when it is
            // empty. The separator is what populateEntryForm splits on when it reads the cell
            // back.
            String timeRange = endTime.equals("") ? startTime : startTime + " - " + endTime;
            // A start time is required; with an empty start time nothing is saved and the dialog
            // stays open with a toast.
            if (!startTime.equals("")) {
                if (entryForm.entryRadio.isChecked()) {
                    // For an edit, cell 0 is dropped and cell 1 is replaced by the new range, so
                    // the list starts with the time range just like a new row. Day cells keep
                    // their stored values, while the checkboxes and entry text are not read. A
                    // 9-cell row gives an 8-item list.
                    if (isEditingEntry) {
                        pendingRow = new ArrayList<>();
                        for (int i = 0; i < selectedEntry.cells.size(); i++) {
                            if (i > 0) {
                                if (i == 1) {
                                    pendingRow.add(timeRange);
                                } else {
                                    pendingRow.add(((SheetCell) selectedEntry.cells.get(i)).value);
                                }
                            }
                        }
                    } else {
                        // A new row has eight values: the range, then Monday to Saturday, each set
                        // to the entry text if its box is checked and "" otherwise, then a
                        // trailing "". "Math" with only Monday and Wednesday checked gives [range,
                        // "Math", "", "Math", "", "", "", ""].
                        pendingRow = new ArrayList<>(Arrays.asList(new String[]{
                                timeRange,
                                entryForm.mondayCheck.isChecked() ? entryValue : "",
                                entryForm.tuesdayCheck.isChecked() ? entryValue : "",
                                entryForm.wednesdayCheck.isChecked() ? entryValue : "",
                                entryForm.thursdayCheck.isChecked() ? entryValue : "",
                                entryForm.fridayCheck.isChecked() ? entryValue : "",
                                entryForm.saturdayCheck.isChecked() ? entryValue : "",
                                ""
                        }));
                    }
                } else {
                    analytics.logEvent("TimetableBreakEntry", "TimetableBreakEntry");
                    // A break row puts the break label where the time range normally goes and
                    // leaves the other seven cells empty. It is used for edits as well, and there
                    // it replaces the whole row.
                    pendingRow = new ArrayList<>(Arrays.asList(new String[]{
                            getResources().getString(R.string.TEXT_BREAK),
                            "",
                            "",
                            "",
                            "",
                            "",
                            "",
                            ""
                    }));
                }
                // The dialog is closed before the write, so it closes even if saveRows logs a
                // failure.
                entryDialog.dismiss();
                saveRows((String) spreadsheet.subsheet_tablenames.get(0), pendingRow);
                return;
            }
            Toast.makeText(this, getResources().getString(R.string.TEXT_ENTER_START_TIME), 0).show();
        } else if (view.getId() == R.id.deleteBtn) {
            entryDialog.dismiss();
            // Asks for confirmation before deleting the entry currently in the form (not a sheet
            // deletion).
            showDeleteConfirmation(selectedEntry, false);
        } else {
            TimePickerDialog timePicker;
            if (view.getId() == R.id.startTime) {
                Calendar.getInstance();
                // The picker opens in 12-hour mode at 10:00 for the start and 18:00 for the end.
                // The fragment tag tells onTimeSet which field to fill.
                timePicker = TimePickerDialog.newInstance(this, 10, 0, false);
                timePicker.show(getSupportFragmentManager(), "startTime");
            } else if (view.getId() == R.id.endTime) {
                Calendar.getInstance();
                timePicker = TimePickerDialog.newInstance(this, 18, 0, false);
                timePicker.show(getSupportFragmentManager(), "endTime");
            }
        }
    }

    @Override
    public final void onBackPressed() {
        adManager.showAdOrFinish("FullScreen_Ad_Back");
    }

    @Override
    public final void onTimeSet(TimePickerDialog dialog, int hourOfDay, int minute, int second) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(11, hourOfDay);
        calendar.set(12, minute);
        calendar.set(13, 0);
        // The shown text is produced by D_2.E from the epoch milliseconds given as a decimal
        // string.
        String formattedTime = D_2.E("" + calendar.getTimeInMillis());
        // The start tag holds the millis as a String, the end tag as a Long.
        if (dialog.getTag().toString().equals("startTime")) {
            entryForm.startTimeText.setText(formattedTime);
            entryForm.startTimeText.setTag("" + calendar.getTimeInMillis());
            return;
        }
        entryForm.endTimeText.setText(formattedTime);
        entryForm.endTimeText.setTag(calendar.getTimeInMillis());
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_spreadsheet_view, menu);
        MenuItem menuItem = menu.findItem(R.id.action_picture_to_edit_spreadsheet);
        menuItem.setTitle(getResources().getString(R.string.TEXT_FILL_FROM_PICTURE));
        menuItem.setVisible(true);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_picture_to_edit_spreadsheet) {
            // Opens the edit-name popup with no title bar (feature 1), full width and wrap-content
            // height, prefilled with the sheet name. The cursor is placed at the end, and
            // MultiActionClickListener in mode 8 handles OK.
            String currentName = spreadsheet.name;
            BottomSheetDialog renameDialog = new BottomSheetDialog(this);
            renameDialog.requestWindowFeature(1);
            renameDialog.setContentView(R.layout.popup_edit_column);
            renameDialog.getWindow().setLayout(-1, -2);
            renameDialog.show();
            EditText columnName = (EditText) renameDialog.findViewById(R.id.columnName);
            Button btnEditOk = (Button) renameDialog.findViewById(R.id.btnEditOk);
            columnName.setText(currentName);
            columnName.setSelection(columnName.getText().toString().length());
            btnEditOk.setOnClickListener(new MultiActionClickListener(this, columnName, renameDialog, 8));
        } else if (item.getItemId() == R.id.action_delete_sheet) {
            // Sheet deletion passes no row, and the true flag selects the sheet delete message.
            showDeleteConfirmation(null, true);
        } else if (item.getItemId() == R.id.action_export_spreadsheet) {
            analytics.logEvent("ExportClick", "ExportClick");
            // Pro users go straight to the save-file picker. Other users have the export kind
            // stored so onConfirm can resume it after the offer.
            if (purchases.getBoolean("isExcelledProActive")) {
                D_2.exportPickerOpen = true;
                String fileName = D_2.k(spreadsheet.name);
                createExportDocument(Uri.parse(new File(D_2.H(this)).getAbsolutePath()), fileName);
            } else {
                pendingExport = "ExportExcel";
                if (purchases.getInt("export_count") < 2) {
                    exporter.showExportLimitDialog();
                } else {
                    exporter.showNoSharesDialog();
                }
            }
        } else if (item.getItemId() == R.id.action_export_pdf) {
            // PDF export needs at least one loaded row in the shared store; with none, the user
            // gets a download-error toast.
            if (rowStore.rows.size() > 0) {
                // Stored before the pro check, so a non-pro user who accepts the premium prompt is
                // routed to the view export by onConfirm.
                pendingExport = "ExportPdf";
                if (purchases.getBoolean("isExcelledProActive")) {
                    D_2.exportPickerOpen = true;
                    exporter.exportView(binding.mainLayout, spreadsheet, exportHelper);
                } else {
                    exporter.showPremiumPrompt();
                }
            } else {
                Toast.makeText(this, getResources().getString(R.string.TEXT_DOWNLOAD_ERROR), 0).show();
            }
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Opens a one-field popup for either a column name (row null, the column at position) or one
     * cell of a row (the cell at position). The row case also sets selectedEntry, so later code
     * sees that row as the selection.
     */
    public static void showEditRowDialog(ActivityTimetable timetableActivity, int position, SheetRow row) {
        BottomSheetDialog dialog = new BottomSheetDialog(timetableActivity);
        dialog.requestWindowFeature(1);
        dialog.setContentView(R.layout.popup_edit_column);
        EditText input = (EditText) dialog.findViewById(R.id.columnName);
        Button saveButton = (Button) dialog.findViewById(R.id.btnEditOk);

        if (row == null) {
            String existingValue = ((ColumnInfo) timetableActivity.spreadsheet.columns.get(position)).name;
            input.setText(existingValue);
            // Saving is handled by ClickDispatcher in mode 6, which gets the column position.
            saveButton.setOnClickListener(new ClickDispatcher(timetableActivity, input, dialog, position, 6));
        } else {
            timetableActivity.selectedEntry = row;
            input.setHint(timetableActivity.getResources().getString(R.string.row_name));
            String initialValue = ((SheetCell) row.cells.get(position)).value;
            input.setText(initialValue);
            saveButton.setOnClickListener(new ItemClickListener(timetableActivity, input, row, position, dialog));
        }

        dialog.show();
    }

    /**
     * Launches the system create-document picker for an .xlsx file with a suggested title and a
     * starting location. The result returns to onActivityResult under request code 12.
     */
    public final void createExportDocument(Uri uri, String title) {
        Intent intent = new Intent("android.intent.action.CREATE_DOCUMENT");
        intent.addCategory("android.intent.category.OPENABLE");
        intent.setType("application/vnd.openxmlformats-officedocument.spreadsheetml.sheet");
        intent.putExtra("android.intent.extra.TITLE", title);
        intent.putExtra("android.provider.extra.INITIAL_URI", uri);
        startActivityForResult(intent, 12);
    }

    /**
     * Fills the shared entry form for a new entry (null) or an existing row, then shows it. Cell 1
     * of a row holds either the break label or the time range. That is the same cell onClick
     * overwrites when editing.
     */
    public final void populateEntryForm(SheetRow tableRow) {
        selectedEntry = tableRow;
        // The entry radio button takes the name of column 1, the column that holds the time range.
        entryForm.entryRadio.setText(((ColumnInfo) spreadsheet.columns.get(1)).name);
        View view;
        // A new entry starts with all six days checked and empty fields. The delete button is
        // hidden, and both the type choice and the day boxes are shown (daysLayout is made visible
        // below).
        if (selectedEntry == null) {
            entryForm.entryRadio.setChecked(true);
            entryForm.startTimeText.setText("");
            entryForm.endTimeText.setText("");
            entryForm.entryText.setText("");
            entryForm.mondayCheck.setChecked(true);
            entryForm.tuesdayCheck.setChecked(true);
            entryForm.wednesdayCheck.setChecked(true);
            entryForm.fridayCheck.setChecked(true);
            entryForm.saturdayCheck.setChecked(true);
            entryForm.thursdayCheck.setChecked(true);
            entryForm.saveButton.setText(getResources().getString(R.string.TEXT_ADD));
            entryForm.deleteButton.setVisibility(View.GONE);
            entryForm.entryTypeGroup.setVisibility(View.VISIBLE);
            view = entryForm.daysLayout;
        } else {
            List list = selectedEntry.cells;
            // A row counts as a break only when cell 1 equals the break label in the current
            // locale's resources.
            if (((SheetCell) list.get(1)).value.equals(getResources().getString(R.string.TEXT_BREAK))) {
                entryForm.breakRadio.setChecked(true);
                entryForm.entryTypeGroup.setVisibility(View.VISIBLE);
            } else {
                entryForm.entryRadio.setChecked(true);
                String timeValue = ((SheetCell) list.get(1)).value;
                // "S - E" splits on the first '-' into "S" and "E", both trimmed; a value without
                // '-' fills only the start field and clears the end field.
                if (timeValue.contains("-")) {
                    String startPart = timeValue.split("-")[0].trim();
                    String endPart = timeValue.split("-")[1].trim();
                    entryForm.startTimeText.setText(startPart);
                    entryForm.endTimeText.setText(endPart);
                } else {
                    entryForm.startTimeText.setText(timeValue);
                    entryForm.endTimeText.setText("");
                }
                entryForm.startTimeText.setVisibility(View.VISIBLE);
                entryForm.endTimeText.setVisibility(View.VISIBLE);
                // When editing a normal entry the type choice and day boxes are hidden, because
                // the edit path in onClick does not read them.
                entryForm.entryTypeGroup.setVisibility(View.GONE);
                entryForm.daysLayout.setVisibility(View.GONE);
            }
            entryForm.saveButton.setText(getResources().getString(R.string.TEXT_SAVE));
            view = entryForm.deleteButton;
        }
        // Makes visible the view chosen above: daysLayout for a new entry, the delete button for
        // an edit.
        view.setVisibility(View.VISIBLE);
        entryDialog.show();
    }

    /**
     * One confirmation dialog serves both row and sheet deletion. The flag chooses the message,
     * and DeleteRowClickListener in mode 5 receives the flag and the row (null for a sheet).
     */
    public final void showDeleteConfirmation(SheetRow entryToDelete, boolean isSheetDeletion) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        String message = getResources().getString(isSheetDeletion ? R.string.TEXT_DELETE_TABLE : R.string.TEXT_DELETE_ENTRY);
        builder.setMessage(message);
        builder.setPositiveButton(getResources().getString(R.string.TEXT_DELETE), new DeleteRowClickListener(this, isSheetDeletion, entryToDelete, 5));
        builder.setNegativeButton(getResources().getString(R.string.TEXT_CANCEL), new DismissDialogListener(7));
        builder.show();
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles only the create-document result from createExportDocument. A returned document
        // URI is passed to the exporter with the column list, the spreadsheet's type and the "TB"
        // tag.
        if (requestCode == 12) {
            if (data != null) {
                D_2.k(spreadsheet.name);
                Uri fileUri = data.getData();
                List columns = spreadsheet.columns;
                String sheetId = spreadsheet.type;
                exporter.exportAndShare(columns, fileUri, sheetId, "TB");
            } else {
                // With no data the picker was dismissed, so the flag set before launching it is
                // cleared.
                D_2.exportPickerOpen = false;
            }
        }
    }
}
