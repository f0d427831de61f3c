/*
 * Moves every stored sheet between the app's SQLite storage and an .xlsx workbook, with mode
 * choosing the direction: 0 exports and any other value imports. On export, onPreExecute raises
 * the export flag and shows the dialog. doInBackground then reads each sheet's metadata and rows,
 * plus the notes, into the host ExcelExporter and builds the workbook, and onPostExecute writes it
 * to fileUri. On import, doInBackground loads the workbook from fileUri and handles it sheet by
 * sheet, either replacing the rows of a stored sheet with the same name or handing the parsed rows
 * on to create a new one; onPostExecute then starts a ReloadTask. All working state lives in
 * fields of the host, which the three callbacks read and write in turn.
 */
package app.excel;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.ParcelFileDescriptor;
import android.util.Log;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import com.excel.spreadsheet.activities.MainActivity;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.CellStyle;
import org.apache.poi.ss.usermodel.ClientAnchor;
import org.apache.poi.ss.usermodel.CreationHelper;
import org.apache.poi.ss.usermodel.Drawing;
import org.apache.poi.ss.usermodel.FillPatternType;
import org.apache.poi.ss.usermodel.Font;
import org.apache.poi.ss.usermodel.HorizontalAlignment;
import org.apache.poi.ss.usermodel.IndexedColors;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.WorkbookFactory;
import org.apache.poi.ss.util.WorkbookUtil;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.json.JSONArray;
import org.json.JSONObject;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import app.notes.NotesDatabaseHelper;
import com.google.gson.Gson;
import app.model.ColumnInfo;
import app.model.NoteInfo;
import app.model.SheetCell;
import app.model.SheetInfo;
import app.model.SheetRow;
import sorting.SheetInfoComparator;

/**
 * AsyncTask with raw Object types; every path through doInBackground that completes returns null,
 * and only the mode and host fields decide what each callback does.
 */
public final class ExcelIoTask extends AsyncTask {

    /**
     * 0 selects export; every other value selects import, in all three callbacks.
     */
    public final int mode;
    /**
     * Holds the workbook, sheet buffers, databases and dialog that the callbacks share; the task
     * keeps no state of its own besides these three fields.
     */
    public final ExcelExporter host;
    /**
     * Export writes the finished workbook here with mode "w"; import reads the workbook from here
     * with mode "r".
     */
    public final Uri fileUri;

    /**
     * Only stores its arguments; no work starts until execute runs onPreExecute.
     */
    public ExcelIoTask(ExcelExporter host, Uri fileUri, int mode) {
        super();
        this.mode = mode;
        this.host = host;
        this.fileUri = fileUri;
    }

