/*
 * Reads spreadsheet files picked through a content Uri with Apache POI, always from the first
 * sheet. readColumnsFromExcel turns the header row into ColumnInfo entries. readRowsFromExcel
 * turns each later row that has visible content into a SheetRow and collects them in importedRows,
 * and onAction counts "saveSheetRow" messages against that list's size. context and callback must
 * be set before either read. Failures are logged, sent to Crashlytics and reported through
 * callback.onImportError.
 */
package app.excel;

import com.excel.spreadsheet.R;
import android.content.Context;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.util.Log;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.io.Closeable;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.DataFormatter;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.ss.usermodel.WorkbookFactory;

import callbacks.ActionListener;
import callbacks.ImportCallback;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import app.model.ColumnInfo;
import app.model.SheetCell;
import app.model.SheetInfo;
import app.model.SheetRow;

public final class ExcelImporter2 implements ActionListener {

    public static final ExcelImporter2 instance;

    public int savedCount;

    public ImportCallback callback;

    public ArrayList importedRows;
    public Context context;
    public SheetsLoader sheets;

    @Override
    public final void onAction(String sheetsLoader) {
        // && short-circuits, so only "saveSheetRow" raises the count. With three imported rows,
        // the third such message makes the sizes equal.
        if (sheetsLoader.equals("saveSheetRow") && ++this.savedCount == this.importedRows.size()) {
            this.callback.getClass();
        }
    }

    @Override
    public final void onError() {
    }

    /**
     * Header cells whose string value is empty are skipped without renumbering, so
     * ColumnInfo.index stays the sheet column: headers "Name", "", "Age" give indexes 0 and 2. A
     * numeric header cell makes getStringCellValue throw, and the catch block then returns the
     * columns gathered so far.
     */
    public final ArrayList readColumnsFromExcel(Uri uri) {
        ArrayList columns = new ArrayList();
        ParcelFileDescriptor openFileDescriptor = null;
        FileInputStream fileInputStream = null;
        Workbook workbook = null;
        try {
            openFileDescriptor = this.context.getContentResolver().openFileDescriptor(uri, "r");
            fileInputStream = new FileInputStream(openFileDescriptor.getFileDescriptor());
            workbook = WorkbookFactory.create(fileInputStream);
            Sheet sheetAt = workbook.getSheetAt(0);
            Row row = sheetAt.getRow(0);
            Iterator<Cell> it = row.iterator();
            while (it.hasNext()) {
                Cell next = it.next();
                if (!next.getStringCellValue().equalsIgnoreCase("")) {
                    ColumnInfo col = new ColumnInfo();
                    col.index = next.getColumnIndex();
                    col.data = "";
                    col.type = "";
                    col.name = next.getStringCellValue();
                    columns.add(col);
                }
            }
        } catch (Exception e) {
            Log.e("IMPORT", e.getLocalizedMessage());
            ImportCallback importCallback = this.callback;
            importCallback.onImportError(this.context.getResources().getString(R.string.txt_somethingswent) + e.getLocalizedMessage());
            FirebaseCrashlytics.getInstance().recordException(e);
            FirebaseCrashlytics.getInstance().log(e.getLocalizedMessage());
            return columns;
        } finally {
            // Closed in reverse order of opening on both paths; closeQuietly ignores the nulls
            // left by an early failure.
            closeQuietly(workbook);
            closeQuietly(fileInputStream);
            closeQuietly(openFileDescriptor);
        }
        this.callback.getClass();
        return columns;
    }

