package app.model;

import app.models.Notebook;

import org.json.JSONArray;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Process-wide state shared by the screens and the database classes: the lists last loaded, the
 * location picked on the map, and the template settings (search column, list header, totals,
 * mandatory columns) of the sheet being shown.
 */
public final class SheetData {
    public static final SheetData instance = new SheetData();

    public List<SheetRow> rows = new ArrayList<>();
    public List<ColumnInfo> columns = new ArrayList<>();
    public List<SheetInfo> sheets = new ArrayList<>();
    /** Rows as shown, with the totals row a quick table or timesheet adds at the end. */
    public List<SheetRow> displayRows = new ArrayList<>();
    public List<Notebook> notebooks = new ArrayList<>();
    public List<NoteInfo> notes = new ArrayList<>();
    public List<HashMap<String, String>> currencies = new ArrayList<>();
    public List formats = new ArrayList();
    /** Column info built by the marksheet dialog, for the sheet created once "createSheet" comes back. */
    public JSONArray columnsJson;

    public double latitude;
    public double longitude;
    /** Set when a location was picked on the map, cleared by the screen that reads it. */
    public boolean locationChanged;

    public String searchBy;
    public String listHeader;
    public boolean showTotal;
    public List totalColumns;
    /** Null until settings were stored; the settings screen then makes the first column mandatory. */
    public List mandatoryColumns;
    public List selectedColumns;
    /** Set when the template settings may have changed, so the sheet screen refreshes. */
    public boolean templateUpdated;
    public boolean promptPending;
}
