package app.callbacks;

/**
 * The activity that hosts the sheet list fragment (the home screen).
 */
public interface MainScreenHost {
}
