/*
 * Builds a data-entry form for one row of a custom spreadsheet, then saves it as a new row or as
 * an update to an existing one. onCreate inflates one field view per column after the first, tags
 * each view with its column type, and keeps the views in fieldViews in column order. Barcode
 * scans, image picks, location fixes and date or time pickers write back into the field whose tag
 * matches barcodeTag or the picker dialog's tag. On save, onClick walks fieldViews in that same
 * order to fill values, turns values into SheetCells, and hands them to SheetDatabase. onAction
 * then reports the outcome and closes the screen.
 */
package com.excel.spreadsheet.activities;

import app.adapters.TitledArrayAdapter;
import callbacks.ActionListener;
import R1.LocationCallback;
import holders.ContextHolder;
import app.databinding.AdRequestParams;
import app.excel.AnalyticsTracker;
import app.excel.LocationTracker;
import app.excel.ConfigStore;
import app.excel.SheetDatabase;
import insets.InsetsListener;
import app.listeners.AddInputClickListener;
import app.listeners.AdBannerListener;
import app.listeners.ClickDispatcher2;
import app.listeners.DismissDialogListener2;
import app.listeners.ImageClearListener;
import app.listeners.PickerClickListener;
import app.listeners.SpinnerTagListener;
import app.model.ColumnInfo;
import app.model.SheetCell;
import app.model.SheetData;
import app.model.SheetInfo;
import app.model.SheetRow;
import app.notes.NotesDatabaseHelper;
import app.notes.Prefs;
import app.task.TaskRunner;



import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.net.Uri;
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
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsControllerCompat;

import com.excel.spreadsheet.R;
import com.google.android.gms.ads.AdView;
import app.util.D_2;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog;


import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

/**
 * Acts as the listener for the date and time pickers, for SheetDatabase results through onAction,
 * for location callbacks and for the save button, so all of these feed into the same field lists.
 */
public class AddCustomInputActivity extends AppCompatActivity implements DatePickerDialog.OnDateSetListener, TimePickerDialog.OnTimeSetListener, ActionListener, LocationCallback, View.OnClickListener {

    /**
     * Holds one inflated field view per column after column 0, in column order. Field view i
     * belongs to columns.get(i + 1), and the save loop depends on that offset.
     */
    public final ArrayList fieldViews = new ArrayList();
    /**
     * Starts empty and is replaced by the sheet's column list when a "Spreadsheet" extra arrives.
     * Column 0 never gets a field view.
     */
    public List<ColumnInfo> columns = new ArrayList();
    /**
     * Request code used to start BarcodeScanActivity and to recognise its result in
     * onActivityResult.
     */
    public final int barcodeRequestCode = 1;
    /**
     * Holds the "index + column name" tag of the field waiting for an external result. Barcode,
     * image and location results go only to the field whose tag equals it.
     */
    public String barcodeTag = "";
    /**
     * Rebuilt on every save with one SheetCell per column, including column 0, and passed to
     * updateRow or saveRow.
     */
    public final ArrayList alwaysTable = new ArrayList();
    /**
     * Cleared at the start of each save and filled in field order, so values index j holds the
     * input for column j + 1. Formula fields read earlier entries by that index.
     */
    public final ArrayList values = new ArrayList();
    /**
     * Set from the stored cell's bytes when an Image field loads in edit mode. The image check on
     * save passes when either this or imageUri is non-null.
     */
    public byte[] imageBytes = null;
    public Uri imageUri = null;
    public SheetInfo spreadsheet;
    public SheetRow spreadsheetRow;
    /**
     * Holds one map per column after column 0, added in the same order as fieldViews, so the save
     * loop can index it with the field index.
     */
    public final ArrayList dropdownHashMap = new ArrayList();
    public boolean isEditMode = false;
    /**
     * Used as index 0 throughout: the first list element, the first table name and the first
     * permission result.
     */
    public static final int DEFAULT_INT = 0;
    public NotesDatabaseHelper db;
    public LocationTracker imagePicker;
    /**
     * Shared state that holds the mandatory column names and the latest location fix. It is read
     * both here and by the location flow.
     */
    public final SheetData locationState = SheetData.instance;
    public final SheetDatabase rowWriter = SheetDatabase.INSTANCE;
    public final ContextHolder eventBus = ContextHolder.instance;
    public final ConfigStore analyticsTracker = ConfigStore.instance;
    public final AnalyticsTracker eventLogger = AnalyticsTracker.INSTANCE;
    public AdRequestParams binding;

