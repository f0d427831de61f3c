/*
 * Turns notes and notebooks into two styled workbook sheets, and turns an uploaded sheet into
 * column definitions and row objects for storage. A single shared instance, created in the static
 * block, keeps all state in public fields that callers set before use. onAction dispatches on an
 * action string. "getNotes" sorts the note rows and calls writeWorkbook. "createSheet" asks
 * SheetDatabase to create a sheet from fileName, jsonDataa and sheetKind. "saveSheet" looks that
 * sheet up and inserts every entry of dataRows. parseSheet is what fills columns and jsonDataa, so
 * it has to run before "createSheet" can send real column definitions.
 */
package app.excel;

import android.content.Context;
import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import callbacks.ActionListener;
import app.callbacks.DismissCallback;
import app.callbacks.MainView;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import app.model.ColumnInfo;
import app.model.NoteInfo;
import app.models.Notebook;
import app.model.SheetCell;
import app.model.SheetData;
import app.model.SheetInfo;
import app.model.SheetRow;
import app.notes.NotesDatabaseHelper;

import app.util.D_2;

import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.CellStyle;
import org.apache.poi.ss.usermodel.DataFormatter;
import org.apache.poi.ss.usermodel.FillPatternType;
import org.apache.poi.ss.usermodel.Font;
import org.apache.poi.ss.usermodel.HorizontalAlignment;
import org.apache.poi.ss.usermodel.IndexedColors;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.ss.util.NumberToTextConverter;
import org.apache.poi.xssf.usermodel.XSSFClientAnchor;
import org.apache.poi.xssf.usermodel.XSSFDrawing;
import org.apache.poi.xssf.usermodel.XSSFPicture;
import org.apache.poi.xssf.usermodel.XSSFShape;
import org.json.JSONArray;
import org.json.JSONObject;

// Excel exporter
public final class ExcelExporter implements ActionListener, DismissCallback {

    /**
     * The one shared exporter. Its public fields are the only place state is kept, so context,
     * workbook, fileName, sheetKind and the lists must be set on it before the matching action
     * runs.
     */
    public static final ExcelExporter INSTANCE;
    public ArrayList columns;
    public ArrayList dataRows;
    /**
     * Column definitions built by parseSheet. Entry 0 is the synthetic RowId column, and entry k+1
     * describes columns.get(k). It stays null until parseSheet reaches buildColumnsJson.
     */
    public JSONArray jsonDataa;
    public List notes;
    public ArrayList notebooks;
    public ArrayList pending;
    public AnalyticsTracker dataSet;
    public NoteRepository exportFormat;
    public String fileName;
    public NotesDatabaseHelper converter;
    public SheetData mode;
    public SheetInfo currentSheet;
    public ConfigStore repository;
    public Context context;
    /**
     * Compared case-insensitively with "sheet_inventory" and "sheet_quicktable" in parseSheet, and
     * passed on to createSheet. It starts as "" so those comparisons never hit null.
     */
    public String sheetKind;
    public ArrayList rowsBuffer;
    public SheetDatabase pendingRows;
    /**
     * Target of writeWorkbook. While it is null, the first call on it in each try block throws,
     * and that exception is logged and reported instead of a sheet being written.
     */
    public Workbook workbook;
    public MainView listener;

    static {
        // Every list and string field gets an empty value, so later size and equals calls work
        // before anything is loaded. Only jsonDataa and workbook start as null.
        ExcelExporter exporter = new ExcelExporter();
        INSTANCE = exporter;
        exporter.mode = SheetData.instance;
        exporter.dataSet = AnalyticsTracker.INSTANCE;
        exporter.pendingRows = SheetDatabase.INSTANCE;
        exporter.repository = ConfigStore.instance;
        exporter.exportFormat = NoteRepository.instance;
        exporter.fileName = "";
        exporter.sheetKind = "";
        exporter.rowsBuffer = new ArrayList();
        exporter.pending = new ArrayList();
        exporter.dataRows = new ArrayList();
        exporter.notes = new ArrayList();
        exporter.notebooks = new ArrayList();
        exporter.columns = new ArrayList();
        exporter.jsonDataa = null;
        exporter.workbook = null;
    }

