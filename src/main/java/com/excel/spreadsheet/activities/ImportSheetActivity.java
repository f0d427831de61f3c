/*
 * Builds a new sheet from a spreadsheet file. onCreate reads the file URI and name from the
 * intent, asks ExcelImporter for the column headers and detected types, and inflates one editable
 * row per column, each with a name field, a type spinner and a chip list of dropdown options. The
 * save button checks pro status and free-tier limits. validateAndSave then checks the sheet name
 * and every row, builds columnsJson with a leading RowId column, and starts SheetImportTask in
 * mode 0. onAction handles "createSheet" by creating the sheet from columnsJson, and "saveSheet"
 * by running SheetImportTask in mode 1 on the found sheet. columnViews, columnDefs and
 * columnTypeNames are index-aligned lists shared by all these steps.
 */
package com.excel.spreadsheet.activities;

import app.binding.AdRequestParams;

import app.ui.DialogClickListener;

import app.ui.callbacks.ActionClickListener;

import app.listeners.ClickDispatcher2;
import app.listeners.CommaSeparatorWatcher;
import app.listeners.DialogClickListener3;
import app.listeners.DialogShowRunnable;
import app.listeners.DismissDialogListener2;
import app.listeners.EnterKeyListener;
import app.listeners.ImportSpinnerListener;
import app.listeners.MultiplexHandler;
import app.listeners.SheetImportTask;
import app.listeners.AdLoadListener;

import app.adapters.SpinnerItemAdapter;

import callbacks.ActionListener;
import callbacks.ImportCallback;

import app.model.ColumnInfo;
import app.model.SheetData;
import app.model.SheetInfo;

import app.notes.NotesDatabaseHelper;
import app.notes.Prefs;

import app.excel.AnalyticsTracker;
import app.excel.ExcelImporter;
import app.excel.ConfigStore;
import app.excel.SheetDatabase;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.res.ColorStateList;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsControllerCompat;

import app.util2.AppUtils;

import com.excel.spreadsheet.R;
import com.google.android.flexbox.FlexboxLayout;
import app.util.D_2;
import com.google.android.material.chip.Chip;


import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

import org.json.JSONArray;
import org.json.JSONObject;
import com.google.android.gms.ads.admanager.AdManagerAdRequest;
import com.google.android.gms.ads.admanager.AdManagerInterstitialAd;


/**
 * Acts as its own save-button click listener, as the ActionListener that receives string commands,
 * and as the ImportCallback that reports import failures.
 */
public class ImportSheetActivity extends AppCompatActivity implements ActionListener, ImportCallback, View.OnClickListener {
    /**
     * Zero, also passed where the platform expects zero: loop starts, Toast.LENGTH_SHORT,
     * View.VISIBLE, spinner index and helper mode arguments.
     */
    public static final int DEFAULT_MODE = 0;
    public AdManagerInterstitialAd interstitialAd;

    /**
     * Sheet names already stored; validateAndSave refreshes it only when the sheet-info table
     * exists, otherwise it keeps its earlier contents (empty at start).
     */
    public ArrayList existingSheetNames;

    public AdRequestParams binding;

    public NotesDatabaseHelper dbHelper;

    /**
     * Column definitions sent to sheetRepository.createSheet; rebuilt from scratch on every
     * validateAndSave pass, with RowId always first.
     */
    public JSONArray columnsJson;

    public Dialog loadingDialog;

    public TextView loadingMessage;

    /**
     * Set from the "URIPATH" intent extra and read twice by ExcelImporter, once for headers and
     * once for types.
     */
    public Uri fileUri;
    public final SheetData sheetData;

    public final Prefs prefs;

    /**
     * Entries are HashMaps read through their "Type" key, in spinner order; validateAndSave treats
     * spinner position 0 as "no type chosen".
     */
    public ArrayList columnTypes;

    /**
     * Row views mirrored from columnsContainer's children, in container order, by
     * collectColumnViews.
     */
    public final ArrayList columnViews;
    /**
     * Names collected in validateAndSave, RowId first, and checked there for duplicates.
     */
    public final ArrayList columnNames;

