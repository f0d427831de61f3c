/*
 * Builds a form for adding one spreadsheet row or editing an existing one, then saves the entered
 * values. onCreate reads a SheetInfo from the intent and, in edit mode, a SheetRow. It inflates
 * one input view per column after column 0, chosen by the column's type, and pre-fills it from the
 * row when editing. Picker and scanner results come back through onDateSet, onTimeSet,
 * onActivityResult and onResume, each finding its target field by tag. onClick checks every field,
 * builds SheetCell objects and either updates the row or inserts a new one, with a row cap for
 * non-pro users; onAction then shows a toast and closes the screen.
 */
package com.excel.spreadsheet.activities;

import app.databinding.AdRequestParams;

import app.listeners.ActionClickListener;
import app.listeners.AdBannerListener;
import app.listeners.ClickDispatcher2;
import app.listeners.DateTimeClickListener;
import app.listeners.DismissDialogListener2;
import app.listeners.SpinnerTagListener;

import app.adapters.TitledArrayAdapter;

import callbacks.ActionListener;
import R1.LocationCallback;

import app.model.ColumnInfo;
import app.model.SheetCell;
import app.model.SheetData;
import app.model.SheetInfo;
import app.model.SheetRow;

import app.excel.AnalyticsTracker;
import app.excel.LocationTracker;
import app.excel.ConfigStore;
import app.excel.SheetsLoader;



import holders.ContextHolder;

import app.notes.NotesDatabaseHelper;
import app.notes.Prefs;

import app.task.TaskRunner;

import insets.InsetsListener;

import com.google.android.gms.ads.AdRequest;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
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
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsControllerCompat;

import com.excel.spreadsheet.R;
import com.google.android.gms.ads.AdView;
import app.util.D_2;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog;


import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * The activity passes itself as the listener for the date and time pickers, location callbacks,
 * repository results and the submit button, so each of those callbacks below works on the shared
 * field lists filled in onCreate.
 */
public class AddInputsActivity extends AppCompatActivity implements DatePickerDialog.OnDateSetListener, TimePickerDialog.OnTimeSetListener, LocationCallback, ActionListener, View.OnClickListener {
    /**
     * Spinner position 0 holds the column name as a prompt rather than a real option, so a
     * selection at this index counts as nothing chosen in onClick.
     */
    public static final int defaultIndex = 0;


    /**
     * Holds one inflated view per column from index 1 onward, in column order; each view's tag is
     * its column type, which onClick and the picker callbacks switch on.
     */
    public final ArrayList fieldViews = new ArrayList();
    /**
     * Replaced in onCreate by the columns of the SheetInfo passed in the intent; index 0 is the
     * column that never gets an input view.
     */
    public List fieldDefinitions = new ArrayList();
    /**
     * Rebuilt on each valid submit as one SheetCell per column, including column 0, and handed to
     * the repository for insert or update.
     */
    public final ArrayList rowValues = new ArrayList();
    /**
     * Collects one string per entry of fieldViews during onClick, so position i here belongs to
     * column i + 1.
     */
    public final ArrayList valueStrings = new ArrayList();
    /**
     * Compared against field tags of the form index plus column name, such as "2Site" for column 2
     * named "Site", to pick which barcode or location field receives a returned value.
     */
    public String pendingLocationTag = "";
    /**
     * Gets one map per column from index 1, added for every such column whatever its type, so
     * onClick can read the map for field i at position i.
     */
    public final ArrayList dropdownMaps = new ArrayList();
    /**
     * Set in onCreate before the field views are built, because each builder branch checks it to
     * decide whether to pre-fill from editingRow.
     */
    public boolean isEditMode = false;

    public NotesDatabaseHelper databaseHelper;
    public LocationTracker dataManager;
    /**
     * Sent with the scanner activity launch and checked in onActivityResult to route the scanned
     * code into a barcode field.
     */
    public final int barcodeRequestCode = 1;

    public AdRequestParams binding;
    public SheetInfo spreadsheet;
    public SheetRow editingRow;

    /**
     * A non-pro user can save a new row only while the table holds fewer rows than this.
     */
    public final int maxRows = 100;

