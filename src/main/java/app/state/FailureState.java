package app.state;

import app.text.ErrorLogger;

/**
 * cause must be non-null, because toString calls getMessage on it.
 */
public final class FailureState extends E4.b_2 {
    public final Throwable cause;

    public FailureState(Throwable th) {
        this.cause = th;
    }

    @Override
    public final String toString() {
        return ErrorLogger.concat3("FAILURE (", this.cause.getMessage(), ")");
    }
}
