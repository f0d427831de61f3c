/*
 * An Android screen where the user defines or edits a custom sheet's columns. Each column is an
 * inflated row holding a name field, a type spinner, a chip area for dropdown values and a formula
 * field. Rows live in columnContainer, and renumberColumns mirrors them into columnViews, which
 * saving and restoring iterate by position. Saving validates the input and builds a JSON array of
 * column descriptions that starts with a RowId column. It then either creates a new sheet or
 * rebuilds the existing table through a temporary copy. The tags passed to repository calls
 * ("createSheet", "saveSheet", "updateSheet") match the cases handled in onAction, which finishes
 * the screen; the pro preference flag controls the banner ad and the column cap.
 */
package com.excel.spreadsheet.activities;

import com.excel.spreadsheet.R;

import app.ui.callbacks.ActionClickListener;

import app.listeners.AdBannerListener;
import app.listeners.ClickDispatcher2;
import app.listeners.CommaSeparatorWatcher;
import app.listeners.CustomSheetTextWatcher;
import app.listeners.DialogClickListener3;
import app.listeners.DismissDialogListener2;
import app.listeners.EnterKeyListener;
import app.listeners.MultiActionClickListener;
import app.listeners.SpinnerSelectionListener;

import app.adapters.SpinnerItemAdapter;

import app.task.TaskRunner;

import callbacks.ActionListener;

import app.excel.AnalyticsTracker;
import app.excel.SheetDatabase;

import app.notes.Prefs;

import app.model.ColumnInfo;
import app.model.SheetData;
import app.model.SheetInfo;

import insets.InsetsListener;

import com.google.android.gms.ads.AdRequest;

import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdRequest;



import databinding.ActivityCreateCustomSheetBinding;

import android.app.Dialog;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.flexbox.FlexboxLayout;
import com.google.android.gms.ads.AdView;
import app.util.D_2;
import com.google.android.material.chip.Chip;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsControllerCompat;

/**
 * Implements ActionListener so that other objects can hand event tags to onAction, and is the
 * click listener for the add-column and save buttons, which it handles in onClick.
 */
public class CreateCustomSheetActivity extends AppCompatActivity implements ActionListener,View.OnClickListener{
    public ActivityCreateCustomSheetBinding binding;

    /**
     * Spinner entries for column types, each a map read by its "Type" key. A spinner position
     * indexes straight into this list, and position 0 counts as no type chosen when saving.
     */
    public ArrayList<HashMap<String, String>> columnTypes = new ArrayList<>();
    /**
     * Mirror of columnContainer's children, rebuilt by renumberColumns, so index i is the row
     * labelled C(i+1). RowId has no row here.
     */
    public final ArrayList<View> columnViews = new ArrayList<>();
    /**
     * Columns of the sheet or template being loaded. Element 0 is RowId, which has no row view, so
     * row i is filled from element i+1.
     */
    public List<ColumnInfo> savedColumns = new ArrayList<>();
    public final SheetDatabase sheetRepository = SheetDatabase.INSTANCE;
    public final Prefs preferences=Prefs.instance;

    /**
     * Names of existing sheets, reloaded on every save for the duplicate-name check.
     */
    public ArrayList sheetNames = new ArrayList();
    public SheetInfo sheetModel;

    /**
     * Column names gathered during a save, starting with "RowId", compared through a HashSet to
     * catch duplicates.
     */
    public final ArrayList columnNames = new ArrayList();
    public final ArrayList<HashMap<String, String>> pendingNames = new ArrayList<>();
    public final ArrayList<CheckBox> pendingTypes = new ArrayList<>();
    public final ArrayList pendingData = new ArrayList();

    /**
     * columnsChanged is set after a column is deleted and makes back navigation attempt a save.
     * editingSheet turns on updateCloseIcons. newSheet makes adding a column clear extraContainer.
     */
    public boolean columnsChanged = false,editingSheet = false, newSheet = false;

    /**
     * Row that the "deleteSheetcolumn" case removes from columnContainer.
     */
    public View pendingView;

    /**
     * originalName is removed from the existing-name list before the duplicate check, so an edited
     * sheet may keep its own name.
     */
    public String originalName = "", draftName = "", draftType = "";
    
    /**
     * Passed to SpinnerSelectionListener for restored rows, while rows built by addColumnRow pass
     * 1.
     */
    public static final int DEFAULT_FLAG = 0;
    public static final int CHIP_MODE = 0;

    public JSONArray columnsJson;
    public TextView headerText;
    public Button actionButton;
    public RadioButton radioOption1;
    public RadioButton radioOption2;
    public RadioButton radioOption3;
    public RadioButton radioOption4;

    public FlexboxLayout chipLayout;
    /**
     * Data text of the last row handled by restoreColumns. Save falls back to it when a formula
     * view is null.
     */
    public String lastFormula = "";

