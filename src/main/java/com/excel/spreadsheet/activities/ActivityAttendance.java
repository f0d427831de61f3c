/*
 * Shows one attendance sheet, received as the serializable "Spreadsheet" extra, and routes its
 * edits, deletes and exports through shared singletons. onCreate binds the views, points the
 * database, ads, export, analytics and preference singletons at this activity, then saves a first
 * row for a new sheet or loads the rows. onAction receives string events such as "saveSheetRow"
 * and reloads rows, retitles the toolbar or hands leaving to the ads manager. Exports open a
 * create-document picker under request code 12, and onActivityResult passes the chosen URI to the
 * exporter.
 */
package com.excel.spreadsheet.activities;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsControllerCompat;

import callbacks.ActionCallback2;
import callbacks.ActionListener;
import callbacks.ExportActionCallback;

import com.excel.spreadsheet.R;
import com.google.android.gms.ads.AdView;
import app.util.D_2;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import databinding.ActivityBinding;

import app.ui.callbacks.ActionClickListener;

import holders.ContextHolder;

import insets.InsetsListener;


import layouts.ContentBinding;

import app.listeners.AdBannerListener;
import app.listeners.AttendanceRunnable;
import app.listeners.DeleteRowClickListener;
import app.listeners.DismissDialogListener;
import app.listeners.MultiActionClickListener;
import app.listeners.DialogClickListener3;

import app.excel.AnalyticsTracker;
import app.excel.ExportManager;
import app.excel.InterstitialManager;
import app.excel.ConfigStore;
import app.excel.SheetDatabase;

import app.model.ColumnInfo;
import app.model.SheetCell;
import app.model.SheetData;
import app.model.SheetInfo;
import app.model.SheetRow;

import observers.ActivityObserver;

import app.notes.Prefs;

import app.sheet.tasks.SheetLoadTask;
import app.util2.AppUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;

public class ActivityAttendance extends AppCompatActivity implements ActionListener, View.OnClickListener, ActionCallback2, ExportActionCallback {
    public static final int INITIAL_STATE = 0;
    /**
     * Stays null until onCreate has found every required view.
     */
    public ActivityBinding binding;
    /**
     * Holds the same column list object as spreadsheet.columns, assigned in onCreate.
     */
    public List<ColumnInfo> rows;
    public SheetInfo spreadsheet;
    public View contentView;
    public LinearLayout rowsLayout;
    public final SheetDatabase database = SheetDatabase.INSTANCE;
    public final SheetData sheetData = SheetData.instance;
    public final ConfigStore configStore = ConfigStore.instance;
    /**
     * Replaced by a copy of SheetData's rows, or cleared, on each "get_all_sheet_rows" event
     * before SheetLoadTask runs.
     */
    public ArrayList<SheetRow> displayRows = new ArrayList<>();
    public final Prefs preferences = Prefs.instance;
    /**
     * Cleared when the add button opens an empty input dialog.
     */
    public boolean isEditing = false;
    /**
     * When set, the next "updateSheetRow" event clears it and reloads rows once; otherwise that
     * event does nothing.
     */
    public boolean needsReload = false;
    /**
     * Taken from the "InterstitialAdFlag" extra only when that extra is present, and false
     * otherwise.
     */
    public boolean showInterstitialAd = false;
    /**
     * Gets this activity as its context field in onCreate.
     */
    public final ContextHolder interstitialManager = ContextHolder.instance;
    public final AnalyticsTracker analytics = AnalyticsTracker.INSTANCE;
    public final ExportManager exporter = ExportManager.INSTANCE;
    public final InterstitialManager adsManager = InterstitialManager.INSTANCE;

    /**
     * Counts cells whose type is exactly "CheckBox" and whose value is exactly "True", stores the
     * count in the last cell and shows it in textView. Example: CheckBox cells True, False, True
     * followed by a count cell give "2". The row needs at least one cell, since the count goes
     * into the last one.
     */
    public static void updateCheckedCount(SheetRow sheetRow, TextView textView) {
        List cells = sheetRow.cells;
        int checkedCount = 0;
        for (int i = 0; i < cells.size(); i++) {
            SheetCell sheetCell = (SheetCell) cells.get(i);
            if (sheetCell.type.equals("CheckBox") && sheetCell.value.equals("True")) {
                checkedCount++;
            }
        }
        // The last cell of a row holds the number of checked cells
        ((SheetCell) sheetRow.cells.get(cells.size() - 1)).value = checkedCount + "";
        textView.setText(checkedCount + "");
    }

