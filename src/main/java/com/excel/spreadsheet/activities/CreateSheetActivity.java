/*
 * Lets the user build or edit the column layout of a custom sheet. Each column is a row view
 * inside columnCon, with a name field, a type spinner and a chip list of options for dropdown
 * columns. onCreate fills the rows: one blank row for a new sheet, or one per stored column after
 * the first when the intent carries a "Spreadsheet" extra. addColumnRow and the remove path both
 * call refreshColumnRows, so columnRows always mirrors the container. submitSheet validates the
 * rows, builds a JSON column array headed by a RowId column and passes it to sheetRepository to
 * create or update. onAction then decides the next screen from the result string it receives.
 */
package com.excel.spreadsheet.activities;

import app.ui.callbacks.ActionClickListener;

import app.listeners.AdBannerListener;
import app.listeners.ClickDispatcher2;
import app.listeners.CommaSeparatorWatcher;
import app.listeners.CreateSheetSpinnerListener;
import app.listeners.DialogClickListener3;
import app.listeners.DismissDialogListener2;
import app.listeners.EnterKeyListener;
import app.listeners.MultiActionClickListener;
import app.listeners.MultiplexHandler;

import app.adapters.SpinnerItemAdapter;

import callbacks.ActionListener;

import app.model.ColumnInfo;
import app.model.SheetData;
import app.model.SheetInfo;

import databinding.ActivityCreateSheetBinding;

import app.excel.AnalyticsTracker;
import app.excel.SheetsLoader;

import app.notes.NotesDatabaseHelper;
import app.notes.Prefs;

import android.app.Dialog;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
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

import com.excel.spreadsheet.R;
import com.google.android.flexbox.FlexboxLayout;
import com.google.android.gms.ads.AdView;
import app.util.D_2;
import com.google.android.material.chip.Chip;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;

import com.google.android.gms.ads.AdRequest;

/**
 * Acts both as the click handler for the add-column and create buttons and as the ActionListener
 * whose onAction drives saving and navigation.
 */
public class CreateSheetActivity extends AppCompatActivity implements ActionListener, View.OnClickListener {
    public static final int DEFAULT_FLAG = 0;
    public static final int CHIP_MODE = 0;

    /**
     * Set only when the launching intent has a "Spreadsheet" extra, so it stays null while
     * creating a new sheet.
     */
    public SheetInfo sheet;
    /**
     * Rebuilt by submitSheet on each attempt: a RowId entry first, then one object per row with
     * col_name, col_type and col_data.
     */
    public JSONArray columnsJson;
    public ActivityCreateSheetBinding binding;
    /**
     * Becomes true once a column row has been removed through the "deleteSheet" action.
     */
    public boolean sheetDeleted = false;
    /**
     * Spinner entries, each a map read by its "Type" key; an index in this list is the same as a
     * spinner position, both when saving and when restoring a selection.
     */
    public ArrayList<HashMap<String, String>> columnTypes = new ArrayList<>();
    /**
     * Mirror of columnCon's children, rebuilt by refreshColumnRows; its size is what the row
     * limits (10 without the pro flag, 20 with it) and the two-row minimum count.
     */
    public final ArrayList<View> columnRows = new ArrayList<>();
    /**
     * In edit mode, the stored columns; index 0 gets no row view, matching the RowId entry that
     * submitSheet always writes first.
     */
    public List<ColumnInfo> sheetColumns = new ArrayList<>();
    public final SheetsLoader sheetRepository = SheetsLoader.instance;
    public final Prefs prefs = Prefs.instance;
    public Pattern invalidNamePattern;
    /**
     * Only consulted by updateRemoveButtons; the create and update branches check the intent extra
     * directly.
     */
    public boolean isEditMode = false;
    public final String letterRegex = "[a-zA-Z]";
    public ArrayList<String> existingNames = new ArrayList<>();
    /**
     * Taken out of existingNames so that keeping the same name on update is not reported as a
     * clash; empty for a new sheet.
     */
    public String originalName = "";
    /**
     * Filled in submitSheet with RowId plus each row's name, for the first-character and duplicate
     * checks.
     */
    public final ArrayList<String> columnNames = new ArrayList<>();
    /**
     * Must hold the target row before a "deleteSheet" action arrives, since onAction removes
     * whatever view it holds.
     */
    public View rowToRemove;
    public final AnalyticsTracker analytics = AnalyticsTracker.INSTANCE;