    /**
     * Sends a returning result to the waiting field. The branches are tested in order, so any
     * request code other than the barcode code and 79 that comes back with RESULT_OK is handled as
     * an image pick.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == barcodeRequestCode) {

            if (data != null) {
                // The scanner returns its result under the "code" extra.
                String code = data.getExtras().getString("code");

                for (int i = 0; i < fieldViews.size(); i++) {
                    View view = (View) fieldViews.get(i);

                    // Only Barcode fields are checked, and the first one whose edit text tag
                    // equals barcodeTag gets the code. The cursor is then moved to the end of the
                    // new text.
                    if (view.getTag().toString().equals("Barcode")) {
                        EditText editText = view.findViewById(R.id.editTextBarcode);
                        if (editText.getTag().toString().equals(barcodeTag)) {
                            editText.setText(code);
                            editText.setSelection(code.length());
                            break;
                        }
                    }
                }
            }

        } else if (requestCode == 79) {
            // Restarts location updates when request code 79 returns, whatever its result code.
            imagePicker.startLocationUpdates(true);
        } else if (resultCode == RESULT_OK) {
            // Keeps the picked Uri in imageUri so the save check sees that an image is present.
            imageUri = data.getData();
            for (int i = 0; i < fieldViews.size(); i++) {
                View fieldView = (View) fieldViews.get(i);

                if (fieldView.getTag().toString().equals("Image")) {

                    final ImageView imageView = fieldView.findViewById(R.id.imageView);
                    ImageView imageViewRemove = fieldView.findViewById(R.id.imageViewRemove);
                    final CardView cardView = fieldView.findViewById(R.id.cardView);

                    if (imageView.getTag().toString().equals(barcodeTag)) {

                        imageView.setImageURI(imageUri);
                        // Replaces the field tag with the Uri itself. On save, String.valueOf of
                        // this tag becomes the Image cell's stored text.
                        imageView.setTag(imageUri);
                        cardView.setVisibility(View.VISIBLE);
                        imageViewRemove.setVisibility(View.VISIBLE);

                        // Gives the remove icon a clear listener bound to this image and card,
                        // replacing the one set in onCreate.
                        imageViewRemove.setOnClickListener(new ImageClearListener(this, imageView, cardView, 1));
                        break;
                    }
                }
            }
        } else if (resultCode == 64) {
            // Takes the error text from the "extra.error" extra, or uses "Unknown Error!" when the
            // intent or the extra is missing.
            String error;
            if (data != null) {
                error = data.getStringExtra("extra.error");
            } else {
                error = null;
            }
            Toast.makeText(this, error == null ? "Unknown Error!" : error, Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Handles only the save button. Validation stops at the first empty mandatory field and shows
     * "Enter <column>!". Otherwise it builds the cells and updates or inserts the row.
     */
    @Override
    public void onClick(View view) {

        if (view.getId() == ((Button) binding.saveButton).getId()) {

            values.clear();
            boolean canContinue = true;
            String fieldName = "";

            for (int i = 0; i < fieldViews.size(); i++) {
                View fieldView = (View) fieldViews.get(i);

                String tag = fieldView.getTag().toString();
                // The offset of one skips column 0, which has no field view. Field 0 maps to
                // column 1.
                final ColumnInfo column = (ColumnInfo) columns.get(i + 1);

                if (tag.equals("Barcode")) {

                    final EditText editTextBarcode = fieldView.findViewById(R.id.editTextBarcode);

                    // An empty barcode blocks the save only when the column name is in
                    // mandatoryColumns. Otherwise an empty string keeps the slot, so later Cn
                    // formula references still line up.
                    if (editTextBarcode.getText().toString().equals("")) {
                        if (locationState.mandatoryColumns.contains(column.name)) {
                            canContinue = false;
                            fieldName = column.name;
                            break;
                        } else {
                            values.add("");
                        }
                    } else {
                        values.add(editTextBarcode.getText().toString());
                    }

                } else if (tag.equals("Image")) {

                    String str = "";
                    final ImageView imageView = fieldView.findViewById(R.id.imageView);

                    // The Image branch does not check mandatoryColumns. The save stops whenever
                    // neither stored bytes nor a newly picked Uri exist.
                    if (imageBytes == null && imageUri == null) {
                        canContinue = false;
                        fieldName = column.name;
                        break;
                    } else {
                        str = String.valueOf(imageView.getTag());
                    }

                    values.add(str);

                } else if (tag.equals("Dropdown")) {

                    String str = "";
                    final Spinner spinner = fieldView.findViewById(R.id.spinner);

                    // Position 0 is the title entry (the column name) added in onCreate, so it
                    // counts as no choice.
                    if (spinner.getSelectedItemPosition() == 0) {
                        if (locationState.mandatoryColumns.contains(column.name)) {
                            canContinue = false;
                            fieldName = column.name;
                            break;
                        } else {
                            values.add("");
                        }
                    } else {
                        // Uses the same index i as fieldViews, because onCreate adds one map per
                        // field in that order. The value is read under the spinner's current tag.
                        HashMap hashMap = (HashMap) dropdownHashMap.get(i);
                        str = (String) hashMap.get(spinner.getTag().toString());
                        values.add(str);
                    }

                } else if (tag.equals("Text") || tag.equals("Email") || tag.equals("Mobile") || tag.equals("Website")) {

                    final EditText editTextText = fieldView.findViewById(R.id.editTextText);

                    if (editTextText.getText().toString().equals("")) {
                        if (locationState.mandatoryColumns.contains(column.name)) {
                            canContinue = false;
                            fieldName = column.name;
                            break;
                        } else {
                            values.add("");
                        }
                    } else {
                        values.add(editTextText.getText().toString());
                    }

                } else if (tag.equals("Number") || tag.equals("Decimal")) {

                    final EditText editTextNumber = fieldView.findViewById(R.id.editTextText);

                    if (editTextNumber.getText().toString().equals("")) {
                        if (locationState.mandatoryColumns.contains(column.name)) {
                            canContinue = false;
                            fieldName = column.name;
                            break;
                        } else {
                            values.add("");
                        }
                    } else {
                        values.add(editTextNumber.getText().toString());
                    }

                } else if (tag.equals("LargeText")) {

                    final EditText editTextLargeText = fieldView.findViewById(R.id.largeEditText);

                    if (editTextLargeText.getText().toString().equals("")) {
                        if (locationState.mandatoryColumns.contains(column.name)) {
                            canContinue = false;
                            fieldName = column.name;
                            break;
                        } else {
                            values.add("");
                        }
                    } else {
                        values.add(editTextLargeText.getText().toString());
                    }

                } else if (tag.equals("Date") || tag.equals("Time")) {

                    final TextView textView = fieldView.findViewById(R.id.textViewText);

                    if (textView.getText().toString().equals("")) {
                        if (locationState.mandatoryColumns.contains(column.name)) {
                            canContinue = false;
                            fieldName = column.name;
                            break;
                        } else {
                            values.add("");
                        }
                    } else {
                        values.add(textView.getText().toString());
                    }

                } else if (tag.equals("Location")) {

                    // Latitude and longitude are joined as "lat,lon". onCreate splits the stored
                    // value again at the first comma when editing.
                    final EditText latitudeEditText = fieldView.findViewById(R.id.latitude);
                    final EditText longitudeEditText = fieldView.findViewById(R.id.longitude);
                    String latitudeLongitudeText = "";

                    if (latitudeEditText.getText().toString().equals("")) {
                        if (locationState.mandatoryColumns.contains(column.name)) {
                            canContinue = false;
                            fieldName = column.name;
                            break;
                        }
                    } else {
                        latitudeLongitudeText = latitudeEditText.getText().toString();
                    }

                    if (latitudeEditText.getText().toString().equals("") || longitudeEditText.getText().toString().equals("") && locationState.mandatoryColumns.contains(column.name)) {
                        if (locationState.mandatoryColumns.contains(column.name)) {
                            canContinue = false;
                            fieldName = column.name;
                            break;
                        }
                    } else {
                        latitudeLongitudeText = latitudeLongitudeText + "," + longitudeEditText.getText().toString();
                    }

                    values.add(latitudeLongitudeText);

                } else if (tag.equals("AutoTimeStamp")) {

                    final CheckBox checkBox = fieldView.findViewById(R.id.checkBox);
                    String tempTag;

                    // New rows, and edited rows whose "Update" box is ticked, take a fresh value
                    // from D_2.x(). Otherwise the old value kept in the checkbox tag is written
                    // back.
                    if (!isEditMode || checkBox.isChecked()) {
                        tempTag = D_2.x();
                    } else {
                        tempTag = checkBox.getTag().toString();
                    }

                    values.add(tempTag);

                } else if (tag.equals("Formula")) {

                    String str = "";
                    final TextView textView = fieldView.findViewById(R.id.textViewText);
                    // The tag holds the operation name before "(" and Cn references to earlier values
                    final String tempTag = textView.getTag().toString();
                    // The operation name is the text before the first "(", for example "SUM" from
                    // "SUM(C1,C3)".
                    final String substring = tempTag.substring(0, tempTag.indexOf("("));
                    ArrayList list = new ArrayList();
                    boolean canAdd = false;
                    double a = 0;

                    for (int j = 0; j < values.size(); ++j) {
                        // The lookahead stops C1 from matching inside C10 or C12. Only values
                        // gathered before this field are checked, so a formula can reference only
                        // columns to its left.
                        if (tempTag.matches("(?s).*\\bC" + (j + 1) + "(?!\\d).*")) {

                            // Empty referenced values count as 0 and do not set canAdd. If every
                            // reference is empty, the formula stores an empty string.
                            String str2 = (String) values.get(j);
                            if (!str2.equals("")) {
                                list.add(Double.parseDouble(str2));
                                canAdd = true;
                            } else {
                                list.add(Double.parseDouble("0"));
                            }
                        }
                    }

                    if (canAdd) {
                        // The first referenced value seeds the result and the rest are folded in.
                        // With values "4", "" and "6" and "SUM(C1,C3)", the list is [4.0, 6.0] and
                        // m becomes 10.0. MINUS gives -2.0 and MULTIPLY gives 24.0.
                        double m = (double) list.get(DEFAULT_INT);

                        for (int k = 1; k < list.size(); k++) {

                            if (substring.equals("SUM") || substring.equals("AVERAGE")) {
                                a = (double) list.get(k);
                                m = a + m;
                            } else if (substring.equals("MULTIPLY")) {
                                a = (double) list.get(k);
                                m = a * m;
                            } else if (substring.equals("MINUS")) {
                                a = (double) list.get(k);
                                m = m - a;
                            }

                        }

                        // AVERAGE reuses the SUM fold and then divides by the number of referenced
                        // values, empty ones included: 10.0 / 2 gives 5.0.
                        if (substring.equals("AVERAGE")) {
                            m = m / list.size();
                        }

                        // Keeps at most one decimal place and drops a trailing ".0". 10.0 becomes
                        // "10" and 10 / 3 becomes "3.3".
                        final DecimalFormat f = new DecimalFormat("0.#");
                        str = f.format(m);
                    }

                    values.add(str);
                }

            }

            // The toast names the first empty mandatory column found, because the loop breaks
            // there.
            if (!canContinue) {
                Toast.makeText(this, "Enter " + fieldName + "!", Toast.LENGTH_SHORT).show();
            }

            if (canContinue) {

                try {
                    alwaysTable.clear();
                    for (int n = 0; n < columns.size(); n++) {

                        final ColumnInfo columnClass = (ColumnInfo) columns.get(n);
                        final SheetCell sheetCell = new SheetCell();

                        // Column 0 has no field, so its cell value is always empty. Column n takes
                        // values.get(n - 1).
                        if (n == 0) {
                            sheetCell.index = columnClass.index;
                            sheetCell.value = "";
                        } else {
                            sheetCell.index = columnClass.index;
                            sheetCell.value = String.valueOf(values.get(n - 1));
                        }

                        // Each cell copies its column's index and type, so SheetDatabase receives
                        // one cell per column in column order.
                        sheetCell.type = columnClass.type;
                        // saveRow and updateRow key each value by cell name: a custom sheet's table
                        // columns are named by col_idtext
                        sheetCell.name = columnClass.text;

                        alwaysTable.add(sheetCell);
                    }

                    // Edit mode rewrites the row passed in the intent. New rows first go through
                    // the free-tier row limit. Both write into the sheet's first subsheet table.
                    if (isEditMode) {
                        rowWriter.updateRow((String) spreadsheet.subsheet_tablenames.get(DEFAULT_INT),
                            alwaysTable, spreadsheet, spreadsheetRow);
                    } else {
                        String tableName = (String) spreadsheet.subsheet_tablenames.get(DEFAULT_INT);
                        checkRowLimitAndSave(tableName);
                    }
                } catch (Exception e) {
                    // Any failure while building or writing the row is only logged, and the screen
                    // stays open.
                    Log.e("ADD", e.getLocalizedMessage());
                }
            }

        }
    }

