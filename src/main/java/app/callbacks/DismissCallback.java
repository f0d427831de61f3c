package app.callbacks;

/**
 * Result of a notes database call: onAction gets the name of the operation that finished, onError
 * tells that it failed. Its members match ActionListener's, because ExcelExporter and
 * SheetListFragment answer both with one method each.
 */
public interface DismissCallback {
    void onAction(String action);

    void onError();
}
