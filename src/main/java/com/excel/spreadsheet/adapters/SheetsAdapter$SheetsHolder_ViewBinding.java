/*
 * Wires the views of a SheetsAdapter.SheetsHolder row into its public fields through Butter
 * Knife's helpers. ButterKnife.bind locates this class by the holder's binary name and calls the
 * constructor with the holder and its item view. Five fields are assigned, and the remaining
 * lookups only check that the layout contains those views. No target reference is kept, so unbind
 * has nothing to clear and the fields keep their views.
 */
package com.excel.spreadsheet.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.internal.Utils;

import butterknife.Unbinder;

import com.excel.spreadsheet.R;

public class SheetsAdapter$SheetsHolder_ViewBinding implements Unbinder {

    public SheetsAdapter$SheetsHolder_ViewBinding(final SheetsAdapter.SheetsHolder target, final View view) {
        // A missing id or a view of another class makes the lookup throw, with the field named in
        // the message.
        target.rowSheetTextEntries = Utils.castView(Utils.findRequiredView(view, R.id.row_sheet_text_entries, "field 'rowSheetTextEntries'"), R.id.row_sheet_text_entries, "field 'rowSheetTextEntries'", TextView.class);
        // The following three are looked up only so that a missing view fails here.
        TextView rowSheetTextEntriesTitle = Utils.castView(Utils.findRequiredView(view, R.id.row_sheet_text_entries_title, "field 'rowSheetTextEntriesTitle'"), R.id.row_sheet_text_entries_title, "field 'rowSheetTextEntriesTitle'", TextView.class);
        LinearLayout rowSheetLayoutEntries = Utils.castView(Utils.findRequiredView(view, R.id.row_sheet_layout_entries, "field 'rowSheetLayoutEntries'"), R.id.row_sheet_layout_entries, "field 'rowSheetLayoutEntries'", LinearLayout.class);
        target.rowSheetTextName = Utils.castView(Utils.findRequiredView(view, R.id.row_sheet_text_name, "field 'rowSheetTextName'"), R.id.row_sheet_text_name, "field 'rowSheetTextName'", TextView.class);
        target.rowSheetTextDate = Utils.castView(Utils.findRequiredView(view, R.id.row_sheet_text_date, "field 'rowSheetTextDate'"), R.id.row_sheet_text_date, "field 'rowSheetTextDate'", TextView.class);
        ConstraintLayout rowSheetLayoutMain = Utils.castView(Utils.findRequiredView(view, R.id.row_sheet_layout_main, "field 'rowSheetLayoutMain'"), R.id.row_sheet_layout_main, "field 'rowSheetLayoutMain'", ConstraintLayout.class);
        target.rowSheetCard = Utils.castView(Utils.findRequiredView(view, R.id.row_sheet_card, "field 'rowSheetCard'"), R.id.row_sheet_card, "field 'rowSheetCard'", CardView.class);
        target.imageRowSheetMenu = Utils.castView(Utils.findRequiredView(view, R.id.image_row_sheet_menu, "field 'imageRowSheetMenu'"), R.id.image_row_sheet_menu, "field 'imageRowSheetMenu'", ImageView.class);
    }

    @Override
    public void unbind() {
    }
}
