package R1;

/**
 * Outcome of the location settings check: updates may be requested, or location is unavailable.
 */
public interface LocationCallback {
    void onLocationUpdatesRequested();

    void onLocationUnavailable();
}
