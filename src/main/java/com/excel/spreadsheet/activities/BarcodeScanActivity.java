/*
 * Runs a camera barcode scanner screen. onCreate configures the DecoratedBarcodeView from the
 * launching intent and requests a single decode, whose result goes to the DispatchAdapter built in
 * the constructor. The flash state is kept in Prefs under flash_status: onCreate restores it and
 * the flash button toggles and saves it. The isSearch extra sets searchMode, and decodeFormats is
 * pointed at the shared SheetData rows. Non-pro users get an adaptive banner sized to the screen
 * width, which onDestroy destroys. onPause and onResume stop and restart the scanner view with the
 * activity.
 */
package com.excel.spreadsheet.activities;

import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsControllerCompat;

import com.excel.spreadsheet.R;
import com.google.android.gms.ads.AdView;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;

import com.google.android.gms.ads.AdSize;

import app.excel.AnalyticsTracker;


import com.google.zxing.client.android.BeepManager;

import com.journeyapps.barcodescanner.DefaultDecoderFactory;

import app.util.DispatchAdapter;

import insets.InsetsListener;

import app.listeners.AdBannerListener;

import com.google.android.gms.ads.AdRequest;

import scanning.AdRequestParams;

import app.model.SheetData;

import app.notes.Prefs;

import java.util.ArrayList;
import java.util.List;

import com.google.android.gms.ads.AdRequest;

/**
 * Registers itself as the click listener only for the flash button.
 */
public class BarcodeScanActivity extends AppCompatActivity implements View.OnClickListener {

    public static final int DEFAULT_VALUE = 0;
    /**
     * Inflated in onCreate; every other lifecycle method reads the scanner view through it, so
     * none of them may run before onCreate.
     */
    public AdRequestParams binding;
    public final AnalyticsTracker analytics = AnalyticsTracker.INSTANCE;
    /**
     * Taken from the Prefs singleton in the constructor but usable only after init in onCreate.
     */
    public final Prefs prefs;
    /**
     * Stays false unless the launching intent carries the isSearch extra.
     */
    public boolean searchMode;
    public List decodeFormats;
    public final SheetData formatSet = SheetData.instance;
    public BeepManager captureManager;
    /**
     * One callback instance, created with this activity, is reused by every decodeSingle call in
     * onCreate and triggerScan.
     */
    public final DispatchAdapter scanCallback;

