package app.model;

/**
 * One invoice line. The item list is stored as JSON (Gson) in the invoice sheet's items cell.
 */
public final class InvoiceItem {
    public int serialNumber;
    public String description;
    public double quantity;
    public double price;
    public double amount;
    public boolean isBlank;
    public boolean isNew;
}
