/*
 * Collects a sheet name, a first column name, a date range and a date format, then builds the
 * column list for an attendance sheet and asks SheetDatabase to create it. onCreate binds the
 * views, fills the format spinner, sets the range to the current month and proposes an unused
 * "Attendance(n)" name. The two date text views keep their chosen instant as a Long in their view
 * tag, and showDatePicker, onDateSet and onAction all read or write those tags. The repository
 * gets this activity as its listener in init, and it is handed callback names such as
 * "createSheet" and "saveSheet". onAction dispatches on those names: it builds the columns, then
 * opens the new sheet.
 */
package com.excel.spreadsheet.activities;

import insets.InsetsListener;

import callbacks.ActionListener;

import app.model.SheetData;
import app.model.SheetInfo;

import app.excel.AnalyticsTracker;
import app.excel.SheetDatabase;


import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsControllerCompat;

import com.excel.spreadsheet.R;

import app.util.D_2;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;


import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.concurrent.TimeUnit;

import databinding.ActivityCreateAttendanceBinding;

import org.json.JSONArray;
import org.json.JSONObject;

import app.util2.AppUtils;

import app.notes.Prefs;

import app.ui.callbacks.ActionClickListener;



/**
 * Acts as the repository's callback target (ActionListener), the click handler for the button and
 * date fields, and the result receiver for the date picker dialogs.
 */
public class ActivityCreateAttendance extends AppCompatActivity implements ActionListener, View.OnClickListener, DatePickerDialog.OnDateSetListener {

    public static final int DEFAULT_FLAG = 0;

    // Shared singletons
    public final Prefs tracker = Prefs.instance;
    public final SheetDatabase repository = SheetDatabase.INSTANCE;

    public ActivityCreateAttendanceBinding binding;
    public String sheetName;
    public String columnName;
    /**
     * JSON column definitions rebuilt by the "createSheet" case and passed to
     * repository.createSheet, in order: RowId, the user's column, one per date, then Total.
     */
    public JSONArray columns;
    /**
     * Column names in the same order as columns, cleared together with it before each rebuild.
     */
    public final ArrayList<String> columnNames = new ArrayList<String>();
    /**
     * Set only in onCreate to seed the date views' text and tags; later picks change the tags, not
     * this field or toDate.
     */
    public Calendar fromDate = null;
    public Calendar toDate = null;
    /**
     * Index-aligned with datePatterns: the spinner shows these labels, and its selected position
     * picks the pattern at the same index.
     */
    public ArrayList<String> dateLabels = new ArrayList<>();
    public ArrayList<String> datePatterns = new ArrayList<>();

