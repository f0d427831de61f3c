package callbacks;

import app.model.SheetRow;

/**
 * Row actions a row list adapter hands to its screen.
 */
public interface DialogCallback {
    void onItemSelected(SheetRow row, int position);

    void onDownloadClick(SheetRow row);

    void onProRequired();
}
