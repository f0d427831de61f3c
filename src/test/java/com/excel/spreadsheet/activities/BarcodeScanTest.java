/*
 * Tests the plain barcode sheet screen, BarcodeDetailsActivity, and the two scanner screens it
 * starts. In the usual path, a details click starts a scanner for result, and the test builds that
 * scanner from the recorded intent. It then feeds the scanner's scanCallback a result from
 * ScanSheets.scan and passes the scanner's result code and intent back through receiveResult. Rows
 * are read back with ScanSheets.rows: column 1 holds the code, column 2 the quantity and column 3
 * the scan time.
 */
package com.excel.spreadsheet.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupMenu;

import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.RuntimeEnvironment;

import app.model.SheetInfo;
import app.model.SheetRow;
import app.notes.Prefs;

import com.excel.spreadsheet.R;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.List;

import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowPopupMenu;

/**
 * Scanning and the scanner screens: scan results reach the screens through the decoder callback, here
 * handed a result zxing decoded from a drawn QR code.
 */
@RunWith(RobolectricTestRunner.class)
public class BarcodeScanTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // Runs AsyncTask work synchronously, so a click's background work finishes inside the
        // click.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        shadowOf((Application) context).grantPermissions(Manifest.permission.CAMERA);
        Prefs.instance.init(context);
    }

    /**
     * Opens the details screen on the sheet passed under "Spreadsheet", then advances the main
     * looper 300 ms so delayed work posted at start has run.
     */
    private BarcodeDetailsActivity openDetails(SheetInfo sheet) {
        Intent intent = new Intent(context, BarcodeDetailsActivity.class).putExtra("Spreadsheet", sheet);
        BarcodeDetailsActivity details = Robolectric.buildActivity(BarcodeDetailsActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        return details;
    }

    @Test
    public void scannedCodeIsSavedAsARowFromTheRowDialog() throws Exception {
        SheetInfo sheet = ScanSheets.create(context, "Bins", "sheet_barcode", ScanSheets.BARCODE);
        BarcodeDetailsActivity details = openDetails(sheet);

        details.findViewById(R.id.scan_button).performClick();
        ShadowActivity.IntentForResult request = shadowOf(details).getNextStartedActivityForResult();
        assertEquals(BarcodeScanActivity.class.getName(), request.intent.getComponent().getClassName());
        // The scanner is built from the very intent the details screen recorded, so it sees the
        // same extras. No camera frame is decoded; the callback is called directly.
        BarcodeScanActivity scanner = Robolectric.buildActivity(BarcodeScanActivity.class, request.intent).setup().get();
        scanner.scanCallback.barcodeResult(ScanSheets.scan("SKU-7"));
        // The scanner's result is not delivered on its own here, so its recorded code and intent
        // are handed back, which opens the row dialog prefilled with the code.
        shadowOf(details).receiveResult(request.intent, shadowOf(scanner).getResultCode(), shadowOf(scanner).getResultIntent());

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("SKU-7", ((EditText) dialog.findViewById(R.id.etBarcodeName)).getText().toString());
        ((EditText) dialog.findViewById(R.id.etQuantity)).setText("3");
        // A click on the view with this id stores the row with the typed quantity, as the single
        // stored row, SKU-7 with quantity 3, shows.
        dialog.findViewById(2131361936).performClick();

        List<List<String>> rows = ScanSheets.rows(context, sheet);
        assertEquals(1, rows.size());
        assertEquals("SKU-7", rows.get(0).get(1));
        assertEquals("3", rows.get(0).get(2));
    }

    @Test
    public void continuousScanAppendsRowWithTheQuantityPref() throws Exception {
        Prefs.instance.putBoolean("isExcelledProActive", true);
        SheetInfo sheet = ScanSheets.create(context, "Stock", "sheet_barcode", ScanSheets.BARCODE);
        BarcodeDetailsActivity details = openDetails(sheet);

        details.findViewById(R.id.continuous_scan_button).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(2131362180)).setText("5");
        ((Button) dialog.findViewById(2131361990)).performClick();

        assertEquals("5", Prefs.instance.getString("barcode_quant_value"));
        Intent started = shadowOf(details).getNextStartedActivity();
        assertEquals(ContinuousCaptureActivity.class.getName(), started.getComponent().getClassName());
        assertTrue(started.getBooleanExtra("RewardedAds", false));

        // Each scan in the capture screen appends a row at once. The row takes the stored
        // quantity, 5 here, and a date that isValidDate accepts.
        ContinuousCaptureActivity capture = Robolectric.buildActivity(ContinuousCaptureActivity.class, started).setup().get();
        // The beep is a sound device, which the host has not.
        capture.captureManager.setBeepEnabled(false);
        capture.scanCallback.barcodeResult(ScanSheets.scan("ITEM-42"));

        List<List<String>> rows = ScanSheets.rows(context, sheet);
        assertEquals(1, rows.size());
        assertEquals("ITEM-42", rows.get(0).get(1));
        assertEquals("5", rows.get(0).get(2));
        assertTrue(BarcodeDetailsActivity.isValidDate(rows.get(0).get(3)));
    }

    @Test
    public void torchStateIsKeptForTheNextScan() {
        Intent intent = new Intent(context, BarcodeScanActivity.class);
        BarcodeScanActivity scanner = Robolectric.buildActivity(BarcodeScanActivity.class, intent).setup().get();
        // The torch toggle is written to the flash_status pref, and a new scanner reads it at
        // start and tags the toggle "ON".
        scanner.findViewById(R.id.flash_tool).performClick();
        assertTrue(Prefs.instance.getBoolean("flash_status"));

        BarcodeScanActivity next = Robolectric.buildActivity(BarcodeScanActivity.class, intent).setup().get();
        assertEquals("ON", next.findViewById(R.id.flash_tool).getTag());
    }

    @Test
    public void rowsOfAPickedWorkbookAreImported() throws Exception {
        SheetInfo sheet = ScanSheets.create(context, "Inbound", "sheet_barcode", ScanSheets.BARCODE);
        ScanSheets.addBarcodeRow(context, sheet, "A-1", "1");
        File file = new File(context.getCacheDir(), "inbound.xlsx");
        // A real xlsx written with Apache POI: one header row and two data rows, with codes in
        // column 0 and quantities in column 1.
        XSSFWorkbook workbook = new XSSFWorkbook();
        Sheet rows = workbook.createSheet("Sheet1");
        String[][] cells = {{"Code", "Qty"}, {"X-9", "4"}, {"Y-8", "2"}};
        for (int r = 0; r < cells.length; r++) {
            rows.createRow(r).createCell(0).setCellValue(cells[r][0]);
            rows.getRow(r).createCell(1).setCellValue(cells[r][1]);
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            workbook.write(out);
        }
        BarcodeDetailsActivity details = openDetails(sheet);

        details.findViewById(R.id.import_row).performClick();
        ShadowActivity.IntentForResult request = shadowOf(details).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, request.intent.getAction());
        // The picked file comes back as a file URI; clicking sDone in the dialog that follows runs
        // the import.
        shadowOf(details).receiveResult(request.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        ShadowDialog.getLatestDialog().findViewById(R.id.sDone).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));

        // Three rows: the existing A-1, then X-9 and Y-8 in workbook order, with the header row
        // skipped.
        List<List<String>> stored = ScanSheets.rows(context, sheet);
        assertEquals(3, stored.size());
        assertEquals("X-9", stored.get(1).get(1));
        assertEquals("4", stored.get(1).get(2));
        assertEquals("Y-8", stored.get(2).get(1));
    }

    @Test
    public void searchByScanFindsTheRow() throws Exception {
        SheetInfo sheet = ScanSheets.create(context, "Shelf", "sheet_barcode", ScanSheets.BARCODE);
        ScanSheets.addBarcodeRow(context, sheet, "A-100", "1");
        ScanSheets.addBarcodeRow(context, sheet, "B-200", "2");
        BarcodeDetailsActivity details = openDetails(sheet);

        // The options item with this id starts the scanner for result with isSearch set.
        shadowOf(details).clickMenuItem(2131361862);
        ShadowActivity.IntentForResult request = shadowOf(details).getNextStartedActivityForResult();
        assertTrue(request.intent.getBooleanExtra("isSearch", false));

        BarcodeScanActivity scanner = Robolectric.buildActivity(BarcodeScanActivity.class, request.intent).setup().get();
        // In search mode the scanner finishes with RESULT_OK and returns the code under the "code"
        // extra.
        scanner.scanCallback.barcodeResult(ScanSheets.scan("B-200"));
        assertEquals(Activity.RESULT_OK, shadowOf(scanner).getResultCode());
        Intent result = shadowOf(scanner).getResultIntent();
        assertEquals("B-200", result.getStringExtra("code"));

        shadowOf(details).receiveResult(request.intent, Activity.RESULT_OK, result);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        // The filtered list may not have settled after one idle. This loop polls up to 200 times,
        // idling the looper and sleeping 10 ms each round (about two seconds), until exactly one
        // item is visible; otherwise the assertions fail on the last state.
        List shown = null;
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            shown = details.sheetAdapter.visibleItems;
            if (shown.size() == 1) {
                break;
            }
            Thread.sleep(10);
        }
        assertNotNull(shown);
        assertEquals(1, shown.size());
        assertEquals("B-200", ((SheetRow) shown.get(0)).text);
    }

    /** Opens the menu of the first listed row and picks the item, as a tap on the row's icon does. */
    private static void chooseOnFirstRow(BarcodeDetailsActivity details, int item) {
        // RecyclerView creates its row views only during layout. The list is therefore measured
        // and laid out at an exact 1080 by 2000 first, or getChildAt(0) would find no row.
        RecyclerView list = details.binding.sheetList;
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 2000);
        list.getChildAt(0).findViewById(R.id.image_entry_icon).performClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        // The popup's listener is called directly with the chosen item, as a tap on that item
        // would do.
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(item));
    }

    @Test
    public void aRowIsEditedKeepingItsScanTimeThenDeleted() throws Exception {
        SheetInfo sheet = ScanSheets.create(context, "Aisle", "sheet_barcode", ScanSheets.BARCODE);
        ScanSheets.addBarcodeRow(context, sheet, "A-1", "1");
        // This is the row as stored before the edit; its columns 0 and 3 must come through the
        // edit unchanged.
        List<String> before = ScanSheets.rows(context, sheet).get(0);
        BarcodeDetailsActivity details = openDetails(sheet);

        chooseOnFirstRow(details, R.id.shareMenuItem);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("A-1", ((EditText) dialog.findViewById(R.id.etBarcodeName)).getText().toString());
        ((EditText) dialog.findViewById(R.id.etQuantity)).setText("6");
        // The same save view as in the scan dialog. Only the quantity changes, from 1 to 6.
        dialog.findViewById(2131361936).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals(List.of(before.get(0), "A-1", "6", before.get(3)), ScanSheets.rows(context, sheet).get(0));

        // The item with id downloadMenuItem asks for confirmation. Its positive button deletes the
        // row, which leaves the sheet empty and shows emptyText.
        chooseOnFirstRow(details, R.id.downloadMenuItem);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertTrue(ScanSheets.rows(context, sheet).isEmpty());
        assertEquals(View.VISIBLE, details.binding.emptyText.getVisibility());
    }

    @Test
    public void freeScanningStopsAtOneHundredRows() throws Exception {
        SheetInfo sheet = ScanSheets.create(context, "Full", "sheet_barcode", ScanSheets.BARCODE);
        // A hundred rows reach the free limit, so the scan click starts no scanner and shows the
        // dialog holding btnExit.
        for (int i = 0; i < 100; i++) {
            ScanSheets.addBarcodeRow(context, sheet, "C-" + i, "1");
        }
        BarcodeDetailsActivity details = openDetails(sheet);

        details.findViewById(R.id.scan_button).performClick();
        assertNull(shadowOf(details).getNextStartedActivityForResult());
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.btnExit));
    }

    @Test
    public void menuExportWritesTheScannedRows() throws Exception {
        SheetInfo sheet = ScanSheets.create(context, "Outbound", "sheet_barcode", ScanSheets.BARCODE);
        ScanSheets.addBarcodeRow(context, sheet, "Z-1", "4");
        BarcodeDetailsActivity details = openDetails(sheet);

        // TestSheets.exported runs the menu export and returns the written cells: a header row
        // starting Barcode, Quantity, then one row per stored row.
        List<List<String>> exported = TestSheets.exported(details, R.id.action_save_excel);
        assertEquals(2, exported.size());
        assertEquals(List.of("Barcode", "Quantity"), exported.get(0).subList(0, 2));
        assertEquals(List.of("Z-1", "4"), exported.get(1).subList(0, 2));
    }
}
