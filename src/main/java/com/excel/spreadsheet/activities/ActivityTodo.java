/*
 * Shows one sheet as a list of rows, each holding a date and a value, and lets the user add, edit
 * and delete rows, rename or delete the sheet, and export it. onCreate must run first: it reads
 * the SheetInfo from the "Spreadsheet" intent extra, initialises the shared singletons with this
 * activity and builds the input bottom sheet. Database work goes through SheetDatabase, which
 * reports back by calling onAction with a string key, and most keys end in reloadSheet. The fields
 * currentRow, isUpdateMode and awaitingUpdate tie the input dialog to the save and refresh path.
 * Spreadsheet export opens the system create-document picker, whose result returns to
 * onActivityResult under request code 12.
 */
package com.excel.spreadsheet.activities;

import observers.ActivityObserver;

import ui.ComponentContainer;
import insets.InsetsListener;

import app.listeners.AdBannerListener;
import app.listeners.DeleteRowClickListener;
import app.listeners.DismissDialogListener;
import app.listeners.MenuItemClickListener;
import app.listeners.MultiActionClickListener;
import app.listeners.TodoRefreshRunnable;
import app.notes.Prefs;
import app.sheet.tasks.SheetLoadTask;
import app.ui.callbacks.ActionClickListener;

import callbacks.ActionCallback2;
import callbacks.ActionListener;
import callbacks.ExportActionCallback;

import app.model.SheetCell;
import app.model.SheetData;
import app.model.SheetInfo;
import app.model.SheetRow;

import databinding.ActivityBinding;

import app.excel.AnalyticsTracker;
import app.excel.ExportManager;
import app.excel.InterstitialManager;
import app.excel.ConfigStore;
import app.excel.SheetDatabase;
import app.util2.AppUtils;


import holders.ContextHolder;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.DocumentsContract;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsControllerCompat;

import com.google.android.gms.ads.AdView;
import app.util.D_2;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import layouts.ContentBinding;


import com.google.android.gms.ads.AdSize;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import com.google.android.gms.ads.AdRequest;

public class ActivityTodo extends AppCompatActivity implements ActionListener, View.OnClickListener, DatePickerDialog.OnDateSetListener, ActionCallback2, ExportActionCallback {
    /**
     * Snapshot of sheetData.rows taken on "get_all_sheet_rows": replaced by a fresh copy when rows
     * exist, otherwise cleared in place.
     */
    public ArrayList rowItems = new ArrayList();
    /**
     * Set to spreadsheet.columns in onCreate.
     */
    public List rowList;
    public SheetInfo spreadsheet;
    /**
     * Shared singleton that is passed this activity in onCreate and again on every reloadSheet;
     * its results arrive here through onAction.
     */
    public final SheetDatabase dataManager = SheetDatabase.INSTANCE;
    public final SheetData sheetData = SheetData.instance;
    public final ConfigStore sheetSettings = ConfigStore.instance;
    public static final int DEFAULT_MODE = 0;
    public final Prefs prefs = Prefs.instance;
    public LinearLayout buttonContainer;
    public View containerView;
    public ActivityBinding mainBinding;
    public BottomSheetDialog inputDialog;
    /**
     * Views of the add/edit bottom sheet: root, date text, value input, save button and delete
     * button, built in onCreate.
     */
    public ComponentContainer dialogBinding;
    /**
     * Row the input dialog was last opened for, or null for a new row; read by the save path in
     * update mode and by the dialog's delete button.
     */
    public SheetRow currentRow;
    /**
     * Set to "ExportExcel" or "ExportPdf" before a prompt is shown; onConfirm compares it with
     * equalsIgnoreCase, and any value other than "ExportExcel" takes the view-export branch.
     */
    public String exportType = "";
    /**
     * awaitingUpdate is set when a row is saved and consumed by the "updateSheetRow" callback, so
     * that callback reloads at most once per save; showInterstitialAd comes from the
     * "InterstitialAdFlag" intent extra.
     */
    public boolean isUpdateMode = false, showInterstitialAd = false, awaitingUpdate = false;
    /**
     * Created in onCreate and added as a lifecycle observer before it is handed to exportView.
     */
    public ActivityObserver printHelper;
    public final ContextHolder contextHolder = ContextHolder.instance;
    public final AnalyticsTracker analytics = AnalyticsTracker.INSTANCE;
    public final ExportManager exportManager = ExportManager.INSTANCE;
    public final InterstitialManager adManager = InterstitialManager.INSTANCE;

