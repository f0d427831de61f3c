/*
 * Failure state carrying its Throwable; toString shows the throwable's message, giving "FAILURE
 * (null)" when there is none.
 */
package app.state;


public final class FailureState extends E4.b_2 {
    public final Throwable cause;

    public FailureState(Throwable th) {
        this.cause = th;
    }

    @Override
    public final String toString() {
        return "FAILURE (" + this.cause.getMessage() + ")";
    }
}
