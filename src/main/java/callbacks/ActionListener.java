package callbacks;

/**
 * Result of a sheet database call: onAction gets the name of the operation that finished, onError
 * tells that it failed.
 */
public interface ActionListener {
    void onAction(String action);

    void onError();
}