    /**
     * Puts a RowId column first, with type "Id" and empty data, then adds one object per
     * ColumnInfo in list order, each with its own col_idtext from D_2.l(). For example, two
     * columns give a three-entry array. If an exception occurs, building stops and the entries
     * already added are returned.
     */
    public static JSONArray buildColumnsJson(List columnList) {
        JSONArray columnsJson = new JSONArray();
        try {
            JSONObject obj = new JSONObject();
            obj.put("col_idtext", D_2.l());
            obj.put("col_name", "RowId");
            obj.put("col_data", "");
            obj.put("col_type", "Id");
            columnsJson.put(obj);
            for (int i = 0; i < columnList.size(); i++) {
                ColumnInfo columnInfo = (ColumnInfo) columnList.get(i);
                JSONObject colObj = new JSONObject();
                colObj.put("col_idtext", D_2.l());
                colObj.put("col_name", columnInfo.name);
                colObj.put("col_data", columnInfo.data);
                colObj.put("col_type", columnInfo.type);
                columnsJson.put(colObj);
            }
        } catch (Exception ignored) {
        }
        return columnsJson;
    }

    /**
     * A null row counts as empty. Otherwise the row is empty unless some cell's formatted text is
     * non-blank after trimming, so cells holding only spaces do not count. The scan stops at the
     * first non-blank cell.
     */
    public static boolean isEmptyRow(Row row) {
        boolean isEmpty = true;
        DataFormatter dataFormatter = new DataFormatter();
        if (row != null) {
            Iterator<Cell> cellIter = row.iterator();
            while (cellIter.hasNext()) {
                Cell cell = cellIter.next();
                if (dataFormatter.formatCellValue(cell).trim().length() > 0) {
                    isEmpty = false;
                    break;

                }
            }
        }
        return isEmpty;
    }

    @Override
    public final void onAction(String action) {
        // Unknown strings keep index -1. "get_sheets" (0) and "saveSheetRow" (4) map to indices
        // whose switch branches do no work.
        int action_index = -1;
        switch (action) {
            case "get_sheets":
                action_index = 0;
                break;
            case "getNotes":
                action_index = 1;
                break;
            case "createSheet":
                action_index = 2;
                break;
            case "saveSheet":
                action_index = 3;
                break;
            case "saveSheetRow":
                action_index = 4;
                break;
        }
        switch (action_index) {
            case 1:
                // notes now refers to the same list object as mode.rows, so the in-place sort
                // below also reorders mode.rows.
                notes = mode.rows;
                TimestampComparator comparator = new TimestampComparator();
                // The pattern uses a 12-hour clock with an AM/PM marker. Locale.US makes month
                // names and markers parse in English whatever the device locale is.
                comparator.dateFormat = new SimpleDateFormat("dd MMM yyyy hh:mm:ss a", Locale.US);
                Collections.sort(notes, comparator);
                // This only adds sheets to this.workbook. Nothing in this branch writes the
                // workbook to a file.
                writeWorkbook();
                break;
            case 2:
                SheetDatabase sheetRepository = pendingRows;
                // init registers this exporter as the callback. The "saveSheet" string passed to
                // createSheet is the same one case 3 of this switch handles.
                sheetRepository.init(context, this);
                sheetRepository.createSheet(fileName, jsonDataa, "saveSheet", sheetKind);
                break;
            case 3:
                sheetRepository = pendingRows;
                // The sheet is looked up by fileName. Its first subsheet table name and its column
                // list are used for every insert below.
                currentSheet = sheetRepository.findSheet(fileName);
                // D_2.importedRowCount is reset before the first row is inserted. Every insert is given the total
                // row count and the action "saveSheetRow".
                D_2.importedRowCount = 0;
                for (int i = 0; i < dataRows.size(); ++i) {
                    String tableName = (String) currentSheet.subsheet_tablenames.get(0);
                    SheetInfo sheet = currentSheet;
                    List cells = ((SheetRow) dataRows.get(i)).cells;
                    // Every call gets the same total, dataRows.size(), not the position of the row
                    // being inserted.
                    int rowCount = dataRows.size();

                    // If one row fails, the error is logged under "SQLITE" and the loop goes on to
                    // the next row.
                    try {
                        sheetRepository.insertRow(tableName, cells, sheet, rowCount, sheet.columns, "saveSheetRow");
                    } catch (Exception e) {
                        Log.e("SQLITE", e.getLocalizedMessage());
                    }
                }
                break;
            case 4:
        }

    }

