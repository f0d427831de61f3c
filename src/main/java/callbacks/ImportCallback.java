package callbacks;

/**
 * A file was picked for import (path and name), or the import failed with a message.
 */
public interface ImportCallback {
    void onImportFile(String path, String name);

    void onImportError(String message);
}
