/*
 * Connects an AllEntriesAdapter$SheetsHolder to its row layout through Butter Knife's lookup
 * helpers. The constructor resolves the name text view into a local, and unbind has nothing to
 * release.
 */
package com.excel.spreadsheet.adapters;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import butterknife.Unbinder;

import com.excel.spreadsheet.R;

public class AllEntriesAdapter$SheetsHolder_ViewBinding implements Unbinder {

    public AllEntriesAdapter$SheetsHolder_ViewBinding(final AllEntriesAdapter$SheetsHolder target, final View view) {
        TextView rowSheetTextName = Utils.castView(Utils.findRequiredView(view, R.id.row_sheet_text_name, "field 'rowSheetTextName'"), R.id.row_sheet_text_name, "field 'rowSheetTextName'", TextView.class);
        throw null;
    }

    @Override
    public void unbind() {
    }
}