    public final AnalyticsTracker eventLogger = AnalyticsTracker.INSTANCE;

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btnCreate) {
            // Both fields are read here because onAction uses sheetName and columnName after the
            // repository calls back.
            sheetName = ((AppCompatEditText) binding.etSheetName).getText().toString();
            columnName = ((AppCompatEditText) binding.etColumnName).getText().toString();
            // Only an exactly empty string is rejected; a name of spaces passes.
            if (!sheetName.equals("")) {
                if (!columnName.equals("")) {
                    // "createSheet" matches the case in onAction that builds the
                    // columns.
                    repository.ensureSheetInfoTable("createSheet");
                } else {
                    Toast.makeText(this, this.getResources().getString(R.string.please_enter_column_name), Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(this, this.getResources().getString(R.string.please_enter_sheet_name), Toast.LENGTH_SHORT).show();
            }
        } else if (view.getId() == R.id.tvFromDate) {
            eventLogger.logEvent("AttendanceFromDateClick", "AttendanceFromDateClick");
            // The tag holds the epoch millis as a Long, so toString gives the digits that
            // showDatePicker parses.
            showDatePicker("From", view.getTag().toString());
        } else if (view.getId() == R.id.tvToDate) {
            eventLogger.logEvent("AttendanceToDateClick", "AttendanceToDateClick");
            showDatePicker("To", view.getTag().toString());
        }

    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        // Inflated without a parent, so the root view's own layout params come from
        // setContentView.
        View view = getLayoutInflater().inflate(R.layout.activity_create_attendance, null, false);

        // Bind the required views; the first one missing from the layout is reported
        ActivityCreateAttendanceBinding createdBinding = null;
        // missingId is advanced to each id just before that view is looked up, so when the chain
        // stops it names the first view that was not found.
        int missingId = R.id.btnCreate;
        Button btnCreate = (Button) AppUtils.findChildViewById(view, R.id.btnCreate);
        if (btnCreate != null) {
            missingId = R.id.tvDateFormat;
            if (AppUtils.findChildViewById(view, R.id.tvDateFormat) != null) {
                missingId = R.id.etColumnName;
                AppCompatEditText etColumnName = (AppCompatEditText) AppUtils.findChildViewById(view, R.id.etColumnName);
                if (etColumnName != null) {
                    missingId = R.id.etSheetName;
                    AppCompatEditText etSheetName = (AppCompatEditText) AppUtils.findChildViewById(view, R.id.etSheetName);
                    if (etSheetName != null) {
                        missingId = R.id.llDates;
                        if (AppUtils.findChildViewById(view, R.id.llDates) != null) {
                            // The root is used twice in the binding: as the root and as
                            // layoutMain, the view that receives insets below.
                            ConstraintLayout root = (ConstraintLayout) view;
                            missingId = R.id.spinnerDateFormat;
                            AppCompatSpinner spinnerDateFormat = (AppCompatSpinner) AppUtils.findChildViewById(view, R.id.spinnerDateFormat);
                            if (spinnerDateFormat != null) {
                                missingId = R.id.tvToDate;
                                AppCompatTextView tvToDate = (AppCompatTextView) AppUtils.findChildViewById(view, R.id.tvToDate);
                                if (tvToDate != null) {
                                    missingId = R.id.tvFromDate;
                                    AppCompatTextView tvFromDate = (AppCompatTextView) AppUtils.findChildViewById(view, R.id.tvFromDate);
                                    if (tvFromDate != null) {
                                        missingId = R.id.toolbar;
                                        Toolbar toolbar = (Toolbar) AppUtils.findChildViewById(view, R.id.toolbar);
                                        if (toolbar != null) {
                                            createdBinding = new ActivityCreateAttendanceBinding(root, btnCreate, etColumnName, etSheetName, root,
                                                    spinnerDateFormat, tvToDate, tvFromDate, toolbar);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Any missing required view ends onCreate with an exception that names the resource, not a
        // later null dereference.
        if (createdBinding == null) {
            String resourceName = view.getResources().getResourceName(missingId);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        binding = createdBinding;
        setContentView(view);

        Window window = getWindow();
        View decorView = getWindow().getDecorView();
        // The insets controller is chosen by API level: 30 and up, 26 to 29, or older. Each one
        // wraps the same keyboard controller.
        // Requests dark status bar icons.
        /* Left out: library code (WindowInsetsControllerCompat inlined by R8), see README
        MultiTargetAdapter keyboardController = new MultiTargetAdapter(decorView);
        int sdkInt = Build.VERSION.SDK_INT;
        b_2 insetsController;
        // The insets controller is chosen by API level: 30 and up, 26 to 29, or older. Each one
        // wraps the same keyboard controller.
        if (sdkInt >= 30) {
            WindowInsetsControllerApi30 controllerApi30 = new WindowInsetsControllerApi30(window.getInsetsController(), keyboardController);
            insetsController = controllerApi30;
            controllerApi30.window = window;
        } else {
            insetsController = sdkInt >= 26 ? new InsetsControllerApi26(window, keyboardController) : new LegacyInsetsController(window, keyboardController);
        }
        // Requests dark status bar icons.
        insetsController.setLightStatusBars(true);
        */
        new WindowInsetsControllerCompat(window, decorView).setAppearanceLightStatusBars(true);

        ViewCompat.setOnApplyWindowInsetsListener((ConstraintLayout) binding.layoutMain, new InsetsListener(9));

        ((Toolbar) binding.toolbar).setTitle(this.getResources().getString(R.string.create_attendance));
        ((Toolbar) binding.toolbar).setTitleTextColor(this.getResources().getColor(R.color.white));
        ((Toolbar) binding.toolbar).setNavigationIcon(R.drawable.ic_back);

        ((Toolbar) binding.toolbar).setNavigationOnClickListener(new ActionClickListener(this, 2));

        // repository.init receives this activity twice, as context and as the ActionListener that
        // onAction implements.
        eventLogger.init(this);
        tracker.init(this);
        repository.init(this, this);

        ((Button) binding.btnCreate).setOnClickListener(this);

        ((AppCompatTextView) binding.tvFromDate).setOnClickListener(this);
        ((AppCompatTextView) binding.tvToDate).setOnClickListener(this);


        // Initializing Attributes
        ArrayList<String> designs = new ArrayList<>();
        // Each label is today's date rendered in one of the four patterns, so the user sees a
        // sample of each format instead of the pattern text.
        Calendar cal = Calendar.getInstance();
        SimpleDateFormat sdfOne = new SimpleDateFormat("dd MMM yyyy");
        SimpleDateFormat sdfTwo = new SimpleDateFormat("dd MMM");
        SimpleDateFormat sdfThree = new SimpleDateFormat("dd/MM/yyyy");
        SimpleDateFormat sdfFour = new SimpleDateFormat("EEE");
        designs.add(sdfOne.format(cal.getTime()));
        designs.add(sdfTwo.format(cal.getTime()));
        designs.add(sdfThree.format(cal.getTime()));
        designs.add(sdfFour.format(cal.getTime()));

        dateLabels = designs;

        ArrayList<String> designPatterns = new ArrayList<>();
        designPatterns.add("dd MMM yyyy");
        designPatterns.add("dd MMM");
        designPatterns.add("dd/MM/yyyy");
        designPatterns.add("EEE");

        datePatterns = designPatterns;

        // Setting Spinner
        ArrayAdapter adapter = new ArrayAdapter<String>(this, R.layout.text_view_date_spinner, dateLabels);
        adapter.setDropDownViewResource(R.layout.text_view_date_spinner_dropdown);
        ((AppCompatSpinner) binding.spinnerDateFormat).setAdapter(adapter);

        // Setting Dates
        Calendar c1 = Calendar.getInstance();
        // month and year are read from a separate instance and written into fromCal and toCal,
        // both of which also start at now.
        int month = c1.get(Calendar.MONTH);
        int year = c1.get(Calendar.YEAR);

        Calendar fromCal = Calendar.getInstance();
        fromCal.set(Calendar.MONTH, month);
        fromCal.set(Calendar.YEAR, year);
        fromCal.set(Calendar.DAY_OF_MONTH, 1);
        fromCal.set(Calendar.HOUR_OF_DAY, 0);
        // The start is the first of the month at 00:01:00; milliseconds are not cleared, so they
        // keep the current value.
        fromCal.set(Calendar.MINUTE, 1);
        fromCal.set(Calendar.SECOND, 0);
        fromDate = fromCal;

        month = c1.get(Calendar.MONTH);
        year = c1.get(Calendar.YEAR);

        Calendar toCal = Calendar.getInstance();
        toCal.set(Calendar.MONTH, month);
        toCal.set(Calendar.YEAR, year);
        // getActualMaximum is read after month and year are set, so it gives 28 to 31 for the
        // current month.
        toCal.set(Calendar.DAY_OF_MONTH, toCal.getActualMaximum(Calendar.DAY_OF_MONTH));
        // The end is the last day at 23:59:00, which keeps the whole final day inside the range
        // that onAction walks.
        toCal.set(Calendar.HOUR_OF_DAY, 23);
        toCal.set(Calendar.MINUTE, 59);
        toCal.set(Calendar.SECOND, 0);
        toDate = toCal;

        ((AppCompatTextView) binding.tvFromDate).setText((new SimpleDateFormat("dd MMM yyyy")).format(fromDate.getTime()));
        ((AppCompatTextView) binding.tvToDate).setText((new SimpleDateFormat("dd MMM yyyy")).format(toDate.getTime()));

        ((AppCompatTextView) binding.tvFromDate).setTag(fromDate.getTimeInMillis());
        ((AppCompatTextView) binding.tvToDate).setTag(toDate.getTimeInMillis());

        // Picking a default sheet name that is not taken yet
        if (!getIntent().hasExtra("Spreadsheet")) {
            // Only on the create path (no "Spreadsheet" extra) is a fresh name proposed; otherwise
            // the existing sheet's name is used.
            ArrayList<String> names = repository.getSheetNames();

            String finalSheetName = "";
            String tempTitle;
            // Tries Attendance(1) through Attendance(99) and keeps the first one not already
            // taken; if all 99 exist, the name stays empty and onClick will ask for one.
            for (int i = 1; i < 100; i++) {
                tempTitle = "Attendance(" + i + ")";
                // With no sheets at all, the first candidate, Attendance(1), is taken at once,
                // which is the same result the contains check would give.
                if (names.size() > 0) {
                    if (names.contains(tempTitle)) {
                        continue;
                    } else {
                        finalSheetName = tempTitle;
                        break;
                    }
                } else {
                    finalSheetName = tempTitle;
                    break;
                }
            }

            sheetName = finalSheetName;

            ((AppCompatEditText) binding.etSheetName).setText(finalSheetName);
            AppCompatEditText etSheetName = (AppCompatEditText) binding.etSheetName;
            // Puts the cursor after the proposed name so the user can edit its end.
            etSheetName.setSelection(etSheetName.length());

        } else {
            // In edit mode the name comes from the SheetInfo passed in the intent and is not shown
            // in the field.
            sheetName = ((SheetInfo) getIntent().getSerializableExtra("Spreadsheet")).name;
        }
    }

    /**
     * tag selects which bound is being picked; date is the clicked view's tag string of epoch
     * millis, and an empty one falls back to today.
     */
    public final void showDatePicker(String tag, String date) {
        if (tag.equals("From")) {
            Calendar calendar11 = Calendar.getInstance();
            if (!date.equals("")) {
                calendar11.setTimeInMillis(Long.parseLong(date));
            }
            int year = calendar11.get(Calendar.YEAR);
            int month = calendar11.get(Calendar.MONTH); // Note: month starts from 0
            int day = calendar11.get(Calendar.DAY_OF_MONTH);

            // Now picker start from selected date
            DatePickerDialog dpd = DatePickerDialog.newInstance(this, year, month, day);
            // The fragment tag "From" or "To" is what onDateSet reads back through view.getTag()
            // to decide which field to update.
            dpd.show(getSupportFragmentManager(), "From");
        } else if (tag.equals("To")) {
            // calendar2 starts the picker on the current end date, and calendar1 holds the start
            // date, from which the allowed range is built.
            Calendar calendar1 = Calendar.getInstance();
            Calendar calendar2 = Calendar.getInstance();
            String fromDateTag = ((AppCompatTextView) binding.tvFromDate).getTag().toString();
            int year, month, day;
            if (!fromDateTag.equals("")) {
                calendar2.setTimeInMillis(Long.parseLong(date));
                calendar1.setTimeInMillis(Long.parseLong(fromDateTag));
                year = calendar2.get(Calendar.YEAR);
                month = calendar2.get(Calendar.MONTH); // Note: month starts from 0
                day = calendar2.get(Calendar.DAY_OF_MONTH);
            } else {
                year = calendar2.get(Calendar.YEAR);
                month = calendar2.get(Calendar.MONTH); // Note: month starts from 0
                day = calendar2.get(Calendar.DAY_OF_MONTH);
            }


            // Now picker start from selected date
            DatePickerDialog dpd = DatePickerDialog.newInstance(this, year, month, day);

            // Selectable range: from the day after the start date, 30 days long
            calendar1.add(Calendar.DAY_OF_MONTH, 1);
            // Each bound is kept as a clone (trimmed to midnight) because calendar1 is advanced
            // again afterwards. Without the clone, the minimum would move along with it.
            dpd.setMinDate(calendar1);
            // After the earlier +1 this is 30 days after the start: a start on day 1 of a month
            // gives a minimum of day 2 and a maximum of day 31.
            calendar1.add(Calendar.DAY_OF_MONTH, 29);
            dpd.setMaxDate(calendar1);
            dpd.show(getSupportFragmentManager(), "To");
        }
    }

    /**
     * Runs when the repository reports back under a callback name; the names not listed here are
     * ignored.
     */
    @Override
    public final void onAction(String callbackName) {
        AnalyticsTracker eventLogger = this.eventLogger;
        SheetDatabase repository = this.repository;
        switch (callbackName) {
            case "createSheet":
                // Both collections are reset so a repeated create does not append to the columns
                // from an earlier attempt.
                columns = new JSONArray();
                columnNames.clear();
                try {
                    JSONObject json = new JSONObject();
                    json.put("col_idtext", D_2.l());
                    json.put("col_name", "RowId");
                    json.put("col_data", "");
                    json.put("col_type", "Id");
                    columns.put(json);
                    columnNames.add("RowId");

                    JSONObject json1 = new JSONObject();
                    json1.put("col_idtext", D_2.l());
                    json1.put("col_name", columnName);
                    json1.put("col_data", "");
                    json1.put("col_type", "Text");
                    columns.put(json1);
                    columnNames.add(columnName);

                } catch (Exception ignored) {
                }

                // Both tags are set in onCreate, so each parse sees a number even if no date was
                // picked.
                long sRawMillis, eRawMillis;
                sRawMillis = Long.parseLong(((AppCompatTextView) binding.tvFromDate).getTag().toString());
                eRawMillis = Long.parseLong(((AppCompatTextView) binding.tvToDate).getTag().toString());

                int pos = ((AppCompatSpinner) binding.spinnerDateFormat).getSelectedItemPosition();

                ArrayList<String> attendanceColumns = new ArrayList<>();

                Calendar startCalendar = Calendar.getInstance();
                Calendar endCalendar = Calendar.getInstance();
                startCalendar.setTimeInMillis(sRawMillis);
                // The start is moved to 01:00 and the end to 23:00 so the before() loop includes
                // the final day. From day 1 to day 3 it adds days 1, 2 and 3, then stops because
                // day 4 at 01:00 is not before day 3 at 23:00.
                startCalendar.set(Calendar.HOUR_OF_DAY, 1);
                endCalendar.setTimeInMillis(eRawMillis);
                endCalendar.set(Calendar.HOUR_OF_DAY, 23);

                // The pattern follows the spinner position; with "EEE" the column names repeat
                // every seven days.
                SimpleDateFormat sdf = new SimpleDateFormat(this.datePatterns.get(pos));

                // If the end is earlier than the start, no date columns are added and the sheet
                // gets only RowId, the user column and Total.
                while (startCalendar.getTime().before(endCalendar.getTime())) {
                    String dateColumn = sdf.format(startCalendar.getTime());
                    attendanceColumns.add(String.valueOf(dateColumn));
                    startCalendar.add(Calendar.DAY_OF_MONTH, 1);
                }


                // Each date becomes a CheckBox column, placed after the user's column and before
                // Total.
                for (int i = 0; i < attendanceColumns.size(); i++) {
                    try {
                        JSONObject json = new JSONObject();
                        json.put("col_idtext", D_2.l());
                        json.put("col_name", attendanceColumns.get(i));
                        json.put("col_type", "CheckBox");
                        json.put("col_data", "");
                        columns.put(json);
                        columnNames.add(attendanceColumns.get(i));
                    } catch (Exception e) {
                        Log.e("UPDATE", e.getLocalizedMessage());
                    }
                }

                try {
                    JSONObject json = new JSONObject();
                    json.put("col_idtext", D_2.l());
                    json.put("col_name", this.getResources().getString(R.string
                            .total));
                    json.put("col_data", "");
                    json.put("col_type", "Number");
                    columns.put(json);
                    columnNames.add("Total");
                } catch (Exception ignored) {
                }

                // In edit mode this case builds the columns but does not create a sheet.
                if (getIntent().hasExtra("Spreadsheet")) {
                } else {
                    // "saveSheet" is the callback name that onAction handles next, once the sheet
                    // exists.
                    repository.createSheet(sheetName, columns, "saveSheet", "sheet_quicktable");
                }
                break;

            case "saveSheet":
                D_2.sheetCreated = true;
                // The stored sheet is looked up again by name so the next screen receives its
                // SheetInfo.
                SheetInfo sheetInfo = repository.findSheet(sheetName);

                Toast.makeText(this, this.getResources().getString(R.string.create_sheet_success), Toast.LENGTH_SHORT).show();

                // For Sheet Limit Function
                if (SheetData.instance.sheets.size() + 1 >= 10) {
                    eventLogger.logEvent("SheetLimitReached", "SheetLimitReached");
                }

                // Now Sending Data to Next Activity
                Intent collegeintent = new Intent(this, ActivityQuickTable.class);
                collegeintent.putExtra("Spreadsheet", sheetInfo);
                collegeintent.putExtra("First", "");
                // "First" is sent as an empty string and InterstitialAdFlag as true for
                // ActivityQuickTable to read.
                collegeintent.putExtra("InterstitialAdFlag", true);
                startActivity(collegeintent);
                // finish removes this form from the back stack, so Back from the new sheet does
                // not return here.
                finish();
                break;

            case "updateSheet":
                Toast.makeText(this, this.getResources().getString(R.string.updated), Toast.LENGTH_SHORT).show();
                eventLogger.logEvent("updateSheet", "updateSheet");

                Intent intent = new Intent(this, ActivityAttendance.class);
                // NEW_TASK together with CLEAR_TASK makes ActivityAttendance the only activity
                // left in the task.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                finish();
                break;

        }
    }

    /**
     * Errors reported by the repository get no response here, so the form just stays open.
     */
    @Override
    public final void onError() {

    }

    /**
     * midcal keeps the current time of day; only the date parts change. monthOfYear is zero-based,
     * matching Calendar.MONTH.
     */
    @Override
    public final void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
        Calendar midcal = Calendar.getInstance();
        midcal.set(Calendar.MONTH, monthOfYear);
        midcal.set(Calendar.YEAR, year);
        midcal.set(Calendar.DAY_OF_MONTH, dayOfMonth);
        SimpleDateFormat sdf = new SimpleDateFormat("dd MMM yyyy");
        String date = sdf.format(midcal.getTime());
        // The dialog's tag is the fragment tag given in showDatePicker.
        if (view.getTag().toString().equals("From")) {
            ((AppCompatTextView) binding.tvFromDate).setTag(midcal.getTimeInMillis());
            ((AppCompatTextView) binding.tvFromDate).setText(date);

            String toDate = ((AppCompatTextView) binding.tvToDate).getTag().toString();
            Calendar toCal = Calendar.getInstance();
            toCal.setTimeInMillis(Long.parseLong(toDate));

            // The difference is truncated to whole days, so an end only 10 hours after the new
            // start counts as 0 days.
            long startDate = toCal.getTimeInMillis() - midcal.getTimeInMillis();
            long days = TimeUnit.DAYS.convert(startDate, TimeUnit.MILLISECONDS);

            // Keep the end date after the start date and within about a month of it
            if (days > 31 || TimeUnit.DAYS.convert(toCal.getTimeInMillis() - midcal.getTimeInMillis(), TimeUnit.MILLISECONDS) <= 0) {
                // midcal is advanced only after the start tag has been saved, so the start keeps
                // the picked date.
                midcal.add(Calendar.DAY_OF_MONTH, 30);
                ((AppCompatTextView) binding.tvToDate).setTag(midcal.getTimeInMillis());
                ((AppCompatTextView) binding.tvToDate).setText((new SimpleDateFormat("dd MMM yyyy")).format(midcal.getTime()));
            }

        } else if (view.getTag().toString().equals("To")) {
            ((AppCompatTextView) binding.tvToDate).setTag(midcal.getTimeInMillis());
            ((AppCompatTextView) binding.tvToDate).setText(date);
        }
    }
}