    /**
     * Number of rows a sheet may hold before a free user is stopped from adding more.
     */
    public final int MAX_FREE_ROWS_PER_SHEET = 100;
    public final Prefs preferences = Prefs.instance;

    /**
     * Counts the table's rows only when the pro flag is off. With 100 or more rows, the upgrade
     * dialog opens and the row is not saved. With 99 rows, the save goes ahead and makes row 100.
     */
    public final void checkRowLimitAndSave(String tableName) {
        ArrayList alwaysTable = this.alwaysTable;
        SheetDatabase rowWriter = this.rowWriter;
        try {
            boolean isProVersion = preferences.getBoolean("isExcelledProActive");
            if (!isProVersion) {
                // Opens a readable database from NotesDatabaseHelper only to count rows, closing
                // the cursor and the database before deciding.
                SQLiteDatabase readableDatabase = db.getReadableDatabase();
                Cursor cursor = readableDatabase
                    .rawQuery("SELECT  * FROM " + tableName, null);
                int rowCount = cursor.getCount();
                cursor.close();
                readableDatabase.close();
                if (rowCount >= MAX_FREE_ROWS_PER_SHEET) {
                    showUpgradeDialog("feature_unlimited_rows");
                    return;
                }
            }
            rowWriter.saveRow(tableName, alwaysTable, spreadsheet);
        } catch (Exception e) {
            Log.e("SQLITE", e.getLocalizedMessage());
        }
    }