    @Override
    public void onClick(View v){
        if (v.getId()== R.id.addColumn){
            // Without the pro flag the cap is 10 rows and reaching it opens the upgrade dialog
            // instead of adding; e.g. with 10 rows, size < 10 is false, so the dialog appears.
            // With the flag the cap is 20 and going over it only shows a toast.
            if (!prefs.getBoolean("isExcelledProActive")) {
                if (!(columnRows.size() < 10)) {
                    final Dialog dialog = new Dialog(CreateSheetActivity.this);
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.setContentView(R.layout.viewspreadsheet_dialog);
                    Objects.requireNonNull(dialog.getWindow()).setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    // The dialog is shown only while the activity is not finishing, but its views
                    // are wired either way.
                    if (!isFinishing()) {
                        dialog.show();
                    }
                    TextView cancel = dialog.findViewById(R.id.cancelDialog);
                    LinearLayout proLayout = dialog.findViewById(R.id.proLayout);
                    TextView unlimitedSheets = dialog.findViewById(R.id.unlimitedSpreadsheets);
                    TextView limitWarning = dialog.findViewById(R.id.limitMessage);
                    TextView adFree = dialog.findViewById(R.id.ad_free);
                    TextView customReports = dialog.findViewById(R.id.custom_report);
                    TextView exportExcel = dialog.findViewById(R.id.exportExcel);
                    TextView noQuestions = dialog.findViewById(R.id.supportDeveloper);

                    // Shows the limit message in bold in the primary color so it stands out from
                    // the feature lines.
                    limitWarning.setTextColor(getResources().getColor(R.color.colorPrimary));
                    limitWarning.setTypeface(Typeface.DEFAULT_BOLD);

                    cancel.setOnClickListener(new DismissDialogListener2(dialog, 9));

                    proLayout.setOnClickListener(new ClickDispatcher2(this, dialog, 17));
                } else {

                    addColumnRow("");
                }
            }else {
                if (columnRows.size() < 20){
                    addColumnRow("");
                }
                else
                    Toast.makeText(this,getResources().getString(R.string.max_columns),Toast.LENGTH_SHORT).show();
            }
        }
        else  if (v.getId()== R.id.create){
            // In edit mode the Update button validates and saves at once. Otherwise only
            // createInfoTable is called here; submitSheet also runs from
            // onAction("createSheet").
            if (getIntent().hasExtra("Spreadsheet")) {
                submitSheet();
            }else {
                sheetRepository.createInfoTable();
            }
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = ActivityCreateSheetBinding.inflate(getLayoutInflater());
        setContentView((ConstraintLayout) binding.root);

        // Dark status bar icons on a light background
        Window window = getWindow();
        View decorView = getWindow().getDecorView();
        /* Left out: library code (WindowInsetsControllerCompat inlined by R8), see README
        MultiTargetAdapter helper = new MultiTargetAdapter(decorView);

        b_2 insetsController;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            insetsController = new A0_2(window.getInsetsController(), helper);
            ((A0_2) insetsController).d = window;
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            insetsController = new y0_2(window, helper);
        } else {
            insetsController = new x0_2(window, helper);
        }
        insetsController.G(true);
        */
        new WindowInsetsControllerCompat(window, decorView).setAppearanceLightStatusBars(true);
        ViewCompat.setOnApplyWindowInsetsListener((ConstraintLayout) binding.contentRoot, new MultiplexHandler(0));

        Toolbar toolbar = (Toolbar) binding.toolbar;
        toolbar.setTitle(getResources().getString(R.string.app_default_name));
        toolbar.setTitleTextColor(getResources().getColor(2131099683));
        toolbar.setNavigationIcon(R.drawable.ic_back_full_default);
        toolbar.setNavigationOnClickListener(new ActionClickListener(this,21));

        // The singletons are initialised before the pref reads and repository calls later in this
        // activity.
        analytics.init(this);
        sheetRepository.init(this, this);
        prefs.init(this);

        // Matches any character other than an ASCII letter, digit or underscore; e.g. "my col" is
        // caught on the space, while "Qty_2" passes.
        invalidNamePattern = Pattern.compile("[^a-z0-9_]", Pattern.CASE_INSENSITIVE);

        // Every spinner on this screen shares this filtered list, so stored positions and type
        // names stay aligned.
        columnTypes = D_2.G(this);
        // The add form of a classic sheet (AddInputsActivity) has no input for these types.
        columnTypes.removeIf(item -> item.get("Type").equals("Formula") || item.get("Type").equals("CheckBox") || item.get("Type").equals("Image"));

        // Edit mode: the sheet's existing name and columns are loaded into the form.
        if (getIntent().hasExtra("Spreadsheet")) {

            isEditMode = true;
            sheet = (SheetInfo) getIntent().getSerializableExtra("Spreadsheet");
            String sheetName = sheet.name;
            originalName = sheetName;

            ((Button) binding.create).setText("Update");
            ((EditText) binding.sheetName).setText(sheetName);
            ((EditText) binding.sheetName).setSelection(((EditText) binding.sheetName).getText().length());


            sheetColumns = sheet.columns;

            // Index 0 is skipped; each later column gets a row tagged with its name, but the name
            // field is filled in the next loop.
            for (int i = 0; i < sheetColumns.size(); i++) {
                if (i != 0)
                    addColumnRow(sheetColumns.get(i).name);
            }

            // Row i pairs with sheetColumns.get(i + 1); e.g. columns [RowId, Qty, Unit] give two
            // rows holding Qty and Unit. No blank row was added in this branch, so indices line
            // up.
            for (int i = 0; i < columnRows.size(); i++) {
                View row = columnRows.get(i);
                EditText columnName = row.findViewById(R.id.columnName);
                Spinner columnType = row.findViewById(R.id.columnType);
                EditText addField = row.findViewById(R.id.addField);
                FlexboxLayout fieldCon = row.findViewById(R.id.fieldCon);
                // The chip area starts hidden, and the adapter and listener from addColumnRow are
                // replaced, with the listener built in mode 1.
                fieldCon.setVisibility(View.GONE);
                columnType.setAdapter(new SpinnerItemAdapter(this, columnTypes));
                columnType.setOnItemSelectedListener(new CreateSheetSpinnerListener(this, columnType, fieldCon, 1));
                ColumnInfo columnInfo = sheetColumns.get(i + 1);
                columnName.setText(columnInfo.name);
                String type = columnInfo.type;
                // The type is matched case-insensitively and the last match wins; a stored type
                // not in the list falls back to position 0, which submitSheet rejects as
                // unselected.
                int pos = 0;
                for (int x = 0; x < columnTypes.size(); x++) {
                    String text = String.valueOf(columnTypes.get(x).get("Type"));
                    if (text.equalsIgnoreCase(type))
                        pos = x;
                }
                columnType.setSelection(pos);

                String fields = columnInfo.data;
                // Any non-empty stored value is split on commas into chips; a single option
                // becomes one chip.
                if (!fields.isEmpty()) {
                    String[] dataArray = fields.split(",");
                    // Each option becomes a chip placed before fieldCon's last child, e.g.
                    // "Red,Green" gives two chips.
                    for (String s : dataArray)
                        addChip(s, fieldCon, addField);
                }

            }
            toolbar.setTitle(sheet.name);

        } else {
            // A new sheet starts with one blank row; submitSheet needs at least two before saving.
            addColumnRow("");
        }


        if (!prefs.getBoolean("isExcelledProActive")) {

            AdView adView = new AdView(this);
            adView.setAdUnitId(getResources().getString(R.string.ad_home));
            ((FrameLayout) binding.adFrame).addView(adView);
            AdRequest adRequest = new AdRequest.Builder().build();
            Display display = getWindowManager().getDefaultDisplay();
            DisplayMetrics outMetrics = new DisplayMetrics();
            display.getMetrics(outMetrics);
            float widthPixels = outMetrics.widthPixels;
            float density = outMetrics.density;
            // Converts the screen width to dp for the adaptive banner; e.g. 1080 px at density
            // 2.75 gives 392.
            int adWidth = (int) (widthPixels / density);
            adView.setAdSize(AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth));
            adView.setAdListener(new AdBannerListener(this, 15));
            if (!prefs.getBoolean("isExcelledProActive")) {
                adView.loadAd(adRequest);
            }else {
                adView.destroy();
                ((FrameLayout) binding.adFrame).setVisibility(View.GONE);
            }
        }

        new NotesDatabaseHelper(CreateSheetActivity.this);

        ((Button) binding.addColumn).setOnClickListener(this);
        ((Button) binding.create).setOnClickListener(this);

    }

