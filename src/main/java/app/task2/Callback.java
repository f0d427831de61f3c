/*
 * Receives one string result through onResult; subclasses define the handling.
 */
package app.task2;

public abstract class Callback {
    public abstract void onResult(String adContentUrl);
}
