/*
 * Declares start and stop notifications plus a float progress update for an implementer to
 * receive.
 */
package app.callback;

public interface Callback {
    void start();
    void stop();
    void setProgress(float progress);
}
