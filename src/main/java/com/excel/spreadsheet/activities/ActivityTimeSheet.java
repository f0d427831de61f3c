/*
 * Shows one timesheet spreadsheet, received as a serialized SheetInfo under the intent extra
 * "Spreadsheet". It lets the user add, edit and delete rows through a bottom-sheet dialog with
 * date and time pickers, rename or delete the sheet, export it as Excel or PDF, and see a banner
 * ad unless the pro flag is set. onCreate binds the views by hand and initialises the shared
 * singletons with this activity. It then calls reloadRows, whose refresh task and the repository
 * report back through onAction using action strings. State shared between methods includes the
 * selected row, the pending export type, the start and end times kept in view tags, and the static
 * D_2.exportPickerOpen flag. onCreate must finish before any other method runs, because it sets
 * spreadsheet, dialogBinding and dialog.
 */
package com.excel.spreadsheet.activities;

import observers.ActivityObserver;

import app.listeners.AdBannerListener;
import app.listeners.DeleteRowClickListener;
import app.listeners.DismissDialogListener;
import app.listeners.MultiActionClickListener;
import app.listeners.TimeSheetDialogClickListener;
import app.listeners.TimeSheetRefreshTask;

import callbacks.ActionCallback2;
import callbacks.ActionListener;
import callbacks.ExportActionCallback;

import app.model.SheetCell;
import app.model.SheetData;
import app.model.SheetInfo;
import app.model.SheetRow;

import app.excel.AnalyticsTracker;
import app.excel.ExportManager;
import app.excel.InterstitialManager;
import app.excel.ConfigStore;
import app.excel.SheetDatabase;



import android.app.AlertDialog;
import android.content.Intent;
import android.content.res.Resources;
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
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsControllerCompat;

import layout.DialogBinding;

import com.google.android.gms.ads.AdView;
import app.util.D_2;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog;


import databinding.ActivityBinding;

import holders.ContextHolder;

import app.notes.Prefs;

import app.sheet.tasks.SheetLoadTask;

import insets.InsetsListener;

import app.ui.callbacks.ActionClickListener;
import app.util2.AppUtils;

import layouts.ContentBinding;

import com.google.android.gms.ads.AdRequest;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import androidx.fragment.app.DialogFragment;

import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.AdRequest;

/**
 * Acts as the repository's action listener, the click handler for the row dialog and the floating
 * button, the receiver for both picker dialogs, and the target of export callbacks, all through
 * one instance.
 */
public class ActivityTimeSheet extends AppCompatActivity implements ActionListener, View.OnClickListener, TimePickerDialog.OnTimeSetListener, DatePickerDialog.OnDateSetListener, ActionCallback2, ExportActionCallback {
    public static final int DEFAULT_FLAG;
    public View bannerView;
    public LinearLayout bannerContent;
    public DialogBinding dialogBinding;
    public BottomSheetDialog dialog;
    /**
     * Lifecycle observer created in onCreate and handed to exportManager.exportView for every
     * non-Excel export.
     */
    public ActivityObserver exportSession;
    public ActivityBinding mainBinding;
    /**
     * Copied from spreadsheet.columns in onCreate.
     */
    public List columns;
    public SheetInfo spreadsheet;
    /**
     * Row last passed to showRowDialog, or null for a new row; the save and delete branches of
     * onClick read it.
     */
    public SheetRow selectedRow;
    /**
     * Process-wide singletons. onCreate binds each one to this activity before any row work
     * starts.
     */
    public final SheetDatabase sheetRepository = SheetDatabase.INSTANCE;
    public final SheetData sheetData = SheetData.instance;
    public final ConfigStore progressDialog = ConfigStore.instance;
    /**
     * Snapshot of sheetData.rows with a totals row appended, rebuilt on each "get_all_sheet_rows"
     * action.
     */
    public ArrayList sheetRows;
    public final Prefs preferences;
    public String exportType;
    /**
     * Chooses between updateRow and saveRow when the dialog's save button is pressed; the floating
     * button resets it to false.
     */
    public boolean isEditingRow;
    /**
     * Taken from the optional "InterstitialAdFlag" extra and left false when the extra is absent.
     */
    public boolean showInterstitialAd;
    public final ContextHolder adCallback;
    public final AnalyticsTracker analytics;
    public final ExportManager exportManager;
    public final InterstitialManager adManager;