    /**
     * Opens the system create-document picker for an .xlsx file, suggesting str as its name and
     * uri as the start location; the chosen file comes back to onActivityResult under request code
     * 12.
     */
    public final void launchCreateDocument(Uri uri, String str) {
        Intent intent = new Intent("android.intent.action.CREATE_DOCUMENT");
        intent.addCategory("android.intent.category.OPENABLE");
        intent.setType("application/vnd.openxmlformats-officedocument.spreadsheetml.sheet");
        intent.putExtra("android.intent.extra.TITLE", str);
        intent.putExtra("android.provider.extra.INITIAL_URI", uri);
        startActivityForResult(intent, 12);
    }

    /**
     * Re-initialises the database with this activity, then posts AttendanceRunnable variant 0 to
     * this thread's looper 100 ms later, so it runs after the current callback returns.
     */
    public final void loadRows() {
        this.database.init(this, this);
        new Handler().postDelayed(new AttendanceRunnable(this, 0), 100L);
    }

    /**
     * Saves into table str2 whatever D_2.S builds from str and the sheet's columns; any exception
     * is logged under "SQLITE" and swallowed, so the caller gets no failure signal.
     */
    public final void saveSheetRows(String str, String str2) {
        try {
            this.database.saveRow(str2, D_2.S(str, (ArrayList) this.spreadsheet.columns), this.spreadsheet);
        } catch (Exception exception) {
            Log.e("SQLITE", exception.getLocalizedMessage());
        }
    }

    /**
     * Opens the row-entry bottom sheet without a title bar (feature 1 is no title). An empty str
     * means a new row and leaves the buttons as in the layout; otherwise the text is prefilled,
     * the main button reads "update" and btnOk is made visible. sheetRow is null when adding from
     * onClick.
     */
    public final void showInputDialog(String str, final SheetRow sheetRow) {
        final BottomSheetDialog sheetDialog = new BottomSheetDialog(this);
        sheetDialog.requestWindowFeature(1);
        sheetDialog.setContentView(R.layout.add_row_dialog);
        sheetDialog.show();
        AppCompatEditText appCompatEditText = (AppCompatEditText) sheetDialog.findViewById(R.id.edt_text);
        AppCompatButton appCompatButton = (AppCompatButton) sheetDialog.findViewById(R.id.fb_add_sheet);
        AppCompatButton appCompatButton2 = (AppCompatButton) sheetDialog.findViewById(R.id.btnOk);
        if (!str.equals("")) {
            appCompatEditText.setText(str);
            appCompatButton.setText(getResources().getString(R.string.update));
            appCompatButton2.setVisibility(0);
        }
        appCompatButton.setOnClickListener(new DialogClickListener3(this, appCompatEditText, sheetDialog, sheetRow, 0));
        appCompatButton2.setOnClickListener(new MultiActionClickListener((Object) this, sheetDialog, sheetRow, 1));
    }

