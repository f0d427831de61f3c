package com.excel.spreadsheet.activities;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsControllerCompat;

import com.excel.spreadsheet.R;


import app.ui.callbacks.ActionClickListener;

import insets.InsetsListener;
import holders.ItemListHolder;

import android.webkit.WebViewClient;

import app.util2.AppUtils;

/**
 * Shows a web page in a WebView under a toolbar with a back button, with the banner container made
 * visible.
 */
public class AdvertiseActivity extends AppCompatActivity {
    public static final int DEFAULT_VALUE = 0;
    public ItemListHolder binding;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated without a parent, so the root's layout params only take effect once it is
        // passed to setContentView.
        View inflate = getLayoutInflater().inflate((int) R.layout.activity_advertise, null, false);
        ConstraintLayout constraintLayout = (ConstraintLayout) inflate;
        // i always holds the ID being looked up, so a null lookup makes the exception below name
        // exactly the missing view.
        int i = R.id.banner_container;
        LinearLayout linearLayout = (LinearLayout) AppUtils.findViewByIdRecursive(inflate, (int) R.id.banner_container);
        if (linearLayout != null) {
            i = R.id.toolbar;
            Toolbar toolbar = (Toolbar) AppUtils.findViewByIdRecursive(inflate, (int) R.id.toolbar);
            if (toolbar != null) {
                i = R.id.webview;
                WebView webView = (WebView) AppUtils.findViewByIdRecursive(inflate, (int) R.id.webview);
                if (webView != null) {
                    // The binding is built only after all three required views are found.
                    this.binding = new ItemListHolder(constraintLayout, constraintLayout, linearLayout, toolbar, webView);
                    setContentView(constraintLayout);
                    Window window = getWindow();
                    View decorView = getWindow().getDecorView();
                    // Pick the insets controller that matches the platform level
                    // Level 30 and up wraps the window's own insets controller and also keeps the
                    // window on it; below that, level 26 decides between the two older
                    // controllers.
                    /* Left out: library code (WindowInsetsControllerCompat inlined by R8), see README
                    MultiTargetAdapter targetAdapter = new MultiTargetAdapter(decorView);
                    // Pick the insets controller that matches the platform level
                    b_2 insetWindowCompat;
                    // Level 30 and up wraps the window's own insets controller and also keeps the
                    // window on it; below that, level 26 decides between the two older
                    // controllers.
                    if (Build.VERSION.SDK_INT >= 30) {
                        WindowInsetsControllerApi30 controllerApi30 = new WindowInsetsControllerApi30(window.getInsetsController(), targetAdapter);
                        insetWindowCompat = controllerApi30;
                        controllerApi30.window = window;
                    } else {
                        insetWindowCompat = Build.VERSION.SDK_INT >= 26 ? new InsetsControllerApi26(window, targetAdapter) : new LegacyInsetsController(window, targetAdapter);
                    }
                    insetWindowCompat.G(true);
                    */
                    new WindowInsetsControllerCompat(window, decorView).setAppearanceLightStatusBars(true);
                    ViewCompat.setOnApplyWindowInsetsListener((ConstraintLayout) this.binding.rootLayout, new InsetsListener(20));
                    ((Toolbar) this.binding.toolbar).setTitle("Advertise with us");
                    ((Toolbar) this.binding.toolbar).setNavigationIcon((int) R.drawable.ic_back);
                    ((Toolbar) this.binding.toolbar).setNavigationOnClickListener(new ActionClickListener(this, 10));
                    ((LinearLayout) this.binding.bannerLayout).setVisibility(View.VISIBLE);
                    ((WebView) this.binding.webView).getSettings().setJavaScriptEnabled(true);
                    ((WebView) this.binding.webView).setWebViewClient(new WebViewClient());
                    ((WebView) this.binding.webView).loadUrl("https://docs.google.com/forms/d/YOUR_FORM_ID");
                    return;
                }
            }
        }
        // Reached only when a required view is missing; the ID is turned into its resource name
        // for the message.
        String resourceName = inflate.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
