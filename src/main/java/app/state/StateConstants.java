/*
 * Shared single instances of the success and in-progress states, for reuse.
 */
package app.state;

public interface StateConstants {

    public static final SuccessState success = new SuccessState();
    public static final InProgressState inProgress = new InProgressState();
}