    /**
     * list holds the picked source columns and temp the target sheet, whose columns start with a
     * RowId entry, so list entry j maps to temp.columns entry j + 1. The returned list is
     * importedRows itself, and it is empty after a failure.
     */
    public final List readRowsFromExcel(Uri uri, List list, SheetInfo temp) {
        // Both are reset so that the count in onAction is compared against this import only.
        this.importedRows.clear();
        this.savedCount = 0;
        ArrayList rows = new ArrayList();
        ParcelFileDescriptor openFileDescriptor = null;
        FileInputStream fileInputStream = null;
        Workbook workbook = null;
        try {
            // These are the source column positions, kept in pick order.
            for (int i = 0; i < list.size(); i++) {
                rows.add(Integer.valueOf(((ColumnInfo) list.get(i)).index));
            }
            openFileDescriptor = this.context.getContentResolver().openFileDescriptor(uri, "r");
            fileInputStream = new FileInputStream(openFileDescriptor.getFileDescriptor());
            workbook = WorkbookFactory.create(fileInputStream);
            Iterator rowIterator = workbook.getSheetAt(0).rowIterator();
            int i2 = 0;
            while (rowIterator.hasNext()) {
                Row row = (Row) rowIterator.next();
                // The first row holds the headers
                if (!(i2 == 0 || row == null)) {
                    // Only cells the row defines are iterated. A row whose cells all format to
                    // blank or whitespace is skipped.
                    DataFormatter dataFormatter = new DataFormatter();
                    boolean hasContent = false;
                    for (Cell cell : row) {
                        if (dataFormatter.formatCellValue(cell).trim().length() > 0) {
                            hasContent = true;
                            break;
                        }
                    }
                    if (hasContent) {
                        ArrayList cells = new ArrayList();
                        // Every imported row starts with an empty RowId cell, so currentRow.text,
                        // taken from cell 0 below, is the empty string.
                        SheetCell rowIdCell = new SheetCell();
                        rowIdCell.name = "RowId";
                        rowIdCell.value = "";
                        cells.add(rowIdCell);
                        SheetRow currentRow = new SheetRow();
                        currentRow.id = row.getRowNum();
                        // Cells are taken in the order the columns were picked, so they line up with the sheet's columns.
                        for (int k = 0; k < rows.size(); k++) {
                            // getCell returns null for a cell the row never defined. Such a column
                            // adds no cell, so the later cells move up one place in this row's
                            // list.
                            Cell cell2 = row.getCell((Integer) rows.get(k));
                            int columnIndex = (Integer) rows.get(k);
                            if (cell2 != null) {
                                SheetCell colCell = new SheetCell();
                                // Looks up the picked column's position to fetch the target name
                                // and type. If two picked entries share an index, the last one
                                // wins.
                                for (int j = 0; j < list.size(); j++) {
                                    if (((ColumnInfo) list.get(j)).index == columnIndex) {
                                        ColumnInfo colInfo = (ColumnInfo) temp.columns.get(j + 1);
                                        colCell.name = colInfo.name;
                                        colCell.type = colInfo.type;
                                    }
                                }
                                // Cell.toString gives the stored value rather than the displayed
                                // text, so a plain numeric 5 becomes "5.0".
                                colCell.value = cell2.toString();
                                cells.add(colCell);
                                currentRow.cells = cells;
                            }
                        }
                        currentRow.text = ((SheetCell) cells.get(0)).value;
                        this.importedRows.add(currentRow);
                    }
                }
                i2++;
            }
            Log.e("TAG", this.importedRows.toString());
        } catch (Exception e) {
            // Drops the rows read before the failure, so the caller never gets a partial import.
            this.importedRows.clear();
            Log.e("READEXCEL", e.getLocalizedMessage());
            FirebaseCrashlytics.getInstance().recordException(e);
            FirebaseCrashlytics.getInstance().log(e.getLocalizedMessage());
            ImportCallback importCallback = this.callback;
            importCallback.onImportError(this.context.getResources().getString(R.string.txt_somethingswent) + e.getLocalizedMessage());
        } finally {
            closeQuietly(workbook);
            closeQuietly(fileInputStream);
            closeQuietly(openFileDescriptor);
        }
        return this.importedRows;
    }

    /**
     * Close failures are swallowed so that the remaining resources in a finally block still get
     * closed.
     */
    private static void closeQuietly(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (Exception ignored) {
        }
    }

    static {
        // Starts with an empty list and a zero count, and shares the SheetsLoader singleton.
        ExcelImporter2 importer = new ExcelImporter2();
        importer.savedCount = 0;
        importer.importedRows = new ArrayList();
        importer.sheets = SheetsLoader.instance;
        instance = importer;
    }
}
