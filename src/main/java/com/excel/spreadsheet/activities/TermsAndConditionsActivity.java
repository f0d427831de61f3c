/*
 * Shows a fixed Terms & Conditions screen. onCreate inflates the layout, makes sure two required
 * views exist, and then sets the content view, the status-bar appearance, an insets handler, and a
 * toolbar whose navigation button is wired to an ActionClickListener.
 */
package com.excel.spreadsheet.activities;

import app.ui.callbacks.ActionClickListener;

import app.listeners.MultiplexHandler;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsControllerCompat;

import app.dispatch2.TaggedHolder;
import app.util2.AppUtils;


public class TermsAndConditionsActivity extends AppCompatActivity {

    public static final int NO_TITLE = 0;
    /**
     * Holds the root layout in first and the toolbar in second; onCreate reads them back through
     * those fields.
     */
    public TaggedHolder binding;
    // Set by TermsAndConditionsActivity_ViewBinding.
    public Toolbar toolbarTerms;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        View view = getLayoutInflater().inflate(2131558459, null, false);
        ConstraintLayout layout = (ConstraintLayout) view;

        // Bind the layout's views, remembering the first required view that is missing.
        int missingId = 0;
        findViews:
        {
            // This view is required but only checked, not kept.
            if (AppUtils.findViewByIdRecursive(view, 2131363112) == null) {
                missingId = 2131363112;
                break findViews;
            }
            Toolbar toolbar = (Toolbar) AppUtils.findViewByIdRecursive(view, 2131363156);
            if (toolbar == null) {
                missingId = 2131363156;
                break findViews;
            }
            // The root layout is passed twice, and only first and second are read afterwards.
            binding = new TaggedHolder(layout, layout, toolbar);
        }
        // A nonzero id means a lookup failed, and its resource name goes into the exception
        // message.
        if (missingId != 0) {
            String resourceName = view.getResources().getResourceName(missingId);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        setContentView(layout);

        Window window = getWindow();
        // Requests status-bar icons for a light status bar, the same way the template settings
        // screen does.
        new WindowInsetsControllerCompat(window, getWindow().getDecorView()).setAppearanceLightStatusBars(true);

        ConstraintLayout rootLayout = (ConstraintLayout) binding.first;
        // The root layout's window insets are passed to a MultiplexHandler.
        MultiplexHandler insetsHandler = new MultiplexHandler(10);
        ViewCompat.setOnApplyWindowInsetsListener(rootLayout, insetsHandler);

        ((Toolbar) binding.second).setTitle("Terms & Conditions");
        ((Toolbar) binding.second).setNavigationIcon(2131230949);
        ((Toolbar) binding.second).setNavigationOnClickListener(new ActionClickListener(this, 28));

    }
}
