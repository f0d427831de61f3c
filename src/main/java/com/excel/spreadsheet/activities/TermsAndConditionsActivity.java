package com.excel.spreadsheet.activities;

import app.ui.callbacks.ActionClickListener;

import listeners.DecorViewController;
import app.listeners.MultiplexHandler;

import compat.InsetsControllerApi26;
import compat.LegacyInsetsController;
import compat.ViewCompat2;
import compat.ViewInsetsHelper;
import compat.WindowInsetsControllerApi30;

import insets.InsetsControllerBase;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.dispatch2.TaggedHolder;

import host.ActivityHost;

import views.ViewLookup;

import java.util.WeakHashMap;

/**
 * Shows the terms screen with a toolbar titled "Terms & Conditions", whose navigation click is
 * handled by ActionClickListener.
 */
public class TermsAndConditionsActivity extends ActivityHost {

    public static final int NO_TITLE = 0;
    public TaggedHolder binding;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        View view = getLayoutInflater().inflate(2131558459, null, false);
        ConstraintLayout layout = (ConstraintLayout) view;

        // Bind the layout's views, remembering the first required view that is missing.
        int missingId = 0;
        findViews:
        {
            // This view must exist but is not kept in the binding.
            if (ViewLookup.findById(view, 2131363112) == null) {
                missingId = 2131363112;
                break findViews;
            }
            Toolbar toolbar = (Toolbar) ViewLookup.findById(view, 2131363156);
            if (toolbar == null) {
                missingId = 2131363156;
                break findViews;
            }
            // The root is passed twice. binding.first is later used for insets, and binding.second
            // is the toolbar.
            binding = new TaggedHolder(layout, layout, toolbar);
        }
        // Resource IDs are never 0, so a nonzero value names the first missing view.
        if (missingId != 0) {
            String resourceName = view.getResources().getResourceName(missingId);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        setContentView(layout);

        Window window = getWindow();
        DecorViewController decorController = new DecorViewController(getWindow().getDecorView());
        int sdkInt = Build.VERSION.SDK_INT;
        InsetsControllerBase windowInsetsController;
        // Picks the insets controller for the running API level: 30+, 26–29, or older.
        if (sdkInt >= 30) {
            WindowInsetsControllerApi30 api30Controller =
                    new WindowInsetsControllerApi30(window.getInsetsController(), decorController);
            windowInsetsController = api30Controller;
            api30Controller.window = window;
        } else {
            windowInsetsController = sdkInt >= 26 ? new InsetsControllerApi26(window, decorController)
                    : new LegacyInsetsController(window, decorController);
        }
        windowInsetsController.setAppearanceLightStatusBars(true);

        ConstraintLayout rootLayout = (ConstraintLayout) binding.first;
        MultiplexHandler insetsHandler = new MultiplexHandler(10);
        WeakHashMap viewMap = ViewCompat2.viewMap;
        ViewInsetsHelper.setOnApplyWindowInsetsListener(rootLayout, insetsHandler);

        ((Toolbar) binding.second).setTitle("Terms & Conditions");
        ((Toolbar) binding.second).setNavigationIcon(2131230949);
        ((Toolbar) binding.second).setNavigationOnClickListener(new ActionClickListener(this, 28));

    }
}
