package app.state;

/**
 * The live home screen as the application holds it (MyApplication.appState), for the screens that
 * refresh it after a purchase.
 */
public interface AppState {
}
