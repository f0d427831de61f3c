package app.callbacks;

/**
 * Receives a status code.
 */
public interface StatusCallback {
    void onStatus(int status);
}
