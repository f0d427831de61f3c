package app.excel;

import app.model.InvoiceItem;

import java.util.ArrayList;

/**
 * The empty body only fixes the parent's type argument to ArrayList<InvoiceItem>.
 */
class SelectedFileListToken extends k6.a_2<ArrayList<InvoiceItem>> {
    public SelectedFileListToken() {}
}