    @Override
    public final void onError() {
    }

    /**
     * Two separate try blocks are used so that a failure while building the Notes sheet does not
     * stop the Notebooks sheet. Each failure is logged and sent to Crashlytics.
     */
    public final void writeWorkbook() {

        int i;
        Workbook workbook2;
        try {
            workbook2 = this.workbook;
            workbook2.getCreationHelper();
            CellStyle HeaderCellStyle = workbook2.createCellStyle();
            CellStyle DataCellStyle = workbook2.createCellStyle();
            // POI rejects a second sheet with the same name. Calling this again on the same
            // workbook therefore throws here, and the catch reports it.
            Sheet sheet = workbook2.createSheet("Notes");
            Font stHeaderFont = workbook2.createFont();
            stHeaderFont.setFontHeightInPoints((short) 12);
            stHeaderFont.setColor(IndexedColors.WHITE.getIndex());
            HeaderCellStyle.setFillForegroundColor(IndexedColors.TEAL.getIndex());
            HeaderCellStyle.setFillPattern(FillPatternType.SOLID_FOREGROUND);
            HeaderCellStyle.setAlignment(HorizontalAlignment.CENTER);
            HeaderCellStyle.setFont(stHeaderFont);
            DataCellStyle.setAlignment(HorizontalAlignment.CENTER);
            // Row 0 holds the six teal header labels. Data starts at row 1, so note i is written
            // to row i + 1; the third sorted note (i = 2) lands in row 3.
            Row headerRow = sheet.createRow(0);
            for (int j = 0; j < 6; ++j) {
                Cell cell = headerRow.createCell(j);
                if (j == 0) {
                    cell.setCellValue("NoteId");
                } else if (j == 1) {
                    cell.setCellValue("NotebookId");
                } else if (j == 2) {
                    cell.setCellValue("Date");
                } else if (j == 3) {
                    cell.setCellValue("Title");
                } else if (j == 4) {
                    cell.setCellValue("Description");
                } else if (j == 5) {
                    cell.setCellValue("Notebook");
                }
                cell.setCellStyle(HeaderCellStyle);
            }
            for (i = 0; i < notes.size(); ++i) {
                Row row = sheet.createRow(i + 1);
                for (int j = 0; j < 6; ++j) {
                    Cell cell = row.createCell(j);
                    if (j == 0) {
                        cell.setCellValue(((NoteInfo) notes.get(i)).id);
                    } else if (j == 1) {
                        cell.setCellValue(((NoteInfo) notes.get(i)).notebookId);
                    } else if (j == 2) {
                        cell.setCellValue(((NoteInfo) notes.get(i)).date);
                    } else if (j == 3) {
                        cell.setCellValue(((NoteInfo) notes.get(i)).title);
                    } else if (j == 4) {
                        cell.setCellValue(((NoteInfo) notes.get(i)).description);
                    } else if (j == 5) {
                        cell.setCellValue(((NoteInfo) notes.get(i)).notebookName);
                    }

                    cell.setCellStyle(DataCellStyle);
                }
            }
        } catch (Exception e) {
            Log.e("FileUtils", "Failed to save file", e);
            FirebaseCrashlytics.getInstance().recordException(e);
            FirebaseCrashlytics.getInstance().log(e.getLocalizedMessage());
        }

        try {
            workbook2 = this.workbook;
            workbook2.getCreationHelper();
            CellStyle HeaderCellStyle2 = workbook2.createCellStyle();
            CellStyle DataCellStyle2 = workbook2.createCellStyle();
            Sheet notebooksSheet = workbook2.createSheet("Notebooks");
            Font headerFont = workbook2.createFont();
            headerFont.setFontHeightInPoints((short) 12);
            headerFont.setColor(IndexedColors.WHITE.getIndex());
            HeaderCellStyle2.setFillForegroundColor(IndexedColors.TEAL.getIndex());
            HeaderCellStyle2.setFillPattern(FillPatternType.SOLID_FOREGROUND);
            HeaderCellStyle2.setAlignment(HorizontalAlignment.CENTER);
            HeaderCellStyle2.setFont(headerFont);
            DataCellStyle2.setAlignment(HorizontalAlignment.CENTER);
            // The notebooks header row gets six styled cells, but only cells 0 to 3 receive a
            // label.
            Row row = notebooksSheet.createRow(0);
            for (i = 0; i < 6; ++i) {
                Cell cell = row.createCell(i);
                if (i == 0) {
                    cell.setCellValue("NotebookId");
                } else if (i == 1) {
                    cell.setCellValue("Notebook");
                } else if (i == 2) {
                    cell.setCellValue("Date");
                } else if (i == 3) {
                    cell.setCellValue("Notecount");
                }

                cell.setCellStyle(HeaderCellStyle2);
            }

            // Notebooks are written in list order. Unlike notes, they are not sorted first.
            for (i = 0; i < notebooks.size(); ++i) {
                row = notebooksSheet.createRow(i + 1);

                for (int j = 0; j < 6; ++j) {
                    Cell cell = row.createCell(j);
                    if (j == 0) {
                        cell.setCellValue(((Notebook) notebooks.get(i)).id);
                    } else if (j == 1) {
                        cell.setCellValue(((Notebook) notebooks.get(i)).name);
                    } else if (j == 2) {
                        cell.setCellValue(((Notebook) notebooks.get(i)).date);
                    } else if (j == 3) {
                        cell.setCellValue(((Notebook) notebooks.get(i)).notesCount);
                    }

                    cell.setCellStyle(DataCellStyle2);
                }
            }
        } catch (Exception e) {
            Log.e("FileUtils", "Failed to save file", e);
            FirebaseCrashlytics.getInstance().recordException(e);
            FirebaseCrashlytics.getInstance().log(e.getLocalizedMessage());
        }

    }