    /**
     * Inflates one column row, wires its spinner, option input and remove button, appends it to
     * columnCon, then resyncs columnRows and the remove buttons. colName becomes the row's tag and
     * goes to the remove listener; it is not put into the name field.
     */
    public final void addColumnRow(String colName) {
        View row = getLayoutInflater().inflate(R.layout.spreadsheet_column, null, false);

        SpinnerItemAdapter columnTypeAdapter = new SpinnerItemAdapter(this, columnTypes);

        Spinner columnType = row.findViewById(R.id.columnType);
        columnType.setAdapter(columnTypeAdapter);
        // New rows default to position 1, the first entry that submitSheet accepts, because
        // position 0 counts as no type.
        columnType.setSelection(1);

        ImageView remove = row.findViewById(R.id.removeRow);
        EditText columnName = row.findViewById(R.id.columnName);
        EditText addField = row.findViewById(R.id.addField);
        FlexboxLayout fieldCon = row.findViewById(R.id.fieldCon);

        // The text watcher and the editor-action listener both get addField and fieldCon, the same
        // pair that addChip works on.
        addField.addTextChangedListener(new CommaSeparatorWatcher(2, addField, fieldCon, this));
        addField.setOnEditorActionListener(new EnterKeyListener(2, addField, fieldCon, this));

        columnType.setOnItemSelectedListener(new CreateSheetSpinnerListener(this, columnType, fieldCon, 0));

        row.setTag(colName);

        remove.setOnClickListener(new MultiActionClickListener(this,colName,row,14));

        // Counted before this row is added, so the first two rows get an invisible remove button
        // and later ones a visible one; e.g. the third row sees 2 children and shows it. In edit
        // mode updateRemoveButtons then resets every row.
        if (((LinearLayout) binding.columnCon).getChildCount() >= 2) {
            remove.setVisibility(View.VISIBLE);
        } else {
            remove.setVisibility(View.INVISIBLE);
        }

        ((LinearLayout) binding.columnCon).addView(row);

        // Must follow addView so that columnRows includes the new row.
        refreshColumnRows();
        updateRemoveButtons();
    }