    /**
     * z8 true asks to delete the whole sheet, with sheetRow null as the menu passes it; false asks
     * to delete sheetRow. Both the flag and the row go to DeleteRowClickListener.
     */
    public final void showConfirmDialog(final SheetRow sheetRow, final boolean z8) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(z8 ? getResources().getString(R.string.ask_delete_sheet) : getResources().getString(R.string.Are_you_sure_to_delete_ask_delete_row));
        builder.setPositiveButton(getResources().getString(R.string.delete), new DeleteRowClickListener(this, z8, sheetRow, 0));
        builder.setNegativeButton(getResources().getString(R.string.cancel2), new DismissDialogListener(0));
        builder.show();
    }

    @Override
    public final void onAction(String str) {
        AnalyticsTracker analyticsTracker = this.analytics;
        // Events not listed fall to default and are ignored; a null event throws
        // NullPointerException, since a String switch calls hashCode.
        switch (str) {
            case "renameSheet":
                analyticsTracker.logEvent("RenameTable", "RenameTable");
                Toast.makeText(this, getResources().getString(R.string.rename_sheet_success), 0).show();
                // The toolbar re-reads spreadsheet.name, so the new name must already be in that
                // object when this event arrives.
                this.binding.toolbar.setTitle(this.spreadsheet.name);
                return;
            case "deleteSheet":
                analyticsTracker.logEvent("DeleteSpreadsheet", "DeleteSpreadsheet");
                // A set D_2.saveToDevice picks the other message and is reset here, so it affects only one
                // delete.
                if (D_2.saveToDevice) {
                    D_2.saveToDevice = false;
                    Toast.makeText(this, getResources().getString(R.string.new_sheet_delete), 0).show();
                } else {
                    Toast.makeText(this, getResources().getString(R.string.deleted_msg), 0).show();
                }
                this.adsManager.showAdThenFinish("FullScreen_Ad_Delete");
                return;
            case "saveSheetRow":
                analyticsTracker.logEvent("AttendanceEntry", "AttendanceEntry");
                loadRows();
                return;
            case "updateSheetRow":
                if (this.needsReload) {
                    this.needsReload = false;
                    loadRows();
                    return;
                }
                return;
            case "get_all_sheet_rows":
                SheetData data = this.sheetData;
                if (data.rows.size() > 0) {
                    // A new list is made so displayRows no longer shares SheetData's list; the row
                    // objects themselves are still shared.
                    this.displayRows = new ArrayList<>(data.rows);
                } else {
                    this.displayRows.clear();
                }
                // SheetLoadTask runs in both branches, including when there are no rows.
                new SheetLoadTask(this, 1).execute();
                return;
            case "deleteSheetRow":
                // The toast shows at once, while AttendanceRunnable variant 1 runs 100 ms later.
                new Handler().postDelayed(new AttendanceRunnable(this, 1), 100L);
                Toast.makeText(this, getResources().getString(R.string.row_delete), 0).show();
                return;
            case "update_sheet_columns":
                // Reads the first subsheet table with the current columns, so subsheet_tablenames
                // must not be empty.
                this.database.loadRows((String) this.spreadsheet.subsheet_tablenames.get(0), (ArrayList) this.spreadsheet.columns);
                return;
            default:
                return;
        }
    }

    /**
     * Errors reported through this callback are ignored.
     */
    @Override
    public final void onError() {
    }

    /**
     * Every call deletes the current spreadsheet from the database; nothing here tells which ad
     * was closed.
     */
    @Override
    public final void onAdClosed() {
        this.database.deleteSheet(this.spreadsheet);
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (requestCode != 12) {
            return;
        }
        // A null intent carries no target URI, so no export runs and D_2.exportPickerOpen, set before each
        // launch, is cleared.
        if (intent != null) {
            D_2.k(this.spreadsheet.name);
            this.exporter.exportAndShare(this.spreadsheet.columns, intent.getData(), this.spreadsheet.type, "AT");
        } else {
            D_2.exportPickerOpen = false;
        }
    }

    /**
     * super is not called, so whether back leaves the screen depends on showAdOrFinish.
     */
    @Override
    public final void onBackPressed() {
        this.adsManager.showAdOrFinish("FullScreen_Ad_Back");
    }

    /**
     * Only the fb_add_sheet view reacts, opening an empty input dialog with no row, which means a
     * new row.
     */
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.fb_add_sheet) {
            this.isEditing = false;
            showInputDialog("", null);
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Inflate the layout and bind its views; a missing view aborts with its id
        View view = getLayoutInflater().inflate(R.layout.activity_sheet, null, false);
        // missingId is set to each id just before its lookup, so the exception below names the
        // first view not found; the nesting stops later lookups once one fails.
        int missingId = 2131361870;
        FrameLayout adContainer = (FrameLayout) AppUtils.findViewByIdRecursive(view, 2131361870);
        if (adContainer != null) {
            missingId = R.id.fb_add_sheet;
            FloatingActionButton addButton = (FloatingActionButton) AppUtils.findViewByIdRecursive(view, R.id.fb_add_sheet);
            if (addButton != null) {
                missingId = R.id.layout_content;
                View contentLayout = AppUtils.findViewByIdRecursive(view, R.id.layout_content);
                if (contentLayout != null) {
                    ContentBinding.bind(contentLayout);
                    // The inflated root is the layout root and fills two slots of ActivityBinding.
                    ConstraintLayout rootLayout = (ConstraintLayout) view;
                    missingId = 2131362465;
                    RelativeLayout relativeLayout = (RelativeLayout) AppUtils.findViewByIdRecursive(view, 2131362465);
                    if (relativeLayout != null) {
                        missingId = 2131363139;
                        Toolbar toolbar = (Toolbar) AppUtils.findViewByIdRecursive(view, 2131363139);
                        if (toolbar != null) {
                            this.binding = new ActivityBinding(rootLayout, adContainer, addButton, rootLayout, relativeLayout, toolbar);
                            setContentView(rootLayout);
                            // Pick the window insets controller for the running API level
                            Window window = getWindow();
                            View decorView = getWindow().getDecorView();
                            /* Left out: library code (WindowInsetsControllerCompat inlined by R8), see README
                            b1_2 decorController = new b1_2(decorView);
                            int sdkInt = Build.VERSION.SDK_INT;
                            m4.b_2 insetsController;
                            if (sdkInt >= 30) {
                                A0_2 insetsController30 = new A0_2(window.getInsetsController(), decorController);
                                insetsController = insetsController30;
                                insetsController30.d = window;
                            } else {
                                insetsController = sdkInt >= 26 ? new y0_2(window, decorController) : new x0_2(window, decorController);
                            }
                            insetsController.G(true);
                            */
                            new WindowInsetsControllerCompat(window, decorView).setAppearanceLightStatusBars(true);
                            ConstraintLayout mainLayout = this.binding.mainLayout;
                            InsetsListener insetsListener = new InsetsListener(8);
                            ViewCompat.setOnApplyWindowInsetsListener(mainLayout, insetsListener);
                            // Looked up only after setContentView, because the activity's
                            // findViewById searches the content set there.
                            this.contentView = findViewById(R.id.layout_content);
                            this.rowsLayout = (LinearLayout) this.contentView.findViewById(R.id.inner_layout);
                            // The shared singletons are pointed at this activity before the sheet
                            // is read, since saveSheetRows and loadRows below go through database.
                            this.adsManager.init(this);
                            this.exporter.init(this);
                            this.analytics.init(this);
                            this.interstitialManager.context = this;
                            this.configStore.setup(this);
                            this.database.init(this, this);
                            this.preferences.init(this);
                            getLifecycle().addObserver(new ActivityObserver(this));
                            // The launching intent must carry a SheetInfo under "Spreadsheet";
                            // without it sheetInfo is null and the next line throws.
                            SheetInfo sheetInfo = (SheetInfo) getIntent().getSerializableExtra("Spreadsheet");
                            this.spreadsheet = sheetInfo;
                            this.rows = sheetInfo.columns;
                            this.binding.toolbar.setTitle(sheetInfo.name);
                            setSupportActionBar(this.binding.toolbar);
                            this.binding.toolbar.setTitleTextColor(getResources().getColor(R.color.black));
                            this.binding.toolbar.setNavigationIcon(R.drawable.baseline_arrow_back);
                            this.binding.toolbar.setNavigationOnClickListener(new ActionClickListener(this, 1));
                            this.binding.fab.setOnClickListener(this);
                            if (getIntent().hasExtra("InterstitialAdFlag")) {
                                this.showInterstitialAd = getIntent().getBooleanExtra("InterstitialAdFlag", false);
                            }
                            // A new sheet gets its first row saved instead of a load: column 1's
                            // name plus "1" goes into the first subsheet table, so a column "Name"
                            // gives "Name1". This needs at least two columns and one table name.
                            if (getIntent().hasExtra("isNew")) {
                                saveSheetRows(((ColumnInfo) this.spreadsheet.columns.get(1)).name + "1", (String) this.spreadsheet.subsheet_tablenames.get(0));
                            } else {
                                loadRows();
                            }
                            // The banner is sized before loadAd, as the ads library requires; its
                            // width is the screen width in dp, e.g. 1080 px at density 2.625 gives
                            // 411.
                            AdView adView = new AdView(this);
                            adView.setAdUnitId(getResources().getString(R.string.banner_ad_id));
                            this.binding.adContainer.addView(adView);
                            AdRequest.Builder adRequestBuilder = new AdRequest.Builder();
                            AdRequest adRequest = adRequestBuilder.build();
                            Display defaultDisplay = getWindowManager().getDefaultDisplay();
                            DisplayMetrics displayMetrics = new DisplayMetrics();
                            defaultDisplay.getMetrics(displayMetrics);
                            adView.setAdSize(AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, (int) (displayMetrics.widthPixels / displayMetrics.density)));
                            adView.setAdListener(new AdBannerListener(this, 0));
                            // Pro users never load the banner: the view is destroyed and the
                            // container hidden (8 is View.GONE).
                            if (this.preferences.getBoolean("isExcelledProActive")) {
                                adView.destroy();
                                this.binding.adContainer.setVisibility(8);
                            } else {
                                adView.loadAd(adRequest);
                            }
                            return;
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null; getResourceName turns missingId into its
        // package:type/name form.
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * The rename item is retitled and shown and action_dr_ex hidden, for every sheet.
     */
    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main_menu, menu);
        MenuItem findItem = menu.findItem(R.id.action_rename);
        findItem.setTitle(getResources().getString(R.string.rename));
        findItem.setVisible(true);
        menu.findItem(R.id.action_dr_ex).setVisible(false);
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Rename opens a bottom sheet prefilled with the current name and the cursor at its end;
     * delete asks to remove the whole sheet with no row; the raw-id item starts an export. Every
     * branch returns super's result.
     */
    @Override
    public final boolean onOptionsItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() == R.id.action_rename) {
            String str = this.spreadsheet.name;
            BottomSheetDialog sheetDialog = new BottomSheetDialog(this);
            sheetDialog.requestWindowFeature(1);
            sheetDialog.setContentView(R.layout.update_sheet_name_dialog);
            sheetDialog.show();
            EditText editText = (EditText) sheetDialog.findViewById(R.id.sheet_name);
            Button button = (Button) sheetDialog.findViewById(R.id.btnSheetNameOk);
            editText.setText(str);
            editText.setSelection(editText.getText().toString().length());
            button.setOnClickListener(new MultiActionClickListener(this, editText, sheetDialog, 0));
        } else if (menuItem.getItemId() == R.id.action_delete) {
            showConfirmDialog(null, true);
        } else if (menuItem.getItemId() == 2131362582) {
            this.analytics.logEvent("ExportClick", "ExportClick");
            // Pro users go straight to the picker, with D_2.exportPickerOpen raised first; others
            // get a dialog chosen by export_count: 0 or 1 gives showExportLimitDialog, 2 or more
            // showNoSharesDialog.
            if (this.preferences.getBoolean("isExcelledProActive")) {
                D_2.exportPickerOpen = true;
                launchCreateDocument(Uri.parse(new File(D_2.H(this)).getAbsolutePath()), D_2.k(this.spreadsheet.name));
            } else if (this.preferences.getInt("export_count") < 2) {
                this.exporter.showExportLimitDialog();
            } else {
                this.exporter.showNoSharesDialog();
            }
        }
        return super.onOptionsItemSelected(menuItem);
    }

    /**
     * Raises D_2.exportPickerOpen and opens the picker named by D_2.k and started at D_2.H's path,
     * as the pro export does; onActivityResult clears the flag if no intent comes back.
     */
    @Override
    public final void onComplete() {
        D_2.exportPickerOpen = true;
        launchCreateDocument(Uri.parse(new File(D_2.H(this)).getAbsolutePath()), D_2.k(this.spreadsheet.name));
    }

    /**
     * Same picker launch as onComplete, so either callback leads to onActivityResult with request
     * code 12.
     */
    @Override
    public final void onConfirm() {
        D_2.exportPickerOpen = true;
        launchCreateDocument(Uri.parse(new File(D_2.H(this)).getAbsolutePath()), D_2.k(this.spreadsheet.name));
    }
}