    /**
     * Shows the upgrade dialog at full width, and only while the activity is not finishing. The
     * views are looked up and wired whether or not it was shown.
     */
    public final void showUpgradeDialog(String feature) {
        Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_upgrade_feature);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        if (!isFinishing()) {
            dialog.show();
        }

        TextView view_dismiss = dialog.findViewById(R.id.view_dismiss);
        LinearLayout texttipsgoPro = dialog.findViewById(R.id.btn_upgrade_pro);
        TextView txt_training_feature_one = dialog.findViewById(R.id.txt_training_feature_one);
        TextView txt_training_feature_two = dialog.findViewById(R.id.txt_training_feature_two);
        TextView txt_training_feature_three = dialog.findViewById(R.id.txt_training_feature_three);
        TextView txt_training_feature_four = dialog.findViewById(R.id.txt_training_feature_four);
        TextView txt_training_feature_five = dialog.findViewById(R.id.txt_training_feature_five);
        TextView txt_training_feature_six = dialog.findViewById(R.id.txt_training_feature_six);

        TextView txt_training_feature_two_desc = dialog.findViewById(R.id.txt_training_feature_two_desc);
        // Highlights the fourth feature line in white bold text.
        txt_training_feature_four.setTextColor(getResources().getColor(R.color.colorWhite));
        txt_training_feature_four.setTypeface(Typeface.DEFAULT_BOLD);