    /**
     * Shared singletons; proChecker and the analytics helper are initialised with this activity in
     * onCreate before any of them is used.
     */
    public final Prefs proChecker = Prefs.instance;
    public final SheetData locationState = SheetData.instance;
    public final SheetsLoader sheetRepository = SheetsLoader.instance;
    public final ConfigStore pickerHelper = ConfigStore.instance;
    public final ContextHolder navigator = ContextHolder.instance;
    public final AnalyticsTracker permissionHelper = AnalyticsTracker.INSTANCE;


    /**
     * Builds the upgrade dialog from a layout at full width and wraps its height to the content.
     * It then applies bold styling to the description and wires the close and action areas to
     * listener objects that receive the dialog.
     */
    public final void showErrorDialog(String errorType) {
        Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.ad_full_screen);
        dialog.getWindow().setLayout(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );
        // Skips show() while the activity is closing, because a dialog cannot attach a window to
        // an activity that is going away.
        if (!isFinishing()) dialog.show();

        TextView closeButton = dialog.findViewById(R.id.textView2);
        LinearLayout actionButton = dialog.findViewById(R.id.adContainer);
        TextView titleText = dialog.findViewById(R.id.featureTitle);
        TextView adLabel = dialog.findViewById(R.id.adLabel);
        TextView excelPro = dialog.findViewById(R.id.excelPro);
        TextView proDescription = dialog.findViewById(R.id.proDescription);
        TextView removeAds = dialog.findViewById(R.id.removeAds);
        TextView subscribeButton = dialog.findViewById(R.id.ButtonText);
        TextView moneyBackText = dialog.findViewById(R.id.moneyBackText);

        proDescription.setTextColor(getResources().getColor(R.color.button_text_color));
        proDescription.setTypeface(Typeface.DEFAULT_BOLD);