    public final AnalyticsTracker analytics = AnalyticsTracker.INSTANCE;

    public int selectedIndex = -1;



    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // The binding is inflated and set as content first, because every step below reaches views
        // through it.
        super.onCreate(savedInstanceState);

        binding = ActivityCreateCustomSheetBinding.inflate(getLayoutInflater());
        setContentView(binding.root);

        // Requests dark status-bar icons so they stay readable on a light status bar.
        final Window window = getWindow();
        final View decorView = getWindow().getDecorView();
        /* Left out: library code (WindowInsetsControllerCompat inlined by R8), see README
        final SystemBarsHelper systemBars = new SystemBarsHelper(decorView);
        final SystemBarsController controller;
        int sdkInt = Build.VERSION.SDK_INT;
        // API 30 and up uses the platform insets controller, 26 to 29 one path, older versions the
        // legacy path.
        if (sdkInt >= 30) {
            WindowInsetsControllerApi30 controllerApi30 = new WindowInsetsControllerApi30(window.getInsetsController(), systemBars);
            controller = controllerApi30;
            controllerApi30.window = window;
        } else {
            controller = (sdkInt >= 26) ?  new InsetsControllerApi26(window, systemBars) :
                                           new LegacyInsetsController(window, systemBars);
        }
        controller.setLightStatusBars(true);
        */
        new WindowInsetsControllerCompat(window, decorView).setAppearanceLightStatusBars(true);
        InsetsListener insetsListener = new InsetsListener(27);
        // Window insets for rootLayout are routed to InsetsListener.
        ViewCompat.setOnApplyWindowInsetsListener(binding.rootLayout, insetsListener);

        binding.toolbar.setTitle(getResources().getString(R.string.create_new_sheet));
        binding.toolbar.setTitleTextColor(getResources().getColor(R.color.toolbar_title));
        binding.toolbar.setNavigationIcon(R.drawable.close);
        // The close icon in the toolbar is handled by ActionClickListener, which is given this
        // activity.
        binding.toolbar.setNavigationOnClickListener(new ActionClickListener(this, 18));

        // The three singletons are initialised with this activity before any of them is read
        // below. columnTypes is loaded next, before any addColumnRow call, because each row's
        // spinner adapter is built from it.
        analytics.init(this);
        sheetRepository.init(this, this);
        preferences.init(this);

        columnTypes = D_2.G(this);

        // Three entry modes. A "Spreadsheet" extra edits an existing sheet. A "SheetName" extra
        // other than "New" prefills rows from the "CustomSheet" template. Anything else starts
        // blank with two empty rows.
        if (getIntent().hasExtra("Spreadsheet")) {
            editingSheet = true;
            sheetModel = (SheetInfo) getIntent().getSerializableExtra("Spreadsheet");
            originalName = sheetModel.name;


            binding.saveButton.setText(getResources().getString(R.string.save_changes));

            binding.sheetNameInput.setText(sheetModel.name);
            binding.sheetNameInput.setSelection(binding.sheetNameInput.getText().length());
            savedColumns = sheetModel.columns;

            // Index 0 (RowId) is skipped, so each remaining column gets one row, tagged with the
            // column's text. That non-empty tag later marks the row as an existing column.
            // Example: RowId, Name, Age gives two rows tagged "Name" and "Age".
            for (int i=0;i<savedColumns.size();i++) {

                if (i != 0) {
                    addColumnRow(savedColumns.get(i).text);
                }
            }

            // Must run after the rows are added, because it walks columnViews, which addColumnRow
            // fills through renumberColumns.
            restoreColumns();
            binding.toolbar.setTitle(sheetModel.name);
            binding.introLayout.setVisibility(View.GONE);

        } else if (getIntent().hasExtra("SheetName")) {

            if (!getIntent().getExtras().getString("SheetName").equalsIgnoreCase("New")) {

                // A template leaves editingSheet false and has no "Spreadsheet" extra, so saving
                // it takes the create path rather than the rebuild path.
                SheetInfo model = (SheetInfo) getIntent().getSerializableExtra("CustomSheet");
                savedColumns = model.columns;

                for (int i=0;i<savedColumns.size();i++) {

                    if (i != 0) {
                        addColumnRow(savedColumns.get(i).text);
                    }
                }

                binding.introLayout.setVisibility(View.GONE);

                restoreColumns();

            } else {
                // Two empty-tagged rows, because at least two rows are required to pass the save
                // check.
                addColumnRow("");

                addColumnRow("");

                newSheet = true;
                scheduleFocus();
            }

        } else {
            newSheet = true;

            addColumnRow("");

            addColumnRow("");

            scheduleFocus();
        }