        // The dismiss view closes the dialog, and the upgrade button hands the dialog to
        // ClickDispatcher2.
        view_dismiss.setOnClickListener(new DismissDialogListener2(dialog, 2));
        texttipsgoPro.setOnClickListener(new ClickDispatcher2(this, dialog, 10));
    }

    /**
     * Appends "*" to mandatory column names, so "Name" becomes "Name*". onDateSet and onTimeSet
     * remove the star again before comparing hints with dialog tags.
     */
    public final String markRequiredLabel(String columnName) {
        List requiredFields = locationState.mandatoryColumns;
        if (requiredFields != null && requiredFields.contains(columnName)) {
            columnName = columnName + "*";
        }
        return columnName;
    }

    /**
     * Runs TaskRunner mode 18 on the main looper one second later, after the location-unavailable
     * dialog appears.
     */
    public final void runDelayedRefresh() {
        new Handler().postDelayed(new TaskRunner(this, 18), 1000L);
    }

    /**
     * Sets up the window, ads and shared singletons, reads the sheet and the optional row from the
     * intent, and then builds one field view per column after column 0. isEditMode must be set
     * before the field loop, because every branch uses it to prefill values.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        binding = AdRequestParams.inflate(this.getLayoutInflater());
        setContentView((ConstraintLayout) binding.root);

        Window window = this.getWindow();
        View decorView = getWindow().getDecorView();
        /* Left out: library code (WindowInsetsControllerCompat inlined by R8), see README
        MultiTargetAdapter decorTarget = new MultiTargetAdapter(decorView);
        b_2 insetsController;
        // The insets controller class is chosen by API level, 30 and up, 26 and up, and older, all
        // wrapping the same decor view.
        if (Build.VERSION.SDK_INT >= 30) {
            A0_2 controllerApi30 = new A0_2(window.getInsetsController(), decorTarget);
            insetsController = controllerApi30;
            controllerApi30.d = window;
        } else if (Build.VERSION.SDK_INT >= 26) {
            insetsController = new y0_2(window, decorTarget);
        } else {
            insetsController = new x0_2(window, decorTarget);
        }

        insetsController.G(true);
        */
        new WindowInsetsControllerCompat(window, decorView).setAppearanceLightStatusBars(true);

        // Applies inset padding to the container through InsetsListener mode 18.
        ViewCompat.setOnApplyWindowInsetsListener((ConstraintLayout) binding.container, new InsetsListener(18));

        ((Toolbar) binding.toolbar).setNavigationIcon(R.drawable.ic_back);
        final FrameLayout adContainer = (FrameLayout) binding.adContainer;

        ((Toolbar) binding.toolbar).setNavigationOnClickListener(new AddInputClickListener(this, 0));

        // Each shared singleton is initialised with this activity before any field or save code
        // uses it.
        eventLogger.init(this);

        preferences.init(this);

        // Stores this activity as the current context in the shared ContextHolder.
        eventBus.context = this;
        imagePicker = new LocationTracker(this, this);

        // Passes this activity to SheetDatabase, which later reports write results back through
        // onAction.
        rowWriter.init(this, this);
        analyticsTracker.setup(this);

        db = new NotesDatabaseHelper(this);

        AdView adView = new AdView(this);
        adView.setAdUnitId(getResources().getString(R.string.admob_banner_ad_id));
        adContainer.addView(adView);

        AdRequest.Builder adRequestBuilder = new AdRequest.Builder();
        AdRequest adRequest = adRequestBuilder.build();

        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        display.getMetrics(displayMetrics);
        float density = displayMetrics.density;
        // Converts the screen width to dp for the adaptive banner. At 1080 px and density 2.75,
        // that gives 392.
        int adWidth = (int) (displayMetrics.widthPixels / density);
        adView.setAdSize(AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth));

        adView.setAdListener(new AdBannerListener(this, 7));

        // Pro users get no ad request. The view is destroyed and the container hidden instead.
        if (!preferences.getBoolean("isExcelledProActive")) {
            adView.loadAd(adRequest);
        } else {
            adView.destroy();
            adContainer.setVisibility(View.GONE);
        }

        if (this.getIntent().hasExtra("Spreadsheet")) {
            spreadsheet = (SheetInfo) this.getIntent().getSerializableExtra("Spreadsheet");
            columns = spreadsheet.columns;
            ((Toolbar) binding.toolbar).setTitle(spreadsheet.name);
        }

        // The presence of a row extra switches the screen to edit mode and relabels the button
        // "Update".
        if (this.getIntent().hasExtra("SpreadsheetRow")) {
            spreadsheetRow = (SheetRow) this.getIntent().getSerializableExtra("SpreadsheetRow");
            this.getIntent().getExtras().getInt("RowPosition");
            ((Button) binding.saveButton).setText("Update");
            isEditMode = true;
        }

        ((LinearLayout) binding.fieldContainer).removeAllViews();
        fieldViews.clear();

        for (int i = 0; i < columns.size(); ++i) {

            // Column 0 is skipped, so the first field view belongs to column 1, matching the
            // offset used on save.
            if (i != DEFAULT_INT) {
                final ColumnInfo column = (ColumnInfo) columns.get(i);
                // This map is created for every column and added to dropdownHashMap at the end of
                // the iteration, so it keeps the same index as the field view.
                final HashMap hashMap = new HashMap();

                if (column.type.equals("Location")) {

                    View.OnClickListener listener;
                    String str2;
                    String str3;
                    SheetCell sheetCell;

                    final View view = this.getLayoutInflater().inflate(R.layout.layout_location, null, false);
                    final TextView textView = view.findViewById(R.id.textView);
                    final EditText latitudeEditText = view.findViewById(R.id.latitude);
                    final TextView longitudeEditText = view.findViewById(R.id.longitude);
                    final View imageView = view.findViewById(R.id.imageView);

                    // The "index + column name" tag, for example "2Place", identifies this field
                    // when a location result comes back and onResume compares it with barcodeTag.
                    latitudeEditText.setTag(i + column.name);
                    imageView.setTag(i + column.name);
                    textView.setText(markRequiredLabel(column.name));

                    listener = new AddInputClickListener(this, 1);

                    imageView.setOnClickListener(listener);
                    view.setTag("Location");

                    // The stored "lat,lon" value is split at its first comma. A value without a
                    // comma, or a null value, leaves both boxes empty.
                    if (isEditMode) {
                        sheetCell = (SheetCell) spreadsheetRow.cells.get(i);
                        str2 = sheetCell.value;
                        if (str2 != null && str2.contains(",")) {
                            str2 = str2.substring(0, str2.indexOf(","));
                            str3 = sheetCell.value;
                            str3 = str3.substring(str3.indexOf(",") + 1);
                        } else {
                            str2 = "";
                            str3 = "";
                        }

                        latitudeEditText.setText(str2);
                        longitudeEditText.setText(str3);
                    }

                    ((LinearLayout) binding.fieldContainer).addView(view);
                    this.fieldViews.add(view);

                } else if (column.type.equals("Barcode")) {

                    View.OnClickListener listener;
                    final View view = this.getLayoutInflater().inflate(R.layout.layout_barcode, null, false);
                    final EditText editText = view.findViewById(R.id.editTextBarcode);

                    editText.setHint(markRequiredLabel(column.name));
                    // The edit text and the scan icon share the same tag, which onActivityResult
                    // matches against barcodeTag.
                    editText.setTag(i + column.name);

                    final View imageView = view.findViewById(R.id.imageViewBarcode);

                    imageView.setTag(i + column.name);

                    listener = new AddInputClickListener(this, 2);

                    imageView.setOnClickListener(listener);

                    if (isEditMode) {
                        editText.setText(((SheetCell) spreadsheetRow.cells.get(i)).value);
                        editText.setSelection(editText.getText().length());
                    }

                    view.setTag("Barcode");

                    ((LinearLayout) binding.fieldContainer).addView(view);
                    this.fieldViews.add(view);
                } else if (column.type.equals("Image")) {

                    SheetCell sheetCell;
                    byte[] bytes;
                    final View view = this.getLayoutInflater().inflate(R.layout.layout_image, null, false);

                    final ImageView imageViewIcon = view.findViewById(R.id.imageViewIcon);
                    final TextView textView = view.findViewById(R.id.textView);
                    final ImageView imageView = view.findViewById(R.id.imageView);
                    final ImageView imageViewRemove = view.findViewById(R.id.imageViewRemove);
                    final CardView cardView = view.findViewById(R.id.cardView);

                    final ConstraintLayout containerImage = view.findViewById(R.id.home_image_container);

                    textView.setText(markRequiredLabel(column.name));
                    imageView.setTag(i + column.name);
                    containerImage.setTag(i + column.name);

                    // Tapping the image area starts a pick through AddInputClickListener mode 3.
                    // The tag on the container identifies the field.
                    containerImage.setOnClickListener(new AddInputClickListener(this, 3));
                    imageViewRemove.setOnClickListener(new ImageClearListener(this, imageView, cardView, 0));

                    if (isEditMode) {

                        // In edit mode, barcodeTag points to this image field and imageBytes holds
                        // the stored bytes. Without new bytes the preview card stays hidden.
                        barcodeTag = i + column.name;
                        sheetCell = (SheetCell) spreadsheetRow.cells.get(i);
                        bytes = sheetCell.data;

                        imageBytes = bytes;
                        if (bytes != null) {
                            imageView.setImageBitmap(BitmapFactory.decodeByteArray(bytes, 0, bytes.length));
                            cardView.setVisibility(View.VISIBLE);
                        } else {
                            cardView.setVisibility(View.GONE);
                        }
                    }

                    view.setTag("Image");

                    ((LinearLayout) binding.fieldContainer).addView(view);
                    this.fieldViews.add(view);

                } else if (column.type.equals("Dropdown")) {

                    final View view = this.getLayoutInflater().inflate(R.layout.layout_dropdown, null, false);
                    final Spinner spinner = view.findViewById(R.id.spinner);

                    ArrayList list = new ArrayList();
                    // The column name comes first as a title entry, then the comma-separated
                    // options. "Red,Green" under "Color" gives ["Color", "Red", "Green"].
                    list.add(column.name);

                    String str = column.data;

                    String[] splitter = str.split(",");

                    for (int j = 0; j < splitter.length; ++j) {
                        String str2 = splitter[j];
                        list.add(str2);
                    }

                    spinner.setBackgroundResource(R.drawable.bg_input_edittext);
                    TitledArrayAdapter adapter = new TitledArrayAdapter(this, list, 0);
                    spinner.setAdapter(adapter);
                    spinner.setOnItemSelectedListener(new SpinnerTagListener(hashMap, spinner, list, 0));
                    // Tagged before the edit-mode setSelection below, which the listener may answer at once
                    spinner.setTag("Dropdown");

                    // A stored value is preselected only when it matches one of the options
                    // exactly. Otherwise the spinner stays on the title entry.
                    if (isEditMode) {
                        str = ((SheetCell) spreadsheetRow.cells.get(i)).value;
                        hashMap.put(column.name, str);
                        if (list.contains(str)) {
                            spinner.setSelection(list.indexOf(str));
                        }
                    } else {
                        hashMap.put(column.name, "");
                    }

                    view.setTag("Dropdown");
                    spinner.setTag("Dropdown");

                    ((LinearLayout) binding.fieldContainer).addView(view);
                    this.fieldViews.add(view);

                } else if (!column.type.equals("Text") && !column.type.equals("Email")
                        && !column.type.equals("Mobile") && !column.type.equals("Website")) {

                    // Number and Decimal use the same layout and the same input type, and differ
                    // only in their tag.
                    if (column.type.equals("Number")) {
                        View numberView = this.getLayoutInflater().inflate(R.layout.layout_edittext, null, false);
                        final EditText editText = numberView.findViewById(R.id.editTextText);
                        editText.setHint(markRequiredLabel(column.name));
                        editText.setInputType(8194);
                        numberView.setTag("Number");

                        if (isEditMode) {
                            String str = ((SheetCell) spreadsheetRow.cells.get(i)).value;
                            editText.setText(str);
                            editText.setSelection(editText.getText().length());
                        }

                        ((LinearLayout) binding.fieldContainer).addView(numberView);
                        this.fieldViews.add(numberView);
                    } else if (column.type.equals("Decimal")) {
                        View decimalView = this.getLayoutInflater().inflate(R.layout.layout_edittext, null, false);
                        final EditText editText = decimalView.findViewById(R.id.editTextText);

                        editText.setHint(markRequiredLabel(column.name));
                        editText.setInputType(8194);
                        decimalView.setTag("Decimal");

                        if (isEditMode) {
                            String str = ((SheetCell) spreadsheetRow.cells.get(i)).value;
                            editText.setText(str);
                            editText.setSelection(editText.getText().length());
                        }

                        ((LinearLayout) binding.fieldContainer).addView(decimalView);
                        this.fieldViews.add(decimalView);
                    } else if (!column.type.equals("LargeText")) {

                        SheetCell sheetCell;
                        if (column.type.equals("Date")) {
                            final View view = this.getLayoutInflater().inflate(R.layout.layout_textview_input, null, false);
                            final TextView textView = view.findViewById(R.id.textViewText);

                            textView.setHint(markRequiredLabel(column.name));
                            textView.setTextColor(this.getResources().getColor(R.color.gray));
                            textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_date, 0);
                            view.setTag("Date");
                            // Mode 0 of PickerClickListener handles the date picker and mode 1 the
                            // time picker. The column is passed so the resulting dialog can be
                            // matched to this field.
                            PickerClickListener clickListener = new PickerClickListener(this, column, 0);
                            textView.setOnClickListener(clickListener);

                            if (isEditMode) {
                                sheetCell = (SheetCell) spreadsheetRow.cells.get(i);
                                String str = sheetCell.value;
                                textView.setText(str);
                            }

                            fieldViews.add(view);
                            ((LinearLayout) binding.fieldContainer).addView(view);
                        } else if (!column.type.equals("Time")) {
                            if (column.type.equals("AutoTimeStamp")) {
                                final View view = this.getLayoutInflater().inflate(R.layout.layout_checkbox, null, false);
                                final CheckBox checkBox = view.findViewById(R.id.checkBox);

                                // The checkbox is shown only when editing. A new row keeps it in
                                // fieldViews but off screen, and save then always takes a new
                                // value.
                                if (isEditMode) {
                                    ((LinearLayout) binding.fieldContainer).addView(view);
                                    checkBox.setText("Update " + column.name);

                                    sheetCell = (SheetCell) spreadsheetRow.cells.get(i);
                                    if (sheetCell.value == null) {
                                        checkBox.setTag("");
                                    } else {
                                        sheetCell = (SheetCell) spreadsheetRow.cells.get(i);
                                        String str = sheetCell.value;
                                        // The stored value is kept in the checkbox tag so an
                                        // unticked box saves it unchanged.
                                        checkBox.setTag(str);
                                    }
                                }

                                view.setTag("AutoTimeStamp");
                                this.fieldViews.add(view);
                            } else if (column.type.equals("Formula")) {

                                final View view = this.getLayoutInflater().inflate(R.layout.layout_textview_input, null, false);
                                final TextView textView = view.findViewById(R.id.textViewText);

                                // The formula text, such as "SUM(C1,C3)", is kept in the tag for
                                // the save loop. The view is added to fieldViews but never to the
                                // container, so it keeps its value slot without being shown.
                                textView.setTag(column.data);
                                view.setTag("Formula");

                                this.fieldViews.add(view);
                            }

                        } else {

                            final View view = this.getLayoutInflater().inflate(R.layout.layout_textview_input, null, false);
                            final TextView textView = view.findViewById(R.id.textViewText);
                            textView.setHint(markRequiredLabel(column.name));
                            textView.setTextColor(this.getResources().getColor(R.color.gray));

                            textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_time, 0);
                            view.setTag("Time");

                            PickerClickListener onClickListener = new PickerClickListener(this, column, 1);
                            textView.setOnClickListener(onClickListener);

                            if (isEditMode) {
                                sheetCell = (SheetCell) spreadsheetRow.cells.get(i);
                                String timeValue = sheetCell.value;
                                textView.setText(timeValue);
                            }

                            fieldViews.add(view);
                            ((LinearLayout) binding.fieldContainer).addView(view);
                        }
                    } else {

                        final View view = this.getLayoutInflater().inflate(R.layout.layout_largetext, null, false);
                        EditText largeEditText = view.findViewById(R.id.largeEditText);

                        largeEditText.setHint(markRequiredLabel(column.name));
                        largeEditText.setInputType(147457);
                        view.setTag("LargeText");

                        if (isEditMode) {

                            String str = ((SheetCell) spreadsheetRow.cells.get(i)).value;
                            largeEditText.setText(str);
                            largeEditText.setSelection(largeEditText.getText().length());
                        }

                        ((LinearLayout) binding.fieldContainer).addView(view);
                        this.fieldViews.add(view);
                    }

                } else {

                    // Email, Mobile, Website and Text share one layout and differ only in input
                    // type and view tag.
                    final View textView = this.getLayoutInflater().inflate(R.layout.layout_edittext, null, false);
                    final EditText editText = textView.findViewById(R.id.editTextText);

                    editText.setHint(markRequiredLabel(column.name));

                    if (column.type.equals("Text")) {
                        editText.setInputType(16385);
                        textView.setTag("Text");
                    } else if (column.type.equals("Email")) {
                        editText.setInputType(33);
                        textView.setTag("Email");
                    } else if (column.type.equals("Mobile")) {
                        editText.setInputType(3);
                        textView.setTag("Mobile");
                    } else if (column.type.equals("Website")) {
                        editText.setInputType(17);
                        textView.setTag("Website");
                    }

                    if (isEditMode) {
                        final String value = ((SheetCell) spreadsheetRow.cells.get(i)).value;
                        editText.setText(value);
                        editText.setSelection(editText.getText().length());
                    }

                    ((LinearLayout) binding.fieldContainer).addView(textView);
                    this.fieldViews.add(textView);
                }

                dropdownHashMap.add(hashMap);
            }

        }

        ((Button) binding.saveButton).setOnClickListener(this);

    }

    /**
     * Formats the chosen date as "DD <month name> YYYY", taking the month from the monthNames
     * array at the picker's month index. Day 5 becomes "05". The text goes into the first Date
     * field whose hint, with the "*" removed, equals the dialog tag, ignoring case.
     */
    @Override
    public void onDateSet(DatePickerDialog datePickerDialog, int year, int month, int day) {

        String str = "";
        String monthName;

        try {
            String[] stringArray = this.getResources().getStringArray(R.array.monthNames);
            monthName = stringArray[month];

            str = String.valueOf(day);

            // Pads one-digit days with a leading zero, so every date has a two-digit day.
            if (str.length() == 1) {
                str = "0".concat(str);
            }

            str = str + " " + monthName + " " + year;
        } catch (Exception e) {
            return;
        }

        for (int i = 0; i < this.fieldViews.size(); ++i) {
            try {
                final View fieldView = (View) this.fieldViews.get(i);

                if (fieldView.getTag().toString().equalsIgnoreCase("Date")) {
                    final TextView textViewDate = fieldView.findViewById(R.id.textViewText);
                    String str2 = textViewDate.getHint().toString();

                    if (str2.contains("*")) {
                        str2 = textViewDate.getHint().toString().replace("*", "");
                    }

                    if (str2.equalsIgnoreCase(datePickerDialog.getTag())) {
                        textViewDate.setText(str);
                        break;
                    }
                }
            } catch (Exception e) {
                return;
            }
        }

    }

    @Override public void onError() {

    }

    /**
     * Closes the screen after SheetDatabase reports a write. A new row also returns RESULT_OK with
     * "isRowSaved" set to true. An update finishes without setting a result.
     */
    @Override
    public void onAction(String action) {
        switch (action) {
            case "saveSheetRow":
                Toast.makeText(this, getResources().getString(R.string.toast_row_added),
                    Toast.LENGTH_SHORT).show();
                eventLogger.logEvent("CustomSheetAddRow", "CustomSheetAddRow");

                Intent intent = new Intent();
                intent.putExtra("isRowSaved", true);
                setResult(RESULT_OK, intent);
                finish();
                break;
            case "updateSheetRow":
                Toast.makeText(this, getResources().getString(R.string.toast_row_updated),
                    Toast.LENGTH_SHORT).show();
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Builds "hh:mm AM/PM" text. For hour 14 and minute 5, "14:5" is parsed and reformatted as
     * "02:05" and then " PM" is added. Hour 0 gives "12:00 AM". The text goes into the first Time
     * field whose starless hint equals the dialog tag.
     */
    @Override
    public void onTimeSet(TimePickerDialog timePickerDialog, int hour, int minute, int second) {

        String str = "";

        try {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("hh:mm", Locale.US);
            str = simpleDateFormat.format(simpleDateFormat.parse(hour + ":" + minute));
        } catch (ParseException e) {
            // If parsing fails, the time part stays empty and only " AM" or " PM" is written.
            e.printStackTrace();
        }

        String str3;
        // AM or PM is chosen from the 24-hour value, because the "hh" output alone cannot show it.
        if (hour >= 12) {
            str3 =  " PM";
        } else {
            str3 = " AM";
        }

        String timeText = str + str3;

        for (int i = 0; i < this.fieldViews.size(); ++i) {

            final View view = (View) this.fieldViews.get(i);

            if (view.getTag().toString().equalsIgnoreCase("Time")) {

                final TextView textViewTime = view.findViewById(R.id.textViewText);
                String str2 = textViewTime.getHint().toString();

                if (str2.contains("*")) {
                    str2 = textViewTime.getHint().toString().replace("*", "");
                }

                if (str2.equalsIgnoreCase(timePickerDialog.getTag())) {
                    textViewTime.setText(timeText);
                    break;
                }

            }

        }

    }

    @Override
    public void onLocationUpdatesRequested() { imagePicker.startLocationUpdates(true); }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // When permission request 4 is granted, the barcode scanner opens. Its result comes back
        // to onActivityResult under barcodeRequestCode.
        if (requestCode == 4) {
            if (grantResults.length > DEFAULT_INT) {
                if (grantResults[DEFAULT_INT] == PackageManager.PERMISSION_GRANTED) {
                    Intent intent = new Intent(this, BarcodeScanActivity.class);
                    this.startActivityForResult(intent, barcodeRequestCode);
                }
            }
        }

    }

    /**
     * Puts a new location fix into the Location field matching barcodeTag. The flag is cleared
     * before filling, so each fix is applied only once even if the activity resumes again.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (locationState.locationChanged) {
            boolean locationChanged = false;
            locationState.locationChanged = locationChanged;

            for (int i = 0; i < fieldViews.size(); ++i) {
                final View fieldView = (View) fieldViews.get(i);
                if (fieldView.getTag().toString().equals("Location")) {
                    final EditText latidudeEditText = fieldView.findViewById(R.id.latitude);
                    final TextView longitudeEditText = fieldView.findViewById(R.id.longitude);

                    if (latidudeEditText.getTag().toString().equals(barcodeTag)) {
                        // Uses US symbols so the decimal separator is always a dot, which keeps
                        // "lat,lon" splitting on the first comma. Up to seven fraction digits are
                        // kept: 12.345678912 becomes "12.3456789".
                        DecimalFormat format = new DecimalFormat("##.#######", DecimalFormatSymbols.getInstance(Locale.US));
                        latidudeEditText.setText("" + format.format(locationState.latitude));

                        format = new DecimalFormat("##.#######", DecimalFormatSymbols.getInstance(Locale.US));
                        longitudeEditText.setText("" + format.format(locationState.longitude));
                        break;
                    }
                }
            }
        }
    }

    @Override
    public void onLocationUnavailable() {
        analyticsTracker.showDialog();
        runDelayedRefresh();
    }

}
