package callbacks;

/**
 * Told when the rewarded ad of an export has closed.
 */
public interface ActionCallback2 {
    void onAdClosed();
}