    static {
        DEFAULT_FLAG = 0;
    }

    public ActivityTimeSheet() {
        new ArrayList<>();
        sheetRows = new ArrayList<>();
        preferences = Prefs.instance;
        // The empty string means no export has been chosen yet. onConfirm sends it down the
        // non-Excel path.
        exportType = "";
        isEditingRow = false;
        showInterstitialAd = false;
        adCallback = ContextHolder.instance;
        analytics = AnalyticsTracker.INSTANCE;
        exportManager = ExportManager.INSTANCE;
        adManager = InterstitialManager.INSTANCE;
    }

    /**
     * Deletes the open spreadsheet from the repository when this callback fires.
     */
    @Override
    public final void onAdClosed() {
        SheetDatabase sheetHelper = sheetRepository;
        SheetInfo spreadsheet = this.spreadsheet;
        sheetHelper.deleteSheet(spreadsheet);
    }

    /**
     * Raises the export-picker flag first, then either opens the document picker for an Excel file
     * named by D_2.k, or exports the activity's root view through exportManager using
     * exportSession.
     */
    @Override
    public final void onConfirm() {
        D_2.exportPickerOpen = true;
        if (exportType.equalsIgnoreCase("ExportExcel")) {
            String fileName = D_2.k(spreadsheet.name);
            String initialUri = new File(D_2.H(this)).getAbsolutePath();
            launchCreateDocument(Uri.parse(initialUri), fileName);
        } else {
            final String exportName = spreadsheet.name;
            exportManager.exportView(mainBinding.root, spreadsheet, exportSession);
        }
    }

    /**
     * Runs the Excel branch of onConfirm without checking exportType.
     */
    @Override
    public final void onComplete() {
        D_2.exportPickerOpen = true;

        String fileName = D_2.k(spreadsheet.name);
        launchCreateDocument(Uri.parse(new File(D_2.H(this)).getAbsolutePath()), fileName);
    }

    /**
     * Opens the Storage Access Framework "create document" screen for an .xlsx file with a
     * suggested title and starting location. The chosen Uri comes back in onActivityResult under
     * request code 12, which must match the check there.
     */
    public final void launchCreateDocument(Uri baseUri, String fileName) {
        Intent intent = new Intent("android.intent.action.CREATE_DOCUMENT");
        intent.addCategory("android.intent.category.OPENABLE");
        intent.setType("application/vnd.openxmlformats-officedocument.spreadsheetml.sheet");
        intent.putExtra("android.intent.extra.TITLE", fileName);
        intent.putExtra("android.provider.extra.INITIAL_URI", baseUri);
        startActivityForResult(intent, 12);
    }

    /**
     * Binds the repository to this activity again, then posts refresh task variant 0 on this
     * thread's looper 100 ms later. The repository is re-initialised before the refresh task runs.
     */
    public final void reloadRows() {
        sheetRepository.init(this, this);
        Handler handler = new Handler();
        Runnable delayedTask = new TimeSheetRefreshTask(ActivityTimeSheet.this, 0);

        handler.postDelayed(delayedTask, 100L);
    }

    /**
     * Builds today's date at the chosen hour and minute with seconds zeroed (Calendar fields 11,
     * 12 and 13 are HOUR_OF_DAY, MINUTE and SECOND). The epoch-millisecond value goes into the
     * view tag, and D_2.E of it becomes the visible text. The tag is what onClick validates and
     * saves.
     */
    @Override
    public final void onTimeSet(TimePickerDialog picker, int hourOfDay, int minute, int second) {
        String time;
        Calendar c = Calendar.getInstance();
        c.set(11, hourOfDay);
        c.set(12, minute);
        c.set(13, 0);
        time = D_2.E("" + c.getTimeInMillis());
        // The picker tag set in onClick decides the target field; any tag other than "startTime"
        // fills the end time.
        if (picker.getTag().toString().equals("startTime")) {
            ((AppCompatTextView) dialogBinding.startTimeText).setText(time);
            ((AppCompatTextView) dialogBinding.startTimeText).setTag("" + c.getTimeInMillis());
        } else {
            ((AppCompatTextView) dialogBinding.endTimeText).setText(time);
            ((AppCompatTextView) dialogBinding.endTimeText).setTag(c.getTimeInMillis());
        }
    }

