package app.callbacks;

/**
 * The home screen, asked to redraw its lists after data changed underneath it.
 */
public interface MainView {
    void refreshViews();
}