    /**
     * Adds a removable chip for one option at index childCount - 1, so the last child of con,
     * which submitSheet and updateHint treat as the one non-chip view, stays at the end. E.g.
     * [chipA, input] becomes [chipA, chipB, input].
     */
    public final void addChip(String chipText, FlexboxLayout con, EditText addField) {

        Chip chip = new Chip(this, null);
        chip.setText(chipText);
        chip.setCloseIconVisible(true);
        chip.setTextColor(Color.WHITE);
        chip.setCloseIconTint(ColorStateList.valueOf(ContextCompat.getColor(this, R.color.white)));
        chip.setChipBackgroundColor(ColorStateList.valueOf(ContextCompat.getColor(this, R.color.colorPrimary)));

        chip.setOnCloseIconClickListener(new DialogClickListener3(this, con, chip, addField,7));

        con.addView(chip, con.getChildCount() - 1);

        // The cast holds because the params were made by the FlexboxLayout parent during addView.
        ViewGroup.MarginLayoutParams layoutParams = (FlexboxLayout.LayoutParams) chip.getLayoutParams();
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        // The margins are raw pixels, 5 on each side, not dp.
        layoutParams.setMargins(5, 0, 5, 0);
        chip.setLayoutParams(layoutParams);
    }

    public static void updateHint(CreateSheetActivity activity, EditText etResult, FlexboxLayout fieldCon) {
        // The add-option hint shows only while fieldCon holds just its single non-chip child; once
        // any chip exists the hint is cleared.
        etResult.setHint(fieldCon.getChildCount() > 1 ? "" : activity.getResources().getString(R.string.add_option));
    }


