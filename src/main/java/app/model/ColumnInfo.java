package app.model;

import java.io.Serializable;

/**
 * One entry of a sheet's column info (sheet_colinfo): its position, col_idtext, col_name,
 * col_type, col_data (dropdown options, formula or limit) and col_width.
 */
public class ColumnInfo implements Serializable {
    public int index;
    public String text;
    public String name;
    public String type;
    public String data;
    public String width;
}