    /**
     * Same steps as the Excel branch of exportSheet: set D_2.exportPickerOpen, build the file name from the sheet
     * name, and open the picker.
     */
    @Override
    public final void onComplete() {
        D_2.exportPickerOpen = true;
        // D_2.k turns the sheet name into the suggested file name, which the picker shows as the
        // document title.
        String filename = D_2.k(this.spreadsheet.name);
        // The absolute form of the D_2.H path is parsed into a Uri for the picker's initial
        // location.
        Uri uri = Uri.parse(new File(D_2.H(this)).getAbsolutePath());
        launchCreateDocument(uri, filename);
    }

    /**
     * Asks the system document picker to create an OpenXML spreadsheet (.xlsx) document; request
     * code 12 is what onActivityResult checks for, and EXTRA_INITIAL_URI is only a
     * starting-location hint the picker may ignore.
     */
    public final void launchCreateDocument(Uri uri, String filename) {
        Intent intent = new Intent(Intent.ACTION_CREATE_DOCUMENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("application/vnd.openxmlformats-officedocument.spreadsheetml.sheet");
        intent.putExtra(Intent.EXTRA_TITLE, filename);
        intent.putExtra(DocumentsContract.EXTRA_INITIAL_URI, uri);
        startActivityForResult(intent, 12);
    }

    /**
     * The clicked view's tag must be the row index as text: a tag of "3" gives index 3, while a
     * null or non-numeric tag throws before the menu appears.
     */
    public static void showRowMenu(ActivityTodo activityTodo, View view) {
        int rowIndex = Integer.parseInt(view.getTag().toString());
        PopupMenu popup = new PopupMenu(activityTodo, view);
        popup.getMenuInflater().inflate(2131689475, popup.getMenu());
        popup.setOnMenuItemClickListener(new MenuItemClickListener(activityTodo, rowIndex, 4));

        popup.show();
    }

    /**
     * Re-initialises the data manager, then posts a refresh after 100 ms; new Handler() binds to
     * the calling thread's Looper, so this must run on a thread that has one, such as the main
     * thread.
     */
    public final void reloadSheet() {
        this.dataManager.init(this, this);
        Handler handler = new Handler();
        handler.postDelayed(new TodoRefreshRunnable(this, 0), 100);
    }

    /**
     * A null row means add mode: fields are cleared, today's date is prefilled and the delete
     * button is hidden. A non-null row fills the fields from cell 1 (date) and cell 2 (value), so
     * such a row needs at least three cells.
     */
    public final void showRowDialog(SheetRow sheetRow) {
        this.currentRow = sheetRow;
        View view;
        // 8 is View.GONE, the delete button's state for a new row.
        int i = 8;
        if (sheetRow == null) {
            ((AppCompatTextView) dialogBinding.dateText).setText("");
            ((AppCompatEditText) dialogBinding.valueInput).setText("");
            Calendar currentDate = Calendar.getInstance();
            // SimpleDateFormat without a Locale uses the device default, so "dd MMM yyyy" yields a
            // two-digit day, a localised short month name and a four-digit year.
            String dateString = new SimpleDateFormat("dd MMM yyyy").format(currentDate.getTime());
            ((AppCompatTextView) dialogBinding.dateText).setText(dateString);
            ((AppCompatButton) dialogBinding.saveButton).setText(getResources().getString(2131951655));

            view = (AppCompatButton) dialogBinding.deleteButton;
        } else {
            // Cell 0 is not shown in the dialog.
            List list = sheetRow.cells;
            ((AppCompatTextView) dialogBinding.dateText).setText(((SheetCell) list.get(1)).value);
            ((AppCompatEditText) dialogBinding.valueInput).setText(((SheetCell) list.get(2)).value);
            AppCompatEditText appCompatEditText = (AppCompatEditText) dialogBinding.valueInput;
            // Puts the cursor after the existing value so typing appends.
            appCompatEditText.setSelection(appCompatEditText.length());

            ((AppCompatButton) dialogBinding.saveButton).setText(getResources().getString(2131952538));

            view = (AppCompatButton) dialogBinding.deleteButton;
            // 0 is View.VISIBLE, so an existing row can be deleted from the dialog.
            i = 0;
        }
        view.setVisibility(i);
        inputDialog.show();
    }

    /**
     * z is true when called from the options menu with no row and false when called from the
     * dialog's delete button with currentRow; it picks the message, and both values go to
     * DeleteRowClickListener.
     */
    public final void showConfirmDialog(SheetRow sheetRow, boolean z) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(getResources().getString(z ? 2131951847 : 2131951846));
        builder.setPositiveButton(getResources().getString(2131952559), new DeleteRowClickListener(this, z, sheetRow, 6));
        builder.setNegativeButton(getResources().getString(2131952250), new DismissDialogListener(8));
        builder.show();
    }

