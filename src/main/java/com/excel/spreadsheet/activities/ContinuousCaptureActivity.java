/*
 * Scans barcodes continuously with the camera and appends each accepted code as a row in the first
 * subsheet of the SheetInfo passed as the "Spreadsheet" extra. Decode results arrive through
 * scanCallback, a MultiTargetAdapter given this activity. handleScanResult enforces row limits:
 * none with the pro flag, fewer than 100 rows when the "RewardedAds" extra is true, and fewer than
 * 5 otherwise. saveScannedCode builds each row from the sheet's columns, the code, a stored
 * quantity and D_2.x(). The torch starts from the "flash_status" preference, and leaving with back
 * after at least one accepted code sets "is_cont_scanning".
 */
package com.excel.spreadsheet.activities;

import captureviews.AdRequestParams;

import com.google.zxing.client.android.BeepManager;

import app.ui.callbacks.ActionClickListener;

import insets.InsetsListener;

import app.listeners.MultiTargetAdapter;

import callbacks.ActionListener;

import app.model.ColumnInfo;
import app.model.SheetCell;
import app.model.SheetInfo;

import com.journeyapps.barcodescanner.DefaultDecoderFactory;

import app.excel.AnalyticsTracker;
import app.excel.SheetDatabase;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsControllerCompat;

import com.excel.spreadsheet.R;
import app.util.D_2;
import com.google.android.material.snackbar.Snackbar;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;


import java.util.ArrayList;
import java.util.List;

import app.notes.Prefs;

/**
 * Serves as the ActionListener handed to the spreadsheet database; both callbacks are empty here.
 */
public class ContinuousCaptureActivity extends AppCompatActivity implements ActionListener {
    public AdRequestParams binding;
    public DecoratedBarcodeView barcodeScannerView;
    /**
     * Holds a BeepManager created in onCreate; this class makes no further calls on it.
     */
    public BeepManager captureManager;
    public static final int ZERO = 0;
    /**
     * Codes accepted during this visit; only its size is read, on back.
     */
    public final ArrayList<String> codesList = new ArrayList<>();
    public final SheetDatabase spreadsheetManager = SheetDatabase.INSTANCE;
    /**
     * Stays null without the "Spreadsheet" extra, yet non-pro scans and every save dereference it.
     */
    public SheetInfo spreadsheetInfo;
    /**
     * Defaults to an empty list, so without the extra saveScannedCode builds a row with no cells.
     */
    public List<ColumnInfo> columns = new ArrayList();
    public final Prefs prefs = Prefs.instance;
    /**
     * Refers to the same Prefs instance as prefs.
     */
    public final Prefs preferences = prefs;
    public final AnalyticsTracker analytics = AnalyticsTracker.INSTANCE;
    public String beepCode;
    /**
     * False by default, which selects the 5-row limit.
     */
    public boolean showRewardedAds = false;
    // Set by ContinuousCaptureActivity_ViewBinding.
    public ConstraintLayout layoutContinuousScan;
    public ImageView imageFlash;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = AdRequestParams.inflate(getLayoutInflater());
        setContentView((ConstraintLayout) binding.root);

        Window window = getWindow();
        View decorView = getWindow().getDecorView();
        /* Left out: library code (WindowInsetsControllerCompat inlined by R8), see README
        MultiTargetAdapter keyboardController = new MultiTargetAdapter(decorView);
        int sdkInt = Build.VERSION.SDK_INT;
        b_2 insetsController;
        if (sdkInt >= 30) {
            WindowInsetsControllerApi30 controllerApi30 = new WindowInsetsControllerApi30(
                    window.getInsetsController(), keyboardController);
            insetsController = controllerApi30;
            controllerApi30.window = window;
        } else {
            insetsController = sdkInt >= 26
                    ? new InsetsControllerApi26(window, keyboardController)
                    : new LegacyInsetsController(window, keyboardController);
        }
        insetsController.G(true);
        */
        new WindowInsetsControllerCompat(window, decorView).setAppearanceLightStatusBars(true);

        // InsetsListener receives code 26 for the main layout's insets.
        ViewCompat.setOnApplyWindowInsetsListener((ConstraintLayout) binding.mainLayout, new InsetsListener(26));

        prefs.init(this);
        analytics.init(this);

        // The activity is passed twice: once as the context and once as the ActionListener whose
        // methods are empty.
        spreadsheetManager.init(this, this);

        if (getIntent().hasExtra("Spreadsheet")) {
            // The extra must hold a serialized SheetInfo; its columns list replaces the empty
            // default.
            spreadsheetInfo = (SheetInfo) getIntent().getExtras().getSerializable("Spreadsheet");
            columns = spreadsheetInfo.columns;
        }
        if (getIntent().hasExtra("RewardedAds"))
            showRewardedAds = getIntent().getExtras().getBoolean("RewardedAds");

        barcodeScannerView = (DecoratedBarcodeView) findViewById(R.id.zxing_barcode_scanner);
        // The decoder factory and intent settings are applied before decoding starts.
        barcodeScannerView.getBarcodeView().setDecoderFactory(new DefaultDecoderFactory());
        barcodeScannerView.initializeFromIntent(getIntent());

        // Start decoding, delivering results through the scan callback
        barcodeScannerView.decodeContinuous(scanCallback);

        captureManager = new BeepManager(this);

        // Clears the scanner's default status text.
        barcodeScannerView.setStatusText("");

