package app.callbacks;

/**
 * Marks the home screen as the host the sheet list fragment reports to.
 */
public interface ActivityCallbacks {
}
