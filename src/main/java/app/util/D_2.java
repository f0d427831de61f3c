package app.util;

import android.content.Context;
import android.os.Environment;
import android.text.format.DateFormat;
import android.text.format.DateUtils;
import android.util.Log;

import androidx.core.graphics.ColorUtils;

import com.excel.spreadsheet.R;

import app.model.ColumnInfo;
import app.model.SheetCell;

import java.text.DateFormatSymbols;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The app's shared flags and helpers: export names and folder, display of stored dates and times,
 * number parsing, new column ids, column types and icons, and the row builders that turn entered
 * values into the cell lists SheetDatabase writes.
 */
public final class D_2 {
    /** Set when a screen is left for Go Pro, so the billing callback knows where to return. */
    public static boolean a;
    /** Exports done in this run, counted by ExportManager between ads. */
    public static int exportCount;
    /** Arms one timed interstitial check on the next back press. */
    public static boolean backAdArmed;
    /** Duplicate scans are let through while set. */
    public static boolean allowDuplicateScans;
    /** Rows inserted so far by an import; reset to 0 before each import. */
    public static int importedRowCount;
    /** Banner counter; its parity picks one of two texts. */
    public static int bannerCount;
    public static boolean g;
    /** A sheet was created, so the lists are stale. */
    public static boolean sheetCreated;
    /** The sheet list skips its reload while set; the notebook list clears it. */
    public static boolean skipSheetReload;
    /** A note was saved. */
    public static boolean noteSaved;
    /** Set while the save picker or an export is open, so onResume does not reload the rows. */
    public static boolean exportPickerOpen;
    /** Set before an export file name is built; the next result toast reads and clears it. */
    public static boolean saveToDevice;
    /** A restore is running. */
    public static boolean restoreRunning;
    /** An export is being written. */
    public static boolean exportRunning;

    private static final String ID_CHARS = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvxyz";

    private D_2() {
    }

    /** The export file name for a sheet: the name with the characters a file name cannot hold replaced by "_". */
    public static String k(String sheetName) {
        return sheetName.replaceAll("[\\\\/:*?\"<>|]", "_");
    }