    /**
     * Errors reported through this callback change nothing on screen.
     */
    @Override
    public final void onError() {
    }

    /**
     * Deletes the current sheet through the data manager once the ad closes.
     */
    @Override
    public final void onAdClosed() {
        this.dataManager.deleteSheet(this.spreadsheet);
    }

    /**
     * Resumes the export chosen earlier: the Excel path opens the document picker, the other path
     * exports the activity's root view with printHelper.
     */
    @Override
    public final void onConfirm() {
        D_2.exportPickerOpen = true;

        if (exportType.equalsIgnoreCase("ExportExcel")) {
            String filename = D_2.k(this.spreadsheet.name);
            Uri uri = Uri.parse(new File(D_2.H(this)).getAbsolutePath());
            launchCreateDocument(uri, filename);
        } else {
            String name = spreadsheet.name;
            exportManager.exportView((View) mainBinding.root, spreadsheet, printHelper);
        }
    }

    @Override
    public final void onActivityResult(int i, int i2, Intent intent) {
        super.onActivityResult(i, i2, intent);
        // Results for other request codes are passed to super and otherwise ignored.
        if (i != 12) {
            return;
        }
        // A null intent means the picker closed without a chosen document. Only in that case is
        // D_2.exportPickerOpen reset, after every export path set it to true.
        if (intent != null) {
            D_2.k(this.spreadsheet.name);
            Uri data = intent.getData();
            SheetInfo spreadsheet2 = this.spreadsheet;
            // Writes the sheet's columns to the chosen document Uri along with the sheet type and
            // the "TD" tag.
            exportManager.exportAndShare(spreadsheet2.columns, data, spreadsheet2.type, "TD");
            return;
        }
        D_2.exportPickerOpen = false;
    }

    /**
     * super.onBackPressed is never called, so leaving the screen depends on showAdOrFinish.
     */
    @Override
    public final void onBackPressed() {
        adManager.showAdOrFinish("FullScreen_Ad_Back");
    }