    /**
     * Central dispatcher for action strings sent by the repository and the refresh tasks; unknown
     * actions are ignored.
     */
    @Override
    public final void onAction(String action) {
        switch (action) {
            case "deleteSheet":
                analytics.logEvent("DeleteSpreadsheet", "DeleteSpreadsheet");
                // D_2.saveToDevice picks one of two confirmation messages and is reset to false
                // here, so it affects only one delete.
                if (D_2.saveToDevice) {
                    D_2.saveToDevice = false;
                    Toast.makeText(this, this.getResources().getString(2131952447), 0).show();
                } else {
                    Toast.makeText(this, this.getResources().getString(2131952446), 0).show();
                }

                // Finishing the activity is left to the ad manager, which is given the ad
                // placement key.
                adManager.showAdThenFinish("FullScreen_Ad_Delete");
                break;
            case "get_all_sheet_rows":
                // Every row must have at least five cells, because index 4 is read unchecked. For
                // example, if D_2.V yields 2.5, 8 and 1.5 for three rows, total becomes 12.0 and
                // the totals cell shows "12.0".
                if (sheetData.rows.size() > 0) {
                    this.sheetRows = new ArrayList(sheetData.rows);
                    SheetRow totalRow = new SheetRow();
                    double total = 0.0;

                    for (int i = 0; i < (this.sheetRows).size(); ++i) {
                        List list = ((SheetRow) this.sheetRows.get(i)).cells;
                        total += D_2.V(((SheetCell) list.get(4)).value);
                    }

                    // Summary row: empty cells followed by the summed value of column 4
                    ArrayList totalRowValues = new ArrayList();
                    SheetCell emptyCell = new SheetCell();
                    final SheetCell totalCell = new SheetCell();
                    emptyCell.value = "";
                    emptyCell.type = "Text";
                    totalCell.type = "Text";
                    totalCell.value = "" + total;
                    totalRowValues.add(emptyCell);
                    // The same emptyCell object fills all four leading slots, so changing one of
                    // them changes all four.
                    totalRowValues.add(emptyCell);
                    totalRowValues.add(emptyCell);
                    totalRowValues.add(emptyCell);
                    totalRowValues.add(totalCell);
                    totalRow.cells = totalRowValues;

                    this.sheetRows.add(totalRow);
                    // Only displayRows receives the totals row; sheetData.rows is left without it.
                    this.sheetData.displayRows = this.sheetRows;
                } else {
                    // With no rows, the local snapshot is emptied, but sheetData.displayRows is
                    // not reassigned in this branch.
                    this.sheetRows.clear();
                }

                // Load task variant 6 runs in both branches, after the snapshot has been updated.
                new SheetLoadTask(this, 6).execute();
                break;
            case "saveSheetRow":
                analytics.logEvent("TimesheetEntry", "TimesheetEntry");
                this.reloadRows();
                break;
            case "renameSheet":
                analytics.logEvent("RenameTable", "RenameTable");
                Toast.makeText(this, this.getResources().getString(2131952450), 0).show();
                // The title is read from spreadsheet.name, so the rename path must have updated
                // that object before sending "renameSheet".
                this.mainBinding.toolbar.setTitle(this.spreadsheet.name);
                break;
            case "update_sheet_columns":
                analytics.logEvent("RenameTimesheetColumn", "RenameTimesheetColumn");
                // Requires at least one subsheet table name; the first one is used as the row
                // table for the column reload.
                String name = (String) this.spreadsheet.subsheet_tablenames.get(0);
                List sheetColumns = this.spreadsheet.columns;
                sheetRepository.loadRows(name, (ArrayList) sheetColumns);
                break;
            case "updateSheetRow":
                this.reloadRows();
                break;
            case "deleteSheetRow":
                Handler handler = new Handler();
                // Unlike reloadRows, this posts refresh variant 1 without re-initialising the
                // repository.
                handler.postDelayed(new TimeSheetRefreshTask(this, 1), 100L);
                Toast.makeText(this, this.getResources().getString(2131952359), 0).show();
                break;
            default:
                break;
        }

    }

