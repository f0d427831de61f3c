/*
 * Binds a row holder's view fields to the views of an inflated row layout. The constructor looks
 * up each view by resource ID with findRequiredView, which throws if the ID is absent. castView
 * then checks the view against the field's type, and the quoted field name is used in the error
 * message. It must run before the holder's fields are read; ButterKnife.bind in the holder's
 * constructor triggers it.
 */
package com.excel.spreadsheet.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;

import com.excel.spreadsheet.R;
import com.google.android.gms.ads.AdView;

import butterknife.internal.Utils;

public class SheetsRowsAdapter$SheetRowHolder_ViewBinding implements Unbinder {
    public SheetsRowsAdapter$SheetRowHolder_ViewBinding(SheetsRowsAdapter.SheetRowHolder target, View view) {
        target.textRowSheetRowHeader = Utils.castView(Utils.findRequiredView(view, R.id.text_row_sheet_row_header, "field 'textRowSheetRowHeader'"), R.id.text_row_sheet_row_header, "field 'textRowSheetRowHeader'", TextView.class);
        target.layoutRowSheetDataview = Utils.castView(Utils.findRequiredView(view, R.id.layout_row_sheet_dataview, "field 'layoutRowSheetDataview'"), R.id.layout_row_sheet_dataview, "field 'layoutRowSheetDataview'", LinearLayout.class);
        target.imageRowSheetArrow = Utils.castView(Utils.findRequiredView(view, R.id.image_row_sheet_arrow, "field 'imageRowSheetArrow'"), R.id.image_row_sheet_arrow, "field 'imageRowSheetArrow'", ImageView.class);
        target.layoutRowSheet = Utils.castView(Utils.findRequiredView(view, R.id.layout_row_sheet, "field 'layoutRowSheet'"), R.id.layout_row_sheet, "field 'layoutRowSheet'", ConstraintLayout.class);
        target.imageRowSheetMenu = Utils.castView(Utils.findRequiredView(view, R.id.image_row_sheet_menu, "field 'imageRowSheetMenu'"), R.id.image_row_sheet_menu, "field 'imageRowSheetMenu'", ImageView.class);
        // The ad view is looked up like the others, so a row layout without it fails to bind as
        // well.
        AdView adView = Utils.castView(Utils.findRequiredView(view, R.id.adView, "field 'adView'"), R.id.adView, "field 'adView'", AdView.class);
        target.getClass();
        target.cardSheetRow = Utils.castView(Utils.findRequiredView(view, R.id.card_sheet_row, "field 'cardSheetRow'"), R.id.card_sheet_row, "field 'cardSheetRow'", CardView.class);
        target.imageRow = Utils.castView(Utils.findRequiredView(view, R.id.image_row, "field 'imageRow'"), R.id.image_row, "field 'imageRow'", ImageView.class);
    }

    /**
     * Has no body, so unbinding leaves every field set.
     */
    public final void unbind() {
    }
}
