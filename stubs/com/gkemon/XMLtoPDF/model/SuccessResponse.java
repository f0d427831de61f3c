// Stand-in for the Android XML-to-PDF generator library (JitPack only, not served here):
// the written PDF (its file and path).
package com.gkemon.XMLtoPDF.model;


import java.io.File;

public final class SuccessResponse {
    private final File file;

    public SuccessResponse(File file) {
        this.file = file;
    }

    public File getFile() {
        return file;
    }
}
