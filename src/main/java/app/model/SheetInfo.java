package app.model;

import java.io.Serializable;
import java.util.List;

/**
 * One sheet as kept in the sheetinfo table: id, name, date, entry count, type, its columns, and
 * the names of its sub-sheets and of their data tables (the first table holds the rows).
 */
public class SheetInfo implements Serializable {
    public int id;
    public String name;
    public String date;
    public int entryCount;
    public String type;
    public List<ColumnInfo> columns;
    public List<String> subsheet_names;
    public List<String> subsheet_tablenames;
}
