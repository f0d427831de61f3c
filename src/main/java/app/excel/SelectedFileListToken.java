/*
 * A Gson type token that keeps the ArrayList<InvoiceItem> element type for deserialization.
 */
package app.excel;

import app.model.InvoiceItem;

import java.util.ArrayList;
import com.google.gson.reflect.TypeToken;

class SelectedFileListToken extends TypeToken<ArrayList<InvoiceItem>> {
    public SelectedFileListToken() {}
}