    /**
     * Runs on the background thread for export. It replaces host.workbook with an empty
     * XSSFWorkbook, fills one Excel sheet per stored sheet, loads notes and notebooks into the
     * host and ends with host.writeWorkbook(), leaving the file write to onPostExecute.
     */
    private final Object buildWorkbook(Object[] params) {
        ExcelExporter host = this.host;
        host.workbook = new XSSFWorkbook();
        SheetDatabase repository = host.pendingRows;
        // Collects one SheetInfo per sheetinfo record that parses; it becomes host.rowsBuffer.
        ArrayList rows = new ArrayList();
        ArrayList columns = new ArrayList();
        ArrayList cells = new ArrayList();
        SQLiteDatabase readableDatabase = repository.dbHelper.getReadableDatabase();
        int version = NotesDatabaseHelper.version;
        // Without a sheetinfo table rows stays empty, so no data sheets are added and only the
        // notes part runs.
        if (SheetDatabase.hasSheetInfoTable(readableDatabase)) {
            Cursor cursor = readableDatabase.query("sheetinfo", null, null, null, null, null, null);
            while (cursor.moveToNext()) {
                ArrayList list = new ArrayList();
                SheetInfo sheetInfo = new SheetInfo();
                sheetInfo.id = cursor.getInt(0);
                sheetInfo.name = cursor.getString(1);
                sheetInfo.date = cursor.getString(2);
                sheetInfo.entryCount = cursor.getInt(3);
                // Columns are read by position: 0 id, 1 name, 2 date, 3 entry count, 4 columns
                // JSON, 5 subsheet names JSON, 6 subsheet table names JSON, 7 type. A null or
                // empty type is stored as "sheet_custom_old", which later exports with the "CS"
                // code.
                String string = cursor.getString(7);
                if (string == null || cursor.getString(7).equalsIgnoreCase("")) {
                    sheetInfo.type = "sheet_custom_old";
                } else {
                    sheetInfo.type = cursor.getString(7);
                }
                String string2 = cursor.getString(4);
                String string3 = cursor.getString(5);
                String string4 = cursor.getString(6);
                // Any failure in this block, such as malformed column JSON or a missing col_name
                // key, drops the whole sheet without a log because rows.add is the last step.
                try {
                    JSONArray jSONArray = new JSONArray(string2);
                    int i = 0;
                    while (i < jSONArray.length()) {
                        JSONObject jSONObject = jSONArray.getJSONObject(i);
                        ColumnInfo columnInfo = new ColumnInfo();
                        columnInfo.index = i;
                        // col_idtext is optional and defaults to an empty string; col_name,
                        // col_type and col_data are required, and getString throws if one is
                        // absent.
                        if (!jSONObject.optString("col_idtext").equals("")) {
                            columnInfo.text = jSONObject.getString("col_idtext");
                        } else {
                            columnInfo.text = "";
                        }
                        columnInfo.name = jSONObject.getString("col_name");
                        columnInfo.type = jSONObject.getString("col_type");
                        columnInfo.data = jSONObject.getString("col_data");
                        list.add(columnInfo);
                        i++;
                    }
                    sheetInfo.columns = list;
                    // Both subsheet lists are decoded as string lists with the same Gson type
                    // token; only element 0 of the table names is used below.
                    Gson jsonHelper = new Gson();
                    Type type2 = new StringListTypeD().getType();
                    sheetInfo.subsheet_names = (List) jsonHelper.fromJson(string3, type2);
                    sheetInfo.subsheet_tablenames = (List) jsonHelper.fromJson(string4, type2);
                    rows.add(sheetInfo);
                } catch (Exception unused) {
                }
            }
            // Sorting happens after all records are read, so the Excel sheet order follows the
            // comparator rather than the table order.
            Collections.sort(rows, new SheetInfoComparator(5));
            cursor.close();
            readableDatabase.close();
        }
        host.rowsBuffer = rows;
        // For each sheet, the rows of its first subsheet table are read and turned into a new
        // Excel sheet before the next sheet starts.
        for (int i2 = 0; i2 < host.rowsBuffer.size(); i2++) {
            SheetInfo sheetInfo = (SheetInfo) host.rowsBuffer.get(i2);
            List list2 = sheetInfo.columns;
            String str3 = (String) sheetInfo.subsheet_tablenames.get(0);
            SheetDatabase repository2 = host.pendingRows;
            ArrayList rows2 = new ArrayList();
            SQLiteDatabase sheetDatabase = null;
            Cursor query = null;
            try {
                sheetDatabase = repository2.dbHelper.getReadableDatabase();
                query = sheetDatabase.query(str3, null, null, null, null, null, null);
                // The loop relies on table column i matching columns entry i; column 0 gives the
                // row id, and column 1 also becomes the row's text, or "Image" for an image
                // column.
                int columnCount = query.getColumnCount();
                while (query.moveToNext()) {
                    SheetRow sheetRow = new SheetRow();
                    ArrayList cells2 = new ArrayList();
                    for (int i3 = 0; i3 < columnCount; i3++) {
                        if (i3 == 0) {
                            sheetRow.id = query.getInt(i3);
                        }
                        if (i3 == 1) {
                            if (((ColumnInfo) list2.get(i3)).type.equalsIgnoreCase("Image")) {
                                sheetRow.text = "Image";
                            } else {
                                sheetRow.text = query.getString(i3);
                            }
                        }
                        // Underscores in the column name become spaces, e.g. "unit_price" gives
                        // "unit price".
                        SheetCell sheetCell = new SheetCell();
                        sheetCell.name = ((ColumnInfo) list2.get(i3)).name.replace("_", " ");
                        // Image cells keep the raw blob in data, which the writer below turns into
                        // a picture; other cells keep the text value.
                        if (((ColumnInfo) list2.get(i3)).type.equalsIgnoreCase("Image")) {
                            byte[] blob = query.getBlob(i3);
                            sheetCell.data = blob;
                            sheetCell.value = blob == null ? "" : blob.toString();
                        } else {
                            sheetCell.value = query.getString(i3);
                        }
                        sheetCell.type = ((ColumnInfo) list2.get(i3)).type;
                        cells2.add(sheetCell);
                    }
                    sheetRow.cells = cells2;
                    rows2.add(sheetRow);
                }
                query.close();
                sheetDatabase.close();
                Log.e("DATA", "" + rows2.toString());
            } catch (Exception e) {
                // If reading fails part way, the rows collected so far stay in rows2 and the sheet
                // is still written below with them.
                if (query != null) query.close();
                if (sheetDatabase != null) sheetDatabase.close();
                Log.e("ERROR", e.getLocalizedMessage());
                FirebaseCrashlytics.getInstance().recordException(e);
                FirebaseCrashlytics.getInstance().log(e.getLocalizedMessage());
            }
            String str5 = String.valueOf(sheetInfo.id);
            String str6 = sheetInfo.name;
            String str7;
            String str8 = sheetInfo.type;
            // Maps the stored type to a two-letter code for the sheet name; the import switch maps
            // the codes back, except that "CS" returns as "custom_sheet_new".
            switch (str8) {
                case "sheet_todo":
                    str7 = "TD";
                    break;
                case "sheet_barcode_pro":
                    str7 = "BP";
                    break;
                case "sheet_inventory":
                    str7 = "IN";
                    break;
                case "sheet_incomeexpense":
                    str7 = "BS";
                    break;
                case "sheet_barcode":
                    str7 = "BR";
                    break;
                case "sheet_marksheet":
                    str7 = "MS";
                    break;
                case "sheet_quicktable":
                    str7 = "QT";
                    break;
                case "sheet_attendance":
                    str7 = "AT";
                    break;
                case "sheet_timesheet":
                    str7 = "TI";
                    break;
                case "sheet_timetable":
                    str7 = "TB";
                    break;
                // Any type not listed, including "sheet_custom_old", exports as "CS".
                default:
                    str7 = "CS";
                    break;
            }
            try {
                CreationHelper creationHelper = host.workbook.getCreationHelper();
                // The first style fills header cells with teal and a white 12-point font, centred;
                // the second only centres data cells.
                CellStyle createCellStyle = host.workbook.createCellStyle();
                CellStyle createCellStyle2 = host.workbook.createCellStyle();
                // Each Excel sheet is named "name,CODE". The import splits on the last comma to
                // recover both parts. Excel allows 31 characters and no /\?*[]: in a sheet name, so
                // such characters become spaces and the name is cut to leave room for the code.
                // Two sheets with the same name and code make createSheet throw, and the catch
                // below leaves the second one out.
                String safeName = WorkbookUtil.createSafeSheetName(str6);
                // With a two-letter code the name keeps at most 28 characters, e.g. a 34-character
                // name becomes its first 28 plus ",BS", 31 in all.
                Sheet createSheet = host.workbook.createSheet(safeName.substring(0, Math.min(safeName.length(), 30 - str7.length())) + "," + str7);
                Font createFont = host.workbook.createFont();
                createFont.setFontHeightInPoints((short) 12);
                createFont.setColor(IndexedColors.WHITE.getIndex());
                createCellStyle.setFillForegroundColor(IndexedColors.TEAL.getIndex());
                createCellStyle.setFillPattern(FillPatternType.SOLID_FOREGROUND);
                HorizontalAlignment horizontalAlignment = HorizontalAlignment.CENTER;
                createCellStyle.setAlignment(horizontalAlignment);
                createCellStyle.setFont(createFont);
                createCellStyle2.setAlignment(horizontalAlignment);
                // The loop runs rows2.size() + 1 times, so an empty table still gets its header
                // row.
                int i4 = 0;
                // Row 0 holds the column headers, the following rows the stored data
                while (i4 <= rows2.size()) {
                    Row createRow = createSheet.createRow(i4);
                    if (i4 == 0) {
                        // Column entry 0 (the id) gets no header, so entry i lands in Excel column
                        // i - 1; data rows skip the id cell the same way.
                        for (int i5 = 0; i5 < list2.size(); i5++) {
                            if (i5 != 0) {
                                Cell createCell = createRow.createCell(i5 - 1);
                                // The last column of an inventory sheet and every Formula column
                                // append ",data" after "name(type)", e.g. "Total(Formula),x";
                                // others write just "name(type)" such as "Qty(Number)".
                                if (str8.equalsIgnoreCase("sheet_inventory") && i5 == list2.size() - 1) {
                                    createCell.setCellValue(((ColumnInfo) list2.get(i5)).name + "(" + ((ColumnInfo) list2.get(i5)).type + ")," + ((ColumnInfo) list2.get(i5)).data);
                                } else if (((ColumnInfo) list2.get(i5)).type.equalsIgnoreCase("Formula")) {
                                    createCell.setCellValue(((ColumnInfo) list2.get(i5)).name + "(" + ((ColumnInfo) list2.get(i5)).type + ")," + ((ColumnInfo) list2.get(i5)).data);
                                } else {
                                    createCell.setCellValue(((ColumnInfo) list2.get(i5)).name + "(" + ((ColumnInfo) list2.get(i5)).type + ")");
                                }
                                createCell.setCellStyle(createCellStyle);
                            }
                        }
                    } else {
                        List list3 = ((SheetRow) rows2.get(i4 - 1)).cells;
                        for (int i6 = 0; i6 < list3.size(); i6++) {
                            if (i6 != 0) {
                                Cell createCell2 = createRow.createCell(i6 - 1);
                                // CheckBox values are written as text with the centred style;
                                // image cells get no style and no value, only a picture.
                                if (((SheetCell) list3.get(i6)).type.equalsIgnoreCase("CheckBox")) {
                                    createCell2.setCellStyle(createCellStyle2);
                                    createCell2.setCellValue(((SheetCell) list3.get(i6)).value);
                                } else if (((SheetCell) list3.get(i6)).type.equalsIgnoreCase("Image")) {
                                    // An image cell with no blob leaves its Excel cell empty.
                                    if (((SheetCell) list3.get(i6)).data != null) {
                                        Drawing createDrawingPatriarch = createSheet.createDrawingPatriarch();
                                        byte[] bArr = ((SheetCell) list3.get(i6)).data;
                                        int addPicture = host.workbook.addPicture(bArr, 6);
                                        int columnIndex = createCell2.getColumnIndex();
                                        int rowIndex = createCell2.getRowIndex();
                                        // The anchor spans exactly one cell, from this cell's
                                        // corner to the next column and row.
                                        ClientAnchor createClientAnchor = creationHelper.createClientAnchor();
                                        createClientAnchor.setCol1(columnIndex);
                                        createClientAnchor.setRow1(rowIndex);
                                        createClientAnchor.setCol2(columnIndex + 1);
                                        createClientAnchor.setRow2(rowIndex + 1);
                                        createDrawingPatriarch.createPicture(createClientAnchor, addPicture);
                                    }
                                } else {
                                    createCell2.setCellStyle(createCellStyle2);
                                    // Date, Time and AutoTimeStamp values go through separate
                                    // app.util.D_2 helpers with the host context before writing;
                                    // any other type writes the stored string unchanged.
                                    createCell2.setCellValue(((SheetCell) list3.get(i6)).type.equalsIgnoreCase("Date") ? app.util.D_2.L(host.context, ((SheetCell) list3.get(i6)).value) : ((SheetCell) list3.get(i6)).type.equalsIgnoreCase("Time") ? app.util.D_2.M(host.context, ((SheetCell) list3.get(i6)).value) : ((SheetCell) list3.get(i6)).type.equalsIgnoreCase("AutoTimeStamp") ? app.util.D_2.N(host.context, ((SheetCell) list3.get(i6)).value) : ((SheetCell) list3.get(i6)).value);
                                }
                            }
                        }
                    }
                    i4++;
                }
            } catch (Exception e2) {
                // Any failure while building this Excel sheet stops it at the rows already
                // created, and the loop continues with the next stored sheet.
                Log.e("FileUtils", "Failed to save file", e2);
                FirebaseCrashlytics.getInstance().recordException(e2);
                FirebaseCrashlytics.getInstance().log(e2.getLocalizedMessage());
            } catch (Throwable th) {
                throw th;
            }
        }
        // Notes are read after all data sheets, from the notesinfo table of the exportFormat
        // repository, with columns by position: 0 id, 1 title, 2 description, 3 date, 4 notebook
        // id, 5 notebook name.
        NoteRepository notesRepository = host.exportFormat;
        ArrayList notesinfo = new ArrayList();
        Cursor notesCursor = null;
        try {
            SQLiteDatabase notesDatabase = notesRepository.dbHelper.getReadableDatabase();
            int notesVersion = NotesDatabaseHelper.version;
            notesCursor = notesDatabase.query("notesinfo", null, null, null, null, null, null);
            if (notesCursor != null) {
                while (notesCursor.moveToNext()) {
                    NoteInfo note = new NoteInfo();
                    note.id = notesCursor.getInt(0);
                    note.title = notesCursor.getString(1);
                    note.description = notesCursor.getString(2);
                    note.date = notesCursor.getString(3);
                    // The notebook id is stored as text. A non-numeric value throws here and ends the
                    // note loop.
                    note.notebookId = Integer.parseInt(notesCursor.getString(4));
                    note.notebookName = notesCursor.getString(5);
                    notesinfo.add(note);
                }
                notesCursor.close();
            }
        } catch (Exception e3) {
            // A failure keeps the notes read before it, so host.notes gets the partial list.
            if (notesCursor != null) notesCursor.close();
            Log.e("ERROR", e3.getLocalizedMessage());
            FirebaseCrashlytics.getInstance().recordException(e3);
            FirebaseCrashlytics.getInstance().log(e3.getLocalizedMessage());
        }
        host.notes = notesinfo;
        ExcelExporter excelExporter = host;
        // Notes, notebooks and the data sheets are all on the host before writeWorkbook, which is
        // called last.
        excelExporter.notebooks = excelExporter.exportFormat.getNotebooks();
        host.writeWorkbook();
        // The result is unused; onPostExecute writes the file whatever is returned.
        return null;
    }