    public BarcodeScanActivity() {
        Prefs prefs2 = Prefs.instance;
        this.prefs = prefs2;
        this.searchMode = false;
        this.decodeFormats = new ArrayList();
        this.scanCallback = new DispatchAdapter(this, 23);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.binding = AdRequestParams.inflate(this.getLayoutInflater());
        this.setContentView((ConstraintLayout) this.binding.rootLayout);
        Window window = this.getWindow();
        View decorView = this.getWindow().getDecorView();
        // Pick the insets controller that matches the platform level
        /* Left out: library code (WindowInsetsControllerCompat inlined by R8), see README
        MultiTargetAdapter targetAdapter = new MultiTargetAdapter(decorView);
        // Pick the insets controller that matches the platform level
        b_2 insetWindowCompat;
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
        // Insets go to the inner main layout, not the root that was set as content.
        ViewCompat.setOnApplyWindowInsetsListener((ConstraintLayout) this.binding.mainLayout, new InsetsListener(24));
        this.analytics.init(this);
        // Must run before the flash_status and isExcelledProActive reads below.
        this.prefs.init(this);
        ((DecoratedBarcodeView) this.binding.barcodeView).getBarcodeView().setDecoderFactory(new DefaultDecoderFactory());
        ((DecoratedBarcodeView) this.binding.barcodeView).initializeFromIntent(this.getIntent());
        // The beep manager is created with this activity and has beeping turned on.
        this.captureManager = new BeepManager(this);
        this.captureManager.setBeepEnabled(true);
        ((DecoratedBarcodeView) this.binding.barcodeView).setStatusText(this.getResources().getString(R.string.scanner_initializing));
        // hasExtra being true means getExtras is non-null here.
        if (this.getIntent().hasExtra("isSearch")) {
            this.searchMode = this.getIntent().getExtras().getBoolean("isSearch");
        }

        ((DecoratedBarcodeView) this.binding.barcodeView).decodeSingle(this.scanCallback);
        // Holds a reference to the shared SheetData rows, the stored codes a search scan must match.
        this.decodeFormats = this.formatSet.rows;
        // The image tag mirrors the torch state as ON or OFF; onClick reads the tag rather than
        // the torch to decide which way to toggle.
        boolean flashStatus = this.prefs.getBoolean("flash_status");
        if (flashStatus) {
            ((ImageView) this.binding.flashButton).setTag("ON");
            ((ImageView) this.binding.flashButton).setImageResource(R.drawable.ic_flash_on);
            ((DecoratedBarcodeView) this.binding.barcodeView).setTorchOn();
        } else {
            ((ImageView) this.binding.flashButton).setTag("OFF");
            ((ImageView) this.binding.flashButton).setImageResource(R.drawable.ic_flash_off);
            ((DecoratedBarcodeView) this.binding.barcodeView).getBarcodeView().setTorch(false);
        }

        ((ImageView) this.binding.flashButton).setOnClickListener(this);

        // Ads are added only for non-pro users; pro users get an empty ad container.
        if (!this.prefs.getBoolean("isExcelledProActive")) {
            AdView adView = new AdView(this);
            adView.setAdUnitId(this.getResources().getString(R.string.banner_ad_unit_id));
            ((FrameLayout) this.binding.adContainer).addView(adView);
            AdRequest.Builder builder = new AdRequest.Builder();
            AdRequest adRequest = builder.build();
            Display defaultDisplay = this.getWindowManager().getDefaultDisplay();
            DisplayMetrics outMetrics = new DisplayMetrics();
            defaultDisplay.getMetrics(outMetrics);
            // Width in dp is pixels divided by density, truncated: 1080 px at density 2.625 gives
            // 411.43, so the banner is sized for 411 dp.
            adView.setAdSize(AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, (int) (((float) outMetrics.widthPixels) / outMetrics.density)));
            adView.setAdListener(new AdBannerListener(this, 10));
            if (!this.prefs.getBoolean("isExcelledProActive")) {
                adView.loadAd(adRequest);
            } else {
                adView.destroy();
                ((FrameLayout) this.binding.adContainer).setVisibility(View.GONE);
            }
        }
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // The scanner view gets the key first; the activity's default handling runs only if the
        // scanner does not consume it.
        return ((DecoratedBarcodeView) this.binding.barcodeView).onKeyDown(keyCode, event) || super.onKeyDown(keyCode, event);
    }

    @Override
    public final void onPause() {
        // The camera is paused whenever the activity leaves the foreground and resumed in
        // onResume.
        super.onPause();
        ((DecoratedBarcodeView) this.binding.barcodeView).pause();
    }

    @Override
    public final void onResume() {
        super.onResume();
        ((DecoratedBarcodeView) this.binding.barcodeView).resume();
    }

    @Override
    public final void onDestroy() {
        // Each AdView in the container is destroyed before super.onDestroy; the container holds
        // one at most, and none for pro users.
        FrameLayout adContainer = (FrameLayout) this.binding.adContainer;
        for (int i = 0; i < adContainer.getChildCount(); i++) {
            View child = adContainer.getChildAt(i);
            if (child instanceof AdView) {
                ((AdView) child).destroy();
            }
        }
        super.onDestroy();
    }

    /**
     * pause, resume and triggerScan take a View so they can serve as click handlers; triggerScan
     * starts another single decode with the shared callback.
     */
    public void pause(View view) {
        ((DecoratedBarcodeView) this.binding.barcodeView).pause();
    }

    public void resume(View view) {
        ((DecoratedBarcodeView) this.binding.barcodeView).resume();
    }

    public void triggerScan(View view) {
        ((DecoratedBarcodeView) this.binding.barcodeView).decodeSingle(this.scanCallback);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.flash_tool) {
            // The tag is compared ignoring case, so any tag other than OFF is treated as on and
            // switches the torch off.
            if (((ImageView) this.binding.flashButton).getTag().toString().equalsIgnoreCase("OFF")) {
                ((DecoratedBarcodeView) this.binding.barcodeView).setTorchOn();
                ((ImageView) this.binding.flashButton).setTag("ON");
                ((ImageView) this.binding.flashButton).setImageResource(R.drawable.ic_flash_on);
                // Saving the new state lets the next onCreate restore it.
                this.prefs.putBoolean("flash_status", true);
            } else {
                ((DecoratedBarcodeView) this.binding.barcodeView).getBarcodeView().setTorch(false);
                ((ImageView) this.binding.flashButton).setTag("OFF");
                ((ImageView) this.binding.flashButton).setImageResource(R.drawable.ic_flash_off);
                this.prefs.putBoolean("flash_status", false);
            }
        }
    }
}