    /**
     * Reads row 0 as column headers into columns and jsonDataa, then turns each later row into a
     * SheetRow whose cells are keyed by col_idtext. columns is appended to and never cleared here.
     * If any exception occurs, such as a missing header row, it is logged and the rows collected
     * so far are returned.
     */
    public final ArrayList parseSheet(Sheet sheet) {
        ArrayList rows = new ArrayList();

        try {
            DataFormatter df = new DataFormatter();
            ArrayList arrayList = new ArrayList();
            Iterator<Cell> cellIterator = sheet.getRow(0).iterator();

            // Header cells hold the column name, its type in parentheses and, after a comma, optional data
            while (cellIterator.hasNext()) {
                Cell cell = cellIterator.next();
                if (!df.formatCellValue(cell).equalsIgnoreCase("")) {
                    ColumnInfo columnInfo = new ColumnInfo();
                    String cellValue = df.formatCellValue(cell);
                    // For a header "Price(Number)" this gives name "Price" and type "Number". A
                    // non-blank header without "(" makes substring throw, which ends parsing
                    // through the outer catch.
                    String name = cellValue.substring(0, cellValue.indexOf("("));
                    String type = cellValue.substring(cellValue.indexOf("(") + 1, cellValue.indexOf(")"));
                    columnInfo.index = cell.getColumnIndex();
                    columnInfo.type = type;
                    columnInfo.name = name;
                    if (sheetKind.equalsIgnoreCase("sheet_inventory") && name.equalsIgnoreCase(context.getResources().getString(2131952347))) {
                        // Everything after the first comma is kept, so "Total(Formula),A+B" gives
                        // data "A+B". If there is no comma, indexOf returns -1, the substring
                        // starts at 0, and data becomes the whole header text.
                        columnInfo.data = cellValue.substring(cellValue.indexOf(",") + 1);
                    } else if (columnInfo.type.equalsIgnoreCase("Formula")) {
                        columnInfo.data = cellValue.substring(cellValue.indexOf(",") + 1);
                    } else {
                        columnInfo.data = "";
                    }

                    columns.add(columnInfo);
                }
            }

            // Index k + 1 here lines up with columns.get(k) because entry 0 is the RowId column.
            jsonDataa = buildColumnsJson(columns);

            // Holds the sheet column positions that have a header. Cells in any other column are
            // skipped when rows are read.
            for (int i = 0; i < columns.size(); ++i) {
                arrayList.add(((ColumnInfo) columns.get(i)).index);
            }

            int rowIndex = 0;
            // rowIndex counts rows as POI's iterator returns them, and that iterator skips rows
            // that do not exist in the file. It counts rows returned, not sheet row numbers, and 0
            // is the header.
            for (Row row : sheet) {
                if (rowIndex != 0) {
                    int columnIndex;
                    int columnPos;
                    Iterator<Cell> cellIterator1;
                    ArrayList<SheetCell> cells;

                    if (!isEmptyRow(row)) {
                        cells = new ArrayList<SheetCell>();
                        // Every row starts with a RowId cell that has an empty value. This keeps
                        // cell positions in line with jsonDataa entry 0.
                        SheetCell cell = new SheetCell();
                        cell.columnId = jsonDataa.getJSONObject(0).optString("col_idtext");
                        cell.value = "";
                        cells.add(cell);
                        SheetRow sheetRow = new SheetRow();
                        // This is POI's zero-based sheet row number, so gaps left by skipped rows
                        // are kept.
                        sheetRow.id = row.getRowNum();
                        cellIterator1 = row.cellIterator();

                        while (cellIterator1.hasNext()) {
                            Cell cellIn = cellIterator1.next();
                            columnIndex = cellIn.getColumnIndex();
                            if (arrayList.contains(columnIndex)) {
                                cell = new SheetCell();
                                // The contains check above guarantees at least one match, so type
                                // is set before it is compared below. If two header columns share
                                // an index, the last one wins.
                                for (columnPos = 0; columnPos < columns.size(); ++columnPos) {
                                    if (((ColumnInfo) columns.get(columnPos)).index == columnIndex) {
                                        cell.columnId = jsonDataa.getJSONObject(columnPos + 1).optString("col_idtext");
                                        cell.type = ((ColumnInfo) columns.get(columnPos)).type;
                                    }
                                }

                                if (cell.type.equalsIgnoreCase("Image")) {

                                    int rIndex = cellIn.getRowIndex();
                                    // The sheet drawing's shapes are fetched and scanned again for
                                    // every Image cell.
                                    XSSFDrawing drawing = (XSSFDrawing) sheet.createDrawingPatriarch();

                                    List<XSSFShape> shapes = drawing.getShapes();

                                    // A picture anchored in the cell's row becomes the cell's image
                                    int j;
                                    XSSFPicture xssfPicture;
                                    for (j = 0; j < shapes.size(); ++j) {
                                        if (!(shapes.get(j) instanceof XSSFPicture)) continue;
                                        xssfPicture = (XSSFPicture) shapes.get(j);
                                        XSSFClientAnchor anchor = (XSSFClientAnchor) xssfPicture.getAnchor();
                                        // A picture matches only through the top row of its
                                        // anchor. If several pictures start in this row, the last
                                        // one scanned is kept. If none do, data stays unset.
                                        if (anchor.getRow1() == rIndex) {
                                            cell.data = xssfPicture.getPictureData().getData();
                                        }
                                    }

                                    cell.value = "";
                                } else {
                                    cellIn.getCellType();
                                    // Numeric cells become plain text without their display
                                    // format, so 3.0 becomes "3". Date cells are numeric in POI
                                    // too, so they come out as serial-number text. Other types use
                                    // the formatted text that DataFormatter shows.
                                    if (cellIn.getCellType() == org.apache.poi.ss.usermodel.CellType.NUMERIC) {
                                        cell.value = NumberToTextConverter.toText(cellIn.getNumericCellValue());
                                    } else {
                                        cell.value = df.formatCellValue(cellIn);
                                    }
                                }

                                cells.add(cell);
                                // cells is assigned only when at least one cell falls in a header
                                // column. If a row has none, its cells field keeps whatever
                                // SheetRow gives it by default.
                                sheetRow.cells = cells;
                            }
                        }

                        sheetRow.text = ((SheetCell) cells.get(0)).value;
                        rows.add(sheetRow);
                    } else if (sheetKind.equalsIgnoreCase("sheet_quicktable") && rowIndex <= 5) {
                        // Empty rows are kept only among the first rows of a quick table
                        cells = new ArrayList<SheetCell>();
                        // Blank rows are built the same way as non-blank ones, but only when
                        // rowIndex is 1 to 5. Blank rows after that are dropped.
                        SheetCell cell = new SheetCell();
                        cell.columnId = jsonDataa.getJSONObject(0).optString("col_idtext");
                        cell.value = "";
                        cells.add(cell);
                        SheetRow sheetRow = new SheetRow();
                        sheetRow.id = row.getRowNum();
                        cellIterator1 = row.cellIterator();

                        while (cellIterator1.hasNext()) {
                            Cell cellIn = cellIterator1.next();
                            columnIndex = cellIn.getColumnIndex();
                            if (arrayList.contains(columnIndex)) {
                                cell = new SheetCell();
                                for (columnPos = 0; columnPos < columns.size(); ++columnPos) {
                                    if (((ColumnInfo) columns.get(columnPos)).index == columnIndex) {
                                        cell.columnId = jsonDataa.getJSONObject(columnPos + 1).optString("col_idtext");
                                        cell.type = ((ColumnInfo) columns.get(columnPos)).type;
                                    }
                                }

                                if (cell.type.equalsIgnoreCase("Image")) {
                                    int rIndex = cellIn.getRowIndex();
                                    XSSFDrawing drawing = (XSSFDrawing) sheet.createDrawingPatriarch();

                                    List<XSSFShape> shapes = drawing.getShapes();

                                    int j;
                                    XSSFPicture xssfPicture;
                                    for (j = 0; j < shapes.size(); ++j) {
                                        if (!(shapes.get(j) instanceof XSSFPicture)) continue;
                                        xssfPicture = (XSSFPicture) shapes.get(j);
                                        XSSFClientAnchor anchor = (XSSFClientAnchor) xssfPicture.getAnchor();
                                        if (anchor.getRow1() == rIndex) {
                                            cell.data = xssfPicture.getPictureData().getData();
                                        }
                                    }

                                    cell.value = "";
                                } else {
                                    cellIn.getCellType();
                                    if (cellIn.getCellType() == org.apache.poi.ss.usermodel.CellType.NUMERIC) {
                                        cell.value = NumberToTextConverter.toText(cellIn.getNumericCellValue());
                                    } else {
                                        cell.value = df.formatCellValue(cellIn);
                                    }
                                }

                                cells.add(cell);
                                sheetRow.cells = cells;
                            }
                        }

                        sheetRow.text = ((SheetCell) cells.get(0)).value;
                        rows.add(sheetRow);
                    }
                }
                ++rowIndex;
            }
            Log.e("TAG", this.dataRows.toString());
        } catch (Exception ex) {
            Log.e("TAG", ex.getLocalizedMessage());
        }

        // A new list is returned. This method does not change dataRows or notes.
        return rows;
    }

}
