/*
 * Binds ImportSheetActivity's toolbar, sheet-view container, name field and limits text from the
 * inflated view, and gives the import button a listener that forwards clicks to the activity's
 * onClick(View). Every lookup throws if its id is absent or its view has the wrong class, so the
 * activity's fields are all set only when the constructor returns normally.
 */
package com.excel.spreadsheet.activities;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.internal.Utils;
import butterknife.Unbinder;

import com.excel.spreadsheet.R;

public class ImportSheetActivity_ViewBinding implements Unbinder {
    public View importButtonView;

    public ImportSheetActivity_ViewBinding(ImportSheetActivity target, View source) {
        target.toolbar = Utils.findRequiredViewAsType(Utils.findRequiredView(source,
                R.id.toolbar_import_sheet, "field 'toolbar'"), R.id.toolbar_import_sheet,
                "field 'toolbar'", Toolbar.class);
        target.layoutSheetView = Utils.findRequiredViewAsType(Utils.findRequiredView(source,
                R.id.layout_import_sheet_views, "field 'layoutSheetView'"), R.id.layout_import_sheet_views,
                "field 'layoutSheetView'", LinearLayout.class);
        target.editTextSheetName = Utils.findRequiredViewAsType(Utils.findRequiredView(source,
                R.id.editText_import_sheet_name, "field 'editTextSheetName'"), R.id.editText_import_sheet_name,
                "field 'editTextSheetName'", EditText.class);
        // The button is checked as a Button, but only its plain View is kept here and given the
        // listener; the activity gets no button field from this binding.
        View view = Utils.findRequiredView(source, R.id.button_import_sheet,
                "field 'buttonImport' and method 'onViewClicked'");
        // Looked up only so that a missing or mistyped view fails the binding.
        Button importButton = Utils.findRequiredViewAsType(view,
                R.id.button_import_sheet, "field 'buttonImport'", Button.class);
        importButtonView = view;
        view.setOnClickListener(new ImportButtonClickListener(target));
        target.textViewFreLimits = Utils.findRequiredViewAsType(Utils.findRequiredView(source,
                R.id.text_import_sheet_limits, "field 'textViewFreLimits'"), R.id.text_import_sheet_limits,
                "field 'textViewFreLimits'", TextView.class);
    }

    @Override
    public void unbind() {
        // Views and listeners are not released here.
    }
}
