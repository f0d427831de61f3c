/*
 * Drives the Barcode Pro sheet screen under Robolectric, on sheets built and read back through
 * ScanSheets. The tests cover three things: the free trial stops scanning at five rows, the export
 * dialog shares its file through the app's content provider, and import stays locked until the pro
 * pref is set. Each test builds its sheet first, opens the screen through open, then clicks views.
 * setUp must run first, because the screen reads Prefs and the storage paths set there.
 */
package com.excel.spreadsheet.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;

import org.robolectric.RuntimeEnvironment;

import app.adapters.ItemViewHolder;
import app.model.SheetInfo;
import app.notes.Prefs;
import app.util.D_2;

import com.excel.spreadsheet.R;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Path;
import java.time.Duration;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowPopupMenu;

/** The Barcode Pro sheet's free trial and the sharing of its exported file. */
@RunWith(RobolectricTestRunner.class)
public class BarcodeProTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // Runs AsyncTask work at once on the calling thread, so any such work a click starts is
        // done before the next assertion.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // Grants CAMERA before any screen opens, so the tests see the screens as they behave with
        // the camera allowed.
        shadowOf((Application) context).grantPermissions(Manifest.permission.CAMERA);
        // Prefs is a shared singleton that needs a context before a screen or a test reads or
        // writes a pref.
        Prefs.instance.init(context);
        // As on a device, the public folders (Documents) lie inside the external storage.
        Path storage = RuntimeEnvironment.getTempDirectory().create("storage");
        ShadowEnvironment.setExternalStorageDirectory(storage);
        ShadowEnvironment.setExternalStoragePublicDirectory(storage);
    }

    /**
     * Passes the sheet under the "Spreadsheet" extra and takes the screen through create, start
     * and resume. It then advances the main looper 300 ms, so work posted with a delay up to that
     * long has run before the first click.
     */
    private BarcodeProActivity open(SheetInfo sheet) {
        Intent intent = new Intent(context, BarcodeProActivity.class).putExtra("Spreadsheet", sheet);
        BarcodeProActivity pro = Robolectric.buildActivity(BarcodeProActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        return pro;
    }

    @Test
    public void freeTrialStopsScanningAtFiveRows() throws Exception {
        SheetInfo sheet = ScanSheets.create(context, "Trial", "sheet_barcode_pro", ScanSheets.BARCODE);
        // Four rows stay under the limit, so the first click below must still start the scanner.
        for (int i = 1; i <= 4; i++) {
            ScanSheets.addBarcodeRow(context, sheet, "CODE-" + i, "1");
        }
        BarcodeProActivity pro = open(sheet);

        pro.findViewById(R.id.scanButton).performClick();
        Intent scan = shadowOf(pro).getNextStartedActivity();
        assertEquals(BarcodeScanActivity.class.getName(), scan.getComponent().getClassName());

        // The fifth row reaches the limit: the same click now starts nothing and shows the dialog
        // holding recBuyPro instead.
        ScanSheets.addBarcodeRow(context, sheet, "CODE-5", "1");
        pro.findViewById(R.id.scanButton).performClick();
        assertNull(shadowOf(pro).getNextStartedActivity());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertNotNull(dialog.findViewById(R.id.recBuyPro));
    }

    @Test
    public void exportedFileIsSharedThroughTheAppProvider() throws Exception {
        SheetInfo sheet = ScanSheets.create(context, "Shipment", "sheet_barcode_pro", ScanSheets.BARCODE);
        BarcodeProActivity pro = open(sheet);
        // The share path only needs a real file, so an empty one is made in a BarcodeSheets folder
        // under the path D_2.H returns for this screen.
        File folder = new File(D_2.H(pro) + "/BarcodeSheets");
        folder.mkdirs();
        File file = new File(folder, "Shipment.xlsx");
        new FileOutputStream(file).close();

        // Calls the dialog method directly and skips the export itself; its positive button starts
        // the share, and idle runs the work that click posts.
        pro.showExportSuccessDialog(file, file.getPath());
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // The share is wrapped in a chooser. The inner ACTION_SEND intent carries a content URI
        // whose authority is the package name plus ".provider", and it grants read permission so
        // the receiving app can open the file. The is_sheet_export pref is set by then.
        Intent chooser = shadowOf(pro).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue((share.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        Uri uri = share.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", uri.getScheme());
        assertEquals(context.getPackageName() + ".provider", uri.getAuthority());
        assertTrue(Prefs.instance.getBoolean("is_sheet_export"));
    }

    /** Import is pro only; the columns ticked in the dialog fill the sheet's columns in tick order. */
    @Test
    public void importFillsTheColumnsInTheOrderTheyAreTicked() throws Exception {
        SheetInfo sheet = ScanSheets.create(context, "Dock", "sheet_barcode_pro", ScanSheets.BARCODE);
        ScanSheets.addBarcodeRow(context, sheet, "A-1", "1");
        Uri file = ScanSheets.workbook(context, "dock", new String[][]{{"Qty", "Code"}, {"4", "X-9"}});
        BarcodeProActivity pro = open(sheet);

        // Without the pro pref the import row starts no document picker and shows the recBuyPro
        // dialog.
        pro.findViewById(R.id.importLayout).performClick();
        assertNull(shadowOf(pro).getNextStartedActivityForResult());
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.recBuyPro));

        Prefs.instance.putBoolean("isExcelledProActive", true);
        pro.findViewById(R.id.importLayout).performClick();
        ShadowActivity.IntentForResult request = shadowOf(pro).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, request.intent.getAction());
        shadowOf(pro).receiveResult(request.intent, Activity.RESULT_OK, new Intent().setData(file));
        // The dialog has one checkbox per workbook column, Qty first and Code second. Unticking
        // and reticking Qty moves it last in tick order.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ViewGroup columns = dialog.findViewById(R.id.layoutRodColumns);
        CheckBox qty = columns.getChildAt(0).findViewById(R.id.checkColBox);
        qty.setChecked(false);
        qty.setChecked(true);
        dialog.findViewById(R.id.btnReorderColumns).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));

        // Two rows: the existing A-1, plus one for the workbook's single data row, with the header
        // not imported. Columns 1 and 2 hold X-9 then 4, which is tick order and not the
        // workbook's Qty, Code order.
        List<List<String>> rows = ScanSheets.rows(context, sheet);
        assertEquals(2, rows.size());
        assertEquals(List.of("X-9", "4"), rows.get(1).subList(1, 3));

        // The rows are shown, and Edit in a row's menu opens it.
        View first = TestSheets.shownRow(pro.binding.listView, "A-1");
        ((ItemViewHolder) pro.binding.listView.getChildViewHolder(first)).iconView.performClick();
        // The item is picked by its id, shareMenuItem; the dialog it opens shows the row's code in
        // editSheetColValue.
        SheetDetailsTest.choose(ShadowPopupMenu.getLatestPopupMenu(), R.id.shareMenuItem);
        assertEquals("A-1", ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.editSheetColValue)).getText().toString());
    }
}
