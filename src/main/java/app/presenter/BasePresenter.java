/*
 * Abstract presenter that keeps the view callbacks fixed; subclasses implement execute.
 */
package app.presenter;

public abstract class BasePresenter {
    public final ViewCallbacks callbacks;

    public BasePresenter(ViewCallbacks callbacks) {
        this.callbacks = callbacks;
    }

    public abstract void execute();
}