    /**
     * Checks the form in a fixed order and stops with a toast at the first failure: a non-empty
     * sheet name not used by another sheet, at least two rows, each row named, free of invalid
     * characters and typed, at least one option for each dropdown, names starting with a letter or
     * underscore, and no duplicate names. Only then does it create or update through
     * sheetRepository.
     */
    public final void submitSheet() {
        String colName;

        existingNames = sheetRepository.getSheetNames();
        existingNames.remove(originalName);

        String sheetName = ((EditText) binding.sheetName).getText().toString();

        // Only the empty string is rejected here; a name made of spaces passes.
        if (sheetName.equalsIgnoreCase("")) {

            Toast.makeText(this, getResources().getString(R.string.empty_name), Toast.LENGTH_SHORT).show();
        } else if (existingNames.contains(sheetName)) {

            // The lookup is exact, so a name that differs only in case from another sheet is not
            // caught.
            Toast.makeText(this, getResources().getString(R.string.name_exists), Toast.LENGTH_SHORT).show();
        } else if (columnRows.size() > 1) {
            // With one row or none, the min_column_count toast shows instead.
            columnsJson = new JSONArray();
            columnNames.clear();

            try {

                // Every saved sheet starts with this Id column, which onCreate skips when
                // rebuilding rows.
                JSONObject id = new JSONObject();

                id.put("col_name", "RowId");
                id.put("col_data", "");
                id.put("col_type", "Id");
                columnsJson.put(id);
                columnNames.add("RowId");

            } catch (Exception e) {
            }

            // Declared outside the loop: after a break, isEmpty stays true and the return below
            // prevents any save.
            boolean isEmpty = false;
            boolean isInvalid = false;

            for (int i = 0; i < columnRows.size(); i++) {

                View row = columnRows.get(i);
                EditText columnName = row.findViewById(R.id.columnName);
                Spinner columnType = row.findViewById(R.id.columnType);
                FlexboxLayout fieldCon = row.findViewById(R.id.fieldCon);

                // Because of ||, isInvalid is only evaluated for a non-empty name; e.g. "" sets
                // isEmpty alone, while "a-b" sets both and picks the special-character message.
                isEmpty = columnName.getText().toString().equals("")
                        || (isInvalid = invalidNamePattern.matcher(columnName.getText().toString()).find());
                // Position 0 of the spinner counts as no type chosen.
                if (columnType.getSelectedItemPosition() == 0) {
                    isEmpty = true;
                }
                if (isEmpty) {

                    // The row index i is zero-based, so the first row is reported as 0.
                    String text = isInvalid ? "Special characters are not supported for column name" : getResources().getString(2131951867) + i;
                    Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
                    break;
                }
                if (columnTypes.get(columnType.getSelectedItemPosition()).get("Type").equals("Dropdown")) {
                    // A child count of 1 or less means only the input remains, with no chip in it.
                    if (fieldCon.getChildCount() <= 1) {
                        String text = getResources().getString(R.string.empty_data) + i;
                        Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
                        isEmpty = true;
                        break;
                    }
                }

                // Joins chip texts in display order with commas, e.g. chips Red and Green give
                // "Red,Green", which onCreate splits back into chips.
                String colData = "";
                if (fieldCon.getChildCount() > 1) {
                    for (int x = 0; x < fieldCon.getChildCount() - 1; x++) {
                        Chip chip = (Chip) fieldCon.getChildAt(x);
                        if (x == 0)
                            colData = chip.getText().toString();
                        else
                            colData = colData + "," + chip.getText().toString();
                    }
                }

                try {
                    JSONObject column = new JSONObject();

                    column.put("col_name", columnName.getText().toString());
                    column.put("col_type", columnTypes.get(columnType.getSelectedItemPosition()).get("Type"));

                    // Types other than Dropdown store empty data even if chips are still present
                    // in the row.
                    if (columnTypes.get(columnType.getSelectedItemPosition()).get("Type").equals("Dropdown"))
                        column.put("col_data", colData);
                    else
                        column.put("col_data", "");
                    columnsJson.put(column);
                    columnNames.add(columnName.getText().toString());
                } catch (Exception e) {
                    // If building this object throws, that row is missing from columnsJson and
                    // columnNames, but the loop goes on.
                    Log.e("UPDATE", e.getLocalizedMessage());
                }

            }

            if (isEmpty){
                return;
            }

            boolean hasNumber = false;
            // Any name, RowId included, whose first character is not an ASCII letter or underscore
            // sets the flag, e.g. "2nd" or "#x". charAt(0) never gets an empty name here, because
            // empty names returned earlier.
            for (int i = 0; i < columnNames.size(); i++) {

                colName = columnNames.get(i);
                String firstChar = String.valueOf(colName.charAt(0));
                if (firstChar.matches(letterRegex)){

                }else if (firstChar.equalsIgnoreCase("_")) {

                }else {
                    hasNumber = true;
                    break;
                }
            }

            if (!hasNumber) {

                // Names are compared exactly: "Qty" and "qty" both pass, but a user column named
                // "RowId" clashes with the fixed Id column.
                Set<String> nameSet = new HashSet<>(columnNames);
                boolean hasDuplicates = (nameSet.size() < columnNames.size());

                if (!hasDuplicates) {

                    if (getIntent().hasExtra("Spreadsheet")) {

                        // An update targets the first table in subsheet_tablenames and the sheet's
                        // id, and also receives the row views themselves.
                        String name = (String) sheet.subsheet_tablenames.get(0);
                        String sheetName1 = ((EditText) binding.sheetName).getText().toString();
                        JSONArray columns = columnsJson;
                        int id = sheet.id;
                        sheetRepository.updateSheet(name, columnRows, sheetName1, columns, id);
                    } else {
                        // A new sheet is created with the type string "sheet_custom".
                        sheetRepository.createSheet(sheetName, columnsJson, "sheet_custom");
                    }
                } else {
                    Toast.makeText(this, getResources().getString(R.string.duplicate_columns), Toast.LENGTH_SHORT).show();
                }
            } else {

                Toast.makeText(this, "Column name must begin with a letter or the underscore character!", Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(this, getResources().getString(R.string.min_column_count), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onAction(String data) {
        // Dispatches on the result string; unknown strings are ignored.
        switch (data) {
            case "createSheet": {
                submitSheet();
                break;
            }
            case "updateSheet": {
                Toast.makeText(this, getResources().getString(R.string.update_spreadsheet), Toast.LENGTH_SHORT).show();
                analytics.logEvent("updateSheet","updateSheet");
                Intent mainIntent = new Intent(this, MainActivity.class);
                // NEW_TASK together with CLEAR_TASK drops this activity and everything under it,
                // so Back from MainActivity does not come back here.
                mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(mainIntent);
                finish();
                break;
            }
            case "deleteSheet": {

                analytics.logEvent("DeleteSpreadsheet","DeleteSpreadsheet");

                View row = rowToRemove;
                ((LinearLayout) binding.columnCon).removeView(row);
                // After removing the row, columnRows and the remove buttons are resynced, just as
                // addColumnRow does after adding one.
                refreshColumnRows();
                updateRemoveButtons();
                sheetDeleted = true;
                break;
            }
            case "saveSheet": {

                D_2.sheetCreated = true;

                // Looks the sheet up by the name text still in the field, which is the name just
                // saved.
                SheetInfo newSheet = sheetRepository.getSheet(((EditText) binding.sheetName).getText().toString());

                Toast.makeText(this, getResources().getString(R.string.create_success), Toast.LENGTH_SHORT).show();

                analytics.logEvent("CustomSheet","CustomSheet");

                // The count of sheets held by SheetData plus one; e.g. 9 stored sheets give 10,
                // which logs the limit event.
                int Ncount = SheetData.instance.sheets.size() + 1;

                if (Ncount >= 10) {
                    analytics.logEvent("SheetLimitReached","SheetLimitReached");
                }
                Intent detailIntent = new Intent(this, SheetDetailsActivity.class);
                detailIntent.putExtra("Spreadsheet", newSheet);
                startActivity(detailIntent);
                // finish keeps Back on the details screen from returning to this form.
                finish();
                break;
            }
        }
    }

    @Override
    public void onError() {

    }

    public final void updateRemoveButtons() {

            // Only edit mode is handled: with more than two rows every remove button shows,
            // otherwise all are hidden; e.g. going down to two rows hides both. New sheets keep
            // the visibility set in addColumnRow.
            if (isEditMode) {

                for (int i = 0; i < ((LinearLayout) binding.columnCon).getChildCount(); i++) {
                    View row = ((LinearLayout) binding.columnCon).getChildAt(i);
                    ImageView remove = row.findViewById(R.id.removeRow);
                    if (((LinearLayout) binding.columnCon).getChildCount() > 2) {
                        remove.setVisibility(View.VISIBLE);
                    } else {
                        remove.setVisibility(View.INVISIBLE);
                    }
                }
            }
    }

    public final void refreshColumnRows() {
        // Cleared and refilled in child order, so index i matches columnCon.getChildAt(i).
        columnRows.clear();
        for (int i = 0; i < ((LinearLayout) binding.columnCon).getChildCount(); i++) {
            columnRows.add(((LinearLayout) binding.columnCon).getChildAt(i));
        }
    }
}
