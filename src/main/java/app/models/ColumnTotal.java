package app.models;

/**
 * The running total of one Number or Formula column.
 */
public final class ColumnTotal {
    public String columnName;
    public double total;
}