        // The button tag "ON" or "OFF" mirrors the torch state set on the next line.
        if (prefs.getBoolean("flash_status")) {
            ((ImageView) binding.flashButton).setTag("ON");
            ((ImageView) binding.flashButton).setImageResource(R.drawable.custom_flash_on);
            barcodeScannerView.setTorchOn();
        } else {
            ((ImageView) binding.flashButton).setTag("OFF");
            ((ImageView) binding.flashButton).setImageResource(R.drawable.custom_flash_off);
            barcodeScannerView.getBarcodeView().setTorch(false);
        }
        ((ImageView) binding.flashButton).setOnClickListener(new ActionClickListener(this, 17));
    }


    /**
     * Decodes one barcode through the same callback and then stops, unlike the continuous mode
     * started in onCreate.
     */
    public void triggerScan(View view) {
        barcodeScannerView.decodeSingle(scanCallback);
    }

    public void pause(View view) {
        barcodeScannerView.pause();
    }


    public void resume(View view) {
        barcodeScannerView.resume();
    }

    @Override
    public final void onResume() {
        super.onResume();

        // Restarts the camera preview each time the screen returns; onPause stops it.
        barcodeScannerView.resume();
    }

    @Override
    public final void onPause() {
        super.onPause();
        barcodeScannerView.pause();
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // The scanner view gets first chance at each key, and only keys it does not consume reach
        // the activity.
        return barcodeScannerView.onKeyDown(keyCode, event) || super.onKeyDown(keyCode, event);
    }

    /**
     * As a field initializer it is assigned during construction, so it already exists when
     * onCreate passes it to decodeContinuous.
     */
    public final MultiTargetAdapter scanCallback = new MultiTargetAdapter(this, 0);


    @Override
    public final void onAction(String beepCode) {
    }

    @Override
    public final void onError() {
    }

    /**
     * Example: without pro and without rewarded ads, a sheet with 4 rows accepts the code, but at
     * 5 rows a red limit message appears and nothing is saved. Snackbar duration 0 is LENGTH_LONG.
     */
    public final void handleScanResult(String code) {
        Snackbar snackbar;
        if (prefs.getBoolean("isExcelledProActive")) {
            snackbar = Snackbar.make((ConstraintLayout) binding.mainLayout, new StringBuilder(code)
                    .append(getResources().getString(R.string.scan_message_added))
                    .toString(), 0);

            codesList.add(code);
            saveScannedCode(code);
        } else {
            // Rows are counted in the first subsheet only, the same table saveScannedCode writes
            // to.
            String sheetname = (String) spreadsheetInfo.subsheet_tablenames.get(ZERO);
            int rowCount = spreadsheetManager.countRows(sheetname);
            if (showRewardedAds) {
                if (rowCount < 100) {

                    snackbar = Snackbar.make((ConstraintLayout) binding.mainLayout, new StringBuilder(code)
                            .append(getResources().getString(R.string.scan_message_added))
                            .toString(), 0);

                    codesList.add(code);
                    saveScannedCode(code);
                } else {
                    snackbar = Snackbar.make((ConstraintLayout) binding.mainLayout, getResources().getString(R.string.limit_barcode_exceeds), 0);
                    snackbar.getView().setBackgroundTintList(ColorStateList.valueOf(Color.RED));
                }
            } else {

                if (rowCount < 5) {

                    snackbar = Snackbar.make((ConstraintLayout) binding.mainLayout, new StringBuilder(code)
                            .append(getResources().getString(R.string.scan_message_added))
                            .toString(), 0);

                    codesList.add(code);
                    saveScannedCode(code);
                } else {

                    snackbar = Snackbar.make((ConstraintLayout) binding.mainLayout, getResources().getString(R.string.limit_barcode_exceeds), 0);
                    snackbar.getView().setBackgroundTintList(ColorStateList.valueOf(Color.RED));
                }
            }
        }
        // Each branch creates exactly one snackbar, so one message appears per scan.
        snackbar.show();
    }

    /**
     * Cell 0 gets its column name and an empty value. Cell i takes the name from text, or from
     * name when text is empty, and value headers[i-1]: code, then quantity, then D_2.x(). A sheet
     * with more than four columns throws at headers.get(3); the exception is caught and logged,
     * and no row is saved.
     */
    public final void saveScannedCode(String code) {
        String quantity;
        ArrayList<String> headers = new ArrayList<>();
        ArrayList<SheetCell> sheetCellList = new ArrayList<>();

        // The quantity comes from the "barcode_quant_value" preference on every scan.
        quantity = prefs.getString("barcode_quant_value");

        headers.add(code);
        headers.add(quantity);
        headers.add(D_2.x());

        try {
            for (int i = 0; i < columns.size(); i++) {

                ColumnInfo columnInfo = columns.get(i);
                SheetCell sheetCell = new SheetCell();

                if (i == 0) {
                    sheetCell.name = columnInfo.name;
                    sheetCell.value = "";
                } else {
                    sheetCell.name = columnInfo.text.equalsIgnoreCase("") ? columnInfo.name : columnInfo.text;

                    sheetCell.type = columnInfo.type;
                    sheetCell.value = headers.get(i - 1);
                }
                sheetCellList.add(sheetCell);
            }
            String sheetid = (String) spreadsheetInfo.subsheet_tablenames.get(ZERO);
            // The whole row is saved in a single call, only after every cell has been built.
            spreadsheetManager.saveRow(sheetid, sheetCellList, spreadsheetInfo);
        } catch (Exception e) {
            Log.e("ADD", e.getLocalizedMessage());
        }
    }

    @Override
    public final void onBackPressed() {
        super.onBackPressed();
        // The flag is set only if at least one code was accepted; finish() is called either way.
        if (codesList.size() > ZERO)
            prefs.putBoolean("is_cont_scanning", true);
        finish();
    }
}