    /**
     * Dispatches by view id: the floating button opens an empty dialog, the date text opens a date
     * picker, the save button validates and stores, and the delete button asks for confirmation.
     */
    @Override
    public void onClick(View view) {
        if (view.getId() == 2131361946) {
            this.isUpdateMode = false;
            showRowDialog(null);
        } else if (view.getId() == 2131362970) {
            Calendar instance = Calendar.getInstance();
            // Opens the picker on today's date; the chosen date comes back through onDateSet.
            DatePickerDialog ydp = DatePickerDialog.newInstance(this, instance.get(Calendar.YEAR), instance.get(Calendar.MONTH), instance.get(Calendar.DAY_OF_MONTH));
            ydp.show(getSupportFragmentManager(), "date");
        } else if (view.getId() == 2131361935) {
            String trim = ((AppCompatTextView) dialogBinding.dateText).getText().toString();
            String trim2 = ((AppCompatEditText) dialogBinding.valueInput).getText().toString();
            // Only exactly empty text is rejected, so whitespace counts as filled; an empty date
            // shows the toast at the end, an empty value the toast just below.
            if (!trim.equals("")) {
                if (!trim2.equals("")) {
                    // The dialog is dismissed and awaitingUpdate set before the database call, so
                    // the later "updateSheetRow" callback knows to reload.
                    this.inputDialog.dismiss();
                    awaitingUpdate = true;

                    // Rows are stored under the first sub-sheet table name.
                    String sheetName = (String) this.spreadsheet.subsheet_tablenames.get(0);
                    try {
                        boolean z = this.isUpdateMode;

                        if (z) {
                            List list = this.currentRow.cells;

                            // For an update, D_2.h0 gets the existing cells and the literal
                            // "False" where a new row gets "".
                            List values = D_2.h0(trim, trim2, "False", (ArrayList) spreadsheet.columns, list, this.isUpdateMode);

                            // The update is keyed by currentRow, which showRowDialog set when the
                            // dialog opened.
                            dataManager.updateRow((String) this.spreadsheet.subsheet_tablenames.get(0), values, spreadsheet, currentRow);
                            return;
                        }

                        // z is false on this path, and no existing cells are passed.
                        List values2 = D_2.h0(trim, trim2, "", (ArrayList) this.spreadsheet.columns, (ArrayList) null, z);
                        this.dataManager.saveRow(sheetName, values2, this.spreadsheet);
                        return;
                    } catch (Exception unused) {
                        return;
                    }
                }
                Toast.makeText(this, getResources().getString(2131951882), Toast.LENGTH_SHORT).show();
                return;
            }
            Toast.makeText(this, getResources().getString(2131952398), Toast.LENGTH_SHORT).show();
        } else if (view.getId() == 2131361958) {
            // The input dialog closes before the confirmation opens, so the two are never on
            // screen together.
            inputDialog.dismiss();
            showConfirmDialog(currentRow, false);
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        View inflate = getLayoutInflater().inflate(2131558463, (ViewGroup) null, false);
        int i = 2131361870;
        FrameLayout frameLayout = (FrameLayout) AppUtils.findViewByIdRecursive(inflate, 2131361870);
        if (frameLayout != null) {
            i = 2131361946;
            FloatingActionButton floatingActionButton = (FloatingActionButton) AppUtils.findViewByIdRecursive(inflate, 2131361946);
            if (floatingActionButton != null) {
                i = 2131362378;
                View findViewByIdRecursive = AppUtils.findViewByIdRecursive(inflate, 2131362378);
                if (findViewByIdRecursive != null) {
                    // The returned binding is not kept; containerView is fetched again below with
                    // findViewById.
                    ContentBinding.bind(findViewByIdRecursive);
                    ConstraintLayout root = (ConstraintLayout) inflate;
                    i = 2131362465;
                    RelativeLayout relativeLayout = (RelativeLayout) AppUtils.findViewByIdRecursive(inflate, 2131362465);
                    if (relativeLayout != null) {
                        i = 2131363139;
                        Toolbar toolbar = (Toolbar) AppUtils.findViewByIdRecursive(inflate, 2131363139);
                        if (toolbar != null) {
                            this.mainBinding = new ActivityBinding(root, frameLayout, floatingActionButton, root, relativeLayout, toolbar);
                            // findViewById calls below depend on this content view being set
                            // first.
                            setContentView((View) root);
                            final Window window = getWindow();
                            final View decorView = window.getDecorView();
                            /* Left out: library code (WindowInsetsControllerCompat inlined by R8), see README
                            m4.b_2 windowInsetsControllercompat;
                            b1_2 systemBarsHelper = new b1_2(decorView);

                            // The insets controller implementation depends on the API level: one
                            // for 30 and up, one for 26 to 29, and one for older versions.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                                A0_2 insetsControllerApi30 = new A0_2(window.getInsetsController(), systemBarsHelper);
                                windowInsetsControllercompat = insetsControllerApi30;
                                insetsControllerApi30.d = window;
                            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                windowInsetsControllercompat = new y0_2(window, systemBarsHelper);
                            } else {
                                windowInsetsControllercompat = new x0_2(window, systemBarsHelper);
                            }
                            windowInsetsControllercompat.G(true);
                            */
                            new WindowInsetsControllerCompat(window, decorView).setAppearanceLightStatusBars(true);


                            ViewCompat.setOnApplyWindowInsetsListener(this.mainBinding.root, new InsetsListener(17));

                            View findViewByIdRecursive2 = findViewById(2131362378);


                            this.containerView = findViewByIdRecursive2;
                            this.buttonContainer = (LinearLayout) findViewByIdRecursive2.findViewById(2131362446);
                            this.adManager.init(this);
                            this.exportManager.init(this);

                            this.analytics.init(this);

                            // Shared context holder now points at this activity; the singletons
                            // below are initialised before any data call.
                            this.contextHolder.context = this;
                            sheetSettings.setup(this);
                            dataManager.init(this, this);
                            prefs.init(this);
                            printHelper = new ActivityObserver(this);
                            getLifecycle().addObserver(printHelper);
                            this.spreadsheet = (SheetInfo) getIntent().getSerializableExtra("Spreadsheet");
                            // A missing "Spreadsheet" extra leaves spreadsheet null and this line
                            // throws NullPointerException.
                            this.rowList = this.spreadsheet.columns;
                            if (getIntent().hasExtra("InterstitialAdFlag")) {
                                // Without the extra, showInterstitialAd keeps its default of
                                // false.
                                showInterstitialAd = getIntent().getBooleanExtra("InterstitialAdFlag", false);
                            }
                            mainBinding.toolbar.setTitle(this.spreadsheet.name);
                            setSupportActionBar(mainBinding.toolbar);
                            mainBinding.toolbar.setTitleTextColor(getResources().getColor(2131099683));
                            mainBinding.toolbar.setNavigationIcon(2131230949);
                            mainBinding.toolbar.setNavigationOnClickListener(new ActionClickListener(this, 9));
                            View inflate2 = LayoutInflater.from(this).inflate(2131558497, (ViewGroup) null, false);
                            int i3 = 2131361935;
                            AppCompatButton appCompatButton = (AppCompatButton) AppUtils.findViewByIdRecursive(inflate2, 2131361935);
                            if (appCompatButton != null) {
                                i3 = 2131361958;
                                AppCompatButton appCompatButton2 = (AppCompatButton) AppUtils.findViewByIdRecursive(inflate2, 2131361958);
                                if (appCompatButton2 != null) {
                                    i3 = 2131362219;
                                    AppCompatEditText appCompatEditText = (AppCompatEditText) AppUtils.findViewByIdRecursive(inflate2, 2131362219);
                                    if (appCompatEditText != null) {
                                        i3 = 2131362970;
                                        AppCompatTextView appCompatTextView = (AppCompatTextView) AppUtils.findViewByIdRecursive(inflate2, 2131362970);
                                        if (appCompatTextView != null) {
                                            // The dialog binding exists only after all four of its
                                            // views are found; otherwise the NullPointerException
                                            // after this block names the missing one.
                                            this.dialogBinding = new ComponentContainer((ConstraintLayout) inflate2, appCompatButton, appCompatButton2, appCompatEditText, appCompatTextView, 3);
                                            this.inputDialog = new BottomSheetDialog(this);
                                            this.inputDialog.setContentView((ConstraintLayout) dialogBinding.root);
                                            ((AppCompatButton) this.dialogBinding.saveButton).setOnClickListener(this);
                                            ((AppCompatButton) this.dialogBinding.deleteButton).setOnClickListener(this);
                                            ((AppCompatTextView) this.dialogBinding.dateText).setOnClickListener(this);
                                            mainBinding.fab.setOnClickListener(this);

                                            // First load runs after the dialog and listeners
                                            // exist, so callbacks find the UI ready.
                                            reloadSheet();
                                            AdView adView = new AdView(this);
                                            adView.setAdUnitId(getResources().getString(2131951713));
                                            mainBinding.adContainer.addView(adView);
                                            AdRequest build = new AdRequest.Builder().build();
                                            Display defaultDisplay = getWindowManager().getDefaultDisplay();
                                            DisplayMetrics displayMetrics = new DisplayMetrics();
                                            defaultDisplay.getMetrics(displayMetrics);
                                            // Banner width in dp is screen pixels divided by
                                            // density, truncated: 1080 px at density 2.75 gives
                                            // 392.7, cast to 392.
                                            adView.setAdSize(AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, (int) (((float) displayMetrics.widthPixels) / displayMetrics.density)));
                                            adView.setAdListener(new AdBannerListener(this, 6));
                                            // When the pro flag is set, the banner is destroyed
                                            // and its container hidden instead of loading an ad.
                                            if (!this.prefs.getBoolean("isExcelledProActive")) {
                                                adView.loadAd(build);
                                            } else {
                                                adView.destroy();
                                                this.mainBinding.adContainer.setVisibility(View.GONE);
                                            }
                                            return;
                                        }
                                    }
                                }
                            }
                            // Names the dialog view that was not found, using the id held in i3.
                            throw new NullPointerException("Missing required view with ID: ".concat(inflate2.getResources().getResourceName(i3)));
                        }
                    }
                }
            }
        }
        // Names the activity view that was not found, using the id held in i.
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(i)));
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        // One menu item gets its title from resources and is forced visible after inflation.
        getMenuInflater().inflate(2131689485, menu);
        MenuItem findItem = menu.findItem(2131362600);
        findItem.setTitle(getResources().getString(2131952345));
        findItem.setVisible(true);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() == 2131362600) {
            String trim = this.spreadsheet.name;
            BottomSheetDialog sheetDialog = new BottomSheetDialog(this);
            // 1 is Window.FEATURE_NO_TITLE, requested before setContentView as Android requires.
            sheetDialog.requestWindowFeature(1);
            sheetDialog.setContentView(2131558526);
            sheetDialog.show();
            EditText editText = (EditText) sheetDialog.findViewById(2131362197);
            Button button = (Button) sheetDialog.findViewById(2131361985);
            editText.setText(trim);
            editText.setSelection(editText.getText().toString().length());
            // The listener gets the text field and the dialog, so it can read the new name and
            // close the dialog.
            button.setOnClickListener(new MultiActionClickListener(this, editText, sheetDialog, 9));
        } else if (menuItem.getItemId() == 2131362598) {
            showConfirmDialog(null, true);
        } else if (menuItem.getItemId() == 2131362582) {
            this.analytics.logEvent("ExportClick", "ExportClick");
            // Pro users go straight to the picker; others get exportType recorded so that
            // onConfirm can resume the spreadsheet path after a dialog.
            if (this.prefs.getBoolean("isExcelledProActive")) {
                D_2.exportPickerOpen = true;
                String trim2 = this.spreadsheet.name;
                String buildFileName = D_2.k(trim2);
                Uri parse = Uri.parse(new File(D_2.H(this)).getAbsolutePath());
                launchCreateDocument(parse, buildFileName);
            } else {
                this.exportType = "ExportExcel";
                // An export_count of 0 or 1 shows the limit dialog, while 2 or more shows the
                // no-shares dialog.
                if (this.prefs.getInt("export_count") < 2) {
                    exportManager.showExportLimitDialog();
                } else {
                    exportManager.showNoSharesDialog();
                }
            }
        } else if (menuItem.getItemId() == 2131362596) {
            // View export needs at least one loaded row; with none, only a toast is shown.
            if (this.sheetData.rows.size() > 0) {
                this.exportType = "ExportPdf";
                if (this.prefs.getBoolean("isExcelledProActive")) {
                    D_2.exportPickerOpen = true;
                    SheetInfo sheet = this.spreadsheet;
                    String str = sheet.name;
                    exportManager.exportView((View) mainBinding.root, sheet, printHelper);
                } else {
                    exportManager.showPremiumPrompt();
                }
            } else {
                Toast.makeText(this, getResources().getString(2131952253), Toast.LENGTH_SHORT).show();
            }
        }
        // Every branch, matched or not, returns super's result.
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    public final void onDateSet(DatePickerDialog ydp, int yr, int month, int day) {
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.MONTH, month);
        cal.set(Calendar.YEAR, yr);
        cal.set(Calendar.DAY_OF_MONTH, day);
        String date = new SimpleDateFormat("dd MMM yyyy").format(cal.getTime());
        ((AppCompatTextView) this.dialogBinding.dateText).setText(date);
    }

    @Override
    public final void onAction(String str) {
        switch (str) {
            case "saveSheetRow":
                this.analytics.logEvent("TodoEntry", "TodoEntry");

                // A saved new row is logged, then the sheet reloads.
                reloadSheet();
                break;
            case "deleteSheetRow":
                Handler handler = new Handler();
                // Row deletion refreshes with mode 1 after 100 ms and does not call init again,
                // unlike reloadSheet.
                handler.postDelayed(new TodoRefreshRunnable(this, 1), 100);
                Toast.makeText(this, getResources().getString(2131952359), Toast.LENGTH_SHORT).show();
                break;
            case "get_all_sheet_rows":
                if (this.sheetData.rows.size() > 0) {
                    // The new list is a shallow copy, so later changes to sheetData.rows do not
                    // change which rows rowItems holds.
                    this.rowItems = new ArrayList(this.sheetData.rows);
                } else {
                    this.rowItems.clear();
                }
                // The load task runs after rowItems is updated, so it sees the new snapshot.
                new SheetLoadTask(this, 8).execute();
                break;
            case "renameSheet":
                this.analytics.logEvent("RenameTable", "RenameTable");

                Toast.makeText(this, getResources().getString(2131952450), Toast.LENGTH_SHORT).show();
                // The title is read again from spreadsheet.name, so the name must already have
                // been updated before this key arrives.
                mainBinding.toolbar.setTitle(this.spreadsheet.name);
                break;
            case "deleteSheet":
                this.analytics.logEvent("DeleteSpreadsheet", "DeleteSpreadsheet");

                // D_2.saveToDevice is a one-shot flag. It picks which toast shows and is cleared as soon as
                // it is read.
                if (D_2.saveToDevice) {
                    D_2.saveToDevice = false;
                    Toast.makeText(this, getResources().getString(2131952447), Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(this, getResources().getString(2131952446), Toast.LENGTH_SHORT).show();
                }
                // After the toast, the ad manager shows an ad and then finishes the activity.
                adManager.showAdThenFinish("FullScreen_Ad_Delete");
                break;
            case "update_sheet_columns":
                reloadSheet();
                break;
            case "updateSheetRow":
                // The flag is cleared before reloading, so a repeated "updateSheetRow" without a
                // new save does not reload again.
                if (awaitingUpdate) {
                    awaitingUpdate = false;


                    reloadSheet();
                }
                break;
        }
    }

}
