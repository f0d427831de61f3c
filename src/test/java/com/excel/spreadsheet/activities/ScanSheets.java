package com.excel.spreadsheet.activities;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import app.excel.SheetDatabase;
import app.model.ColumnInfo;
import app.model.SheetInfo;
import app.notes.NotesDatabaseHelper;
import app.util.D_2;
import callbacks.ActionListener;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeWriter;
import com.journeyapps.barcodescanner.BarcodeResult;

import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Sheets made the way the app makes them, and scan results decoded from drawn codes. */
final class ScanSheets {
    /** The Barcode and Barcode Pro templates' columns (MainActivity.templateColumns). */
    static final String[][] BARCODE = {{"RowId", "Id"}, {"Barcode", "Text"}, {"Quantity", "Number"}, {"Scanned", "AutoTimeStamp"}};

    private ScanSheets() {
    }

    /** Creates the sheet through TestSheets.create, as MainActivity does (col_idtext from D_2.l()). */
    static SheetInfo create(Context context, String name, String type, String[][] columns) throws Exception {
        return TestSheets.create(type, name, columns);
    }

    /** A barcode row as the row dialog saves it: code, quantity, scan time. */
    static void addBarcodeRow(Context context, SheetInfo sheet, String code, String quantity) {
        SheetDatabase database = SheetDatabase.INSTANCE;
        database.init(context, new ActionListener() {
            @Override
            public void onAction(String action) {
            }

            @Override
            public void onError() {
            }
        });
        List cells = D_2.u(new ArrayList(Arrays.asList(code, quantity, D_2.x())), (ArrayList) sheet.columns, null, false);
        database.saveRow(sheet.subsheet_tablenames.get(0), cells, sheet);
    }

    /** The stored rows of the sheet's table, each as its values in column order (row id first). */
    static List<List<String>> rows(Context context, SheetInfo sheet) {
        List<List<String>> rows = new ArrayList<>();
        Cursor cursor = new NotesDatabaseHelper(context).getReadableDatabase()
                .rawQuery("select * from " + sheet.subsheet_tablenames.get(0) + " order by col_row_id", null);
        while (cursor.moveToNext()) {
            List<String> row = new ArrayList<>();
            row.add(cursor.getString(0));
            for (int i = 1; i < sheet.columns.size(); i++) {
                ColumnInfo column = sheet.columns.get(i);
                row.add(cursor.getString(cursor.getColumnIndexOrThrow(column.text)));
            }
            rows.add(row);
        }
        cursor.close();
        return rows;
    }

    /** Draws the text as a QR code and decodes the drawing with zxing, as the camera decoder would. */
    static BarcodeResult scan(String text) throws Exception {
        BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 200, 200);
        int[] pixels = new int[200 * 200];
        for (int y = 0; y < 200; y++) {
            for (int x = 0; x < 200; x++) {
                pixels[y * 200 + x] = matrix.get(x, y) ? 0xFF000000 : 0xFFFFFFFF;
            }
        }
        Result result = new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(200, 200, pixels))));
        return new BarcodeResult(result, null);
    }

    /** Writes the cells (first row the headers) as the first sheet of an xlsx file, as a picked document. */
    static Uri workbook(Context context, String name, String[][] cells) throws Exception {
        File file = new File(context.getCacheDir(), name + ".xlsx");
        try (XSSFWorkbook workbook = new XSSFWorkbook(); FileOutputStream out = new FileOutputStream(file)) {
            Sheet sheet = workbook.createSheet("Sheet1");
            for (int r = 0; r < cells.length; r++) {
                sheet.createRow(r);
                for (int c = 0; c < cells[r].length; c++) {
                    sheet.getRow(r).createCell(c).setCellValue(cells[r][c]);
                }
            }
            workbook.write(out);
        }
        return Uri.fromFile(file);
    }
}
