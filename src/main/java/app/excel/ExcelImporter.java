/*
 * Reads the first sheet of an xls or xlsx file opened from a content Uri and turns it into column
 * descriptions and row data for import. readColumnHeaders builds a ColumnInfo per header cell,
 * detectColumnTypes guesses Number or Text per column from the first non-empty data row,
 * buildColumnDefs turns ColumnInfo objects into a JSON array led by a RowId entry, and readRows
 * converts each non-empty data row into a SheetRow of SheetCells keyed by those definitions.
 * attach must run first, since every reader opens the file through the stored context. Each reader
 * opens and closes its own workbook, while readRows fills and returns the shared results list.
 */
package app.excel;

import android.content.Context;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.util.Log;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import callbacks.ActionListener;
import callbacks.ImportCallback;
import app.model.ColumnInfo;
import app.model.SheetCell;
import app.model.SheetRow;

import app.util.D_2;

import java.io.Closeable;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.apache.poi.hssf.usermodel.HSSFClientAnchor;
import org.apache.poi.hssf.usermodel.HSSFPatriarch;
import org.apache.poi.hssf.usermodel.HSSFPicture;
import org.apache.poi.hssf.usermodel.HSSFShape;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.ClientAnchor;
import org.apache.poi.ss.usermodel.DataFormatter;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.ss.usermodel.WorkbookFactory;
import org.apache.poi.ss.util.NumberToTextConverter;
import org.apache.poi.xssf.usermodel.XSSFClientAnchor;
import org.apache.poi.xssf.usermodel.XSSFDrawing;
import org.apache.poi.xssf.usermodel.XSSFPicture;
import org.apache.poi.xssf.usermodel.XSSFShape;
import org.apache.poi.xssf.usermodel.XSSFSheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.json.JSONArray;
import org.json.JSONObject;

public final class ExcelImporter implements ActionListener, ImportCallback {
    /**
     * All callers share this instance, so context, columnDefs and results are shared between them
     * as well.
     */
    public static final ExcelImporter INSTANCE = new ExcelImporter();
    /**
     * Set by attach; each reader calls getContentResolver on it, so attach must come before any
     * read.
     */
    public Context context;
    /**
     * Replaced with a new array on every buildColumnDefs call.
     */
    public JSONArray columnDefs;
    public SheetDatabase settings = SheetDatabase.INSTANCE;
    public AnalyticsTracker cache = AnalyticsTracker.INSTANCE;
    public ConfigStore configStore = ConfigStore.instance;
    /**
     * The very list readRows returns; it is cleared at the start of each call, so a list a caller
     * kept from an earlier call is emptied and refilled.
     */
    public ArrayList<SheetRow> results = new ArrayList();

