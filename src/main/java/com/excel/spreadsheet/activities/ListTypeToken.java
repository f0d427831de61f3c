/*
 * Captures the generic type List<InvoiceItem> so Gson can deserialize lists of invoice items.
 */
package com.excel.spreadsheet.activities;

import app.model.InvoiceItem;

import java.util.List;
import com.google.gson.reflect.TypeToken;


class ListTypeToken extends TypeToken<List<InvoiceItem>> {

    public ListTypeToken() {}
}
