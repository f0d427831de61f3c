package app.model;

import java.io.Serializable;
import java.util.List;

/**
 * One row of a sheet's table: its col_row_id, the text of its first data column and its cells in
 * column order (cell 0 is the row id column). dateGroup is the date heading a row is listed under.
 */
public class SheetRow implements Serializable {
    public int id;
    public String text;
    public List<SheetCell> cells;
    public String dateGroup;
}