        // The banner is built only when the pro flag is false.
        if (!preferences.getBoolean("isExcelledProActive")) {

            final AdView adView = new AdView(this);
            adView.setAdUnitId(getResources().getString(R.string.custom_sheet_activity_banner_ad_id));

            binding.adContainer.addView(adView);

            final AdRequest.Builder requestBuilder = new AdRequest.Builder();
            final AdRequest adRequest = requestBuilder.build();

            // Banner width in dp for the adaptive ad size
            Display display = getWindowManager().getDefaultDisplay();
            DisplayMetrics outMetrics = new DisplayMetrics();
            display.getMetrics(outMetrics);

            float widthPixels = outMetrics.widthPixels;
            float density = outMetrics.density;
            // Screen width converted from pixels to dp for the adaptive banner. Example: 1080 px
            // at density 2.625 gives 411 dp.
            int adWidth = (int) (widthPixels / density);

            adView.setAdSize(AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth));
            adView.setAdListener(new AdBannerListener(this,12));


            if (!preferences.getBoolean("isExcelledProActive")) {
                adView.loadAd(adRequest);
            } else {
                adView.destroy();
                binding.adContainer.setVisibility(View.GONE);
            }

        }

        // Both buttons are dispatched by view id in onClick.
        binding.addColumnButton.setOnClickListener(this);
        binding.saveButton.setOnClickListener(this);

    }

    /**
     * Builds one column row, wires its listeners, appends it to columnContainer, then renumbers
     * and refreshes the delete icons. An empty tag marks a column that is new; a non-empty tag
     * marks one that already exists in the table.
     */
    public final void addColumnRow(String tag) {

        View row = getLayoutInflater().inflate(R.layout.item_column_input, null, false);

        SpinnerItemAdapter adapter = new SpinnerItemAdapter(this, columnTypes);

        final Spinner type = row.findViewById(R.id.type_spinner);
        type.setAdapter(adapter);
        // Starts at position 1, because position 0 fails validation as "no type".
        type.setSelection(1);

        final ImageView delete = row.findViewById(R.id.delete_column_button);
        final EditText column = row.findViewById(R.id.column_input_name_layout);
        TextView count = row.findViewById(R.id.columnCountView);
        // Label from the child count before the row is added, so two existing rows give "C3".
        // renumberColumns rewrites it straight after.
        count.setText("C" + (binding.columnContainer.getChildCount() + 1));
        // The tag equals the row's position, because columnViews still holds only the earlier rows
        // at this point.
        column.setTag(columnViews.size());
        final EditText arrayListInput = row.findViewById(R.id.arraylist_edittext);
        final FlexboxLayout chipLayout = row.findViewById(R.id.layout_chip);
        final TextView formula_edittext = row.findViewById(R.id.formula_edittext);
        formula_edittext.setOnClickListener(new ClickDispatcher2(this,formula_edittext,16));

        // Typing a comma or pressing enter in this field feeds chipLayout. That layout's last
        // child is not a chip; chips are inserted before it, as addChip does.
        arrayListInput.addTextChangedListener(new CommaSeparatorWatcher(1,arrayListInput,chipLayout,this));
        arrayListInput.setOnEditorActionListener(new EnterKeyListener(1,arrayListInput,chipLayout,this));

        type.setOnItemSelectedListener(new SpinnerSelectionListener(this,type,chipLayout,formula_edittext,column,1));

        row.setTag(tag);
        // The delete listener gets the row and its tag, so a removal can tell an existing column
        // from a new one.
        delete.setOnClickListener(new MultiActionClickListener(this, tag, row, 13));
        column.addTextChangedListener(new CustomSheetTextWatcher(this,column));
        // Hidden while fewer than two rows exist, so the first two rows start without a delete
        // icon. INVISIBLE keeps the icon's space so rows stay aligned. In edit mode
        // updateCloseIcons then overrides this for all rows.
        if (binding.columnContainer.getChildCount() >= 2) {
            delete.setVisibility(View.VISIBLE);
        } else {
            delete.setVisibility(View.INVISIBLE);
        }
        binding.columnContainer.addView(row);
        // Runs after addView so that columnViews includes the new row.
        renumberColumns();
        updateCloseIcons();

    }
    /**
     * Shows the upgrade dialog, drawing the line for the given feature key in the primary colour
     * and bold. An unknown key leaves every line in its default style.
     */
    public final void showFeatureDialog(String feature){

        Dialog dialog;
        dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_pro_feature);
        // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height, so the dialog spans the screen
        // width.
        dialog.getWindow().setLayout(-1, -2);
        // Showing a dialog on a finishing activity can throw a window token error, so it is
        // skipped then. The views are still looked up and wired either way.
        if (!isFinishing()) dialog.show();


        TextView cancel = dialog.findViewById(R.id.cancel);
        LinearLayout goPro = dialog.findViewById(R.id.go_pro);
        TextView unlimitedSheets = dialog.findViewById(R.id.unlimited_sheets);
        TextView _20Cols = dialog.findViewById(R.id.__20_cols);
        TextView unlimtedExports = dialog.findViewById(R.id.unlimted_exports);
        TextView unlimitedRows = dialog.findViewById(R.id.unlimted_rows);
        TextView unlimitedBackup = dialog.findViewById(R.id.unlimted_backup);
        TextView applyFormulas = dialog.findViewById(R.id._40_charts);
        TextView _350_templates = dialog.findViewById(R.id._40_charts);

        switch (feature){
            case "feature_unlimited_sheets":
                unlimitedSheets.setTextColor(getResources().getColor(R.color.primary));
                unlimitedSheets.setTypeface(Typeface.DEFAULT_BOLD);
                break;

            case "feature_20_cols":
                _20Cols.setTextColor(getResources().getColor(R.color.primary));
                _20Cols.setTypeface(Typeface.DEFAULT_BOLD);
                break;
            case "feature_unlimited_exports":
                unlimtedExports.setTextColor(getResources().getColor(R.color.primary));
                unlimtedExports.setTypeface(Typeface.DEFAULT_BOLD);
                break;

            case "feature_unlimited_rows":
                unlimitedRows.setTextColor(getResources().getColor(R.color.primary));
                unlimitedRows.setTypeface(Typeface.DEFAULT_BOLD);
                break;

            case "feature_unlimited_backup":
                unlimitedBackup.setTextColor(getResources().getColor(R.color.primary));
                unlimitedBackup.setTypeface(Typeface.DEFAULT_BOLD);
                break;

            case "feature_apply_formulas":
                applyFormulas.setTextColor(getResources().getColor(R.color.primary));
                applyFormulas.setTypeface(Typeface.DEFAULT_BOLD);
                break;

            case "feature_pro_templates":
                _350_templates.setTextColor(getResources().getColor(R.color.primary));
                _350_templates.setTypeface(Typeface.DEFAULT_BOLD);
                break;
        }

        cancel.setOnClickListener(new DismissDialogListener2(dialog, 8));
        // The go-pro row is handled by ClickDispatcher2, which is given the dialog.
        goPro.setOnClickListener(new ClickDispatcher2(this,dialog,15));

    }
    public final void scheduleFocus() {
        // Runs TaskRunner 100 ms later on the looper of the calling thread (the main thread from
        // onCreate and onClick), after the new rows are laid out.
        new Handler().postDelayed(new TaskRunner(this, 22), 100L);
    }
    /**
     * More than one child means at least one chip besides the trailing non-chip child, so the hint
     * is cleared. Example: one chip gives 2 children and no hint; no chips gives 1 child and the
     * hint.
     */
    public static void updateHint(CreateCustomSheetActivity activity, final EditText hintView, FlexboxLayout mChipGroup) {

        if (mChipGroup.getChildCount() > 1) {
            hintView.setHint("");
        } else {
            hintView.setHint(activity.getResources().getString(R.string.arraylist_hint));
        }
    }


    /**
     * Builds a closable white-on-primary chip for one dropdown value. Closing it is handled by
     * DialogClickListener3 with the layout, chip and input field.
     */
    public final void addChip(String text, final FlexboxLayout chipLayout, final EditText arrayListInput) {

        final Chip chip = new Chip(this, null);
        chip.setText(text);
        chip.setCloseIconVisible(true);
        chip.setTextColor(Color.WHITE);

        chip.setCloseIconTint(ColorStateList.valueOf(ContextCompat.getColor(this, R.color.white)));
        chip.setChipBackgroundColor(ColorStateList.valueOf(ContextCompat.getColor(this, R.color.primary)));

        chip.setOnCloseIconClickListener(new DialogClickListener3(this,chipLayout,chip,arrayListInput,6));
        // Inserted at childCount - 1, so the existing last child stays last. Save and updateHint
        // rely on that.
        chipLayout.addView(chip, chipLayout.getChildCount() - 1);
        // The layout params are read only after addView, because the parent assigns them when the
        // view is added; before that getLayoutParams returns null. -2 is WRAP_CONTENT, and the 5
        // px margins space the chips apart.
        FlexboxLayout.LayoutParams chipLayoutParams = (FlexboxLayout.LayoutParams) chip.getLayoutParams();
        chipLayoutParams.height = -2;
        chipLayoutParams.width = -2;
        chipLayoutParams.setMargins(5, 0, 5, 0);
        chip.setLayoutParams(chipLayoutParams);
    }

    public static void checkColumnType(String columntype) {
        switch (columntype) {
            case "Number":
                break;
            case "Email":
                break;
            case "LargeText":
                break;
            case "Image":
                break;
            case "Time":
                break;
            case "Date":
                break;
            case "Text":
                break;
            case "Location":
                break;
            case "Mobile":
                break;
            case "Dropdown":
                break;
            case "Barcode":
                break;
            case "Website":
                break;
            case "AutoTimeStamp":
                break;
            default:
        }
    }

    /**
     * Validates the form and persists it. The checks run in this order: name not empty, name not
     * taken, more than one row, each row valid, column names unique. The first failure shows a
     * toast and returns without writing anything.
     */
    public final void saveSheetChanges() {
        String sheetName;

        sheetNames = sheetRepository.getSheetNames();
        // For a new sheet originalName is "", so this removes a real name only when editing.
        sheetNames.remove(originalName);

        sheetName = binding.sheetNameInput.getText().toString();

        if (!sheetName.equalsIgnoreCase("")) {

            // contains is case-sensitive, so "Sales" and "sales" count as different sheets.
            if (!sheetNames.contains(sheetName)) {

                // A single row shows the min_one_column toast.
                if (columnViews.size() > 1) {

                    columnsJson = new JSONArray();
                    columnNames.clear();

                    try {
                        // RowId goes first with type "Id", so JSON index 0 matches the slot that
                        // restoreColumns and the copy query skip. Adding it to columnNames also
                        // makes a user column named "RowId" a duplicate.
                        JSONObject obj = new JSONObject();
                        obj.put("col_idtext", randomId());
                        obj.put("col_name", "RowId");
                        obj.put("col_data", "");
                        obj.put("col_type", "Id");
                        columnsJson.put(obj);
                        columnNames.add("RowId");
                    } catch (Exception e) {
                    }

                    String data;
                    // isValid is checked once the name and type are read. The toast carries the
                    // 1-based row number, so a fault in the third row shows "...3".
                    boolean isValid = true;

                    for (int i = 0; i < columnViews.size(); i++) {
                        View row = (View) columnViews.get(i);
                        EditText column = row.findViewById(R.id.column_input_name_layout);
                        Spinner spinner = row.findViewById(R.id.type_spinner);
                        FlexboxLayout chipLayout = row.findViewById(R.id.layout_chip);
                        TextView formula_edittext = row.findViewById(R.id.formula_edittext);

                        data="";

                        if (column.getText().toString().equals("")) {
                            isValid = false;
                        }

                        if (spinner.getSelectedItemPosition() == 0) {
                            isValid = false;
                        }

                        if (!isValid) {
                            Toast.makeText(this, getResources().getString(R.string.plz_enter_column_name) + (i + 1), Toast.LENGTH_SHORT).show();
                            break;
                        }

                        // A Dropdown column needs at least one chip, meaning more than one child
                        // in chipLayout.
                        if (((HashMap) columnTypes.get(spinner.getSelectedItemPosition())).get("Type").equals("Dropdown")) {

                            if (chipLayout.getChildCount() > 1) {
                                data = "";
                            } else {
                                Toast.makeText(this, getResources().getString(R.string.plz_enter_array_list) + (i + 1), Toast.LENGTH_SHORT).show();
                                isValid = false;
                                break;
                            }
                        }
                        if (((HashMap) columnTypes.get(spinner.getSelectedItemPosition())).get("Type").equals("Formula")) {

                            if (formula_edittext.getText().toString().equals("")) {
                                Toast.makeText(this, getResources().getString(R.string.formula_at) + (i + 1), Toast.LENGTH_SHORT).show();
                                isValid = false;
                                break;

                            } else {
                                data = "";
                            }
                        }

                        // Chip texts are joined with commas: chips A, B and C give "A,B,C". This
                        // runs for any type that has chips, but only Dropdown and Formula columns
                        // store the result.
                        if (chipLayout.getChildCount() > 1) {
                            for (int j = 0; j < chipLayout.getChildCount() - 1; j++) {
                                Chip view = (Chip) chipLayout.getChildAt(j);
                                if (j == 0) {
                                    data = view.getText().toString();
                                } else {
                                    data += "," + view.getText().toString();
                                }
                            }
                        }

                        // For Formula the formula text replaces any chip data.
                        if (((HashMap) columnTypes.get(spinner.getSelectedItemPosition())).get("Type").equals("Formula")) {
                            if (formula_edittext != null) {
                                data = formula_edittext.getText().toString();
                            } else
                                data = lastFormula;
                        }

                        // Each column gets a fresh randomId. col_data is kept only for Dropdown
                        // and Formula and is empty for every other type.
                        try {
                            JSONObject obj = new JSONObject();
                            obj.put("col_idtext", randomId());
                            obj.put("col_name", column.getText().toString());
                            obj.put("col_type", ((HashMap) columnTypes.get(spinner.getSelectedItemPosition())).get("Type"));
                            if (((HashMap) columnTypes.get(spinner.getSelectedItemPosition())).get("Type").equals("Dropdown")) {
                                obj.put("col_data", data);
                            } else if (((HashMap) columnTypes.get(spinner.getSelectedItemPosition())).get("Type").equals("Formula")) {
                                obj.put("col_data", data);
                            } else {
                                obj.put("col_data", "");
                            }
                            columnsJson.put(obj);
                            columnNames.add(column.getText().toString());
                        } catch (Exception e) {
                            Log.e("UPDATE", e.getLocalizedMessage());
                        }
                    }
                    // A validation break leaves the loop with isValid false, so nothing is
                    // written.
                    if (!isValid) {
                        return;
                    }
                    // The set shrinks when two names match exactly (case-sensitive), which blocks
                    // columns such as "Age" and "Age".
                    HashSet set = new HashSet(columnNames);
                    if (set.size() < columnNames.size()) {
                        Toast.makeText(this, getResources().getString(R.string.column_name_already_exists), Toast.LENGTH_SHORT).show();
                        return;
                    }

                    // The edit path rebuilds the existing table. Otherwise a new sheet is created,
                    // which also covers templates.
                    if (getIntent().hasExtra("Spreadsheet")) {

                        String tableName = (String) sheetModel.subsheet_tablenames.get(0);
                        sheetName = binding.sheetNameInput.getText().toString();

                        JSONArray fixColumns = columnsJson;
                        int id = sheetModel.id;

                        ArrayList SheetCurtentViews = columnViews;
                        final ArrayList sheetColumns = new ArrayList();
                        ArrayList newColumns = new ArrayList();
                        try {
                            for (int i = 0; i < SheetCurtentViews.size(); i++) {
                                View view = (View) SheetCurtentViews.get(i);

                                // A non-empty tag marks a column already in the table, and an
                                // empty tag marks one added in this session. Both lists keep the
                                // on-screen order.
                                if (!view.getTag().toString().equalsIgnoreCase("")) {
                                    sheetColumns.add(view);
                                } else {
                                    newColumns.add(view);
                                }

                            }

                            // The repository builds the column list for the rebuilt table from the
                            // existing-column rows and the new JSON. That list drives both the
                            // temporary table and the INSERT column list.
                            JSONArray fixColumnsTemp = sheetRepository.collectColumnsFromViews(sheetColumns, fixColumns);

                            String query;

                            String sheetTable = tableName;
                            // The temporary table is named after the live one, so "sheet_3"
                            // becomes "sheet_3_temp".
                            tableName += "_temp";

                            // Rebuild the sheet in a temporary table, copy the existing rows, then swap it in
                            ArrayList newFormatFixColumns = SheetDatabase.parseColumns(fixColumnsTemp);
                            sheetRepository.createSheetTable(tableName, fixColumnsTemp, "updateSheet");

                            // Index 0 (RowId) is skipped and spaces become underscores. Columns
                            // RowId, First Name, Age give "INSERT INTO sheet_3_temp
                            // (First_Name,Age)".
                            String insertQuery = "INSERT INTO " + tableName + " (";
                            ArrayList currentTableColumns = sheetRepository.getColumnNames(sheetTable);
                            for (int i = 0; i < newFormatFixColumns.size(); i++) {
                                if (i != 0) {
                                    ColumnInfo obj = (ColumnInfo) newFormatFixColumns.get(i);
                                    if (i < newFormatFixColumns.size() - 1) {
                                        insertQuery = insertQuery + obj.text.replace(" ", "_") + ",";
                                    } else {
                                        insertQuery = insertQuery + obj.text.replace(" ", "_") + ")";
                                    }
                                }
                            }
                            query = insertQuery + " SELECT ";

                            // The SELECT list comes from the live table, also skipping index 0.
                            // SQL pairs these with the INSERT list by position, so both lists need
                            // the same count in matching order, otherwise execSQL throws and the
                            // catch below handles it.
                            for (int i = 0; i < currentTableColumns.size(); i++) {
                                if (i != 0) {
                                    if (i < currentTableColumns.size() - 1) {
                                        query = query + ((String) currentTableColumns.get(i)).replace(" ", "_") + ",";
                                    } else {
                                        query = query + ((String) currentTableColumns.get(i)).replace(" ", "_") + " ";
                                    }
                                }
                            }

                            SQLiteDatabase db2 = sheetRepository.dbHelper.getWritableDatabase();

                            // Copy, drop, rename, in that order. If the copy throws, the drop
                            // never runs and the original table stays in place.
                            query = query + " FROM " + sheetTable;
                            db2.execSQL(query);
                            db2.execSQL("DROP TABLE " + sheetTable);
                            db2.execSQL("ALTER TABLE " + tableName + " RENAME TO " + sheetTable);

                            // When new columns exist they are added through addColumnsFromViews.
                            // Otherwise only the stored sheet info is updated, with the
                            // "updateSheet" tag.
                            if (newColumns.size() > 0) {
                                sheetRepository.addColumnsFromViews(sheetTable, id, newColumns, sheetName, fixColumns);
                            } else {
                                sheetRepository.updateSheetInfo(sheetName, id, fixColumnsTemp, "updateSheet");
                            }

                            Log.e("SHEETVIEWS", fixColumnsTemp.toString());
                        } catch (Exception e) {
                            Log.e("SQLITE", e.getLocalizedMessage());
                            FirebaseCrashlytics.getInstance().recordException(e);
                            FirebaseCrashlytics.getInstance().log(e.getLocalizedMessage());
                        }
                    } else {
                        // Uses the "saveSheet" tag, the case in onAction that opens the new sheet.
                        sheetRepository.createSheet(sheetName, columnsJson, "saveSheet", "custom_sheet_new");
                    }
                } else {
                    Toast.makeText(this, getResources().getString(R.string.min_one_column), Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(this, getResources().getString(R.string.sheet_with_same_name_already_exists), Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(this, getResources().getString(R.string.fill_sheet_name), Toast.LENGTH_SHORT).show();
        }
    }



    /**
     * Builds a 10-letter id from the letter set. Math.random() times the set's length, truncated,
     * always gives an index from 0 to length - 1. Uniqueness is not checked.
     */
    public final String randomId() {
        final int length = 10;
        StringBuilder id = new StringBuilder(length);
        String chars = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvxyz";
        for (int i = 0; i < length; i++) {
            int randomIndex = (int) (Math.random() * chars.length());
            char randomChar = chars.charAt(randomIndex);
            id.append(randomChar);
        }

        Log.e("deviceId", id.toString());
        return id.toString();
    }

    /**
     * Acts only in edit mode. With more than two rows every delete icon is shown; with two or
     * fewer all are hidden. Example: 3 rows show them, and deleting one hides them all.
     */
    public final void updateCloseIcons() {
        if (editingSheet) {
            for (int i = 0; i < binding.columnContainer.getChildCount(); i++) {
                View v = binding.columnContainer.getChildAt(i);
                ImageView deleteButton = v.findViewById(R.id.delete_column_button);
                if (binding.columnContainer.getChildCount() > 2) {
                    deleteButton.setVisibility(View.VISIBLE);
                } else {
                    deleteButton.setVisibility(View.INVISIBLE);
                }
            }
        }
    }

    /**
     * Fills each row from savedColumns with its name, type, formula text and dropdown chips. The
     * spinner gets a new adapter and a listener built with DEFAULT_FLAG, and the chip area starts
     * hidden.
     */
    public final void restoreColumns() {

        for (int i = 0; i < columnViews.size(); i++) {

            View view = (View) columnViews.get(i);
            EditText column = view.findViewById(R.id.column_input_name_layout);
            Spinner spinner = view.findViewById(R.id.type_spinner);
            EditText arrayListInput = view.findViewById(R.id.arraylist_edittext);
            TextView formula_edittext = view.findViewById(R.id.formula_edittext);
            FlexboxLayout chipLayout = view.findViewById(R.id.layout_chip);
            chipLayout.setVisibility(View.GONE);

            SpinnerItemAdapter adapter = new SpinnerItemAdapter(this, columnTypes);
            spinner.setAdapter(adapter);

            spinner.setOnItemSelectedListener(new SpinnerSelectionListener(this,spinner,chipLayout,formula_edittext,column,DEFAULT_FLAG));
            // The first saved column is the RowId column, which has no row view
            ColumnInfo obj = savedColumns.get(i+1);
            column.setText(obj.name);
            String type = obj.type;

            int index = 0;

            // The loop keeps the last type that matches, ignoring case. With no match the index
            // stays 0, which fails validation on save until a type is chosen.
            for (int k = 0; k < columnTypes.size(); k++) {
                if (String.valueOf(((HashMap) columnTypes.get(k)).get("Type")).equalsIgnoreCase(type)) {
                    index = k;
                }
            }
            spinner.setSelection(index);
            String data = obj.data;

            // The stored data goes into the formula field for every type, and lastFormula ends up
            // holding the last row's data.
            formula_edittext.setText(data);
            lastFormula = data;

            // Data containing a comma is split into chips; a Dropdown column with a single value
            // gets one chip.
            String type1 = data;
            // Example: "Red,Green" gives two chips, a Dropdown with "Red" gives one chip, and an
            // empty value gives none. split drops trailing empty strings, so "Red," gives one
            // chip.
            if (type1.contains(",") || (type.equalsIgnoreCase("Dropdown") && !type1.equals(""))) {
                String[] dropdownData = type1.split(",");

                for (int a = 0; a < dropdownData.length; a++) {
                    addChip(dropdownData[a], chipLayout, arrayListInput);
                }

            }

        }
    }

      /**
       * Rebuilds columnViews from the container so its order matches the screen, and relabels the
       * rows C1..Cn. It must run after every add or remove.
       */
      public final void renumberColumns() {
        columnViews.clear();
        for (int i = 0; i < binding.columnContainer.getChildCount(); i++) {
            columnViews.add(binding.columnContainer.getChildAt(i));
            TextView currentView = binding.columnContainer.getChildAt(i).findViewById(R.id.columnCountView);
            currentView.setText("C" + (i + 1));
        }
    }

    @Override
    public final void onAction(String eventTag) {
        // Dispatches on the tag that came back with a repository or listener event.
        switch (eventTag) {
            case "createSheet":
                // Reached after ensureSheetInfoTable("createSheet") from the save button, so the
                // create path saves only after that call has run.
                saveSheetChanges();
                break;
            case "saveSheet":
                D_2.sheetCreated = true;
                analytics.logEvent("CustomSheet", "CustomSheet");
                // The new sheet is looked up by the name still in the input field, so that field
                // must not change between saving and this callback.
                String sheetName = ((EditText) binding.sheetNameInput).getText().toString();
                final SheetInfo sheetDetails = sheetRepository.findSheet(sheetName);
                Toast.makeText(this, getResources().getString(R.string.sheet_created), Toast.LENGTH_SHORT).show();

                // Adds one to the stored sheet count. Example: 9 stored sheets give 10, which logs
                // the limit event.
                int sheetCount = SheetData.instance.sheets.size() + 1;
                if (sheetCount >= 10) {
                    analytics.logEvent("SheetLimitReached","SheetLimitReached");

                }

                Intent intent = new Intent(this, CustomDetailsActivity.class);
                intent.putExtra("Spreadsheet",sheetDetails);
                intent.putExtra("InterstitialAdFlag", true);
                startActivity(intent);
                finish();
                break;

            case "updateSheet":
                Toast.makeText(this, getResources().getString(R.string.sheet_updated), Toast.LENGTH_SHORT).show();
                analytics.logEvent("updateSheet", "updateSheet");
                sheetName = ((EditText)binding.sheetNameInput).getText().toString();
                // The caller receives the sheet name, possibly renamed, with RESULT_OK.
                Intent resultIntent = new Intent();
                resultIntent.putExtra("sheetname", sheetName);
                setResult(RESULT_OK, resultIntent);
                finish();
                break;

            case "deleteSheetcolumn":
                analytics.logEvent("DeleteSpreadsheet","DeleteSpreadsheet");
                ((LinearLayout) binding.columnContainer).removeView(pendingView);
                renumberColumns();
                updateCloseIcons();
                columnsChanged = true;
                break;
        }
    }

    @Override
    public final void onError() {

    }


    @Override
    public final void onBackPressed() {

      // After a deletion, back navigation tries to save instead of leaving. The screen closes only
      // through the success cases in onAction, so a failed validation keeps it open with a toast.
      if(columnsChanged){
          saveSheetChanges();
      }
      else
        finish();
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.add_column_button:

                analytics.logEvent("CustomSheetAddColumn","CustomSheetAddColumn");
                // Free users are capped at 10 rows, and reaching the cap shows the upgrade dialog.
                // Pro users are capped at 30 rows, and reaching the cap shows a toast.
                boolean isPro =  preferences.getBoolean("isExcelledProActive");

                if(!isPro) {

                    if (columnViews.size() >= 10) {
                        showFeatureDialog("feature_20_cols");
                    }else{
                        addColumnRow("");
                    }
                }else{

                    if (columnViews.size() >= 30) {
                        Toast.makeText(this, getResources().getString(R.string.limited_maximum_column), Toast.LENGTH_SHORT).show();
                    }else{
                        addColumnRow("");
                    }
                }

                // For a new sheet, the first added column clears extraContainer and schedules
                // focus again. Later clicks find the container empty and skip this.
                if(newSheet){
                    if(binding.extraContainer.getChildCount()>0){
                        binding.extraContainer.removeAllViews();
                        scheduleFocus();
                    }
                }
                break;

            case R.id.save_button:
                // Editing saves straight away. Creating first calls ensureSheetInfoTable with the
                // "createSheet" tag, whose case in onAction runs the save.
                if (getIntent().hasExtra("Spreadsheet")) {
                    saveSheetChanges();
                } else {
                    sheetRepository.ensureSheetInfoTable("createSheet");
                }
                break;

        }

    }
}