    @Override
    public final Object doInBackground(Object[] params) {
        // Mode 0 builds the export; every other mode runs the import inline below.
        switch (mode) {
            case 0:
                return buildWorkbook(params);
            default:
                Uri uri = this.fileUri;
                ExcelExporter host = this.host;
                SheetDatabase repository = host.pendingRows;
                // Names of sheets already stored are taken before the file opens, and each Excel
                // sheet name is checked against these names.
                host.pending = repository.getSheetNames();
                try {
                    // The whole workbook is loaded into memory, then the stream and descriptor are
                    // closed in the finally before any sheet is processed.
                    ParcelFileDescriptor openFileDescriptor = host.context.getContentResolver().openFileDescriptor(uri, "r");
                    FileInputStream fileInputStream = new FileInputStream(openFileDescriptor.getFileDescriptor());
                    try {
                        host.workbook = WorkbookFactory.create(fileInputStream);
                    } finally {
                        fileInputStream.close();
                        openFileDescriptor.close();
                    }
                    int i = 0;
                    while (true) {
                        if (i >= host.workbook.getNumberOfSheets()) {
                            break;
                        }
                        Sheet sheetAt = host.workbook.getSheetAt(i);
                        host.fileName = sheetAt.getSheetName();
                        // Note sheets are skipped here
                        if (!host.fileName.equalsIgnoreCase("Notes") && !host.fileName.equalsIgnoreCase("Notebooks") && host.fileName.contains(",")) {
                            String str5 = host.fileName;
                            // The part after the last comma is the type code written on export.
                            // For example, a sheet "a,b" is exported as "a,b,TD" and comes back as
                            // the name "a,b" with the kind "TD".
                            String str = str5.substring(str5.lastIndexOf(",") + 1);
                            switch (str) {
                                case "AT":
                                    str = "sheet_attendance";
                                    break;
                                case "BP":
                                    str = "sheet_barcode_pro";
                                    break;
                                case "BR":
                                    str = "sheet_barcode";
                                    break;
                                case "BS":
                                    str = "sheet_incomeexpense";
                                    break;
                                case "CS":
                                    str = "custom_sheet_new";
                                    break;
                                case "IN":
                                    str = "sheet_inventory";
                                    break;
                                case "MS":
                                    str = "sheet_marksheet";
                                    break;
                                case "QT":
                                    str = "sheet_quicktable";
                                    break;
                                case "TB":
                                    str = "sheet_timetable";
                                    break;
                                case "TD":
                                    str = "sheet_todo";
                                    break;
                                case "TI":
                                    str = "sheet_timesheet";
                                    break;
                                // An unknown code is kept as the kind unchanged, e.g. "XY" stays
                                // "XY".
                                default:
                                    break;
                            }
                            host.sheetKind = str;
                            String str6 = host.fileName;
                            // Sheets without a comma are skipped above, so lastIndexOf always
                            // finds one here.
                            host.fileName = str6.substring(0, str6.lastIndexOf(","));
                            // The per-sheet buffers are cleared so that nothing from the previous
                            // Excel sheet carries over.
                            host.dataRows.clear();
                            host.columns.clear();
                            host.jsonDataa = null;
                            // A name that already exists is overwritten: all rows of its first
                            // table are deleted, then the parsed rows are inserted one by one.
                            if (host.pending.contains(host.fileName)) {
                                host.currentSheet = repository.findSheet(host.fileName);
                                SQLiteDatabase writableDatabase = host.converter.getWritableDatabase();
                                try {
                                    // If the delete fails it is only logged and the inserts still
                                    // run, on top of any rows left in the table.
                                    writableDatabase.execSQL("delete from " + ((String) host.currentSheet.subsheet_tablenames.get(0)));
                                    writableDatabase.close();
                                } catch (Exception e) {
                                    Log.e("ERROR", e.getLocalizedMessage());
                                }
                                host.dataRows = host.parseSheet(sheetAt);
                                // The imported row counter is reset before the inserts of each
                                // existing sheet.
                                app.util.D_2.importedRowCount = 0;
                                if (host.dataRows.size() > 0) {
                                    for (int i2 = 0; i2 < host.dataRows.size(); i2++) {
                                        String str7 = (String) host.currentSheet.subsheet_tablenames.get(0);
                                        SheetInfo currentSheet = host.currentSheet;
                                        List list3 = ((SheetRow) host.dataRows.get(i2)).cells;
                                        // Every insert gets the total row count and the
                                        // "saveSheetRow" tag; a failed insert is logged and the
                                        // next row is still tried.
                                        int size = host.dataRows.size();
                                        try {
                                            host.pendingRows.insertRow(str7, list3, currentSheet, size, currentSheet.columns, "saveSheetRow");
                                        } catch (Exception e2) {
                                            Log.e("SQLITE", e2.getLocalizedMessage());
                                        }
                                    }
                                }
                            } else {
                                // A new name has its rows parsed into host.dataRows, then the
                                // repository is initialised with the host and asked to create the
                                // sheet, so fileName, sheetKind and dataRows are already set when
                                // those calls run.
                                host.dataRows = host.parseSheet(sheetAt);
                                repository.init(host.context, host);
                                repository.ensureSheetInfoTable("createSheet");
                            }
                        }
                        i++;
                    }
                    return null;
                } catch (Exception e4) {
                    // An exception ends the import at the current sheet: sheets already handled
                    // stay imported, later ones are skipped, and null is still returned so
                    // onPostExecute runs.
                    Log.e("READEXCEL", e4.getLocalizedMessage());
                    FirebaseCrashlytics.getInstance().recordException(e4);
                    FirebaseCrashlytics.getInstance().log(e4.getLocalizedMessage());
                    return null;
                }
        }
    }