    @Override
    public final void onError() {
    }

    /**
     * Prepares the shared row dialog for a new row (null) or an existing row, then shows it.
     * isEditingRow is not changed here, so a caller opening an existing row must set it to true
     * for save to update rather than insert.
     */
    public final void showRowDialog(SheetRow row) {
        String dateText;
        String start;
        String end;
        this.selectedRow = row;
        // For a new row, the date defaults to today in "dd MMM yyyy" form. The time texts and tags
        // are cleared to "", which onClick treats as "not chosen", and the delete button is hidden
        // (8 is View.GONE).
        if (row == null) {
            Calendar calendar = Calendar.getInstance();
            SimpleDateFormat dateFormat = new SimpleDateFormat("dd MMM yyyy");
            dateText = dateFormat.format(calendar.getTime());
            ((AppCompatEditText) dialogBinding.dateInput).setText(dateText);
            ((AppCompatTextView) dialogBinding.startTimeText).setText("");
            ((AppCompatTextView) dialogBinding.endTimeText).setText("");
            ((AppCompatTextView) dialogBinding.startTimeText).setTag("");
            ((AppCompatTextView) dialogBinding.endTimeText).setTag("");
            ((AppCompatButton) dialogBinding.saveButton).setText(getResources().getString(2131951655));
            ((AppCompatButton) dialogBinding.deleteButton).setVisibility(8);
        } else {
            // Existing rows are read positionally: cell 1 is the date, and cells 2 and 3 hold the
            // start and end millisecond strings. Those raw strings go back into the tags so that
            // saving unchanged times keeps them as they are.
            List cells = this.selectedRow.cells;
            dateText = ((SheetCell) cells.get(1)).value;
            ((AppCompatEditText) dialogBinding.dateInput).setText(dateText);
            start = D_2.E(((SheetCell) cells.get(2)).value);
            ((AppCompatTextView) dialogBinding.startTimeText).setText(start);
            end = D_2.E(((SheetCell) cells.get(3)).value);
            ((AppCompatTextView) dialogBinding.endTimeText).setText(end);
            ((AppCompatTextView) dialogBinding.startTimeText).setTag(((SheetCell) cells.get(2)).value);
            ((AppCompatTextView) dialogBinding.endTimeText).setTag(((SheetCell) cells.get(3)).value);
            ((AppCompatButton) dialogBinding.saveButton).setText(getResources().getString(2131952538));
            ((AppCompatButton) dialogBinding.deleteButton).setVisibility(0);
        }

        this.dialog.show();
    }

    @Override
    public final void onBackPressed() {
        // super.onBackPressed is not called; leaving the screen depends on the ad manager.
        adManager.showAdOrFinish("FullScreen_Ad_Back");
    }