    /**
     * Keeps only cells whose sheet column appears in columns and gives each the col_idtext and
     * type of the matching definition. For "custom_sheet_new", the column at position cp uses
     * definition cp; for other types it uses definition cp + 1, skipping the RowId entry that
     * buildColumnDefs puts first. Example in custom mode: columns with sheet indices [1, 3] map a
     * cell in sheet column 3 to cp 1, so it takes definition 1's id and columns.get(1).type. Image
     * cells carry picture bytes in data, checkbox cells become "True" or "False", and other cells
     * carry their text.
     */
    public final ArrayList<SheetRow> readRows(Uri fileUri, ArrayList<ColumnInfo> columns, JSONArray columnDefsParam, String sheetType) {
        this.results.clear();
        ParcelFileDescriptor pfd = null;
        FileInputStream in = null;
        Workbook excelFile = null;

        try {
            // Sheet column indices in the order of columns; indexOf on this list gives a cell's
            // output position in the padding loop below.
            ArrayList<Integer> selectedIndices = new ArrayList();
            for (int i = 0; i < columns.size(); i++) {
                selectedIndices.add(columns.get(i).index);
            }

            // WorkbookFactory picks the xls or xlsx reader from the stream content; the workbook,
            // stream and descriptor are all closed in finally.
            pfd = this.context.getContentResolver().openFileDescriptor(fileUri, "r");
            in = new FileInputStream(pfd.getFileDescriptor());
            excelFile = WorkbookFactory.create(in);

            Sheet sheet = excelFile.getSheetAt(0);
            Iterator<Row> it = sheet.rowIterator();
            // rowIterator yields only rows that exist in the file, so the first existing row is
            // taken as the header even when sheet row 0 is absent; i_row is only ever compared
            // with 0.
            int i_row = 0;

            // formatCellValue gives the text as Excel would display it, and an empty string for a
            // blank cell.
            DataFormatter ft = new DataFormatter();
            while (true) {
                if (!it.hasNext()) {
                    break;
                }

                Row currentRow = it.next();

                // The first row holds the column headers.
                if (i_row == 0) {
                    i_row++;
                } else if (!isRowEmpty(currentRow, excelFile, sheetType)) {

                    ArrayList<SheetCell> cells = new ArrayList();

                    // Leading cell for the RowId column.
                    SheetCell cell = new SheetCell();
                    String columnid;
                    // Every output row starts with this cell, whose value stays empty and whose id
                    // comes from definition 0.
                    columnid = columnDefsParam.getJSONObject(0).optString("col_idtext");
                    cell.columnId = columnid;
                    cell.value = "";
                    cells.add(cell);

                    SheetRow sheetRow = new SheetRow();
                    int rowindex = currentRow.getRowNum();


                    // The zero-based sheet row number, so with the header in row 0 the first data
                    // row gets 1, and rows skipped as empty leave gaps in the ids.
                    sheetRow.id = rowindex;

                    // Only cells present in the file are visited; gaps between them are filled by
                    // the padding loop further down.
                    Iterator<Cell> it2 = currentRow.cellIterator();
                    while (true) {
                        if (it2.hasNext()) {
                            Cell cellIterator = it2.next();
                            int columnIndex = cellIterator.getColumnIndex();
                            if (selectedIndices.contains(cellIterator.getColumnIndex())) {

                                SheetCell sheetCell = new SheetCell();
                                // No break, so if two entries in columns share a sheet index, the
                                // later one sets the id and type.
                                for (int cp = 0; cp < columns.size(); cp++) {
                                    if (columns.get(cp).index == columnIndex) {
                                        if (sheetType.equalsIgnoreCase("custom_sheet_new")) {
                                            sheetCell.columnId = columnDefsParam.getJSONObject(cp).optString("col_idtext");
                                            sheetCell.type = columns.get(cp).type;
                                        } else {
                                            sheetCell.columnId = columnDefsParam.getJSONObject(cp + 1).optString("col_idtext");
                                            sheetCell.type = columns.get(cp + 1).type;
                                        }
                                    }
                                }

                                // For "custom_sheet_new" any picture whose top-left anchor row is
                                // this row is taken, whatever its column; for "sheet_quicktable"
                                // both row and column must match. With several matches the last
                                // shape visited wins, and for other sheet types data is left
                                // unset.
                                if (sheetCell.type.equalsIgnoreCase("Image")) {

                                    int rowIndex = cellIterator.getRowIndex();
                                    int cellColumnIndex = cellIterator.getColumnIndex();
                                    if (excelFile instanceof XSSFWorkbook) {
                                        XSSFSheet xssfSheet = (XSSFSheet) sheet;
                                        // createDrawingPatriarch returns the existing drawing or
                                        // creates one, so no null check is needed here, unlike the
                                        // HSSF branch; every shape on the sheet is scanned again
                                        // for each image cell.
                                        for (XSSFShape shape : xssfSheet.createDrawingPatriarch().getShapes()) {
                                            if (shape instanceof XSSFPicture) {
                                                XSSFPicture picture = (XSSFPicture) shape;
                                                XSSFClientAnchor anchor = (XSSFClientAnchor) picture.getAnchor();
                                                if (sheetType.equalsIgnoreCase("custom_sheet_new")) {
                                                    if (anchor.getRow1() == rowIndex) {
                                                        byte[] imageData = picture.getPictureData().getData();
                                                        sheetCell.data = imageData;
                                                    }
                                                } else if (sheetType.equalsIgnoreCase("sheet_quicktable")) {
                                                    if (anchor.getRow1() == rowIndex && anchor.getCol1() == cellColumnIndex) {
                                                        byte[] imageData = picture.getPictureData().getData();
                                                        sheetCell.data = imageData;
                                                    }
                                                }
                                            }
                                        }
                                    } else if (excelFile instanceof HSSFWorkbook) {
                                        HSSFSheet hssfSheet = (HSSFSheet) sheet;
                                        HSSFPatriarch drawing = hssfSheet.getDrawingPatriarch();
                                        if (drawing != null) {
                                            for (HSSFShape shape : drawing.getChildren()) {
                                                if (shape instanceof HSSFPicture) {
                                                    HSSFPicture picture = (HSSFPicture) shape;
                                                    HSSFClientAnchor anchor = (HSSFClientAnchor) picture.getAnchor();
                                                    if (sheetType.equalsIgnoreCase("custom_sheet_new")) {
                                                        if (anchor.getRow1() == rowIndex) {
                                                            byte[] imageData = picture.getPictureData().getData();
                                                            sheetCell.data = imageData;
                                                        }
                                                    } else if (sheetType.equalsIgnoreCase("sheet_quicktable")) {
                                                        if (anchor.getRow1() == rowIndex && anchor.getCol1() == cellColumnIndex) {
                                                            byte[] imageData = picture.getPictureData().getData();
                                                            sheetCell.data = imageData;
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                    sheetCell.value = "";
                                } else if (sheetCell.type.equalsIgnoreCase("CheckBox")) {
                                    // Only the displayed text "☑" gives "True"; anything else,
                                    // blank included, gives "False".
                                    String checkBoxValue = ft.formatCellValue(cellIterator);

                                    if (checkBoxValue.equalsIgnoreCase("☑")) {
                                        sheetCell.value = "True";
                                    } else {
                                        sheetCell.value = "False";
                                    }

                                } else {
                                    cellIterator.getCellType();
                                    // Cell type 0 is a numeric cell.
                                    if (cellIterator.getCellType() == org.apache.poi.ss.usermodel.CellType.NUMERIC) {
                                        // Converts the raw double rather than the displayed text,
                                        // so 3.0 becomes "3" whatever number format the cell has,
                                        // and a date cell, being numeric, comes out as its serial
                                        // number.
                                        sheetCell.value = NumberToTextConverter.toText(cellIterator.getNumericCellValue());
                                    } else {
                                        sheetCell.value = ft.formatCellValue(cellIterator);
                                    }
                                }

                                // A missing cell before this one gets an empty cell, so each
                                // value stays at its column's position.
                                while (cells.size() < selectedIndices.indexOf(columnIndex) + (sheetType.equalsIgnoreCase("custom_sheet_new") ? 0 : 1)) {
                                    SheetCell blank = new SheetCell();
                                    blank.value = "";
                                    blank.type = "";
                                    cells.add(blank);
                                }
                                cells.add(sheetCell);
                                // Only set when a selected cell is found, so a row with no
                                // selected cells keeps its default cells value.
                                sheetRow.cells = cells;
                            }
                        } else {
                            // The row is stored once its cell iterator is exhausted; text copies
                            // the value of the leading RowId cell.
                            sheetRow.text = cells.get(0).value;
                            this.results.add(sheetRow);
                            i_row++;
                            break;
                        }
                    }
                } else {
                    i_row++;
                }
            }

            // Timesheets drop their last row.
            if (sheetType.equalsIgnoreCase("sheet_timesheet")) {
                // When no rows were collected, remove(-1) throws and the catch below returns the
                // cleared list.
                this.results.remove(this.results.size() - 1);
            }

        } catch (Exception exp) {
            // Any failure, including an unreadable file or a definition index out of range, logs
            // and drops the rows collected so far, so the empty-import error is shown.
            this.results.clear();
            Log.e("READEXCEL", exp.getLocalizedMessage());
            FirebaseCrashlytics.getInstance().recordException(exp);
            FirebaseCrashlytics.getInstance().log(exp.getLocalizedMessage());
            // finally still runs after this return, so the file handles are closed on failure too.
            return this.results;
        } finally {
            closeQuietly(excelFile, in, pfd);
        }
        // Logs the whole list's toString at error level on every successful read.
        Log.e("TAG", this.results.toString());
        return this.results;
    }


    /**
     * Reads sheet row 0 exactly, not the first existing row, so a file without row 0 fails inside
     * the try and yields an empty list. Each present header cell gives a ColumnInfo with its sheet
     * column index, its displayed text as name, and Number if that text parses as a double,
     * otherwise Text. On a failure partway, the columns built so far are returned.
     */
    public final ArrayList<ColumnInfo> readColumnHeaders(Uri path, String SheetType) {
        ArrayList<ColumnInfo> data = new ArrayList<>();
        String text;
        boolean isNumber;
        ParcelFileDescriptor pfd = null;
        FileInputStream in = null;
        Workbook excelFile = null;
        try {
            pfd = this.context.getContentResolver().openFileDescriptor(path, "r");
            in = new FileInputStream(pfd.getFileDescriptor());
            excelFile = WorkbookFactory.create(in);

            Sheet sheet = excelFile.getSheetAt(0);

            String sheetName = sheet.getSheetName();
            String sheetNameStart = sheetName.substring(sheetName.indexOf("_") + 1);

            Row header = sheet.getRow(0);

            Iterator<Cell> it = header.cellIterator();

            DataFormatter ft = new DataFormatter();

            while (it.hasNext()) {


                Cell cellIterator = it.next();

                ColumnInfo columnInfo = new ColumnInfo();
                int columnIndex = cellIterator.getColumnIndex();

                columnInfo.index = columnIndex;

                isNumber = true;
                text = ft.formatCellValue(cellIterator);

                // A blank header formats as "", which parseDouble rejects, so it becomes Text;
                // "12.5" gives Number and "Qty" gives Text.
                if (text != null) {
                    try {
                        Double.parseDouble(text);
                    } catch (NumberFormatException e) {
                        isNumber = false;
                    }
                } else {
                    isNumber = false;
                }
                columnInfo.type = isNumber ? "Number" : "Text";
                // Mark sheet headers carry their data in parentheses, e.g. "Name(data)".
                if (SheetType.equalsIgnoreCase("sheet_marksheet")) {
                    String selectedText = ft.formatCellValue(cellIterator);

                    // "Grade(A,B,C)" gives name "Grade" and data "A,B,C"; if ")" comes before "(",
                    // substring throws and the catch returns the columns read before it.
                    if (selectedText.contains("(") && selectedText.contains(")")) {
                        String textarr = selectedText.substring(0, selectedText.indexOf("("));
                        columnInfo.data = selectedText.substring(selectedText.indexOf("(") + 1, selectedText.indexOf(")"));
                        columnInfo.name = textarr;
                    } else {
                        columnInfo.data = "";
                        columnInfo.name = ft.formatCellValue(cellIterator);
                    }
                } else {
                    columnInfo.data = "";
                    columnInfo.name = ft.formatCellValue(cellIterator);
                }

                data.add(columnInfo);

            }


        } catch (Exception exp) {
            Log.e("IMPORT", exp.getLocalizedMessage());
            FirebaseCrashlytics.getInstance().recordException(exp);
            FirebaseCrashlytics.getInstance().log(exp.getLocalizedMessage());
        } finally {
            closeQuietly(excelFile, in, pfd);
        }
        return data;
    }

    /**
     * Entry 0 is the RowId definition with col_type "Id", then one entry per ColumnInfo in order,
     * so definition i + 1 describes data.get(i), which is the offset readRows applies to
     * non-custom sheets. Any exception is swallowed, and the array is returned with the entries
     * added before it.
     */
    public final JSONArray buildColumnDefs(ArrayList<ColumnInfo> data) {
        this.columnDefs = new JSONArray();

        try {
            JSONObject columnDef = new JSONObject();
            columnDef.put("col_idtext", D_2.l());
            columnDef.put("col_name", "RowId");
            columnDef.put("col_data", "");
            columnDef.put("col_type", "Id");
            this.columnDefs.put(columnDef);

            for (int i = 0; i < data.size(); i++) {
                ColumnInfo info = data.get(i);
                JSONObject def = new JSONObject();
                // An empty text is replaced just below with the value of D_2.l(); a null text
                // throws there and ends the loop through the silent catch.
                def.put("col_idtext", info.text);

                if (info.text.equalsIgnoreCase("")) {
                    def.put("col_idtext", D_2.l());
                }
                def.put("col_name", info.name);
                def.put("col_data", info.data);
                def.put("col_type", info.type);

                this.columnDefs.put(def);
            }
        } catch (Exception e) {
        }
        return this.columnDefs;
    }

    /**
     * Walks rows the same way readRows does, skips the header and empty rows, and returns at the
     * first other row. Example with a header of four cells and a data row holding "5" in column 0
     * and "abc" in column 2: the result is ["Number", "", "Text", ""]. With no non-empty data row,
     * or on a failure, the entries collected so far are returned without the trailing padding.
     */
    public final ArrayList<String> detectColumnTypes(Uri path) {
        String text;
        boolean isNumber;
        ArrayList<String> types = new ArrayList();
        ParcelFileDescriptor pfd = null;
        FileInputStream in = null;
        Workbook excelFile = null;

        try {
            pfd = this.context.getContentResolver().openFileDescriptor(path, "r");
            in = new FileInputStream(pfd.getFileDescriptor());
            excelFile = WorkbookFactory.create(in);

            int i_row = 0;
            Sheet sheet = excelFile.getSheetAt(0);

            Iterator<Row> it = sheet.rowIterator();

            DataFormatter ft = new DataFormatter();
            while (it.hasNext()) {

                Row currentRow = it.next();
                if (i_row == 0) {
                    i_row++;
                } else if (isRowEmpty(currentRow, excelFile, "custom_sheet_new")) {
                    i_row++;
                } else {

                    // Types are taken from the first non-empty data row only.
                    Iterator<Cell> it2 = currentRow.cellIterator();
                    Cell cell;

                    while (it2.hasNext()) {

                        cell = it2.next();
                        int columnIndex = cell.getColumnIndex();
                        cell.getCellType();

                        isNumber = true;
                        text = ft.formatCellValue(cell);

                        if (text != null) {
                            try {
                                double numberValue = Double.parseDouble(text);
                            } catch (NumberFormatException e) {
                                isNumber = false;
                            }
                        } else {
                            isNumber = false;

                        }
                        // A missing cell gets an empty type, so each type stays at its column's
                        // position (the import screen reads one per header column).
                        while (types.size() < columnIndex) types.add("");
                        types.add(isNumber ? "Number" : "Text");
                    }
                    while (types.size() < sheet.getRow(0).getLastCellNum()) types.add("");
                    return types;
                }
            }


        } catch (Exception exp) {
        } finally {
            closeQuietly(excelFile, in, pfd);
        }

        return types;
    }

    /**
     * Closes each non-null item in argument order and ignores every close error so the remaining
     * items still close; callers pass the workbook before the stream and descriptor it reads from.
     */
    private static void closeQuietly(Closeable... items) {
        for (Closeable item : items) {
            if (item == null) {
                continue;
            }
            try {
                item.close();
            } catch (Exception ignored) {
            }
        }
    }



    /**
     * A row stops being empty at the first cell whose displayed text has non-whitespace
     * characters. For "custom_sheet_new" and "sheet_quicktable" a blank cell also marks the row
     * non-empty when a picture's top-left anchor lies in this row, and for quicktable also in that
     * cell's column. Only cells present in the row are visited, so a null row or a row without
     * cells counts as empty, and pictures are read from the workbook's first sheet.
     */
    public static boolean isRowEmpty(Row row, Workbook workbook, String SheetType) {
        boolean isEmpty = true;
        DataFormatter dataFormatter = new DataFormatter();

        if (row != null) {
            for (Cell cell : row) {
                if (dataFormatter.formatCellValue(cell).trim().length() > 0) {
                    return false;
                } else if (SheetType.equalsIgnoreCase("custom_sheet_new") || SheetType.equalsIgnoreCase("sheet_quicktable")) {
                    // A blank cell still counts as content when a picture is anchored to it.
                    Sheet sheet = workbook.getSheetAt(0);
                    List<?> shapes = new ArrayList<>();
                    if (sheet instanceof XSSFSheet) {
                        // On a sheet without a drawing this creates an empty one in the in-memory
                        // workbook, which then yields no shapes.
                        XSSFDrawing drawing = (XSSFDrawing) sheet.createDrawingPatriarch();
                        shapes = drawing.getShapes();
                    } else if (sheet instanceof HSSFSheet && ((HSSFSheet) sheet).getDrawingPatriarch() != null) {
                        shapes = ((HSSFSheet) sheet).getDrawingPatriarch().getChildren();
                    }

                    for (int i = 0; i < shapes.size(); i++) {
                        Object shape = shapes.get(i);
                        ClientAnchor anchor;
                        if (shape instanceof XSSFPicture) {
                            anchor = (XSSFClientAnchor) ((XSSFPicture) shape).getAnchor();
                        } else if (shape instanceof HSSFPicture) {
                            anchor = (HSSFClientAnchor) ((HSSFPicture) shape).getAnchor();
                        } else {
                            continue;
                        }
                        if (SheetType.equalsIgnoreCase("custom_sheet_new")) {
                            if (anchor.getRow1() == row.getRowNum()) {

                                isEmpty = false;
                            }
                        } else if (SheetType.equalsIgnoreCase("sheet_quicktable")) {
                            if (anchor.getRow1() == row.getRowNum() && anchor.getCol1() == cell.getColumnIndex()) {

                                isEmpty = false;
                            }
                        }
                    }
                }
            }
        }
        return isEmpty;
    }



    /**
     * Stores the context for the readers and passes it to the three shared collaborators;
     * settings.init also receives this instance.
     */
    public final void attach(Context context) {
        this.context = context;
        this.settings.init(this.context, this);
        this.configStore.setup(this.context);
        this.cache.init(this.context);
    }

    /**
     * This callback and the two empty ones below ignore the events they receive.
     */
    @Override
    public final void onImportFile(final String key, final String value) {
    }

    @Override
    public final void onAction(final String action) {
        final String s = action;
        switch (s) {
            case "saveSheetRow": {
                this.results.size();

            }
        }
    }
    @Override
    public final void onError() {
    }

    @Override
    public final void onImportError(final String message) {
    }

}