    /**
     * ColumnInfo per imported column, index-aligned with columnViews and columnTypeNames;
     * validateAndSave writes the chosen type back into it.
     */
    public ArrayList columnDefs;

    /**
     * Detected type name per column; it must have at least as many entries as columnDefs, since
     * both are read at the same index.
     */
    public ArrayList columnTypeNames;

    public ArrayList rows;
    public final SheetDatabase sheetRepository;
    public final ExcelImporter excelImporter;
    /**
     * Used only to show and dismiss a progress dialog around reading the file and after import
     * errors.
     */
    public final ConfigStore progress;
    public final AnalyticsTracker analytics;

    /**
     * Captures shared singletons at construction; their init calls run later in onCreate, so none
     * of them should be used before onCreate.
     */
    public ImportSheetActivity() {
        this.fileUri = null;
        this.sheetData = SheetData.instance;
        this.prefs = Prefs.instance;
        this.columnTypes = new ArrayList();
        this.columnViews = new ArrayList();
        this.columnDefs = new ArrayList();
        this.columnTypeNames = new ArrayList();
        this.rows = new ArrayList();
        this.sheetRepository = SheetDatabase.INSTANCE;
        this.excelImporter = ExcelImporter.INSTANCE;
        this.existingSheetNames = new ArrayList();
        this.columnNames = new ArrayList();
        this.progress = ConfigStore.instance;
        this.analytics = AnalyticsTracker.INSTANCE;
    }

    /**
     * Shows the instruction hint only while the chip container holds just its input field (one
     * child); once a chip exists the hint is blanked. Example: 1 child gives the hint, 3 children
     * give "".
     */
    public static void updateHint(final ImportSheetActivity obj, final EditText editText, final FlexboxLayout flexboxLayout) {
        editText.setHint(flexboxLayout.getChildCount() > 1 ? "" : obj.getResources().getString(R.string.first_enter_your_options_press_enter_to_set_them));
    }

    /**
     * Adds one removable option chip to a column's option list.
     */
    public final void addChip(String str, final FlexboxLayout flexboxLayout, final EditText editText) {
        Chip chip = new Chip(this, null);
        chip.setText(str);
        chip.setCloseIconVisible(true);
        // -1 is the ARGB int for opaque white.
        chip.setTextColor(-1);
        chip.setCloseIconTint(ColorStateList.valueOf(ContextCompat.getColor(this, R.color.white)));
        chip.setChipBackgroundColor(ColorStateList.valueOf(ContextCompat.getColor(this, R.color.colorAccent)));
        chip.setOnCloseIconClickListener(new DialogClickListener3(this, flexboxLayout, chip, editText, 8));
        // Inserts at childCount - 1, so the chip lands just before the input field and the field
        // stays the last child, which validateAndSave and updateHint rely on.
        flexboxLayout.addView(chip, flexboxLayout.getChildCount() - 1);
        ViewGroup.MarginLayoutParams chipLayoutParams = (FlexboxLayout.LayoutParams) chip.getLayoutParams();
        // -2 is WRAP_CONTENT for both dimensions; the 5-pixel side margins space adjacent chips.
        chipLayoutParams.height = -2;
        chipLayoutParams.width = -2;
        chipLayoutParams.setMargins(5, 0, 5, 0);
        chip.setLayoutParams(chipLayoutParams);
    }