    @Override
    public final void onPostExecute(Object obj) {
        // Runs on the main thread after doInBackground.
        switch (mode) {
            case 0:
                ExcelExporter host = this.host;
                try {
                    // The flag reset, dialog dismiss and completion callback below run only after a
                    // successful write. On an exception the error is logged, the flag cleared and
                    // the dialog dismissed, but the callback is skipped.
                    ParcelFileDescriptor parcelFileDescriptor = host.context.getContentResolver().openFileDescriptor(this.fileUri, "w");
                    FileOutputStream fileOutputStream = new FileOutputStream(parcelFileDescriptor.getFileDescriptor());
                    try {
                        // The workbook is written in full to fileUri; the stream and descriptor
                        // close even if the write throws.
                        host.workbook.write(fileOutputStream);
                    } finally {
                        fileOutputStream.close();
                        parcelFileDescriptor.close();
                    }
                    Log.e("FileUtils", "Writing filenull");
                    // The export flag is cleared and the dialog dismissed before the activity is
                    // notified; host.listener is cast to MainActivity for that call.
                    app.util.D_2.exportRunning = false;
                    host.repository.dismissDialog();
                    ((MainActivity) host.listener).onExportComplete();
                } catch (Exception e) {
                    Log.e("FileUtils", "Failed to save file", e);
                    app.util.D_2.exportRunning = false;
                    host.repository.dismissDialog();
                } catch (Throwable th) {
                    throw th;
                }
                super.onPostExecute(obj);
                return;
            default:
                super.onPostExecute(obj);
                // The import ends by starting a ReloadTask on the host with argument 1, whether
                // the work inside doInBackground's try succeeded or failed.
                new ReloadTask(this.host, 1).execute();
                return;
        }
    }

    @Override
    public final void onPreExecute() {
        // Runs on the main thread before doInBackground, so the flags and dialog are in place
        // before work starts.
        switch (mode) {
            case 0:
                super.onPreExecute();
                // Set before the export starts. It is cleared in onPostExecute once the file write
                // finishes or fails.
                app.util.D_2.exportRunning = true;
                ExcelExporter excelexporter = this.host;
                // The dialog is set up on the context before it shows on export. The import path
                // shows it without setting it up.
                excelexporter.repository.setup(excelexporter.context);
                excelexporter.repository.showDialog();
                break;
            default:
                super.onPreExecute();
                // Import raises restoreRunning instead of exportRunning.
                app.util.D_2.restoreRunning = true;
                this.host.repository.showDialog();
                break;
        }
        return;
    }
}