    /** The export folder: Excelled under the public Documents directory. */
    public static String H(Context context) {
        return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS).getAbsolutePath() + "/Excelled";
    }

    /** A cell or field value as a number. Empty or non-numeric text counts as 0. */
    public static double V(String value) {
        try {
            return Double.parseDouble(value.trim());
        } catch (Exception exception) {
            return 0;
        }
    }

    /** A stored Date value (epoch milliseconds) in the device's date format; other text comes back as it is. */
    public static String L(Context context, String value) {
        try {
            return DateFormat.getMediumDateFormat(context).format(new Date(Long.parseLong(value)));
        } catch (Exception exception) {
            Log.e("DATE", String.valueOf(exception.getLocalizedMessage()));
            return value;
        }
    }

    /** A stored Time value (epoch milliseconds) in the device's 12 or 24 hour format. */
    public static String M(Context context, String value) {
        try {
            return DateFormat.getTimeFormat(context).format(new Date(Long.parseLong(value)));
        } catch (Exception exception) {
            Log.e("DATE", String.valueOf(exception.getLocalizedMessage()));
            return value;
        }
    }

    /** A stored AutoTimeStamp value (epoch milliseconds) as date and time. */
    public static String N(Context context, String value) {
        try {
            Date date = new Date(Long.parseLong(value));
            return DateFormat.getMediumDateFormat(context).format(date) + " " + DateFormat.getTimeFormat(context).format(date);
        } catch (Exception exception) {
            Log.e("DATE", String.valueOf(exception.getLocalizedMessage()));
            return value;
        }
    }

    /** A time in epoch milliseconds as "hh:mm AM". */
    public static String E(String value) {
        try {
            return new SimpleDateFormat("hh:mm a", Locale.getDefault()).format(new Date(Long.parseLong(value)));
        } catch (Exception exception) {
            Log.e("DATE", String.valueOf(exception.getLocalizedMessage()));
            return value;
        }
    }

    /** The date label of a sheet or note (epoch milliseconds): date and time, month abbreviated. */
    public static String D(Context context, String value) {
        try {
            return DateUtils.formatDateTime(context, Long.parseLong(value),
                    DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_YEAR | DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_ABBREV_MONTH);
        } catch (Exception exception) {
            Log.e("DATE", String.valueOf(exception.getLocalizedMessage()));
            return value;
        }
    }

    /** A new col_idtext: 10 random letters, which also name the column in the sheet's table. */
    public static String l() {
        StringBuilder id = new StringBuilder(10);
        for (int index = 0; index < 10; index++) {
            id.append(ID_CHARS.charAt((int) (Math.random() * ID_CHARS.length())));
        }
        return id.toString();
    }

    /**
     * The value of an AutoTimeStamp cell: now, as "dd MMM yyyy hh:mm:ss a" in Locale.US, the form
     * the barcode screens sort, group and validate scan times by (BarcodeDetailsActivity.isValidDate).
     */
    public static String x() {
        return new SimpleDateFormat("dd MMM yyyy hh:mm:ss a", Locale.US).format(Calendar.getInstance().getTime());
    }

    /** The icon of a column type. */
    public static int v(String type) {
        switch (type) {
            case "Number":
            case "Decimal":
                return R.drawable.ic_number;
            case "Formula":
                return R.drawable.ic_formula;
            case "Date":
                return R.drawable.ic_date;
            case "Time":
                return R.drawable.ic_timer;
            case "AutoTimeStamp":
                return R.drawable.ic_time;
            case "Dropdown":
                return R.drawable.ic_dropdown;
            case "CheckBox":
                return R.drawable.ic_check_circle;
            case "Image":
                return R.drawable.ic_image;
            case "Barcode":
                return R.drawable.ic_barcode;
            case "Location":
                return R.drawable._outline_map_24;
            case "Email":
                return R.drawable._outline_email_24;
            case "Mobile":
                return R.drawable._outline_call_24;
            case "Website":
                return R.drawable._outline_globe_24;
            default:
                return R.drawable.ic_text_fields;
        }
    }

    /**
     * The column types offered when a sheet is made, each a map of Type, Value (its label), Access
     * (Free or Pro) and Icon. Entry 0 is the prompt and has no icon.
     */
    public static ArrayList G(Context context) {
        ArrayList types = new ArrayList();
        HashMap<String, Object> prompt = new HashMap<>();
        prompt.put("Type", "InputType");
        prompt.put("Value", context.getResources().getString(R.string.menu_input_type_lbl));
        prompt.put("Access", "Free");
        types.add(prompt);
        addType(types, context, "Text", R.string.menu_col_type_Text, "Free");
        addType(types, context, "LargeText", R.string.menu_col_type_LargeText, "Free");
        addType(types, context, "Number", R.string.menu_col_type_Number, "Free");
        addType(types, context, "Decimal", R.string.menu_col_type_Decimal, "Free");
        addType(types, context, "Formula", R.string.menu_col_type_Formula, "Pro");
        addType(types, context, "Date", R.string.menu_col_type_Date, "Free");
        addType(types, context, "Time", R.string.menu_col_type_Time, "Free");
        addType(types, context, "AutoTimeStamp", R.string.menu_col_type_AutoTimeStamp, "Free");
        addType(types, context, "Dropdown", R.string.menu_col_type_Dropdown, "Free");
        addType(types, context, "CheckBox", R.string.menu_col_type_CheckBox, "Free");
        addType(types, context, "Image", R.string.menu_col_type_Image, "Free");
        addType(types, context, "Barcode", R.string.menu_col_type_Barcode, "Free");
        addType(types, context, "Location", R.string.menu_col_type_Location, "Free");
        addType(types, context, "Email", R.string.menu_col_type_Email, "Free");
        addType(types, context, "Mobile", R.string.menu_col_type_Mobile, "Free");
        addType(types, context, "Website", R.string.menu_col_type_Website, "Free");
        return types;
    }

    private static void addType(ArrayList types, Context context, String type, int label, String access) {
        HashMap<String, Object> item = new HashMap<>();
        item.put("Type", type);
        item.put("Value", context.getResources().getString(label));
        item.put("Access", access);
        item.put("Icon", v(type));
        types.add(item);
    }

    /** The short name of a Calendar day constant: 2 gives "Mon". */
    public static String z(int day) {
        return new DateFormatSymbols().getShortWeekdays()[day];
    }

    /** Whether a Formula column's results add up into a column total: every formula but AVERAGE. */
    public static boolean p0(ColumnInfo column) {
        return column.data == null || !column.data.startsWith("AVERAGE");
    }

    /** Text for a PDF cell: null shows as empty. */
    public static String q(Object value) {
        return value == null ? "" : String.valueOf(value);
    }

    /** Whether a colour is light, so dark status bar icons go on it. */
    public static Boolean m0(int color) {
        return ColorUtils.calculateLuminance(color) > 0.5;
    }

    /**
     * The columns as stored in sheet_colinfo. At index, a non-empty name or data replaces the
     * column's own; an index of -1 changes nothing.
     */
    public static JSONArray k0(ArrayList<ColumnInfo> columns, int index, String name, String data) {
        JSONArray array = new JSONArray();
        try {
            for (int position = 0; position < columns.size(); position++) {
                ColumnInfo column = columns.get(position);
                JSONObject object = new JSONObject();
                object.put("col_idtext", column.text);
                object.put("col_name", position == index && !name.equals("") ? name : column.name);
                object.put("col_type", column.type);
                object.put("col_data", position == index && !data.equals("") ? data : column.data);
                object.put("col_width", column.width);
                array.put(object);
            }
        } catch (Exception exception) {
            Log.e("JSON", String.valueOf(exception.getLocalizedMessage()));
        }
        return array;
    }

    /** The columns of a sheet_colinfo array; a missing col_idtext or col_width gives "". */
    public static ArrayList<ColumnInfo> l0(JSONArray array) {
        ArrayList<ColumnInfo> columns = new ArrayList<>();
        try {
            for (int index = 0; index < array.length(); index++) {
                JSONObject object = array.getJSONObject(index);
                ColumnInfo column = new ColumnInfo();
                column.index = index;
                column.text = object.optString("col_idtext");
                column.name = object.getString("col_name");
                column.type = object.getString("col_type");
                column.data = object.optString("col_data", null);
                column.width = object.optString("col_width");
                columns.add(column);
            }
        } catch (Exception exception) {
            Log.e("JSON", String.valueOf(exception.getLocalizedMessage()));
        }
        return columns;
    }

    /**
     * One cell per column, named by the column's table key (col_idtext, or the name where that is
     * empty). Entered value i goes to column i + 1, column 0 being the row id. An empty entered
     * value keeps the existing cell's value; with neither, an AutoTimeStamp gets now, a CheckBox
     * "False" and anything else "".
     */
    private static List<SheetCell> buildRow(List values, ArrayList<ColumnInfo> columns, List existing, boolean isUpdate) {
        ArrayList<SheetCell> cells = new ArrayList<>();
        for (int index = 0; index < columns.size(); index++) {
            ColumnInfo column = columns.get(index);
            SheetCell old = existing != null && index < existing.size() ? (SheetCell) existing.get(index) : null;
            String value = index >= 1 && index - 1 < values.size() ? (String) values.get(index - 1) : null;
            SheetCell cell = new SheetCell();
            cell.index = index;
            cell.name = column.text == null || column.text.equals("") ? column.name : column.text;
            cell.type = column.type;
            cell.columnId = column.text;
            if (value != null && !value.equals("")) {
                cell.value = value;
            } else if (old != null) {
                cell.value = old.value;
                cell.data = old.data;
            } else if ("AutoTimeStamp".equals(column.type)) {
                cell.value = x();
            } else if ("CheckBox".equals(column.type)) {
                cell.value = "False";
            } else {
                cell.value = "";
            }
            cells.add(cell);
        }
        return cells;
    }

    /** A quick table row: the existing cells' values against the current columns. */
    public static List<SheetCell> Y(ArrayList<ColumnInfo> columns, List<SheetCell> existing, boolean isUpdate) {
        return buildRow(new ArrayList(), columns, existing, isUpdate);
    }

    /** A barcode row from its entered values (value, code, unique value). */
    public static List u(ArrayList values, ArrayList columns, List existing, boolean isUpdate) {
        return buildRow(values, columns, existing, isUpdate);
    }

    /** A to-do row: date, task and done state ("True"/"False"). */
    public static List h0(String date, String task, String done, ArrayList columns, List existing, boolean isUpdate) {
        return buildRow(Arrays.asList(date, task, done), columns, existing, isUpdate);
    }

    /**
     * A timesheet row: date, start and end (epoch milliseconds) and the hours between them, such as
     * "8" or "7.5". An end before the start counts as the next day.
     */
    public static List c0(String date, String start, String end, ArrayList columns, List existing, boolean isUpdate) {
        long millis = Long.parseLong(end) - Long.parseLong(start);
        if (millis < 0) {
            millis += DateUtils.DAY_IN_MILLIS;
        }
        String hours = new DecimalFormat("0.##", DecimalFormatSymbols.getInstance(Locale.US)).format(millis / 3600000.0);
        return buildRow(Arrays.asList(date, start, end, hours), columns, existing, isUpdate);
    }

    /** An inventory row from its four entered fields. */
    public static List I(String first, String second, String third, String fourth, ArrayList columns, List existing, boolean isUpdate) {
        return buildRow(Arrays.asList(first, second, third, fourth), columns, existing, isUpdate);
    }

    /**
     * A marksheet row from the entered values in column order (number, name, then one mark per
     * subject). The last two columns are worked out: the average mark of the subjects, and the
     * marks as a percentage of the subjects' maximum marks (each subject column's data), which the
     * editor shows with "%".
     */
    public static List O(ArrayList values, ArrayList columns, List existing, boolean isUpdate) {
        List<SheetCell> cells = buildRow(values, columns, existing, isUpdate);
        double marks = 0;
        double maximum = 0;
        int subjects = 0;
        for (int index = 3; index < columns.size() - 2; index++) {
            marks += V(cells.get(index).value);
            maximum += V(((ColumnInfo) columns.get(index)).data);
            subjects++;
        }
        DecimalFormat format = new DecimalFormat("0.##", DecimalFormatSymbols.getInstance(Locale.US));
        cells.get(columns.size() - 2).value = format.format(subjects == 0 ? 0 : marks / subjects);
        cells.get(columns.size() - 1).value = format.format(maximum == 0 ? 0 : marks * 100 / maximum);
        return cells;
    }

    /** A timetable row from the entered values in column order. */
    public static List f0(ArrayList values, ArrayList columns, List existing, boolean isUpdate) {
        return buildRow(values, columns, existing, isUpdate);
    }

    /** A new attendance row: the name, and every day column unchecked. */
    public static List S(String name, ArrayList columns) {
        return buildRow(Arrays.asList(name), columns, null, false);
    }

    /**
     * Readies an attendance row's cells for updateRow in place: each cell takes its column's table
     * key and type, and a non-empty name replaces cell 1.
     */
    public static void G0(String name, ArrayList columns, List cells) {
        for (int index = 0; index < cells.size() && index < columns.size(); index++) {
            ColumnInfo column = (ColumnInfo) columns.get(index);
            SheetCell cell = (SheetCell) cells.get(index);
            cell.name = column.text == null || column.text.equals("") ? column.name : column.text;
            cell.type = column.type;
            cell.columnId = column.text;
            if (index == 1 && !name.equals("")) {
                cell.value = name;
            }
        }
    }
}