    /**
     * Builds a non-cancelable error dialog whose message is str; only the show call is posted
     * through runOnUiThread, so it can be called from a background import thread.
     */
    public final void showErrorDialog(String str) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getResources().getString(R.string.something_went_wrong));
        builder.setMessage(str);
        builder.setCancelable(false);
        builder.setPositiveButton(getResources().getString(R.string.ok), new DialogClickListener(this, 4));
        runOnUiThread(new DialogShowRunnable(builder, DEFAULT_MODE));
    }

    /**
     * Shows the upgrade dialog and highlights the feature line named by str; str must be non-null,
     * since a switch on a null String throws, and an unknown key highlights nothing.
     */
    public final void showFeatureDialog(String str) {
        Dialog dialog = new Dialog(this);
        // 1 is Window.FEATURE_NO_TITLE, requested before setContentView as the platform requires.
        dialog.requestWindowFeature(1);
        dialog.setContentView(R.layout.activity_pro_version);
        // Full width (-1, MATCH_PARENT) and wrap-content height.
        dialog.getWindow().setLayout(-1, -2);
        // The dialog is not shown while the activity is finishing, but its views are still looked
        // up and wired below.
        if (!isFinishing()) {
            dialog.show();
        }
        TextView textView = (TextView) dialog.findViewById(R.id.no_thanks);
        LinearLayout linearLayout = (LinearLayout) dialog.findViewById(R.id.choose_plan);
        TextView textView2 = (TextView) dialog.findViewById(R.id.descr_sheets);
        TextView textView3 = (TextView) dialog.findViewById(R.id.descr_cols);
        TextView textView4 = (TextView) dialog.findViewById(R.id.descr_exports);
        TextView textView5 = (TextView) dialog.findViewById(R.id.descr_rows);
        TextView textView6 = (TextView) dialog.findViewById(R.id.descr_backup);
        TextView textView7 = (TextView) dialog.findViewById(R.id.descr_templates);
        // Highlight the feature that triggered the upgrade prompt
        switch (str) {
            case "feature_unlimited_sheets":
                textView2.setTextColor(getResources().getColor(R.color.colorAccent));
                textView2.setTypeface(Typeface.DEFAULT_BOLD);
                break;
            case "feature_unlimited_rows":
                textView5.setTextColor(getResources().getColor(R.color.colorAccent));
                textView5.setTypeface(Typeface.DEFAULT_BOLD);
                break;
            case "feature_unlimited_exports":
                textView4.setTextColor(getResources().getColor(R.color.colorAccent));
                textView4.setTypeface(Typeface.DEFAULT_BOLD);
                break;
            case "feature_unlimited_backup":
                textView6.setTextColor(getResources().getColor(R.color.colorAccent));
                textView6.setTypeface(Typeface.DEFAULT_BOLD);
                break;
            case "feature_20_cols":
                textView3.setTextColor(getResources().getColor(R.color.colorAccent));
                textView3.setTypeface(Typeface.DEFAULT_BOLD);
                break;
            case "feature_pro_templates":
                textView7.setTextColor(getResources().getColor(R.color.colorAccent));
                textView7.setTypeface(Typeface.DEFAULT_BOLD);
                break;
        }
        // "No thanks" dismisses the dialog; the plan section goes to ClickDispatcher2 in mode 21
        // along with the dialog.
        textView.setOnClickListener(new DismissDialogListener2(dialog, 11));
        linearLayout.setOnClickListener(new ClickDispatcher2(this, dialog, 21));
    }

    /**
     * Returns 10 characters, each drawn at random from the literal alphabet, and logs the result;
     * used as the col_idtext of every column object.
     */
    public final String generateDeviceId() {
        String str = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvxyz";
        StringBuilder sb = new StringBuilder(10);
        for (int i = DEFAULT_MODE; i < 10; i++) {
            sb.append(str.charAt((int) (Math.random() * str.length())));
        }
        Log.e("deviceId", sb.toString());
        return sb.toString();
    }

    /**
     * Checks the sheet name and each column row. The first problem shows a short toast and stops;
     * success starts SheetImportTask in mode 0. Checks run in this order: empty name, name already
     * used, too few rows, then per row, then duplicate names.
     */
    public final void validateAndSave() {
        String string;
        SQLiteDatabase readableDatabase = dbHelper.getReadableDatabase();
        int i = NotesDatabaseHelper.version;
        SheetDatabase sheetRepository = this.sheetRepository;
        // Reads stored names only if the table exists, so a first-ever sheet skips the lookup
        // without querying a missing table.
        if (SheetDatabase.hasSheetInfoTable(readableDatabase)) {
            this.existingSheetNames = sheetRepository.getSheetNames();
        }
        String obj = ((EditText) binding.nameInput).getText().toString();
        // Only the exact empty string is rejected, so a name of spaces passes; the existing-name
        // check below is case-sensitive.
        if (!obj.equalsIgnoreCase("")) {
            if (!this.existingSheetNames.contains(obj)) {
                // A container with zero or one row views gets the "add at least one column"
                // message.
                if (this.columnViews.size() <= 1) {
                    string = getResources().getString(R.string.please_add_a_atleast_one_column);
                } else {
                    this.columnsJson = new JSONArray();
                    this.columnNames.clear();
                    // Every sheet starts with an implicit RowId column
                    try {
                        JSONObject jSONObject = new JSONObject();
                        jSONObject.put("col_idtext", generateDeviceId());
                        jSONObject.put("col_name", "RowId");
                        jSONObject.put("col_data", "");
                        jSONObject.put("col_type", "Id");
                        this.columnsJson.put(jSONObject);
                        this.columnNames.add("RowId");
                    } catch (Exception unused) {
                    }
                    boolean z = true;
                    // Stops at the first invalid row: an empty name or type position 0 clears z
                    // and leads to the "enter column name" toast, and a Dropdown with no chips
                    // leads to the "add choices" toast. Either message ends with the zero-based
                    // index, so the third row gives "...2".
                    for (int i2 = DEFAULT_MODE; i2 < this.columnViews.size(); i2++) {
                        View view = (View) this.columnViews.get(i2);
                        EditText editText = (EditText) view.findViewById(R.id.columnNameEditText);
                        AdapterView adapterView = (Spinner) view.findViewById(R.id.spinner_TypeSelector);
                        FlexboxLayout flexboxLayout = (FlexboxLayout) view.findViewById(R.id.domainListContainer);
                        if (editText.getText().toString().equals("")) {
                            z = false;
                        }
                        if (adapterView.getSelectedItemPosition() == 0) {
                            z = false;
                        }
                        if (z) {
                            // A Dropdown needs at least one chip besides the input field; other
                            // types need none.
                            if (((HashMap) this.columnTypes.get(adapterView.getSelectedItemPosition())).get("Type").equals("Dropdown") && flexboxLayout.getChildCount() <= 1) {
                                string = getResources().getString(R.string.please_add_a_choices_at_column) + i2;
                            } else {
                                String str = "";
                                if (flexboxLayout.getChildCount() > 1) {
                                    // The last child is the input field, not a chip
                                    for (int i3 = DEFAULT_MODE; i3 < flexboxLayout.getChildCount() - 1; i3++) {
                                        String obj2 = ((Chip) flexboxLayout.getChildAt(i3)).getText().toString();
                                        str = i3 == 0 ? obj2 : new StringBuilder(str).append(",").append(obj2).toString();
                                    }
                                }
                                try {
                                    JSONObject jSONObject2 = new JSONObject();
                                    jSONObject2.put("col_idtext", generateDeviceId());
                                    jSONObject2.put("col_name", editText.getText().toString());
                                    jSONObject2.put("col_type", ((HashMap) this.columnTypes.get(adapterView.getSelectedItemPosition())).get("Type"));
                                    // Only Dropdown columns keep the joined options; any other
                                    // type stores "" even if chips remain visible.
                                    if (((HashMap) this.columnTypes.get(adapterView.getSelectedItemPosition())).get("Type").equals("Dropdown")) {
                                        jSONObject2.put("col_data", str);
                                    } else {
                                        jSONObject2.put("col_data", "");
                                    }
                                    // Writes the chosen type into this row's ColumnInfo and puts
                                    // it back at the same index, so columnDefs must line up with
                                    // columnViews by index.
                                    ColumnInfo columnInfo = (ColumnInfo) this.columnDefs.get(i2);
                                    columnInfo.type = String.valueOf(((HashMap) this.columnTypes.get(adapterView.getSelectedItemPosition())).get("Type"));
                                    this.columnDefs.remove(i2);
                                    this.columnDefs.add(i2, columnInfo);
                                    this.columnsJson.put(jSONObject2);
                                    this.columnNames.add(editText.getText().toString());
                                } catch (Exception e) {
                                    Log.e("UPDATE", e.getLocalizedMessage());
                                }
                                continue;
                            }
                        } else {
                            string = getResources().getString(R.string.please_enter_column_name_at_column) + i2;
                        }
                        Toast.makeText(this, string, DEFAULT_MODE).show();
                        return;
                    }
                    // Reaching this point means every row passed, since any failing row returned
                    // inside the loop.
                    if (z) {
                        // The set equals the list in size only when no name repeats. Matching is
                        // case-sensitive and includes RowId, so a user column named "RowId" fails,
                        // while "Name" and "name" pass.
                        if (new HashSet(this.columnNames).size() >= this.columnNames.size()) {
                            new SheetImportTask(this, DEFAULT_MODE).execute();
                            return;
                        }
                        string = getResources().getString(R.string.column_names_must_be_unique_and_not_empty);
                    } else {
                        return;
                    }
                }
            } else {
                string = getResources().getString(R.string.sheet_name_already_exists);
            }
        } else {
            string = getResources().getString(R.string.please_enter_sheet_name);
        }
        Toast.makeText(this, string, DEFAULT_MODE).show();
    }

    @Override
    public final void onAction(String str) {
        int hashCode = str.hashCode();
        int i = -1;
        if (hashCode != -705213288) {
            if (hashCode != -505017917) {
                if (hashCode == 172691938 && str.equals("saveSheet")) {
                    i = 1;
                }
            } else if (str.equals("createSheet")) {
                i = DEFAULT_MODE;
            }
        } else if (str.equals("saveSheetRow")) {
            i = 2;
        }
        SheetDatabase sheetRepository = this.sheetRepository;
        if (i == 0) {
            // Creates the sheet under the current name field text with the columnsJson built by
            // the last validateAndSave pass, so validateAndSave must have run first.
            sheetRepository.createSheet(((EditText) binding.nameInput).getText().toString(), this.columnsJson, "saveSheet", "custom_sheet_new");
        } else if (i != 1) {
        } else {
            // Looks up the sheet by the same name text, resets the shared imported-row counter to
            // zero, and passes the sheet to SheetImportTask in mode 1.
            SheetInfo findSheet = sheetRepository.findSheet(((EditText) binding.nameInput).getText().toString());
            D_2.importedRowCount = DEFAULT_MODE;
            new SheetImportTask(this, 1).execute(new SheetInfo[]{findSheet});
        }
    }

    /**
     * Rebuilds columnViews from columnsContainer in child order; it is rerun after each row is
     * added in onCreate to keep the two in step.
     */
    public final void collectColumnViews() {
        this.columnViews.clear();
        for (int i = DEFAULT_MODE; i < ((LinearLayout) binding.columnsContainer).getChildCount(); i++) {
            this.columnViews.add(((LinearLayout) binding.columnsContainer).getChildAt(i));
        }
    }

    @Override
    public final void onError() { }

    @Override
    public final void onImportError(String str) {
        progress.dismissDialog();
        showErrorDialog(str);
    }

    @Override
    public final void onImportFile(String str, String str2) { }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        if (view.getId() == R.id.saveBtn) {
            if (prefs.getBoolean("isExcelledProActive")) {
                validateAndSave();
                return;
            }
            String str = "feature_unlimited_sheets";
            if (sheetData.sheets.size() < 10) {
                if (this.columnViews.size() <= 10) {
                    if (this.columnViews.size() > 20) {
                        Toast.makeText(this, getResources().getString(R.string.limit_has_been_reached_max_of_limit_columns_allowed), DEFAULT_MODE).show();
                        return;
                    } else {
                        validateAndSave();
                        return;
                    }
                }
                str = "feature_20_cols";
            }
            showFeatureDialog(str);
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        View inflate = getLayoutInflater().inflate(R.layout.activity_sheet_importing, null, false);
        // i always holds the ID currently being looked up, so if one is missing, for example
        // txtLimit, the exception at the end names that exact resource.
        int i = R.id.saveBtn;
        Button button = (Button) AppUtils.findViewByIdRecursive(inflate, R.id.saveBtn);
        if (button != null) {
            i = R.id.sheetNameEditText;
            EditText editText = (EditText) AppUtils.findViewByIdRecursive(inflate, R.id.sheetNameEditText);
            if (editText != null) {
                i = R.id.sheetRowView;
                LinearLayout linearLayout = (LinearLayout) AppUtils.findViewByIdRecursive(inflate, R.id.sheetRowView);
                if (linearLayout != null) {
                    ConstraintLayout constraintLayout = (ConstraintLayout) inflate;
                    i = R.id.txtLimit;
                    TextView textView = (TextView) AppUtils.findViewByIdRecursive(inflate, R.id.txtLimit);
                    if (textView != null) {
                        i = R.id.writeSheetToolbar;
                        Toolbar toolbar = (Toolbar) AppUtils.findViewByIdRecursive(inflate, R.id.writeSheetToolbar);
                        if (toolbar != null) {
                            // The root ConstraintLayout is passed twice, once as root and once as
                            // rootLayout, which the insets listener below uses.
                            binding = new AdRequestParams(constraintLayout, button, editText, linearLayout, constraintLayout, textView, toolbar);
                            setContentView(constraintLayout);
                            Window window = getWindow();
                            View decorView = getWindow().getDecorView();
                            /* Left out: library code (WindowInsetsControllerCompat inlined by R8), see README
                            MultiTargetAdapter multiTargetAdapter = new MultiTargetAdapter(decorView);
                            int i2 = Build.VERSION.SDK_INT;
                            // Picks the insets controller by API level: the platform controller
                            // from 30 up, and separate variants for 26–29 and for older versions.
                            if (i2 >= 30) {
                                WindowInsetsControllerApi30 controllerApi30 = new WindowInsetsControllerApi30(window.getInsetsController(), multiTargetAdapter);
                                insetsController = controllerApi30;
                                controllerApi30.window = window;
                            } else if (i2 >= 26) {
                                insetsController = new InsetsControllerApi26(window, multiTargetAdapter);
                            } else {
                                insetsController = new LegacyInsetsController(window, multiTargetAdapter);
                            }
                            insetsController.G(true);
                            */
                            new WindowInsetsControllerCompat(window, decorView).setAppearanceLightStatusBars(true);
                            // Insets are handled by MultiplexHandler in mode 4.
                            ViewCompat.setOnApplyWindowInsetsListener((ConstraintLayout) binding.rootLayout, new MultiplexHandler(4));
                            // Initialises the shared helpers before anything below reads
                            // preferences, the importer or the database; sheetRepository gets this
                            // activity as both context and second argument.
                            prefs.init(this);
                            sheetRepository.init(this, this);
                            excelImporter.attach(this);
                            progress.setup(this);
                            analytics.init(this);
                            this.dbHelper = new NotesDatabaseHelper(this);
                            ((Toolbar) binding.toolbar).setTitle(getResources().getString(R.string.import_to_excelled));
                            ((Toolbar) binding.toolbar).setTitleTextColor(getResources().getColor(R.color.black));
                            ((Toolbar) binding.toolbar).setNavigationIcon(R.drawable.ic_arrow_back);
                            ((Toolbar) binding.toolbar).setNavigationOnClickListener(new ActionClickListener(this, 25));
                            // Non-cancelable, title-less loading dialog whose text view is kept in
                            // loadingMessage.
                            Dialog dialog = new Dialog(this);
                            this.loadingDialog = dialog;
                            dialog.requestWindowFeature(1);
                            this.loadingDialog.setContentView(R.layout.activity_backup_progress);
                            this.loadingDialog.setCancelable(false);
                            this.loadingDialog.setCanceledOnTouchOutside(false);
                            this.loadingMessage = (TextView) this.loadingDialog.findViewById(R.id.loadingmessage);
                            // Without a "URIPATH" extra no rows are built, and only the ad request
                            // and save-button wiring run.
                            if (getIntent().hasExtra("URIPATH")) {
                                this.columnTypes = D_2.G(this);
                                this.fileUri = getIntent().getParcelableExtra("URIPATH");
                                // The "FILENAME" extra is read unchecked and then indexed, so it
                                // must be present whenever "URIPATH" is.
                                String string = getIntent().getExtras().getString("FILENAME");
                                // Cuts the file name at its first dot, so "report.xlsx" becomes
                                // "report" and "a.b.xlsx" becomes "a". A name with no dot is
                                // used whole.
                                int dotIndex = string.indexOf(".");
                                String substring = dotIndex < 0 ? string : string.substring(DEFAULT_MODE, dotIndex);
                                ((EditText) binding.nameInput).setText(substring);
                                EditText editText2 = (EditText) binding.nameInput;
                                // Puts the cursor after the prefilled name.
                                editText2.setSelection(editText2.length());
                                // The progress dialog stays up while both reads of the file and
                                // the row building run on this thread.
                                progress.showDialog();
                                this.columnDefs = excelImporter.readColumnHeaders(this.fileUri, "sheet_custom");
                                this.columnTypeNames = excelImporter.detectColumnTypes(this.fileUri);
                                // Rows are built only if both header and type lists are non-empty;
                                // the loop then indexes columnTypeNames by the columnDefs index.
                                if (this.columnDefs.size() > 0 && this.columnTypeNames.size() > 0) {
                                    for (int i3 = DEFAULT_MODE; i3 < this.columnDefs.size(); i3++) {
                                        String str = (String) this.columnTypeNames.get(i3);
                                        try {
                                            // Each row gets a type spinner and chip input
                                            // listeners in mode 3. Its tag is its index, and its
                                            // delete button goes to ClickDispatcher2 in mode 22
                                            // with the row view.
                                            View inflate2 = getLayoutInflater().inflate(R.layout.layout_columnrowview, null, false);
                                            SpinnerItemAdapter adapter = new SpinnerItemAdapter(this, this.columnTypes);
                                            Spinner spinner = (Spinner) inflate2.findViewById(R.id.spinner_TypeSelector);
                                            spinner.setAdapter(adapter);
                                            ImageView imageView = (ImageView) inflate2.findViewById(R.id.btnDelete);
                                            EditText editText3 = (EditText) inflate2.findViewById(R.id.columnNameEditText);
                                            EditText editText4 = (EditText) inflate2.findViewById(R.id.newChipEditText);
                                            FlexboxLayout flexboxLayout = (FlexboxLayout) inflate2.findViewById(R.id.domainListContainer);
                                            editText4.addTextChangedListener(new CommaSeparatorWatcher(3, editText4, flexboxLayout, this));
                                            editText4.setOnEditorActionListener(new EnterKeyListener(3, editText4, flexboxLayout, this));
                                            spinner.setOnItemSelectedListener(new ImportSpinnerListener(this, spinner, flexboxLayout, DEFAULT_MODE));
                                            inflate2.setTag(Integer.valueOf(i3));
                                            imageView.setOnClickListener(new ClickDispatcher2(this, inflate2, 22));
                                            ((LinearLayout) binding.columnsContainer).addView(inflate2);
                                            collectColumnViews();
                                        } catch (Exception e) {
                                            Log.e("ADDVIEWS", e.getLocalizedMessage());
                                        }
                                    }
                                }
                                // Preselect each column's detected type and restore its options
                                for (int i4 = DEFAULT_MODE; i4 < this.columnViews.size(); i4++) {
                                    View view = (View) this.columnViews.get(i4);
                                    EditText editText5 = (EditText) view.findViewById(R.id.columnNameEditText);
                                    Spinner spinner2 = (Spinner) view.findViewById(R.id.spinner_TypeSelector);
                                    EditText editText6 = (EditText) view.findViewById(R.id.newChipEditText);
                                    FlexboxLayout flexboxLayout2 = (FlexboxLayout) view.findViewById(R.id.domainListContainer);
                                    // 8 is View.GONE; each option list starts hidden, and the
                                    // spinner listener receives it to act on.
                                    flexboxLayout2.setVisibility(8);
                                    spinner2.setAdapter(new SpinnerItemAdapter(this, this.columnTypes));
                                    // Picks the spinner index whose "Type" matches the detected
                                    // name, ignoring case. With no break the last match wins, no
                                    // match leaves 0, and an empty detected type selects index 1.
                                    // Example: if Types were "Select","Text","Number" and "number"
                                    // was detected, index 2 is chosen.
                                    if (!((String) this.columnTypeNames.get(i4)).equalsIgnoreCase("")) {
                                        int i5 = DEFAULT_MODE;
                                        for (int i6 = DEFAULT_MODE; i6 < this.columnTypes.size(); i6++) {
                                            if (String.valueOf(((HashMap) this.columnTypes.get(i6)).get("Type")).equalsIgnoreCase((String) this.columnTypeNames.get(i4))) {
                                                i5 = i6;
                                            }
                                        }
                                        spinner2.setSelection(i5);
                                    } else {
                                        spinner2.setSelection(1);
                                    }
                                    // The listener is swapped for mode 1 only after the
                                    // preselection, unlike mode 0 in the first loop.
                                    spinner2.setOnItemSelectedListener(new ImportSpinnerListener(this, spinner2, flexboxLayout2, 1));
                                    ColumnInfo columnInfo = (ColumnInfo) this.columnDefs.get(i4);
                                    editText5.setText(columnInfo.name);
                                    String str2 = columnInfo.data;
                                    // Options are split on commas, so a single option with no
                                    // comma adds one chip and an empty value adds none.
                                    if (!str2.isEmpty()) {
                                        for (String str3 : str2.split(",")) {
                                            addChip(str3, flexboxLayout2, editText6);
                                        }
                                    }
                                }
                                // Closes the progress dialog once all rows are filled, even when
                                // no rows were built.
                                progress.dismissDialog();
                                // The limit notice appears above 10 rows for free users and above
                                // 20 for pro users; otherwise it is GONE.
                                if (!prefs.getBoolean("isExcelledProActive")) {
                                    if (this.columnViews.size() <= 10) {
                                        ((TextView) binding.limitText).setVisibility(8);
                                    } else {
                                        ((TextView) binding.limitText).setText(getResources().getString(R.string.limit_has_been_reached_only_10_columns_allowed));
                                        ((TextView) binding.limitText).setVisibility(DEFAULT_MODE);
                                    }
                                } else if (this.columnViews.size() <= 20) {
                                    ((TextView) binding.limitText).setVisibility(8);
                                } else {
                                    ((TextView) binding.limitText).setText(getResources().getString(R.string.limit_has_been_reached_max_of_limit_columns_allowed));
                                    ((TextView) binding.limitText).setVisibility(DEFAULT_MODE);
                                }
                            }
                            // Only free users request an interstitial, using the native_adv string
                            // as the unit ID; the result goes to AdLoadListener in mode 1.
                            if (!prefs.getBoolean("isExcelledProActive")) {
                                AdManagerAdRequest adRequest = new AdManagerAdRequest.Builder().build();
                                AdManagerInterstitialAd.load(this, getResources().getString(R.string.native_adv), adRequest, new AdLoadListener(this, 1));
                            }
                            ((Button) binding.saveButton).setOnClickListener(this);
                            // Normal exit; only a failed view lookup falls through to the
                            // exception.
                            return;
                        }
                    }
                }
            }
        }
        // Names the first missing view by resource name, using the ID kept in i.
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(i)));
    }
}
