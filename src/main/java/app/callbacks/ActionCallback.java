package app.callbacks;

/**
 * The screen that hosts a notebook list (the notebook picker).
 */
public interface ActionCallback {
}