    /**
     * Handles the view ids bound in onCreate: the floating button, and the dialog's save button,
     * delete button, date icon, start time text and end time text.
     */
    @Override
    public void onClick(View view) {

        // The floating button always opens the dialog in new-row mode.
        if (view.getId() == 2131361941) {
            isEditingRow = false;
            showRowDialog(null);
        } else {
            if (view.getId() == 2131361935) {
                final String dateStr = ((AppCompatEditText) dialogBinding.dateInput).getText().toString();
                // Start and end times are kept as millisecond strings in the view tags
                final String startTimeStr = ((AppCompatTextView) dialogBinding.startTimeText).getTag().toString();
                final String endTimeStr = ((AppCompatTextView) dialogBinding.endTimeText).getTag().toString();
                // Fields are checked in the order date, start, end. The first empty one shows a
                // toast and stops, leaving the dialog open.
                if (dateStr.equals("")) {
                    Toast.makeText(this, getResources().getString(2131951872), Toast.LENGTH_SHORT).show();
                } else if (startTimeStr.equals("")) {
                    Toast.makeText(this, getResources().getString(2131952409), Toast.LENGTH_SHORT).show();
                } else if (endTimeStr.equals("")) {
                    Toast.makeText(this, getResources().getString(2131952400), Toast.LENGTH_SHORT).show();
                } else {
                    // The dialog is dismissed before saving. If the repository call throws, the
                    // exception is logged and the dialog is shown again with the entered values.
                    dialog.dismiss();
                    String sheetName = (String) spreadsheet.subsheet_tablenames.get(0);
                    try {
                        if (isEditingRow) {
                            List rowCells = selectedRow.cells;
                            // The cell list returned by D_2.c0 from the inputs, the column list
                            // and the row's current cells is what updateRow stores for
                            // selectedRow.
                            rowCells = D_2.c0(dateStr, startTimeStr, endTimeStr, (ArrayList) spreadsheet.columns, rowCells, isEditingRow);
                            sheetRepository.updateRow((String) spreadsheet.subsheet_tablenames.get(0), rowCells, spreadsheet, selectedRow);
                        } else {
                            // For a new row, null is passed as the existing cells and the result
                            // is saved into the first subsheet table.
                            List newCells = D_2.c0(dateStr, startTimeStr, endTimeStr, (ArrayList) spreadsheet.columns, null, isEditingRow);
                            sheetRepository.saveRow(sheetName, newCells, spreadsheet);
                        }
                    } catch (Exception e) {
                        Log.e("SQLITE", String.valueOf(e.getLocalizedMessage()), e);
                        dialog.show();
                    }
                }
            } else if (view.getId() == 2131361958) {
                // The row is captured before the confirmation opens. The positive button passes it
                // to DeleteRowClickListener, and the negative button only dismisses.
                dialog.dismiss();
                final SheetRow row = this.selectedRow;
                AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
                alertDialog.setMessage(this.getResources().getString(2131951846));
                alertDialog.setPositiveButton(this.getResources().getString(2131952559), new DeleteRowClickListener(this, row, 4));
                alertDialog.setNegativeButton(this.getResources().getString(2131952250), new DismissDialogListener(6));
                alertDialog.show();
            } else if (view.getId() == 2131362343) {
                Calendar calendar = Calendar.getInstance();
                // Opens on today's date (Calendar fields 1, 2 and 5 are YEAR, zero-based MONTH and
                // DAY_OF_MONTH). onDateSet does not check the "date" tag.
                DialogFragment datePicker = DatePickerDialog.newInstance(this, calendar.get(1), calendar.get(2), calendar.get(5));
                datePicker.show(this.getSupportFragmentManager(), "date");
            } else if (view.getId() == 2131363105) {
                Calendar.getInstance();
                // The start picker opens at 10:00 and the end picker at 18:00, both not in 24-hour
                // mode. Their tags route the result in onTimeSet.
                DialogFragment startPicker = TimePickerDialog.newInstance(this, 10, 0, false);
                startPicker.show(this.getSupportFragmentManager(), "startTime");
            } else if (view.getId() == 2131362974) {
                Calendar.getInstance();
                DialogFragment endPicker = TimePickerDialog.newInstance(this, 18, 0, false);
                endPicker.show(this.getSupportFragmentManager(), "endTime");
            }
        }

    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds views by hand. Each required view is looked up in turn, and viewId always holds
        // the id last tried, so a missing view ends in a NullPointerException that names that
        // resource.
        View viewActivityTimesheet = this.getLayoutInflater().inflate(2131558461, null, false);
        int viewId = 2131361870;
        FrameLayout adContainer = (FrameLayout) AppUtils.findViewByIdRecursive(viewActivityTimesheet, viewId);
        if (adContainer != null) {
            viewId = 2131361941;
            FloatingActionButton fab = (FloatingActionButton) AppUtils.findViewByIdRecursive(viewActivityTimesheet, viewId);
            if (fab != null) {
                viewId = 2131362378;
                View bannerLayout = AppUtils.findViewByIdRecursive(viewActivityTimesheet, viewId);
                if (bannerLayout != null) {
                    ContentBinding.bind(bannerLayout);
                    ConstraintLayout rootLayout = (ConstraintLayout) viewActivityTimesheet;
                    viewId = 2131362465;
                    RelativeLayout contentLayout = (RelativeLayout) AppUtils.findViewByIdRecursive(viewActivityTimesheet, viewId);
                    if (contentLayout != null) {
                        viewId = 2131363139;
                        Toolbar toolbar = (Toolbar) AppUtils.findViewByIdRecursive(viewActivityTimesheet, viewId);
                        if (toolbar != null) {
                            // The root ConstraintLayout fills two binding slots.
                            this.mainBinding = new ActivityBinding(rootLayout, adContainer, fab, rootLayout, contentLayout, toolbar);
                            this.setContentView(rootLayout);
                            Window window = getWindow();
                            View decorView = getWindow().getDecorView();
                            /* Left out: library code (WindowInsetsControllerCompat inlined by R8), see README
                            MultiTargetAdapter insetsTarget = new MultiTargetAdapter(decorView);
                            int sdkInt = Build.VERSION.SDK_INT;
                            InsetsControllerBase insetsController;
                            // Picks the insets controller by API level: 30 and up uses the
                            // platform WindowInsetsController, 26 to 29 and older levels use their
                            // own adapters. All of them are asked for dark status bar icons.
                            if (sdkInt >= 30) {
                                WindowInsetsController platformController = window.getInsetsController();
                                WindowInsetsControllerApi30 api30Controller = new WindowInsetsControllerApi30(platformController, insetsTarget);
                                insetsController = api30Controller;
                                api30Controller.window = window;
                            } else {
                                insetsController = sdkInt >= 26 ? new InsetsControllerApi26(window, insetsTarget) : new LegacyInsetsController(window, insetsTarget);
                            }

                            insetsController.setLightStatusBars(true);
                            */
                            new WindowInsetsControllerCompat(window, decorView).setAppearanceLightStatusBars(true);
                            ConstraintLayout root = this.mainBinding.root;
                            InsetsListener insetsListener = new InsetsListener(15);
                            ViewCompat.setOnApplyWindowInsetsListener(root, insetsListener);
                            // bannerView is looked up again through the activity after
                            // setContentView; it is the same id that was checked as bannerLayout
                            // above.
                            this.bannerContent = (LinearLayout) (this.bannerView = this.findViewById(2131362378)).findViewById(2131362446);
                            // Each singleton is handed this activity, so all of them refer to the
                            // current instance from here on.
                            adManager.init(this);
                            exportManager.init(this);
                            analytics.init(this);
                            adCallback.context = this;
                            progressDialog.setup(this);
                            sheetRepository.init(this, this);
                            preferences.init(this);
                            exportSession = new ActivityObserver(this);
                            getLifecycle().addObserver(exportSession);
                            // A missing or non-SheetInfo extra fails here, or when columns is read
                            // on the next line.
                            this.spreadsheet = (SheetInfo) this.getIntent().getSerializableExtra("Spreadsheet");
                            this.columns = this.spreadsheet.columns;
                            if (this.getIntent().hasExtra("InterstitialAdFlag")) {
                                this.showInterstitialAd = this.getIntent().getBooleanExtra("InterstitialAdFlag", false);
                            }

                            this.mainBinding.toolbar.setTitle(this.spreadsheet.name);
                            this.setSupportActionBar(this.mainBinding.toolbar);
                            this.mainBinding.toolbar.setTitleTextColor(this.getResources().getColor(2131099683));
                            this.mainBinding.toolbar.setNavigationIcon(2131230949);
                            // The toolbar's navigation click goes to ActionClickListener variant
                            // 7.
                            this.mainBinding.toolbar.setNavigationOnClickListener(new ActionClickListener(this, 7));
                            View dialogView = LayoutInflater.from(this).inflate(2131558518, null, false);
                            viewId = 2131361935;
                            AppCompatButton saveButton = (AppCompatButton) AppUtils.findViewByIdRecursive(dialogView, viewId);
                            if (saveButton != null) {
                                viewId = 2131361958;
                                AppCompatButton deleteButton = (AppCompatButton) AppUtils.findViewByIdRecursive(dialogView, viewId);
                                if (deleteButton != null) {
                                    viewId = 2131362201;
                                    AppCompatEditText dateInput = (AppCompatEditText) AppUtils.findViewByIdRecursive(dialogView, viewId);
                                    if (dateInput != null) {
                                        viewId = 2131362343;
                                        AppCompatImageView dateIcon = (AppCompatImageView) AppUtils.findViewByIdRecursive(dialogView, viewId);
                                        if (dateIcon != null) {
                                            viewId = 2131362974;
                                            AppCompatTextView endTimeText = (AppCompatTextView) AppUtils.findViewByIdRecursive(dialogView, viewId);
                                            if (endTimeText != null) {
                                                viewId = 2131363105;
                                                AppCompatTextView startTimeText = (AppCompatTextView) AppUtils.findViewByIdRecursive(dialogView, viewId);
                                                if (startTimeText != null) {
                                                    ConstraintLayout dialogRoot = (ConstraintLayout) dialogView;
                                                    DialogBinding binding = new DialogBinding();
                                                    binding.root = dialogRoot;
                                                    binding.saveButton = saveButton;
                                                    binding.deleteButton = deleteButton;
                                                    binding.dateInput = dateInput;
                                                    binding.dateIcon = dateIcon;
                                                    binding.endTimeText = endTimeText;
                                                    binding.startTimeText = startTimeText;
                                                    // The row dialog's views are gathered into one
                                                    // binding that showRowDialog, onTimeSet, onDateSet
                                                    // and onClick all reuse.
                                                    this.dialogBinding = binding;
                                                    this.dialog = new BottomSheetDialog(this);
                                                    this.dialog.setContentView((ConstraintLayout) this.dialogBinding.root);
                                                    ((AppCompatButton) this.dialogBinding.saveButton).setOnClickListener(this);
                                                    ((AppCompatButton) this.dialogBinding.deleteButton).setOnClickListener(this);
                                                    ((AppCompatTextView) this.dialogBinding.startTimeText).setOnClickListener(this);
                                                    ((AppCompatTextView) this.dialogBinding.endTimeText).setOnClickListener(this);
                                                    ((AppCompatImageView) this.dialogBinding.dateIcon).setOnClickListener(this);
                                                    this.mainBinding.fab.setOnClickListener(this);
                                                    // The repository was already initialised above;
                                                    // reloadRows initialises it again before scheduling
                                                    // the first refresh.
                                                    this.reloadRows();
                                                    AdView adView = new AdView(this);
                                                    adView.setAdUnitId(this.getResources().getString(2131951713));
                                                    this.mainBinding.adContainer.addView(adView);
                                                    AdRequest.Builder requestBuilder = new AdRequest.Builder();
                                                    AdRequest adRequest = requestBuilder.build();
                                                    Display defaultDisplay = this.getWindowManager().getDefaultDisplay();
                                                    DisplayMetrics metrics = new DisplayMetrics();
                                                    defaultDisplay.getMetrics(metrics);
                                                    // The adaptive banner width is given in dp, as
                                                    // widthPixels divided by density. For example, 1080
                                                    // px at density 2.625 gives 411.43, which the int
                                                    // cast turns into 411.
                                                    adView.setAdSize(AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, (int) (metrics.widthPixels / metrics.density)));
                                                    adView.setAdListener(new AdBannerListener(this, 4));
                                                    // When the pro flag is set, no ad request is made:
                                                    // the view is destroyed and its container hidden (8
                                                    // is View.GONE).
                                                    if (!this.preferences.getBoolean("isExcelledProActive")) {
                                                        adView.loadAd(adRequest);
                                                    } else {
                                                        adView.destroy();
                                                        this.mainBinding.adContainer.setVisibility(8);
                                                    }

                                                    return;
                                                }
                                            }
                                        }
                                    }
                                }
                            }

                            // Reached only when a row-dialog view is missing; viewId names the id
                            // that failed.
                            String missingDialogId = dialogView.getResources().getResourceName(viewId);
                            throw new NullPointerException("Missing required view with ID: ".concat(missingDialogId));
                        }
                    }
                }
            }
        }