        // The close label and the action container each get a listener holding the dialog, so
        // either can act on it after it is shown.
        closeButton.setOnClickListener(new DismissDialogListener2(dialog,3));
        actionButton.setOnClickListener(new ClickDispatcher2(this, dialog,11));
    }

    /**
     * The no-argument Handler posts to the looper of the calling thread, so the delayed task runs
     * on the same thread that called this.
     */
    public final void scheduleRefresh() {
        // Runs the task one second after onLocationUnavailable shows the picker dialog.
        new Handler().postDelayed(new TaskRunner(this,19), 1000);
    }

    /**
     * Inserts rowValues into the named table. Pro users always insert; other users insert only
     * while the table's row count is under maxRows, and otherwise see the upgrade dialog.
     */
    public final void checkRowLimitAndSave(String tableName) {
        try {
            boolean isPro = proChecker.getBoolean("isExcelledProActive");
            ArrayList rows = rowValues;
            SheetsLoader repo = sheetRepository;

            if (isPro) {
                repo.insertRowAndSave(tableName, rows, spreadsheet);
            } else {
                // Free users may only store a limited number of rows per sheet.
                String query = "SELECT  * FROM " + tableName;
                // The row count comes from the cursor of a full select. The cursor and database
                // are closed before the insert so the count query leaves no handle open.
                SQLiteDatabase db = databaseHelper.getReadableDatabase();
                Cursor cursor = db.rawQuery(query, null);
                int count = cursor.getCount();
                cursor.close();
                db.close();

                // With maxRows at 100, a count of 99 still allows the insert, giving 100 rows; at
                // a count of 100 the dialog is shown and nothing is saved.
                if (count < maxRows) {
                    repo.insertRowAndSave(tableName, rows, spreadsheet);
                } else {
                    showErrorDialog("feature_unlimited_rows");
                }
            }
        } catch (Exception e) {
            // Any failure in the count or the insert is logged here and not passed on, so the
            // screen stays open without a toast.
            Log.e("SQLITE", e.getLocalizedMessage());
        }
    }

    /**
     * Only the "updateSheetRow" and "saveSheetRow" messages close the screen; any other message is
     * ignored and the form stays open.
     */
    @Override
    public final void onAction(String messageType) {
        switch (messageType) {
            case "updateSheetRow":
                // A duration of 0 is Toast.LENGTH_SHORT.
                Toast.makeText(this, getResources().getString(R.string.toast_updated_success), 0).show();
                finish();
                break;
            case "saveSheetRow":
                Toast.makeText(this, getResources().getString(R.string.toast_input_added_success), 0).show();
                finish();
                break;
        }
    }

    @Override
    public final void onError() {
    }

    @Override
    public final void onLocationUpdatesRequested() {
        // Passing true starts location updates in the mode that allows the resolution prompt.
        dataManager.startLocationUpdates(true);
    }

    @Override
    public final void onTimeSet(TimePickerDialog tp, int hours, int mins, int second) {
        String timeLabel = "";
        try {
            DateFormat hourFormat = new SimpleDateFormat("hh:mm", Locale.US);
            // For hours 14 and mins 5 the string "14:5" is parsed leniently against "hh:mm" and
            // formatted back as "02:05".
            timeLabel = hourFormat.format(hourFormat.parse(hours + ":" + mins));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // The suffix comes from the 24-hour value, so 14 gives "02:05 PM". If parsing throws,
        // timeLabel stays empty and only the suffix is written.
        String finalTimeLabel = timeLabel + (hours >= 12 ? " PM" : " AM");

        // The loop stops at the first matching field, so exactly one Time field is updated per
        // pick.
        for (int i = 0; i < fieldViews.size(); i++) {
            View view = (View) fieldViews.get(i);
            // The Time field of the column whose picker was opened receives the picked time: the
            // picker's tag holds that column's index, and fieldViews position i is column i + 1.
            if (view.getTag().toString().equalsIgnoreCase("Time") && ("time" + ((ColumnInfo) fieldDefinitions.get(i + 1)).index).equals(tp.getTag())) {
                TextView timeInput = (TextView) view.findViewById(R.id.text_view_dynamic_fragment_date);
                timeInput.setText(finalTimeLabel);
                break;
            }
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == barcodeRequestCode) {
            if (data != null) {
                // The scanned text is read from the "code" extra of the returned intent.
                String scannedCode = data.getExtras().getString("code");
                for (int i = 0; i < fieldViews.size(); i++) {
                    View view = (View) fieldViews.get(i);
                    if (view.getTag().toString().equals("Barcode")) {
                        EditText text = (EditText) view.findViewById(R.id.edit_text_barcode);
                        // Among barcode fields, only the one whose input tag equals
                        // pendingLocationTag receives the code, so scanning for one column does
                        // not overwrite another.
                        if (text.getTag().toString().equals(pendingLocationTag)) {
                            text.setText(scannedCode);
                            // Moves the cursor to the end of the inserted code.
                            text.setSelection(scannedCode.length());
                            break;
                        }
                    }
                }
            }
        } else if (requestCode == 79) {
            // Request code 79 turns the resolution prompt back on, the same as onLocationUpdatesRequested.
            dataManager.startLocationUpdates(true);
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == ((Button) binding.submitButton).getId()) {
            // Cleared first so that repeated taps do not append values from an earlier attempt.
            valueStrings.clear();
            // The loop keeps going after an empty field, so every field is read and one toast
            // covers all missing values.
            boolean isValid = true;

            for (int i = 0; i < fieldViews.size(); i++) {
                View currentView = (View) fieldViews.get(i);
                String tag = currentView.getTag().toString();
                String value = "";

                if (tag.equals("Barcode")) {
                    EditText barcodeText = (EditText) currentView.findViewById(R.id.edit_text_barcode);
                    if (!barcodeText.getText().toString().equals("")) {
                        value = barcodeText.getText().toString();
                    } else {
                        isValid = false;
                    }
                } else if (tag.equals("Dropdown")) {
                    Spinner spinner = (Spinner) currentView.findViewById(R.id.spinner_value);
                    if (spinner.getSelectedItemPosition() != defaultIndex) {
                        // The map at position i belongs to this field because dropdownMaps and
                        // fieldViews are both filled in column order from index 1; the value is
                        // looked up under the spinner's tag.
                        HashMap<String, String> dropdownMap = (HashMap)dropdownMaps.get(i);
                        value = dropdownMap.get(spinner.getTag().toString());
                    } else {
                        isValid = false;
                    }
                } else if (tag.equals("Location")) {
                    // Stored as "latitude,longitude".
                    EditText lat = (EditText) currentView.findViewById(R.id.text_view_dynamic_fragment_latitude);
                    EditText lng = (EditText) currentView.findViewById(R.id.text_view_dynamic_fragment_longitude);
                    // Each half is checked on its own, and either empty box makes the whole form
                    // invalid.
                    if (lat.getText().toString().equals("")) {
                        isValid = false;
                    } else {
                        StringBuilder sb = new StringBuilder();
                        sb.append(lat.getText().toString());
                        value = sb.toString();
                    }
                    if (lng.getText().toString().equals("")) {
                        isValid = false;
                    } else {
                        StringBuilder sb2 = new StringBuilder();
                        sb2.append(value);
                        sb2.append(",");
                        sb2.append(lng.getText().toString());
                        value = sb2.toString();
                    }
                } else if (tag.equals("Text") || tag.equals("Email") || tag.equals("Mobile") || tag.equals("Website") || tag.equals("Number") || tag.equals("Decimal")) {
                    EditText inputText = (EditText) currentView.findViewById(R.id.edit_text_dynamic_fragment_input_value);
                    if (!inputText.getText().toString().equals("")) {
                        value = inputText.getText().toString();
                    } else {
                        isValid = false;
                    }
                } else if (tag.equals("LargeText")) {
                    EditText largeText = (EditText) currentView.findViewById(R.id.edit_text_dynamic_fragment_input_long_value);
                    if (!largeText.getText().toString().equals("")) {
                        value = largeText.getText().toString();
                    } else {
                        isValid = false;
                    }
                } else if (tag.equals("Date") || tag.equals("Time")) {
                    TextView dateTimeText = (TextView) currentView.findViewById(R.id.text_view_dynamic_fragment_date);
                    if (!dateTimeText.getText().toString().equals("")) {
                        value = dateTimeText.getText().toString();
                    } else {
                        isValid = false;
                    }
                } else if (tag.equals("AutoTimeStamp")) {
                    // When editing, an unchecked box keeps the previously stored timestamp.
                    CheckBox checkBox = (CheckBox) currentView.findViewById(R.id.dynamic_input_respons_auto_id_check_box);
                    if (isEditMode && !checkBox.isChecked()) {
                        // The tag holds the row's earlier stored value, or an empty string when
                        // that value was null.
                        value = checkBox.getTag().toString();
                    } else {
                        value = D_2.x();
                    }
                }
                // Exactly one string is added per field, even an empty one for a failed check,
                // which keeps valueStrings aligned with fieldViews.
                valueStrings.add(value);
            }

            if (!isValid) {
                Toast.makeText(this, R.string.toast_fill_input_values, 0).show();
            }
            if (isValid) {
                // rowValues is rebuilt only after every field has passed its check.
                rowValues.clear();
                try {
                    // Column 0 has no input field, so its cell stays empty.
                    for (int i = 0; i < fieldDefinitions.size(); i++) {
                        ColumnInfo column = (ColumnInfo) fieldDefinitions.get(i);
                        SheetCell cell = new SheetCell();
                        if (i == 0) {
                            cell.name = column.name;
                            cell.value = "";
                        } else {
                            cell.name = column.name;
                            // Cell i takes value i - 1; with columns [Id, Name, Date], Name gets
                            // valueStrings[0] and Date gets valueStrings[1].
                            cell.value = (String) valueStrings.get(i - 1);
                        }
                        rowValues.add(cell);
                    }
                    if (isEditMode) {
                        // Both the update and the insert target the first name in
                        // subsheet_tablenames, and an editing submit skips the row limit entirely.
                        sheetRepository.updateRow((String) spreadsheet.subsheet_tablenames.get(0), rowValues, spreadsheet, editingRow);
                    } else {
                        checkRowLimitAndSave((String) spreadsheet.subsheet_tablenames.get(0));
                    }
                } catch (Exception e) {
                    Log.e("ADD", e.getLocalizedMessage());
                }
            }
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = AdRequestParams.inflate(getLayoutInflater());
        setContentView((ConstraintLayout) binding.root);

        Window window = getWindow();
        View decorView = getWindow().getDecorView();
        // Light status bars make the status icons dark so they stay visible on a light background.
        new WindowInsetsControllerCompat(window, decorView).setAppearanceLightStatusBars(true);

        ViewCompat.setOnApplyWindowInsetsListener((ConstraintLayout) binding.contentLayout,new InsetsListener(19));
        ((Toolbar) binding.toolbar).setNavigationIcon((int) R.drawable.ic_arrow_back);
        ((Toolbar) binding.toolbar).setNavigationOnClickListener(new ActionClickListener(this,0));

        permissionHelper.init(this);
        // The shared navigator keeps a reference to this activity as its context.
        navigator.context = this;
        proChecker.init(this);

        AdView bannerAdView = new AdView(this);
        bannerAdView.setAdUnitId(getResources().getString(R.string.banner_ad_unit_id));
        ((FrameLayout) binding.adContainer).addView(bannerAdView);

        AdRequest adRequest = new AdRequest.Builder().build();
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        float widthPixels = (float) outMetrics.widthPixels;
        float density = outMetrics.density;
        // The adaptive banner width is given in dp: a screen 1080 pixels wide at density 3.0 gives
        // 360.
        bannerAdView.setAdSize(AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, (int) (widthPixels / density)));

        bannerAdView.setAdListener(new AdBannerListener(this,8));
        // Pro users never load the banner; it is destroyed and its container hidden so it takes no
        // space.
        if (!proChecker.getBoolean("isExcelledProActive")) {
            bannerAdView.loadAd(adRequest);
        } else {
            bannerAdView.destroy();
            ((FrameLayout) binding.adContainer).setVisibility(View.GONE);
        }

        dataManager = new LocationTracker(this, this);
        // The repository gets this activity both as its context and as the listener whose onAction
        // reports save and update results.
        sheetRepository.init(this, this);
        pickerHelper.setup(this);
        databaseHelper = new NotesDatabaseHelper(this);

        if (getIntent().hasExtra("Spreadsheet")) {
            SheetInfo spreadsheetData = (SheetInfo) getIntent().getSerializableExtra("Spreadsheet");
            spreadsheet = spreadsheetData;
            // The column list from the intent drives the field-building loop below; without this
            // extra the list stays empty and no fields are built.
            fieldDefinitions = spreadsheetData.columns;
            ((Toolbar) binding.toolbar).setTitle(spreadsheetData.name);
        }

        // A row extra switches the form into edit mode and relabels the submit button.
        if (getIntent().hasExtra("SpreadsheetRow")) {
            editingRow = (SheetRow) getIntent().getSerializableExtra("SpreadsheetRow");
            getIntent().getExtras().getInt("RowPosition");
            ((Button) binding.submitButton).setText(getResources().getString(R.string.toast_data_updated));
            isEditMode = true;
        }

        ((Button) binding.submitButton).setOnClickListener(this);
        ((LinearLayout) binding.fieldContainer).removeAllViews();
        fieldViews.clear();

        // Column 0 gets no input field; every other column gets one view by its type.
        for (int index = 0; index < fieldDefinitions.size(); index++) {
            if (index != 0) {
                ColumnInfo column = (ColumnInfo) fieldDefinitions.get(index);
                // A fresh map is made for every column, even where no dropdown uses it, so
                // dropdownMaps stays aligned with fieldViews.
                HashMap<String, String> dropdownMap = new HashMap();

                if (column.type.equals("Location")) {
                    View locationView = getLayoutInflater().inflate(R.layout.input_response_location_row_layout, null, false);
                    TextView labelText = (TextView) locationView.findViewById(R.id.text_view_dynamic_fragment_location_label);
                    EditText latInput = (EditText) locationView.findViewById(R.id.text_view_dynamic_fragment_latitude);
                    EditText lngInput = (EditText) locationView.findViewById(R.id.text_view_dynamic_fragment_longitude);
                    ImageView pickerButton = (ImageView) locationView.findViewById(R.id.dynamic_input_location_picker);

                    // Column 2 named "Site" is tagged "2Site"; the same tag is set on the picker
                    // button so the returning location can be matched in onResume.
                    latInput.setTag(index + column.name);
                    pickerButton.setTag(index + column.name);
                    labelText.setText(column.name);

                    pickerButton.setOnClickListener(new ActionClickListener(this,1));
                    locationView.setTag("Location");

                    if (isEditMode) {
                        String locationValue = ((SheetCell) editingRow.cells.get(index)).value;
                        String lat = "";
                        String lng = "";
                        if (locationValue != null && locationValue.contains(",")) {
                            // This splits at the first comma, matching the "latitude,longitude"
                            // form built in onClick. A null value or one without a comma leaves
                            // both boxes empty.
                            lat = locationValue.substring(0, locationValue.indexOf(","));
                            lng = locationValue.substring(locationValue.indexOf(",") + 1);
                        }
                        latInput.setText(lat);
                        lngInput.setText(lng);
                    }
                    ((LinearLayout) binding.fieldContainer).addView(locationView);
                    fieldViews.add(locationView);

                } else if (column.type.equals("Barcode")) {
                    View barcodeView = getLayoutInflater().inflate(R.layout.input_response_barcode_row_layout, null, false);
                    EditText barcodeInput = (EditText) barcodeView.findViewById(R.id.edit_text_barcode);
                    barcodeInput.setHint(column.name);
                    // Uses the same index-plus-name tag as the scan button, which onActivityResult
                    // matches against pendingLocationTag.
                    barcodeInput.setTag(index + column.name);

                    ImageView scanButton = (ImageView) barcodeView.findViewById(R.id.barcode_scan);
                    scanButton.setTag(index + column.name);
                    scanButton.setOnClickListener(new ActionClickListener(this,2));

                    if (isEditMode) {
                        // In edit mode the cell at the same index as the column supplies the
                        // stored value.
                        barcodeInput.setText(((SheetCell) editingRow.cells.get(index)).value);
                        barcodeInput.setSelection(barcodeInput.getText().length());
                    }
                    barcodeView.setTag("Barcode");
                    ((LinearLayout) binding.fieldContainer).addView(barcodeView);
                    fieldViews.add(barcodeView);

                } else if (column.type.equals("Dropdown")) {
                    View dropdownView = getLayoutInflater().inflate(R.layout.input_response_dropdown_row_layout, null, false);
                    Spinner dropdownSpinner = (Spinner) dropdownView.findViewById(R.id.spinner_value);
                    ArrayList spinnerOptions = new ArrayList();
                    // The column name goes first so it shows as the prompt at position 0
                    // (defaultIndex).
                    spinnerOptions.add(column.name);

                    column.data.contains(",");
                    // Options come from splitting the column data on commas: "Red,Green" gives the
                    // list [name, Red, Green].
                    String[] optionsArray = column.data.split(",");
                    for (int i = 0; i < optionsArray.length; i++) {
                        spinnerOptions.add(optionsArray[i]);
                    }

                    dropdownSpinner.setBackgroundResource(R.drawable.dropdown_bk);
                    dropdownSpinner.setAdapter(new TitledArrayAdapter(this, spinnerOptions, 0));
                    dropdownSpinner.setOnItemSelectedListener(new SpinnerTagListener(dropdownMap, dropdownSpinner, spinnerOptions,1));
                    // Tagged before the edit-mode setSelection below, which the listener may answer at once
                    dropdownSpinner.setTag("Dropdown");

                    if (isEditMode) {
                        String dropdownValue = ((SheetCell) editingRow.cells.get(index)).value;
                        // The map starts with the stored value under the column name, so an
                        // unchanged dropdown still has its old value.
                        dropdownMap.put(column.name, dropdownValue);
                        // The selection is restored only when the stored value is still one of the
                        // options; otherwise the prompt stays selected.
                        if (spinnerOptions.contains(dropdownValue)) {
                            dropdownSpinner.setSelection(spinnerOptions.indexOf(dropdownValue));
                        }
                    } else {
                        dropdownMap.put(column.name, "");
                    }
                    dropdownView.setTag("Dropdown");
                    dropdownSpinner.setTag("Dropdown");
                    ((LinearLayout) binding.fieldContainer).addView(dropdownView);
                    fieldViews.add(dropdownView);

                } else if (column.type.equals("Text") || column.type.equals("Email") || column.type.equals("Mobile") || column.type.equals("Website")) {
                    View textView = getLayoutInflater().inflate(R.layout.input_response_text_row_layout, null, false);
                    EditText textInput = (EditText) textView.findViewById(R.id.edit_text_dynamic_fragment_input_value);
                    textInput.setHint(column.name);

                    // Text, Email, Mobile and Website share one layout; only the keyboard input
                    // type and the tag differ.
                    if (column.type.equals("Text")) {
                        // 16385 is the text class with the cap-sentences flag.
                        textInput.setInputType(16385);
                        textView.setTag("Text");
                    } else if (column.type.equals("Email")) {
                        // 33 is the text class with the email-address variation.
                        textInput.setInputType(33);
                        textView.setTag("Email");
                    } else if (column.type.equals("Mobile")) {
                        // 3 is the phone class.
                        textInput.setInputType(3);
                        textView.setTag("Mobile");
                    } else if (column.type.equals("Website")) {
                        // 17 is the text class with the URI variation.
                        textInput.setInputType(17);
                        textView.setTag("Website");
                    }
                    if (isEditMode) {
                        textInput.setText(((SheetCell) editingRow.cells.get(index)).value);
                        textInput.setSelection(textInput.getText().length());
                    }
                    ((LinearLayout) binding.fieldContainer).addView(textView);
                    fieldViews.add(textView);

                } else if (column.type.equals("Number")) {
                    View numberView = getLayoutInflater().inflate(R.layout.input_response_text_row_layout, null, false);
                    EditText numberInput = (EditText) numberView.findViewById(R.id.edit_text_dynamic_fragment_input_value);
                    numberInput.setHint(column.name);
                    // 8194 is the number class with the decimal flag; Decimal columns below use
                    // the same value.
                    numberInput.setInputType(8194);
                    numberView.setTag("Number");

                    if (isEditMode) {
                        numberInput.setText(((SheetCell) editingRow.cells.get(index)).value);
                        numberInput.setSelection(numberInput.getText().length());
                    }
                    ((LinearLayout) binding.fieldContainer).addView(numberView);
                    fieldViews.add(numberView);

                } else if (column.type.equals("Decimal")) {
                    View decimalView = getLayoutInflater().inflate(R.layout.input_response_text_row_layout, null, false);
                    EditText decimalInput = (EditText) decimalView.findViewById(R.id.edit_text_dynamic_fragment_input_value);
                    decimalInput.setHint(column.name);
                    decimalInput.setInputType(8194);
                    decimalView.setTag("Decimal");

                    if (isEditMode) {
                        decimalInput.setText(((SheetCell) editingRow.cells.get(index)).value);
                        decimalInput.setSelection(decimalInput.getText().length());
                    }
                    ((LinearLayout) binding.fieldContainer).addView(decimalView);
                    fieldViews.add(decimalView);

                } else if (column.type.equals("LargeText")) {
                    View largeTextView = getLayoutInflater().inflate(R.layout.input_response_long_text_row_layout, null, false);
                    EditText largeTextInput = (EditText) largeTextView.findViewById(R.id.edit_text_dynamic_fragment_input_long_value);
                    largeTextInput.setHint(column.name);
                    // 147457 adds the multi-line flag to the text class with cap-sentences.
                    largeTextInput.setInputType(147457);
                    largeTextView.setTag("LargeText");

                    if (isEditMode) {
                        largeTextInput.setText(((SheetCell) editingRow.cells.get(index)).value);
                        largeTextInput.setSelection(largeTextInput.getText().length());
                    }
                    ((LinearLayout) binding.fieldContainer).addView(largeTextView);
                    fieldViews.add(largeTextView);

                } else if (column.type.equals("Date")) {
                    View dateView = getLayoutInflater().inflate(R.layout.input_response_date_row_layout, null, false);
                    TextView dateInput = (TextView) dateView.findViewById(R.id.text_view_dynamic_fragment_date);
                    dateInput.setHint(column.name);
                    dateInput.setTextColor(getResources().getColor(R.color.grey));
                    dateInput.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_calender, 0);
                    dateView.setTag("Date");

                    // The click listener gets the column so the picker it opens can be tied to
                    // this column's index when onDateSet runs.
                    dateInput.setOnClickListener(new DateTimeClickListener(this,column,0));
                    if (isEditMode) {
                        dateInput.setText(((SheetCell) editingRow.cells.get(index)).value);
                    }
                    fieldViews.add(dateView);
                    ((LinearLayout) binding.fieldContainer).addView(dateView);

                } else if (column.type.equals("Time")) {
                    View timeView = getLayoutInflater().inflate(R.layout.input_response_date_row_layout, null, false);
                    TextView timeInput = (TextView) timeView.findViewById(R.id.text_view_dynamic_fragment_date);
                    timeInput.setHint(column.name);
                    timeInput.setTextColor(getResources().getColor(R.color.grey));
                    timeInput.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_timepicker, 0);
                    timeView.setTag("Time");

                    timeInput.setOnClickListener(new DateTimeClickListener(this,column,1));
                    if (isEditMode) {
                        timeInput.setText(((SheetCell) editingRow.cells.get(index)).value);
                    }
                    fieldViews.add(timeView);
                    ((LinearLayout) binding.fieldContainer).addView(timeView);

                } else if (column.type.equals("AutoTimeStamp")) {
                    // The checkbox is only shown when editing; new rows always get a fresh timestamp.
                    View timestampView = getLayoutInflater().inflate(R.layout.input_response_check_button_row_layout, null, false);
                    CheckBox autoCheck = (CheckBox) timestampView.findViewById(R.id.dynamic_input_respons_auto_id_check_box);

                    // Only in edit mode is the checkbox added to the screen and given the stored
                    // value as its tag, so onClick can keep that value when the box is left
                    // unchecked.
                    if (isEditMode) {
                        ((LinearLayout) binding.fieldContainer).addView(timestampView);
                        autoCheck.setText(getResources().getString(R.string.toast_data_updated) + " " + column.name);
                        if (((SheetCell) editingRow.cells.get(index)).value != null) {
                            autoCheck.setTag(((SheetCell) editingRow.cells.get(index)).value);
                        } else {
                            autoCheck.setTag("");
                        }
                    }
                    timestampView.setTag("AutoTimeStamp");
                    // The view goes into fieldViews even when it is not on screen, so onClick
                    // still reads it and gives new rows a value.
                    fieldViews.add(timestampView);
                }
                // Runs once for every column from index 1, matching what onClick reads at position
                // i.
                dropdownMaps.add(dropdownMap);
            }
        }
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 4 && grantResults.length > 0 && grantResults[0] == 0) {
            startActivityForResult(new Intent(this, BarcodeScanActivity.class), barcodeRequestCode);
        }
    }

    @Override
    public final void onResume() {
        super.onResume();

        if (locationState.locationChanged) {
            // The shared flag is reset before use, so each picked location is applied only once.
            locationState.locationChanged = false;
            for (int i = 0; i < fieldViews.size(); i++) {
                View view = (View) fieldViews.get(i);
                if (view.getTag().toString().equals("Location")) {
                    EditText lat = (EditText) view.findViewById(R.id.text_view_dynamic_fragment_latitude);
                    EditText lng = (EditText) view.findViewById(R.id.text_view_dynamic_fragment_longitude);
                    // Only the location field whose latitude tag equals pendingLocationTag is
                    // filled.
                    if (lat.getTag().toString().equals(pendingLocationTag)) {
                        // Up to seven decimal places with a dot separator: 12.345678912 becomes
                        // "12.3456789".
                        DecimalFormat df = new DecimalFormat("##.#######", DecimalFormatSymbols.getInstance(Locale.US));
                        lat.setText("" + df.format(locationState.latitude));
                        lng.setText("" + df.format(locationState.longitude));
                        break;
                    }
                }
            }
        }
    }

    @Override
    public final void onLocationUnavailable() {
        pickerHelper.showDialog();
        scheduleRefresh();
    }

    @Override
    public final void onDateSet(DatePickerDialog datePicker, int day, int monthIndex, int yearIndex) {
        String[] monthNames = getResources().getStringArray(R.array.month_titles);
        String dateLabel = yearIndex + " " + monthNames[monthIndex] + " " + day;

        for (int i = 0; i < fieldViews.size(); i++) {
            View view = (View) fieldViews.get(i);
            // As in onTimeSet, the Date field of the picker's column receives the value.
            if (view.getTag().toString().equalsIgnoreCase("Date") && ("date" + ((ColumnInfo) fieldDefinitions.get(i + 1)).index).equals(datePicker.getTag())) {
                TextView dateTextView = (TextView) view.findViewById(R.id.text_view_dynamic_fragment_date);
                dateTextView.setText(dateLabel);
                break;
            }
        }
    }
}
