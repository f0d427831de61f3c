package app.callbacks;

/**
 * Receives one value.
 */
public interface ValueListener {
    void accept(Object value);
}
