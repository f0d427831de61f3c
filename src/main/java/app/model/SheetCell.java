package app.model;

import java.io.Serializable;

/**
 * One cell of a sheet row: the column's name and type and the cell's value. An image cell keeps
 * its bytes in data. value starts empty, as callers read it without a null check: a NULL cell (a
 * column added to a table that has rows) loads as "". columnId is the column's col_idtext, index
 * its position.
 */
public class SheetCell implements Serializable {
    public int id;
    public int index;
    public String name;
    public String type;
    public String value = "";
    public String columnId;
    public byte[] data;
}