        // Reached only when a view in the activity layout is missing.
        String missingId = viewActivityTimesheet.getResources().getResourceName(viewId);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        // Inflates the menu, then retitles one item and makes it visible before passing on to the
        // superclass.
        Integer menuRes = 2131689485;
        this.getMenuInflater().inflate(menuRes, menu);
        MenuItem item = menu.findItem(2131362600);
        item.setTitle(this.getResources().getString(2131952345));
        item.setVisible(true);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        final boolean isPro;

        // This menu item opens a title-less bottom sheet (feature 1 is Window.FEATURE_NO_TITLE)
        // with the current name prefilled and the cursor at its end. MultiActionClickListener
        // variant 7 handles the confirm.
        if (id == 2131362600) {
            String name = this.spreadsheet.name;
            BottomSheetDialog renameDialog = new BottomSheetDialog(this);
            renameDialog.requestWindowFeature(1);
            renameDialog.setContentView(2131558526);
            renameDialog.show();

            // findViewById is called after setContentView and show, so these views exist; a layout
            // without them would throw on the next lines.
            EditText nameInput = (EditText) renameDialog.findViewById(2131362197);
            Button renameBtn = (Button) renameDialog.findViewById(2131361985);
            nameInput.setText(name);
            nameInput.setSelection(nameInput.getText().toString().length());
            renameBtn.setOnClickListener(new MultiActionClickListener(this, nameInput, renameDialog, 7));
        } else {
            if (item.getItemId() == 2131362598) {
                AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
                alertDialog.setMessage(this.getResources().getString(2131951844));
                // The positive choice is handled by TimeSheetDialogClickListener variant 0; the
                // negative button has no listener and only closes the dialog.
                alertDialog.setPositiveButton(this.getResources().getString(2131951908), new TimeSheetDialogClickListener(this, 0));
                alertDialog.setNegativeButton(this.getResources().getString(2131951836), null);
                alertDialog.show();
            } else {
                if (item.getItemId() == 2131362582) {
                    analytics.logEvent("ExportClick", "ExportClick");
                    // Pro users go straight to the document picker. Everyone else records the
                    // pending export type first, so onConfirm can resume the Excel export
                    // from the dialog.
                    isPro = this.preferences.getBoolean("isExcelledProActive");
                    if (isPro) {
                        D_2.exportPickerOpen = true;
                        String fileName = D_2.k(this.spreadsheet.name);
                        launchCreateDocument(Uri.parse(new File(D_2.H(this)).getAbsolutePath()), fileName);
                    } else {
                        this.exportType = "ExportExcel";
                        // For non-pro users the stored export count picks the dialog: 0 or 1 shows
                        // the export-limit dialog, and 2 or more shows the no-shares dialog.
                        if (this.preferences.getInt("export_count") < 2) {
                            exportManager.showExportLimitDialog();
                        } else {
                            exportManager.showNoSharesDialog();
                        }
                    }
                } else if (item.getItemId() == 2131362596) {
                    // PDF export is refused with a toast when there are no rows. exportType is set
                    // before the pro check, so a later onConfirm takes the view-export path.
                    if (sheetData.rows.size() > 0) {
                        this.exportType = "ExportPdf";
                        isPro = this.preferences.getBoolean("isExcelledProActive");

                        if (isPro) {
                            D_2.exportPickerOpen = true;
                            final String exportName = this.spreadsheet.name;
                            exportManager.exportView(this.mainBinding.root, this.spreadsheet, exportSession);
                        } else {
                            exportManager.showPremiumPrompt();
                        }
                    } else {
                        Toast.makeText(this, this.getResources().getString(2131952253), 0).show();
                    }

                }
            }
        }
        // The superclass is called for every item, including the ones handled above, and its
        // result is returned.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reacts only to the document-picker request code used in launchCreateDocument.
        if (requestCode == 12) {
            if (data != null) {
                D_2.k(this.spreadsheet.name);
                Uri targetUri = data.getData();
                // Exports the sheet's columns to the Uri the user picked, passing the sheet type
                // and the fixed tag "TI".
                exportManager.exportAndShare(spreadsheet.columns, targetUri, spreadsheet.type, "TI");
            } else {
                // With no returned data, the picker flag is cleared so it no longer reads as open.
                D_2.exportPickerOpen = false;
            }
        }

    }

    @Override
    public final void onDateSet(final DatePickerDialog picker, int year, int month, int dayOfMonth) {
        // The zero-based month from the picker matches Calendar.MONTH (field 2); fields 1 and 5
        // are YEAR and DAY_OF_MONTH. Only the date part is formatted, in the same "dd MMM yyyy"
        // pattern as showRowDialog.
        final Calendar cal = Calendar.getInstance();
        cal.set(2, month);
        cal.set(1, year);
        cal.set(5, dayOfMonth);
        SimpleDateFormat dtFormatter = new SimpleDateFormat("dd MMM yyyy");
        ((AppCompatEditText) this.dialogBinding.dateInput).setText(dtFormatter.format(cal.getTime()));
    }
}
