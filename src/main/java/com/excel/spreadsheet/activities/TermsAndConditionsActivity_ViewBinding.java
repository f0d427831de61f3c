/*
 * Binds TermsAndConditionsActivity's toolbar field and checks that the terms text view exists as a
 * TextView; either lookup throws IllegalStateException naming the quoted field when the id is
 * missing or the class differs.
 */
package com.excel.spreadsheet.activities;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.internal.Utils;
import butterknife.Unbinder;

import com.excel.spreadsheet.R;

public class TermsAndConditionsActivity_ViewBinding implements Unbinder {
    public TermsAndConditionsActivity_ViewBinding(TermsAndConditionsActivity target,
                                                  View source) {
        // Only the toolbar becomes an activity field; the text view is not handed to the activity.
        target.toolbarTerms = Utils.findRequiredViewAsType(Utils.findRequiredView(source,
                R.id.toolbar_terms, "field 'toolbarTerms'"), R.id.toolbar_terms,
                "field 'toolbarTerms'", Toolbar.class);
        // Looked up only so that a missing view fails the binding.
        TextView termsText = Utils.findRequiredViewAsType(Utils.findRequiredView(source,
                R.id.text_terms, "field 'textTerms'"), R.id.text_terms,
                "field 'textTerms'", TextView.class);
    }

    @Override
    public void unbind() {
        // Views are not released here.
    }
}
