// Stand-in for the Android XML-to-PDF generator library (JitPack only, not served here):
// why a PDF could not be made (the error and its message).
package com.gkemon.XMLtoPDF.model;

public final class FailureResponse {
    private final Throwable throwable;
    private final String errorMessage;

    public FailureResponse(Throwable throwable) {
        this.throwable = throwable;
        this.errorMessage = throwable.getMessage();
    }

    public Throwable getThrowable() {
        return throwable;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
